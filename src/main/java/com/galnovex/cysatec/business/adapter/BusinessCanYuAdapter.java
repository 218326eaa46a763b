package com.galnovex.cysatec.business.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.business.BussinessCanYuObject;

/**
 * Participant list adapter; rows use buss_canyu_item and BusinessCanYuHolder.
 */
public class BusinessCanYuAdapter extends YYCommonAdapter<BussinessCanYuObject.RelUser, BusinessCanYuHolder> {
    private Context context;
    /**
     * Keeps the holder last given an entity.
     */
    private BusinessCanYuHolder mHolder;
    public BusinessCanYuAdapter(Context context) {
        super(context, R.layout.buss_canyu_item, BusinessCanYuHolder.class);
        this.context=context;
    }

    @Override
    protected void onHolderEntitySetted(BusinessCanYuHolder holder) {
        mHolder = holder;
        super.onHolderEntitySetted(holder);
    }
}
