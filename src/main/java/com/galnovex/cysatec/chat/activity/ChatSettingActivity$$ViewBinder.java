package com.galnovex.cysatec.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.view.Topbar;

/**
 * Generated binder that links the annotated view fields to views in the layout.
 */
public class ChatSettingActivity$$ViewBinder<T extends ChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout, so the layout must contain all
   * five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gv_admin, "field 'gv_admin'");
    target.gv_admin = (ExpandableHeightGridView) finder.castView(view, R.id.gv_admin, "field 'gv_admin'");
    view = (View) finder.findRequiredView(source, R.id.top_setting_iv, "field 'top_setting_iv'");
    target.top_setting_iv = (ImageView) finder.castView(view, R.id.top_setting_iv, "field 'top_setting_iv'");
    view = (View) finder.findRequiredView(source, R.id.message_no_disturb_iv, "field 'message_no_disturb_iv'");
    target.message_no_disturb_iv = (ImageView) finder.castView(view, R.id.message_no_disturb_iv, "field 'message_no_disturb_iv'");
    view = (View) finder.findRequiredView(source, R.id.find_chat_message_ll, "field 'find_chat_message_ll'");
    target.find_chat_message_ll = (LinearLayout) finder.castView(view, R.id.find_chat_message_ll, "field 'find_chat_message_ll'");
    view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (Topbar) finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  /**
   * Clears the view references so the activity does not keep old views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.gv_admin = null;
    target.top_setting_iv = null;
    target.message_no_disturb_iv = null;
    target.find_chat_message_ll = null;
    target.topbar = null;
  }
}
