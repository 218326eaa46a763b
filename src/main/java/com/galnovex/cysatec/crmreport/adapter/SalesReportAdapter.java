/*
 * List adapter over its own string list that renders each entry as one padded TextView.
 */
package com.galnovex.cysatec.crmreport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售日报明细的列表：每行一条文字。
 */
public class SalesReportAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data = new ArrayList<String>();

    public SalesReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; anything else, including null, gets a new TextView.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10dp of padding on every side, e.g. 30px at density 3.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // Entries are shown as given, and a null entry shows as empty text.
        text.setText(getItem(position));
        return text;
    }
}
