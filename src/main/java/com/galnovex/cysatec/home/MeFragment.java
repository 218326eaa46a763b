package com.galnovex.cysatec.home;

import android.support.v4.app.Fragment;

/**
 * The "me" page. MainActivity marks through getChangePersonel that the user's details changed
 * while the page was away, so the page reloads them when it shows again.
 */
public class MeFragment extends Fragment {

    private static boolean changePersonel;

    public static void getChangePersonel(boolean changed) {
        changePersonel = changed;
    }
}
