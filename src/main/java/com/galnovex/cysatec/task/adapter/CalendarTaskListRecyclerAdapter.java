package com.galnovex.cysatec.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.utils.DateTimeUtil;

/**
 * Flat task list for the calendar view, one TaskObject per row.
 */
public class CalendarTaskListRecyclerAdapter extends BaseTaskRecyclerAdapter<TaskObject> {


    public CalendarTaskListRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_task_calendar_list;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, TaskObject taskObject) {
        holder.setText(R.id.companyName, taskObject.getName());
        holder.setText(R.id.name, taskObject.getOwnerName());
        // The whole-day flag is passed as text by concatenating with an empty string.
        holder.setText(R.id.time, getChildDate(taskObject.getStartTime(),
                taskObject.getEndTime(), taskObject.getIsWholeDay() + ""));
        TextView status = (TextView) holder.getView(R.id.status);
        // Status label and colour come from the shared parseStatus mapping.
        parseStatus(status, taskObject.getStatus());
    }

    private String getChildDate(String beginDate, String endDate, String isAllDay) {
        return DateTimeUtil.getChildDate(beginDate, endDate, isAllDay);
    }

}
