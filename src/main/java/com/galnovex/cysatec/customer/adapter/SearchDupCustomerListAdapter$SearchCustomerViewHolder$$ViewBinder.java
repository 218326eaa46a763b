package com.galnovex.cysatec.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the three holder fields to views by id. Every id must exist in the row layout.
 */
public class SearchDupCustomerListAdapter$SearchCustomerViewHolder$$ViewBinder<T extends com.galnovex.cysatec.customer.adapter.SearchDupCustomerListAdapter.SearchCustomerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing, and the message names the field.
        view = finder.findRequiredView(source, R.id.customer_avatar, "field 'customer_avatar'");
        target.customer_avatar = finder.castView(view, R.id.customer_avatar, "field 'customer_avatar'");
        view = finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
        target.customerName = finder.castView(view, R.id.customerName, "field 'customerName'");
        view = finder.findRequiredView(source, R.id.customerTime, "field 'customerTime'");
        target.customerTime = finder.castView(view, R.id.customerTime, "field 'customerTime'");
    }

    /**
     * Clears the references so the holder no longer holds on to the views.
     */
    @Override
    public void unbind(T target) {
        target.customer_avatar = null;
        target.customerName = null;
        target.customerTime = null;
    }
}
