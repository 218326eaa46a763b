package com.galnovex.cysatec.business.custom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 获取当前日期
 */

public class BusinessDateUtils {

    /**
     * Returns today's date as three strings, year, month and day, always zero-padded, e.g. "2024",
     * "03", "07", because the pattern is fixed to yyyy-MM-dd.
     */
    public static String[] initCurrentData(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String mytime = df.format( calendar.getTime());
        return mytime.split("-");
    }
}
