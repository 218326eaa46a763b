package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Binds the five holder fields of the picker row; a missing id in the layout fails when the holder
 * is created.
 */
public class UserSelectAdapter$ViewHolder$$ViewBinder<T extends UserSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_name, "field 'mailName'");
    target.mailName = (TextView) finder.castView(view, R.id.mail_name, "field 'mailName'");
    view = finder.findRequiredView(source, R.id.mail_department, "field 'deptAndTitle'");
    target.deptAndTitle = (TextView) finder.castView(view, R.id.mail_department, "field 'deptAndTitle'");
    view = finder.findRequiredView(source, R.id.mailCheckBox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.mailCheckBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.catalog, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.mail_avatar, "field 'avatar'");
    target.avatar = (CircleImageView) finder.castView(view, R.id.mail_avatar, "field 'avatar'");
  }

  /**
   * Clears every bound field so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mailName = null;
    target.deptAndTitle = null;
    target.checkBox = null;
    target.tvLetter = null;
    target.avatar = null;
  }
}
