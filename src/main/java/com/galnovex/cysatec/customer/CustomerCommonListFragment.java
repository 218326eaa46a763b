/*
 * List-style customer list. The inherited list fragment does the loading, and this class only
 * chooses the plain list adapter. getInstance stores the request parameters and the search-mode
 * flag as arguments.
 */
package com.galnovex.cysatec.customer;

import android.os.Bundle;

import com.galnovex.cysatec.customer.adapter.BaseCustomerRecyclerAdapter;
import com.galnovex.cysatec.customer.adapter.CustomerCommonListAdapter;

/**
 * 客户列表的列表模式。
 */
public class CustomerCommonListFragment extends AbsCustomerListFragment {

    public static CustomerCommonListFragment getInstance(AbsBaseCustomerListFragment.CustomerListParams customerListParams, boolean openSearchMode) {
        CustomerCommonListFragment fragment = new CustomerCommonListFragment();
        Bundle bundle = new Bundle();
        // These two argument keys are the same ones the card-mode fragment uses, so both variants
        // take identical arguments.
        bundle.putSerializable("key_customer_request_param", customerListParams);
        bundle.putBoolean("key_open_search_mode", openSearchMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseCustomerRecyclerAdapter createAdapter() {
        return new CustomerCommonListAdapter(getActivity());
    }
}
