package com.galnovex.cysatec.schedule.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CommonSearchLayout;

/**
 * Binds the three views to their fields; every id is required, so a layout missing one fails at
 * bind time.
 */
public class ScheduleCommonListFragment$$ViewBinder<T extends com.galnovex.cysatec.schedule.fragment.ScheduleCommonListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = (CommonSearchLayout) finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
  }

  /**
   * Clears the view references so the fragment holds no views after its view is gone.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.commonSearchLayout = null;
  }
}
