package com.galnovex.cysatec.chat.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.chat.fragment.SelectGroupMemberFragment;
import com.galnovex.cysatec.view.Topbar;

/**
 * Hosts a single SelectGroupMemberFragment inside the top-bar layout; all member selection happens
 * in that fragment.
 */
public class SelectGroupMemberActivity extends AbsBaseFragmentActivity {

    @ViewInject(R.id.topbar)
    Topbar topbar;

    private SelectGroupMemberFragment fragment;


    @Override
    protected void setUpView(View root) {
        topbar.showConfig("选择群组成员", 0, new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View v) {
                finish();
            }

            @Override
            public void onButton2Click(View v) {

            }

            @Override
            public void onButton3Click(View v) {

            }
        });


        // Replaces whatever is in the container, so a re-run of setUpView swaps in a fresh
        // fragment and never stacks two of them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new SelectGroupMemberFragment();
        transaction.replace(R.id.fl_maimcontent, fragment);
        transaction.commit();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_select_group_member;
    }
}
