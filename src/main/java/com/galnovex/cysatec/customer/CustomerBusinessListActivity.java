/*
 * Hosts the business-list fragment for one customer. The customer arrives in the intent as a
 * serialized CustomerDetail keyed by its class name, and its id is handed to the fragment as a
 * string.
 */
package com.galnovex.cysatec.customer;

import android.os.Bundle;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.newcustomer.detail.CustomerBusinessFragment;

/**
 * 一个客户的商机列表（从客户地图的客户卡片进入），内容即客户详情里的商机页。
 */
public class CustomerBusinessListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pure_fragment_activity);
        CustomerDetail customerDetail = (CustomerDetail) getIntent().getSerializableExtra(CustomerDetail.class.getName());
        showTitle(getString(R.string.businessTitle));
        showCommonBackButton();
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate. With no customer in the
        // intent, the container stays empty.
        if (savedInstanceState == null && customerDetail != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CustomerBusinessFragment.newInstance(String.valueOf(customerDetail.id)))
                    .commitAllowingStateLoss();
        }
    }
}
