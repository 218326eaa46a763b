package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.clue.data.ClueDataObj;

/**
 * Clue picker screen that seeds its fragment with the items chosen earlier.
 */
public class ClueSelectActivity extends AbsSelectItemActivity<ClueDataObj> {
    @Override
    protected int getTitleResId() {
        return R.string.selection_clue;
    }

    @Override
    public AbsSelectItemFragment getContentFragment() {
        // Uses default limits, -1 for the count and no show style.
        return ClueSelectFragment.getInstance(preSelectData);
    }
}
