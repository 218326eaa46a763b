package com.galnovex.sns.im.core.manager.deliver;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.user.YYUserProfile;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.support.MucOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.support.UserOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.support.UserProfileOnlineDeliverPacket;

import org.jump.AbstractConnectionListener;
import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpPacketFilter;
import org.jump.filter.JumpReplyFilter;
import org.jump.filter.OrJumpFilter;

/**
 * <p>
 * <li>类职责： 即时推送中心</li>
 * </p>
 *
 */
public class DeliverHandler extends PacketHandler {
    private static final DeliverHandler instance = new DeliverHandler();
    private DeliverRestHandler restHandler;
    private DeliverPacketListener listener;

    public enum DeliverType {
        setStick, cancelStick, setMute, cancelMute, addProfile, deleteProfile, removeProfile, revoke, setNoPushStatus, removeContacts
    }

    private DeliverHandler() {
        listener = new DeliverPacketListener();
        restHandler = new DeliverRestHandler();
    }

    public synchronized static DeliverHandler getInstance() {
        return instance;
    }

    @Override
    public void monitor() {
        JumpPacketFilter remindPacketPushFilter = new JumpReplyFilter(UserProfileOnlineDeliverPacket.class);
        remindPacketPushFilter = new OrJumpFilter(remindPacketPushFilter, new JumpReplyFilter(
                UserOnlineDeliverPacket.class));
        remindPacketPushFilter = new OrJumpFilter(remindPacketPushFilter, new JumpReplyFilter(
                MucOnlineDeliverPacket.class));
        // One listener receives all three online-deliver packet types through an OR of reply
        // filters.
        getConnect().addPacketListener(listener, remindPacketPushFilter);

        // Each time the connection authenticates, the mute and stick settings are pulled again
        // from the server.
        getConnect().addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(JUMPConnection connection) {
                // This can run on every reconnect, so setUserProfile must stay safe to repeat.
                setUserProfile();
            }
        });
    }

    @Override
    public void cancelMonitor() {
        getConnect().removePacketListener(listener);
    }

    public void setUserProfile() {
        restHandler.getUserProfile(new YYIMCallBack<YYUserProfile>() {

            @Override
            public void onSuccess(YYUserProfile data) {
                // Every chat's mute and stick flags are cleared first, so the server lists below
                // fully replace the local state; a chat missing from them ends up off.
                updateAllMsgDataChatExtra(false, false);
                // Either list may be null, which means no entries of that kind.
                if (data.getMuteItems() != null) {
                    for (String mId : data.getMuteItems()) {
                        // Group and single chats are stored in separate tables, so the id decides
                        // which one is written.
                        if (JUMPHelper.isGroupChat(mId)) {
                            updateChatGroupMsgDataDistub(JUMPHelper.getBareId(mId), true);
                        } else {
                            updateMsgDataMute(JUMPHelper.getBareId(mId), true);
                        }
                    }
                }
                if (data.getStickItems() != null) {
                    for (String sId : data.getStickItems()) {

                        if (JUMPHelper.isGroupChat(sId)) {
                            updateChatGroupMsgDataPush(JUMPHelper.getBareId(sId), true);
                        } else {
                            updateMsgDataPush(JUMPHelper.getBareId(sId), true);
                        }
                    }
                }
                // A noPushStatus of 0 means reminders are on; any other value turns them off.
                YYIMChatManager.getInstance().getYmSettings().setNewmsgRemind(data.getNoPushStatus() != 0 ? false : true);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            // Failures are ignored, so the local flags stay as they were.
            @Override
            public void onError(int errno, String errmsg) {
            }
        });
    }

    public void setUserMessageMute(String peerId, String sessionType, final YYIMCallBack yyimCallBack) {
        restHandler.setUserMessageMute(peerId, sessionType, new YYIMCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(data);
                }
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

    public void cancelUserMessageMute(String peerId, String sessionType, final YYIMCallBack yyimCallBack) {
        restHandler.cancelUserMessageMute(peerId, sessionType, new YYIMCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(data);
                }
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

    public void setUserMessagePush(String peerId, String sessionType, final YYIMCallBack yyimCallBack) {
        restHandler.setUserMessagePush(peerId, sessionType, new YYIMCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(data);
                }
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

    public void cancelUserMessagePush(String peerId, String sessionType, final YYIMCallBack yyimCallBack) {
        restHandler.cancelUserMessagePush(peerId, sessionType, new YYIMCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(data);
                }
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

    public void setNoPushStatus(boolean isOpen, YYIMCallBack<String> callBack) {
        restHandler.setNoPushStatus(isOpen, callBack);
    }

    /**
     * Bulk-writes the same disturb and top values to every chat extra row at once.
     */
    private void updateAllMsgDataChatExtra(boolean needDistub, boolean needPush) {
        YYChatExtra chatExtra = new YYChatExtra();
        chatExtra.setChatDisturb(needDistub ? YYChatExtra.SETTING_ON : YYChatExtra.SETTING_OFF);
        chatExtra.setChatTop(needPush ? YYChatExtra.SETTING_ON : YYChatExtra.SETTING_OFF);
        YYIMChatDBUtil.bulkUpdateChatExtra(chatExtra);
    }

    /**
     * Inserts a row when none exists for the chat, so a mute can arrive before any message does.
     */
    private void updateMsgDataMute(String chatId, boolean value) {
        YYChatExtra extra = YYIMChatDBUtil.queryChatExtra(chatId);
        if (extra == null) {
            extra = new YYChatExtra(chatId);
        }
        extra.setChatDisturb(value ? YYChatExtra.SETTING_ON : YYChatExtra.SETTING_OFF);
        YYIMChatDBUtil.insertOrUpdateChatExtra(extra);
    }

    private void updateChatGroupMsgDataDistub(String chatId, boolean value) {
        YYChatGroupExtra extra = YYIMChatDBUtil.queryChatGroupExtra(chatId);
        if (extra == null) {
            extra = new YYChatGroupExtra(chatId);
        }
        extra.setChatDisturb(value ? YYChatGroupExtra.SETTING_ON : YYChatGroupExtra.SETTING_OFF);
        YYIMChatDBUtil.insertOrUpdateChatGroupExtra(extra);
    }

    /**
     * Despite the name, this sets the chat-top flag that stick items control.
     */
    private void updateMsgDataPush(String chatId, boolean value) {
        YYChatExtra extra = YYIMChatDBUtil.queryChatExtra(chatId);
        if (extra == null) {
            extra = new YYChatExtra(chatId);
        }
        extra.setChatTop(value ? YYChatExtra.SETTING_ON : YYChatExtra.SETTING_OFF);
        YYIMChatDBUtil.insertOrUpdateChatExtra(extra);
    }

    /**
     * Group version of the stick update; writes the chat-top flag in the group extra table.
     */
    private void updateChatGroupMsgDataPush(String chatId, boolean value) {
        YYChatGroupExtra extra = YYIMChatDBUtil.queryChatGroupExtra(chatId);
        if (extra == null) {
            extra = new YYChatGroupExtra(chatId);
        }
        extra.setChatTop(value ? YYChatGroupExtra.SETTING_ON : YYChatGroupExtra.SETTING_OFF);
        YYIMChatDBUtil.insertOrUpdateChatGroupExtra(extra);
    }

    private class DeliverPacketListener implements PacketListener {

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            // The order of checks matters only if a packet matches more than one type; the first
            // match handles it.
            if (packet instanceof UserProfileOnlineDeliverPacket) {
                processRemindSettingOnlineDeliverPacket((UserProfileOnlineDeliverPacket) packet);
            } else if (packet instanceof UserOnlineDeliverPacket) {
                processUserOnlineDeliverPacket((UserOnlineDeliverPacket) packet);
            } else if (packet instanceof MucOnlineDeliverPacket) {
                processMucOnlineDeliverPacket((MucOnlineDeliverPacket) packet);
            }
        }

        private void processMucOnlineDeliverPacket(MucOnlineDeliverPacket packet) {
            // Only revoke is handled for group packets; other categories are dropped.
            if (packet.getCategory().equals(DeliverType.revoke.toString())) {
                // A missing packetId is passed on as the text "null" by String.valueOf.
                YYIMChatDBUtil.updateMessageToRevoke(String.valueOf(packet.getAttributes().get("packetId")));
            }
        }

        private void processUserOnlineDeliverPacket(UserOnlineDeliverPacket packet) {
            if (packet.getCategory().equals(DeliverType.revoke.toString())) {
                YYIMChatDBUtil.updateMessageToRevoke(String.valueOf(packet.getAttributes().get("packetId")));
            } else if (packet.getCategory().equals(DeliverType.removeContacts.toString())) {
                // A removed contact's chat is deleted locally, keyed by the bare id.
                YYIMChatManager.getInstance().deleteChatById(JUMPHelper.getBareId(String.valueOf(packet.getAttributes().get("bareJID"))));
            }

        }

        /**
         * Categories are compared with the DeliverType constant names, so those names must match
         * the server's strings exactly.
         */
        private void processRemindSettingOnlineDeliverPacket(UserProfileOnlineDeliverPacket packet) {
            if (packet.getCategory().equals(DeliverType.setStick.toString())) {
                processStickPacket(packet, true);
            } else if (packet.getCategory().equals(DeliverType.cancelStick.toString())) {
                processStickPacket(packet, false);
            } else if (packet.getCategory().equals(DeliverType.setMute.toString())) {
                processSetMutePacket(packet, true);
            } else if (packet.getCategory().equals(DeliverType.cancelMute.toString())) {
                processSetMutePacket(packet, false);
            } else if (packet.getCategory().equals(DeliverType.setNoPushStatus.toString())) {
                processsetNoPushStatusPacket(packet);
            }
        }

        private void processsetNoPushStatusPacket(UserProfileOnlineDeliverPacket packet) {
            if (packet.getAttributes() != null) {
                // Needs a noPushStatus attribute holding an integer; a missing value throws here.
                int noPushStatus = Integer.parseInt(packet.getAttributes().get("noPushStatus").toString());
                YYIMChatManager.getInstance().getYmSettings().setNewmsgRemind(noPushStatus == 0);
            }
        }

        private void processSetMutePacket(UserProfileOnlineDeliverPacket packet, boolean value) {
            if (packet.getAttributes() != null) {
                // String.valueOf turns a missing bareJID into "null" rather than failing.
                String bareJID = String.valueOf(packet.getAttributes().get("bareJID"));
                if (JUMPHelper.isGroupChat(bareJID)) {
                    updateChatGroupMsgDataDistub(JUMPHelper.getBareId(bareJID), value);
                } else {
                    updateMsgDataMute(JUMPHelper.getBareId(bareJID), value);
                }
            }

        }

        /**
         * Stick changes go to the chat-top flag; true sets it and false clears it.
         */
        private void processStickPacket(UserProfileOnlineDeliverPacket packet, boolean value) {
            if (packet.getAttributes() != null) {
                String bareJID = String.valueOf(packet.getAttributes().get("bareJID"));
                if (JUMPHelper.isGroupChat(bareJID)) {
                    updateChatGroupMsgDataPush(JUMPHelper.getBareId(bareJID), value);
                } else {
                    updateMsgDataPush(JUMPHelper.getBareId(bareJID), value);
                }
            }

        }

    }

}
