// Stand-in for the Android-Wheel picker library (kankan.wheel, under the obfuscated names the app's code uses;
// no release has them): b_2 is the listener told when a wheel's current item changes.
package kankan.wheel.widget;

public interface b_2 {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
