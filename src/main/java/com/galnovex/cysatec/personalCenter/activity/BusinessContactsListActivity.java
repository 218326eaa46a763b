package com.galnovex.cysatec.personalCenter.activity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.personalCenter.fragment.BusinessContactsListFragment;

/**
 * 企业通讯录Activity
 */
public class BusinessContactsListActivity extends CommonMailListActivity{


    @Override
    public Fragment getDefaultFragment() {
        return new BusinessContactsListFragment();
    }

    @Override
    public ViewGroup getDefaultBottomLayout() {
        // This screen has no bottom bar, so null is returned.
        return null;
    }
}
