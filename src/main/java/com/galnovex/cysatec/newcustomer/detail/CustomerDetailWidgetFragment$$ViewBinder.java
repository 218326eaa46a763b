package com.galnovex.cysatec.newcustomer.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class CustomerDetailWidgetFragment$$ViewBinder<T extends CustomerDetailWidgetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; binding fails at once if either id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_content, "field 'recy_content'");
    target.recy_content = finder.castView(view, R.id.recy_content, "field 'recy_content'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears both view references so the fragment does not hold them after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.recy_content = null;
    target.mSwipeRefreshLayout = null;
  }
}
