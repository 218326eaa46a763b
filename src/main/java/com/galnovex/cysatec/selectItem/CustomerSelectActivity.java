package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Customer picker screen that seeds its fragment with the items chosen earlier.
 */
public class CustomerSelectActivity extends AbsSelectItemActivity<CustomerObject> {
    @Override
    public AbsSelectItemFragment getContentFragment() {
        // Uses default limits, -1 for the count and no show style.
        return CustomerSelectFragment.getInstance(preSelectData);
    }

    @Override
    protected int getTitleResId() {
        return R.string.selection_customer;
    }
}
