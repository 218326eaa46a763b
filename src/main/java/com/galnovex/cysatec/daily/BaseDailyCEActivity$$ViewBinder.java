package com.galnovex.cysatec.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.CustomEditText;

public class BaseDailyCEActivity$$ViewBinder<T extends BaseDailyCEActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, so every view bound here must
   * exist in every layout a subclass inflates. castView fails when the view's class does not match
   * the field type. The order does not matter; each pair of lines stands alone.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Title bar: left is cancel, middle is the title, right is the "next step" button handled in
    // onClick.
    view = finder.findRequiredView(source, R.id.left, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.left, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = finder.castView(view, R.id.middle, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'ensure'");
    target.ensure = finder.castView(view, R.id.right, "field 'ensure'");
    // Controls for the date, the share range, voice input and the leader toggle. Their listeners
    // are only attached by initView when no report was passed in.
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
    view = finder.findRequiredView(source, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    target.iv_leader_visible = finder.castView(view, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    // The summary editor, whose text is capped at 5000 characters by initView.
    view = finder.findRequiredView(source, R.id.et_daily_create, "field 'etDailyCreate'");
    target.etDailyCreate = finder.castView(view, R.id.et_daily_create, "field 'etDailyCreate'");
    view = finder.findRequiredView(source, R.id.summary_table, "field 'summary_table'");
    target.summary_table = finder.castView(view, R.id.summary_table, "field 'summary_table'");
    view = finder.findRequiredView(source, R.id.ll_reload, "field 'llReload'");
    target.llReload = finder.castView(view, R.id.ll_reload, "field 'llReload'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    // Statistic rows. Their ids are checked in onClick, so changing an id here means changing the
    // switch cases too.
    view = finder.findRequiredView(source, R.id.deal_rl, "field 'deal_rl'");
    target.deal_rl = finder.castView(view, R.id.deal_rl, "field 'deal_rl'");
    view = finder.findRequiredView(source, R.id.payment_rl, "field 'payment_rl'");
    target.payment_rl = finder.castView(view, R.id.payment_rl, "field 'payment_rl'");
    view = finder.findRequiredView(source, R.id.newcustomer_rl, "field 'new_customer_rl'");
    target.new_customer_rl = finder.castView(view, R.id.newcustomer_rl, "field 'new_customer_rl'");
    view = finder.findRequiredView(source, R.id.visitcustomer_rl, "field 'visit_customer_rl'");
    target.visit_customer_rl = finder.castView(view, R.id.visitcustomer_rl, "field 'visit_customer_rl'");
    view = finder.findRequiredView(source, R.id.newbussiness_rl, "field 'new_business_rl'");
    target.new_business_rl = finder.castView(view, R.id.newbussiness_rl, "field 'new_business_rl'");
    view = finder.findRequiredView(source, R.id.develop_bussiness_rl, "field 'develop_business_rl'");
    target.develop_business_rl = finder.castView(view, R.id.develop_bussiness_rl, "field 'develop_business_rl'");
    view = finder.findRequiredView(source, R.id.win_bussiness_rl, "field 'win_business_rl'");
    target.win_business_rl = finder.castView(view, R.id.win_bussiness_rl, "field 'win_business_rl'");
    view = finder.findRequiredView(source, R.id.lost_bussiness_rl, "field 'lost_business_rl'");
    target.lost_business_rl = finder.castView(view, R.id.lost_bussiness_rl, "field 'lost_business_rl'");
    view = finder.findRequiredView(source, R.id.new_contact_rl, "field 'new_contact_rl'");
    target.new_contact_rl = finder.castView(view, R.id.new_contact_rl, "field 'new_contact_rl'");
    view = finder.findRequiredView(source, R.id.call_contact_rl, "field 'call_contact_rl'");
    target.call_contact_rl = finder.castView(view, R.id.call_contact_rl, "field 'call_contact_rl'");
    view = finder.findRequiredView(source, R.id.record_rl, "field 'record_rl'");
    target.record_rl = finder.castView(view, R.id.record_rl, "field 'record_rl'");
    view = finder.findRequiredView(source, R.id.dynamic_rl, "field 'dynamic_rl'");
    target.dynamic_rl = finder.castView(view, R.id.dynamic_rl, "field 'dynamic_rl'");
    view = finder.findRequiredView(source, R.id.trace_rl, "field 'trace_rl'");
    target.trace_rl = finder.castView(view, R.id.trace_rl, "field 'trace_rl'");
    // Task section. The containers are also the click targets that settingViewValue enables only
    // for non-zero counts.
    view = finder.findRequiredView(source, R.id.ll_report_task, "field 'll_report_task'");
    target.ll_report_task = finder.castView(view, R.id.ll_report_task, "field 'll_report_task'");
    view = finder.findRequiredView(source, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    target.tvReportMoreTask = finder.castView(view, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    view = finder.findRequiredView(source, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    target.tvReportTaskList = finder.castView(view, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    view = finder.findRequiredView(source, R.id.rl_report_summary, "field 'rl_report_summary'");
    target.rl_report_summary = finder.castView(view, R.id.rl_report_summary, "field 'rl_report_summary'");
    // Value labels whose text onClick reads back to decide whether to navigate.
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.tv_newcustomer, "field 'tv_new_customer'");
    target.tv_new_customer = finder.castView(view, R.id.tv_newcustomer, "field 'tv_new_customer'");
    view = finder.findRequiredView(source, R.id.tv_visitcustomer, "field 'tv_visit_customer'");
    target.tv_visit_customer = finder.castView(view, R.id.tv_visitcustomer, "field 'tv_visit_customer'");
    view = finder.findRequiredView(source, R.id.tv_newbuss, "field 'tv_new_buss'");
    target.tv_new_buss = finder.castView(view, R.id.tv_newbuss, "field 'tv_new_buss'");
    view = finder.findRequiredView(source, R.id.tv_developbuss, "field 'tv_develop_buss'");
    target.tv_develop_buss = finder.castView(view, R.id.tv_developbuss, "field 'tv_develop_buss'");
    view = finder.findRequiredView(source, R.id.tv_winbuss, "field 'tv_win_buss'");
    target.tv_win_buss = finder.castView(view, R.id.tv_winbuss, "field 'tv_win_buss'");
    view = finder.findRequiredView(source, R.id.tv_lostbuss, "field 'tv_lost_buss'");
    target.tv_lost_buss = finder.castView(view, R.id.tv_lostbuss, "field 'tv_lost_buss'");
    view = finder.findRequiredView(source, R.id.tv_newcontact, "field 'tv_new_contact'");
    target.tv_new_contact = finder.castView(view, R.id.tv_newcontact, "field 'tv_new_contact'");
    view = finder.findRequiredView(source, R.id.tv_callcontact, "field 'tv_call_contact'");
    target.tv_call_contact = finder.castView(view, R.id.tv_callcontact, "field 'tv_call_contact'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view = finder.findRequiredView(source, R.id.tv_trace, "field 'tvTrace'");
    target.tvTrace = finder.castView(view, R.id.tv_trace, "field 'tvTrace'");
    view = finder.findRequiredView(source, R.id.task_new_value, "field 'task_new_value'");
    target.task_new_value = finder.castView(view, R.id.task_new_value, "field 'task_new_value'");
    view = finder.findRequiredView(source, R.id.task_todo_value, "field 'task_todo_value'");
    target.task_todo_value = finder.castView(view, R.id.task_todo_value, "field 'task_todo_value'");
    view = finder.findRequiredView(source, R.id.task_done_value, "field 'task_done_value'");
    target.task_done_value = finder.castView(view, R.id.task_done_value, "field 'task_done_value'");
    view = finder.findRequiredView(source, R.id.task_new_rl, "field 'task_new_rl'");
    target.task_new_rl = finder.castView(view, R.id.task_new_rl, "field 'task_new_rl'");
    view = finder.findRequiredView(source, R.id.task_done_rl, "field 'task_done_rl'");
    target.task_done_rl = finder.castView(view, R.id.task_done_rl, "field 'task_done_rl'");
    view = finder.findRequiredView(source, R.id.task_todo_rl, "field 'task_todo_rl'");
    target.task_todo_rl = finder.castView(view, R.id.task_todo_rl, "field 'task_todo_rl'");
  }

  /**
   * Clears every bound field so views are not held after unbinding. Any access to these fields
   * afterwards throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.title = null;
    target.ensure = null;
    target.ivDailyCalendar = null;
    target.ivDailySeeRange = null;
    target.ivDailyVoice = null;
    target.tvDailyDate = null;
    target.tvDailySeeRange = null;
    target.ll_leader_visible = null;
    target.iv_leader_visible = null;
    target.etDailyCreate = null;
    target.summary_table = null;
    target.llReload = null;
    target.tvReload = null;
    target.deal_rl = null;
    target.payment_rl = null;
    target.new_customer_rl = null;
    target.visit_customer_rl = null;
    target.new_business_rl = null;
    target.develop_business_rl = null;
    target.win_business_rl = null;
    target.lost_business_rl = null;
    target.new_contact_rl = null;
    target.call_contact_rl = null;
    target.record_rl = null;
    target.dynamic_rl = null;
    target.trace_rl = null;
    target.ll_report_task = null;
    target.tvReportMoreTask = null;
    target.tvReportTaskList = null;
    target.rl_report_summary = null;
    target.tvDeal = null;
    target.tvPayment = null;
    target.tv_new_customer = null;
    target.tv_visit_customer = null;
    target.tv_new_buss = null;
    target.tv_develop_buss = null;
    target.tv_win_buss = null;
    target.tv_lost_buss = null;
    target.tv_new_contact = null;
    target.tv_call_contact = null;
    target.tvRecord = null;
    target.tvDynamic = null;
    target.tvTrace = null;
    target.task_new_value = null;
    target.task_todo_value = null;
    target.task_done_value = null;
    target.task_new_rl = null;
    target.task_done_rl = null;
    target.task_todo_rl = null;
  }
}
