package com.galnovex.cysatec.task.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class TaskDetailFragment$$ViewBinder<T extends TaskDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view variable is reused for each lookup, which is fine because each value
    // is copied into its target field before the next lookup.
    view = finder.findRequiredView(source, R.id.task_name_value, "field 'task_name_value'");
    target.task_name_value = finder.castView(view, R.id.task_name_value, "field 'task_name_value'");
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
    view = finder.findRequiredView(source, R.id.rl_task_customer, "field 'rl_task_customer'");
    target.rl_task_customer = finder.castView(view, R.id.rl_task_customer, "field 'rl_task_customer'");
    view = finder.findRequiredView(source, R.id.task_customer_label, "field 'task_customer_label'");
    target.task_customer_label = finder.castView(view, R.id.task_customer_label, "field 'task_customer_label'");
    view = finder.findRequiredView(source, R.id.task_customer_value, "field 'task_customer_value'");
    target.task_customer_value = finder.castView(view, R.id.task_customer_value, "field 'task_customer_value'");
    view = finder.findRequiredView(source, R.id.rl_task_customer_address, "field 'rl_task_customer_address'");
    target.rl_task_customer_address = finder.castView(view, R.id.rl_task_customer_address, "field 'rl_task_customer_address'");
    view = finder.findRequiredView(source, R.id.task_customer_address_value, "field 'task_customer_address_value'");
    target.task_customer_address_value = finder.castView(view, R.id.task_customer_address_value, "field 'task_customer_address_value'");
    view = finder.findRequiredView(source, R.id.task_contact_label, "field 'task_contact_label'");
    target.task_contact_label = finder.castView(view, R.id.task_contact_label, "field 'task_contact_label'");
    view = finder.findRequiredView(source, R.id.task_bus_label, "field 'task_bus_label'");
    target.task_bus_label = finder.castView(view, R.id.task_bus_label, "field 'task_bus_label'");
    view = finder.findRequiredView(source, R.id.task_clue_label, "field 'task_clue_label'");
    target.task_clue_label = finder.castView(view, R.id.task_clue_label, "field 'task_clue_label'");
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
    view = finder.findRequiredView(source, R.id.ll_task_file, "field 'll_task_file'");
    target.ll_task_file = finder.castView(view, R.id.ll_task_file, "field 'll_task_file'");
    view = finder.findRequiredView(source, R.id.ll_task_file_list, "field 'll_task_file_list'");
    target.ll_task_file_list = finder.castView(view, R.id.ll_task_file_list, "field 'll_task_file_list'");
    // The navigation bar and its two buttons are always bound, even though the fragment shows them
    // only for type 1 tasks. The layout must therefore contain them for every task type.
    view = finder.findRequiredView(source, R.id.ll_address_navigation, "field 'll_address_navigation'");
    target.ll_address_navigation = finder.castView(view, R.id.ll_address_navigation, "field 'll_address_navigation'");
    view = finder.findRequiredView(source, R.id.tv_bus_navigation, "field 'tv_bus_navigation'");
    target.tv_bus_navigation = finder.castView(view, R.id.tv_bus_navigation, "field 'tv_bus_navigation'");
    view = finder.findRequiredView(source, R.id.tv_road_navigation, "field 'tv_road_navigation'");
    target.tv_road_navigation = finder.castView(view, R.id.tv_road_navigation, "field 'tv_road_navigation'");
  }

  @Override
  public void unbind(T target) {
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
    target.task_customer_label = null;
    target.task_customer_value = null;
    target.rl_task_customer_address = null;
    target.task_customer_address_value = null;
    target.task_contact_label = null;
    target.task_bus_label = null;
    target.task_clue_label = null;
    target.rl_task_bus = null;
    target.task_bus_value = null;
    target.rl_task_contact = null;
    target.task_contact_value = null;
    target.rl_task_clue = null;
    target.task_clue_value = null;
    target.rl_task_parent = null;
    target.task_parent_value = null;
    target.ll_task_child = null;
    target.ll_task_file = null;
    target.ll_task_file_list = null;
    target.ll_address_navigation = null;
    target.tv_bus_navigation = null;
    target.tv_road_navigation = null;
  }
}
