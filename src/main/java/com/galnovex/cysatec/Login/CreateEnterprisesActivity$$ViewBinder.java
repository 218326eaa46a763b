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
 * Binds the five views by id. findRequiredView fails if the layout is missing any of them.
 */
public class CreateEnterprisesActivity$$ViewBinder<T extends CreateEnterprisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.et_enterprises_allName, "field 'allName'");
    target.allName = finder.castView(view, R.id.et_enterprises_allName, "field 'allName'");
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'ensure' and method 'createEnterprise'");
    target.ensure = finder.castView(view, R.id.btn_ensure, "field 'ensure'");
    // The debouncing listener drops repeat taps that arrive in quick succession. Together with
    // disabling the button, this stops duplicate create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createEnterprise(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enterprises_code, "field 'etEnterprisesCode'");
    target.etEnterprisesCode = finder.castView(view, R.id.et_enterprises_code, "field 'etEnterprisesCode'");
  }

  /**
   * Clears the view references so the activity does not hold views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.midTitle = null;
    target.backBtn = null;
    target.allName = null;
    target.ensure = null;
    target.etEnterprisesCode = null;
  }
}
