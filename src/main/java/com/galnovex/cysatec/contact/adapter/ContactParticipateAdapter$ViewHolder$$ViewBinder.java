package com.galnovex.cysatec.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Binds each ViewHolder field to its view by id; a missing id fails at bind time.
 */
public class ContactParticipateAdapter$ViewHolder$$ViewBinder<T extends ContactParticipateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.participate_avatar, "field 'contactPhoto'");
    target.contactPhoto = finder.castView(view, R.id.participate_avatar, "field 'contactPhoto'");
    view = finder.findRequiredView(source, R.id.participate_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.participate_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.participate_department_and_title, "field 'deptAndTitle'");
    target.deptAndTitle = finder.castView(view, R.id.participate_department_and_title, "field 'deptAndTitle'");
    view = finder.findRequiredView(source, R.id.participate_call, "field 'img_callphone'");
    target.img_callphone = finder.castView(view, R.id.participate_call, "field 'img_callphone'");
    view = finder.findRequiredView(source, R.id.participate_send, "field 'img_sendMessage'");
    target.img_sendMessage = finder.castView(view, R.id.participate_send, "field 'img_sendMessage'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.item_title, "field 'tvLetter'");
  }

  /**
   * Clears every bound field so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.contactPhoto = null;
    target.contactName = null;
    target.deptAndTitle = null;
    target.img_callphone = null;
    target.img_sendMessage = null;
    target.tvLetter = null;
  }
}
