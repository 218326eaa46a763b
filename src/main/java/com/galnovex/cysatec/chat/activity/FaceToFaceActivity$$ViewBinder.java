package com.galnovex.cysatec.chat.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.Topbar;

/**
 * Each field is looked up with findRequiredView, so binding fails if any of these ids is missing
 * from the inflated layout.
 */
public class FaceToFaceActivity$$ViewBinder<T extends FaceToFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_pwd1, "field 'pwdTV1'");
    target.pwdTV1 = finder.castView(view, R.id.et_pwd1, "field 'pwdTV1'");
    view = finder.findRequiredView(source, R.id.et_pwd2, "field 'pwdTV2'");
    target.pwdTV2 = finder.castView(view, R.id.et_pwd2, "field 'pwdTV2'");
    view = finder.findRequiredView(source, R.id.et_pwd3, "field 'pwdTV3'");
    target.pwdTV3 = finder.castView(view, R.id.et_pwd3, "field 'pwdTV3'");
    view = finder.findRequiredView(source, R.id.et_pwd4, "field 'pwdTV4'");
    target.pwdTV4 = finder.castView(view, R.id.et_pwd4, "field 'pwdTV4'");
    // The ViewStub field is bound as the stub itself. initView inflates it afterwards, and it can
    // be inflated only once.
    view = finder.findRequiredView(source, R.id.face_to_face_input_number, "field 'numberVS'");
    target.numberVS = finder.castView(view, R.id.face_to_face_input_number, "field 'numberVS'");
    view = finder.findRequiredView(source, R.id.face_discuss_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.face_discuss_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.face_to_face_users, "field 'faceUsers'");
    target.faceUsers = finder.castView(view, R.id.face_to_face_users, "field 'faceUsers'");
  }

  /**
   * Unbinding nulls only the bound fields. numberPanel, adapter and the other views found by hand
   * keep their references.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.pwdTV1 = null;
    target.pwdTV2 = null;
    target.pwdTV3 = null;
    target.pwdTV4 = null;
    target.numberVS = null;
    target.tip = null;
    target.faceUsers = null;
  }
}
