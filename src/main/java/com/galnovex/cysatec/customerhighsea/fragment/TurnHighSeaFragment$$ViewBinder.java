package com.galnovex.cysatec.customerhighsea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the three views of the fragment layout. findRequiredView fails if any of these ids is
 * missing from the inflated view.
 */
public class TurnHighSeaFragment$$ViewBinder<T extends TurnHighSeaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.excess_customer_tv, "field 'excessCustomerTv'");
    target.excessCustomerTv = finder.castView(view, R.id.excess_customer_tv, "field 'excessCustomerTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding the views after unbinding. Touching them
    // later throws.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.excessCustomerTv = null;
  }
}
