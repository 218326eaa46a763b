package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.List;

/**
 * Adds optional extra rows after the normal data; they are counted only while canOffset is set.
 */
public abstract class AbsMoreCountViewHolderAdapter<T> extends AbsBaseAdapter<T> {

    private List<T> offsetData;

    private boolean canOffset = false;

    public AbsMoreCountViewHolderAdapter(@NonNull Context context) {
        super(context);
    }

    private int getOffset_Count() {
        return offsetData == null ? 0 : offsetData.size();
    }

    public List<T> getOffsetData() {
        return offsetData;
    }

    /**
     * A non-empty list turns offsetting on, but an empty one never turns it off.
     */
    public void setOffsetData(List<T> offsetData) {
        if (CollectionsUtil.isNotEmpty(offsetData)) {
            canOffset = true;
        }
        this.offsetData = offsetData;
    }

    public boolean isCanOffset() {
        return canOffset;
    }

    public void setCanOffset(boolean canOffset) {
        this.canOffset = canOffset;
    }

    public abstract int getLayoutId();

    /**
     * Example: 5 data items and 3 extra items give 8 rows with offsetting on, and 5 with it off.
     */
    @Override
    public final int getCount() {
        return canOffset ? super.getCount() + getOffset_Count() : super.getCount();
    }

    @Override
    public final T getItem(int position) {
        // With 5 data items, position 6 maps to extra index 1.
        if (canOffset && position > getData().size() - 1) {
            int offsetPosition = position - getData().size();
            return getOffsetData().get(offsetPosition);
        } else {
            return super.getItem(position);
        }
    }

    /**
     * Unlike getItem, this does not check canOffset.
     */
    private boolean isOffsetPosition(int position) {
        return position > getData().size() - 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int resLayoutId = 0;
        if (isOffsetPosition(position)) {
            resLayoutId = getOffsetLayoutId();
        } else {
            resLayoutId = getLayoutId();
        }
        BaseViewHolder viewHolder = BaseViewHolder.get(convertView, parent, resLayoutId, position);
        final T item = getItem(position);
        if (isOffsetPosition(position)) {
            convertOffset(viewHolder, item);
        } else {
            convert(viewHolder, item);
        }
        return viewHolder.getConvertView();
    }

    public int getOffsetLayoutId() {
        return getLayoutId();
    }

    public abstract void convert(BaseViewHolder holder, T item);

    public abstract void convertOffset(BaseViewHolder helper, T item);
}
