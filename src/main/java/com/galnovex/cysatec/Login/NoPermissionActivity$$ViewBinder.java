package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds views for NoPermissionActivity: R.id.left to quitLogin and R.id.middle to midTitle.
 */
public class NoPermissionActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.NoPermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.left, "field 'quitLogin'");
    target.quitLogin = finder.castView(view, R.id.left, "field 'quitLogin'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
  }

  @Override public void unbind(T target) {
    // The fields are cleared on unbind so the views are not held after the activity ends.
    target.quitLogin = null;
    target.midTitle = null;
  }
}
