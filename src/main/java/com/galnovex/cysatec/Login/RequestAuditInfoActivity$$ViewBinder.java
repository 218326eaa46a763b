package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

public class RequestAuditInfoActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.RequestAuditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails fast if the layout lacks the id, so every bound id must exist in
    // request_audit.
    view = finder.findRequiredView(source, R.id.left, "field 'quitLogin'");
    target.quitLogin = finder.castView(view, R.id.left, "field 'quitLogin'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.tv_companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.tv_companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'cancleApply'");
    target.cancel = finder.castView(view, R.id.tv_cancel, "field 'cancel'");
    // The debouncing listener drops rapid repeated taps, so one burst of clicks triggers at most
    // one cancel flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleApply(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'refresh' and method 'refreshProgress'");
    target.refresh = finder.castView(view, R.id.tv_bottom, "field 'refresh'");
    // This listener is attached in addition to the direct refreshProgress call in initView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshProgress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_adamin, "field 'adminInfo'");
    target.adminInfo = finder.castView(view, R.id.enterprise_adamin, "field 'adminInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references releases the views after unbind; callbacks that arrive later and
    // touch these fields would hit null.
    target.quitLogin = null;
    target.midTitle = null;
    target.companyName = null;
    target.cancel = null;
    target.refresh = null;
    target.adminInfo = null;
  }
}
