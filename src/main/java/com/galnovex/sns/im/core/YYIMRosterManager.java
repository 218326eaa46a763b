/*
 * Wraps roster operations behind one eagerly created singleton and mixes network requests with
 * local reads. init picks how incoming friend invites are handled and may start roster monitoring,
 * and removeRosterListener stops it. Adding, removing, renaming and answering invites each run on
 * a new thread. Each reports through an optional YYIMCallBack on that thread, not on the caller's.
 * Read methods return synchronously by delegating to YYIMRosterDBUtil or the roster provider, and
 * getRosterVcard refreshes stored user vcards inside one database transaction.
 */
package com.galnovex.sns.im.core;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.manager.roster.RosterHanler;
import com.galnovex.sns.im.db.RosterTagDBTable;
import com.galnovex.sns.im.db.UserDBTable;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.RosterSyncItem;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.RosterIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.RosterVCardsPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardEntity;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jump.JUMPException;

public class YYIMRosterManager {

    private static final String TAG = "YYIMRosterManager";

    private YYIMRosterManager() {
    }

    public static synchronized YYIMRosterManager getInstance() {
        return instance;
    }

    /**
     * Assigned when the class loads and never reassigned, so getInstance always returns this one
     * object.
     */
    private static YYIMRosterManager instance = new YYIMRosterManager();

    /**
     * Sets the default invite mode from settings. Auto-accept wins when both auto-accept and
     * auto-refuse are set, and manual applies when neither is. Monitoring starts only while the
     * connection is down or not yet authenticated.
     */
    void init() {
        if (YYIMChatManager.getInstance().getYmSettings().getAutoAcceptRosterInvite()) {
            RosterHanler.setDefaultSubscriptionMode(RosterHanler.SubscriptionMode.accept_all);
        } else if (YYIMChatManager.getInstance().getYmSettings().getAutoRefuseRosterInvite()) {
            RosterHanler.setDefaultSubscriptionMode(RosterHanler.SubscriptionMode.reject_all);
        } else {
            RosterHanler.setDefaultSubscriptionMode(RosterHanler.SubscriptionMode.manual);
        }
        if (!JUMPManager.getInstance().isConnected() || !JUMPManager.getInstance().isAuthenticated()) {
            RosterHanler.getInstance().monitor();
        }
    }

    /**
     * Runs on its own thread: it sends a roster-type vcard request, blocks for the reply, and then
     * stores every returned vcard in one transaction. Any exception from the request, the reply
     * cast or the database work is only logged, and the caller gets no signal either way.
     */
    public void getRosterVcard() {
        Thread getRosterVcardThread = new Thread("get roster vcards thread") {
            @Override
            public void run() {
                super.run();
                VCardPacket vcardPacket = new VCardPacket();
                vcardPacket.setType(VCardPacket.Type.roster);
                try {
                    final RosterVCardsPacket rosterVcardsPacket = (RosterVCardsPacket) JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(vcardPacket).nextResultOrThrow();
                    YYIMDBHandler.getInstance().excuteTransaction(new Runnable() {
                        @Override
                        public void run() {
                            List<VCardEntity> vcards = rosterVcardsPacket.getVcards();
                            for (VCardEntity vcard : vcards) {
                                YYUser user = new YYUser(vcard);
                                // Upsert by jid: when the update changes zero rows, the user is
                                // new and is inserted.
                                int ret = YYIMDBHandler.getInstance().update(UserDBTable.CONTENT_URI, user.toContentValues(), "jid=?", new String[]{JUMPHelper.getFullId(user.getUserId())});
                                if (ret == 0) {
                                    YYIMDBHandler.getInstance().insert(UserDBTable.CONTENT_URI, user.toContentValues());
                                }
                                // 更新用户标签
                                YYIMChatDBUtil.delUserTag(user.getUserId());
                                // Tags are replaced rather than merged because the delete above
                                // runs before these inserts, so an empty tag list clears the
                                // user's tags.
                                for (String tag : user.getTags()) {
                                    YYIMChatDBUtil.addUserTag(user.getUserId(), tag);
                                }
                            }
                            // One user notification fires after all vcards are written, still
                            // inside the transaction body.
                            YYIMDBNotifier.getInstance().notifyUser();
                        }
                    });
                } catch (Exception e) {
                    YYIMLogger.d(TAG, e);
                }
            }
        };
        getRosterVcardThread.start();
    }

    /**
     * Monitoring is cancelled only when a connection object exists; otherwise the call does
     * nothing.
     */
    void removeRosterListener() {
        if (JUMPManager.getInstance().getConnection() != null) {
            RosterHanler.getInstance().cancelMonitor();
        }
    }

    /**
     * 获取新的朋友数量
     */
    public int getNewFriendsCount() {
        return YYIMRosterDBUtil.queryRosterInviteCount();
    }

