/*
 * Backs a ListView whose rows are data-bound layouts. For a fresh row, getView inflates layoutId,
 * builds a holder by reflection through createHolder and stores it as a view tag. On every call,
 * for new and recycled rows alike, it hands the row's item to holder.init.
 * notifyDataSetChanged(List) replaces the whole list, and getCount treats a null list as empty.
 */
package com.galnovex.cysatec.mvvm.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 数据绑定列表的适配器：每行用 layoutId 展开，行视图配一个 H（BindingHolder 的子类，
 * 由其 (Context, View) 构造方法建出），取行时把该行数据交给 holder.init 绑定。
 */
public class CKMVVMAdapter<T, VM extends ViewDataBinding, H extends BindingHolder<T, VM>> extends BaseAdapter {

    private final Context context;
    /**
     * Not final because notifyDataSetChanged(List) swaps it; it may be null, which getCount
     * reports as zero rows.
     */
    private List<T> mDatas;
    private final int layoutId;
    private final Class<H> holderClass;

    public CKMVVMAdapter(Context context, List<T> datas, int layoutId, Class<H> holderClass) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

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
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            // The holder is stored under a resource id rather than the plain tag, and the else
            // branch reads it back from there; a convertView not built here would give a null tag
            // and init would throw.
            convertView.setTag(com.galnovex.cysatec.R.id.mvvm_binding_holder, holder);
        } else {
            holder = (H) convertView.getTag(com.galnovex.cysatec.R.id.mvvm_binding_holder);
        }
        // Runs for both new and recycled rows, so a reused view always shows the item for the
        // current position.
        holder.init(getItem(position));
        return convertView;
    }

    private H createHolder(View itemView) {
        try {
            // Only a public constructor taking exactly (Context, View) is found; a failed lookup,
            // or an exception thrown inside the constructor, surfaces as IllegalStateException
            // naming the holder class.
            Constructor<H> constructor = holderClass.getConstructor(Context.class, View.class);
            return constructor.newInstance(context, itemView);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }
}
