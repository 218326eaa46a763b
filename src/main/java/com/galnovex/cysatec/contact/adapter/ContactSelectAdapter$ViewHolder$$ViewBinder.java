package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Butter Knife binder for the selection row holder.
 */
public class ContactSelectAdapter$ViewHolder$$ViewBinder<T extends ContactSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five ids must exist in contact_choose_list_item or binding fails.
    view = finder.findRequiredView(source, R.id.contact_avatar, "field 'contactPhoto'");
    target.contactPhoto = finder.castView(view, R.id.contact_avatar, "field 'contactPhoto'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_department_and_title, "field 'deptAndTitle'");
    target.deptAndTitle = finder.castView(view, R.id.contact_department_and_title, "field 'deptAndTitle'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.mailCheckBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.mailCheckBox, "field 'checkBox'");
  }

  /**
   * Drops the view references when the holder is unbound.
   */
  @Override public void unbind(final T target) {
    target.contactPhoto = null;
    target.contactName = null;
    target.deptAndTitle = null;
    target.tvLetter = null;
    target.checkBox = null;
  }
}
