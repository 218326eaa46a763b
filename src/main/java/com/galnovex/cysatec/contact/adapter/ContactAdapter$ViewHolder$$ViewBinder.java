package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Butter Knife binder for the contact row holder; each id is looked up and cast to the field type.
 */
public class ContactAdapter$ViewHolder$$ViewBinder<T extends ContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the seven ids is required, so a layout without one fails when the row is bound, not
    // later when it is used.
    view = finder.findRequiredView(source, R.id.contact_avatar, "field 'contactPhoto'");
    target.contactPhoto = finder.castView(view, R.id.contact_avatar, "field 'contactPhoto'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_department_and_title, "field 'deptAndTitle'");
    target.deptAndTitle = finder.castView(view, R.id.contact_department_and_title, "field 'deptAndTitle'");
    view = finder.findRequiredView(source, R.id.contact_company, "field 'company'");
    target.company = finder.castView(view, R.id.contact_company, "field 'company'");
    view = finder.findRequiredView(source, R.id.contact_call, "field 'img_callphone'");
    target.img_callphone = finder.castView(view, R.id.contact_call, "field 'img_callphone'");
    view = finder.findRequiredView(source, R.id.contact_send, "field 'img_sendMessage'");
    target.img_sendMessage = finder.castView(view, R.id.contact_send, "field 'img_sendMessage'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
  }

  /**
   * Clearing the fields releases the row views after unbind; using the holder afterwards throws
   * NullPointerException.
   */
  @Override public void unbind(final T target) {
    target.contactPhoto = null;
    target.contactName = null;
    target.deptAndTitle = null;
    target.company = null;
    target.img_callphone = null;
    target.img_sendMessage = null;
    target.tvLetter = null;
  }
}
