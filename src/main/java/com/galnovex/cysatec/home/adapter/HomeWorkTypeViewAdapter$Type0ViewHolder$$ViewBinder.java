package com.galnovex.cysatec.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * ButterKnife binder for the shortcut panel holder. Each tile is looked up by id from the inflated
 * row and cast to RelativeLayout.
 */
public class HomeWorkTypeViewAdapter$Type0ViewHolder$$ViewBinder<T extends HomeWorkTypeViewAdapter.Type0ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so new_home_work_item must contain all thirteen
    // tiles.
    view = finder.findRequiredView(source, R.id.rel_task_work, "field 'rel_task_work'");
    target.rel_task_work = finder.<RelativeLayout>castView(view, R.id.rel_task_work, "field 'rel_task_work'");
    view = finder.findRequiredView(source, R.id.rel_visit_plan_work, "field 'rel_visit_plan_work'");
    target.rel_visit_plan_work = finder.<RelativeLayout>castView(view, R.id.rel_visit_plan_work, "field 'rel_visit_plan_work'");
    view = finder.findRequiredView(source, R.id.rel_schedule_work, "field 'rel_schedule_work'");
    target.rel_schedule_work = finder.<RelativeLayout>castView(view, R.id.rel_schedule_work, "field 'rel_schedule_work'");
    view = finder.findRequiredView(source, R.id.rel_field_personnel_work, "field 'rel_field_personnel_work'");
    target.rel_field_personnel_work = finder.<RelativeLayout>castView(view, R.id.rel_field_personnel_work, "field 'rel_field_personnel_work'");
    view = finder.findRequiredView(source, R.id.rel_punch_the_clock_work, "field 'rel_punch_the_clock_work'");
    target.rel_punch_the_clock_work = finder.<RelativeLayout>castView(view, R.id.rel_punch_the_clock_work, "field 'rel_punch_the_clock_work'");
    view = finder.findRequiredView(source, R.id.rel_track_work, "field 'rel_track_work'");
    target.rel_track_work = finder.<RelativeLayout>castView(view, R.id.rel_track_work, "field 'rel_track_work'");
    view = finder.findRequiredView(source, R.id.rel_briefing_work, "field 'rel_briefing_work'");
    target.rel_briefing_work = finder.<RelativeLayout>castView(view, R.id.rel_briefing_work, "field 'rel_briefing_work'");
    view = finder.findRequiredView(source, R.id.rel_sales_library_work, "field 'rel_sales_library_work'");
    target.rel_sales_library_work = finder.<RelativeLayout>castView(view, R.id.rel_sales_library_work, "field 'rel_sales_library_work'");
    view = finder.findRequiredView(source, R.id.rel_wck_work, "field 'rel_wck_work'");
    target.rel_wck_work = finder.<RelativeLayout>castView(view, R.id.rel_wck_work, "field 'rel_wck_work'");
    view = finder.findRequiredView(source, R.id.rel_ckhr_work, "field 'rel_ckhr_work'");
    target.rel_ckhr_work = finder.<RelativeLayout>castView(view, R.id.rel_ckhr_work, "field 'rel_ckhr_work'");
    view = finder.findRequiredView(source, R.id.rel_business_inquiry_work, "field 'rel_business_inquiry_work'");
    target.rel_business_inquiry_work = finder.<RelativeLayout>castView(view, R.id.rel_business_inquiry_work, "field 'rel_business_inquiry_work'");
    view = finder.findRequiredView(source, R.id.rel_stroke_planning_work, "field 'rel_stroke_planning_work'");
    target.rel_stroke_planning_work = finder.<RelativeLayout>castView(view, R.id.rel_stroke_planning_work, "field 'rel_stroke_planning_work'");
    view = finder.findRequiredView(source, R.id.rel_bus_inquiry_work, "field 'rel_bus_inquiry_work'");
    target.rel_bus_inquiry_work = finder.<RelativeLayout>castView(view, R.id.rel_bus_inquiry_work, "field 'rel_bus_inquiry_work'");
  }

  /**
   * Clears every bound field so the holder no longer refers to the row's views once unbinding is
   * done.
   */
  @Override public void unbind(T target) {
    target.rel_task_work = null;
    target.rel_visit_plan_work = null;
    target.rel_schedule_work = null;
    target.rel_field_personnel_work = null;
    target.rel_punch_the_clock_work = null;
    target.rel_track_work = null;
    target.rel_briefing_work = null;
    target.rel_sales_library_work = null;
    target.rel_wck_work = null;
    target.rel_ckhr_work = null;
    target.rel_business_inquiry_work = null;
    target.rel_stroke_planning_work = null;
    target.rel_bus_inquiry_work = null;
  }
}
