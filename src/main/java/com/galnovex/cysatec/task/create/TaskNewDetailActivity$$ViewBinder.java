package com.galnovex.cysatec.task.create;

import android.view.View;

import com.galnovex.cysatec.R;

public class TaskNewDetailActivity$$ViewBinder<T extends com.galnovex.cysatec.task.create.TaskNewDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * This must run after the layout is inflated, and before initView touches any bound field. The
   * finder abstracts over where views come from, and source is the root that views are looked up
   * in.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // inflated layout. So every id listed here must exist in task_new_detail_layout, or binding
    // stops at the first missing one.
    view = finder.findRequiredView(source, R.id.task_name_value, "field 'task_name_value'");
    // castView converts the found view to the declared field type. It fails with the same field
    // description if the view in the layout has a different class, for example a TextView where an
    // EditText is declared.
    target.task_name_value = finder.castView(view, R.id.task_name_value, "field 'task_name_value'");
    // The pattern repeats for each field: look up the view by id, then cast it and assign it. The
    // shared view variable is reused each time and holds no state between pairs.
    view = finder.findRequiredView(source, R.id.rl_task_type, "field 'rl_task_type'");
    target.rl_task_type = finder.castView(view, R.id.rl_task_type, "field 'rl_task_type'");
    view = finder.findRequiredView(source, R.id.task_type_value, "field 'task_type_value'");
    target.task_type_value = finder.castView(view, R.id.task_type_value, "field 'task_type_value'");
    view = finder.findRequiredView(source, R.id.task_type_button, "field 'task_type_button'");
    target.task_type_button = finder.castView(view, R.id.task_type_button, "field 'task_type_button'");
    view = finder.findRequiredView(source, R.id.task_reminder_value, "field 'task_reminder_value'");
    target.task_reminder_value = finder.castView(view, R.id.task_reminder_value, "field 'task_reminder_value'");
    view = finder.findRequiredView(source, R.id.task_reminder_button, "field 'task_reminder_button'");
    target.task_reminder_button = finder.castView(view, R.id.task_reminder_button, "field 'task_reminder_button'");
    view = finder.findRequiredView(source, R.id.task_level_value, "field 'task_level_value'");
    target.task_level_value = finder.castView(view, R.id.task_level_value, "field 'task_level_value'");
    view = finder.findRequiredView(source, R.id.task_level_button, "field 'task_level_button'");
    target.task_level_button = finder.castView(view, R.id.task_level_button, "field 'task_level_button'");
    view = finder.findRequiredView(source, R.id.rl_task_time, "field 'rl_task_time'");
    target.rl_task_time = finder.castView(view, R.id.rl_task_time, "field 'rl_task_time'");
    view = finder.findRequiredView(source, R.id.task_time_value, "field 'task_time_value'");
    target.task_time_value = finder.castView(view, R.id.task_time_value, "field 'task_time_value'");
    view = finder.findRequiredView(source, R.id.task_time_button, "field 'task_time_button'");
    target.task_time_button = finder.castView(view, R.id.task_time_button, "field 'task_time_button'");
    view = finder.findRequiredView(source, R.id.rl_task_date, "field 'rl_task_date'");
    target.rl_task_date = finder.castView(view, R.id.rl_task_date, "field 'rl_task_date'");
    view = finder.findRequiredView(source, R.id.task_date_value, "field 'task_date_value'");
    target.task_date_value = finder.castView(view, R.id.task_date_value, "field 'task_date_value'");
    view = finder.findRequiredView(source, R.id.task_date_button, "field 'task_date_button'");
    target.task_date_button = finder.castView(view, R.id.task_date_button, "field 'task_date_button'");
    view = finder.findRequiredView(source, R.id.task_relation_button, "field 'task_relation_button'");
    target.task_relation_button = finder.castView(view, R.id.task_relation_button, "field 'task_relation_button'");
    view = finder.findRequiredView(source, R.id.task_address_value, "field 'task_address_value'");
    target.task_address_value = finder.castView(view, R.id.task_address_value, "field 'task_address_value'");
    view = finder.findRequiredView(source, R.id.task_person_value, "field 'task_person_value'");
    target.task_person_value = finder.castView(view, R.id.task_person_value, "field 'task_person_value'");
    view = finder.findRequiredView(source, R.id.task_person_button, "field 'task_person_button'");
    target.task_person_button = finder.castView(view, R.id.task_person_button, "field 'task_person_button'");
    view = finder.findRequiredView(source, R.id.task_participant_value, "field 'task_participant_value'");
    target.task_participant_value = finder.castView(view, R.id.task_participant_value, "field 'task_participant_value'");
    view = finder.findRequiredView(source, R.id.task_participant_button, "field 'task_participant_button'");
    target.task_participant_button = finder.castView(view, R.id.task_participant_button, "field 'task_participant_button'");
    view = finder.findRequiredView(source, R.id.task_inform_value, "field 'task_inform_value'");
    target.task_inform_value = finder.castView(view, R.id.task_inform_value, "field 'task_inform_value'");
    view = finder.findRequiredView(source, R.id.task_inform_button, "field 'task_inform_button'");
    target.task_inform_button = finder.castView(view, R.id.task_inform_button, "field 'task_inform_button'");
    view = finder.findRequiredView(source, R.id.task_create_value, "field 'task_create_value'");
    target.task_create_value = finder.castView(view, R.id.task_create_value, "field 'task_create_value'");
    view = finder.findRequiredView(source, R.id.task_record, "field 'task_record'");
    target.task_record = finder.castView(view, R.id.task_record, "field 'task_record'");
    view = finder.findRequiredView(source, R.id.task_describe_value, "field 'task_describe_value'");
    target.task_describe_value = finder.castView(view, R.id.task_describe_value, "field 'task_describe_value'");
    view = finder.findRequiredView(source, R.id.task_source_value, "field 'task_source_value'");
    target.task_source_value = finder.castView(view, R.id.task_source_value, "field 'task_source_value'");
    // The relation rows bound here are the ones setRelationObject shows and hides. Their click
    // listeners are set only later, in initView, once binding has finished.
    view = finder.findRequiredView(source, R.id.rl_task_customer, "field 'rl_task_customer'");
    target.rl_task_customer = finder.castView(view, R.id.rl_task_customer, "field 'rl_task_customer'");
    view = finder.findRequiredView(source, R.id.task_customer_value, "field 'task_customer_value'");
    target.task_customer_value = finder.castView(view, R.id.task_customer_value, "field 'task_customer_value'");
    view = finder.findRequiredView(source, R.id.rl_task_customer_address, "field 'rl_task_customer_address'");
    target.rl_task_customer_address = finder.castView(view, R.id.rl_task_customer_address, "field 'rl_task_customer_address'");
    view = finder.findRequiredView(source, R.id.task_customer_address_value, "field 'task_customer_address_value'");
    target.task_customer_address_value = finder.castView(view, R.id.task_customer_address_value, "field 'task_customer_address_value'");
    view = finder.findRequiredView(source, R.id.rl_task_bus, "field 'rl_task_bus'");
    target.rl_task_bus = finder.castView(view, R.id.rl_task_bus, "field 'rl_task_bus'");
    view = finder.findRequiredView(source, R.id.task_bus_value, "field 'task_bus_value'");
    target.task_bus_value = finder.castView(view, R.id.task_bus_value, "field 'task_bus_value'");
    view = finder.findRequiredView(source, R.id.rl_task_contact, "field 'rl_task_contact'");
    target.rl_task_contact = finder.castView(view, R.id.rl_task_contact, "field 'rl_task_contact'");
    view = finder.findRequiredView(source, R.id.task_contact_value, "field 'task_contact_value'");
    target.task_contact_value = finder.castView(view, R.id.task_contact_value, "field 'task_contact_value'");
    view = finder.findRequiredView(source, R.id.rl_task_clue, "field 'rl_task_clue'");
    target.rl_task_clue = finder.castView(view, R.id.rl_task_clue, "field 'rl_task_clue'");
    view = finder.findRequiredView(source, R.id.task_clue_value, "field 'task_clue_value'");
    target.task_clue_value = finder.castView(view, R.id.task_clue_value, "field 'task_clue_value'");
    view = finder.findRequiredView(source, R.id.rl_task_parent, "field 'rl_task_parent'");
    target.rl_task_parent = finder.castView(view, R.id.rl_task_parent, "field 'rl_task_parent'");
    view = finder.findRequiredView(source, R.id.task_parent_value, "field 'task_parent_value'");
    target.task_parent_value = finder.castView(view, R.id.task_parent_value, "field 'task_parent_value'");
    view = finder.findRequiredView(source, R.id.ll_task_child, "field 'll_task_child'");
    target.ll_task_child = finder.castView(view, R.id.ll_task_child, "field 'll_task_child'");
    // The toolbar and its back, accept and refuse buttons must be bound before initView attaches
    // listeners to them. Otherwise those calls would hit null fields.
    view = finder.findRequiredView(source, R.id.task_detail_toolbar, "field 'task_detail_toolbar'");
    target.task_detail_toolbar = finder.castView(view, R.id.task_detail_toolbar, "field 'task_detail_toolbar'");
    view = finder.findRequiredView(source, R.id.task_detail_back, "field 'task_detail_back'");
    target.task_detail_back = finder.castView(view, R.id.task_detail_back, "field 'task_detail_back'");
    view = finder.findRequiredView(source, R.id.task_detail_accept, "field 'task_detail_accept'");
    target.task_detail_accept = finder.castView(view, R.id.task_detail_accept, "field 'task_detail_accept'");
    view = finder.findRequiredView(source, R.id.task_detail_refuse, "field 'task_detail_refuse'");
    target.task_detail_refuse = finder.castView(view, R.id.task_detail_refuse, "field 'task_detail_refuse'");
    view = finder.findRequiredView(source, R.id.task_customer_label, "field 'task_customer_label'");
    target.task_customer_label = finder.castView(view, R.id.task_customer_label, "field 'task_customer_label'");
    view = finder.findRequiredView(source, R.id.task_contact_label, "field 'task_contact_label'");
    target.task_contact_label = finder.castView(view, R.id.task_contact_label, "field 'task_contact_label'");
    view = finder.findRequiredView(source, R.id.task_bus_label, "field 'task_bus_label'");
    target.task_bus_label = finder.castView(view, R.id.task_bus_label, "field 'task_bus_label'");
    view = finder.findRequiredView(source, R.id.task_clue_label, "field 'task_clue_label'");
    target.task_clue_label = finder.castView(view, R.id.task_clue_label, "field 'task_clue_label'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views after unbinding.
   * Any code that runs afterwards, such as a late network callback, would see null fields. This
   * list must cover the same fields as bind, one for one.
   */
  @Override public void unbind(T target) {
    target.task_name_value = null;
    target.rl_task_type = null;
    target.task_type_value = null;
    target.task_type_button = null;
    target.task_reminder_value = null;
    target.task_reminder_button = null;
    target.task_level_value = null;
    target.task_level_button = null;
    target.rl_task_time = null;
    target.task_time_value = null;
    target.task_time_button = null;
    target.rl_task_date = null;
    target.task_date_value = null;
    target.task_date_button = null;
    target.task_relation_button = null;
    target.task_address_value = null;
    target.task_person_value = null;
    target.task_person_button = null;
    target.task_participant_value = null;
    target.task_participant_button = null;
    target.task_inform_value = null;
    target.task_inform_button = null;
    target.task_create_value = null;
    target.task_record = null;
    target.task_describe_value = null;
    target.task_source_value = null;
    target.rl_task_customer = null;
    target.task_customer_value = null;
    target.rl_task_customer_address = null;
    target.task_customer_address_value = null;
    target.rl_task_bus = null;
    target.task_bus_value = null;
    target.rl_task_contact = null;
    target.task_contact_value = null;
    target.rl_task_clue = null;
    target.task_clue_value = null;
    target.rl_task_parent = null;
    target.task_parent_value = null;
    target.ll_task_child = null;
    target.task_detail_toolbar = null;
    target.task_detail_back = null;
    target.task_detail_accept = null;
    target.task_detail_refuse = null;
    target.task_customer_label = null;
    target.task_contact_label = null;
    target.task_bus_label = null;
    target.task_clue_label = null;
  }
}
