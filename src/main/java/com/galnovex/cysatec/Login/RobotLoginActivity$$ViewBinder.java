package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each view by id and fails via findRequiredView if any is missing from the layout, so every
 * field is non-null after bind().
 */
public class RobotLoginActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.RobotLoginActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View userNameView = (View)finder.findRequiredView(source, R.id.et_username, "field 'userName'");
    target.userName = ((UserNameEditText)finder.castView(userNameView, R.id.et_username, "field 'userName'"));
    View passWordView = (View)finder.findRequiredView(source, R.id.et_password, "field 'passWord'");
    target.passWord = ((EditText)finder.castView(passWordView, R.id.et_password, "field 'passWord'"));
    View forgetPasswordView = (View)finder.findRequiredView(source, R.id.tv_forget_password, "field 'forget_password'");
    target.forget_password = ((TextView)finder.castView(forgetPasswordView, R.id.tv_forget_password, "field 'forget_password'"));
    View registerView = (View)finder.findRequiredView(source, R.id.tv_register, "field 'register'");
    target.register = ((TextView)finder.castView(registerView, R.id.tv_register, "field 'register'"));
    View experenceView = (View)finder.findRequiredView(source, R.id.tv_experence, "field 'experence'");
    target.experence = ((TextView)finder.castView(experenceView, R.id.tv_experence, "field 'experence'"));
    View loginView = (View)finder.findRequiredView(source, R.id.btn_login, "field 'login'");
    target.login = ((Button)finder.castView(loginView, R.id.btn_login, "field 'login'"));
  }

  /**
   * Nulls every bound field so the views are not kept after unbind. Any use afterwards would hit
   * null.
   */
  public void unbind(T target)
  {
    target.userName = null;
    target.passWord = null;
    target.forget_password = null;
    target.register = null;
    target.experence = null;
    target.login = null;
  }
}
