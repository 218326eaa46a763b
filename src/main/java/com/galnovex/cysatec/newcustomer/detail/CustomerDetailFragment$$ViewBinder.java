package com.galnovex.cysatec.newcustomer.detail;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the radio group that picks the detail section; it fails at bind time if the id is missing
 * from the layout.
 */
public class CustomerDetailFragment$$ViewBinder<T extends com.galnovex.cysatec.newcustomer.detail.CustomerDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_detail_group, "field 'gr_detail'");
    target.gr_detail = finder.castView(view, R.id.customer_detail_group, "field 'gr_detail'");
  }

  @Override
  public void unbind(T target) {
    target.gr_detail = null;
  }
}
