package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

/**
 * Binds views and click handlers; the click listeners use DebouncingOnClickListener so rapid
 * double taps run only once.
 */
public class PhoneCheckActivity$$ViewBinder<T extends PhoneCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone_prefix, "field 'phone_prefix'");
    target.phone_prefix = finder.castView(view, R.id.tv_phone_prefix, "field 'phone_prefix'");
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_checkNumber, "field 'etCheckNumber'");
    target.etCheckNumber = finder.castView(view, R.id.et_checkNumber, "field 'etCheckNumber'");
    // This one view is both a field and the target of sendNumber.
    view = finder.findRequiredView(source, R.id.btn_sendNumber, "field 'btnSendNumber' and method 'sendNumber'");
    target.btnSendNumber = finder.castView(view, R.id.btn_sendNumber, "field 'btnSendNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendNumber(p0);
      }
    });
    // The hotline text is both the note field and the button opening the service screen.
    view = finder.findRequiredView(source, R.id.tv_phoneCheck_service, "field 'note' and method 'goCysatecService'");
    target.note = finder.castView(view, R.id.tv_phoneCheck_service, "field 'note'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goCysatecService(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phoneCheck_service, "field 'rlService'");
    target.rlService = finder.castView(view, R.id.rl_phoneCheck_service, "field 'rlService'");
    // btn_next has no field; it is bound only to run goNext.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'goNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNext(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on views that are discarded with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.midTitle = null;
    target.phone_prefix = null;
    target.etPhoneNumber = null;
    target.etCheckNumber = null;
    target.btnSendNumber = null;
    target.note = null;
    target.rlService = null;
  }
}
