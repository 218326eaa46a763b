/*
 * Lists FeedData rows, each drawn by a FeedContentView that is reused when possible. The list is
 * owned by the adapter: setData replaces it, addData appends to it, and both notify the view.
 */
package com.galnovex.cysatec.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovex.cysatec.feed.bean.FeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 发言列表（我的收藏、简报里的发言、跟踪记录）：每行一个 FeedContentView。
 */
public class FeedAdapter extends BaseAdapter {

    private final Context context;
    private final List<FeedData> data = new ArrayList<FeedData>();

    public FeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notifies even when list is null, so setData(null) still refreshes with an empty list.
     */
    public void addData(List<FeedData> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<FeedData> list) {
        data.clear();
        addData(list);
    }

    /**
     * Returns the adapter's own list; changes made through it show only after a notify.
     */
    public List<FeedData> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FeedData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a FeedContentView.
        FeedContentView view = convertView instanceof FeedContentView ? (FeedContentView) convertView
                : new FeedContentView(context);
        FeedData item = getItem(position);
        // System feeds hide comment and share.
        view.isShowOption(item.isSystem());
        view.setFeed(item, position);
        return view;
    }
}
