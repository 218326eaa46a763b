package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.bean.business.BusinessObject;

/**
 * Adapter that shows business records in the shared selection list.
 */
public class BusinessSelectAdapter extends AbsSelectItemAdapter<BusinessObject.BussItemData> {

    public BusinessSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull BusinessObject.BussItemData o) {
        // Integer.parseInt throws NumberFormatException when ID is null, empty or not a decimal
        // int, so every item handed to this adapter needs a numeric ID.
        return Integer.parseInt(o.ID);
    }

    @Override
    public String getItemTitle(@NonNull BusinessObject.BussItemData o) {
        return o.Name;
    }

    @Override
    public String getItemContent(@NonNull BusinessObject.BussItemData o) {
        // A null or empty StageLabel shows a fixed placeholder label instead of a blank line.
        return !TextUtils.isEmpty(o.StageLabel) ? o.StageLabel : "未开始";
    }

    @Override
    public String getItemAvatar(@NonNull BusinessObject.BussItemData o) {
        return "";
    }

}
