package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.ContactObject;

/**
 * Contact picker screen that seeds its fragment with the items chosen earlier.
 */
public class ContactSelectActivity extends AbsSelectItemActivity<ContactObject> {
    @Override
    protected int getTitleResId() {
        return R.string.selection_contact;
    }

    @Override
    public AbsSelectItemFragment getContentFragment() {
        // Uses default limits, -1 for the count and no show style.
        return ContactSelectFragment.getInstance(preSelectData);
    }
}
