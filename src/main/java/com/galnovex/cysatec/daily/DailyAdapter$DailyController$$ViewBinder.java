package com.galnovex.cysatec.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

public class DailyAdapter$DailyController$$ViewBinder<T extends DailyAdapter.DailyController> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, so every id listed here must
   * exist in the row layout being bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: find the view by id, then cast it to the field's declared type.
    // The string names the field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.daily_title_avatar, "field 'daily_title_avatar'");
    target.daily_title_avatar = finder.castView(view, R.id.daily_title_avatar, "field 'daily_title_avatar'");
    view = finder.findRequiredView(source, R.id.daily_title_name, "field 'daily_title_name'");
    target.daily_title_name = finder.castView(view, R.id.daily_title_name, "field 'daily_title_name'");
    view = finder.findRequiredView(source, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    target.daily_title_create_time = finder.castView(view, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    view = finder.findRequiredView(source, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    target.daily_title_change_time = finder.castView(view, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    view = finder.findRequiredView(source, R.id.daily_title_more, "field 'daily_title_more'");
    target.daily_title_more = finder.castView(view, R.id.daily_title_more, "field 'daily_title_more'");
    // The stat cells are cast to DailyTextView, so the layout must declare these ids with that
    // view class or the cast fails.
    view = finder.findRequiredView(source, R.id.deal, "field 'dealTextView'");
    target.dealTextView = finder.castView(view, R.id.deal, "field 'dealTextView'");
    view = finder.findRequiredView(source, R.id.payment, "field 'paymentTextView'");
    target.paymentTextView = finder.castView(view, R.id.payment, "field 'paymentTextView'");
    view = finder.findRequiredView(source, R.id.new_customer, "field 'newCustomerTextView'");
    target.newCustomerTextView = finder.castView(view, R.id.new_customer, "field 'newCustomerTextView'");
    view = finder.findRequiredView(source, R.id.visit_customer, "field 'visitCustomerTextView'");
    target.visitCustomerTextView = finder.castView(view, R.id.visit_customer, "field 'visitCustomerTextView'");
    view = finder.findRequiredView(source, R.id.new_bus, "field 'newBusTextView'");
    target.newBusTextView = finder.castView(view, R.id.new_bus, "field 'newBusTextView'");
    view = finder.findRequiredView(source, R.id.progress_bus, "field 'progressBusTextView'");
    target.progressBusTextView = finder.castView(view, R.id.progress_bus, "field 'progressBusTextView'");
    view = finder.findRequiredView(source, R.id.win_bus, "field 'winBusTextView'");
    target.winBusTextView = finder.castView(view, R.id.win_bus, "field 'winBusTextView'");
    view = finder.findRequiredView(source, R.id.lost_bus, "field 'lostBusTextView'");
    target.lostBusTextView = finder.castView(view, R.id.lost_bus, "field 'lostBusTextView'");
    view = finder.findRequiredView(source, R.id.new_contact, "field 'newContactTextView'");
    target.newContactTextView = finder.castView(view, R.id.new_contact, "field 'newContactTextView'");
    view = finder.findRequiredView(source, R.id.contact_person, "field 'contactPersonTextView'");
    target.contactPersonTextView = finder.castView(view, R.id.contact_person, "field 'contactPersonTextView'");
    view = finder.findRequiredView(source, R.id.record_record, "field 'recordTextView'");
    target.recordTextView = finder.castView(view, R.id.record_record, "field 'recordTextView'");
    view = finder.findRequiredView(source, R.id.record_dynamic, "field 'dynamicTextView'");
    target.dynamicTextView = finder.castView(view, R.id.record_dynamic, "field 'dynamicTextView'");
    view = finder.findRequiredView(source, R.id.record_track, "field 'trackTextView'");
    target.trackTextView = finder.castView(view, R.id.record_track, "field 'trackTextView'");
    view = finder.findRequiredView(source, R.id.daily_task_new, "field 'taskNew'");
    target.taskNew = finder.castView(view, R.id.daily_task_new, "field 'taskNew'");
    view = finder.findRequiredView(source, R.id.daily_task_todo, "field 'taskTodo'");
    target.taskTodo = finder.castView(view, R.id.daily_task_todo, "field 'taskTodo'");
    view = finder.findRequiredView(source, R.id.daily_task_done, "field 'taskDone'");
    target.taskDone = finder.castView(view, R.id.daily_task_done, "field 'taskDone'");
    // contentText is bound with the id daily_content_layout, even though its type is
    // CollapsibleTextView. The id and the field name differ on purpose.
    view = finder.findRequiredView(source, R.id.daily_content_layout, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.daily_content_layout, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.daily_reply_button, "field 'replyButton'");
    target.replyButton = finder.castView(view, R.id.daily_reply_button, "field 'replyButton'");
    view = finder.findRequiredView(source, R.id.daily_applause_layout, "field 'applauseLayout'");
    target.applauseLayout = finder.castView(view, R.id.daily_applause_layout, "field 'applauseLayout'");
    view = finder.findRequiredView(source, R.id.daily_applause_content, "field 'applauseTextView'");
    target.applauseTextView = finder.castView(view, R.id.daily_applause_content, "field 'applauseTextView'");
    view = finder.findRequiredView(source, R.id.daily_reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.daily_reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.daily_reply_list, "field 'replyListView'");
    target.replyListView = finder.castView(view, R.id.daily_reply_list, "field 'replyListView'");
    view = finder.findRequiredView(source, R.id.daily_show_layout, "field 'replyShowLayout'");
    target.replyShowLayout = finder.castView(view, R.id.daily_show_layout, "field 'replyShowLayout'");
    // The task section views are bound in pairs: first the current-period set, then the matching
    // _plan set used for scheduled tasks.
    view = finder.findRequiredView(source, R.id.ll_report_task, "field 'll_report_task'");
    target.ll_report_task = finder.castView(view, R.id.ll_report_task, "field 'll_report_task'");
    view = finder.findRequiredView(source, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    target.tvReportMoreTask = finder.castView(view, R.id.tv_report_moretask, "field 'tvReportMoreTask'");
    view = finder.findRequiredView(source, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    target.tvReportTaskList = finder.castView(view, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
    view = finder.findRequiredView(source, R.id.lv_task_list, "field 'lv_task_list'");
    target.lv_task_list = finder.castView(view, R.id.lv_task_list, "field 'lv_task_list'");
    view = finder.findRequiredView(source, R.id.ll_task_daily, "field 'll_task_daily'");
    target.ll_task_daily = finder.castView(view, R.id.ll_task_daily, "field 'll_task_daily'");
    view = finder.findRequiredView(source, R.id.ll_report_task_plan, "field 'll_report_task_plan'");
    target.ll_report_task_plan = finder.castView(view, R.id.ll_report_task_plan, "field 'll_report_task_plan'");
    view = finder.findRequiredView(source, R.id.tv_report_moretask_plan, "field 'tvReportMoreTask_plan'");
    target.tvReportMoreTask_plan = finder.castView(view, R.id.tv_report_moretask_plan, "field 'tvReportMoreTask_plan'");
    view = finder.findRequiredView(source, R.id.tv_report_tasklist_plan, "field 'tvReportTaskList_plan'");
    target.tvReportTaskList_plan = finder.castView(view, R.id.tv_report_tasklist_plan, "field 'tvReportTaskList_plan'");
    view = finder.findRequiredView(source, R.id.lv_task_list_plan, "field 'lv_task_list_plan'");
    target.lv_task_list_plan = finder.castView(view, R.id.lv_task_list_plan, "field 'lv_task_list_plan'");
    view = finder.findRequiredView(source, R.id.ll_task_daily_plan, "field 'll_task_daily_plan'");
    target.ll_task_daily_plan = finder.castView(view, R.id.ll_task_daily_plan, "field 'll_task_daily_plan'");
  }

  @Override public void unbind(T target) {
    target.daily_title_avatar = null;
    target.daily_title_name = null;
    target.daily_title_create_time = null;
    target.daily_title_change_time = null;
    target.daily_title_more = null;
    target.dealTextView = null;
    target.paymentTextView = null;
    target.newCustomerTextView = null;
    target.visitCustomerTextView = null;
    target.newBusTextView = null;
    target.progressBusTextView = null;
    target.winBusTextView = null;
    target.lostBusTextView = null;
    target.newContactTextView = null;
    target.contactPersonTextView = null;
    target.recordTextView = null;
    target.dynamicTextView = null;
    target.trackTextView = null;
    target.taskNew = null;
    target.taskTodo = null;
    target.taskDone = null;
    target.contentText = null;
    target.replyButton = null;
    target.applauseLayout = null;
    target.applauseTextView = null;
    target.replyLayout = null;
    target.replyListView = null;
    target.replyShowLayout = null;
    target.ll_report_task = null;
    target.tvReportMoreTask = null;
    target.tvReportTaskList = null;
    target.lv_task_list = null;
    target.ll_task_daily = null;
    target.ll_report_task_plan = null;
    target.tvReportMoreTask_plan = null;
    target.tvReportTaskList_plan = null;
    target.lv_task_list_plan = null;
    target.ll_task_daily_plan = null;
  }
}
