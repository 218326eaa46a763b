package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

/**
 * Binds the activity's views by id and hooks the send button to sendNumber; every view is
 * required, so a layout missing any id fails at bind time.
 */
public class ExperienceLoginActivity$$ViewBinder<T extends com.galnovex.cysatec.Login.ExperienceLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.tv_experience_prefix, "field 'tvExperiencePrefix'");
    target.tvExperiencePrefix = finder.castView(view, R.id.tv_experience_prefix, "field 'tvExperiencePrefix'");
    view = finder.findRequiredView(source, R.id.et_experience_phoneNumber, "field 'etExperiencePhoneNumber'");
    target.etExperiencePhoneNumber = finder.castView(view, R.id.et_experience_phoneNumber, "field 'etExperiencePhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_experience_checkNumber, "field 'etExperienceCheckNumber'");
    target.etExperienceCheckNumber = finder.castView(view, R.id.et_experience_checkNumber, "field 'etExperienceCheckNumber'");
    view = finder.findRequiredView(source, R.id.btn_experience_sendNumber, "field 'btnExperienceSendNumber' and method 'sendNumber'");
    target.btnExperienceSendNumber = finder.castView(view, R.id.btn_experience_sendNumber, "field 'btnExperienceSendNumber'");
    // The debouncing listener drops rapid repeat taps, so one tap issues one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNumber(p0);
      }
    });
    // The two role buttons get no listener here; the activity sets itself as their listener in
    // initView.
    view = finder.findRequiredView(source, R.id.btn_experience_sale_manager, "field 'btnExperienceSaleManager'");
    target.btnExperienceSaleManager = finder.castView(view, R.id.btn_experience_sale_manager, "field 'btnExperienceSaleManager'");
    view = finder.findRequiredView(source, R.id.btn_experience_saleman, "field 'btnExperienceSaleMan'");
    target.btnExperienceSaleMan = finder.castView(view, R.id.btn_experience_saleman, "field 'btnExperienceSaleMan'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed activity's views be released.
    target.leftimg = null;
    target.middle = null;
    target.tvExperiencePrefix = null;
    target.etExperiencePhoneNumber = null;
    target.etExperienceCheckNumber = null;
    target.btnExperienceSendNumber = null;
    target.btnExperienceSaleManager = null;
    target.btnExperienceSaleMan = null;
  }
}
