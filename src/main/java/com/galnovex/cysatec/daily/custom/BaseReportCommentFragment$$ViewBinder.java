package com.galnovex.cysatec.daily.custom;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class BaseReportCommentFragment$$ViewBinder<T extends com.galnovex.cysatec.daily.custom.BaseReportCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five views are required; if any id is missing from the layout, binding fails when the
    // view is created.
    view = finder.findRequiredView(source, R.id.category_ll, "field 'category_ll'");
    target.category_ll = finder.castView(view, R.id.category_ll, "field 'category_ll'");
    view = finder.findRequiredView(source, R.id.customer_comment_tl, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.customer_comment_tl, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.customer_comment_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.customer_comment_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_next_zan, "field 'tv_next_zan'");
    target.tv_next_zan = finder.castView(view, R.id.tv_next_zan, "field 'tv_next_zan'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound view so the views cannot be used after the view is destroyed.
    target.category_ll = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_next = null;
    target.tv_next_zan = null;
  }
}
