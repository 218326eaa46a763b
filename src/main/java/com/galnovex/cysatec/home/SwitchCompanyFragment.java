package com.galnovex.cysatec.home;

import com.galnovex.cysatec.base.BaseFragment;

/**
 * Placeholder fragment with layout id 0. Every hook here does nothing.
 */
public class SwitchCompanyFragment extends BaseFragment{

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void scrollTop() {
    }

    @Override
    public void onRefresh() {
    }
}
