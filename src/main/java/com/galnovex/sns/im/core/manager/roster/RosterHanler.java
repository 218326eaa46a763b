package com.galnovex.sns.im.core.manager.roster;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMNotifier;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMRosterDBUtil;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.RosterDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.FavoritedRosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.favoritedroster.FavoritedRosterPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.roster.RosterPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.util.ArrayList;
import java.util.List;

import org.jump.AbstractConnectionListener;
import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;
import org.jump.util.StringUtils;

/**
 * Singleton that keeps the local roster tables in step with presence, roster and favorited-roster
 * packets, and with the REST tag calls.
 */
public class RosterHanler extends PacketHandler {
    public static final String TAG = RosterHanler.class.getSimpleName();
    /**
     * Read only once, in the constructor, so changing the default after the singleton exists does
     * not affect the running instance.
     */
    private static SubscriptionMode defaultSubscriptionMode = SubscriptionMode.accept_all;
    private static final RosterHanler instance = new RosterHanler();
    private SubscriptionMode subscriptionMode;
    private final PresencePacketPacketListener presencePacketListener;
    private final RosterPacketPacketListener rosterPacketListener;
    private final FavoritedRosterPacketListener favoritedRosterPacketListener;
    private RosterRestHandler restHandler;

    private RosterHanler() {
        super();
        this.subscriptionMode = getDefaultSubscriptionMode();
        this.presencePacketListener = new PresencePacketPacketListener();
        this.rosterPacketListener = new RosterPacketPacketListener();
        this.favoritedRosterPacketListener = new FavoritedRosterPacketListener();
        this.restHandler = new RosterRestHandler();
    }

    public static RosterHanler getInstance() {
        return instance;
    }

    public static SubscriptionMode getDefaultSubscriptionMode() {
        return defaultSubscriptionMode;
    }

    public static void setDefaultSubscriptionMode(SubscriptionMode subscriptionMode) {
        defaultSubscriptionMode = subscriptionMode;
    }

    public enum SubscriptionMode {
        accept_all,
        reject_all,
        manual;

        SubscriptionMode() {
        }
    }

    /**
     * Empty because the packet listeners are registered in authenticated(), not here.
     */
    @Override
    public void monitor() {
    }

    @Override
    public void cancelMonitor() {
    }

