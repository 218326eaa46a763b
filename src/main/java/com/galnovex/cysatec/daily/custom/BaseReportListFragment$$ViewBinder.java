package com.galnovex.cysatec.daily.custom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the five required views by id. findRequiredView fails when the layout lacks any of them,
 * so every layout a subclass returns must contain all five ids.
 */
public class BaseReportListFragment$$ViewBinder<T extends BaseReportListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buld, "field 'tv_buld'");
    target.tv_buld = finder.castView(view, R.id.tv_buld, "field 'tv_buld'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dailyButton, "field 'dailyButton'");
    target.dailyButton = finder.castView(view, R.id.dailyButton, "field 'dailyButton'");
    view = finder.findRequiredView(source, R.id.daily_list_none, "field 'daily_list_none'");
    target.daily_list_none = finder.castView(view, R.id.daily_list_none, "field 'daily_list_none'");
  }

  /**
   * Clears the same five fields, after which the fragment code's null checks on swipeRefreshLayout
   * matter.
   */
  @Override public void unbind(T target) {
    target.tv_buld = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.dailyButton = null;
    target.daily_list_none = null;
  }
}
