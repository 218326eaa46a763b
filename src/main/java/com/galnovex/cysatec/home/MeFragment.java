package com.galnovex.cysatec.home;

import android.support.v4.app.Fragment;

/**
 * The "me" page. Screens opened from it leave their changes here while it is away: whether the
 * user's details changed (MainActivity, settings), that the enterprise was switched (settings),
 * and the name, gender, signature and head image edited in the personal settings; the page takes
 * them up when it shows again.
 */
public class MeFragment extends Fragment {

    private static boolean changePersonel;
    private static boolean changeEnterprise;
    private static String savedName;
    private static String savedGender;
    private static String savedSignature;
    private static String savedHeadImg;

    public static void getChangePersonel(boolean changed) {
        changePersonel = changed;
    }

    public static void getChange() {
        changeEnterprise = true;
    }

    public static void setSavePersonel(String name, String gender, String signature, String headImg) {
        savedName = name;
        savedGender = gender;
        savedSignature = signature;
        savedHeadImg = headImg;
    }
}
