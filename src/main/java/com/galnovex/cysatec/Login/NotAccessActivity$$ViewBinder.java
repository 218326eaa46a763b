package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Looks up each bound view once; findRequiredView fails fast if the layout lacks an id.
 */
public class NotAccessActivity$$ViewBinder<T extends NotAccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.left is the title bar's left label, used here as the log-out action.
    view = finder.findRequiredView(source, R.id.left, "field 'quitLogin'");
    target.quitLogin = finder.castView(view, R.id.left, "field 'quitLogin'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.btn_ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.tv_companyName, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_companyName, "field 'tvCompanyName'");
  }

  /**
   * Drops view references so the finished activity's views can be collected.
   */
  @Override public void unbind(T target) {
    target.quitLogin = null;
    target.midTitle = null;
    target.ok = null;
    target.tvCompanyName = null;
  }
}
