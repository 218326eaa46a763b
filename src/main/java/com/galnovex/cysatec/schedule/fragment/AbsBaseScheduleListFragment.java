package com.galnovex.cysatec.schedule.fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.task.bean.BaseTaskAndScheduleParams;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskAndScheduleListFragment;

/**
 * Base for schedule list screens; it fixes the request parameter type and guarantees a non-null
 * request object.
 */
public abstract class AbsBaseScheduleListFragment<T extends CommonResponse> extends AbsBaseTaskAndScheduleListFragment<T, AbsBaseScheduleListFragment.ScheduleListParams> {
    @Override
    public final ScheduleListParams getRequestObj() {
        // A fresh object is returned each time the parent has none, so changes to it only stick
        // once setRequestObj stores one.
        ScheduleListParams requestObj = super.getRequestObj();
        if (requestObj == null) {
            requestObj = new ScheduleListParams();
        }
        return requestObj;
    }

    @Override
    public String getRequestUrl() {
        return getString(R.string.schedule_list);
    }

    @Override
    protected Object getRequestTag() {
        return "schedule_list_http_tag";
    }

    public abstract void clear();

    public abstract void sendRequest(ScheduleListParams params);

    public static class ScheduleListParams extends BaseTaskAndScheduleParams {
        @Expose
        public int level;
        @Expose
        @SerializedName(value = "name")
        public String scheduleName;

        @Expose
        @SerializedName(value = "participant")
        public String participantIds;
        @Expose
        @SerializedName(value = "createdID")
        public String createdIds;
        @Expose
        @SerializedName(value = "stype")
        public String status;
        @Expose
        @SerializedName(value = "type")
        public String type;// 任务日程筛选 拜访计划
        @Expose
        public String month;// 查询日历事件时填写的月份
        @SerializedName(value = "date")
        @Expose
        public SearchDate searchDate;

        public String viewMode;//视图模式

        /**
         * Resets the search filters only; status, type, month and the date range are kept.
         */
        public void clearFilter() {
            scheduleName = "";
            createdIds = "";
            participantIds = "";
            level = 0;
        }

        /**
         * Start and end date of the query; the calendar sets both to the same day for a single-day
         * view.
         */
        public static class SearchDate extends BaseObject {
            @Expose
            public String enddate;
            @Expose
            public String startdate;

        }
    }
}
