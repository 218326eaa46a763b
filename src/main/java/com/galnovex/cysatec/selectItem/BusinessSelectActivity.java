package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.BusinessObject;

/**
 * Picks business items, passing preSelectData so earlier choices show as checked.
 */
public class BusinessSelectActivity extends AbsSelectItemActivity<BusinessObject.BussItemData> {

  @Override protected int getTitleResId() {
    return R.string.selection_business;
  }

  @Override public AbsSelectItemFragment getContentFragment() {
    return BusinessSelectFragment.getInstance(preSelectData);
  }
}
