package com.galnovex.cysatec.personalCenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without the id fails at bind time instead of later with a
    // null field.
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.tv_account_protect, "field 'tvAccountProtect'");
    target.tvAccountProtect = finder.castView(view, R.id.tv_account_protect, "field 'tvAccountProtect'");
    view = finder.findRequiredView(source, R.id.rl_account_protect, "field 'rlAccountProtect'");
    target.rlAccountProtect = finder.castView(view, R.id.rl_account_protect, "field 'rlAccountProtect'");
    view = finder.findRequiredView(source, R.id.tv_login_mail, "field 'tvLoginMail'");
    target.tvLoginMail = finder.castView(view, R.id.tv_login_mail, "field 'tvLoginMail'");
    view = finder.findRequiredView(source, R.id.rl_login_mail, "field 'rlLoginMail'");
    target.rlLoginMail = finder.castView(view, R.id.rl_login_mail, "field 'rlLoginMail'");
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone'");
    target.tvLoginPhone = finder.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'");
    view = finder.findRequiredView(source, R.id.rl_login_phone, "field 'rlLoginPhone'");
    target.rlLoginPhone = finder.castView(view, R.id.rl_login_phone, "field 'rlLoginPhone'");
    view = finder.findRequiredView(source, R.id.rl_login_password, "field 'rlLoginPassword'");
    target.rlLoginPassword = finder.castView(view, R.id.rl_login_password, "field 'rlLoginPassword'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released after unbind.
    target.leftimg = null;
    target.middle = null;
    target.tvAccountProtect = null;
    target.rlAccountProtect = null;
    target.tvLoginMail = null;
    target.rlLoginMail = null;
    target.tvLoginPhone = null;
    target.rlLoginPhone = null;
    target.rlLoginPassword = null;
  }
}
