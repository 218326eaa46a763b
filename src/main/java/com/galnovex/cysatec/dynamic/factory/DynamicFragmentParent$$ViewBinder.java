package com.galnovex.cysatec.dynamic.factory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class DynamicFragmentParent$$ViewBinder<T extends  DynamicFragmentParent> implements ButterKnife.ViewBinder<T> {

  /**
   * Missing views throw through findRequiredView, so the layout must contain both ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicListView, "field 'dynamicListView'");
    target.dynamicListView = finder.castView(view, R.id.dynamicListView, "field 'dynamicListView'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * The fields are cleared so that the fragment does not keep views after the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.dynamicListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
