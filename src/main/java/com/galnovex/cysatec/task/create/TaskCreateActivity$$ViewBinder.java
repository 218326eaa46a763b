package com.galnovex.cysatec.task.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class TaskCreateActivity$$ViewBinder<T extends TaskCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.task_name_value, "field 'task_name_value'");
        target.task_name_value = (EditText) finder.castView(view, R.id.task_name_value, "field 'task_name_value'");
        view = finder.findRequiredView(source, R.id.rl_task_type, "field 'rl_task_type'");
        target.rl_task_type = (RelativeLayout) finder.castView(view, R.id.rl_task_type, "field 'rl_task_type'");
        view = finder.findRequiredView(source, R.id.task_type_value, "field 'task_type_value'");
        target.task_type_value = (TextView) finder.castView(view, R.id.task_type_value, "field 'task_type_value'");
        view = finder.findRequiredView(source, R.id.rl_task_level, "field 'rl_task_level'");
        target.rl_task_level = (RelativeLayout) finder.castView(view, R.id.rl_task_level, "field 'rl_task_level'");
        view = finder.findRequiredView(source, R.id.task_level_value, "field 'task_level_value'");
        target.task_level_value = (TextView) finder.castView(view, R.id.task_level_value, "field 'task_level_value'");
        view = finder.findRequiredView(source, R.id.rl_task_time, "field 'rl_task_time'");
        target.rl_task_time = (RelativeLayout) finder.castView(view, R.id.rl_task_time, "field 'rl_task_time'");
        view = finder.findRequiredView(source, R.id.task_time_value, "field 'task_time_value'");
        target.task_time_value = (TextView) finder.castView(view, R.id.task_time_value, "field 'task_time_value'");
        view = finder.findRequiredView(source, R.id.rl_task_date, "field 'rl_task_date'");
        target.rl_task_date = (RelativeLayout) finder.castView(view, R.id.rl_task_date, "field 'rl_task_date'");
        view = finder.findRequiredView(source, R.id.task_date_value, "field 'task_date_value'");
        target.task_date_value = (TextView) finder.castView(view, R.id.task_date_value, "field 'task_date_value'");
        view = finder.findRequiredView(source, R.id.rl_task_relation, "field 'rl_task_relation'");
        target.rl_task_relation = (RelativeLayout) finder.castView(view, R.id.rl_task_relation, "field 'rl_task_relation'");
        view = finder.findRequiredView(source, R.id.task_address_value, "field 'task_address_value'");
        target.task_address_value = (EditText) finder.castView(view, R.id.task_address_value, "field 'task_address_value'");
        view = finder.findRequiredView(source, R.id.rl_task_person, "field 'rl_task_person'");
        target.rl_task_person = (RelativeLayout) finder.castView(view, R.id.rl_task_person, "field 'rl_task_person'");
        view = finder.findRequiredView(source, R.id.task_person_value, "field 'task_person_value'");
        target.task_person_value = (TextView) finder.castView(view, R.id.task_person_value, "field 'task_person_value'");
        view = finder.findRequiredView(source, R.id.rl_task_participant, "field 'rl_task_participant'");
        target.rl_task_participant = (RelativeLayout) finder.castView(view, R.id.rl_task_participant, "field 'rl_task_participant'");
        view = finder.findRequiredView(source, R.id.task_participant_value, "field 'task_participant_value'");
        target.task_participant_value = (EditText) finder.castView(view, R.id.task_participant_value, "field 'task_participant_value'");
        view = finder.findRequiredView(source, R.id.rl_task_inform, "field 'rl_task_inform'");
        target.rl_task_inform = (RelativeLayout) finder.castView(view, R.id.rl_task_inform, "field 'rl_task_inform'");
        view = finder.findRequiredView(source, R.id.task_inform_value, "field 'task_inform_value'");
        target.task_inform_value = (EditText) finder.castView(view, R.id.task_inform_value, "field 'task_inform_value'");
        view = finder.findRequiredView(source, R.id.task_create_value, "field 'task_create_value'");
        target.task_create_value = (TextView) finder.castView(view, R.id.task_create_value, "field 'task_create_value'");
        view = finder.findRequiredView(source, R.id.rl_reminder_time, "field 'rl_reminder_time'");
        target.rl_reminder_time = (RelativeLayout) finder.castView(view, R.id.rl_reminder_time, "field 'rl_reminder_time'");
        view = finder.findRequiredView(source, R.id.task_reminder_value, "field 'task_reminder_value'");
        target.task_reminder_value = (TextView) finder.castView(view, R.id.task_reminder_value, "field 'task_reminder_value'");
        view = finder.findRequiredView(source, R.id.task_source_value, "field 'task_source_value'");
        target.task_source_value = (TextView) finder.castView(view, R.id.task_source_value, "field 'task_source_value'");
        view = finder.findRequiredView(source, R.id.task_create_back, "field 'task_create_back'");
        target.task_create_back = (ImageView) finder.castView(view, R.id.task_create_back, "field 'task_create_back'");
        view = finder.findRequiredView(source, R.id.task_create_ok, "field 'task_create_ok'");
        target.task_create_ok = (ImageView) finder.castView(view, R.id.task_create_ok, "field 'task_create_ok'");
        view = finder.findRequiredView(source, R.id.task_create_title, "field 'task_create_title'");
        target.task_create_title = (TextView) finder.castView(view, R.id.task_create_title, "field 'task_create_title'");
        view = finder.findRequiredView(source, R.id.task_record, "field 'task_record'");
        target.task_record = (ImageView) finder.castView(view, R.id.task_record, "field 'task_record'");
        view = finder.findRequiredView(source, R.id.task_describe_value, "field 'task_describe_value'");
        target.task_describe_value = (EditText) finder.castView(view, R.id.task_describe_value, "field 'task_describe_value'");
        view = finder.findRequiredView(source, R.id.rl_task_customer, "field 'rl_task_customer'");
        target.rl_task_customer = (RelativeLayout) finder.castView(view, R.id.rl_task_customer, "field 'rl_task_customer'");
        view = finder.findRequiredView(source, R.id.task_customer_value, "field 'task_customer_value'");
        target.task_customer_value = (TextView) finder.castView(view, R.id.task_customer_value, "field 'task_customer_value'");
        view = finder.findRequiredView(source, R.id.rl_task_bus, "field 'rl_task_bus'");
        target.rl_task_bus = (RelativeLayout) finder.castView(view, R.id.rl_task_bus, "field 'rl_task_bus'");
        view = finder.findRequiredView(source, R.id.task_bus_value, "field 'task_bus_value'");
        target.task_bus_value = (TextView) finder.castView(view, R.id.task_bus_value, "field 'task_bus_value'");
        view = finder.findRequiredView(source, R.id.rl_task_contact, "field 'rl_task_contact'");
        target.rl_task_contact = (RelativeLayout) finder.castView(view, R.id.rl_task_contact, "field 'rl_task_contact'");
        view = finder.findRequiredView(source, R.id.task_contact_value, "field 'task_contact_value'");
        target.task_contact_value = (TextView) finder.castView(view, R.id.task_contact_value, "field 'task_contact_value'");
        view = finder.findRequiredView(source, R.id.rl_task_clue, "field 'rl_task_clue'");
        target.rl_task_clue = (RelativeLayout) finder.castView(view, R.id.rl_task_clue, "field 'rl_task_clue'");
        view = finder.findRequiredView(source, R.id.task_clue_value, "field 'task_clue_value'");
        target.task_clue_value = (TextView) finder.castView(view, R.id.task_clue_value, "field 'task_clue_value'");
        view = finder.findRequiredView(source, R.id.rl_task_parent, "field 'rl_task_parent'");
        target.rl_task_parent = (RelativeLayout) finder.castView(view, R.id.rl_task_parent, "field 'rl_task_parent'");
        view = finder.findRequiredView(source, R.id.task_parent_value, "field 'task_parent_value'");
        target.task_parent_value = (TextView) finder.castView(view, R.id.task_parent_value, "field 'task_parent_value'");
        view = finder.findRequiredView(source, R.id.ll_task_child, "field 'll_task_child'");
        target.ll_task_child = (LinearLayout) finder.castView(view, R.id.ll_task_child, "field 'll_task_child'");
    }

    @Override
    public void unbind(T target) {
        target.task_name_value = null;
        target.rl_task_type = null;
        target.task_type_value = null;
        target.rl_task_level = null;
        target.task_level_value = null;
        target.rl_task_time = null;
        target.task_time_value = null;
        target.rl_task_date = null;
        target.task_date_value = null;
        target.rl_task_relation = null;
        target.task_address_value = null;
        target.rl_task_person = null;
        target.task_person_value = null;
        target.rl_task_participant = null;
        target.task_participant_value = null;
        target.rl_task_inform = null;
        target.task_inform_value = null;
        target.task_create_value = null;
        target.rl_reminder_time = null;
        target.task_reminder_value = null;
        target.task_source_value = null;
        target.task_create_back = null;
        target.task_create_ok = null;
        target.task_create_title = null;
        target.task_record = null;
        target.task_describe_value = null;
        target.rl_task_customer = null;
        target.task_customer_value = null;
        target.rl_task_bus = null;
        target.task_bus_value = null;
        target.rl_task_contact = null;
        target.task_contact_value = null;
        target.rl_task_clue = null;
        target.task_clue_value = null;
        target.rl_task_parent = null;
        target.task_parent_value = null;
        target.ll_task_child = null;
    }
}
