// Stand-in for the Android-Wheel picker library (kankan.wheel, under the obfuscated names the app's code uses;
// no release has them): e_2 is the adapter a WheelView shows, one view per item.
package kankan.wheel.widget.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface e_2 {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
