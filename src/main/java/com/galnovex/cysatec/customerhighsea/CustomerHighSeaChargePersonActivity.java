package com.galnovex.cysatec.customerhighsea;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.customerhighsea.fragment.CustomerHighSeaChargePersonFragment;
import com.galnovex.cysatec.view.Topbar;

/**
 * 负责人数量列表
 */
public class CustomerHighSeaChargePersonActivity extends AbsBaseFragmentActivity {
    /**
     * topbar控件
     */
    @ViewInject(R.id.topbar)
    Topbar topbar;

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_excess_responsible_customer_list;
    }

    @Override
    protected void setUpView(View v) {
        // Passing 0 as the second argument sets up a topbar where buttons 2 and 3 do nothing.
        topbar.showConfig(getString(R.string.customer_high_sea_charge_person), 0, new Topbar.TopBarListener() {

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
        Fragment fragment = new CustomerHighSeaChargePersonFragment();
        // Adds a fresh list fragment into the fl_maimcontent container each time setUpView runs.
        transaction.replace(R.id.fl_maimcontent, fragment);
        transaction.commit();
    }
}
