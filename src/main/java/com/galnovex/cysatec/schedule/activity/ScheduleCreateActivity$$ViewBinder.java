package com.galnovex.cysatec.schedule.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class ScheduleCreateActivity$$ViewBinder<T extends ScheduleCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_name_value, "field 'schedule_name_value'");
    target.schedule_name_value = finder.castView(view, R.id.schedule_name_value, "field 'schedule_name_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_type, "field 'rl_schedule_type'");
    target.rl_schedule_type = finder.castView(view, R.id.rl_schedule_type, "field 'rl_schedule_type'");
    view = finder.findRequiredView(source, R.id.schedule_type_value, "field 'schedule_type_value'");
    target.schedule_type_value = finder.castView(view, R.id.schedule_type_value, "field 'schedule_type_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_time, "field 'rl_schedule_time'");
    target.rl_schedule_time = finder.castView(view, R.id.rl_schedule_time, "field 'rl_schedule_time'");
    view = finder.findRequiredView(source, R.id.schedule_time_value, "field 'schedule_time_value'");
    target.schedule_time_value = finder.castView(view, R.id.schedule_time_value, "field 'schedule_time_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_date, "field 'rl_schedule_date'");
    target.rl_schedule_date = finder.castView(view, R.id.rl_schedule_date, "field 'rl_schedule_date'");
    view = finder.findRequiredView(source, R.id.schedule_date_value, "field 'schedule_date_value'");
    target.schedule_date_value = finder.castView(view, R.id.schedule_date_value, "field 'schedule_date_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_person, "field 'rl_schedule_person'");
    target.rl_schedule_person = finder.castView(view, R.id.rl_schedule_person, "field 'rl_schedule_person'");
    view = finder.findRequiredView(source, R.id.schedule_person_value, "field 'schedule_person_value'");
    target.schedule_person_value = finder.castView(view, R.id.schedule_person_value, "field 'schedule_person_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_participant, "field 'rl_schedule_participant'");
    target.rl_schedule_participant = finder.castView(view, R.id.rl_schedule_participant, "field 'rl_schedule_participant'");
    view = finder.findRequiredView(source, R.id.schedule_participant_value, "field 'schedule_participant_value'");
    target.schedule_participant_value = finder.castView(view, R.id.schedule_participant_value, "field 'schedule_participant_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_inform, "field 'rl_schedule_inform'");
    target.rl_schedule_inform = finder.castView(view, R.id.rl_schedule_inform, "field 'rl_schedule_inform'");
    view = finder.findRequiredView(source, R.id.schedule_inform_value, "field 'schedule_inform_value'");
    target.schedule_inform_value = finder.castView(view, R.id.schedule_inform_value, "field 'schedule_inform_value'");
    view = finder.findRequiredView(source, R.id.rl_schedule_share, "field 'rl_schedule_share'");
    target.rl_schedule_share = finder.castView(view, R.id.rl_schedule_share, "field 'rl_schedule_share'");
    view = finder.findRequiredView(source, R.id.schedule_share_value, "field 'schedule_share_value'");
    target.schedule_share_value = finder.castView(view, R.id.schedule_share_value, "field 'schedule_share_value'");
    view = finder.findRequiredView(source, R.id.rl_reminder_time, "field 'rl_reminder_time'");
    target.rl_reminder_time = finder.castView(view, R.id.rl_reminder_time, "field 'rl_reminder_time'");
    view = finder.findRequiredView(source, R.id.schedule_reminder_value, "field 'schedule_reminder_value'");
    target.schedule_reminder_value = finder.castView(view, R.id.schedule_reminder_value, "field 'schedule_reminder_value'");
    // The field schedule_content_value is bound to the view id schedule_description_value. The
    // field name and the id differ on purpose of the binding, not by error of lookup.
    view = finder.findRequiredView(source, R.id.schedule_description_value, "field 'schedule_content_value'");
    target.schedule_content_value = finder.castView(view, R.id.schedule_description_value, "field 'schedule_content_value'");
    view = finder.findRequiredView(source, R.id.schedule_des_record, "field 'schedule_des_record'");
    target.schedule_des_record = finder.castView(view, R.id.schedule_des_record, "field 'schedule_des_record'");
    view = finder.findRequiredView(source, R.id.schedule_create_back, "field 'schedule_create_back'");
    target.schedule_create_back = finder.castView(view, R.id.schedule_create_back, "field 'schedule_create_back'");
    view = finder.findRequiredView(source, R.id.schedule_create_ok, "field 'schedule_create_ok'");
    target.schedule_create_ok = finder.castView(view, R.id.schedule_create_ok, "field 'schedule_create_ok'");
    view = finder.findRequiredView(source, R.id.schedule_create_title, "field 'schedule_create_title'");
    target.schedule_create_title = finder.castView(view, R.id.schedule_create_title, "field 'schedule_create_title'");
    view = finder.findRequiredView(source, R.id.schedule_record, "field 'schedule_record'");
    target.schedule_record = finder.castView(view, R.id.schedule_record, "field 'schedule_record'");
    view = finder.findRequiredView(source, R.id.schedule_remark_value, "field 'schedule_remark_value'");
    target.schedule_remark_value = finder.castView(view, R.id.schedule_remark_value, "field 'schedule_remark_value'");
  }

  @Override
  public void unbind(T target) {
    target.schedule_name_value = null;
    target.rl_schedule_type = null;
    target.schedule_type_value = null;
    target.rl_schedule_time = null;
    target.schedule_time_value = null;
    target.rl_schedule_date = null;
    target.schedule_date_value = null;
    target.rl_schedule_person = null;
    target.schedule_person_value = null;
    target.rl_schedule_participant = null;
    target.schedule_participant_value = null;
    target.rl_schedule_inform = null;
    target.schedule_inform_value = null;
    target.rl_schedule_share = null;
    target.schedule_share_value = null;
    target.rl_reminder_time = null;
    target.schedule_reminder_value = null;
    target.schedule_content_value = null;
    target.schedule_des_record = null;
    target.schedule_create_back = null;
    target.schedule_create_ok = null;
    target.schedule_create_title = null;
    target.schedule_record = null;
    target.schedule_remark_value = null;
  }
}
