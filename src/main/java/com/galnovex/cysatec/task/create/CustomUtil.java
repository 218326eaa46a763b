package com.galnovex.cysatec.task.create;

import android.text.TextUtils;

import com.galnovex.cysatec.bean.customer.CustomObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CustomUtil {

    /**
     * Returns the value of the first entry whose key matches, or a single space when the list is
     * null, empty or has no match.
     */
    public static String formatData(List<CustomObject> attrList, int key) {
        if (attrList == null || attrList.isEmpty()) {
            return " ";
        }
        for (CustomObject task : attrList) {
            if (key == task.getKey()) {
                return task.getVal();
            }
        }
        return " ";
    }

    /**
     * Keeps only the text before the second colon, so "2016-05-01 09:30:00" becomes "2016-05-01
     * 09:30". Input with no colon throws inside the try and yields an empty string.
     */
    public static String formatDate(String date) {
        String dateTime = "";
        try {
            if (!TextUtils.isEmpty(date)) {
                String[] dateTimes = date.split(":");
                dateTime = dateTimes[0] + ":" + dateTimes[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 比较日期的大小
     * @param wholeDay 是否是全天 1表示是全天
     */
    public static boolean compare_date(int wholeDay,String DATE2) {
        boolean flag = false;
        try {
            Date date = new Date();
            DateFormat df;
            String DATE1 = "";
            if (wholeDay == 1) {
                df = new SimpleDateFormat("yyyy-MM-dd");
                DATE1 = df.format(date);
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                DATE1 = df.format(date);
                // Seconds are stripped so DATE2 matches the minute-precision pattern used for
                // parsing.
                DATE2  = formatDate(DATE2);
            }
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
            } else if (dt1.getTime() <= dt2.getTime()) {
                System.out.println("dt1在dt2后");
                flag = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return flag;
    }
}
