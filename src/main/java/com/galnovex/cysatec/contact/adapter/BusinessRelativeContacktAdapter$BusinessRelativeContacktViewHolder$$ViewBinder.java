package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Butter Knife binder that fills the holder's fields from the inflated row view.
 */
public class BusinessRelativeContacktAdapter$BusinessRelativeContacktViewHolder$$ViewBinder<T extends BusinessRelativeContacktAdapter.BusinessRelativeContacktViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so the row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.mail_name, "field 'mailName'");
    target.mailName = finder.castView(view, R.id.mail_name, "field 'mailName'");
    view = finder.findRequiredView(source, R.id.mail_department, "field 'deptAndTitle'");
    target.deptAndTitle = finder.castView(view, R.id.mail_department, "field 'deptAndTitle'");
    view = finder.findRequiredView(source, R.id.mailCheckBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.mailCheckBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.mail_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.mail_avatar, "field 'avatar'");
  }

  /**
   * Nulls every bound view so the holder does not keep the row views after unbinding.
   */
  @Override public void unbind(final T target) {
    target.mailName = null;
    target.deptAndTitle = null;
    target.checkBox = null;
    target.tvLetter = null;
    target.avatar = null;
  }
}
