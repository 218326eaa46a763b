package com.galnovex.cysatec.lifeCycle;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class LifeCycleReportActivity$$ViewBinder<T extends LifeCycleReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout without one of these ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.rightimg, "field 'rightimg'");
    target.rightimg = finder.castView(view, R.id.rightimg, "field 'rightimg'");
    view = finder.findRequiredView(source, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
    target.lifeCycleWebview = finder.castView(view, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.title_bg, "field 'relativeLayout'");
  }

  /**
   * Clearing the fields drops the view references once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.leftimg = null;
    target.middle = null;
    target.rightimg = null;
    target.lifeCycleWebview = null;
    target.relativeLayout = null;
  }
}
