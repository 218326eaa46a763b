/*
 * Card-style customer list. The inherited list fragment does the loading, and this class only
 * chooses the card adapter. getInstance stores the request parameters and the search-mode flag as
 * arguments.
 */
package com.galnovex.cysatec.customer;

import android.os.Bundle;

import com.galnovex.cysatec.customer.adapter.BaseCustomerRecyclerAdapter;
import com.galnovex.cysatec.customer.adapter.CustomerCardListAdapter;

/**
 * 客户列表的卡片模式。
 */
public class CustomerCardListFragment extends AbsCustomerListFragment {

    public static CustomerCardListFragment getInstance(AbsBaseCustomerListFragment.CustomerListParams customerListParams, boolean openSearchMode) {
        CustomerCardListFragment fragment = new CustomerCardListFragment();
        Bundle bundle = new Bundle();
        // These two argument keys are the same ones the list-mode fragment uses, so both variants
        // take identical arguments.
        bundle.putSerializable("key_customer_request_param", customerListParams);
        bundle.putBoolean("key_open_search_mode", openSearchMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseCustomerRecyclerAdapter createAdapter() {
        return new CustomerCardListAdapter(getActivity());
    }
}
