package com.galnovex.cysatec.daily.custom;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class ReportCustomListActivity$$ViewBinder<T extends ReportCustomListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dailyTitle, "field 'dailyTitle'");
        target.dailyTitle = finder.castView(view, R.id.dailyTitle, "field 'dailyTitle'");
        view = finder.findRequiredView(source, R.id.dailyBack, "field 'dailyBack'");
        target.dailyBack = finder.castView(view, R.id.dailyBack, "field 'dailyBack'");
        view = finder.findRequiredView(source, R.id.customer_detail_tl, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.customer_detail_tl, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.customer_detail_vp, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.customer_detail_vp, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.dailyAdd, "field 'dailyAdd'");
        target.dailyAdd = finder.castView(view, R.id.dailyAdd, "field 'dailyAdd'");
        view = finder.findRequiredView(source, R.id.dailyfilter, "field 'dailyfilter'");
        target.dailyfilter = finder.castView(view, R.id.dailyfilter, "field 'dailyfilter'");
        view = finder.findRequiredView(source, R.id.daily_title_layout, "field 'content_ll'");
        target.content_ll = finder.castView(view, R.id.daily_title_layout, "field 'content_ll'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    }

    @Override
    public void unbind(T target) {
        target.dailyTitle = null;
        target.dailyBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.dailyAdd = null;
        target.dailyfilter = null;
        target.content_ll = null;
        target.drawer = null;
    }
}
