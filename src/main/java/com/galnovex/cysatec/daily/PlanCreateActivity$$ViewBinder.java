package com.galnovex.cysatec.daily;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder that fills the annotated view fields of the activity from the layout and clears them
 * again.
 */
public class PlanCreateActivity$$ViewBinder<T extends PlanCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must find its id or binding fails. The string names the field for that error. A
    // view that is missing from the layout or has the wrong type is reported at bind time instead
    // of causing a later NullPointerException.
    view = finder.findRequiredView(source, R.id.left, "field 'preStep'");
    target.preStep = finder.castView(view, R.id.left, "field 'preStep'");
    view = finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = finder.castView(view, R.id.middle, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'ensure'");
    target.ensure = finder.castView(view, R.id.right, "field 'ensure'");
    view = finder.findRequiredView(source, R.id.iv_daily_calendar, "field 'ivDailyCalendar'");
    target.ivDailyCalendar = finder.castView(view, R.id.iv_daily_calendar, "field 'ivDailyCalendar'");
    view = finder.findRequiredView(source, R.id.iv_daily_seerange, "field 'ivDailySeeRange'");
    target.ivDailySeeRange = finder.castView(view, R.id.iv_daily_seerange, "field 'ivDailySeeRange'");
    view = finder.findRequiredView(source, R.id.iv_daily_voice, "field 'ivDailyVoice'");
    target.ivDailyVoice = finder.castView(view, R.id.iv_daily_voice, "field 'ivDailyVoice'");
    view = finder.findRequiredView(source, R.id.tv_daily_date, "field 'tvDailyDate'");
    target.tvDailyDate = finder.castView(view, R.id.tv_daily_date, "field 'tvDailyDate'");
    view = finder.findRequiredView(source, R.id.tv_daily_seerange, "field 'tvDailySeeRange'");
    target.tvDailySeeRange = finder.castView(view, R.id.tv_daily_seerange, "field 'tvDailySeeRange'");
    view = finder.findRequiredView(source, R.id.ll_daily_leader_visible, "field 'll_leader_visible'");
    target.ll_leader_visible = finder.castView(view, R.id.ll_daily_leader_visible, "field 'll_leader_visible'");
    view = finder.findRequiredView(source, R.id.tv_daily_leader_visible, "field 'tv_daily_leader_visible'");
    target.tv_daily_leader_visible = finder.castView(view, R.id.tv_daily_leader_visible, "field 'tv_daily_leader_visible'");
    view = finder.findRequiredView(source, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    target.iv_leader_visible = finder.castView(view, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    view = finder.findRequiredView(source, R.id.et_daily_create, "field 'etDailyCreate'");
    target.etDailyCreate = finder.castView(view, R.id.et_daily_create, "field 'etDailyCreate'");
    view = finder.findRequiredView(source, R.id.ll_report_task, "field 'll_report_task'");
    target.ll_report_task = finder.castView(view, R.id.ll_report_task, "field 'll_report_task'");
    view = finder.findRequiredView(source, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    target.tvReportMoreTask = finder.castView(view, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    view = finder.findRequiredView(source, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    target.tvReportTaskList = finder.castView(view, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
  }

  /**
   * Clears every bound view so the activity no longer holds its view hierarchy. The fields must
   * not be used after this call.
   */
  @Override public void unbind(T target) {
    target.preStep = null;
    target.title = null;
    target.ensure = null;
    target.ivDailyCalendar = null;
    target.ivDailySeeRange = null;
    target.ivDailyVoice = null;
    target.tvDailyDate = null;
    target.tvDailySeeRange = null;
    target.ll_leader_visible = null;
    target.tv_daily_leader_visible = null;
    target.iv_leader_visible = null;
    target.etDailyCreate = null;
    target.ll_report_task = null;
    target.tvReportMoreTask = null;
    target.tvReportTaskList = null;
  }
}
