package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row layout and binding are chosen by the view type the subclass reports for each position.
 */
public abstract class AbsMultiTypeViewHolderAdapter<ItemDataType> extends AbsBaseAdapter<ItemDataType> {

    public AbsMultiTypeViewHolderAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemViewTypeByData(position);
    }

    @LayoutRes
    public abstract int getLayoutId(int type);

    public abstract int getItemViewTypeByData(int position);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemDataType item = getItem(position);
        int itemViewType = getItemViewType(position);
        // The type is passed so a recycled view is reused only for the same type.
        BaseViewHolder viewHolder = BaseViewHolder.get(convertView, parent, itemViewType, getLayoutId(itemViewType), position);
        convert(itemViewType, viewHolder, item);
        return viewHolder.getConvertView();
    }

    public abstract void convert(int type, BaseViewHolder holder, ItemDataType item);
}
