package com.galnovex.cysatec.workField.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.AddressObject;

/**
 * List adapter for address entries. Rows are bound by WorkPositionHolder.
 */
public class WorkPositionAdapter extends YYCommonAdapter<AddressObject, WorkPositionHolder> {

    /**
     * Kept public so the adapter's own context can be reached from outside.
     */
    public Context context;

    public WorkPositionAdapter(Context context) {
        super(context, R.layout.position_work_list_item, WorkPositionHolder.class);
        this.context = context;
    }


}
