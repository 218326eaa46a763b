package com.galnovex.cysatec.newcustomer.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds both views by id; findRequiredView fails at bind time if the layout lacks either id.
 */
public class CustomerBusinessFragment$$ViewBinder<T extends com.galnovex.cysatec.newcustomer.detail.CustomerBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_business_listView, "field 'busListView'");
    target.busListView = finder.castView(view, R.id.customer_business_listView, "field 'busListView'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.busListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
