package com.galnovex.cysatec.daily.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class ReportDataSummaryDelegate$DogViewHolder$$ViewBinder<T extends ReportDataSummaryDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id in the layout fails binding, and the description string
   * names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast, so an id that points at a view of the wrong type
    // fails at the cast and reports the same field name.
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
    view = finder.findRequiredView(source, R.id.lable_crm_data, "field 'lable_crm_data'");
    target.lable_crm_data = finder.castView(view, R.id.lable_crm_data, "field 'lable_crm_data'");
    view = finder.findRequiredView(source, R.id.crm_data_isvisible, "field 'crm_data_isvisible'");
    target.crm_data_isvisible = finder.castView(view, R.id.crm_data_isvisible, "field 'crm_data_isvisible'");
    view = finder.findRequiredView(source, R.id.task_new_value, "field 'task_new_value'");
    target.task_new_value = finder.castView(view, R.id.task_new_value, "field 'task_new_value'");
    view = finder.findRequiredView(source, R.id.task_todo_value, "field 'task_todo_value'");
    target.task_todo_value = finder.castView(view, R.id.task_todo_value, "field 'task_todo_value'");
    view = finder.findRequiredView(source, R.id.task_done_value, "field 'task_done_value'");
    target.task_done_value = finder.castView(view, R.id.task_done_value, "field 'task_done_value'");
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
    view = finder.findRequiredView(source, R.id.task_new_rl, "field 'task_new_rl'");
    target.task_new_rl = finder.castView(view, R.id.task_new_rl, "field 'task_new_rl'");
    view = finder.findRequiredView(source, R.id.task_done_rl, "field 'task_done_rl'");
    target.task_done_rl = finder.castView(view, R.id.task_done_rl, "field 'task_done_rl'");
    view = finder.findRequiredView(source, R.id.task_todo_rl, "field 'task_todo_rl'");
    target.task_todo_rl = finder.castView(view, R.id.task_todo_rl, "field 'task_todo_rl'");
    view = finder.findRequiredView(source, R.id.summary_table, "field 'summary_table'");
    target.summary_table = finder.castView(view, R.id.summary_table, "field 'summary_table'");
  }

  /**
   * Clears every bound field so that the holder no longer holds views. Touching any field after
   * this gives null.
   */
  @Override public void unbind(T target) {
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
    target.lable_crm_data = null;
    target.crm_data_isvisible = null;
    target.task_new_value = null;
    target.task_todo_value = null;
    target.task_done_value = null;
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
    target.task_new_rl = null;
    target.task_done_rl = null;
    target.task_todo_rl = null;
    target.summary_table = null;
  }
}
