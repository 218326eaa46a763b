/*
 * Generic BaseAdapter that holds a list of items; subclasses supply getView. Replacement goes
 * through setData, appending through addToEnd and addToFront, and each change ends in
 * notifyDataSetChanged. The replacement helpers all funnel into setNewData, which turns a null
 * list into an empty one.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表，可整体替换或在首尾追加。
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Starts empty. After setData it is the caller's own list object, so the caller's later
     * changes show up here, and clear empties the caller's list too.
     */
    protected List<T> data = new ArrayList<T>();

    public AbsBaseAdapter(@NonNull Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(@NonNull List<T> data) {
        // Stores the reference itself, not a copy.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addToEnd(List<T> datas) {
        // A null list leaves the data untouched and triggers no refresh.
        if (datas != null) {
            data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addToFront(List<T> datas) {
        if (datas != null) {
            // Inserting at index 0 keeps the new items in their order ahead of the old ones: [c,d]
            // added to [a,b] gives [c,d,a,b].
            data.addAll(0, datas);
            notifyDataSetChanged();
        }
    }

    /** 换上新的一页数据（下拉刷新或首次加载） */
    public void setNewData(List<T> newData) {
        // A null page becomes an empty list, so the old rows do not stay on screen.
        setData(newData == null ? new ArrayList<T>() : newData);
    }

    /** 用 list 替换全部数据并刷新 */
    public void updateList(List<T> list) {
        setNewData(list);
    }

    /** 用 list 替换全部数据并刷新 */
    public void updateData(List<T> list) {
        setNewData(list);
    }

    /** 追加下一页数据（上拉加载） */
    public void addMoreDataList(List<T> moreData) {
        addToEnd(moreData);
    }

    /** 清空数据并刷新 */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when data is null.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
