package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.utils.CommonUtils;

/**
 * Adapter that shows tasks in the select list: title is the task name, content is the owner name.
 */
public class TaskSelectAdapter extends AbsSelectItemAdapter<TaskObject> {
    public TaskSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull TaskObject customerObject) {
        int itemId = 0;
        try {
            // Ids that are not integers fall back to 0, so several such tasks would share item id
            // 0.
            itemId = Integer.parseInt(customerObject.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return itemId;
    }

    @Override
    public String getItemTitle(@NonNull TaskObject customerObject) {
        return customerObject.getName();
    }

    @Override
    public String getItemContent(@NonNull TaskObject customerObject) {
        return customerObject.getOwnerName();
    }

    @Override
    public String getItemAvatar(@NonNull TaskObject customerObject) {
        // Tasks have no avatar; an empty string is returned.
        return "";
    }

    @Override
    public String getItemCondition(@NonNull TaskObject taskObject) {
        return CommonUtils.getTaskCondition(taskObject.getStatus());
    }
}
