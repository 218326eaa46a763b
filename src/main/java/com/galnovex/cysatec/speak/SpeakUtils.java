package com.galnovex.cysatec.speak;

import android.app.Activity;
import android.content.Intent;

import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.selectItem.ScheduleSelectFragment;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;

/**
 * Static helpers that open the post screen for a customer, schedule or task; each overload returns
 * silently when the activity or detail is null.
 */
public class SpeakUtils {
    private SpeakUtils() {
    }

    /**
     * 客户说说
     */
    public static void startToSendSpeak(Activity mActivity, CustomerDetail detail) {
        if (mActivity == null || detail == null) {
            return;
        }

        // All three overloads open the same factory-created screen with request code 10001, so the
        // caller's onActivityResult cannot tell them apart by request code alone; KEY_VIEW_FROM
        // carries the origin instead.
        Intent intent = new Intent(mActivity, SpeakPostActivityFactory.create(4097));
        intent.putExtra("KEY_VIEW_FROM", 4103);
        // Only id and name are copied into a fresh CustomerObject, so the extra carries just these
        // two fields, not the whole detail.
        CustomerObject customerObject = new CustomerObject();
        customerObject.id = detail.id;
        customerObject.name = detail.name;
        intent.putExtra("key_object_type", customerObject);

        mActivity.startActivityForResult(intent,
                10001);
    }

    /**
     * 日程说说
     */
    public static void startToSendSpeak(Activity mActivity, ScheduleObject detail) {
        if (mActivity == null || detail == null) {
            return;
        }
        Intent intent = new Intent(mActivity, SpeakPostActivityFactory.create(4097));
        intent.putExtra("KEY_VIEW_FROM", 4112);
        ScheduleSelectFragment.ScheduleRelation scheduleRelation = new ScheduleSelectFragment.ScheduleRelation();
        scheduleRelation.setName(detail.getName());
        // Integer.parseInt throws NumberFormatException if the schedule id is null, empty or not
        // numeric, before any screen opens.
        scheduleRelation.setID(Integer.parseInt(detail.getId()));
        intent.putExtra("key_object_type",
                scheduleRelation);

        mActivity.startActivityForResult(intent,
                10001);
    }

    /**
     * 任务说说
     */
    public static void startToSendSpeak(Activity mActivity, TaskDetailTopInfo detail, String taskId) {
        if (mActivity == null || detail == null) {
            return;
        }
        Intent intent = new Intent(mActivity, SpeakPostActivityFactory.create(4097));
        TaskObject taskObject = new TaskObject();
        // The id comes from taskId, not from detail, so a null taskId is passed through unchecked.
        taskObject.setId(taskId);
        taskObject.setName(detail.getName());
        intent.putExtra("KEY_VIEW_FROM", 4105);
        intent.putExtra(
                "key_object_type", taskObject);
        mActivity.startActivityForResult(intent,
                10001);
    }
}
