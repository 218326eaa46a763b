package com.galnovex.cysatec.business.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Each field is looked up as a required view, so a layout lacking one of these ids fails at bind
 * time rather than leaving a null field.
 */
public class BusinessListAdapter$BusinessViewHolder$$ViewBinder<T extends BusinessListAdapter.BusinessViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bussName, "field 'bussName'");
    target.bussName = finder.castView(view, R.id.bussName, "field 'bussName'");
    view = finder.findRequiredView(source, R.id.bussStage, "field 'bussStage'");
    target.bussStage = finder.castView(view, R.id.bussStage, "field 'bussStage'");
    view = finder.findRequiredView(source, R.id.bussCompany, "field 'bussCompany'");
    target.bussCompany = finder.castView(view, R.id.bussCompany, "field 'bussCompany'");
    view = finder.findRequiredView(source, R.id.bussMoney, "field 'bussMoney'");
    target.bussMoney = finder.castView(view, R.id.bussMoney, "field 'bussMoney'");
    view = finder.findRequiredView(source, R.id.business_list_item_status, "field 'business_list_item_status'");
    target.business_list_item_status = finder.castView(view, R.id.business_list_item_status, "field 'business_list_item_status'");
  }

  /**
   * Clears every bound field so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.bussName = null;
    target.bussStage = null;
    target.bussCompany = null;
    target.bussMoney = null;
    target.business_list_item_status = null;
  }
}
