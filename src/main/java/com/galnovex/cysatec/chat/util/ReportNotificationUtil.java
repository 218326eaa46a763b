package com.galnovex.cysatec.chat.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ReportNoticeObject;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * 跳转单据工具类
 */
public class ReportNotificationUtil {

    private static ReportNotificationUtil reportNotificationUtil;

    public static ReportNotificationUtil getInstance() {
        // The null check is outside the lock and is not repeated inside it, so two threads can
        // each build an instance.
        if (reportNotificationUtil == null) {
            synchronized (ReportNotificationUtil.class) {
                reportNotificationUtil = new ReportNotificationUtil();
            }
        }
        return reportNotificationUtil;
    }

    private ReportNotificationUtil() {

    }

    /**
     * Static method that never uses the singleton; the remind ID is sent as the only request
     * parameter.
     */
    public static void reportMessage(final String objID, final Context mContext) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> params = new HashMap<>();
                params.put("remindID", objID);
                return params;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.Jump_Location_By_Remind);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<ReportNoticeObject>() {
            @Override
            public void onAsynSuccess(ReportNoticeObject reportNoticeObject, Object tag) {
                if (reportNoticeObject == null) {
                    ToastCustom.showToast(mContext, "获取服务器数据失败");
                    return;
                }
                // 创建
                if (reportNoticeObject.compoentName.equals("create")) {
                    Intent intent = new Intent(mContext, ReportCustomBuildActivity.class);
                    // These catches only cover putExtra, so a parse error in the fields would
                    // already have happened earlier.
                    try {
                        intent.putExtra("sumType", reportNoticeObject.sumType);
                        intent.putExtra("date", reportNoticeObject.date);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("from", "key_daily_edit_obj");
                    mContext.startActivity(intent);
                }
                // 详细
                else if (reportNoticeObject.compoentName.equals("detail")) {
                    Intent intent = new Intent(mContext, ReportDetailActivity.class);
                    try {
                        intent.putExtra("daily_id", reportNoticeObject.briefingID);
                        intent.putExtra("sumType", reportNoticeObject.sumType); // 汇报类型
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("from", "fragment");
                    mContext.startActivity(intent);

                }

            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // Shows the raw server code and description to the user in the form
                // "code:description".
                ToastCustom.showToast(mContext,
                        exception.getError_code() + ":" + exception.getError_description());
            }

            @Override
            public ReportNoticeObject parseData(Gson mGson, String data) {
                ReportNoticeObject reportNoticeObject = null;
                // An empty response body parses to null, which onAsynSuccess reports as a server
                // data failure.
                if (!TextUtils.isEmpty(data)) {
                    reportNoticeObject = mGson.fromJson(data, ReportNoticeObject.class);
                }
                return reportNoticeObject;
            }
        });
    }

}