    /**
     * Sends one incremental sync packet that carries both additions (jid plus name) and removals.
     * Nothing is sent when both lists are null or empty. Send errors are logged and swallowed, so
     * the caller cannot tell whether the packet left.
     */
    public void sendSyncRosterPacket(List<YYRoster> insertRoster, List<YYRoster> deleteRoster) {
        YYIMLogger.v(TAG, "sendSyncRosterPacket");
        if ((insertRoster != null && insertRoster.size() > 0) || (deleteRoster != null && deleteRoster.size() > 0)) {
            RosterIncrementalSyncPacket iq = new RosterIncrementalSyncPacket();
            if (insertRoster != null && insertRoster.size() > 0) {
                for (YYRoster ymRotser : insertRoster) {
                    RosterSyncItem itemTemp = new RosterSyncItem();
                    // Roster ids are turned into protocol jids with produceJidFromCustomer, and
                    // removals below use the same conversion.
                    itemTemp.setJid(JUMPHelper.produceJidFromCustomer(ymRotser.getRosterId()));
                    itemTemp.setName(ymRotser.getName());
                    iq.addItem(itemTemp);
                }
            }
            if (deleteRoster != null && deleteRoster.size() > 0) {
                for (YYRoster ymRotser : deleteRoster) {
                    iq.addRemove(JUMPHelper.produceJidFromCustomer(ymRotser.getRosterId()));
                }
            }
            try {
                JUMPManager.getInstance().getConnection().sendPacket(iq);
            } catch (Exception e) {
                YYIMLogger.d(e);
            }
        }
    }

