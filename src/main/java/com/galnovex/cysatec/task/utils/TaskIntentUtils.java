/*
 * Static starters that each build an explicit Intent to TaskCreateActivity or
 * ScheduleCreateActivity and call startActivity without asking for a result. The target chooses
 * its mode from which extra is present: none for a new item, an int type, the edited object, or a
 * ParentTask for allocation.
 */
package com.galnovex.cysatec.task.utils;

import android.app.Activity;
import android.content.Intent;

import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.task.ParentTask;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;

/**
 * 打开任务/日程的新建、编辑、分配页面（extras 与 TaskCreateActivity、ScheduleCreateActivity 读取的一致）。
 */
public class TaskIntentUtils {

    public static void jumpToTaskCreate(Activity activity) {
        activity.startActivity(new Intent(activity, TaskCreateActivity.class));
    }

    /** type 1：新建拜访计划 */
    public static void jumpToTaskCreate(Activity activity, int type) {
        Intent intent = new Intent(activity, TaskCreateActivity.class);
        // Any type other than 1 is passed through unchanged; only the receiving activity gives it
        // a meaning.
        intent.putExtra("key_create_task_by_type_int", type);
        activity.startActivity(intent);
    }

    public static void jumpToTaskEdit(Activity activity, TaskObject taskObject) {
        Intent intent = new Intent(activity, TaskCreateActivity.class);
        // The key is the class's fully qualified name, so renaming or moving TaskObject changes
        // the key as well.
        intent.putExtra(TaskObject.class.getName(), taskObject);
        activity.startActivity(intent);
    }

    /** 分配：以当前任务为父任务新建子任务 */
    public static void jumpToTaskAllocation(Activity activity, ParentTask parentTask) {
        Intent intent = new Intent(activity, TaskCreateActivity.class);
        // The key is ParentTask's fully qualified name, which keeps it distinct from the edit
        // extra.
        intent.putExtra(ParentTask.class.getName(), parentTask);
        activity.startActivity(intent);
    }

    public static void jumpToScheduleCreate(Activity activity) {
        activity.startActivity(new Intent(activity, ScheduleCreateActivity.class));
    }

    public static void jumpToScheduleEdit(Activity activity, ScheduleObject scheduleObject) {
        Intent intent = new Intent(activity, ScheduleCreateActivity.class);
        // As with tasks, the key is the class's fully qualified name, so moving ScheduleObject
        // changes it.
        intent.putExtra(ScheduleObject.class.getName(), scheduleObject);
        activity.startActivity(intent);
    }
}
