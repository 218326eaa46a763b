package com.galnovex.cysatec.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class CustomerSaleRanActivity$$ViewBinder<T extends com.galnovex.cysatec.customer.CustomerSaleRanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.rightimg, "field 'selectDepartment'");
    target.selectDepartment = finder.castView(view, R.id.rightimg, "field 'selectDepartment'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.customerTitleArrow, "field 'customerTitleArrow'");
    target.customerTitleArrow = finder.castView(view, R.id.customerTitleArrow, "field 'customerTitleArrow'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'rl'");
    target.rl = finder.castView(view, R.id.title_bg, "field 'rl'");
  }

  /**
   * Drops the view references so the views can be released. It must clear the same fields that
   * bind sets.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.selectDepartment = null;
    target.midTitle = null;
    target.customerTitleArrow = null;
    target.mViewpager = null;
    target.rl = null;
  }
}
