package com.galnovex.cysatec.chat.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.chat.fragment.ContactsGroupFragment;
import com.galnovex.cysatec.view.Topbar;

/**
 * Host screen that only shows the top bar and places ContactsGroupFragment into its container.
 */
public class ContactsGroupActivity extends BaseAppcompatActivity {


    @Bind(R.id.topbar)
    Topbar topbar;

    private ContactsGroupFragment fragment;

    @Override
    protected void initView() {
        topbar.showConfig("讨论组", 0, new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View view) {
                finish();
            }

            @Override
            public void onButton2Click(View view) {

            }

            @Override
            public void onButton3Click(View view) {

            }
        });
        // 初始化页面
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace() on every initView call puts in a fresh fragment. A state-restored fragment
        // would be replaced rather than added twice.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new ContactsGroupFragment();
        transaction.replace(R.id.fl_maimcontent, fragment);
        // commit() runs asynchronously, so the fragment is attached after initView returns.
        transaction.commit();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_contacts_group;
    }

}
