package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.utils.KeyConstant;

/**
 * Hosts one customer list fragment for search, picked by the view mode passed in the launching
 * bundle.
 */
public class CustomerListSearchActivity extends AbsBaseFragmentActivity {

    private String                                        viewMode;
    private AbsBaseCustomerListFragment.CustomerListParams customerListParams;

    @Override
    protected int getInflateLayout() {
        return R.layout.base_pure_fragment_activity;
    }

    @Override
    protected void setUpView(View rootView) {
        Fragment curFragment = null;
        // Mode "3" selects the card list; any other value, including the default "1", selects the
        // common list.
        if ("3".equals(viewMode)) {
            curFragment = CustomerCardListFragment.getInstance(customerListParams, true);
        } else {
            curFragment = CustomerCommonListFragment.getInstance(customerListParams, true);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, curFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // Read before setUpView runs, so the fragment choice and request params are set when the
        // fragment is built.
        viewMode = bundle.getString(KeyConstant.KEY_CUSTOMER_SEARCH_TYPE_STRING, "1");
        customerListParams = (AbsBaseCustomerListFragment.CustomerListParams) bundle
                .getSerializable("key_customer_request_param");
        super.getBundle(bundle);
    }
}
