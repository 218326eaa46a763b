package com.galnovex.cysatec.daily;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

// Generated code from Butter Knife. Do not modify!
public class ReportStatisticsDayFrament$$ViewBinder<T extends ReportStatisticsDayFrament> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the view; a missing id in the layout fails here instead of later as a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.ll_report_count, "field 'll_report_count'");
    target.ll_report_count = finder.castView(view, R.id.ll_report_count, "field 'll_report_count'");
    view = finder.findRequiredView(source, R.id.report_person, "field 'report_person'");
    target.report_person = finder.castView(view, R.id.report_person, "field 'report_person'");
    view = finder.findRequiredView(source, R.id.ll_report_person_title, "field 'll_report_person_title'");
    target.ll_report_person_title = finder.castView(view, R.id.ll_report_person_title, "field 'll_report_person_title'");
    view = finder.findRequiredView(source, R.id.recyclerView_handed, "field 'recyclerView_handed'");
    target.recyclerView_handed = finder.castView(view, R.id.recyclerView_handed, "field 'recyclerView_handed'");
    view = finder.findRequiredView(source, R.id.recyclerView_dealy, "field 'recyclerView_dealy'");
    target.recyclerView_dealy = finder.castView(view, R.id.recyclerView_dealy, "field 'recyclerView_dealy'");
    view = finder.findRequiredView(source, R.id.recyclerView_nohand, "field 'recyclerView_nohand'");
    target.recyclerView_nohand = finder.castView(view, R.id.recyclerView_nohand, "field 'recyclerView_nohand'");
    view = finder.findRequiredView(source, R.id.tv_should_num, "field 'tv_should_num'");
    target.tv_should_num = finder.castView(view, R.id.tv_should_num, "field 'tv_should_num'");
    view = finder.findRequiredView(source, R.id.tv_handed_num, "field 'tv_handed_num'");
    target.tv_handed_num = finder.castView(view, R.id.tv_handed_num, "field 'tv_handed_num'");
    view = finder.findRequiredView(source, R.id.tv_delay_num, "field 'tv_delay_num'");
    target.tv_delay_num = finder.castView(view, R.id.tv_delay_num, "field 'tv_delay_num'");
    view = finder.findRequiredView(source, R.id.tv_nohand_num, "field 'tv_nohand_num'");
    target.tv_nohand_num = finder.castView(view, R.id.tv_nohand_num, "field 'tv_nohand_num'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.daily_list_none, "field 'daily_list_none'");
    target.daily_list_none = finder.castView(view, R.id.daily_list_none, "field 'daily_list_none'");
    view = finder.findRequiredView(source, R.id.rl_shrik, "field 'rl_shrik'");
    target.rl_shrik = finder.castView(view, R.id.rl_shrik, "field 'rl_shrik'");
  }

  /**
   * Clears every bound view so the fragment holds no view references after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.calendarView = null;
    target.ll_report_count = null;
    target.report_person = null;
    target.ll_report_person_title = null;
    target.recyclerView_handed = null;
    target.recyclerView_dealy = null;
    target.recyclerView_nohand = null;
    target.tv_should_num = null;
    target.tv_handed_num = null;
    target.tv_delay_num = null;
    target.tv_nohand_num = null;
    target.tv_remind = null;
    target.tv_add = null;
    target.daily_list_none = null;
    target.rl_shrik = null;
  }
}
