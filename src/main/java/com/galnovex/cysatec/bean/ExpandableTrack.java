package com.galnovex.cysatec.bean;

import android.text.TextUtils;

import com.galnovex.cysatec.base.ViewItemType;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴
 * 
 */
public class ExpandableTrack extends BaseModel {

    public String time;// 时间，格式：日期 星期
    public TrackModel trackModel;
    public ViewItemType itemType;

    /**
     * Builds a flat list for a grouped timeline: each new "date week" label gets one GROUP row,
     * and every model gets one CHILD row after it. A null models list throws here.
     */
    public static ArrayList<ExpandableTrack> getExpandableDynamic(String lastTrackDate, List<TrackModel> models) {
        ArrayList<ExpandableTrack> mList = Utility.listNewInstance();

        int length = models.size();
        List<String> mStringList = Utility.listNewInstance();
        // Seeding with lastTrackDate stops a repeated header when this page continues the day that
        // ended the previous page.
        if (!TextUtils.isEmpty(lastTrackDate)) {
            mStringList.add(lastTrackDate);
        }
        for (int i = 0; i < length; i++) {
            ExpandableTrack expandableTrack;
            // The key is the date and the week joined by one space; two models share a header only
            // when both parts match exactly.
            String strDate = models.get(i).dateTime.date + " " + models.get(i).dateTime.week;
            // contains() scans the whole list, so a date seen earlier gets no second header even
            // if other dates came in between. Models are expected to arrive already sorted by day.
            if (!mStringList.contains(strDate)) {
                mStringList.add(strDate);
                expandableTrack = new ExpandableTrack();
                expandableTrack.time = strDate;
                expandableTrack.itemType = ViewItemType.GROUP;

                mList.add(expandableTrack);

                // The header row holds no trackModel, and child rows hold no time, so readers must
                // check itemType before using either field.
                expandableTrack = new ExpandableTrack();
                expandableTrack.trackModel = models.get(i);
                expandableTrack.itemType = ViewItemType.CHILD;
                mList.add(expandableTrack);
            } else {
                expandableTrack = new ExpandableTrack();
                expandableTrack.trackModel = models.get(i);
                expandableTrack.itemType = ViewItemType.CHILD;
                mList.add(expandableTrack);
            }
        }
        return mList;
    }

}
