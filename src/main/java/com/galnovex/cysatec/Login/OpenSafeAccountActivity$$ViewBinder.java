package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.libs.toggle.ToggleButton;

/**
 * Binds the back image, title and protection toggle; a missing id fails at bind time.
 */
public class OpenSafeAccountActivity$$ViewBinder<T extends OpenSafeAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = finder.castView(view, R.id.middle, "field 'middle'");
    view = finder.findRequiredView(source, R.id.tb_safe_account, "field 'tbSafeAccount'");
    target.tbSafeAccount = finder.castView(view, R.id.tb_safe_account, "field 'tbSafeAccount'");
  }

  /**
   * Clears view fields on unbind so the activity's views are not held after destroy.
   */
  @Override public void unbind(T target) {
    target.leftimg = null;
    target.middle = null;
    target.tbSafeAccount = null;
  }
}
