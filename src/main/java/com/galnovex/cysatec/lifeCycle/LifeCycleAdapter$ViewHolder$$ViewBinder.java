package com.galnovex.cysatec.lifeCycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the six row views of one list item by id; each must exist in the item layout.
 */
public class LifeCycleAdapter$ViewHolder$$ViewBinder<T extends LifeCycleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_customer, "field 'ivCustomer'");
    target.ivCustomer = finder.castView(view, R.id.iv_customer, "field 'ivCustomer'");
    view = finder.findRequiredView(source, R.id.tv_img_number, "field 'tvImgNumber'");
    target.tvImgNumber = finder.castView(view, R.id.tv_img_number, "field 'tvImgNumber'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer'");
    target.tvCustomer = finder.castView(view, R.id.tv_customer, "field 'tvCustomer'");
    view = finder.findRequiredView(source, R.id.tv_customer_desc, "field 'tvCustomerDesc'");
    target.tvCustomerDesc = finder.castView(view, R.id.tv_customer_desc, "field 'tvCustomerDesc'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
    target.tvPercent = finder.castView(view, R.id.tv_percent, "field 'tvPercent'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  /**
   * Releases the row view references when unbinding.
   */
  @Override public void unbind(T target) {
    target.ivCustomer = null;
    target.tvImgNumber = null;
    target.tvCustomer = null;
    target.tvCustomerDesc = null;
    target.tvPercent = null;
    target.tvNumber = null;
  }
}
