package com.galnovex.cysatec.schedule.model;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Builds the network requests for a schedule's detail and its tab configuration.
 */
public class ScheduleDetailModel {

    /**
     * Uses the application context so the model holds no Activity.
     */
    private final Context mContext = BaseApplication.getInstance();

    /**
     * Sends the schedule id as the "ID" parameter to the URL stored in the get_schedule_info
     * string; the request has no tag.
     */
    public void requestScheduleDetailInfo(final String scheduleId, HttpAsynCallback httpAsynCallBack) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_schedule_info);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", scheduleId);
                    }
                };
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, httpAsynCallBack);

    }


    /**
     * Asks for the user-defined tab config of the SCHEDULE_DETAIL type.
     */
    public void requestConfig(HttpAsynCallback callback) {
        BaseUserDefineTabActivity.UserDefineUtil.getConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.SCHEDULE_DETAIL, callback);
    }
}
