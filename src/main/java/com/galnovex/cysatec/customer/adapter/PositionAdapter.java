package com.galnovex.cysatec.customer.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.AddressObject;

/**
 * Adapter for AddressObject rows using position_list_item, with PositionHolder binding each row.
 */
public class PositionAdapter extends YYCommonAdapter<AddressObject,PositionHolder>{
    private Context context;

    public PositionAdapter(Context c) {
        super(c, R.layout.position_list_item,PositionHolder.class);
        this.context = c;
    }
}
