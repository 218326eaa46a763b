package com.galnovex.cysatec.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the group header title; the layout must contain dynamic_item_title.
 */
public class DynamicListAdapter$GroupViewHolder$$ViewBinder<T extends DynamicListAdapter.GroupViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.dynamic_item_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.dynamic_item_title, "field 'title'");
    }

    /**
     * Releases the header view reference.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
    }
}
