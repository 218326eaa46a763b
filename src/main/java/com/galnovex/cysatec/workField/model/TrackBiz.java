/*
 * Implements ITrackBiz by sending sign-in and track requests through CustomerService, TrackService
 * or OkClient, and reports the outcome to the caller's listener. Each of the three track queries
 * passes a callback from trackCallback, which parses a TrackResponce and, on success, gives the
 * listener a list that is never null. The sign request instead reports a Boolean outcome, either
 * as sucess(true) or as a failure message.
 */
package com.galnovex.cysatec.workField.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.TrackResponce;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到与轨迹的网络请求：签到（带照片）走 EDIT_SIGN，工作轨迹走 GET_TRACK_CHECK_CONTENT，
 * 简报里的轨迹走 GET_DAILY_TRACK_LIST_CONTENT；结果都是 {count, timestamp, list} 的轨迹列表。
 */
public class TrackBiz implements ITrackBiz {

    private final CustomerService customerService = new CustomerService();
    private final TrackService trackService = new TrackService();
    /**
     * One Gson instance is shared by every callback created in trackCallback.
     */
    private final Gson gson = new Gson();

    @Override
    public void sign(SignParamEnty signParamEnty, List<File> imgpath, final ISignListener listener) {
        customerService.signEditService(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable error, String errorMsg) {
                // A null Boolean counts as failure. An empty error message is replaced with a
                // default text.
                if (result != null && result) {
                    listener.sucess(true);
                } else {
                    listener.fail(TextUtils.isEmpty(errorMsg) ? "签到失败" : errorMsg);
                }
            }
        }, signParamEnty, imgpath);
    }

    @Override
    public void getWorkTrack(String sinceId, int pageIndex, int pageSize, int type, final ITracklistener listener) {
        customerService.getSignList(trackCallback(listener), sinceId, type, pageIndex, pageSize);
    }

    @Override
    public void getDaliyTrack(String userId, String endTime, int pageIndex, int pageSize, ITracklistener listener, int type) {
        trackService.trackDailyListSign(trackCallback(listener), userId, endTime, pageIndex, pageSize);
    }

    @Override
    public void getWorkTrackScreen(String sinceId, int pageIndex, int pageSize, int type, TrackScreenRequstObj screenObj, final ITracklistener listener) {
        // Builds the filter body. uid is added only when an id is given, type and paging are
        // always added, and the five filter fields only when screenObj exists.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(sinceId)) {
            dataMap.put("uid", sinceId);
        }
        dataMap.put("type", type);
        dataMap.put("page", pageIndex);
        dataMap.put("rowsPerPage", pageSize);
        if (screenObj != null) {
            dataMap.put("startTime", screenObj.getStartTime());
            dataMap.put("endTime", screenObj.getEndTime());
            dataMap.put("signType", screenObj.getSignType());
            dataMap.put("outsideType", screenObj.getOutsideType());
            dataMap.put("imgType", screenObj.getImgType());
        }
        final YYCallback<String> callback = trackCallback(listener);
        // The OkCallBack is built around the trackCallback wrapper, and onSuccessMsg returns the
        // body string unchanged.
        OkClient.sendRequest(OkClient.getHttpParams(dataMap, Constants.GET_TRACK_CHECK_CONTENT()), new OkCallBack<String>(callback) {
            @Override
            public String onSuccessMsg(String data) {
                return data;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * Result handler shared by the track queries. An error or a null result calls fail, with a
     * default text when errorMsg is empty. An empty string gives sucess with an empty list. Any
     * other text is parsed as TrackResponce and its trackModelList is used, with null replaced by
     * an empty list.
     */
    private YYCallback<String> trackCallback(final ITracklistener listener) {
        return new YYCallback<String>() {
            @Override
            public void invoke(String result, Throwable error, String errorMsg) {
                if (error != null || result == null) {
                    listener.fail(TextUtils.isEmpty(errorMsg) ? "获取轨迹失败" : errorMsg);
                    return;
                }
                List<TrackBean> list = null;
                if (!TextUtils.isEmpty(result)) {
                    TrackResponce responce = gson.fromJson(result, TrackResponce.class);
                    list = responce == null ? null : responce.trackModelList;
                }
                listener.sucess(list == null ? new ArrayList<TrackBean>() : list);
            }
        };
    }
}
