package com.galnovex.cysatec.selectItem;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class TaskRelationActivity$$ViewBinder<T extends TaskRelationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The id strings must match R.layout.layout_task_ref. The description text appears in the
        // error when a view is missing.
        view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'container'");
        target.container = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.base_toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.base_toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.base_tab_layout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.base_tab_layout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.base_title_tab_layout, "field 'titleTabLayout'");
        target.titleTabLayout = (TabLayout) finder.castView(view, R.id.base_title_tab_layout, "field 'titleTabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references on unbind keeps the activity from holding the detached views.
        target.container = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.titleTabLayout = null;

    }
}
