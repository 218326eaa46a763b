package com.galnovex.cysatec.task.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Connects each bound field of the activity to its view in the task_list_briefreport_fragment
 * layout.
 */
public class TaskBriefReportActivity$$ViewBinder<T extends com.galnovex.cysatec.task.activity.TaskBriefReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; if an id is missing from the layout, binding fails and names the
    // field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // Casts to the field's declared type, so a layout view of another type fails here and not when
    // it is used later.
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.customerTitle, "field 'customerTitle'");
    target.customerTitle = finder.castView(view, R.id.customerTitle, "field 'customerTitle'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
    view = finder.findRequiredView(source, R.id.customerBack, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.customerBack, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.customerAdd, "field 'firstImage'");
    target.firstImage = finder.castView(view, R.id.customerAdd, "field 'firstImage'");
    view = finder.findRequiredView(source, R.id.customerMap, "field 'secondImage'");
    target.secondImage = finder.castView(view, R.id.customerMap, "field 'secondImage'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.customerTitle = null;
    target.commonSearchLayout = null;
    target.backImage = null;
    target.firstImage = null;
    target.secondImage = null;
  }
}
