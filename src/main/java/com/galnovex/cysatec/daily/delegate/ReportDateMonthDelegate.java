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
 * Month report date field: matches the month widget type and offers month choices.
 */
public class ReportDateMonthDelegate extends ReportDateDelegate {


    public ReportDateMonthDelegate(Activity activity,Map<String, Object> customerMap) {
    	super(activity,customerMap);
    }

    @Override public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
    	Log.d("isForViewType：116", (items.get(position).getAttrType() == 116)+"  116");

        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DATE_MONTH.value();
    }

    @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
    	ModuleBean dog = items.get(position);
		// Only build mode takes the date passed in at creation; edit mode reads the stored value,
		// unlike the day delegate.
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
		// Type 3 lists months, formatted like 2019年03月.
		initDateArrayByType(3);
	}
	
}
