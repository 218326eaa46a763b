package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Year report date field: matches the year widget type and offers year choices.
 */
public class ReportDateYearDelegate extends ReportDateDelegate {

    public ReportDateYearDelegate(Activity activity,Map<String, Object> customerMap) {
    	super(activity,customerMap);
    }

    @Override public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
    	Log.d("isForViewType：116", (items.get(position).getAttrType() == 116)+"  116");

        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DATE_TEAR.value();
    }

    @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
    	ModuleBean dog = items.get(position);
		// In build mode, the creation date is also stored under this field's name so it is saved
		// with the report.
		if(type == CustomModuleEnum.REPORT_MODULE_BUILD.value()){
			dailyDate = String.valueOf(dataDetail.get(KEY_DATE_BUILD));	
			dataDetail.put(dog.getName(), dailyDate);
		}else{
			dailyDate = String.valueOf(dataDetail.get(dog.getName()));
		}
		super.onBindViewHolder(items,position,holder,payloads,type);

    }

	@Override public void operate() {
		super.operate();
		// Type 4 gives exactly two choices, last year and this year.
		initDateArrayByType(4);
	}
	
}
