// Stand-in for the Android-Wheel picker library (kankan.wheel, under the obfuscated names the app's code uses;
// no release has them): d_2 is the adapter over the whole numbers from a minimum to a maximum, optionally
// formatted (String.format).
package kankan.wheel.widget.a;

import android.content.Context;

public class d_2 extends b_2 {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public d_2(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public d_2(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