    /**
     * 添加好友
     *
     * @param userId
     * @param yyimCallBack
     */
    public void addRoster(final String userId, final YYIMCallBack yyimCallBack) {
        YYIMLogger.v(TAG, "addRoster");
        Thread addRosterThread = new Thread() {
            @Override
            public void run() {
                super.run();
                int result = YYIMProviderHandler.getInstance().getRosterProvider().addRosterItem(userId);
                // A provider result of zero or more is passed to onError as the error code. A
                // negative result counts as success. Without a callback the result is dropped.
                if (yyimCallBack != null && result >= 0) {
                    yyimCallBack.onError(result, "");
                } else if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(null);
                }
            }
        };
        addRosterThread.start();
    }

    /**
     * 接受好友邀请
     *
     * @param userId
     * @param yyimCallBack
     */
    public void acceptRosterInvite(final String userId, final YYIMCallBack yyimCallBack) {
        YYIMLogger.v(TAG, "acceptRosterInvite");
        Thread acceptRosterInviteThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Answers an invite with a subscribed presence. A failed send maps
                // NotConnectedException to code 4001 with a fixed message, and any other exception
                // to code 0 with the exception's message.
                PresencePacket presence = new PresencePacket(JUMPHelper.processUserId(userId), PresencePacket.Type.subscribed);
                try {
                    JUMPManager.getInstance().getConnection().sendPacket(presence);
                    if (yyimCallBack != null)
                        yyimCallBack.onSuccess(null);
                } catch (JUMPException.NotConnectedException ne) {
                    YYIMLogger.d(TAG, "presence subscribe faild!", ne);
                    if (yyimCallBack != null)
                        yyimCallBack.onError(4001, "\u672a\u8fde\u63a5");
                } catch (Exception e) {
                    YYIMLogger.d(TAG, "presence subscribe faild!", e);
                    if (yyimCallBack != null)
                        yyimCallBack.onError(0, e.getMessage());
                }
            }
        };
        acceptRosterInviteThread.start();
    }

    /**
     * 拒绝好友邀请
     *
     * @param userId
     * @param yyimCallBack
     */
    public void refuseRosterInvite(final String userId, final YYIMCallBack yyimCallBack) {
        YYIMLogger.v(TAG, "refuseRosterInvite");
        Thread refuseRosterInviteThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Same flow as acceptRosterInvite but with an unsubscribed presence, so refusing
                // reports the same codes.
                PresencePacket presence = new PresencePacket(JUMPHelper.processUserId(userId), PresencePacket.Type.unsubscribed);
                try {
                    JUMPManager.getInstance().getConnection().sendPacket(presence);
                    if (yyimCallBack != null)
                        yyimCallBack.onSuccess(null);
                } catch (JUMPException.NotConnectedException ne) {
                    YYIMLogger.d(TAG, "presence subscribe faild!", ne);
                    if (yyimCallBack != null)
                        yyimCallBack.onError(4001, "\u672a\u8fde\u63a5");
                } catch (Exception e) {
                    YYIMLogger.d(TAG, "presence subscribe faild!", e);
                    if (yyimCallBack != null)
                        yyimCallBack.onError(0, e.getMessage());
                }
            }
        };
        refuseRosterInviteThread.start();
    }

    /**
     * 移除好友
     *
     * @param userId
     * @param yyimCallBack
     */
    public void removeRoster(final String userId, final YYIMCallBack yyimCallBack) {
        YYIMLogger.v(TAG, "removeRoster");
        Thread removeRosterThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // As in addRoster, zero or more means failure and a negative result means success.
                // Here the failure is always reported as code 0 with an empty message, not the
                // provider's code.
                int result = YYIMProviderHandler.getInstance().getRosterProvider().deleteRosterItem(userId);
                if (yyimCallBack != null && result >= 0) {
                    yyimCallBack.onError(0, "");
                } else if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(null);
                }
            }
        };
        removeRosterThread.start();
    }

    public void renameRoster(final String userId, final String newName, final YYIMCallBack yyimCallBack) {
        YYIMLogger.v(TAG, "renameRoster");
        Thread renameRosterThread = new Thread() {
            @Override
            public void run() {
                // A negative result means success. Code 2000 becomes onError 4001 with a fixed
                // message, while 4001 and 0 keep their code with their own messages. Any other
                // non-negative code ends with no callback at all, so the caller never hears back.
                int res = YYIMProviderHandler.getInstance().getRosterProvider().reNameRoster(newName, userId);
                if (res < 0) {
                    if (yyimCallBack != null) {
                        //成功
                        yyimCallBack.onSuccess(null);
                    }
                } else {
                    switch (res) {
                        case 2000:
                            if (yyimCallBack != null) {
                            	yyimCallBack.onError(4001, "\u672a\u54cd\u5e94");
                            }
                            break;
                        case 4001:
                            if (yyimCallBack != null) {
                                yyimCallBack.onError(4001, "\u672a\u8fde\u63a5");
                            }
                            break;
                        case 0:
                            if (yyimCallBack != null) {
                                yyimCallBack.onError(0, "unknown");
                            }
                            break;
                    }
                }
            }
        };
        renameRosterThread.start();
    }

    public List<YYRoster> getRosters() {
        // This list comes from the roster provider, not from the local queries in YYIMRosterDBUtil
        // that the neighbouring methods use.
        return YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItems();
    }

    public List<YYRoster> getRostersContainAsk() {
        return YYIMRosterDBUtil.queryRostersContainAsk();
    }

    /**
     * Turns each recent chat into its roster and attaches the chat's user when one is present. The
     * result keeps the newest-first order of queryRecentRosters.
     */
    public List<YYRoster> getRecentRosters() {
        List<YYRecentChat> recentRosters = YYIMRosterDBUtil.queryRecentRosters();
        List<YYRoster> result = new ArrayList<YYRoster>();
        for (YYRecentChat chat : recentRosters) {
            YYRoster recentRoster = chat.getRoster();
            YYUser user = chat.getUser();
            if (user != null) {
                recentRoster.setUser(user);
            }
            result.add(recentRoster);
        }

        return result;
    }

    public List<YYRoster> getRostersByKey(String key) {
        // Passing -1 means no limit, since queryRostersByKey applies only a positive limit.
        return YYIMRosterDBUtil.queryRostersByKey(key, -1);
    }

    public List<YYRoster> getRostersByKey(String key, int limit) {
        return YYIMRosterDBUtil.queryRostersByKey(key, limit);
    }

    public YYRoster getRosterById(String jid) {
        return YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(jid);
    }

    public List<YYRoster> getInvites() {
        return YYIMRosterDBUtil.queryRosterInvites();
    }

    public boolean deleteInvite(String jid) {
        return false;
    }

    public boolean isCollectRoster(String jid) {
        YYRoster item = getRosterById(jid);
        // Returns true when the roster returned for jid has a non-empty id.
        return !TextUtils.isEmpty(item.getId());
    }

    /**
     * Finds tag rows whose tag text matches exactly, looks up each row's jid in bare form through
     * getRosterById, and returns the distinct rosters. The HashSet removes duplicates according to
     * YYRoster equality and keeps no order, so the tag sort of the query does not carry into the
     * returned list.
     */
    public List<YYRoster> getRosterByTag(String tag) {
        Cursor cr = null;
        Set<YYRoster> rosters = new HashSet<>();
        try {
            cr = YYIMDBHandler.getInstance().query(
                    RosterTagDBTable.CONTENT_URI,
                    RosterTagDBTable.REQUIRED_COLUMNS,
                    "roster_tag =?",
                    new String[]{tag},
                    "roster_tag");
            while (cr.moveToNext()) {
                YYRoster user = getRosterById(JUMPHelper.getBareId(YMDbUtil.getString(cr, "jid")));
                rosters.add(user);
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return new ArrayList<>(rosters);
    }

    /**
     * Tag changes go to the roster handler along with the callback; this class only forwards the
     * arguments.
     */
    public void setRosterTag(String jid, List<String> tags, YYIMCallBack yyimCallBack) {
        RosterHanler.getInstance().setRosterTag(jid, tags, yyimCallBack);
    }


    /**
     * Tag removal is forwarded the same way, with jid, tags and callback passed unchanged.
     */
    public void delRotserTag(String jid, List<String> tags, YYIMCallBack yyimCallBack) {
        RosterHanler.getInstance().delRotserTag(jid, tags, yyimCallBack);
    }


}
