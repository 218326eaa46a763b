package com.galnovex.cysatec.mvvm.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Wraps one item view's data binding; subclasses supply the layout variable id that init fills
 * with the item.
 */
public abstract class BindingHolder<T, VM extends ViewDataBinding> {

    protected Context context;
    protected final VM binding;
    private final View itemView;

    public BindingHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        // The binding is created once here from the item view and reused by every later init call.
        binding = DataBindingUtil.bind(itemView);
    }

    public VM getBinding() {
        return binding;
    }

    protected abstract int getVarialbe();

    /**
     * Sets the item and flushes pending bindings at once, so the view shows the new item before it
     * is next drawn.
     */
    public void init(T item) {
        getBinding().setVariable(getVarialbe(), item);
        getBinding().executePendingBindings();
    }

}
