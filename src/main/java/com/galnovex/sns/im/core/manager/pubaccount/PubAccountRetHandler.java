package com.galnovex.sns.im.core.manager.pubaccount;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccounDetailInfo;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccountMenu;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.builder.PostStringBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.UrlUtils;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  公众号相关操作
 */

class PubAccountRetHandler extends RestHandler {

    /**
     * Log tag shared by every request in this handler.
     */
    public static final String TAG = PubAccountRetHandler.class.getSimpleName();
    PubAccountRetHandler() {
    }

    /**
     * 设置公众号标签
     */
    void setPubAcccountTag(final String accountId, final List<String> tags,
                           final YYIMCallBack callBack){
        // All work runs on the handler's pool, so this method returns at once. The outcome arrives
        // only through callBack, which may be null; every branch checks it first.
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                // getToken is called with false, as in every method here. Each request is sent
                // only after a token has been obtained, and a token failure is passed to the
                // caller unchanged, with getToken's own errno and errmsg.
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String etp = YYIMSettings.getInstance().getEtpKey();
                                String appKey = YYIMSettings.getInstance().getAppKey();
                                // The tag URL template takes, in order: the enterprise key, the
                                // app key and the bare account id. The same template serves both
                                // setting and deleting tags.
                                String tagPostUrl = String.format(YYIMSettings.getInstance().getPubAccountTagUrl(),
                                        etp,
                                        appKey,
                                        JUMPHelper.getBareId(accountId));
                                PostStringBuilder postStringBuilder = YYHttpClient.postString();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The tag list is copied into a JSONArray element by element,
                                    // so each tag stays one string. For example, tags [sales, vip]
                                    // become the array ["sales","vip"].
                                    JSONArray jsonArray = new JSONArray(tags);
                                    jsonObject.put("tag", jsonArray);
                                } catch (JSONException e) {
                                }
                                postStringBuilder.mediaType(PostStringBuilder.JSON_MEDIA_TYPE)
                                        .content(jsonObject.toString())
                                        .addHeader("Authorization", data)
                                        .url(tagPostUrl);
                                postStringBuilder.build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Request request, Throwable e) {
                                        YYIMLogger.d(TAG, e);
                                        if(callBack != null){
                                            // Code 7002 marks a failed tag set. The exception
                                            // message is preferred, with fixed text used when the
                                            // message is empty.
                                            callBack.onError(7002, TextUtils.isEmpty(e.getMessage()) ? "设置公众号tag 失败" :e.getMessage() );
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        if(callBack != null){
                                            // A successful set passes null, because the response
                                            // body is not read.
                                            callBack.onSuccess(null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                // Token errors are forwarded without being logged here.
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }


    /**
     * 删除公众号tag
     */
    void delPubAccountTag(final String accountId, final List<String> tags,
                          final YYIMCallBack callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String etp = YYIMSettings.getInstance().getEtpKey();
                                String appKey = YYIMSettings.getInstance().getAppKey();
                                // This is the same URL as for setting tags. Only the HTTP method
                                // and the way the tags are sent differ.
                                String tagDelUrl = String.format(YYIMSettings.getInstance().getPubAccountTagUrl(),
                                        etp,
                                        appKey,
                                        JUMPHelper.getBareId(accountId));

                                Map<String, String> params = new HashMap<>();
                                // The tags are built the same way as in setPubAcccountTag, but
                                // here they go into the query string, as the array's JSON
                                // text, because this DELETE sends no body.
                                JSONArray jsonArray = new JSONArray(tags);
                                params.put("tag", String.valueOf(jsonArray));
                                BaseBuilder baseBuilder = YYHttpClient.delete().url(UrlUtils.plusExtendUrlParam(tagDelUrl, params));
                                baseBuilder.addHeader("Authorization", data);

                                baseBuilder
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Throwable e) {
                                        YYIMLogger.d(TAG, e);
                                        if(callBack != null){
                                            // Code 7003 marks a failed tag delete.
                                            callBack.onError(7003, TextUtils.isEmpty(e.getMessage()) ? "删除公众号tag 失败" :e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        if(callBack != null){
                                            callBack.onSuccess(null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }


    /**
     * 获取公众号菜单
     */
    void getPubAccountMenu(final String accountId, final long ts,
                           final YYIMCallBack<YYPubAccountMenu> callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String etp = YYIMSettings.getInstance().getEtpKey();
                                String appKey = YYIMSettings.getInstance().getAppKey();
                                String userId = YYIMSessionManager.getInstance().getUserId();
                                // The menu URL template takes, in order: the enterprise key, the
                                // app key, the bare account id and the current user id.
                                String menuUrl = String.format(YYIMSettings.getInstance().getPubAccountMenuUrl(),
                                        etp,
                                        appKey,
                                        JUMPHelper.getBareId(accountId),
                                        userId);
                                BaseBuilder baseBuilder = YYHttpClient.get().url(menuUrl);
                                // ts is sent on every request. The server compares it with the
                                // menu version, and an unchanged menu comes back as 304, which is
                                // handled in onError below.
                                baseBuilder.addHeader("Authorization", data)
                                        .addParams("ts", String.valueOf(ts));

                                baseBuilder
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Throwable e) {
                                        if(callBack != null){
                                            // A 304 answer to the ts query means the menu has not
                                            // changed since ts. It is reported as its own code,
                                            // 7005, and not logged, so callers can tell "nothing
                                            // new" apart from a real failure (7004).
                                            if(request!= null && request.getCode() == HttpURLConnection.HTTP_NOT_MODIFIED){
                                                callBack.onError(7005, "当前已是最新公众号菜单");
                                            } else {
                                                YYIMLogger.d(TAG, e);
                                                callBack.onError(7004, TextUtils.isEmpty(e.getMessage()) ? "获取公众号菜单失败" :e.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        if(callBack != null){
                                            // The menu is parsed only when a callback exists to
                                            // receive it. Without a callback the response is
                                            // simply discarded.
                                            YYPubAccountMenu yyPubAccountMenu = JSON.parseObject(response,
                                                    YYPubAccountMenu.class);
                                            // The raw response text is kept on the parsed object
                                            // alongside the mapped fields, so it can be stored or
                                            // parsed again later.
                                            yyPubAccountMenu.setMenuInfo(response);
                                            callBack.onSuccess(yyPubAccountMenu);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 推送公众号菜单事件
     */
    void triggerPubAccountMenuEvent(final String accountId, final String eventType,
                                    final String eventKey, final String eventValue,
                                    final YYIMCallBack callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(final String data) {
                                String etp = YYIMSettings.getInstance().getEtpKey();
                                String appKey = YYIMSettings.getInstance().getAppKey();
                                String userId = YYIMSessionManager.getInstance().getUserId();
                                // The event URL uses the same four arguments, in the same order,
                                // as the menu URL.
                                String menuEventUrl = String.format(YYIMSettings.getInstance().getPubAccountMenuEventUrl(),
                                        etp,
                                        appKey,
                                        JUMPHelper.getBareId(accountId),
                                        userId);
                                PostStringBuilder postStringBuilder = YYHttpClient.postString();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("eventType", eventType);
                                    jsonObject.put("eventKey", eventKey);
                                    // Null values are dropped by JSONObject.put rather than sent
                                    // as JSON null, so a null eventKey or eventValue leaves that
                                    // field out of the body entirely.
                                    jsonObject.put("eventValue", eventValue);
                                } catch (JSONException e) {
                                }
                                postStringBuilder.mediaType(PostStringBuilder.JSON_MEDIA_TYPE)
                                        .content(jsonObject.toString())
                                        .addHeader("Authorization", data)
                                        .url(menuEventUrl);

                                postStringBuilder
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Throwable e) {
                                        YYIMLogger.d(TAG, e);
                                        if(callBack != null){
                                            // Code 7006 marks a failed menu event push.
                                            callBack.onError(7006, TextUtils.isEmpty(e.getMessage()) ? "推送事件失败" :e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        if(callBack != null){
                                            // The event response body is ignored, and success
                                            // passes null.
                                            callBack.onSuccess(null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取公众号详情
     */
    void getPubAccountDetailInfo(final String spaceId, final String accountId,
                                 final YYIMCallBack<YYPubAccounDetailInfo> callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String userId = YYIMSessionManager.getInstance().getUserId();
                                // The path pieces fill in, in order: the space id, the bare
                                // account id and the user id.
                                String pointUrl = YYIMSettings.getInstance().getESNPubaccountUrl()
                                        + "/upesnpub/rest/%s/%s/%s/pubdetail";
                                String subscribeUrl = String.format(pointUrl,
                                        spaceId,
                                        JUMPHelper.getBareId(accountId),
                                        userId);
                                BaseBuilder baseBuilder = YYHttpClient.get().url(subscribeUrl);
                                // The ESN public-account endpoints expect the token and the user
                                // id joined by an underscore, e.g. token "abc" and user "u1" give
                                // "abc_u1". The tag, menu and event calls send the bare token
                                // instead.
                                baseBuilder.addHeader("Authorization", data + "_" + userId);
                                baseBuilder
                                .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Throwable e) {
                                                YYIMLogger.d(TAG, "getPubAccountDetailInfo", e);
                                                if(callBack != null){
                                                    callBack.onError(7007, TextUtils.isEmpty(e.getMessage()) ? "获取公众号详情失败" :e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                // The detail response is parsed even when callBack
                                                // is null, because the flag check below depends on
                                                // it.
                                                YYPubAccounDetailInfo detailInfo = JSON.parseObject(response,
                                                        YYPubAccounDetailInfo.class);
                                                // A nonzero flag in the body is a server-side
                                                // failure even though the HTTP call succeeded. It is
                                                // routed through this callback's own onError with a
                                                // null request, so the caller sees code 7007
                                                // carrying the server's msg, or the fixed text if
                                                // msg is empty.
                                                if(detailInfo.getFlag() != 0){
                                                    onError(null, new Exception(detailInfo.getMsg()));
                                                } else {
                                                    if(callBack != null){
                                                        callBack.onSuccess(detailInfo);
                                                    }
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 用户取消订阅公众号
     */
    void unSubscribePubAccount(final String accountId,
                                 final YYIMCallBack callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String userId = YYIMSessionManager.getInstance().getUserId();
                                String pointUrl = YYIMSettings.getInstance().getESNPubaccountUrl()
                                        + "/upesnpub/rest/%s/subscribe";
                                // Only the bare account id goes into the path here. The user is
                                // identified by the userId query parameter.
                                String url = String.format(pointUrl,
                                        JUMPHelper.getBareId(accountId));
                                Map<String, String> params = new HashMap<>();
                                params.put("userId", userId);
                                // Unsubscribe uses PUT against the same /subscribe URL and userId
                                // query that subscribe sends with POST. Only the HTTP method tells
                                // the server which action is meant.
                                BaseBuilder baseBuilder = YYHttpClient.put().url(UrlUtils.plusExtendUrlParam(url, params));
                                baseBuilder.addHeader("Authorization", data + "_" + userId);
                                baseBuilder
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Throwable e) {
                                                YYIMLogger.d(TAG, "unSubscribePubAccount", e);
                                                if(callBack != null){
                                                    // Subscribe and unsubscribe both report failures
                                                    // under code 7008, so the code alone does not say
                                                    // which of the two calls failed.
                                                    callBack.onError(7008, TextUtils.isEmpty(e.getMessage()) ? "获取公众号详情失败" :e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                YYPubAccounDetailInfo detailInfo = JSON.parseObject(response,
                                                        YYPubAccounDetailInfo.class);
                                                // The flag check matches getPubAccountDetailInfo. A
                                                // nonzero flag turns into onError(null, ...), so the
                                                // caller gets 7008 with the server's msg.
                                                if(detailInfo.getFlag() != 0){
                                                    onError(null, new Exception(detailInfo.getMsg()));
                                                } else {
                                                    if(callBack != null){
                                                        // Success passes null; the parsed body is used only
                                                        // for the flag check.
                                                        callBack.onSuccess(null);
                                                    }
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }
    
    /**
     * 用户订阅公众号
     */
    void subscribePubAccount(final String accountId,
                               final YYIMCallBack callBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false,
                        new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                String userId = YYIMSessionManager.getInstance().getUserId();
                                String pointUrl = YYIMSettings.getInstance().getESNPubaccountUrl()
                                        + "/upesnpub/rest/%s/subscribe";
                                String url = String.format(pointUrl,
                                        JUMPHelper.getBareId(accountId));
                                Map<String, String> params = new HashMap<>();
                                params.put("userId", userId);
                                // POST on the /subscribe URL subscribes the current user. See
                                // unSubscribePubAccount for the PUT counterpart.
                                BaseBuilder baseBuilder = YYHttpClient.post().url(UrlUtils.plusExtendUrlParam(url, params));
                                baseBuilder.addHeader("Authorization", data + "_" + userId);
                                baseBuilder
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Throwable e) {
                                                YYIMLogger.d(TAG, "subscribePubAccount", e);
                                                if(callBack != null){
                                                    callBack.onError(7008, TextUtils.isEmpty(e.getMessage()) ? "获取公众号详情失败" :e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                YYPubAccounDetailInfo detailInfo = JSON.parseObject(response,
                                                        YYPubAccounDetailInfo.class);
                                                // A nonzero flag is handled here exactly as in
                                                // unSubscribePubAccount, and is reported as 7008.
                                                if(detailInfo.getFlag() != 0){
                                                    onError(null, new Exception(detailInfo.getMsg()));
                                                } else {
                                                    if(callBack != null){
                                                        callBack.onSuccess(null);
                                                    }
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onProgress(int progress, String estimate) {
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                if(callBack != null){
                                    callBack.onError(errno,errmsg);
                                }
                            }
                        });
            }
        });
    }
    
}
