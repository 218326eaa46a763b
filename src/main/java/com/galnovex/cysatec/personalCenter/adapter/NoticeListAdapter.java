/*
 * Owns its own list, which only grows through setList and only empties through clearList; both
 * notify the view. getList returns the live list rather than a copy, so changes made through it
 * show only after the next notify. Each row is rebuilt from its NoticeModel on every getView.
 */
package com.galnovex.cysatec.personalCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.NoticeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notice lists: content, time, and a dot while the notice is unread (IsRead "0").
 * setList appends a page; clearList empties the list before the first page.
 */
public class NoticeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeModel> mList = new ArrayList<NoticeModel>();

    public NoticeListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<NoticeModel> list) {
        // A null page adds nothing but still refreshes the view.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<NoticeModel> getList() {
        return mList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_list_item, null);
        }
        NoticeModel model = mList.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.notice_content);
        TextView time = (TextView) convertView.findViewById(R.id.notice_time);
        ImageView unread = (ImageView) convertView.findViewById(R.id.notice_unread);
        content.setText(model.content);
        time.setText(model.time);
        // Only the exact string "0" shows the dot; any other value, including null, hides it, and
        // INVISIBLE keeps the dot's space in the row.
        unread.setVisibility("0".equals(model.isRead) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
