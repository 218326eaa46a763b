// Stand-in for the Android-Wheel picker library (kankan.wheel, under the obfuscated names the app's code uses;
// no release has them): c_2 is the adapter over an array, each item shown by its toString().
package kankan.wheel.widget.a;

import android.content.Context;

public class c_2<T> extends b_2 {

    private final T[] items;

    public c_2(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
