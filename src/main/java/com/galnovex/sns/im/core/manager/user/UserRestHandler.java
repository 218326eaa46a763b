package com.galnovex.sns.im.core.manager.user;

import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.builder.PostStringBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.UrlUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM用户模块REST接口处理
 */
class UserRestHandler extends RestHandler {

    public static final String TAG = UserRestHandler.class.getSimpleName();

    /**
     * The work runs on the pool, so the result arrives asynchronously. yyimCallBack may be null.
     */
    void setUserTag(final String userId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                // If getting the token fails, the same code and message are passed on and no HTTP
                // request is made.
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final String token = result;
                        String etpKey = YYIMSettings.getInstance().getEtpKey();
                        String appKey = YYIMSettings.getInstance().getAppKey();
                        // The user tag URL template takes three values in this order: etp key, app
                        // key, then the bare user id. Unlike the roster URL, it has no current
                        // user segment.
                        String url = String.format(YYIMSettings.getInstance().getUserTagUrl(),
                                etpKey, appKey, JUMPHelper.getBareId(userId));
                        PostStringBuilder builder = YYHttpClient.postString();
                        JSONObject content = new JSONObject();
                        try {
                            // Each tag becomes one JSON string element as it is. A null list
                            // throws, and a JSON error is reported without sending the request.
                            content.put("tag", new JSONArray(tags));
                        } catch (JSONException e) {
                            if (yyimCallBack != null) {
                                yyimCallBack.onError(9004, "设置用户tag失败");
                            }
                            return;
                        }
                        builder.mediaType(PostStringBuilder.JSON_MEDIA_TYPE).content(content.toString())
                                .addHeader("Authorization", token)
                                .url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, e);
                                if (yyimCallBack != null) {
                                    // A failed request maps to code 9004, using the exception
                                    // message or else a fixed text.
                                    yyimCallBack.onError(9004,
                                            TextUtils.isEmpty(e.getMessage())?"设置用户tag失败":e.getMessage());
                                }
                            }
                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int p1, String p2) {

                    }

                    @Override
                    public void onError(int p1, String p2) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(p1, p2);
                        }
                    }

                });
            }
        });
    }

    /**
     * This uses the same URL as setUserTag, but with DELETE, and the tags are sent as a "tag"
     * query parameter.
     */
    void deleteUserTag(final String userid, final List<String> tags, final YYIMCallBack yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final String token = result;
                        String etpKey = YYIMSettings.getInstance().getEtpKey();
                        String appKey = YYIMSettings.getInstance().getAppKey();
                        String url = String.format(YYIMSettings.getInstance().getUserTagUrl(),
                                etpKey, appKey, JUMPHelper.getBareId(userid));
                        Map<String, String> params = new HashMap<String, String>();
                        // The parameter value is the text of the JSON array, for example
                        // ["a","b"], appended to the URL by UrlUtils.
                        params.put("tag", String.valueOf(new JSONArray(tags)));
                        BaseBuilder builder = YYHttpClient.delete().url(UrlUtils.plusExtendUrlParam(url, params));
                        builder.addHeader("Authorization", token).build().execute(
                                new StringCallback() {

                                    @Override
                                    public void onError(Request request, Throwable e) {

                                        YYIMLogger.d(TAG, e);
                                        if (yyimCallBack != null) {
                                            // A failed delete maps to code 9005, which keeps it
                                            // apart from the 9004 code used when setting tags.
                                            yyimCallBack.onError(9005,
                                                    TextUtils.isEmpty(e.getMessage())?"删除用户tag失败":e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {

                                        if (yyimCallBack != null) {
                                            yyimCallBack.onSuccess(null);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onProgress(int p1, String p2) {

                    }

                    @Override
                    public void onError(int p1, String p2) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(p1, p2);
                        }
                    }

                });
            }
        });
    }
}
