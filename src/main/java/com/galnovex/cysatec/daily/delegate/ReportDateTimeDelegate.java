package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseDateTimeDelagate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Adds nothing to the base date-time delegate; it exists so the report forms have their own
 * delegate type for this field.
 */
public class ReportDateTimeDelegate extends BaseDateTimeDelagate {

    public ReportDateTimeDelegate(Activity activity,Map<String, Object> customerMap) {
    	super(activity,customerMap);

    }

    /**
     * Passes straight through to the base binding with no report-specific handling.
     */
    @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
		super.onBindViewHolder(items,position,holder,payloads,type);

    }
}
