package com.galnovex.cysatec.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class CustomerServiceGuideActivity$$ViewBinder<T extends CustomerServiceGuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; a layout without either id fails when binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_service_guide_layout, "field 'customer_service_guide_layout'");
    target.customer_service_guide_layout = finder.castView(view, R.id.customer_service_guide_layout, "field 'customer_service_guide_layout'");
    view = finder.findRequiredView(source, R.id.customer_service, "field 'customer_service'");
    target.customer_service = finder.castView(view, R.id.customer_service, "field 'customer_service'");
  }

  /**
   * Drops the view references when the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.customer_service_guide_layout = null;
    target.customer_service = null;
  }
}
