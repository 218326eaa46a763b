package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.custom.BaseReportCustomBuildActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportDateDayDelegate extends ReportDateDelegate {

    public ReportDateDayDelegate(Activity activity,Map<String, Object> customerMap) {
    	super(activity,customerMap);
     }

    /**
     * The date is chosen and written into dataDetail before the base bind, because the base bind
     * shows dailyDate as it stands.
     */
    @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {		
		ModuleBean dog = items.get(position);
		//新建、编辑页面时 日期字段取新建时传入的日期或当前日期 并写回数据 否则取接口提供的值
		if(type == CustomModuleEnum.REPORT_MODULE_BUILD.value() || type == CustomModuleEnum.REPORT_MODULE_EDIT.value()){
			// Only the field named "Date" gets a default; other date fields keep their stored
			// value even in build and edit mode.
			if(!dog.getName().equals("Date")){
				dailyDate = String.valueOf(dataDetail.get(dog.getName()));
			}else{
				// When REPORT_TIME_TYPE is 1 the date passed in at creation is used, otherwise
				// today's date formatted as yyyy.MM.dd, for example 2019.03.05.
				if(BaseReportCustomBuildActivity.REPORT_TIME_TYPE==1){
					dailyDate = String.valueOf(dataDetail.get(KEY_DATE_BUILD));			
				}else{
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
					dailyDate = dateFormat.format(calendar.getTime());			
				}
			}
			if(dog.getName().equals("Date") || dataDetail.get(dog.getName()) != null){
				dataDetail.put(dog.getName(), dailyDate);
			}
			
		}else{
			 // If the key is absent, String.valueOf turns the null into the text "null", which is
			 // then displayed.
			 dailyDate = String.valueOf(dataDetail.get(dog.getName()));
		}
		super.onBindViewHolder(items,position,holder,payloads,type);

    }

	/**
	 * Day reports pick from single days, so the picker list uses type 1.
	 */
	@Override public void operate() {
		super.operate();
		initDateArrayByType(1);
	}
}
