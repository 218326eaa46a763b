/*
 * Adapter with one row type. getView asks BaseViewHolder.get for a holder built from getLayoutId,
 * passing convertView so a recycled row can be reused. The subclass then fills the holder in
 * convert with the item at that position, and the holder's view is returned.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单一行布局的适配器：行用 getLayoutId() 创建，在 convert 中赋值。
 */
public abstract class AbsViewHolderAdapter<T> extends AbsBaseAdapter<T> {

    public AbsViewHolderAdapter(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.get(convertView, parent, getLayoutId(), position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
