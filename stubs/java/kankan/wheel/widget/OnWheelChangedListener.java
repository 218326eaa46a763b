// Stand-in for the Android-Wheel picker library (kankan.wheel): the listener told when a wheel's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
