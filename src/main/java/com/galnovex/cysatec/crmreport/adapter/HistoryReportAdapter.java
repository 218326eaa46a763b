/*
 * Adds nothing of its own, so history rows are built, scrolled and linked to the header exactly as
 * in CustomeTableViewAdapter.
 */
package com.galnovex.cysatec.crmreport.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史报数表格，与自定义报表同样排列。
 */
public class HistoryReportAdapter extends CustomeTableViewAdapter {

    public HistoryReportAdapter(Context context, ArrayList<HashMap<String, Object>> lists, ListView listView,
                                boolean isShowLine, int[] widths) {
        super(context, lists, listView, isShowLine, widths);
    }
}
