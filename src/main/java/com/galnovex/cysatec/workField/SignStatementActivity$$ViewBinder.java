package com.galnovex.cysatec.workField;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class SignStatementActivity$$ViewBinder<T extends com.galnovex.cysatec.workField.SignStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.iv_webview_pre, "field 'tv_gohead'");
    target.tv_gohead = finder.castView(view, R.id.iv_webview_pre, "field 'tv_gohead'");
    view = finder.findRequiredView(source, R.id.iv_webview_back, "field 'tv_goback'");
    target.tv_goback = finder.castView(view, R.id.iv_webview_back, "field 'tv_goback'");
    view = finder.findRequiredView(source, R.id.iv_webview_reload, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.iv_webview_reload, "field 'tv_update'");
    view = finder.findRequiredView(source, R.id.rightimg, "field 'rightimg'");
    target.rightimg = finder.castView(view, R.id.rightimg, "field 'rightimg'");
    view = finder.findRequiredView(source, R.id.title_search_iv, "field 'title__iv_time'");
    target.title__iv_time = finder.castView(view, R.id.title_search_iv, "field 'title__iv_time'");
    view = finder.findRequiredView(source, R.id.index_progressBar, "field 'index_progressBar'");
    target.index_progressBar = finder.castView(view, R.id.index_progressBar, "field 'index_progressBar'");
    view = finder.findRequiredView(source, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
    target.lifeCycleWebview = finder.castView(view, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.title_bg, "field 'relativeLayout'");
  }

  /**
   * Clears every bound view reference, so the fields must not be used after unbind.
   */
  @Override
  public void unbind(T target) {
    target.leftimg = null;
    target.middle = null;
    target.tv_gohead = null;
    target.tv_goback = null;
    target.tv_update = null;
    target.rightimg = null;
    target.title__iv_time = null;
    target.index_progressBar = null;
    target.lifeCycleWebview = null;
    target.relativeLayout = null;
  }
}
