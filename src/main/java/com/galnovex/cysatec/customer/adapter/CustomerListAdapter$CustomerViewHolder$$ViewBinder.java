package com.galnovex.cysatec.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each field of CustomerViewHolder to its view id; a missing id in the layout fails in
 * findRequiredView.
 */
public class CustomerListAdapter$CustomerViewHolder$$ViewBinder<T extends CustomerListAdapter.CustomerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found and then cast in pairs; the string names the field so a failure message
    // points at it.
    view = finder.findRequiredView(source, R.id.customer_avatar, "field 'customer_avatar'");
    target.customer_avatar = finder.castView(view, R.id.customer_avatar, "field 'customer_avatar'");
    view = finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.customerName, "field 'customerName'");
    view = finder.findRequiredView(source, R.id.customerAddress, "field 'customerAddress'");
    target.customerAddress = finder.castView(view, R.id.customerAddress, "field 'customerAddress'");
    view = finder.findRequiredView(source, R.id.customerTime, "field 'customerTime'");
    target.customerTime = finder.castView(view, R.id.customerTime, "field 'customerTime'");
    view = finder.findRequiredView(source, R.id.customerOwnerName, "field 'customerOwnerName'");
    target.customerOwnerName = finder.castView(view, R.id.customerOwnerName, "field 'customerOwnerName'");
  }

  /**
   * Clears every bound field so the holder no longer references the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.customer_avatar = null;
    target.customerName = null;
    target.customerAddress = null;
    target.customerTime = null;
    target.customerOwnerName = null;
  }
}
