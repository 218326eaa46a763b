/*
 * Maps a list of SourceEnumBean options onto checkbox rows and reuses convertView when one is
 * offered. Each getView reads the bean's text and checked flag, so a row only changes when its
 * bean is toggled and the adapter is notified. A null list shows no rows.
 */
package com.galnovex.cysatec.newcustomer.create.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.create.custom.SourceEnumBean;

import java.util.List;

/**
 * 多选列表的适配器：每行显示选项文字和它的勾选状态。
 */
public class ListAdapter extends BaseAdapter {

    private Context context;
    private List<SourceEnumBean> list;

    public ListAdapter(Context context, List<SourceEnumBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_customer_source_lv, parent, false);
        }
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.cust_source_iv_img);
        // 勾选由列表的点击来切换
        checkbox.setFocusable(false);
        // Otherwise the checkbox would take the touch itself and the row's item click would not
        // fire.
        checkbox.setClickable(false);
        TextView tv = (TextView) view.findViewById(R.id.cust_source_tv);
        SourceEnumBean item = list.get(position);
        // A null entry leaves the row showing whatever text and check state a recycled view
        // already had.
        if (item != null) {
            tv.setText(item.getV());
            checkbox.setChecked(item.isChecked());
        }
        return view;
    }
}
