/*
 * Feeds a grid with U8 group cells followed by extra offset cells. setData and setOffsetData copy
 * their lists into two separate stores. getCount adds the two sizes, and getItem and getView map a
 * position either into the first store or, past its end, into the second. Every offset cell shows
 * the same home_work_grid_add text, whatever its item holds. Neither setter notifies the grid, so
 * callers must call notifyDataSetChanged after setting data.
 */
package com.galnovex.cysatec.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;

import java.util.ArrayList;
import java.util.List;

/**
 * The work page's U8 grid: one cell a U8 group, then the offset cells (the "add" cell), which
 * come after the groups.
 */
public class HomeWorkGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<U8CloudYYObjcetList> mData = new ArrayList<U8CloudYYObjcetList>();
    private List<U8CloudYYObjcetList> mOffsetData = new ArrayList<U8CloudYYObjcetList>();

    public HomeWorkGridViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given items rather than keeping the list; a null list leaves the store empty.
     */
    public void setData(List<U8CloudYYObjcetList> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setOffsetData(List<U8CloudYYObjcetList> offsetData) {
        mOffsetData.clear();
        if (offsetData != null) {
            mOffsetData.addAll(offsetData);
        }
    }

    @Override
    public int getCount() {
        return mData.size() + mOffsetData.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 groups and 1 offset item, positions 0 to 2 return groups and position 3 returns
        // offset item 3 − 3 = 0.
        return position < mData.size() ? mData.get(position) : mOffsetData.get(position - mData.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_work_grid_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.home_work_grid_name);
        if (position < mData.size()) {
            name.setText(mData.get(position).getName());
        } else {
            name.setText(R.string.home_work_grid_add);
        }
        return convertView;
    }
}