    /**
     * Local tags are written only after the server call succeeds, so a failed call leaves the
     * local tags unchanged. The caller's callback may be null.
     */
    public void setRosterTag(final String rosterId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        restHandler.setRosterTag(rosterId, tags, new YYIMCallBack() {
            @Override
            public void onSuccess(Object object) {
                //更新完接口把标签更新到本地
                for(String tag: tags){
                    YYIMRosterDBUtil.addRotsterTag(rosterId, tag);
                }
                if(yyimCallBack != null){
                    yyimCallBack.onSuccess(object);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if(yyimCallBack != null){
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }

    /**
     * Local tags are removed only on success, so the local store never drops tags the server still
     * has.
     */
    public void delRotserTag(final String rosterId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        restHandler.delRotserTag(rosterId, tags, new YYIMCallBack() {
            @Override
            public void onSuccess(Object object) {
                //更新完删除接口把标签更新到本地
                for(String tag : tags){
                    YYIMRosterDBUtil.delRosterTag(rosterId, tag);
                }
                if(yyimCallBack != null){
                    yyimCallBack.onSuccess(object);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int errno, String errmsg) {
                if(yyimCallBack != null){
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }

    private void notifyNewFriend() {
        if (YYIMChatManager.getInstance().getYmSettings().isNewmsgRemind()) {
            YYIMNotifier.getInstance().notifyOnNewMsg();
        }
    }

    /**
     * Presence from a contact not in the local roster is ignored. State codes: an empty status
     * gives 1 if available, otherwise 0; chat gives 1, dnd gives 3, away gives 4, and any other
     * status gives 2.
     */
    private void processOnlinePacket(PresencePacket presence) {
        YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(presence.getFrom()));
        if (roster == null || TextUtils.isEmpty(roster.getRosterId())) {
            return;
        }
        String res = StringUtils.parseResource(presence.getFrom());
        int client = JUMPHelper.parseClient(res);
        int state;
        if (StringUtils.isEmpty(presence.getStatus())) {
            if (presence.available()) {
                state = 1;
            } else {
                state = 0;
            }
        } else {
            if (presence.getStatus().equals(PresencePacket.Show.chat.toString())) {
                state = 1;
            } else if (presence.getStatus().equals(PresencePacket.Show.away.toString())) {
                state = 4;
            } else if (presence.getStatus().equals(PresencePacket.Show.dnd.toString())) {
                state = 3;
            } else {
                state = 2;
            }
        }
        // The state is stored per client, which is parsed from the resource part of the sender
        // address, so each device of a contact keeps its own state.
        YYIMProviderHandler.getInstance().getRosterProvider().updateRosterState(StringUtils.parseBareName(presence.getFrom()), client, state);
    }

    /**
     * In manual mode no reply is sent; the requester's user record is only loaded, so the request
     * can be answered later.
     */
    private void processSubscribePacket(PresencePacket presence) throws JUMPException.NotConnectedException {
        PresencePacket response = null;
        switch (subscriptionMode) {
            case accept_all:
                response = new PresencePacket();
                response.setType(PresencePacket.Type.subscribed);
                break;
            case reject_all:
                response = new PresencePacket();
                response.setType(PresencePacket.Type.unsubscribed);
                break;
            case manual:
                String id = JUMPHelper.getBareId(presence.getFrom());
                YYIMProviderHandler.getInstance().getUserProvider().loadUser(id);
                break;
        }
        YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(presence.getFrom()));
        // The new-friend notice is raised only when the requester is already in the local roster.
        if (!(roster == null || TextUtils.isEmpty(roster.getRosterId()))){
            notifyNewFriend();
        }
        if (response != null) {
            response.setTo(presence.getFrom());
            this.getConnect().sendPacket(response);
        }
    }

    /**
     * Writes a system message into the sender's chat when the sender accepts a friend request, but
     * only if the sender is already in the roster.
     */
    private void processSubscribedPacket(PresencePacket presence) {
        YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(presence.getFrom()));
        if (roster == null || TextUtils.isEmpty(roster.getRosterId())){
            return;
        }
        YYMessage message = new YYMessage();
        String userId = JUMPHelper.getBareId(presence.getFrom());
        message.setFromId(userId);
        message.setOppoId(JUMPHelper.getBareId(presence.getFrom()));
        message.setToId(YYIMSessionManager.getInstance().getUserId());
        message.setDirection(0);
        message.setChat_type("chat");
        message.setType(2);
        message.setDate(presence.getTs());
        message.setPid(IDMaker.makeId());
        message.setStatus(2);
        // A roster of type 1 gets a plain text notice with message type 2; any other type gets a
        // 1001 prompt holding the user id, with its type and specific status set to match.
        if(roster.getType() == 1){
            message.setMessage(YYMessageContent.parseContent(new YYMessageContent("我通过了你的好友验证请求，现在我们可以开始聊天了。", 2)));
        }else{
            message.setMessage(YYMessageContent.parseContent(
                    new YYMessageContent(userId, 1001)));
            message.setType(1001);
            message.setSpecific_status(200);
        }
        YYIMChatDBUtil.addMessageToDB(message);
        notifyNewFriend();
        YYIMNotifier.getInstance().notifyChatMsg(message);
    }

    /**
     * Rows are matched on the full form of both the contact id and the owner id. This must stay
     * consistent with the way rows are written, or the delete will match nothing.
     */
    private void processRosterRemovePacket(RosterPacket rosterPacket) {
        String userId = YYIMSessionManager.getInstance().getUserId();

        YYIMDBHandler.getInstance().delete(RosterDBTable.CONTENT_URI, "jid=? and user_jid =?",
                new String[]{JUMPHelper.getFullId(JUMPHelper.getBareId(rosterPacket.getItem().getJid())),
                        JUMPHelper.getFullId(userId)});

        // 删除花名册标签
        YYIMRosterDBUtil.delRosterTag(JUMPHelper.getBareId(rosterPacket.getItem().getJid()));

        //通知联系人删除
        List<String> list = new ArrayList<>();
        list.add(JUMPHelper.getBareId(rosterPacket.getItem().getJid()));
        YYIMDBNotifier.getInstance().notifyRotserDel(list);
    }

    private void processRosterAddPacket(RosterPacket rosterPacket) {
        YYRoster yyRoster = new YYRoster(rosterPacket.getItem());
        YYIMDBHandler.getInstance().insert(RosterDBTable.CONTENT_URI, yyRoster
                .toContentValues());
        // 添加花名册标签
        YYIMRosterDBUtil.delRosterTag(yyRoster.getRosterId());
        for(String tag: yyRoster.getTags()){
            YYIMRosterDBUtil.addRotsterTag(yyRoster.getRosterId(), tag);
        }
        // 花名册变更状态通知
        YYIMDBNotifier.getInstance().notifyRoster();
    }

    private void processRosterUpdatePacket(RosterPacket rosterPacket) {
        YYRoster yyRoster = new YYRoster(rosterPacket.getItem());
        ContentValues contentValues = yyRoster.toContentValues();
        // The per-client presence states are removed so that a roster update does not overwrite
        // the online state that presence packets maintain.
        contentValues.remove("android_state");
        contentValues.remove("web_state");
        contentValues.remove("ios_state");
        contentValues.remove("desk_state");
        // Unlike the delete, the jid is not reduced to its bare form before getFullId is applied.
        YYIMDBHandler.getInstance().update(RosterDBTable.CONTENT_URI, contentValues, "jid=? and user_jid=?", new String[]{JUMPHelper.getFullId(rosterPacket.getItem().getJid()), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
        // update 花名册标签
        YYIMRosterDBUtil.delRosterTag(yyRoster.getRosterId());
        for(String tag: yyRoster.getTags()){
            YYIMRosterDBUtil.addRotsterTag(yyRoster.getRosterId(), tag);
        }
        // 花名册变更状态通知
        YYIMDBNotifier.getInstance().notifyRoster();
    }

    private void processFavoritedRosterAddPacket(FavoritedRosterPacket packet) {
        YYRoster yyRoster = new YYRoster(packet.getFavoritedRosterItem());
        YYIMDBHandler.getInstance().insert(RosterDBTable.CONTENT_URI, yyRoster.
                toContentValues());
        // 添加花名册标签
        YYIMRosterDBUtil.delRosterTag(yyRoster.getRosterId());
        for(String tag: yyRoster.getTags()){
            YYIMRosterDBUtil.addRotsterTag(yyRoster.getRosterId(), tag);
        }
        // 花名册变更状态通知
        YYIMDBNotifier.getInstance().notifyRoster();
    }

    private void processFavoritedRosterUpdatePacket(FavoritedRosterPacket rosterPacket) {
        YYRoster yyRoster = new YYRoster(rosterPacket.getFavoritedRosterItem());
        ContentValues contentValues = yyRoster.toContentValues();
        // The per-client state columns are dropped here for the same reason as in the plain roster
        // update.
        contentValues.remove("android_state");
        contentValues.remove("web_state");
        contentValues.remove("ios_state");
        contentValues.remove("desk_state");
        YYIMDBHandler.getInstance().update(RosterDBTable.CONTENT_URI, contentValues, "jid=? and user_jid=?", new String[]{JUMPHelper.getFullId(rosterPacket.getFavoritedRosterItem().getJid()), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
        // update 花名册标签
        YYIMRosterDBUtil.delRosterTag(yyRoster.getRosterId());
        for(String tag: yyRoster.getTags()){
            YYIMRosterDBUtil.addRotsterTag(yyRoster.getRosterId(), tag);
        }
        // 花名册变更状态通知
        YYIMDBNotifier.getInstance().notifyRoster();
    }


    private void processFavoritedRosterRemovePacket(FavoritedRosterPacket packet) {
        String userId = YYIMSessionManager.getInstance().getUserId();

        YYIMDBHandler.getInstance().delete(RosterDBTable.CONTENT_URI, "jid=? and user_jid =?",
                new String[]{JUMPHelper.getFullId(JUMPHelper.getBareId(packet.getFavoritedRosterItem().getJid())),
                        JUMPHelper.getFullId(userId)});

        // 删除花名册标签
        YYIMRosterDBUtil.delRosterTag(JUMPHelper.getBareId(packet.getFavoritedRosterItem().getJid()));

        //通知联系人删除
        List<String> list = new ArrayList<>();
        list.add(JUMPHelper.getBareId(packet.getFavoritedRosterItem().getJid()));
        YYIMDBNotifier.getInstance().notifyRotserDel(list);
    }



    private class PresencePacketPacketListener implements PacketListener {
        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            PresencePacket presence = (PresencePacket) packet;
            // Availability is checked first, so an available packet never reaches the subscribe
            // branches. Packet types other than those handled here are ignored.
            if (presence.available() || presence.getType() == PresencePacket.Type.unavailable) {
                processOnlinePacket(presence);
            } else if (presence.getType() == PresencePacket.Type.subscribe) {
                processSubscribePacket(presence);
            } else if (presence.getType() == PresencePacket.Type.subscribed) {
               processSubscribedPacket(presence);
            }
        }
    }

    private class RosterPacketPacketListener implements PacketListener {
        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            if (packet instanceof RosterPacket) {
                RosterPacket rosterPacket = (RosterPacket) packet;
                // A both subscription, or recv or ask equal to 1, keeps the contact: an existing
                // roster row is updated, otherwise a new one is added. Any other subscription
                // removes the contact.
                if (rosterPacket.getItem().getSubscription().equals(String.valueOf(RosterItem.Subscription.both)) || rosterPacket.getItem().getRecv() == 1 || rosterPacket.getItem().getAsk() == 1) {
                    YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(rosterPacket.getItem().getJid()));
                    if (roster != null && !TextUtils.isEmpty(roster.getRosterId())) {
                        processRosterUpdatePacket(rosterPacket);
                    } else {
                        processRosterAddPacket(rosterPacket);
                    }

                } else {
                    processRosterRemovePacket(rosterPacket);
                }
            }
        }
    }

    private class FavoritedRosterPacketListener implements PacketListener {

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            if (packet instanceof FavoritedRosterPacket) {
                FavoritedRosterPacket favoritedRosterPacket = (FavoritedRosterPacket) packet;
                // Only favorite and none are acted on; any other subscription value is ignored.
                if (favoritedRosterPacket.getFavoritedRosterItem().getSubscription().equals(FavoritedRosterItem.Subscription.favorite)) {
                    YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(favoritedRosterPacket.getFavoritedRosterItem().getJid()));
                    if (roster != null && !TextUtils.isEmpty(roster.getRosterId())) {
                        processFavoritedRosterUpdatePacket(favoritedRosterPacket);
                    } else {
                        processFavoritedRosterAddPacket(favoritedRosterPacket);
                    }
                } else if (favoritedRosterPacket.getFavoritedRosterItem().getSubscription().equals(FavoritedRosterItem.Subscription.none)) {
                    processFavoritedRosterRemovePacket(favoritedRosterPacket);
                }
            }
        }
    }

    private final AbstractConnectionListener abstractConnectionListener = new AbstractConnectionListener() {
        @Override
        public void connectionClosed() {
            // Every contact is marked offline whenever the connection closes, normally or on
            // error, because no presence updates arrive while disconnected.
            YYIMProviderHandler.getInstance().getRosterProvider().BatchSetRosterStateToOffLine();
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            YYIMProviderHandler.getInstance().getRosterProvider().BatchSetRosterStateToOffLine();
        }
        @Override
        public void authenticated(JUMPConnection connection) {
            // States are reset before the roster is reloaded, so stale online flags do not survive
            // a reconnect.
            YYIMProviderHandler.getInstance().getRosterProvider().BatchSetRosterStateToOffLine();
            YYIMProviderHandler.getInstance().getRosterProvider().getRosterItems();
            //手动或自动更新树形通讯录，
            if (!YYIMChatManager.getInstance().getYmSettings().getRosterLoadedInCustomer() && !JUMPManager.getInstance().ifEverLoginSuccess()) {
                YYIMRosterManager.getInstance().getRosterVcard();
            }
            // Listeners are added on each authentication, and only one of the two roster listeners
            // is attached, chosen by the one-way relationship setting.
            getConnect().addPacketListener(presencePacketListener, new JumpReplyFilter(PresencePacket.class));
            if (YYIMChatManager.getInstance().getYmSettings().isOneWayRosterRelationship()) {
                getConnect().addPacketListener(favoritedRosterPacketListener, new JumpReplyFilter(FavoritedRosterPacket.class));
            } else {
                getConnect().addPacketListener(rosterPacketListener, new JumpReplyFilter(RosterPacket.class));
            }
        }
    };
}
