/*
 * Lets one paged list inflate a different row layout per view type while keeping the base
 * adapter's header, empty view, click and load-more handling.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 多种行布局的分页列表：行的类型由 getDefaultItemType 给出，布局由 getLayoutTypeId 按类型给出。
 */
public abstract class BaseMultipleTypeViewAdapter<T> extends BaseRefreshAdapter<T> {

    public BaseMultipleTypeViewAdapter(Context context) {
        super(context);
    }

    /** emptyView 在没有数据时显示 */
    public BaseMultipleTypeViewAdapter(Context context, View emptyView) {
        super(context);
        setEmptyView(emptyView);
    }

    /** 该类型的行布局 */
    protected abstract int getLayoutTypeId(int viewType);

    @Override
    protected int getLayoutId() {
        // Never used for inflating here, because createDefaultHolder is overridden to ask
        // getLayoutTypeId instead.
        return 0;
    }

    @Override
    public BaseRecyclerViewHolder createDefaultHolder(Context context, ViewGroup parent, int viewType) {
        // viewType comes from getDefaultItemType, which returns 0 for every row unless a subclass
        // overrides it.
        return createViewHolderByLayoutId(context, parent, getLayoutTypeId(viewType));
    }
}
