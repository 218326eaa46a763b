package com.galnovex.cysatec.version;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a newer version of the app is out.
 */
public class VersionUpdateManager {

    private static final String TAG_CHECK_VERSION = "TAG_CHECK_VERSION";

    public interface OnCheckVersionListener {
        void onAsynSuccess(UpdateAppBean updateAppBean, Object tag);

        void onAsynError(HttpException exception, Object tag);
    }

    public static void getUpdateApp(final OnCheckVersionListener listener) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.check_app_version);
            }

            @Override
            public Map<String, String> createParamsMap() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("version", VersionInfoUtil.getVersionName());
                map.put("package", VersionInfoUtil.getShortAppPackageName());
                return map;
            }

            @Override
            public Object getTag() {
                return TAG_CHECK_VERSION;
            }
        }, new HttpAsynCallback<UpdateAppBean>() {
            @Override
            public UpdateAppBean parseData(Gson gson, String data) {
                return gson.fromJson(data, UpdateAppBean.class);
            }

            @Override
            public void onAsynSuccess(UpdateAppBean data, Object tag) {
                listener.onAsynSuccess(data, tag);
            }

            @Override
            public void onAsynError(HttpException httpException, Object tag) {
                listener.onAsynError(httpException, tag);
            }
        });
    }

    public static void cancelCheck() {
        HttpUtil.cancel(TAG_CHECK_VERSION);
    }
}
