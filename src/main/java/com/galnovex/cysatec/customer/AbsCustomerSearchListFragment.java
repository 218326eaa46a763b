package com.galnovex.cysatec.customer;

import android.view.View;

/**
 * Adds no behaviour of its own; setUpView only delegates to the parent.
 */
public abstract class AbsCustomerSearchListFragment extends AbsCustomerListFragment {

    @Override
    protected void setUpView(View rootView) {
        super.setUpView(rootView);
    }
}
