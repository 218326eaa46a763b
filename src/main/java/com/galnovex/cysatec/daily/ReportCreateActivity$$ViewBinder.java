package com.galnovex.cysatec.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.CustomEditText;

/**
 * Each field is looked up by its resource id on the given source and assigned straight onto the
 * target. The target type is ReportCreateActivity or a subclass of it, so every field listed must
 * stay accessible to this class and not be private.
 */
public class ReportCreateActivity$$ViewBinder<T extends com.galnovex.cysatec.daily.ReportCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; each view is assigned to its field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with an exception when the id is missing from the inflated layout.
    // Every id bound below must therefore exist in the layout returned by getInflateLayout, or the
    // screen fails while binding.
    view = (View) finder.findRequiredView(source, R.id.left, "field 'cancel'");
    // castView reports a descriptive error naming the field when the view's class does not match
    // the declared field type. Changing a layout widget's type requires changing the field type
    // too, otherwise the cast fails at runtime instead of at build time.
    target.cancel = (TextView) finder.castView(view, R.id.left, "field 'cancel'");
    view = (View) finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.middle, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.right, "field 'ensure'");
    target.ensure = (TextView) finder.castView(view, R.id.right, "field 'ensure'");
    view = (View) finder.findRequiredView(source, R.id.iv_daily_calendar, "field 'ivDailyCalendar'");
    target.ivDailyCalendar = (ImageView) finder.castView(view, R.id.iv_daily_calendar, "field 'ivDailyCalendar'");
    view = (View) finder.findRequiredView(source, R.id.iv_daily_seerange, "field 'ivDailySeeRange'");
    target.ivDailySeeRange = (ImageView) finder.castView(view, R.id.iv_daily_seerange, "field 'ivDailySeeRange'");
    view = (View) finder.findRequiredView(source, R.id.iv_daily_voice, "field 'ivDailyVoice'");
    target.ivDailyVoice = (ImageView) finder.castView(view, R.id.iv_daily_voice, "field 'ivDailyVoice'");
    view = (View) finder.findRequiredView(source, R.id.tv_daily_date, "field 'tvDailyDate'");
    target.tvDailyDate = (TextView) finder.castView(view, R.id.tv_daily_date, "field 'tvDailyDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_daily_seerange, "field 'tvDailySeeRange'");
    target.tvDailySeeRange = (TextView) finder.castView(view, R.id.tv_daily_seerange, "field 'tvDailySeeRange'");
    view = (View) finder.findRequiredView(source, R.id.ll_daily_leader_visible, "field 'll_leader_visible'");
    target.ll_leader_visible = (LinearLayout) finder.castView(view, R.id.ll_daily_leader_visible, "field 'll_leader_visible'");
    view = (View) finder.findRequiredView(source, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    target.iv_leader_visible = (ImageView) finder.castView(view, R.id.iv_daily_leader_visible, "field 'iv_leader_visible'");
    view = (View) finder.findRequiredView(source, R.id.et_daily_create, "field 'etDailyCreate'");
    // The content field must be a CustomEditText in the layout, not a plain EditText, because
    // initView attaches the length watcher to it.
    target.etDailyCreate = (CustomEditText) finder.castView(view, R.id.et_daily_create, "field 'etDailyCreate'");
    view = (View) finder.findRequiredView(source, R.id.summary_table, "field 'summary_table'");
    target.summary_table = (LinearLayout) finder.castView(view, R.id.summary_table, "field 'summary_table'");
    view = (View) finder.findRequiredView(source, R.id.ll_reload, "field 'llReload'");
    target.llReload = (LinearLayout) finder.castView(view, R.id.ll_reload, "field 'llReload'");
    view = (View) finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = (TextView) finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = (View) finder.findRequiredView(source, R.id.tv_daily_leader_visible, "field 'tv_daily_leader_visible'");
    target.tv_daily_leader_visible = (TextView) finder.castView(view, R.id.tv_daily_leader_visible, "field 'tv_daily_leader_visible'");
    // The thirteen summary rows are bound in the same order as their field declarations, each
    // paired with its own value text view further down.
    view = (View) finder.findRequiredView(source, R.id.deal_rl, "field 'deal_rl'");
    target.deal_rl = (RelativeLayout) finder.castView(view, R.id.deal_rl, "field 'deal_rl'");
    view = (View) finder.findRequiredView(source, R.id.payment_rl, "field 'payment_rl'");
    target.payment_rl = (RelativeLayout) finder.castView(view, R.id.payment_rl, "field 'payment_rl'");
    view = (View) finder.findRequiredView(source, R.id.newcustomer_rl, "field 'new_customer_rl'");
    target.new_customer_rl = (RelativeLayout) finder.castView(view, R.id.newcustomer_rl, "field 'new_customer_rl'");
    view = (View) finder.findRequiredView(source, R.id.visitcustomer_rl, "field 'visit_customer_rl'");
    target.visit_customer_rl = (RelativeLayout) finder.castView(view, R.id.visitcustomer_rl, "field 'visit_customer_rl'");
    view = (View) finder.findRequiredView(source, R.id.newbussiness_rl, "field 'new_business_rl'");
    target.new_business_rl = (RelativeLayout) finder.castView(view, R.id.newbussiness_rl, "field 'new_business_rl'");
    view = (View) finder.findRequiredView(source, R.id.develop_bussiness_rl, "field 'develop_business_rl'");
    target.develop_business_rl = (RelativeLayout) finder.castView(view, R.id.develop_bussiness_rl, "field 'develop_business_rl'");
    view = (View) finder.findRequiredView(source, R.id.win_bussiness_rl, "field 'win_business_rl'");
    target.win_business_rl = (RelativeLayout) finder.castView(view, R.id.win_bussiness_rl, "field 'win_business_rl'");
    view = (View) finder.findRequiredView(source, R.id.lost_bussiness_rl, "field 'lost_business_rl'");
    target.lost_business_rl = (RelativeLayout) finder.castView(view, R.id.lost_bussiness_rl, "field 'lost_business_rl'");
    view = (View) finder.findRequiredView(source, R.id.new_contact_rl, "field 'new_contact_rl'");
    target.new_contact_rl = (RelativeLayout) finder.castView(view, R.id.new_contact_rl, "field 'new_contact_rl'");
    view = (View) finder.findRequiredView(source, R.id.call_contact_rl, "field 'call_contact_rl'");
    target.call_contact_rl = (RelativeLayout) finder.castView(view, R.id.call_contact_rl, "field 'call_contact_rl'");
    view = (View) finder.findRequiredView(source, R.id.record_rl, "field 'record_rl'");
    target.record_rl = (RelativeLayout) finder.castView(view, R.id.record_rl, "field 'record_rl'");
    view = (View) finder.findRequiredView(source, R.id.dynamic_rl, "field 'dynamic_rl'");
    target.dynamic_rl = (RelativeLayout) finder.castView(view, R.id.dynamic_rl, "field 'dynamic_rl'");
    view = (View) finder.findRequiredView(source, R.id.trace_rl, "field 'trace_rl'");
    target.trace_rl = (RelativeLayout) finder.castView(view, R.id.trace_rl, "field 'trace_rl'");
    // The task block, the "more" link and the list view must all be present, since addTaskList
    // toggles their visibility and sets the adapter without null checks.
    view = (View) finder.findRequiredView(source, R.id.ll_report_task, "field 'll_report_task'");
    target.ll_report_task = (LinearLayout) finder.castView(view, R.id.ll_report_task, "field 'll_report_task'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    target.tvReportMoreTask = (TextView) finder.castView(view, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    target.tvReportTaskList = (TextView) finder.castView(view, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    view = (View) finder.findRequiredView(source, R.id.rl_report_summary, "field 'rl_report_summary'");
    target.rl_report_summary = (RelativeLayout) finder.castView(view, R.id.rl_report_summary, "field 'rl_report_summary'");
    // lv_task_list receives its adapter lazily on the first non-null call to addTaskList, so
    // binding here only stores the view reference.
    view = (View) finder.findRequiredView(source, R.id.lv_task_list, "field 'lv_task_list'");
    target.lv_task_list = (ListView) finder.castView(view, R.id.lv_task_list, "field 'lv_task_list'");
    view = (View) finder.findRequiredView(source, R.id.task_new_rl, "field 'task_new_rl'");
    target.task_new_rl = (RelativeLayout) finder.castView(view, R.id.task_new_rl, "field 'task_new_rl'");
    view = (View) finder.findRequiredView(source, R.id.task_done_rl, "field 'task_done_rl'");
    target.task_done_rl = (RelativeLayout) finder.castView(view, R.id.task_done_rl, "field 'task_done_rl'");
    view = (View) finder.findRequiredView(source, R.id.task_todo_rl, "field 'task_todo_rl'");
    target.task_todo_rl = (RelativeLayout) finder.castView(view, R.id.task_todo_rl, "field 'task_todo_rl'");
    view = (View) finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'");
    target.tvDeal = (TextView) finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view = (View) finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = (TextView) finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = (View) finder.findRequiredView(source, R.id.tv_newcustomer, "field 'tv_new_customer'");
    target.tv_new_customer = (TextView) finder.castView(view, R.id.tv_newcustomer, "field 'tv_new_customer'");
    view = (View) finder.findRequiredView(source, R.id.tv_visitcustomer, "field 'tv_visit_customer'");
    target.tv_visit_customer = (TextView) finder.castView(view, R.id.tv_visitcustomer, "field 'tv_visit_customer'");
    view = (View) finder.findRequiredView(source, R.id.tv_newbuss, "field 'tv_new_buss'");
    target.tv_new_buss = (TextView) finder.castView(view, R.id.tv_newbuss, "field 'tv_new_buss'");
    view = (View) finder.findRequiredView(source, R.id.tv_developbuss, "field 'tv_develop_buss'");
    target.tv_develop_buss = (TextView) finder.castView(view, R.id.tv_developbuss, "field 'tv_develop_buss'");
    view = (View) finder.findRequiredView(source, R.id.tv_winbuss, "field 'tv_win_buss'");
    target.tv_win_buss = (TextView) finder.castView(view, R.id.tv_winbuss, "field 'tv_win_buss'");
    view = (View) finder.findRequiredView(source, R.id.tv_lostbuss, "field 'tv_lost_buss'");
    target.tv_lost_buss = (TextView) finder.castView(view, R.id.tv_lostbuss, "field 'tv_lost_buss'");
    view = (View) finder.findRequiredView(source, R.id.tv_newcontact, "field 'tv_new_contact'");
    target.tv_new_contact = (TextView) finder.castView(view, R.id.tv_newcontact, "field 'tv_new_contact'");
    view = (View) finder.findRequiredView(source, R.id.tv_callcontact, "field 'tv_call_contact'");
    target.tv_call_contact = (TextView) finder.castView(view, R.id.tv_callcontact, "field 'tv_call_contact'");
    view = (View) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = (TextView) finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = (View) finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.tvDynamic = (TextView) finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view = (View) finder.findRequiredView(source, R.id.tv_trace, "field 'tvTrace'");
    target.tvTrace = (TextView) finder.castView(view, R.id.tv_trace, "field 'tvTrace'");
    // tv_task_size shows the label and count text produced in addTaskList.
    view = (View) finder.findRequiredView(source, R.id.tv_task_size, "field 'tv_task_size'");
    target.tv_task_size = (TextView) finder.castView(view, R.id.tv_task_size, "field 'tv_task_size'");
    view = (View) finder.findRequiredView(source, R.id.task_new_value, "field 'task_new_value'");
    target.task_new_value = (TextView) finder.castView(view, R.id.task_new_value, "field 'task_new_value'");
    view = (View) finder.findRequiredView(source, R.id.task_todo_value, "field 'task_todo_value'");
    target.task_todo_value = (TextView) finder.castView(view, R.id.task_todo_value, "field 'task_todo_value'");
    view = (View) finder.findRequiredView(source, R.id.task_done_value, "field 'task_done_value'");
    target.task_done_value = (TextView) finder.castView(view, R.id.task_done_value, "field 'task_done_value'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every reference set in bind so the activity no longer holds views after
    // unbinding. Any field added to bind needs a matching null assignment here.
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
    // Once unbind has run, the content field is null. Code reached afterwards, such as
    // onRecognize, would dereference null, so it must not run after unbinding.
    target.etDailyCreate = null;
    target.summary_table = null;
    target.llReload = null;
    target.tvReload = null;
    target.tv_daily_leader_visible = null;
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
    // Clearing the list view reference does not clear the adapter held in reportTaskAdapter; that
    // field remains set on the activity.
    target.lv_task_list = null;
    target.task_new_rl = null;
    target.task_done_rl = null;
    target.task_todo_rl = null;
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
    target.tv_task_size = null;
    target.task_new_value = null;
    target.task_todo_value = null;
    target.task_done_value = null;
  }
}
