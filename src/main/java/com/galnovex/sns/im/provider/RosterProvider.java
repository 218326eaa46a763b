package com.galnovex.sns.im.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMRosterDBUtil;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.RosterDBTable;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.FavoritedRosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.favoritedroster.FavoritedRosterPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.roster.RosterPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jump.JUMPException;

/**
 * Roster operations against the server and the local roster table. Each call takes one of two
 * paths chosen by the one-way roster setting: favorited items, or two-way subscriptions.
 */
public class RosterProvider extends IRosterProvider {

    private final static String TAG = "RosterProvider";

    /**
     * Fetches the roster from the server and syncs the local table to it. Returns null if the
     * request fails before the list is built. If a later step fails, the list is returned as far
     * as it was filled and the table may be left unsynced.
     */
    @Override
    public List<YYRoster> getRosterItems() {
        List<YYRoster> list = null;
        try {
            final RosterItemsRequestPacket rosterItemsRequestPacket = new RosterItemsRequestPacket();
            final RosterItemsResultPacket rosterItemsResultPacket = JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(rosterItemsRequestPacket).nextResultOrThrow();
            list = new ArrayList<>();
            // Bare ids of every local row for this user, read before the sync. Each id the server
            // also returns is removed from this list, so what is left is the set of stale rows to
            // delete.
            List<String> delList = queryAllRostersId();
            // One-way mode keeps every favorited item. Two-way mode keeps only items with mutual
            // subscription or a pending ask or receive.
            if (YYIMChatManager.getInstance().getYmSettings().isOneWayRosterRelationship()) {
                if (rosterItemsResultPacket.getFavoritedItems() != null) {
                    for (final FavoritedRosterItem item : rosterItemsResultPacket.getFavoritedItems()) {
                        YYRoster roster = new YYRoster(item);
                        list.add(roster);
                    }
                }
            } else {
                if (rosterItemsResultPacket.getItems() != null) {
                    for (RosterItem item : rosterItemsResultPacket.getItems()) {
                        // && binds tighter than ||, so this reads as (subscription is non-null and
                        // equals both) or ask == 1 or recv == 1.
                        if (item.getSubscription() != null && item.getSubscription().equals(String.valueOf(RosterItem.Subscription.both)) || item.getAsk() == 1 || item.getRecv() == 1) {
                            YYRoster roster = new YYRoster(item);
                            list.add(roster);
                        }
                    }
                }
            }
            // local rosters that the server no longer returns are deleted
            Iterator<YYRoster> iterator = list.iterator();
            while (iterator.hasNext()) {
                String uid = iterator.next().getRosterId();
                // Ids are compared exactly, so both sides must be bare ids for a match to count.
                for (String jid : delList) {
                    if (jid.equals(uid)) {
                        // The break stops this loop right after the removal, so it never keeps
                        // iterating a list it has just changed. Only the first duplicate id is
                        // removed per roster.
                        delList.remove(jid);
                        break;
                    }
                }
            }
            // Returned rosters are written before stale ones are deleted. An empty server reply
            // deletes every local row for this user.
            if (!list.isEmpty()) {
                YYIMRosterDBUtil.bulkUpdateRosters(list);
            }
            if (!delList.isEmpty()) {
                YYIMRosterDBUtil.deleteRosters(delList);
            }
        } catch (Exception e) {
            YYIMLogger.d(TAG, e);
        }
        return list;
    }

    /**
     * Returns -1 once the presence packet is sent; the server's answer is not awaited. Returns
     * 4001 when not connected and 0 on any other failure. One-way mode sends a collect presence,
     * two-way mode a subscribe.
     */
    @Override
    public int addRosterItem(String user) {
        int code;
        try {
            if (YYIMChatManager.getInstance().getYmSettings().isOneWayRosterRelationship()) {
                final PresencePacket presencePacket = new PresencePacket(JUMPHelper.processUserId(user), PresencePacket.Type.collect);
                JUMPManager.getInstance().getConnection().sendPacket(presencePacket);
            } else {
                final PresencePacket presencePacket = new PresencePacket(JUMPHelper.processUserId(user), PresencePacket.Type.subscribe);
                JUMPManager.getInstance().getConnection().sendPacket(presencePacket);
            }
            code = -1;
        } catch (JUMPException.NotConnectedException e) {
            YYIMLogger.d(TAG, "presence subscribe faild!", e);
            code = 4001;
        } catch (Exception e) {
            YYIMLogger.d(TAG, "presence subscribe faild!", e);
            code = 0;
        }
        return code;
    }

