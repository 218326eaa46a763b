package com.galnovex.cysatec.Login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the back image, title and WebView by id; a missing view fails at bind time, and unbind
 * clears all three.
 */
public class CysatecServiceActivity$$ViewBinder<T extends CysatecServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.wb_cysatec_service, "field 'wbCysatecService'");
    target.wbCysatecService = finder.castView(view, R.id.wb_cysatec_service, "field 'wbCysatecService'");
  }

  @Override
  public void unbind(T target) {
    target.leftimg = null;
    target.middle = null;
    target.wbCysatecService = null;
  }
}
