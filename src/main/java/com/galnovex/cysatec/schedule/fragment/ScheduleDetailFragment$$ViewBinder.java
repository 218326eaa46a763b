package com.galnovex.cysatec.schedule.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each annotated view of the fragment to its id in the inflated layout and clears them again
 * on unbind.
 */
public class ScheduleDetailFragment$$ViewBinder<T extends ScheduleDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the field name in the message if the layout lacks the id, so
    // layout and field list must stay in step.
    view = finder.findRequiredView(source, R.id.schedule_name_value, "field 'schedule_name_value'");
    // The cast checks that the view's type matches the field's declared type, for example EditText
    // for the name field.
    target.schedule_name_value = finder.castView(view, R.id.schedule_name_value, "field 'schedule_name_value'");
    view = finder.findRequiredView(source, R.id.schedule_type_value, "field 'schedule_type_value'");
    target.schedule_type_value = finder.castView(view, R.id.schedule_type_value, "field 'schedule_type_value'");
    view = finder.findRequiredView(source, R.id.schedule_type_button, "field 'schedule_type_button'");
    target.schedule_type_button = finder.castView(view, R.id.schedule_type_button, "field 'schedule_type_button'");
    view = finder.findRequiredView(source, R.id.schedule_reminder_value, "field 'schedule_reminder_value'");
    target.schedule_reminder_value = finder.castView(view, R.id.schedule_reminder_value, "field 'schedule_reminder_value'");
    view = finder.findRequiredView(source, R.id.schedule_reminder_button, "field 'schedule_reminder_button'");
    target.schedule_reminder_button = finder.castView(view, R.id.schedule_reminder_button, "field 'schedule_reminder_button'");
    view = finder.findRequiredView(source, R.id.rl_schedule_time, "field 'rl_schedule_time'");
    target.rl_schedule_time = finder.castView(view, R.id.rl_schedule_time, "field 'rl_schedule_time'");
    view = finder.findRequiredView(source, R.id.schedule_time_value, "field 'schedule_time_value'");
    target.schedule_time_value = finder.castView(view, R.id.schedule_time_value, "field 'schedule_time_value'");
    view = finder.findRequiredView(source, R.id.schedule_time_button, "field 'schedule_time_button'");
    target.schedule_time_button = finder.castView(view, R.id.schedule_time_button, "field 'schedule_time_button'");
    view = finder.findRequiredView(source, R.id.rl_schedule_date, "field 'rl_schedule_date'");
    target.rl_schedule_date = finder.castView(view, R.id.rl_schedule_date, "field 'rl_schedule_date'");
    view = finder.findRequiredView(source, R.id.schedule_date_value, "field 'schedule_date_value'");
    target.schedule_date_value = finder.castView(view, R.id.schedule_date_value, "field 'schedule_date_value'");
    view = finder.findRequiredView(source, R.id.schedule_date_button, "field 'schedule_date_button'");
    target.schedule_date_button = finder.castView(view, R.id.schedule_date_button, "field 'schedule_date_button'");
    view = finder.findRequiredView(source, R.id.schedule_person_value, "field 'schedule_person_value'");
    target.schedule_person_value = finder.castView(view, R.id.schedule_person_value, "field 'schedule_person_value'");
    view = finder.findRequiredView(source, R.id.schedule_participant_value, "field 'schedule_participant_value'");
    target.schedule_participant_value = finder.castView(view, R.id.schedule_participant_value, "field 'schedule_participant_value'");
    view = finder.findRequiredView(source, R.id.schedule_participant_button, "field 'schedule_participant_button'");
    target.schedule_participant_button = finder.castView(view, R.id.schedule_participant_button, "field 'schedule_participant_button'");
    view = finder.findRequiredView(source, R.id.schedule_inform_value, "field 'schedule_inform_value'");
    target.schedule_inform_value = finder.castView(view, R.id.schedule_inform_value, "field 'schedule_inform_value'");
    view = finder.findRequiredView(source, R.id.schedule_inform_button, "field 'schedule_inform_button'");
    target.schedule_inform_button = finder.castView(view, R.id.schedule_inform_button, "field 'schedule_inform_button'");
    view = finder.findRequiredView(source, R.id.schedule_share_value, "field 'schedule_share_value'");
    target.schedule_share_value = finder.castView(view, R.id.schedule_share_value, "field 'schedule_share_value'");
    view = finder.findRequiredView(source, R.id.schedule_share_button, "field 'schedule_share_button'");
    target.schedule_share_button = finder.castView(view, R.id.schedule_share_button, "field 'schedule_share_button'");
    view = finder.findRequiredView(source, R.id.schedule_record, "field 'schedule_record'");
    target.schedule_record = finder.castView(view, R.id.schedule_record, "field 'schedule_record'");
    view = finder.findRequiredView(source, R.id.schedule_des_record, "field 'schedule_des_record'");
    target.schedule_des_record = finder.castView(view, R.id.schedule_des_record, "field 'schedule_des_record'");
    view = finder.findRequiredView(source, R.id.schedule_remark_value, "field 'schedule_remark_value'");
    target.schedule_remark_value = finder.castView(view, R.id.schedule_remark_value, "field 'schedule_remark_value'");
    view = finder.findRequiredView(source, R.id.schedule_description_value, "field 'schedule_description_value'");
    target.schedule_description_value = finder.castView(view, R.id.schedule_description_value, "field 'schedule_description_value'");
    view = finder.findRequiredView(source, R.id.ll_task_file, "field 'll_task_file'");
    target.ll_task_file = finder.castView(view, R.id.ll_task_file, "field 'll_task_file'");
    view = finder.findRequiredView(source, R.id.ll_task_file_list, "field 'll_task_file_list'");
    target.ll_task_file_list = finder.castView(view, R.id.ll_task_file_list, "field 'll_task_file_list'");
  }

  /**
   * Every bound field is nulled so the fragment holds no views after its layout is destroyed; a
   * callback that reaches these fields after unbind would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.schedule_name_value = null;
    target.schedule_type_value = null;
    target.schedule_type_button = null;
    target.schedule_reminder_value = null;
    target.schedule_reminder_button = null;
    target.rl_schedule_time = null;
    target.schedule_time_value = null;
    target.schedule_time_button = null;
    target.rl_schedule_date = null;
    target.schedule_date_value = null;
    target.schedule_date_button = null;
    target.schedule_person_value = null;
    target.schedule_participant_value = null;
    target.schedule_participant_button = null;
    target.schedule_inform_value = null;
    target.schedule_inform_button = null;
    target.schedule_share_value = null;
    target.schedule_share_button = null;
    target.schedule_record = null;
    target.schedule_des_record = null;
    target.schedule_remark_value = null;
    target.schedule_description_value = null;
    target.ll_task_file = null;
    target.ll_task_file_list = null;
  }
}
