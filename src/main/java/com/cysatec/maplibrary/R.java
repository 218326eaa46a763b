package com.cysatec.maplibrary;

public final class R {
    public static final class string {
        public static final int app_name = 2131165335;
        public static final int loc_no_address = 2131166328;
        public static final int loc_no_net = 2131166329;
        public static final int loc_no_permision = 2131166330;
    }
}
