package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Schedule rows reuse the base item layout and show the schedule name and the owner name.
 */
public class ScheduleSelectAdapter extends AbsSelectItemAdapter<ScheduleSelectFragment.ScheduleRelation> {

    public ScheduleSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull ScheduleSelectFragment.ScheduleRelation customerObject) {
        return customerObject.getID();
    }

    @Override
    public String getItemTitle(@NonNull ScheduleSelectFragment.ScheduleRelation customerObject) {
        return customerObject.getName();
    }

    @Override
    public String getItemContent(@NonNull ScheduleSelectFragment.ScheduleRelation scheduleObject) {
        // getOwnerID() must not be null, or building the row fails.
        return scheduleObject.getOwnerID().getName();
    }

    @Override
    public String getItemAvatar(@NonNull ScheduleSelectFragment.ScheduleRelation scheduleObject) {
        // An empty avatar URL, so the image loader shows its default image.
        return "";
    }
}
