// Stand-in for the Android-Wheel picker library (kankan.wheel): the library's resource class; its item layout and
// text id are the app's resources of the same names.
package kankan.wheel;

public final class R {

    private R() {
    }

    /** Ids. */
    public static final class id {
        public static final int tempValue = com.galnovex.cysatec.R.id.tempValue;

        private id() {
        }
    }

    /** Layouts. */
    public static final class layout {
        public static final int item_text_wheelview = com.galnovex.cysatec.R.layout.item_text_wheelview;

        private layout() {
        }
    }
}
