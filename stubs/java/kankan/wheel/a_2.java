// Stand-in for the Android-Wheel picker library (kankan.wheel, under the obfuscated names the app's code uses;
// no release has them): a_2 is the library's resource class; its item layout and text id are the app's
// resources of the same names.
package kankan.wheel;

public final class a_2 {

    private a_2() {
    }

    /** Ids. */
    public static final class c_2 {
        public static final int tempValue = com.galnovex.cysatec.R.id.tempValue;

        private c_2() {
        }
    }

    /** Layouts. */
    public static final class d_2 {
        public static final int item_text_wheelview = com.galnovex.cysatec.R.layout.item_text_wheelview;

        private d_2() {
        }
    }
}
