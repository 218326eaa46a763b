package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each view by id and fails via findRequiredView if any is missing from the layout, so
 * initView can use every field.
 */
public class SafeLoginCheckCodeActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.SafeLoginCheckCodeActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View leftimgView = (View)finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = ((ImageView)finder.castView(leftimgView, R.id.leftimg, "field 'leftimg'"));
    View middleView = (View)finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = ((TextView)finder.castView(middleView, R.id.middle, "field 'middle'"));
    View phoneView = (View)finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = ((TextView)finder.castView(phoneView, R.id.tv_phone, "field 'tvPhone'"));
    View sendNumberView = (View)finder.findRequiredView(source, R.id.btn_sendNumber, "field 'btnSendNumber'");
    target.btnSendNumber = ((Button)finder.castView(sendNumberView, R.id.btn_sendNumber, "field 'btnSendNumber'"));
    View checkNumberView = (View)finder.findRequiredView(source, R.id.et_checkNumber, "field 'etCheckNumber'");
    target.etCheckNumber = ((EditText)finder.castView(checkNumberView, R.id.et_checkNumber, "field 'etCheckNumber'"));
    View nextView = (View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = ((Button)finder.castView(nextView, R.id.btn_next, "field 'btnNext'"));
  }

  /**
   * Nulls every bound field on unbind. The timer is cancelled in onDestroy, so its callbacks do
   * not reach these fields afterwards.
   */
  public void unbind(T target)
  {
    target.leftimg = null;
    target.middle = null;
    target.tvPhone = null;
    target.btnSendNumber = null;
    target.etCheckNumber = null;
    target.btnNext = null;
  }
}
