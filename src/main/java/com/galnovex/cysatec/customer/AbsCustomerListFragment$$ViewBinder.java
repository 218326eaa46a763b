package com.galnovex.cysatec.customer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class AbsCustomerListFragment$$ViewBinder<T extends AbsCustomerListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.customerSearchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.customerSearchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.customer_create, "field 'createCustomerLayout'");
    target.createCustomerLayout = finder.castView(view, R.id.customer_create, "field 'createCustomerLayout'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'contactHint'");
    target.contactHint = finder.castView(view, R.id.tv_tip, "field 'contactHint'");
  }

  /**
   * Nulls the views so the fragment does not hold onto a destroyed view hierarchy. Code that runs
   * after unbind must not touch these fields.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.searchEditText = null;
    target.tvCancel = null;
    target.searchLayout = null;
    target.createCustomerLayout = null;
    target.contactHint = null;
  }
}
