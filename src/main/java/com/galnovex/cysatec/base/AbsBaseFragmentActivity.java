package com.galnovex.cysatec.base;

import android.view.View;

@Deprecated
public abstract class AbsBaseFragmentActivity extends BaseAppcompatActivity {

    /**
     * Final so subclasses build their views in setUpView; no content view is passed in.
     */
    @Override
    protected final void initView() {
        setUpView(null);
    }

    protected abstract void setUpView(View contentView);
}
