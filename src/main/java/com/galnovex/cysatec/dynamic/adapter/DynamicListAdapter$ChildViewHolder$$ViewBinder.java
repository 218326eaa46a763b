package com.galnovex.cysatec.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the child row's four views by id; findRequiredView fails if any id is missing from the
 * layout.
 */
public class DynamicListAdapter$ChildViewHolder$$ViewBinder<T extends DynamicListAdapter.ChildViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.dynamic_detail, "field 'detail'");
        target.detail = (TextView) finder.castView(view, R.id.dynamic_detail, "field 'detail'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.icon_waiyue, "field 'icon_waiyue'");
        target.icon_waiyue = (TextView) finder.castView(view, R.id.icon_waiyue, "field 'icon_waiyue'");
    }

    /**
     * Clears the references so the holder does not keep the views alive.
     */
    @Override
    public void unbind(T target) {
        target.time = null;
        target.detail = null;
        target.icon = null;
        target.icon_waiyue = null;
    }
}
