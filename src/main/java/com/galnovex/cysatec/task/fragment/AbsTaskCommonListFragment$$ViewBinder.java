package com.galnovex.cysatec.task.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CommonSearchLayout;

public class AbsTaskCommonListFragment$$ViewBinder<T extends AbsTaskCommonListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id and cast to its type; a view missing from the layout fails at
   * bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
  }

  /**
   * Clearing the references stops the fragment holding views after its view is destroyed; any
   * callback that runs after this would find them null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.commonSearchLayout = null;
  }
}
