package com.galnovex.cysatec.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder for ReportNotificationDialogAtivity; the ids must exist in dialog_report_notify.
 */
public class ReportNotificationDialogAtivity$$ViewBinder<T extends com.galnovex.cysatec.message.ReportNotificationDialogAtivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if a required view is absent from the layout.
    view = finder.findRequiredView(source, R.id.custom_dialog_content, "field 'custom_dialog_content'");
    target.custom_dialog_content = finder.castView(view, R.id.custom_dialog_content, "field 'custom_dialog_content'");
    view = finder.findRequiredView(source, R.id.custom_go, "field 'custom_go'");
    target.custom_go = finder.castView(view, R.id.custom_go, "field 'custom_go'");
    view = finder.findRequiredView(source, R.id.custom_wait, "field 'custom_wait'");
    target.custom_wait = finder.castView(view, R.id.custom_wait, "field 'custom_wait'");
  }

  /**
   * Clears the three bound views on unbind.
   */
  @Override public void unbind(T target) {
    target.custom_dialog_content = null;
    target.custom_go = null;
    target.custom_wait = null;
  }
}
