package com.galnovex.cysatec.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the four pager views by id; findRequiredView fails if the layout lacks any of them.
 */
public class AbsBaseViewpagerWithTabLayoutActivity$$ViewBinder<T extends AbsBaseViewpagerWithTabLayoutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.galnovex.cysatec.R.id.base_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, com.galnovex.cysatec.R.id.base_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, com.galnovex.cysatec.R.id.base_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, com.galnovex.cysatec.R.id.base_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.galnovex.cysatec.R.id.base_tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, com.galnovex.cysatec.R.id.base_tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, com.galnovex.cysatec.R.id.base_title_tab_layout, "field 'titleTabLayout'");
        target.titleTabLayout = finder.castView(view, com.galnovex.cysatec.R.id.base_title_tab_layout, "field 'titleTabLayout'");
    }

    /**
     * Clears the view references so the target no longer holds onto the views.
     */
    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.titleTabLayout = null;
    }
}
