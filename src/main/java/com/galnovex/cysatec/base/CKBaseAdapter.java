/*
 * Backs a ListView with a list of T, and leaves the layouts, holders and row binding to
 * subclasses, keyed by view type. getView inflates a row and creates its holder only when the
 * recycled view is missing or was built for another type. It stores the holder as the view's tag
 * and then always calls setViewData. The data list is held by reference, so changes made through
 * it by either side are shared.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import butterknife.ButterKnife;

/**
 * ListView 适配器基类：按视图类型取布局（getResourceId）与 ViewHolder（getViewHolder），
 * 行复用时只复用同类型的行，赋值在 setViewData 中完成。
 */
public abstract class CKBaseAdapter<T, VH extends CKBaseAdapter.ViewHolder> extends BaseAdapter {

    /** 行的控件持有者，构造时用 ButterKnife 绑定 @Bind 字段 */
    public static class ViewHolder {
        public final View itemView;
        /**
         * getView sets this right after getViewHolder returns; the constructor does not. getView
         * compares it to decide whether a recycled row fits.
         */
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mLayoutInflater;

    public CKBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /** 清空数据并刷新 */
    public void clear() {
        // Empties the list object that came from the constructor or from
        // notifyDataSetChanged(List), which is the same object the caller holds.
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /** 该视图类型的行布局 */
    protected abstract int getResourceId(int viewType);

    /** 为新建的行创建 ViewHolder */
    protected abstract VH getViewHolder(View convertView, int viewType);

    /** 把第 position 项显示到行上 */
    protected abstract void setViewData(View convertView, VH holder, int position);

    /** 换上新的数据并刷新 */
    public void notifyDataSetChanged(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder;
        // Example: a row inflated for type 1 and then recycled at a position whose getItemViewType
        // is 0 fails the last test and is inflated anew, so setViewData never gets a holder of the
        // wrong type.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)
                || ((ViewHolder) convertView.getTag()).viewType != viewType) {
            convertView = mLayoutInflater.inflate(getResourceId(viewType), parent, false);
            holder = getViewHolder(convertView, viewType);
            holder.viewType = viewType;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        setViewData(convertView, holder, position);
        return convertView;
    }
}
