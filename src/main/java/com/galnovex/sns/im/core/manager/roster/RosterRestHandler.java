package com.galnovex.sns.im.core.manager.roster;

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
 * IM关系人模块REST接口处理
 */

class RosterRestHandler extends RestHandler{

    public static final String TAG = RosterRestHandler.class.getSimpleName();

    /**
     * Runs on the shared pool, so the caller returns at once and yyimCallBack fires later on a
     * worker or HTTP callback thread, never on the calling thread. The callback may be null.
     */
    void setRosterTag(final String userId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Passing false asks for the token without forcing a fresh one; if the token
                // cannot be had, its error code and message reach yyimCallBack unchanged and no
                // request is sent.
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final String token = result;
                        String etpKey = YYIMSettings.getInstance().getEtpKey();
                        String appKey = YYIMSettings.getInstance().getAppKey();
                        String userName = YYIMSessionManager.getInstance().getUserId();
                        // The roster tag URL template takes four values in this order: etp key,
                        // app key, current user id, then the contact's bare id. The bare id form
                        // keeps the path stable for ids given with or without a resource.
                        String url = String.format(YYIMSettings.getInstance().getRosterTagUrl(),
                                etpKey, appKey, userName, JUMPHelper.getBareId(userId));
                        PostStringBuilder builder = YYHttpClient.postString();
                        JSONObject content = new JSONObject();
                        try {
                            // The tag list is copied into a JSON array element by element, so
                            // each tag is sent as the same string. A null list throws here, and
                            // a JSON failure is reported to yyimCallBack without sending a request.
                            content.put("tag", new JSONArray(tags));
                        } catch (JSONException e) {
                            YYIMLogger.d(TAG, e);
                            if (yyimCallBack != null) {
                                yyimCallBack.onError(9006, "设置好友tag 失败");
                            }
                            return;
                        }
                        // The token goes in the Authorization header as given, with no scheme
                        // prefix.
                        builder.mediaType(PostStringBuilder.JSON_MEDIA_TYPE).content(content.toString())
                                .addHeader("Authorization", token)
                                .url(url).build().execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Throwable e) {

                                YYIMLogger.d(TAG, e);
                                if (yyimCallBack != null) {
                                    // A failed HTTP call maps to code 9006 and uses the exception
                                    // message when there is one, falling back to a fixed text.
                                    yyimCallBack.onError(9006,
                                            TextUtils.isEmpty(e.getMessage()) ? "设置好友tag 失败" : e.getMessage());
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
     * Removes tags from a contact. It uses the same URL as setRosterTag, but with DELETE, and the
     * tags go in a query parameter instead of a body.
     */
    void delRotserTag(final String userId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final String token = result;
                        String etpKey = YYIMSettings.getInstance().getEtpKey();
                        String appKey = YYIMSettings.getInstance().getAppKey();
                        String userName = YYIMSessionManager.getInstance().getUserId();
                        String url = String.format(YYIMSettings.getInstance().getRosterTagUrl(),
                                etpKey, appKey, userName, JUMPHelper.getBareId(userId));
                        Map<String, String> params = new HashMap<String, String>();
                        // The "tag" parameter is the JSON array text, for example ["a","b"],
                        // and UrlUtils appends it to the URL.
                        params.put("tag", String.valueOf(new JSONArray(tags)));
                        BaseBuilder builder = YYHttpClient.delete().url(UrlUtils.plusExtendUrlParam(url, params));
                        builder.addHeader("Authorization", token).build().execute(
                                new StringCallback() {

                                    @Override
                                    public void onError(Request request, Throwable e) {

                                        YYIMLogger.d(TAG, e);
                                        if (yyimCallBack != null) {
                                            // A failed delete maps to code 9007, which keeps it
                                            // apart from the 9006 code used when setting tags.
                                            yyimCallBack.onError(
                                                    9007,
                                                    TextUtils.isEmpty(e.getMessage()) ? "删除联系人tag失败" : e.getMessage());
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
