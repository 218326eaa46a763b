package com.galnovex.cysatec.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class OtherCustomDialogActivity$$ViewBinder<T extends com.galnovex.cysatec.message.OtherCustomDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view id is missing from the inflated layout, so every bound
    // id must be in reminder_notice_dialog.
    view = finder.findRequiredView(source, R.id.custom_dialog_title, "field 'custom_dialog_title'");
    // castView checks the view against the field's declared type; changing a widget type in the
    // layout breaks here at run time.
    target.custom_dialog_title = finder.castView(view, R.id.custom_dialog_title, "field 'custom_dialog_title'");
    view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'tv_service_phone'");
    target.tv_service_phone = finder.castView(view, R.id.tv_service_phone, "field 'tv_service_phone'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.ll_reminder_content, "field 'll_reminder_content'");
    target.ll_reminder_content = finder.castView(view, R.id.ll_reminder_content, "field 'll_reminder_content'");
    view = finder.findRequiredView(source, R.id.custom_dialog_icon, "field 'custom_dialog_icon'");
    target.custom_dialog_icon = finder.castView(view, R.id.custom_dialog_icon, "field 'custom_dialog_icon'");
    view = finder.findRequiredView(source, R.id.custom_dialog_content, "field 'custom_dialog_content'");
    target.custom_dialog_content = finder.castView(view, R.id.custom_dialog_content, "field 'custom_dialog_content'");
    view = finder.findRequiredView(source, R.id.custom_dialog_button, "field 'custom_dialog_button'");
    target.custom_dialog_button = finder.castView(view, R.id.custom_dialog_button, "field 'custom_dialog_button'");
    view = finder.findRequiredView(source, R.id.custom_dialog_close, "field 'custom_dialog_close'");
    target.custom_dialog_close = finder.castView(view, R.id.custom_dialog_close, "field 'custom_dialog_close'");
  }

  /**
   * Clears every bound view so the activity no longer holds its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.custom_dialog_title = null;
    target.tv_service_phone = null;
    target.line = null;
    target.ll_reminder_content = null;
    target.custom_dialog_icon = null;
    target.custom_dialog_content = null;
    target.custom_dialog_button = null;
    target.custom_dialog_close = null;
  }
}
