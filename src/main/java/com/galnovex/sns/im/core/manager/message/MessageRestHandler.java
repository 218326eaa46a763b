package com.galnovex.sns.im.core.manager.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.entity.esn.YYEsnChangeToTaskEntity;
import com.galnovex.sns.im.entity.esn.YYSenceInfo;
import com.galnovex.sns.im.entity.message.YYDocViewEntity;
import com.galnovex.sns.im.entity.message.YYMessageDigest;
import com.galnovex.sns.im.entity.message.YYMessageHistroy;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccountInfo;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.UrlUtils;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the IM REST calls for messages, public accounts, scenes and documents. Results and failures
 * go through YYIMCallBack, and a null callback is allowed everywhere.
 */
class MessageRestHandler extends RestHandler {
    public static final String TAG = MessageRestHandler.class.getSimpleName();

    /**
     * 加载消息摘要
     *
     */
    void loadMessageDigest(final YYIMCallBack<YYMessageDigest> yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {

                // getToken(false, ...) is asked for the current token. Its failure is passed to
                // the caller unchanged with the same code and message.
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String object) {
                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        // The digest URL template takes etp before app, followed by the user id.
                        String url = String.format(YYIMSettings.getInstance().getMessageDigestUrl(),etp, app, YYIMSessionManager.getInstance().getUserId());
                        BaseBuilder builder = YYHttpClient.get().url(url);
                        builder.addParams("token", object);

                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, e);
                                if (yyimCallBack != null) {
                                    // Each call uses its own error code so callers can tell which
                                    // request failed. A fixed message is used when the exception
                                    // has none.
                                    yyimCallBack.onError(1011, TextUtils.isEmpty(e.getMessage()) ? "获取消息摘要错误" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    // The response is parsed with fastjson. A parse failure is not
                                    // caught and is thrown from the HTTP callback instead of going
                                    // to onError.
                                    yyimCallBack.onSuccess(JSON.parseObject(response, YYMessageDigest.class));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(errno, errmsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * 加载离线消息
     *
     * @param start
     */
    void  loadOffLineMessage(final int start, final YYIMCallBack<PacketList>  yyimCallBack) {


        getPool().execute(new Runnable() {
            @Override
            public void run() {
                final String etpId = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
                final String appId = YYIMChatManager.getInstance().getYmSettings().getAppKey();
                final String userName = YYIMSessionManager.getInstance().getUserId();
                String url = YYIMChatManager.getInstance().getYmSettings().getMessageVersionServer() + "/" + etpId + "/" + appId +"/" +userName;
                // This reads the token cached in preferences instead of asking the session manager
                // for one. An empty string is sent when no token has been stored.
                String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");


                BaseBuilder builder = YYHttpClient.get().url(url);
                // The version is read here and again when the params are built. A change made
                // between the two reads would make the log differ from what is sent.
                YYIMLogger.d("loadOffLineMessage","version"+String.valueOf(YYIMChatManager.getInstance().getYmSettings().getMessageVersion()));
                builder.addParams("token", token)
                        .addParams("version", String.valueOf(YYIMChatManager.getInstance().getYmSettings().getMessageVersion()))
                        .addParams("resource", "android-v2.6")
                        .addParams("start", String.valueOf(start))
                        .addParams("size", String.valueOf(100))
                        .addParams("ignoreConsumed", String.valueOf(YYIMChatManager.getInstance().getYmSettings().isEnableMessageSync()))
                        .addParams("asc",String.valueOf(true));

                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Throwable e) {
                        YYIMLogger.d(TAG, e);
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(1012,TextUtils.isEmpty(e.getMessage()) ? "加载离线消息错误" : e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final String response) {
                        // Decoding is handed back to the pool instead of running inside the HTTP
                        // callback, so a large offline batch does not hold up the callback thread.
                        getPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                YYIMLogger.d(TAG, "loadOffLineMessage" + response);
                                // The callback receives the decoded list before the packet list is
                                // checked. An exception thrown while decoding is not caught here
                                // and ends this pool task.
                                PacketList list = ParserFactory.getDefaultDecoder().decode(response);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(list);
                                }
                                // The callback is told first and the ack is sent afterwards, so a
                                // caller sees the packets even if the ack later fails. An empty or
                                // null packet list sends no ack and leaves the stored version as
                                // it is.
                                if (list.getPackets()!=null &&list.getPackets().size()>0){
                                    // The last packet in the list is taken as the newest because
                                    // the request sets asc to true, so its packet version is the
                                    // version the server is acknowledged up to.
                                    AbstractMessagePacket packet = (AbstractMessagePacket) list.getPackets().get(list.getPackets().size()-1);
                                    // The ack carries the version stored before this pull as
                                    // oldversion and the newest packet's version as the new one.
                                    // For example, a stored 500 and a last packet at 620 send
                                    // oldversion=500 and version=620.
                                    sendOffLineMessageAck( YYIMChatManager.getInstance().getYmSettings().getMessageVersion(),packet.getPacketVersion(),null);
                                }

                            }
                        });
                    }


                });
            }
        });
    }

    /**
     * 向服务器发送拉取离线消息的ack
     * @param oldversion
     * @param newversion
     */
    void sendOffLineMessageAck(final long oldversion,final long newversion,final YYIMCallBack<String>  yyimCallBack){
        // Equal versions mean nothing new was received, so no request is sent and the callback is
        // never invoked, not even with success.
        if(oldversion==newversion){
            return;
        }
        final String etpId = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
        final String appId = YYIMChatManager.getInstance().getYmSettings().getAppKey();
        final String userName = YYIMSessionManager.getInstance().getUserId();
        final String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
        String url = YYIMChatManager.getInstance().getYmSettings().getMessageVersionServer() + "/"+ etpId + "/" + appId + "/" + userName + "/ack";
        BaseBuilder builder = YYHttpClient.put().url(url);
        builder.addParams("token", token)
                .addParams("oldversion", String.valueOf(oldversion))
                .addParams("version", String.valueOf(newversion))
                .addParams("resource", "android-v2.6");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Throwable e) {
                YYIMLogger.d(TAG, e);
                if (yyimCallBack != null) {
                    yyimCallBack.onError(1013,TextUtils.isEmpty(e.getMessage()) ? "发送消息ack失败" : e.getMessage());

                }
            }

            @Override
            public void onSuccess(String response) {
                // The stored message version only moves forward after the server accepts the ack.
                // If the ack fails, the next offline pull starts again from the old version and
                // may receive the same packets again.
                YYIMChatManager.getInstance().getYmSettings().setMessageVersion(newversion);
                YYIMLogger.d("sendOffLineMessageAck","version:"+newversion);
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(response);
                }
            }

        });

    }






    /**
     * 获取最近消息摘要
     *
     * @param startDate :时间来源
     * @param size  :条数
     */

    void loadRecentChat(final long startDate, final int size,final YYIMCallBack<String> yyimCallBack) {
        // The token is fetched before the pool task runs, so the request itself is built on a pool
        // thread while the token lookup runs on the calling thread.
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
            @Override
            public void onSuccess(String object) {
                final String token = object;
                getPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        final String userId = YYIMSessionManager.getInstance().getUserId();
                        String url = String.format(YYIMSettings.getInstance().getLoadRecentChatUrl(),etp, app, userId);
                        BaseBuilder builder = YYHttpClient.get().url(url);
                        builder.addParams("token", token);
                        // startDate and size are only sent when they are positive, so passing zero
                        // or a negative value leaves the server defaults in place.
                        if (startDate>0) {
                            builder.addParams("startDate", String.valueOf(startDate));
                        }
                        if (size>0) {
                            builder.addParams("size", String.valueOf(size));
                        }
                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "loadRecentChat", e);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onError(1017, TextUtils.isEmpty(e.getMessage()) ? "加载消息摘要失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(response);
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
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }

    /**
     * 拉取个人/群聊历史消息
     *
     * @param id    群完全id或者人
     * @param start 起始位置
     * @param size  拉取条数
     */
    void syncMessageHistoryMessage(String id, MessageHandler.HistroyMessageType type, long startVersion, long endVersion, final int start, final int size, final YYIMCallBack<YYMessageHistroy> yyimCallBack) {

        final String etp = YYIMSettings.getInstance().getEtpKey();
        final String app = YYIMSettings.getInstance().getAppKey();
        final String userId = YYIMSessionManager.getInstance().getUserId();
        String url;
        // Every branch formats the same six arguments in the same order, so each history URL
        // template must take etp, app, userId, id, startVersion and endVersion in that order. Any
        // type that is neither pubaccount nor chatGroup falls back to the user history URL.
        if(type.equals(MessageHandler.HistroyMessageType.pubaccount)){
             url = String.format(YYIMSettings.getInstance().getPubAccountMessageHistoryUrl(),etp,app,userId,
                    id, startVersion,endVersion);
        }else if(type.equals(MessageHandler.HistroyMessageType.chatGroup)){
            url = String.format(YYIMSettings.getInstance().getChatGroupMessageHistoryUrl(),etp,app,userId,
                     id, startVersion,endVersion);
        }else{
            url = String.format(YYIMSettings.getInstance().getUserMessageHistoryUrl(),etp,app,userId,
                     id, startVersion,endVersion);
        }
        BaseBuilder builder = YYHttpClient.get().url(url);
        // History requests send the token in the Authorization header, while most other calls here
        // send it as a token query parameter.
        builder.addHeader("Authorization",
                YYIMPreferenceConfig.getInstance().getString("TOKEN", ""))
                .addParams("start", String.valueOf(start))
                .addParams("size", String.valueOf(size));
        final StringCallback stringCallback = new StringCallback() {
            @Override
            public void onError(Request request, Throwable e) {
                YYIMLogger.d(TAG, e);
                if (yyimCallBack != null) {
                    yyimCallBack.onError(1014, TextUtils.isEmpty(e.getMessage()) ? "获取群组历史消息失败" : e.getMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                // A JSON parse failure or a null parse result, which would fail on setType, is
                // turned into error 1014 instead of reaching the caller as an exception.
                try {
                    if (yyimCallBack != null) {
                        YYMessageHistroy yyMessageHistroy = JSON.parseObject(response, YYMessageHistroy.class);
                        // The history type is copied onto the result so the caller can tell user,
                        // group and public account histories apart after the call.
                        yyMessageHistroy.setType(type);
                        yyimCallBack.onSuccess(yyMessageHistroy);
                    }
                } catch (Exception e) {
                    if (yyimCallBack != null) {
                        yyimCallBack.onError(1014, TextUtils.isEmpty(e.getMessage()) ? "获取群组历史消息失败" : e.getMessage());
                    }
                }

            }
        };

        // The request runs synchronously on the calling thread, so this method must not be called
        // on the main thread. getMessageHistoryMessage is the pooled wrapper for it.
        try {
            Response response = builder.build().execute();
            // The blocking response is sent through the same callback object as an asynchronous
            // call would be, so parse errors and IO errors both arrive as error code 1014.
            stringCallback.onSuccess(stringCallback.parseNetworkResponse(response));
        } catch (IOException e) {
            // No Request object exists on the synchronous path, so null is passed. onError above
            // only reads the throwable.
            stringCallback.onError(null,e);
        }

    }

    /**
     * 获取个人/群聊历史消息
     *
     * @param id   群组ID或者人
     * @param type HistroyMessageType
     * @param start
     * @param size
     * @param yyimCallBack
     */
    void  getMessageHistoryMessage(final String id, final MessageHandler.HistroyMessageType type, final long startVersion, final long endVersion, final int start, final int size,final YYIMCallBack<YYMessageHistroy> yyimCallBack){
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                // This runs the blocking history request on the pool so the caller's thread is not
                // held up.
                syncMessageHistoryMessage(id, type,   startVersion,  endVersion, start, size, yyimCallBack);
            }
        });
    }

    /**
     * 群消息撤销
     *
     * @param pid
     * @param chatGroupId
     * @param yyimCallBack
     */
    void revokeGroupMessage(final String chatGroupId, final String pid, final YYIMCallBack yyimCallBack) {

        getPool().execute(new Runnable() {
            @Override
            public void run() {

                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String object) {
                        final String token = object;
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String userId = YYIMSessionManager.getInstance().getUserId();


                        // The group revoke URL carries only etp, app and the message pid. The
                        // group id and the revoking user travel as parameters.
                        String url = String.format(YYIMSettings.getInstance().getGroupMessageRevokeUrl(),etp, app, pid);
                        BaseBuilder builder = YYHttpClient.put().url(url);
                        builder.addParams("userid", userId)
                                .addParams("mucid", chatGroupId)
                                .addParams("token", token);


                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "revokeGroupMessage", e);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onError(1015, TextUtils.isEmpty(e.getMessage()) ? "群消息撤销失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    // Success carries no data, so callers should not expect the
                                    // response body.
                                    yyimCallBack.onSuccess(null);
                                }
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(errno, errmsg);
                        }
                    }
                });

            }
        });
    }


    /**
     * 单聊消息撤销
     */
    void revokeMessage(final String chatGroupId, final String pid, final YYIMCallBack yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String object) {
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String userId = YYIMSessionManager.getInstance().getUserId();

                        // This uses the same argument layout as the group revoke. chatGroupId is
                        // sent as the peer user id, and the same error code, 1015, is used.
                        String url = String.format(YYIMSettings.getInstance().getMessageRevokeUrl(),etp, app, pid);
                        BaseBuilder builder = YYHttpClient.put().url(url);
                        builder.addParams("fromuserid", userId)
                                .addParams("touserid", chatGroupId)
                                .addParams("token", object);


                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "revokeMessage", e);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onError(1015, TextUtils.isEmpty(e.getMessage()) ? "群消息撤销失败" : e.getMessage());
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
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(errno, errmsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取公众号信息
     *
     * @param pubaccountId 公众号id
     * @param yyimCallBack
     */
    void getPubAccountInfo(final String pubaccountId, final YYIMCallBack<YYPubAccountInfo> yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String object) {
                        final String userId = YYIMSessionManager.getInstance().getUserId();
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        final String app = YYIMSettings.getInstance().getAppKey();
                        // Here the public account id comes before the user id in the URL template.
                        String url = String.format(YYIMSettings.getInstance().getPubaccountInfoUrl(),etp, app, pubaccountId, userId);
                        BaseBuilder builder = YYHttpClient.get().url(url);
                        builder.addParams("token", object);

                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "getPubAccountInfo", e);
                                if (yyimCallBack != null) {
                                    // An empty message is passed when the exception has none,
                                    // unlike the other calls here, which fall back to a fixed
                                    // text.
                                    yyimCallBack.onError(7009, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(JSON.parseObject(response, YYPubAccountInfo.class));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(errno, errmsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 批量加载公众号列表
     *
     * @param ids
     */
    void loadPubaccountList(final List<String> ids,final YYIMCallBack<String> yyimCallBack) {
        getPool().execute(new Runnable() {
            @Override
            public void run() {
                YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
                    @Override
                    public void onSuccess(String object) {

                        final String userId = YYIMSessionManager.getInstance().getUserId();
                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        String url = String.format(YYIMSettings.getInstance().getLoadPubaccountListUrl(), etp, app, userId);
                        Map<String, String> map = new HashMap<>();
                        map.put("pubIds", JUMPHelper.toString(ids));
                        map.put("token", object);
                        // The ids and token are added to the URL itself instead of through
                        // addParams. The ids are serialized with JUMPHelper before they are added.
                        url = UrlUtils.plusExtendUrlParam(url, map);
                        BaseBuilder builder = YYHttpClient.get().url(url);

                        builder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "loadPubaccountList", e);
                                if (yyimCallBack != null) {
                                    // Before the caller is told about the error, the same list is
                                    // requested once more with a null callback. That second
                                    // attempt only fires while a callback is present, so it cannot
                                    // repeat itself beyond one level.
                                    loadPubaccountList(ids, null);
                                    yyimCallBack.onError(7009, TextUtils.isEmpty(e.getMessage()) ? "获取公众号列表失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(response);

                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(errno, errmsg);
                        }
                    }
                });


            }
        });
    }

    /**
     * 获取场景信息
     * @param senceId 场景id
     * @param yyimCallBack
     */
    void getSenceInfo(final String senceId, final String accessToken, final String memberId, final String qzid,final YYIMCallBack<YYSenceInfo> yyimCallBack) {
        // This call and getEsnChangeToTaskUrl do not use the pool or the IM token. They
        // authenticate with the access token passed in and start the request on the calling
        // thread.
        String url = String.format(YYIMSettings.getInstance().getSenceInfoUrl(), senceId);
        BaseBuilder baseBuilder = YYHttpClient.get().url(url);
        baseBuilder.addParams("access_token", accessToken).addParams("memId", memberId).addParams("qzId", qzid);
        baseBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Throwable e) {
                YYIMLogger.d(TAG, "getSenceInfo", e);
                if (yyimCallBack != null) {
                    yyimCallBack.onError(1019, TextUtils.isEmpty(e.getMessage()) ? "获取场景信息失败" : e.getMessage());

                }
            }

            @Override
            public void onSuccess(String response) {

                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(JSON.parseObject(response, YYSenceInfo.class));

                }

            }
        });

    }

    /**
     * 获取ESN转换任务需要的token
     * @param memberId
     * @param qzid
     * @param accessToken
     * @param yyimCallBack
     */
    void getEsnChangeToTaskUrl(final String memberId,final String qzid, final String accessToken, final YYIMCallBack<String> yyimCallBack){
        // This URL is not formatted with any keys, and the ESN credentials go only as query
        // parameters.
        String url=YYIMSettings.getInstance().getEsnH5Token();
        BaseBuilder baseBuilder = YYHttpClient.get().url(url);
        baseBuilder.addParams("access_token",accessToken).addParams("qzId",qzid).addParams("memId",memberId);
        baseBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Throwable e) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(-1,TextUtils.isEmpty(e.getMessage()) ? "获取轻应用token失败" : e.getMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                if (yyimCallBack != null) {
                    YYEsnChangeToTaskEntity yyEsnChangeToTaskEntity = JSON.parseObject(response, YYEsnChangeToTaskEntity.class);
                    // A flag of 0 marks success, and only then is the result passed on. Any other
                    // flag sends the whole raw response as the error message with code -1.
                    if (yyEsnChangeToTaskEntity.getFlag() == 0) {
                        yyimCallBack.onSuccess(yyEsnChangeToTaskEntity.getResult());
                    } else {
                        yyimCallBack.onError(-1,response);
                    }
                }
            }
        });

    }
    /**
     * 获取文档预览URL
     *
     * @param attachId
     * @param yyimCallBack
     */
    void getDocView(final String attachId, final YYIMCallBack<YYDocViewEntity> yyimCallBack) {
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
            @Override
            public void onSuccess(final String object) {
                getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String app = YYIMSettings.getInstance().getAppKey();
                        final String etp = YYIMSettings.getInstance().getEtpKey();
                        String url = String.format(YYIMSettings.getInstance().getDocViewUrl(),etp, app);
                        BaseBuilder baseBuilder = YYHttpClient.get().url(url);
                        // attachId is sent as the fileUrl parameter together with the current user
                        // id and token.
                        baseBuilder.addParams("fileUrl", attachId).addParams("userId", YYIMSessionManager.getInstance().getUserId()).addParams("token", object);

                        baseBuilder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Throwable e) {
                                YYIMLogger.d(TAG, "getDocView", e);
                                if (yyimCallBack != null) {
                                    yyimCallBack.onError(-1, TextUtils.isEmpty(e.getMessage()) ? "获取文档预览url 失败" : e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (yyimCallBack != null) {
                                    yyimCallBack.onSuccess(JSON.parseObject(response, YYDocViewEntity.class));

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
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });

    }

    /**
     * 删除最近消息记录
     *  @param chatGroupId 群聊id或者人
     * @param chatGroupType 消息类型
     */
    public void removeRecentChat(final String chatGroupId, final String chatGroupType, final YYIMCallBack yyimCallBack) {
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
            @Override
            public void onSuccess(String object) {

                final String etp = YYIMSettings.getInstance().getEtpKey();
                final String app = YYIMSettings.getInstance().getAppKey();
                final String userId = YYIMSessionManager.getInstance().getUserId();
                String type;
                // Only the exact values chat, groupchat and pubaccountchat are mapped. Null, empty
                // or any other value falls back to user.
                if ((!TextUtils.isEmpty(chatGroupType)) && (chatGroupType.equals("chat"))) {
                    type = "user";
                } else if ((!TextUtils.isEmpty(chatGroupType) && (chatGroupType.equals("groupchat")))) {
                    type = "room";
                } else if ((!TextUtils.isEmpty(chatGroupType) && (chatGroupType.equals("pubaccountchat")))) {
                    type = "pub";
                } else {
                    type = "user";

                }

                String url = String.format(YYIMSettings.getInstance().getRemoveRecentChatUrl(), etp, app, userId, type, chatGroupId);
                BaseBuilder builder = YYHttpClient.delete().url(url);
                // This delete request sends the token in the Authorization header and not as a
                // parameter.
                builder.addHeader("Authorization", object);

                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Throwable e) {
                        YYIMLogger.d(TAG, "removeRecentChat", e);
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(-1, TextUtils.isEmpty(e.getMessage()) ? "移除最近消息失败" : e.getMessage());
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
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }
}
