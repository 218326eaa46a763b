package com.galnovex.cysatec.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * ButterKnife binder that fills and clears tv_business_item_name on the holder.
 */
public class BusinessClassListAdapter$BusinessClassViewHolder$$ViewBinder<T extends BusinessClassListAdapter.BusinessClassViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the layout has no tv_business_item_name.
		view = finder.findRequiredView(source, R.id.tv_business_item_name, "field 'tv_business_item_name'");
		target.tv_business_item_name = finder.castView(view, R.id.tv_business_item_name, "field 'tv_business_item_name'");
	}

	@Override
	public void unbind(T target) {
		// Drops the view reference so the holder no longer holds on to it.
		target.tv_business_item_name = null;
	}
}
