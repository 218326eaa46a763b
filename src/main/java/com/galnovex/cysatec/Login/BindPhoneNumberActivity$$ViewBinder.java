package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Finds each required view by id and assigns it; a missing view fails at bind time.
 */
public class BindPhoneNumberActivity$$ViewBinder<T extends BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.et_bind_phone, "field 'etBindPhone'");
    target.etBindPhone = finder.castView(view, R.id.et_bind_phone, "field 'etBindPhone'");
    view = finder.findRequiredView(source, R.id.et_bindcheckNumber, "field 'etBindCheckNumber'");
    target.etBindCheckNumber = finder.castView(view, R.id.et_bindcheckNumber, "field 'etBindCheckNumber'");
    view = finder.findRequiredView(source, R.id.btn_sendNumber, "field 'btnSendNumber'");
    target.btnSendNumber = finder.castView(view, R.id.btn_sendNumber, "field 'btnSendNumber'");
  }

  /**
   * Clears every bound view so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.left = null;
    target.middle = null;
    target.right = null;
    target.etBindPhone = null;
    target.etBindCheckNumber = null;
    target.btnSendNumber = null;
  }
}
