package com.galnovex.cysatec.daily.custom;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Wires the four views by id; findRequiredView throws if the layout lacks any of them.
 */
public class ReportFilePreviewActivity$$ViewBinder<T extends ReportFilePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.left, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = finder.castView(view, R.id.middle, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'ensure'");
    target.ensure = finder.castView(view, R.id.right, "field 'ensure'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  /**
   * Clearing the fields on unbind drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.title = null;
    target.ensure = null;
    target.mWebView = null;
  }
}
