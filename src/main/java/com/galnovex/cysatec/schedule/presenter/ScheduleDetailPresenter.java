package com.galnovex.cysatec.schedule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BasePresenter;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObjectResponse;
import com.galnovex.cysatec.schedule.model.ScheduleDetailModel;
import com.galnovex.cysatec.schedule.view.ScheduleDetailView;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * Links ScheduleDetailView to ScheduleDetailModel; the constructor registers itself with the view
 * before any request can be made.
 */
public class ScheduleDetailPresenter implements BasePresenter {

    private final ScheduleDetailView view;
    private final Context mContext = BaseApplication.getInstance();
    private final ScheduleDetailModel model;

    public ScheduleDetailPresenter(ScheduleDetailView view) {
        this.view = view;
        view.setPresenter(this);
        model = new ScheduleDetailModel();
    }

    public void requestConfig() {
        model.requestConfig(new HttpAsynCallback<UserDefineTabConfigObject>() {
            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String s) {
                return gson.fromJson(s, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                // The view is final and assigned once, so this check only guards against a null
                // view passed to the constructor.
                if (viewIsNotNull())
                    view.setConfig(result.getScheduleTabsDisplay());
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                if (viewIsNotNull())
                    view.showMessage(e);
            }
        });
    }

    private boolean viewIsNotNull() {
        return view != null;
    }

    /**
     * A null or empty id sends no request and calls back nothing.
     */
    public void requestScheduleDetailInfo(String scheduleId) {
        if (!TextUtils.isEmpty(scheduleId)) {
            model.requestScheduleDetailInfo(scheduleId, new HttpAsynCallback<ScheduleObject>() {
                @Override
                public void onAsynSuccess(ScheduleObject scheduleObject, Object tag) {
                    if (viewIsNotNull()) {
                        view.initHeader(scheduleObject);
                    }
                }

                @Override
                public void onAsynError(HttpException e, Object tag) {
                    if (viewIsNotNull())
                        view.showMessage(e);
                }

                // Unwraps the response envelope; a null parse result gives null, which is then
                // passed to initHeader.
                @Override
                public ScheduleObject parseData(Gson gson, String s) {
                    ScheduleObjectResponse scheduleObject = gson.fromJson(s, ScheduleObjectResponse.class);
                    return scheduleObject != null ? scheduleObject.getObj() : null;
                }
            });
        }
    }
}
