package com.galnovex.cysatec.customerhighsea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the count label and the list views of the reason layout. findRequiredView fails if any of
 * these ids is missing.
 */
public class TurnHighSeaReasonFragment$$ViewBinder<T extends TurnHighSeaReasonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.excess_customer_count_tv, "field 'excess_customer_count_tv'");
    target.excess_customer_count_tv = finder.castView(view, R.id.excess_customer_count_tv, "field 'excess_customer_count_tv'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the view references, so any use of them after this point throws.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.excess_customer_count_tv = null;
  }
}
