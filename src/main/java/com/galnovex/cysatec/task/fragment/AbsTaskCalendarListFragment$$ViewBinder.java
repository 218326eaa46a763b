package com.galnovex.cysatec.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class AbsTaskCalendarListFragment$$ViewBinder<T extends com.galnovex.cysatec.task.fragment.AbsTaskCalendarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, so all eight
    // views must exist in task_calendar_fragment.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'ckCalendarView'");
    target.ckCalendarView = finder.castView(view, R.id.calendarView, "field 'ckCalendarView'");
    view = finder.findRequiredView(source, R.id.today_task, "field 'todayTask'");
    target.todayTask = finder.castView(view, R.id.today_task, "field 'todayTask'");
    view = finder.findRequiredView(source, R.id.complete_task, "field 'completeTask'");
    target.completeTask = finder.castView(view, R.id.complete_task, "field 'completeTask'");
    view = finder.findRequiredView(source, R.id.unComplete_task, "field 'unCompleteTask'");
    target.unCompleteTask = finder.castView(view, R.id.unComplete_task, "field 'unCompleteTask'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
    view = finder.findRequiredView(source, R.id.ll_task_count, "field 'countLayout'");
    target.countLayout = finder.castView(view, R.id.ll_task_count, "field 'countLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls every view, so code that runs after the view is torn down must not touch
    // these fields.
    target.recyclerView = null;
    target.ckCalendarView = null;
    target.todayTask = null;
    target.completeTask = null;
    target.unCompleteTask = null;
    target.commonSearchLayout = null;
    target.countLayout = null;
    target.swipeRefreshLayout = null;
  }
}
