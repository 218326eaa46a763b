package com.galnovex.cysatec.business.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.business.BussSourceItemData;

/**
 * @func 商机来源列表适配
 */
public class BusinessSourceAdapter extends YYCommonAdapter<BussSourceItemData, BusinessSourceHolder> {
    private Context context;

    private BusinessSourceHolder mHolder;

    public BusinessSourceAdapter(Context context) {
        super(context, R.layout.business_source_item, BusinessSourceHolder.class);
        this.context = context;
    }

    @Override
    protected void onHolderEntitySetted(BusinessSourceHolder holder) {
        // Keeps only the most recently bound holder; each new bind replaces it.
        mHolder = holder;
        super.onHolderEntitySetted(holder);
    }
}
