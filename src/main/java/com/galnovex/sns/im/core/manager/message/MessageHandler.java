package com.galnovex.sns.im.core.manager.message;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMNotifier;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.db.PubAccountDBTable;
import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.YYHistroyItem;
import com.galnovex.sns.im.entity.YYHistroyList;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.content.YYVoipPubAccountContent;
import com.galnovex.sns.im.entity.esn.YYSenceInfo;
import com.galnovex.sns.im.entity.message.YYDocViewEntity;
import com.galnovex.sns.im.entity.message.YYMessageDigest;
import com.galnovex.sns.im.entity.message.YYMessageHistroy;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccountInfo;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.CommonConstants;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.sns.im.util.message.UrlUtils;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpPacketFilter;
import org.jump.filter.JumpReplyFilter;
import org.jump.filter.OrJumpFilter;
import org.jump.util.StringUtils;

/**
 * 消息处理器
 */
public class MessageHandler extends PacketHandler {

    private static final String TAG = MessageHandler.class.getSimpleName();

    private static final MessageHandler instance = new MessageHandler();
    private ArrayList<Long> messageVersionArray = new ArrayList<>();
    /**
     * 网络处理器
     */
    private MessageRestHandler restHandler = new MessageRestHandler();
    private Map<String, YYSenceInfo> sences = new HashMap<>();
    /**
     * 连接监听
     */
    private final PacketListener offLineMessageListener = new PacketListener() {

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            // A notify packet means the server has pending offline messages, so loading restarts
            // from the beginning.
            if (packet instanceof MessageNotifyPacket) {
                loadOffLineMessage(0);
            }
        }
    };
    /**
     * 聊天监听
     */
    private final ChatListener chatListener = new ChatListener();

    /**
     * 私有化构造函数
     */
    private MessageHandler() {

    }

    public static MessageHandler getInstance() {
        return instance;
    }

    @Override
    public void cancelMonitor() {
        JUMPManager.getInstance().getConnection().removePacketListener(chatListener);
    }

    @Override
    public void monitor() {
        addMessageListener();
    }

    /**
     * 获取最大版本
     */
    private static int getMaxGroupVersion(String chatGroupId) {
        String selfId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        if (YYIMSessionManager.getInstance().isAnonymous()) {
            selfId = "anonymousUserId/ANONYMOUS";
        }
        int version = 0;
        Cursor cursor = null;
        try {
            cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI,
                    new String[] { "max(BIG_GROUP_VERSION)" },
                    "self_id=? and group_chat_id=? ) group by (group_chat_id",
                    new String[] { selfId, JUMPHelper.getFullId(chatGroupId) }, null);
            List<AbstractMessagePacket> toBeNotifyMessageArray = new ArrayList<AbstractMessagePacket>();
            if (cursor.moveToNext()) {
                version = cursor.getInt(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return version;
    }

    /**
     * 获取大群组离线消息
     */
    public static void getBigChatGroupOffLineMessage(final String mucId, final int start) {
        String url = YYIMChatManager.getInstance().getYmSettings().getGroupMessageVersionServer();
        BaseBuilder builder = YYHttpClient.get().url(url);
        String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
        builder.addParams("token", token).addParams("mucId", JUMPHelper.getFullId(mucId))
                .addParams("version", String.valueOf(getMaxGroupVersion(mucId)))
                .addParams("resource", "android-v2.6").addParams("start", String.valueOf(start))
                .addParams("size", String.valueOf(100)).addParams("beforeJoin", String.valueOf(false));
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Throwable e) {
                YYIMLogger.d(TAG, e);
            }

            @Override
            public void onSuccess(String response) {
                try {

                    final YYHistroyList list = JSON.parseObject(response, YYHistroyList.class);
                    YYIMLogger.d(TAG, "count:" + list.getTotal() + "size:" + list.getSize() + "start:" + list .getStart());
                    if (list.getTotal() > (list.getSize() + list.getStart())) {
                        if (list.getItems() != null) {
                            for (YYHistroyItem item : list.getItems()) {
                                MUCMessagePacket jumpPacket = new MUCMessagePacket(item.getPacketId(),
                                        JUMPHelper.processUserId(item.getSender()),
                                        YYIMSessionManager.getInstance().getUserId(),
                                        AbstractMessagePacket.ContentType.valueOf(item.getContentType()), item.getContent(),true,Long.valueOf(item.getDateline()));
                                jumpPacket.setPacketVersion(item.getVersion());
                            }
                        }
                        new Thread() {

                            @Override
                            public void run() {
                                getBigChatGroupOffLineMessage(mucId, list.getSize() + list.getStart());
                            }
                        }.start();
                    } else {
                        if (list.getItems() != null) {
                            for (YYHistroyItem item : list.getItems()) {
                                MUCMessagePacket jumpPacket = new MUCMessagePacket(item.getPacketId(),
                                        JUMPHelper.processUserId(item.getSender()),
                                        YYIMSessionManager.getInstance().getUserId(),
                                        AbstractMessagePacket.ContentType.valueOf(item.getContentType()), item.getContent(), true,Long.valueOf(item.getDateline()));
                                jumpPacket.setPacketVersion(item.getVersion());
                            }
                        }
                    }
                } catch (Exception e) {
                    YYIMLogger.d(TAG, e);
                }
            }
        });
    }

    /**
     * 获取离线消息
     * 
     * @param start
     */
    public void loadOffLineMessage(int start) {
        // JUMP_LOADDATA_START is matched by JUMP_LOADDATA_END on completion, exception or
        // request error.
        YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_LOADDATA_START));
        restHandler.loadOffLineMessage(start, new YYIMCallBack<PacketList>() {
            @Override
            public void onSuccess(PacketList object) {
                try {
                    if (object.getPackets() != null) {
                        for (JumpPacket jumpPacket : object.getPackets()) {
                            try {// 保存失败不影响流程
                                processMessage((AbstractMessagePacket) jumpPacket, false, false, false);
                            } catch (Exception e) {
                                YYIMLogger.d(TAG, "add to db message pid : " + ((AbstractMessagePacket) jumpPacket).getId(), e);
                            }
                        }
                        YYIMDBNotifier.getInstance().notifyMessageUpdate();
                    }
                    if (object.getCount() > object.getSize() + object.getStart()) {
                        loadOffLineMessage(0);
                    } else {
                        YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_LOADDATA_END));
                    }
                } catch (Exception e) {
                    YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_LOADDATA_END));
                    YYIMLogger.d(TAG, e);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int errno, String errmsg) {
                YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_LOADDATA_END));
            }
        });
    }

    /**
     * Rebuilds a protocol packet from a history record. Group senders become "mucid/sender" so the
     * resource identifies the member. A one-to-one item sent by ourselves is wrapped as a carbon
     * so buildMessage treats it as outgoing.
     */
    private AbstractMessagePacket buildAbsMessagePacket(HistroyMessageType type,
            YYMessageHistroy.MessageHistoryItem historyItem) {
        AbstractMessagePacket absMessage = null;
        if (type.equals(HistroyMessageType.chatGroup)) {
            String sender = historyItem.getMucid() + "/" + historyItem.getSender();
            MUCMessagePacket packet = new MUCMessagePacket(historyItem.getPacketId(), sender,
                    historyItem.getReceiver(), AbstractMessagePacket.ContentType.valueOf(historyItem.getContentType()),
                    historyItem.getContent(), true, Long.valueOf(historyItem.getTs()));
            absMessage = packet;
            packet.setSessionVersion(historyItem.getSessionVersion());
        } else if (type.equals(HistroyMessageType.pubaccount)) {
            PubAccountMessagePacket packet = new PubAccountMessagePacket(historyItem.getPacketId(),
                    historyItem.getSender(), historyItem.getReceiver(), AbstractMessagePacket.ContentType.valueOf(historyItem.getContentType()),
                    historyItem.getContent(), true, Long.valueOf(historyItem.getTs()));
            packet.setSessionVersion(historyItem.getSessionVersion());
            absMessage = packet;
        } else {
            MessagePacket packet = new MessagePacket(historyItem.getPacketId(), historyItem.getSender(), historyItem.getReceiver(), AbstractMessagePacket.ContentType.valueOf(historyItem.getContentType()),
                    historyItem.getContent(), true, Long.valueOf(historyItem.getTs()));
            packet.setSessionVersion(historyItem.getSessionVersion());
            if (JUMPHelper.getBareId(historyItem.getSender()).equals(YYIMSessionManager.getInstance().getUserId())) {
                MessageCarbonPacket carbonPacket = new MessageCarbonPacket(packet);
                carbonPacket.setSessionVersion(historyItem.getSessionVersion());
                absMessage = carbonPacket;
            } else {
                absMessage = packet;
            }
        }
        return absMessage;
    }


    /**
     * On the first load after the flag is set, fetches the full digest (-1 start) and stores the
     * personal version. Later loads request only changes since the saved ts, and also pull offline
     * messages when anything changed.
     */
    public void loadRecentChat() {
       if (YYIMSettings.getInstance().getUserNeedLoadDigest(YYIMSessionManager.getInstance().getUserId())) {
            restHandler.loadRecentChat(-1, -1, new YYIMCallBack<String>() {
                @Override
                public void onSuccess(final String object) {
                    restHandler.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            YYMessageDigest yyMessageDigest = JSON.parseObject(object, YYMessageDigest.class);
                            processDigest(yyMessageDigest);
                            YYIMSettings.getInstance().setUserNeedLoadDigest(YYIMSessionManager.getInstance().getUserId(), false);
                            YYIMChatManager.getInstance().getYmSettings().setMessageVersion(yyMessageDigest.getPersonalVersion());
                            YYIMLogger.d("loadRecentChat", "version:" + yyMessageDigest.getPersonalVersion());
                            processPubaccountList(yyMessageDigest);
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int errno, String errmsg) {
                }
            });
        } else {
            restHandler.loadRecentChat(YYIMSettings.getInstance().getUserLoadRecentChatTs(YYIMSessionManager.getInstance().getUserId()), -1, new YYIMCallBack<String>() {
                @Override
                public void onSuccess(final String object) {
                    restHandler.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            YYMessageDigest yyMessageDigest = JSON.parseObject(object, YYMessageDigest.class);
                            if (yyMessageDigest.getList() != null && yyMessageDigest.getList().size() > 0) {
                                processDigest(yyMessageDigest);
                                loadOffLineMessage(0);
                                processPubaccountList(yyMessageDigest);
                            }
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int errno, String errmsg) {
                }
            });
        }
    }


    /**
     * Collects public accounts named in the digest that need loading and fetches them in one
     * request. Each is upserted (update, insert when no row matched) and its tags replaced, in a
     * single transaction.
     */
    private void processPubaccountList(YYMessageDigest yyMessageDigest) {
        List<String> pubAccounts = new ArrayList<>();
        if (yyMessageDigest.getList() != null && yyMessageDigest.getList().size() > 0) {
            for (YYMessageDigest.MessageItem item : yyMessageDigest.getList()) {
                if (JUMPHelper.isPubAccountJid(item.getJid()) && JUMPHelper.shouldLoadPubAccount(item.getJid())) {
                    pubAccounts.add(JUMPHelper.getBareId(item.getJid()));
                }
            }
        }

        if (pubAccounts.size() > 0) {
            restHandler.loadPubaccountList(pubAccounts, new YYIMCallBack<String>() {

                @Override
                public void onSuccess(final String object) {
                    restHandler.getPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            List<YYPubAccountInfo.DataBean> yyPubAccountInfos = JSON.parseArray(object, YYPubAccountInfo.DataBean.class);
                            if (yyPubAccountInfos != null && yyPubAccountInfos.size() > 0) {
                                try {
                                YYIMDBHandler.getInstance().excuteTransactionSync(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (YYPubAccountInfo.DataBean detailInfo : yyPubAccountInfos) {
                                            int result = YYIMDBHandler.getInstance().update(PubAccountDBTable.CONTENT_URI,
                                                    detailInfo.toContentValues(), "user_id =? and account_id =? ", new String[]{YYIMSessionManager.getInstance().getFullAccount()
                                                            , JUMPHelper.getFullId(JUMPHelper.getBareId(detailInfo.getJid()))});
                                            if (result == 0) {
                                                YYIMDBHandler.getInstance().insert(PubAccountDBTable.CONTENT_URI, detailInfo.toContentValues());
                                            }
                                            YYIMChatDBUtil.delPubAccountTag(JUMPHelper.getBareId(detailInfo.getJid()));
                                            if (detailInfo.getTag() != null) {
                                                for (String tag : detailInfo.getTag()) {
                                                    YYIMChatDBUtil.addPubAccountTag(JUMPHelper.getBareId(detailInfo.getJid()), tag);
                                                }
                                            }
                                        }
                                        YYIMDBNotifier.getInstance().notifyPubAccounts();
                                    }
                                });
                                } catch (RuntimeException e) {
                                    // Rolled back; logged here so the pool thread does not die.
                                    YYIMLogger.d(TAG, e);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int errno, String errmsg) {

                }
            });
        }
    }

    /**
     * 加载消息摘要
     */
    public void loadMessageDigest() {
        restHandler.loadMessageDigest(new YYIMCallBack<YYMessageDigest>() {
            @Override
            public void onSuccess(final YYMessageDigest object) {
                restHandler.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (object.getList() != null) {
                            for (YYMessageDigest.MessageItem item : object.getList()) {
                                HistroyMessageType type;
                                if (JUMPHelper.isGroupChat(item.getJid())) {
                                    type = HistroyMessageType.chatGroup;
                                } else if (JUMPHelper.isPubAccountJid(item.getJid())) {
                                    type = HistroyMessageType.pubaccount;
                                } else {
                                    type = HistroyMessageType.user;
                                }
                                // newMsgCount is our unread count and unReadedCount is what the
                                // contact has not read. Both are differences of session versions.
                                // Example: session 20, readed 17 gives 3 new.
                                long newMsgCount = item.getSessionVersion() - item.getReadedVersion();
                                long unReadedCount = item.getSessionVersion() - item.getContactReadedVersion();
                                final String chatGroupId = JUMPHelper.getBareId(item.getJid());
                                restHandler.syncMessageHistoryMessage(chatGroupId, type, 0, item.getSessionVersion(), 0, 15, new YYIMCallBack<YYMessageHistroy>() {
                                    @Override
                                    public void onSuccess(YYMessageHistroy object) {
                                        long newCount = newMsgCount;
                                        long unreadedCount = unReadedCount;
                                        // Items are walked while counting down the unread counts.
                                        // Items past the count are marked read. This assumes the
                                        // list is newest first.
                                        for (YYMessageHistroy.MessageHistoryItem historyItem : object.getList()) {
                                            processMessage(buildAbsMessagePacket(object.getType(), historyItem), false, newCount <= 0, unreadedCount <= 0);
                                            newCount--;
                                            unreadedCount--;
                                        }
                                        ContentValues contentValues = new ContentValues();
                                        // A negative difference is stored as 0.
                                        contentValues.put("newmsg_count", newMsgCount > 0 ? newMsgCount : 0);
                                        YYIMChatDBUtil.updateRecentChat(chatGroupId, contentValues, false);
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int errno, String errmsg) {

                                    }
                                });
                            }
                            // Settings are written and listeners notified right after the per-chat
                            // requests are issued, not after they complete.
                            YYIMSettings.getInstance().setMessageVersion(object.getPersonalVersion());
                            YYIMDBNotifier.getInstance().notifyMessageUpdate();
                            YYIMDBNotifier.getInstance().notifyRecentChatChange();
                            YYIMNotifier.getInstance().notifyOnNewMsg();
                            YYIMSettings.getInstance().setUserNeedLoadDigest(YYIMSessionManager.getInstance().getUserId(), false);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {

            }
        });
    }



    public void getMessageHistoryMessage(String id, final HistroyMessageType type, long startVersion, long endVersion, int start, int size,final YYIMCallBack<List<YYMessage>> yyimCallBack) {
        restHandler.getMessageHistoryMessage(id, type, startVersion, endVersion, start, size, new YYIMCallBack<YYMessageHistroy>() {
            @Override
            public void onSuccess(YYMessageHistroy object) {
                List<YYMessage> yyMessages = new ArrayList<>();
                if (object != null && object.getList() != null) {
                    for (YYMessageHistroy.MessageHistoryItem historyItem : object.getList()) {
                        YYMessage yyMessage = processMessage(buildAbsMessagePacket(type, historyItem), false, true, true);
                        if (yyMessage != null) {
                            yyMessage.setUser(YYIMChatManager.getInstance().queryUser(yyMessage.getOppoId()));
                            // Type 256 whose extend names a group gets the group attached for
                            // display.
                            if (yyMessage.getType().equals(256)
                                    && yyMessage.getChatContent().getExtend().startsWith("group")) {
                                yyMessage.setYyChatGroup(YYIMChatManager.getInstance().getChatGroupById(yyMessage.getChatContent().getExtend()));
                            }
                            yyMessages.add(yyMessage);
                        }
                    }
                }
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(yyMessages);
                }
                YYIMDBNotifier.getInstance().notifyHistoryMessage();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null){
                    yyimCallBack.onError(errno,errmsg);
                }
            }
        });
    }

    /**
     * "groupchat" goes to the group revoke endpoint and any other type to the personal one.
     */
    public void revokeMessage(String chatGroupId,String type,String pid,YYIMCallBack yyimCallBack) {
        if (type.equals("groupchat")) {
            restHandler.revokeGroupMessage(chatGroupId, pid, yyimCallBack);
        } else {
            restHandler.revokeMessage(chatGroupId, pid, yyimCallBack);
        }
    }

    /**
     * 浏览在线文件
     */
    public void viewFileMessageOnLine(final String attchid ,final YYIMCallBack<String> yyimCallBack) {
        YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                String serviceUrl = YYIMSettings.getInstance().getViewMessageFileUrl();
                Map<String,String> params = new HashMap<String, String>();
                params.put("attachId", UrlUtils.getViewFileOnlineAttachid(attchid));
                params.put("downloader", JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()));
                params.put("token", token);
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(UrlUtils.plusExtendUrlParam(serviceUrl,params));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null){
                    yyimCallBack.onError(errno,errmsg);
                }
            }
        });
    }



    /**
     * 添加消息监听
     */
    private void addMessageListener() {
        // Removing first keeps repeated monitor() calls from registering the listener twice.
        getConnect().removePacketListener(chatListener);
        // Accepts plain, group, public-account and carbon message packets.
        JumpPacketFilter messagePacketFilter = new JumpReplyFilter(MessagePacket.class);
        JumpPacketFilter messagePackFilter = new OrJumpFilter(messagePacketFilter,
                new JumpReplyFilter(MUCMessagePacket.class));
        JumpPacketFilter filter = new OrJumpFilter(messagePackFilter, new JumpReplyFilter(
                PubAccountMessagePacket.class));
        JumpPacketFilter filter1 = new OrJumpFilter(filter,new JumpReplyFilter(
                MessageCarbonPacket.class));
        getConnect().addPacketListener(chatListener, filter1);
    }

    /**
     * 发送消息回执
     */
    private void sendMessageReceiptsPacket(final AbstractMessagePacket packet) {
        restHandler.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // A receipt is sent only when the sender asked for one. Send failures are logged
                // and ignored.
                if (packet.isReceipts()) {
                    MessageReceiptsPacket receiptsPacket = new MessageReceiptsPacket(packet.getId(), "",
                            packet.getFrom(), null);
                    try {
                        JUMPManager.getInstance().getConnection().sendPacket(receiptsPacket);
                    } catch (Exception e) {
                        YYIMLogger.d(TAG, e);
                    }
                }

            }
        });
    }

    private boolean checkDuplicate(String pid) {
        // An empty pid never counts as a duplicate.
        return !TextUtils.isEmpty(pid) && YYIMChatDBUtil.isMessageReceived(pid);
    }

    private int batchUpdateMessageToReaded(String chatId, long date, boolean isnotify) {
        String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
        ContentValues values = new ContentValues();
        // Status 4 is the read state. Only outgoing rows (direction 1) at status 2 or above and
        // not newer than date are changed.
        values.put("status", 4);
        return YYIMChatDBUtil.updateMessage(
                MessageDBTable.CONTENT_URI,
                values,
                "group_chat_id =? and status>=? and self_id = ? and date <= ? and direction =?",
                new String[] { JUMPHelper.getFullId(chatId), String.valueOf(2), userId,
                        String.valueOf(date),String.valueOf(1) }, isnotify);
    }

    public void loadPubAccountInfo(String pubaccountId) {
        restHandler.getPubAccountInfo(pubaccountId, new YYIMCallBack<YYPubAccountInfo>() {

            @Override
            public void onSuccess(YYPubAccountInfo object) {
                if (object != null && object.getData() != null) {
                    int result = YYIMDBHandler.getInstance().update(PubAccountDBTable.CONTENT_URI,
                                    object.getData().toContentValues(), "user_id =? and account_id =? ",
                            new String[] { YYIMSessionManager.getInstance().getFullAccount(), JUMPHelper.getFullId(JUMPHelper.getBareId(object.getData().getJid())) });
                    if (result == 0) {
                        YYIMDBHandler.getInstance().insert(PubAccountDBTable.CONTENT_URI, object.getData().toContentValues());
                    }
                    YYIMChatDBUtil.delPubAccountTag(JUMPHelper.getBareId(object.getData().getJid()));
                    if (object.getData().getTag() != null) {
                        for (String tag:object.getData().getTag()) {
                            YYIMChatDBUtil.addPubAccountTag(JUMPHelper.getBareId(object.getData().getJid()), tag);
                        }
                    }
                    YYIMDBNotifier.getInstance().notifyPubAccounts();
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {

            }
        });
    }

    /**
     * Messages from the "netconference" public account are recorded as meeting entries. For other
     * public accounts, the account info is fetched only when it is not cached locally.
     */
    private void processPubAccontMessage(YYMessage yyMessage) {
        String id ;
        if (yyMessage.getDirection().equals(1)) {
            id = JUMPHelper.getBareId(yyMessage.getToId());
        } else {
            id = JUMPHelper.getBareId(yyMessage.getFromId());
        }

        if (yyMessage.getChat_type().equals("pubaccountchat")
                && "netconference".equals(id)) {
            YYVoipPubAccountContent.ContentEntity contentEntity = yyMessage.getChatContent().getYyVoipPubAccountContent().getContent();
            contentEntity.setChatGroupId(id);
            contentEntity.setMessageDate(yyMessage.getDate());
            contentEntity.setUserId(YYIMSessionManager.getInstance().getUserId());
            YYIMChatDBUtil.insertOrUpdateNetMeetingRecord(yyMessage.getChatContent().getYyVoipPubAccountContent());
        } else if (yyMessage.getChat_type().equals("pubaccountchat")) {
            YYPubAccount pubAccount = YYIMChatManager.getInstance().queryPubAccount(id);
            if (pubAccount == null) {
                restHandler.getPubAccountInfo(id, new YYIMCallBack<YYPubAccountInfo>() {
                    @Override
                    public void onSuccess(YYPubAccountInfo object) {
                        if (object != null && object.getData() != null) {
                            int result = YYIMDBHandler.getInstance().update(PubAccountDBTable.CONTENT_URI,
                                    object.getData().toContentValues(), "user_id =? and account_id =? ",
                                    new String[]{YYIMSessionManager.getInstance().getFullAccount(), JUMPHelper.getFullId(JUMPHelper.getBareId(object.getData().getJid()))});
                            if (result == 0) {
                                YYIMDBHandler.getInstance().insert(PubAccountDBTable.CONTENT_URI, object.getData().toContentValues());
                            }
                            YYIMChatDBUtil.delPubAccountTag(JUMPHelper.getBareId(object.getData().getJid()));
                            if (object.getData().getTag() != null) {
                                for (String tag : object.getData().getTag()) {
                                    YYIMChatDBUtil.addPubAccountTag(JUMPHelper.getBareId(object.getData().getJid()), tag);
                                }
                            }
                            YYIMDBNotifier.getInstance().notifyPubAccounts();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int errno, String errmsg) {

                    }
                });
            }
        }
    }

    /**
     * Applies a digest to the recent-chat table. Items with state "remove" delete the chat. Others
     * take their last message, keep the top and do-not-disturb settings, and set newmsg_count to
     * at least 0 and ISAT to 0. If the stored row is newer than the digest message, only the
     * counts are updated.
     */
    private void processDigest(YYMessageDigest yyMessageDigest) {
        if (yyMessageDigest.getList() != null && yyMessageDigest.getList().size() > 0) {
            // The digest ts is saved before processing, so the next incremental load starts from
            // here.
            YYIMSettings.getInstance().setUserLoadRecentChatTs(YYIMSessionManager.getInstance().getUserId(), yyMessageDigest.getTs());
            boolean isNotify = false;
            for (YYMessageDigest.MessageItem item : yyMessageDigest.getList()) {
                if (!TextUtils.isEmpty(item.getState()) && item.getState().equals("remove")) {
                    YYIMChatManager.getInstance().deleteChatById(JUMPHelper.getBareId(item.getJid()));
                } else {
                    if (!TextUtils.isEmpty(item.getLastMessage())) {
                        YYMessageHistroy.MessageHistoryItem historyItem = JSON.parseObject(item.getLastMessage(), YYMessageHistroy.MessageHistoryItem.class);

                        if (historyItem != null) {
                            HistroyMessageType type;
                            if (JUMPHelper.isGroupChat(item.getJid())) {
                                type = HistroyMessageType.chatGroup;
                            } else if (JUMPHelper.isPubAccountJid(item.getJid())) {
                                type = HistroyMessageType.pubaccount;
                            } else {
                                type = HistroyMessageType.user;
                            }
                            AbstractMessagePacket abstractMessagePacket = buildAbsMessagePacket(type, historyItem);
                            YYMessage message = buildMessage(abstractMessagePacket, false, item.getReadedVersion() >= historyItem.getSessionVersion());
                            message.setStatus(2);
                            int is_top = 0;
                            int is_nodistub = 0;
                            Cursor cursor = null;
                            String selfId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
                            String chatGroupId = null;
                            if (message.getDirection().intValue() == 1) {
                                chatGroupId = JUMPHelper.getFullId(message.getToId());
                            } else {
                                chatGroupId = JUMPHelper.getFullId(message.getFromId());
                            }
                            ContentValues values = message.toRCContentValues();
                            if (message.getChat_type().equals("groupchat")) {
                                YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil.queryChatGroupExtra(chatGroupId);
                                is_top = chatGroupExtra == null ? YYChatGroupExtra.SETTING_OFF : chatGroupExtra.getChatTop();
                                is_nodistub = chatGroupExtra == null ? YYChatGroupExtra.SETTING_OFF : chatGroupExtra.getChatDisturb();
                            } else {
                                YYChatExtra chatExtra = YYIMChatDBUtil.queryChatExtra(chatGroupId);
                                is_top = chatExtra == null ? YYChatExtra.SETTING_OFF : chatExtra.getChatTop();
                                is_nodistub = chatExtra == null ? YYChatExtra.SETTING_OFF : chatExtra.getChatDisturb();
                            }
                            long newMessageCount = item.getSessionVersion() - item.getReadedVersion();
                            values.put("is_top", is_top);
                            values.put("is_nodistub", is_nodistub);
                            try {
                                cursor = YYIMDBHandler.getInstance().query(RecentMessageDBTable.CONTENT_URI, RecentMessageDBTable.ALL_COLUMNS,
                                        "self_id =? and group_chat_id =?", new String[]{selfId, chatGroupId}, null);
                                if (cursor.moveToNext()) {
                                    long saveMessageTime = YMDbUtil.getLong(cursor, "date");
                                    // Clearing values keeps a newer local last message from being
                                    // overwritten by an older digest entry.
                                    if (saveMessageTime > message.getDate()) {
                                        values.clear();
                                    }
                                    if (newMessageCount <= 0) {
                                        newMessageCount = 0;
                                    }
                                    values.put("newmsg_count", newMessageCount);
                                    values.put("ISAT", 0);
                                    YYIMChatDBUtil.updateRecentChat(chatGroupId, values, false);
                                    isNotify = true;
                                } else {
                                    if (newMessageCount <= 0) {
                                        newMessageCount = 0;
                                    }
                                    values.put("newmsg_count", newMessageCount);
                                    values.put("ISAT", 0);
                                    YYIMDBHandler.getInstance().insert(RecentMessageDBTable.CONTENT_URI, values);
                                    isNotify = true;
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }
            if (isNotify) {
                YYIMDBNotifier.getInstance().notifyRecentChatChange();
            }
        }
    }

    /**
     * Turns a wire packet into a YYMessage. It starts as incoming (direction 0, to = self). For
     * own group messages and carbons it then flips direction to 1 and swaps from/to. Status is 4
     * when synced and read, 2 when synced only, and 0 otherwise.
     */
    private YYMessage buildMessage(AbstractMessagePacket packet, boolean isSyncMessage, boolean isReaded) {
        String chatMessage = packet.getContent();
        String fromJid = packet.getFrom();
        String res = "";
        // Anonymous senders keep a fixed "/ANONYMOUS" resource and get an empty res. Others have
        // the resource split off into res.
        if (JUMPHelper.isAnonymousId(fromJid)) {
            fromJid = StringUtils.parseBareName(fromJid) + "/ANONYMOUS";
        } else {
            res = StringUtils.parseResource(fromJid);
            fromJid = StringUtils.parseBareName(fromJid);
        }
        YYMessageContent content = YYMessageContent.parseMessage(chatMessage, packet.getContentType());
        YYMessage message = new YYMessage();
        message.setPid(packet.getId());
        message.setMessage(chatMessage);
        message.setType(content.getType());
        message.setRes(res);
        message.setDate(packet.getDateline());
        message.setToId(YYIMSessionManager.getInstance().getUserId());
        message.setDirection(0);
        message.setOppoId(JUMPHelper.getBareId(fromJid));
        message.setSessionVersion(packet.getSessionVersion());

        // The @-mention flag is set only for unread messages. A mention entry counts when its
        // bare id equals our user id.
        if (content.getAtUser() != null && !isReaded) {
            for (String at : content.getAtUser()) {
                if (JUMPHelper.getBareId(at).equals(YYIMSessionManager.getInstance().getUserId())) {
                    message.setAt(1);
                    break;
                }
            }
        }

        if (JUMPHelper.isSystemChat(fromJid)) {
            message.setFromId("IM");
            message.setChat_type("systemchat");
        } else if (packet instanceof MessagePacket) {
            message.setFromId(JUMPHelper.getBareId(fromJid));
            message.setChat_type("chat");
        } else if (packet instanceof MUCMessagePacket) {
            message.setFromId(JUMPHelper.getBareId(fromJid));
            message.setChat_type("groupchat");
            String res1 = StringUtils.parseResource(packet.getFrom());
            // The group sender resource may carry a suffix after '.'. Only the part before the
            // first '.' is compared with our identities. A '.' at index 0 is left uncut.
            int resIndex = res1.indexOf(".");
            if (resIndex > 0) {
                res1 = res1.substring(0, resIndex);
            }

            if (YYIMSessionManager.getInstance().getAccount().equals(res1)
                    || YYIMSessionManager.getInstance().getFullAccount().equals(res1)
                    || YYIMSessionManager.getInstance().getUserId().equals(res1)) {
                message.setDirection(1);
                String fromId = message.getFromId();
                message.setFromId(message.getToId());
                message.setToId(fromId);
                isSyncMessage = true;
            }
            message.setOppoId(res1);
        } else if (packet instanceof PubAccountMessagePacket) {
            message.setFromId(JUMPHelper.getBareId(fromJid));
            message.setChat_type("pubaccountchat");
        } else if (packet instanceof MessageCarbonPacket) {
            message.setFromId(JUMPHelper.getBareId(fromJid));
            if (packet.getType().equals(AbstractMessagePacket.Type.chat)) {
                message.setChat_type("chat");
            } else if (packet.getType().equals(AbstractMessagePacket.Type.groupchat)) {
                message.setChat_type("groupchat");
            } else if (packet.getType().equals(AbstractMessagePacket.Type.pubaccount)) {
                message.setChat_type("pubaccountchat");
            }
            message.setToId(JUMPHelper.getBareId(((MessageCarbonPacket)packet).getReceiver()));
            message.setDirection(1);
            message.setOppoId(message.getToId());
            isSyncMessage = true;
        }
        if (isSyncMessage && isReaded) {
            message.setStatus(4);
        } else if (isSyncMessage) {
            message.setStatus(2);
        } else {
            message.setStatus(0);
        }
        JUMPHelper.setMessageQzid(message);
        JUMPHelper.setMessageAppType(message);
        switch (content.getType()) {
            case 4:
                message.setRes_status(0);
                break;
            // Case 64 has no break and falls into case 8, so it gets specific_status 0 and also
            // res_status 3.
            case 64:
                message.setSpecific_status(0);
            case 8:
                message.setRes_status(3);
                break;
            // Case 2048 falls through to default, which only breaks. specific_status is 300 when
            // the VoIP notify type is "end", otherwise 0.
            case 2048:
                if (content.getYyVoipNotifyContent() != null
                        && content.getYyVoipNotifyContent().getContent().getType().equals("end")) {
                            message.setSpecific_status(300);
                } else {
                            message.setSpecific_status(0);
                }

            default:
                break;
        }
        return message;
    }

    /**
     * Common path for every incoming or fetched message. isNotify means it arrived live, so a
     * receipt is sent and a notification may be raised. isSyncMessage means it is our own or
     * already-synced traffic. isReaded decides the stored status. Packets with empty content are
     * dropped and null is returned. A packet whose id is already stored is also skipped and
     * returns null, so replaying history or offline batches is harmless.
     */
    private YYMessage processMessage(AbstractMessagePacket packet, boolean isNotify, boolean isSyncMessage, boolean isReaded) {
        YYMessage message = null;
        String chatMessage = packet.getContent();
        if (!TextUtils.isEmpty(chatMessage)) {
            if (isNotify) {
                /**
                 * 消息回执
                 */
                sendMessageReceiptsPacket(packet);
            }
            // Deduplication runs after the receipt is sent, so a repeated live packet is still
            // acknowledged but not stored twice.
            if (!StringUtils.isEmpty(packet.getId()) && checkDuplicate(packet.getId())) {
                YYIMLogger.d(TAG, "重复包过滤 pid :" + packet.getId());
            } else {
                message = buildMessage(packet, isSyncMessage, isReaded);
                // Types 8, 10 and 64 carry a resource. The row is inserted first so its Uri can be
                // handed to the download task, which updates that row.
                switch (message.getType()) {
                    case 8:
                    case 10:
                    case 64:
                        Uri uri = YYIMChatDBUtil.addMessageToDB(message, isNotify);
                        ResourceDownloadTask task = new ResourceDownloadTask();
                        task.execute(message, uri);
                        break;
                    default:
                        YYIMChatDBUtil.addMessageToDB(message, isNotify);
                        break;
                }
                processPubAccontMessage(message);
                processMessageVersion(packet);
                // Group messages whose sender resource (cut at the first '.') matches our account,
                // full account or user id are our own messages. They must not mark the chat read
                // or raise a notification. buildMessage makes the same check, but the flag there
                // is a copy, so it is repeated here.
                if (packet instanceof MUCMessagePacket) {
                    String res = StringUtils.parseResource(packet.getFrom());
                    int resIndex = res.indexOf(".");
                    if (resIndex > 0) {
                        res = res.substring(0, resIndex);
                    }
                    if (YYIMSessionManager.getInstance().getAccount().equals(res) || YYIMSessionManager.getInstance().getFullAccount().equals(res) || YYIMSessionManager.getInstance().getUserId().equals(res)) {
                        isSyncMessage = true;
                    }
                } else if ( packet instanceof  MessageCarbonPacket) {
                    isSyncMessage = true;
                }
                // A message from the other side implies everything we received earlier in that
                // chat up to its date has been seen by them. Outgoing rows with status 2 or above
                // become 4.
                if (!isSyncMessage && message.getDirection().intValue() == 0) {
                    batchUpdateMessageToReaded(message.getFromId(), message.getDate(), false);
                }
                if (!isSyncMessage && isNotify) {
                    YYIMNotifier.getInstance().notifyChatMsg(message);
                }
            }
        }
        return message;
    }

    /**
     * 记录乱序到达的消息版本，版本连续时更新本地消息版本
     * @param packet
     */
    private void processMessageVersion(final AbstractMessagePacket packet) {
        // Runs on a shared pool; messageVersionArray is guarded by its own lock.
        CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (messageVersionArray) {
                long oldVersion = YYIMChatManager.getInstance().getYmSettings().getMessageVersion();
                // A version at or below the stored one is stale. Parked entries below the stored
                // version are discarded.
                if (packet.getPacketVersion() <= oldVersion) {
                    int i = 0;
                    while (i < messageVersionArray.size()) {
                        long version = messageVersionArray.get(i);
                        if (version >= oldVersion) {
                            break;
                        } else {
                            messageVersionArray.remove(i);
                        }
                    }
                } else if (packet.getPacketVersion() - oldVersion == 1) {
                    long preVersion = packet.getPacketVersion();
                    int i = 0;
                    while (i < messageVersionArray.size()) {
                        long version = messageVersionArray.get(i);
                        if (version - packet.getPacketVersion() > 1) {
                            YYIMChatManager.getInstance().getYmSettings().setMessageVersion(preVersion);
                            YYIMLogger.d("processMessageVersion", "version:" + preVersion);
                            break;
                        } else {
                            messageVersionArray.remove(i);
                            preVersion = version;
                        }
                    }
                } else {
                    messageVersionArray.add(packet.getPacketVersion());
                    // The comparator never returns 0, so equal versions both stay in the list.
                    Collections.sort(messageVersionArray, new Comparator<Long>() {
                        @Override
                        public int compare(Long lhs, Long rhs) {
                            return lhs < rhs ? -1 : 1;
                        }
                    });
                }
                }
            }
        });
    }

    public YYSenceInfo getSenceInfo(String senceId, String memberId, String qzid) {
        return sences.get(genSenceKey(senceId, memberId, qzid));
    }

    private String genSenceKey(String senceId, String memberId, String qzid) {
        // The key is plain concatenation with no separator.
        return senceId + memberId + qzid;
    }

    /**
     * Reuses the cached scene info unless a fresh token is demanded, nothing is cached, or the
     * saved expiry is within 2 hours (7,200,000 ms). A missing expiry leaves duration at -1, which
     * also forces a refresh.
     */
    public void getSenceInfo(final String senceId, final String accessToken, final String memberId, final String qzid, boolean userRealTimeToken, final YYIMCallBack<YYSenceInfo> yyimCallBack) {
        final String key = genSenceKey(senceId, memberId, qzid);
        long durition = -1;
        long experition = YYIMPreferenceConfig.getInstance().getLong("tokenExpireSec"+key, -1L);
        if (experition > 0) {
            durition = experition - System.currentTimeMillis();
        }
        if (userRealTimeToken || sences.get(key) == null || durition <= 1000 * 60 * 60 * 2) {
            restHandler.getSenceInfo(senceId, accessToken, memberId, qzid, new YYIMCallBack<YYSenceInfo>() {
                @Override
                public void onSuccess(YYSenceInfo object) {
                    if (object.getResult() != null) {
                        // Expiry is stored as an absolute epoch ms value: now + tokenExpireSec *
                        // 1000.
                        YYIMPreferenceConfig.getInstance().setLong("tokenExpireSec"+key, System.currentTimeMillis() + object.getResult().getTokenExpireSec() * 1000L);
                        sences.put(key, object);
                    }
                    if (yyimCallBack != null) {
                        yyimCallBack.onSuccess(object);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int errno, String errmsg) {
                    if (yyimCallBack != null){
                        yyimCallBack.onError(errno,errmsg);
                    }
                }
            });
        } else {
            // This branch returns the cached scene info directly.
            if (yyimCallBack != null) {
                yyimCallBack.onSuccess(sences.get(key));
            }
        }
    }

    public void getDocView(String attachId, YYIMCallBack<YYDocViewEntity> yyimCallBack) {
        restHandler.getDocView(attachId, yyimCallBack);
    }

    public void getEsnChangeToTaskUrl(String memberId, String qzid, String accessToken, YYIMCallBack<String> yyimCallBack) {
        restHandler.getEsnChangeToTaskUrl(memberId, qzid, accessToken, yyimCallBack);
    }

    public void removeRecentChat(final String chatGroupId, String chatGroupType, final YYIMCallBack yyimCallBack) {
        restHandler.removeRecentChat(chatGroupId, chatGroupType, new YYIMCallBack() {
            @Override
            public void onSuccess(Object object) {
                YYIMChatManager.getInstance().deleteChatById(chatGroupId);
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(object);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null){
                    yyimCallBack.onError(errno,errmsg);
                }
            }
        });
    }

    public enum HistroyMessageType {
        user,
        chatGroup,
        pubaccount
    }



    private class ChatListener implements PacketListener {
        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            // Live messages: a receipt is sent when requested and a notification may be raised.
            if (packet instanceof AbstractMessagePacket) {
                AbstractMessagePacket message = (AbstractMessagePacket) packet;
                processMessage(message, true, false, false);
            }
        }
    }
}
