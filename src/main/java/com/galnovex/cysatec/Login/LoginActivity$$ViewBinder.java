/*
 * Connects LoginActivity to its layout. bind stores the title, the back image and the phone and
 * password fields found in source. It also attaches debounced click listeners that send the login
 * button to goLogin and the forgot-password text to forgetPwd. unbind sets the four fields to null
 * but leaves those listeners in place.
 */
package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description string if the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.et_login_phoneNum, "field 'userName'");
    target.userName = finder.castView(view, R.id.et_login_phoneNum, "field 'userName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'passWord'");
    target.passWord = finder.castView(view, R.id.et_login_password, "field 'passWord'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'goLogin'");
    // Rapid repeat clicks are ignored, so a quick double tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forgetPwd, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.midTitle = null;
    target.backBtn = null;
    target.userName = null;
    target.passWord = null;
  }
}
