package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Binds each ViewHolder field to its view in mail_list_item by resource id.
 */
public class PhoneConferenceAdapter$ViewHolder$$ViewBinder<T extends PhoneConferenceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.mail_name, "field 'mailName'");
    // castView fails when the found view is not of the field's type.
    target.mailName = (TextView) finder.castView(view, R.id.mail_name, "field 'mailName'");
    view = (View) finder.findRequiredView(source, R.id.mail_department, "field 'deptAndTitle'");
    target.deptAndTitle = (TextView) finder.castView(view, R.id.mail_department, "field 'deptAndTitle'");
    view = (View) finder.findRequiredView(source, R.id.mailCheckBox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.mailCheckBox, "field 'checkBox'");
    view = (View) finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.catalog, "field 'tvLetter'");
    view = (View) finder.findRequiredView(source, R.id.mail_avatar, "field 'avatar'");
    target.avatar = (CircleImageView) finder.castView(view, R.id.mail_avatar, "field 'avatar'");
  }

  /**
   * Clears the fields so the holder no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mailName = null;
    target.deptAndTitle = null;
    target.checkBox = null;
    target.tvLetter = null;
    target.avatar = null;
  }
}
