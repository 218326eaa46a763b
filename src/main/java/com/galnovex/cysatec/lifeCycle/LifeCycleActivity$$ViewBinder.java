package com.galnovex.cysatec.lifeCycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the back image, title and list by id; failures surface at bind time.
 */
public class LifeCycleActivity$$ViewBinder<T extends LifeCycleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftimg, "field 'left'");
        target.left = finder.castView(view, R.id.leftimg, "field 'left'");
        view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
        target.middle = finder.castView(view, R.id.middle, "field 'middle'");
        view = finder.findRequiredView(source, R.id.life_cycle_list, "field 'lifeCycleList'");
        target.lifeCycleList = finder.castView(view, R.id.life_cycle_list, "field 'lifeCycleList'");
    }

    /**
     * Drops the view references when unbinding.
     */
    @Override public void unbind(T target) {
        target.left = null;
        target.middle = null;
        target.lifeCycleList = null;
    }
}
