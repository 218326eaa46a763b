package com.galnovex.cysatec.daily;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.FlowLayout;

/**
 * Binds each annotated field by id. findRequiredView fails when the layout lacks an id, and
 * castView fails when the view type does not match.
 */
public class DailyDetailActivity$$ViewBinder<T extends com.galnovex.cysatec.daily.DailyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up the view for the id, then casts it into the field. The string names the
    // field in error messages.
    view = finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = finder.castView(view, R.id.middle, "field 'title'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'back'");
    target.back = finder.castView(view, R.id.leftimg, "field 'back'");
    view = finder.findRequiredView(source, R.id.daily_title_avatar, "field 'dailyTitleAvatar'");
    target.dailyTitleAvatar = finder.castView(view, R.id.daily_title_avatar, "field 'dailyTitleAvatar'");
    view = finder.findRequiredView(source, R.id.daily_title_name, "field 'dailyTitleName'");
    target.dailyTitleName = finder.castView(view, R.id.daily_title_name, "field 'dailyTitleName'");
    view = finder.findRequiredView(source, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    target.daily_title_create_time = finder.castView(view, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    view = finder.findRequiredView(source, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    target.daily_title_change_time = finder.castView(view, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    view = finder.findRequiredView(source, R.id.daily_title_layout, "field 'dailyTitleLayout'");
    target.dailyTitleLayout = finder.castView(view, R.id.daily_title_layout, "field 'dailyTitleLayout'");
    view = finder.findRequiredView(source, R.id.daily_plan_content, "field 'dailyPlanContent'");
    target.dailyPlanContent = finder.castView(view, R.id.daily_plan_content, "field 'dailyPlanContent'");
    view = finder.findRequiredView(source, R.id.deal, "field 'deal'");
    target.deal = finder.castView(view, R.id.deal, "field 'deal'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.new_customer, "field 'newCustomer'");
    target.newCustomer = finder.castView(view, R.id.new_customer, "field 'newCustomer'");
    view = finder.findRequiredView(source, R.id.visit_customer, "field 'visitCustomer'");
    target.visitCustomer = finder.castView(view, R.id.visit_customer, "field 'visitCustomer'");
    view = finder.findRequiredView(source, R.id.new_bus, "field 'newBus'");
    target.newBus = finder.castView(view, R.id.new_bus, "field 'newBus'");
    view = finder.findRequiredView(source, R.id.progress_bus, "field 'progressBus'");
    target.progressBus = finder.castView(view, R.id.progress_bus, "field 'progressBus'");
    view = finder.findRequiredView(source, R.id.win_bus, "field 'winBus'");
    target.winBus = finder.castView(view, R.id.win_bus, "field 'winBus'");
    view = finder.findRequiredView(source, R.id.lost_bus, "field 'lostBus'");
    target.lostBus = finder.castView(view, R.id.lost_bus, "field 'lostBus'");
    view = finder.findRequiredView(source, R.id.new_contact, "field 'newContact'");
    target.newContact = finder.castView(view, R.id.new_contact, "field 'newContact'");
    view = finder.findRequiredView(source, R.id.contact_person, "field 'contactPerson'");
    target.contactPerson = finder.castView(view, R.id.contact_person, "field 'contactPerson'");
    view = finder.findRequiredView(source, R.id.record_record, "field 'recordRecord'");
    target.recordRecord = finder.castView(view, R.id.record_record, "field 'recordRecord'");
    view = finder.findRequiredView(source, R.id.record_dynamic, "field 'recordDynamic'");
    target.recordDynamic = finder.castView(view, R.id.record_dynamic, "field 'recordDynamic'");
    view = finder.findRequiredView(source, R.id.record_track, "field 'recordTrack'");
    target.recordTrack = finder.castView(view, R.id.record_track, "field 'recordTrack'");
    view = finder.findRequiredView(source, R.id.daily_detail_visible, "field 'dailyDetailVisible'");
    target.dailyDetailVisible = finder.castView(view, R.id.daily_detail_visible, "field 'dailyDetailVisible'");
    view = finder.findRequiredView(source, R.id.daily_detail_like, "field 'dailyDetailLike'");
    target.dailyDetailLike = finder.castView(view, R.id.daily_detail_like, "field 'dailyDetailLike'");
    view = finder.findRequiredView(source, R.id.daily_detail_applause_layout, "field 'dailyDetailApplauseLayout'");
    target.dailyDetailApplauseLayout = finder.castView(view, R.id.daily_detail_applause_layout, "field 'dailyDetailApplauseLayout'");
    view = finder.findRequiredView(source, R.id.daily_detail_reply_button, "field 'dailyDetailReplyButton'");
    target.dailyDetailReplyButton = finder.castView(view, R.id.daily_detail_reply_button, "field 'dailyDetailReplyButton'");
    view = finder.findRequiredView(source, R.id.daily_task_new, "field 'taskNewTextView'");
    target.taskNewTextView = finder.castView(view, R.id.daily_task_new, "field 'taskNewTextView'");
    view = finder.findRequiredView(source, R.id.daily_task_todo, "field 'taskTodoTextView'");
    target.taskTodoTextView = finder.castView(view, R.id.daily_task_todo, "field 'taskTodoTextView'");
    view = finder.findRequiredView(source, R.id.daily_task_done, "field 'taskDoneTextView'");
    target.taskDoneTextView = finder.castView(view, R.id.daily_task_done, "field 'taskDoneTextView'");
    view = finder.findRequiredView(source, R.id.daily_title_more, "field 'dailyTitleMore'");
    target.dailyTitleMore = finder.castView(view, R.id.daily_title_more, "field 'dailyTitleMore'");
    view = finder.findRequiredView(source, R.id.daily_detail_reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.daily_detail_reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.record_detail_send_btn, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.record_detail_send_btn, "field 'btnSend'");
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
    view = finder.findRequiredView(source, R.id.daily_detail_reply_list, "field 'replyListView'");
    target.replyListView = finder.castView(view, R.id.daily_detail_reply_list, "field 'replyListView'");
    view = finder.findRequiredView(source, R.id.daily_detail_send, "field 'dailyDetailSend'");
    target.dailyDetailSend = finder.castView(view, R.id.daily_detail_send, "field 'dailyDetailSend'");
    view = finder.findRequiredView(source, R.id.ll_daily_layout, "field 'llDailyLayout'");
    target.llDailyLayout = finder.castView(view, R.id.ll_daily_layout, "field 'llDailyLayout'");
    view = finder.findRequiredView(source, R.id.daily_plan_title, "field 'tvShowPlan'");
    target.tvShowPlan = finder.castView(view, R.id.daily_plan_title, "field 'tvShowPlan'");
    view = finder.findRequiredView(source, R.id.daily_summary_title, "field 'tvShowSummary'");
    target.tvShowSummary = finder.castView(view, R.id.daily_summary_title, "field 'tvShowSummary'");
    view = finder.findRequiredView(source, R.id.daily_content_layout, "field 'dailyContentText'");
    target.dailyContentText = finder.castView(view, R.id.daily_content_layout, "field 'dailyContentText'");
    view = finder.findRequiredView(source, R.id.pic_applaud, "field 'pic_applaud'");
    target.pic_applaud = finder.castView(view, R.id.pic_applaud, "field 'pic_applaud'");
  }

  /**
   * Clears every bound field. Any handler that runs after unbind and touches these views would
   * throw.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.dailyTitleAvatar = null;
    target.dailyTitleName = null;
    target.daily_title_create_time = null;
    target.daily_title_change_time = null;
    target.dailyTitleLayout = null;
    target.dailyPlanContent = null;
    target.deal = null;
    target.payment = null;
    target.newCustomer = null;
    target.visitCustomer = null;
    target.newBus = null;
    target.progressBus = null;
    target.winBus = null;
    target.lostBus = null;
    target.newContact = null;
    target.contactPerson = null;
    target.recordRecord = null;
    target.recordDynamic = null;
    target.recordTrack = null;
    target.dailyDetailVisible = null;
    target.dailyDetailLike = null;
    target.dailyDetailApplauseLayout = null;
    target.dailyDetailReplyButton = null;
    target.taskNewTextView = null;
    target.taskTodoTextView = null;
    target.taskDoneTextView = null;
    target.dailyTitleMore = null;
    target.replyLayout = null;
    target.btnSend = null;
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
    target.replyListView = null;
    target.dailyDetailSend = null;
    target.llDailyLayout = null;
    target.tvShowPlan = null;
    target.tvShowSummary = null;
    target.dailyContentText = null;
    target.pic_applaud = null;
  }
}