    /**
     * Asks the server to remove a roster and waits for its reply. Returns 1007 if the roster is
     * not stored locally, -1 on success, 2000 on no response, 4001 when not connected, and 0
     * otherwise. The local row is not deleted here.
     */
    @Override
    public int deleteRosterItem(String user) {
        int code;
        YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(user));
        // A missing roster comes back either as null or as an empty roster with no id, so both
        // cases are checked.
        if (roster == null || TextUtils.isEmpty(roster.getRosterId())) {
            return 1007;
        }
        try {
            if (YYIMChatManager.getInstance().getYmSettings().isOneWayRosterRelationship()) {
                final FavoritedRosterPacket rosterPacket = new FavoritedRosterPacket();
                final FavoritedRosterItem item = new FavoritedRosterItem();
                item.setSubscription(FavoritedRosterItem.Subscription.remove);
                item.setJid(JUMPHelper.processUserId(user));
                rosterPacket.setFavoritedRosterItem(item);
                JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(rosterPacket).nextResultOrThrow();
            } else {
                final RosterPacket rosterPacket = new RosterPacket();
                final RosterItem item = new RosterItem();
                item.setJid(JUMPHelper.processUserId(user));
                item.setSubscription(String.valueOf(RosterItem.Subscription.remove));
                rosterPacket.setItem(item);
                JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(rosterPacket).nextResultOrThrow();
            }
            code = -1;
        } catch (JUMPException.NoResponseException e) {
            YYIMLogger.d(e);
            code = 2000;
        } catch (JUMPException.NotConnectedException e) {
            YYIMLogger.d(e);
            code = 4001;
        } catch (Exception e) {
            YYIMLogger.d(e);
            code = 0;
        }
        return code;
    }

    /**
     * Looks up one roster of the logged-in user by jid; both ids are turned into full ids to match
     * the stored form. Returns an empty YYRoster when no row matches, and null only if the query
     * throws first.
     */
    @Override
    public YYRoster queryRosterItem(String user) {
        Cursor cursor = null;
        YYRoster roster = null;
        try {
            String userId = YYIMSessionManager.getInstance().getUserId();
            cursor = YYIMDBHandler.getInstance().query(RosterDBTable.CONTENT_URI, RosterDBTable.ALL_COLUMNS,
                    RosterDBTable.tableColumn("jid") + " = ? and " + RosterDBTable.tableColumn("user_jid") + " = ?", new String[]{JUMPHelper.getFullId(user), JUMPHelper.getFullId(userId)}, null);
            // an empty roster is returned when no row matches
            roster = new YYRoster();
            if (cursor.moveToNext()) {
                roster = new YYRoster(cursor);
                YYIMRosterDBUtil.addRosterTag(roster);
            }
        } catch (Exception e) {
            YYIMLogger.d(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return roster;
    }

    @Override
    public List<YYRoster> queryRosterItems() {
        List<YYRoster> list;
        String userId = YYIMSessionManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = YYIMDBHandler.getInstance().query(RosterDBTable.CONTENT_URI, RosterDBTable.ALL_COLUMNS,
                        RosterDBTable.tableColumn("user_jid") + "=? and " + RosterDBTable.tableColumn("subscription") + " =?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), String.valueOf(1)}, RosterDBTable.tableColumn("alias"));
                while (cursor.moveToNext()) {
                    YYRoster roster = new YYRoster(cursor);
                    YYIMRosterDBUtil.addRosterTag(roster);
                    list.add(roster);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Every local roster of the current user, whatever its subscription, as bare ids.
     */
    private List<String> queryAllRostersId() {
        List<String> list;
        String userId = YYIMSessionManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = YYIMDBHandler.getInstance().query(RosterDBTable.CONTENT_URI, RosterDBTable.ALL_COLUMNS,
                        RosterDBTable.tableColumn("user_jid") + "=?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())}, RosterDBTable.tableColumn("alias"));
                while (cursor.moveToNext()) {
                    list.add(JUMPHelper.getBareId(YMDbUtil.getString(cursor, "jid")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Sets the online state for one client type of one roster. Client type 0 is android, 1 ios, 2
     * web and 3 desk. Returns the number of updated rows, or -1 when no user is logged in.
     */
    @Override
    public int updateRosterState(String jid, int clientType, int state) {
        int code = -1;
        String userId = YYIMSessionManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return code;
        }
        ContentValues values = new ContentValues();
        switch (clientType) {
            case 0:
                values.put("android_state", state);
                break;
            case 1:
                values.put("ios_state", state);
                break;
            case 2:
                values.put("web_state", state);
                break;
            case 3:
                values.put("desk_state", state);
                break;
        }
        code = YYIMDBHandler.getInstance().update(RosterDBTable.CONTENT_URI, values, "user_jid = ? and jid = ?", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), JUMPHelper.getFullId(jid)});
        // Listeners are notified even when no row changed.
        YYIMDBNotifier.getInstance().notifyRoster();
        return code;
    }

    /**
     * Sends a new alias to the server and waits for its reply. Returns -1 both on success and when
     * the roster is not stored locally. Error codes match deleteRosterItem.
     */
    @Override
    public int reNameRoster(String newAlias, String rosterId) {
        int code = -1;
        YYRoster item = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(rosterId));
        if (item == null || TextUtils.isEmpty(item.getRosterId())) {
            return code;
        }
        try {
            // No packet is sent when the alias is unchanged.
            if (!item.getName().equals(newAlias)) {
                if (YYIMChatManager.getInstance().getYmSettings().isOneWayRosterRelationship()) {
                    final FavoritedRosterPacket rosterPacket = new FavoritedRosterPacket();
                    final FavoritedRosterItem favoritedRosterItem = new FavoritedRosterItem();
                    favoritedRosterItem.setSubscription(FavoritedRosterItem.Subscription.favorite);
                    favoritedRosterItem.setJid(JUMPHelper.processUserId(rosterId));
                    favoritedRosterItem.setName(newAlias);
                    rosterPacket.setFavoritedRosterItem(favoritedRosterItem);
                    JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(rosterPacket).nextResultOrThrow();
                } else {
                    final RosterPacket rosterPacket = new RosterPacket();
                    final RosterItem rosterItem = new RosterItem();
                    List<String> groups = new ArrayList<>();
                    // Groups are stored as one comma-joined string; for example, "a,b" is sent as
                    // two groups. The full group list is sent back, so this request does not drop
                    // the roster from its groups.
                    Collections.addAll(groups, item.getGroups().split(","));
                    rosterItem.setGroups(groups);
                    rosterItem.setJid(JUMPHelper.processUserId(item.getId()));
                    rosterItem.setName(newAlias);
                    rosterPacket.setItem(rosterItem);
                    JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(rosterPacket).nextResultOrThrow();
                }
            }
            code = -1;
        } catch (JUMPException.NoResponseException e) {
            YYIMLogger.d(e);
            code = 2000;
        } catch (JUMPException.NotConnectedException e) {
            YYIMLogger.d(e);
            code = 4001;
        } catch (Exception e) {
            YYIMLogger.d(e);
            code = 0;
        }
        return code;
    }

    /**
     * Marks every roster of the current user offline on all four client types. Listeners are
     * notified only when at least one row changed.
     */
    @Override
    public int BatchSetRosterStateToOffLine() {
        ContentValues values = new ContentValues();
        values.put("android_state", 0);
        values.put("web_state", 0);
        values.put("ios_state", 0);
        values.put("desk_state", 0);
        int result = YYIMDBHandler.getInstance().update(RosterDBTable.CONTENT_URI, values, "user_jid = ? ", new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
        if (result > 0) {
            YYIMDBNotifier.getInstance().notifyRoster();
        }
        return result;
    }

}
