package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the title, back image, confirm button and two password fields by id; unbind clears them.
 */
public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'ensure'");
    target.ensure = finder.castView(view, R.id.btn_ensure, "field 'ensure'");
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.et_newPwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.et_ensureNew, "field 'ensureNew'");
    target.ensureNew = finder.castView(view, R.id.et_ensureNew, "field 'ensureNew'");
  }

  @Override
  public void unbind(T target) {
    target.midTitle = null;
    target.backBtn = null;
    target.ensure = null;
    target.newPwd = null;
    target.ensureNew = null;
  }
}
