package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovex.cysatec.customdelegate.BaseDateDelegate;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DateDialog.DailyDatePickerDialog;
import com.galnovex.cysatec.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared date field for report forms: shows dailyDate and, for the "Date" field, builds the list
 * of choices for the picker.
 */
public class ReportDateDelegate extends BaseDateDelegate implements  DailyDatePickerDialog.OnDateChooseListener  {
	private DailyDatePickerDialog dailyDatePickerDialog;	
	private ArrayList<String> dateArray;	

	public static final String KEY_DATE = "Date";

	public static final String KEY_DATE_BUILD = "key_date_build";
	
	protected String dailyDate;
	/**
	 * Static, so one value is shared by every instance; it selects the list type when operate()
	 * adds nothing.
	 */
	protected static int DAILY_DATE_MOUDLE;

	private List<ModuleBean> items;

    public ReportDateDelegate(Activity activity,Map<String, Object> customerMap) {
        super(activity,customerMap);

    }

    @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
		super.onBindViewHolder(items,position,holder,payloads,type);
		// Kept so onCustomDateChoose can look up the field by the position it is given.
		this.items = items;
	   ReportCustomBuildActivity.time_position = position;

	   final ModuleBean dog = items.get(position);
       if (dog!=null){
    	   vh.customer_date.setEditText(dailyDate);
    	   if(dog.getName().equals(KEY_DATE)){
   			// The list is rebuilt on every bind; subclasses fill it through operate() before the
   			// picker is created.
   			dateArray = new ArrayList<>();
   			operate();
   			// Adds a second list of entries on top of whatever operate() added, so a subclass
   			// whose type matches DAILY_DATE_MOUDLE gets every entry twice.
   			initDateArrayByType(DAILY_DATE_MOUDLE);
   			dailyDatePickerDialog = new DailyDatePickerDialog(activity, dateArray, dailyDate);
   			dailyDatePickerDialog.setOnDateChooseListener(this);
   		}
		if (dog.getIsRequired() == 1) {
			vh.customer_date.setTextViewMust(dog.getLabel(), true);
		} else {
			vh.customer_date.setTextViewMust(dog.getLabel(), false);
		}
   	       if(dog.getIsEdited() == 1){	  
	          vh.customer_date.setOnClickListener(new View.OnClickListener() {
			     @Override public void onClick(View v) {
					 if(!dog.getName().equals(KEY_DATE)){
						 FilterDateOperationObject dateOperationObject=new FilterDateOperationObject(
								 new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault()));
						 Calendar calendar = Calendar.getInstance();

						 dateOperationObject.setStart(calendar.getTime());
						 dateOperationObject.setEnd(calendar.getTime());
						 TaskDateFilterDialogActivity.goCustomInto(activity, false, dog.getName(),
								 "yyyy年MM月dd日", 3, 1900, 2099,
								 dateOperationObject, 2001);
					 }else{
						 // The picker exists only for the "Date" field, and this branch only runs
						 // for that field.
						 dailyDatePickerDialog.show();
					 }
			     }
		      });
		   }
       } 
    }	

	public void operate() {	}
	
	/**
	 * Fills dateArray with choices from January 1 of last year up to now: 1 adds days, 2 adds
	 * Monday-to-Sunday weeks, 3 adds months, 4 adds last year and this year.
	 */
	protected void initDateArrayByType(int createType){
		
	     Calendar calendar = Calendar.getInstance();//存放当前时间 
	     Calendar defaultCal = Calendar.getInstance();//默认当前时间
	     calendar.add(Calendar.YEAR, -1);
		 int year = calendar.get(Calendar.YEAR);
		 // clear() drops the time of day, so the range starts at midnight on January 1.
		 calendar.clear();
		 calendar.set(Calendar.YEAR, year);//从前一年的1月1日开始
		 
		 int day_of_week;
	     String start;
	     String end;
	     switch(createType) {
         case 1:
        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
          	// compareTo returns 1 only once calendar is past now, so today is included.
          	while(calendar.compareTo(defaultCal)!=1){
          		dateArray.add(dateFormat.format(calendar.getTime()));
          		calendar.add(Calendar.DATE, 1);
          	}
          	break;
         case 2:
      		
        	SimpleDateFormat weekdateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
			// This maps Sunday to 7 and Monday to 1, so stepping back day_of_week-1 days reaches
			// Monday. If Jan 1 is a Wednesday (3), the first week starts 2 days earlier, on Dec
			// 30.
			day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		 
			if (day_of_week == 0) {
				day_of_week = 7;
			}
			calendar.add(Calendar.DATE, -day_of_week + 1);//获取该日期所在周一的日期
         	while(calendar.compareTo(defaultCal)!=1){
          		start = weekdateFormat.format(calendar.getTime());//获取开始日期
          		calendar.add(Calendar.DATE, 6);
          		end = weekdateFormat.format(calendar.getTime());//获取截止日期
          		// Each entry joins the two dates with "-", for example 2018.01.01-2018.01.07; the
          		// last week may end after today.
          		dateArray.add(start+"-"+end);
          		calendar.add(Calendar.DATE, 1);
          	}
          	break;
         case 3:
        	SimpleDateFormat monthdateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
          	while(calendar.compareTo(defaultCal)!=1){
          		dateArray.add(monthdateFormat.format(calendar.getTime()));
          		calendar.add(Calendar.MONTH, 1);
          	}            
            break;
         case 4:
		 	SimpleDateFormat years = new SimpleDateFormat("yyyy年", Locale.getDefault());
		 //年度
		 	dateArray.add(years.format(calendar.getTime()));
		 	calendar.add(Calendar.YEAR, 1);
		 	dateArray.add(years.format(calendar.getTime()));

			break;
        default:
        	Logger.e("wangning", "-----createType不合法");
         }  		
	}
	@Override
	public void onDateChoose(String date) {


	}
	@Override
	public void onCustomDateChoose(String date,int position) {
		// position must be an index into the items kept by the most recent bind.
		dailyDate = date;
		vh.customer_date.setEditText(dailyDate);

		ModuleBean dog = items.get(position);
		dataDetail.put(dog.getName(), dailyDate);

		ReportEventBus message = new ReportEventBus();
		message.setAfresh(true);
		message.setAction(ReportEventBus.ACTION_UPDATE_REQUEST);
		// Tells listeners to refresh the report for the newly chosen date.
		BusProvider.getInstance().post(message);

	}


}
