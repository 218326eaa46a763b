package com.galnovex.cysatec.personalCenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Binds each ViewHolder field to its view id and fails when a required view is missing from the
 * inflated layout.
 */
public class SearchBusinessContactsListAdapter$ViewHolder$$ViewBinder<T extends SearchBusinessContactsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and castView throws when the view type
    // differs, so the layout must contain these exact ids and types.
    view = finder.findRequiredView(source, R.id.contact_avatar, "field 'contactPhoto'");
    target.contactPhoto = (CircleImageView) finder.castView(view, R.id.contact_avatar, "field 'contactPhoto'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = (TextView) finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_company, "field 'company'");
    target.company = (TextView) finder.castView(view, R.id.contact_company, "field 'company'");
    view = finder.findRequiredView(source, R.id.contact_call, "field 'img_callphone'");
    target.img_callphone = (ImageView) finder.castView(view, R.id.contact_call, "field 'img_callphone'");
    view = finder.findRequiredView(source, R.id.contact_send, "field 'img_sendMessage'");
    target.img_sendMessage = (ImageView) finder.castView(view, R.id.contact_send, "field 'img_sendMessage'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.catalog, "field 'tvLetter'");
  }

  /**
   * Nulls every bound field so the holder no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.contactPhoto = null;
    target.contactName = null;
    target.company = null;
    target.img_callphone = null;
    target.img_sendMessage = null;
    target.tvLetter = null;
  }
}
