/*
 * List adapter that shows each Enterprise's companyName in an enterprises_list_item row. It keeps
 * its own list instance and copies entries into it: updateList replaces the contents and addList
 * appends another page. Each change ends in notifyDataSetChanged.
 */
package com.galnovex.cysatec.Login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.Login.model.Enterprise;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the enterprises a new user may ask to join, one name each.
 */
public class EnterprisesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never replaced, only cleared and refilled, so the lists callers pass in are never held.
     */
    private List<Enterprise> mList = new ArrayList<Enterprise>();

    public EnterprisesAdapter(Context context) {
        this.mContext = context;
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void updateList(List<Enterprise> list) {
        mList.clear();
        // A null list clears the rows instead of keeping the old ones.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<Enterprise> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across updateList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row root's XML layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.enterprises_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
        // No view holder is used, so the TextView is looked up again on every bind.
        name.setText(mList.get(position).companyName);
        return convertView;
    }
}
