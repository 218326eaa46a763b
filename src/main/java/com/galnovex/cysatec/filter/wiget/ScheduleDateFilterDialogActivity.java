package com.galnovex.cysatec.filter.wiget;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Schedule variant of the date dialog, differing only in theme. The goInto helpers build the
 * launch Intent.
 */
public class ScheduleDateFilterDialogActivity extends DateFilterDialogActivity{

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity_schedule;
    }
        public static void goInto(@NonNull Activity context, String format, @VisibleItem int visibleItem,int beginYear,int endYear
        ,FilterDateOperationObject filterDateOperationObject, int requestCode) {
        Intent intent = new Intent(context, ScheduleDateFilterDialogActivity.class);
        intent.putExtra(KEY_FORMAT_STRING, format);
        intent.putExtra("ITEM_COUNT", visibleItem);
        intent.putExtra(KEY_BEGIN_YEAR_INT, beginYear);
        // The end year is passed and sets the last year of the parent's wheel.
        intent.putExtra(KEY_END_YEAR_INT, endYear);
        intent.putExtra(KeyConstants.KEY_DATA_OBJECT, filterDateOperationObject);
        context.startActivityForResult(intent, requestCode);
    }
    public static void goInto(@NonNull Activity context, int requestCode, FilterDateOperationObject filterDateOperationObject) {
        goInto(context, DEFAULT_FORMAT, VISIBLE_ITEMS_DATE, DEFAULT_YEAR_START, DEFAULT_YEAR_END, filterDateOperationObject, requestCode);
    }
    /**
     * Opens a date-only picker with both start and end preset to today at the cut time, so the
     * same day passes the date-only check.
     */
    public static void goInto(@NonNull Activity context, int requestCode) {
        FilterDateOperationObject dateOperationObject = new FilterDateOperationObject(new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()));
        Calendar calendar = Calendar.getInstance();
        calendar = CalendarUtil.cutCalendarTime(calendar);
        dateOperationObject.setStart(calendar.getTime());
        dateOperationObject.setEnd(calendar.getTime());
        goInto(context, DEFAULT_FORMAT, VISIBLE_ITEMS_DATE, DEFAULT_YEAR_START, DEFAULT_YEAR_END, dateOperationObject, requestCode);
    }
    /**
     * 小时 分钟
     * @param context
     * @param requestCode
     */
    public static void goIntoHour(@NonNull Activity context, int requestCode) {
        // The hour format includes seconds, but 5 columns stop at minutes, so seconds stay at zero
        // after clear().
        goInto(context, DEFAULT_FORMAT_HOUR, VISIBLE_ITEMS_HOUR_MIN, DEFAULT_YEAR_START, DEFAULT_YEAR_END, null, requestCode);
    }

    public static void goInto(@NonNull Activity context, String format, @VisibleItem int visibleItem, FilterDateOperationObject filterDateOperationObject, int requestCode) {
        goInto(context, format, visibleItem, DEFAULT_YEAR_START, DEFAULT_YEAR_END, filterDateOperationObject, requestCode);
    }



}
