package com.galnovex.cysatec.filter.wiget;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.KeyConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date filter dialog for tasks; every entry point starts it for a result, so the picked range
 * comes back through the caller's onActivityResult.
 */
public class TaskDateFilterDialogActivity extends DateFilterDialogActivity {

	@Override
	protected int getCustomThemeResId() {
		return R.style.dialogActivity_task;
	}
	
	public static void goInto(@NonNull Activity activity, int requestCode, FilterDateOperationObject filterDateOperationObject) {
		// Keeps the caller's range object as given; years are limited to 1900..2099 and the picker
		// shows 3 columns (year, month, day).
		goInto(activity, "yyyy年MM月dd日", 3, 1900, 2099, filterDateOperationObject, requestCode);
	}
	
	public static void goInto(@NonNull Activity activity, int requestCode) {
		// With no range given, start and end are both today, with the time cut off by
		// cutCalendarTime, so the default range is a single day.
		FilterDateOperationObject filterDateOperationObject = new FilterDateOperationObject(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()));
		Calendar calendar = Calendar.getInstance();
		calendar = CalendarUtil.cutCalendarTime(calendar);
		filterDateOperationObject.setStart(calendar.getTime());
		filterDateOperationObject.setEnd(calendar.getTime());
		goInto(activity, "yyyy年MM月dd日", 3, 1900, 2099, filterDateOperationObject, requestCode);
	}
	
	public static void goIntoHour(@NonNull Activity activity, int requestCode) {
		// Passes no range object and uses 5 columns, the hour and minute variant of the picker.
		goInto(activity, "yyyy年MM月dd日 HH:mm:ss", 5, 1900, 2099,null, requestCode);
	}
	
	public static void goInto(@NonNull Activity activity, String formatString, int itemCount, FilterDateOperationObject filterDateOperationObject, int requestCode) {
		goInto(activity, formatString, itemCount, 1900, 2099, filterDateOperationObject, requestCode);
	}
	
	/**
	 * The extra keys must match what DateFilterDialogActivity reads; renaming one here silently
	 * leaves the dialog on its defaults.
	 */
	public static void goInto(@NonNull Activity activity, String formatString, int itemCount, int beginYear, int endYear, FilterDateOperationObject filterDateOperationObject, int requestCode) {
		Intent intent = new Intent(activity, TaskDateFilterDialogActivity.class);
		intent.putExtra("key_format_string", formatString);
		intent.putExtra("ITEM_COUNT", itemCount);
		intent.putExtra("key_begin_year_int", beginYear);
		intent.putExtra("key_end_year_int", endYear);
		intent.putExtra(KeyConstants.KEY_DATA_OBJECT, filterDateOperationObject);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same as goInto, plus a custom label name and a flag that hides it, read under the
	 * KeyConstant keys.
	 */
	public static void goCustomInto(@NonNull Activity activity, boolean isGone, String name, String formatString, 
			int itemCount, int beginYear, int endYear, FilterDateOperationObject filterDateOperationObject, int requestCode) {
		Intent intent = new Intent(activity, TaskDateFilterDialogActivity.class);
		intent.putExtra("key_format_string", formatString);
		intent.putExtra("ITEM_COUNT", itemCount);
		intent.putExtra("key_begin_year_int", beginYear);
		intent.putExtra("key_end_year_int", endYear);
		intent.putExtra(KeyConstants.KEY_DATA_OBJECT, filterDateOperationObject);
		intent.putExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME, name);
		intent.putExtra(KeyConstant.KEY_CUSTOMER_DATE_GONE, isGone);
		activity.startActivityForResult(intent, requestCode);
	}
	
}
