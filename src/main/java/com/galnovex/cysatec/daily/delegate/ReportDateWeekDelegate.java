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
 * Week report date field: matches the week widget type and offers Monday-to-Sunday ranges.
 */
public class ReportDateWeekDelegate extends ReportDateDelegate {


    public ReportDateWeekDelegate(Activity activity,Map<String, Object> customerMap) {
    	super(activity,customerMap);

    }

    @Override public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
    	Log.d("isForViewType：11", (items.get(position).getAttrType() == 115)+"  115");

        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DATE_WEEK.value();
    }

	@Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
    	ModuleBean dog = items.get(position);

		// Build mode copies the creation date into this field; other modes show the stored value.
		if(type == CustomModuleEnum.REPORT_MODULE_BUILD.value()){
			dailyDate = String.valueOf(dataDetail.get(KEY_DATE_BUILD));		
			dataDetail.put(dog.getName(), dailyDate);
			
		}else {
			dailyDate = String.valueOf(dataDetail.get(dog.getName()));
		}
		
		super.onBindViewHolder(items,position,holder,payloads,type);

    }

	@Override public void operate() {
		super.operate();
		// Type 2 lists weeks formatted as start-end, for example 2019.03.04-2019.03.10.
		initDateArrayByType(2);
	}


	
}
