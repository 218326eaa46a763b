package com.galnovex.cysatec.customerhighsea;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.customerhighsea.fragment.ExcessResponsibleCustomerListFragment;
import com.galnovex.cysatec.view.Topbar;

/**
 * 超额客户数量列表
 */
public class ExcessResponsibleCustomerListActivity extends AbsBaseFragmentActivity {
    /**
     * topbar控件
     */
    @ViewInject(R.id.topbar)
    Topbar topbar;

    @Override
    protected int getInflateLayout() {
        // Uses the charge-person layout, which must also contain topbar and fl_maimcontent.
        return R.layout.activity_customer_high_sea_charge_person;
    }

    @Override
    protected void setUpView(View v) {
        // Shrinks the title text, likely so the longer title fits; the size is a plain number
        // passed to setTextSize.
        topbar.getTitleView().setTextSize(16);
        // 0 means no right-side text; buttons 2 and 3 do nothing here.
        topbar.showConfig(getString(R.string.excess_customer_count_list), 0, new Topbar.TopBarListener() {

            @Override
            public void onButton3Click(View v) {

            }

            @Override
            public void onButton2Click(View v) {

            }

            @Override
            public void onButton1Click(View v) {
                finish();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new ExcessResponsibleCustomerListFragment();
        transaction.replace(R.id.fl_maimcontent, fragment);
        transaction.commit();
    }
}
