/*
 * Keeps items in mDatas and renders each position through ViewHolder.get with the item layout id,
 * then hands the holder, item and position to convert. setData copies the given list, while
 * addData and addItem append to the current one. Each change notifies the attached view.
 */
package com.galnovex.cysatec.base.esn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 的通用适配器：按 itemLayoutId 创建行，子类在 convert 中赋值。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    /**
     * Left 0 by the one-argument constructor.
     */
    protected int mItemLayoutId;

    public CommonAdapter(Context context) {
        this.mContext = context;
    }

    public CommonAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    /** 替换全部数据 */
    public void setData(List<T> data) {
        // A copy is stored, so the caller's list can change afterwards without affecting the
        // adapter; null gives an empty list.
        mDatas = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    /** 追加数据 */
    public void addData(List<T> data) {
        // Recreates the list if a subclass has set the protected field to null.
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        mDatas.add(item);
        notifyDataSetChanged();
    }

    /** 删除第 position 项 */
    public void deleteItem(int position) {
        // An out-of-range position is ignored, and no notification is sent.
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        // Returns the adapter's own list, so editing it directly skips notifyDataSetChanged.
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** null past the data: an adapter showing more cells than items (TalkActivity's "add" cell) asks for them. */
    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /** 把 item 显示到 holder 上 */
    public abstract void convert(ViewHolder helper, T item, int position);
}
