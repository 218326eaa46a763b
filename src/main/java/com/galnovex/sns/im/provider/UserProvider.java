package com.galnovex.sns.im.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.UserDBTable;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.UserSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jump.JUMPException;
import org.jump.util.StringUtils;

/**
 * User lookups backed by an in-memory cache keyed by the user id exactly as passed in. Entries are
 * only ever added or replaced here, never removed.
 */
public class UserProvider extends IUserProvider {

    private final String TAG = "UserProvider";
    private Map<String, YYUser> userMap = new HashMap<>();

    /**
     * Requests a vCard without waiting for a reply. An empty user means the logged-in user.
     * Returns -1 once sent, keeps 4001 when not connected, and returns 0 on any other failure.
     */
    @Override
    public int loadUser(String user) {
        final VCardPacket vCardPacket = new VCardPacket();
        int code = 4001;
        try {
            vCardPacket.setTo(JUMPHelper.processUserId(StringUtils.isEmpty(user) ? YYIMSessionManager.getInstance().getUserId() : user));
            JUMPManager.getInstance().getConnection().sendPacket(vCardPacket);
            code = -1;
        } catch (JUMPException.NotConnectedException e) {
        } catch (Exception e) {
            code = 0;
        }
        return code;
    }

    /**
     * Reads from the cache, then from the local table, and never contacts the server. User "0" is
     * never looked up. A stub holding only the id is returned when nothing is found, and that stub
     * is not cached.
     */
    @Override
    public YYUser queryUserNotLoad(String user) {
        Cursor cursor = null;
        YYUser sessionRoom = userMap.get(user);
        if (!user.equals("0") && sessionRoom == null) {
            try {
                cursor = YYIMDBHandler.getInstance().query(UserDBTable.CONTENT_URI, UserDBTable.ALL_COLUMNS,
                        "jid=?", new String[]{JUMPHelper.getFullId(user)}, null);
                if (cursor.moveToFirst()) {
                    sessionRoom = new YYUser(cursor);
                    YYIMChatDBUtil.addUserTag(sessionRoom);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (sessionRoom != null) {
                userMap.put(user, sessionRoom);
            }
        }
        if (sessionRoom == null) {
            sessionRoom = new YYUser();
            sessionRoom.setUserId(user);
        }
        return sessionRoom;
    }

    @Override
    public YYUser queryUser(String user) {
        Cursor cursor = null;
        YYUser sessionRoom = userMap.get(user);
        // The table is read only when the user is not cached, or when the cached entry is older
        // than one day.
        if (!user.equals("0") && (sessionRoom != null && !JUMPHelper.isDateInOneDay(sessionRoom.getDate()) || sessionRoom == null)) {
            try {
                cursor = YYIMDBHandler.getInstance().query(UserDBTable.CONTENT_URI, UserDBTable.ALL_COLUMNS,
                        "jid=?", new String[]{JUMPHelper.getFullId(user)}, null);
                if (cursor.moveToFirst()) {
                    sessionRoom = new YYUser(cursor);
                    YYIMChatDBUtil.addUserTag(sessionRoom);
                }
                // reload from the server when missing or older than a day
                if ((sessionRoom != null && !JUMPHelper.isDateInOneDay(sessionRoom.getDate())) || sessionRoom == null) {
                    // This only starts a server reload. The caller still gets the possibly stale
                    // local copy, or a stub if there is none.
                    YYIMChatManager.getInstance().loadUser(user);
                }
            } catch (Exception e) {
                YYIMLogger.d(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (sessionRoom != null) {
                userMap.put(user, sessionRoom);
            }
        }
        if (sessionRoom == null) {
            sessionRoom = new YYUser();
            sessionRoom.setUserId(user);
        }
        return sessionRoom;
    }

    /**
     * Searches the server by key. A result counts as a friend only if a roster with its bare id is
     * stored locally. The logged-in user is left out of the results. Network errors propagate to
     * the caller.
     */
    @Override
    public List<YYSearchEntity> searchUserByKey(String key) throws Exception {
        final List<YYSearchEntity> list = new ArrayList<>();
        final UserSearchRequestPacket requestPacket = new UserSearchRequestPacket(key);
        final UserSearchResultPacket resultPacket = JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(requestPacket).nextResultOrThrow();
        final List<UserItem> dataList = resultPacket.getItems();
        if (dataList != null) {
            for (UserItem item : dataList) {
                YYSearchEntity search = new YYSearchEntity(item);
                YYRoster roster = YYIMProviderHandler.getInstance().getRosterProvider().queryRosterItem(JUMPHelper.getBareId(item.getJid()));
                if (roster == null || TextUtils.isEmpty(roster.getRosterId())) {
                    search.setFriend(false);
                } else {
                    search.setFriend(true);
                }
                if (!search.getId().equals(YYIMSessionManager.getInstance().getUserId())) {
                    list.add(search);
                }
            }
        }
        return list;
    }

    /**
     * Sends the user's vCard as a set request without waiting for a reply. The local table and
     * cache are not updated here.
     */
    @Override
    public void updateUser(YYUser user) throws Exception {
        VCardPacket packet = new VCardPacket(user.toVcardEntity());
        packet.setType(VCardPacket.Type.set);
        JUMPManager.getInstance().getConnection().sendPacket(packet);
    }

}
