package com.galnovex.cysatec.schedule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CKCalendarView;
import com.galnovex.cysatec.view.CommonSearchLayout;

/**
 * Binds the four required views to the fragment; a missing id fails in findRequiredView.
 */
public class ScheduleCalendarListFragment$$ViewBinder<T extends ScheduleCalendarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'ckCalendarView'");
    target.ckCalendarView = finder.castView(view, R.id.calendarView, "field 'ckCalendarView'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
    view = finder.findRequiredView(source, R.id.ll_task_count, "field 'countLayout'");
    target.countLayout = finder.castView(view, R.id.ll_task_count, "field 'countLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ckCalendarView = null;
    target.commonSearchLayout = null;
    target.countLayout = null;
  }
}
