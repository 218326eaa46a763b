package com.galnovex.cysatec.Login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the pager, skip text and login button; all are required, so a missing id fails at bind
 * time.
 */
public class GuideActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_guide, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed activity's views be released.
    target.mViewPager = null;
    target.tv_jump = null;
    target.btn_login = null;
  }
}
