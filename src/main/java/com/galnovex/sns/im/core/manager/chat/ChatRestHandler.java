package com.galnovex.sns.im.core.manager.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.MediaType;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupMedias;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;

/**
 * <p>
 * 消息Rest处理类
 * </p>
 */
class ChatRestHandler extends RestHandler {

    void getChatMedias(final String mediaChatId, final MediaType type, final int start, final int size, final YYIMCallBack<YYChatGroupMedias> yyimCallBack) {

        // A token is fetched first; its failure is passed straight to the caller and no request is
        // made.
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

            @Override
            public void onSuccess(String data) {

                final String token = data;
                // The request is built on the pool thread after the token arrives, so settings and
                // user id are read at send time, not at call time.
                getPool().execute(new Runnable() {

                    @Override
                    public void run() {

                        String app = YYIMSettings.getInstance().getAppKey();
                        String etp = YYIMSettings.getInstance().getEtpKey();
                        String userId = YYIMSessionManager.getInstance().getUserId();
                        // The URL template takes four values in the order etp key, app key, user
                        // id, chat id.
                        String chatGroupMediaUrl = String.format(YYIMSettings.getInstance().getChatMediasUrl(), etp, app, userId, mediaChatId);
                        BaseBuilder builder = YYHttpClient.get().url(chatGroupMediaUrl);
                        // type.name() sends the enum constant name as fileType, so renaming a
                        // MediaType constant changes the request.
                        builder.addHeader("Authorization", token).addParams("fileType", type.name()).addParams("start", String.valueOf(start)).addParams("size", String.valueOf(size));
                        builder.build().execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Throwable e) {

                                if (yyimCallBack != null) {
                                    // Error code 5015 marks a media-list failure; the fixed text
                                    // is used only when the exception has no message.
                                    yyimCallBack.onError(5015, TextUtils.isEmpty(e.getMessage()) ? "获取媒体文件失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {

                                if (yyimCallBack != null) {
                                    // Parsing happens only when a callback exists, so a result
                                    // nobody asked for is not parsed.
                                    YYChatGroupMedias groupMedias = JSON.parseObject(response, YYChatGroupMedias.class);
                                    yyimCallBack.onSuccess(groupMedias);
                                }
                            }
                        });

                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errNo, String msg) {

                if (yyimCallBack != null) {
                    yyimCallBack.onError(errNo, msg);
                }
            }
        });

    }

    void searchChatMedia(final String mediaChatId, final MediaType type, final String key, final int start, final int size, final YYIMCallBack<YYChatGroupMedias> yyimCallBack) {

        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

            @Override
            public void onSuccess(String data) {

                final String token = data;
                getPool().execute(new Runnable() {

                    @Override
                    public void run() {

                        String app = YYIMSettings.getInstance().getAppKey();
                        String etp = YYIMSettings.getInstance().getEtpKey();
                        String userId = YYIMSessionManager.getInstance().getUserId();
                        String chatGroupMediaUrl = String.format(YYIMSettings.getInstance().getChatMediasSearchUrl(), etp, app, userId, mediaChatId);
                        BaseBuilder builder = YYHttpClient.get().url(chatGroupMediaUrl);
                        // Same parameters as the media list plus fileName, which carries the
                        // search key.
                        builder.addHeader("Authorization", token).addParams("fileType", type.name()).addParams("start", String.valueOf(start)).addParams("size", String.valueOf(size)).addParams("fileName", key);
                        builder.build().execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Throwable e) {

                                if (yyimCallBack != null) {
                                    // Error code 5016 marks a search failure, kept apart from the
                                    // list code 5015.
                                    yyimCallBack.onError(5016, TextUtils.isEmpty(e.getMessage()) ? "搜索媒体文件失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {

                                // Unlike the list call, the response is parsed before the callback
                                // check, so a parse error is raised even with no callback.
                                YYChatGroupMedias groupMedias = JSON.parseObject(response, YYChatGroupMedias.class);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(groupMedias);
                                }
                            }
                        });

                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errNo, String msg) {

                if (yyimCallBack != null) {
                    yyimCallBack.onError(errNo, msg);
                }
            }
        });

    }

    long getServerDiffLoacalTime() {
        BaseBuilder builder = YYHttpClient.get().url(YYIMSettings.getInstance().getServerTimeUrl());
        // -1 is the failure value that ChatHandler checks for; any exception, including a
        // non-numeric body, maps to it.
        long serverTime = -1;
        try {
            // Synchronous call, so this must not run on the UI thread.
            Response response = builder.build().execute();
            serverTime = Long.parseLong(response.body().string());

        } catch (Exception e) {
            serverTime = -1;
        }

        return serverTime;
    }

}
