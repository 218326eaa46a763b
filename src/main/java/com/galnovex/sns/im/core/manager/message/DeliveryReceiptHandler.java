package com.galnovex.sns.im.core.manager.message;

import android.content.ContentValues;

import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/**
 * 消息发送状态回执，用于更新消息是否接收，已读等状态
 */
public class DeliveryReceiptHandler extends PacketHandler implements PacketListener {

    private static String TAG =DeliveryReceiptHandler.class.getSimpleName();

    /**
     * Looks up the local message by packet id and updates state; if no local message has that id,
     * the receipt is ignored and nothing is written.
     */
    private void updateMessageState(String pid,Integer status){
        //更新本地消息状态
        ContentValues values = new ContentValues();
        YYMessage message = YYIMChatDBUtil.getMessageId(pid);
        if(message != null) {
            String chatGroupId = null;
            // 方向 1 表示发送的消息
            if (message.getDirection() == 1) {
                chatGroupId = message.getToId();
            } else {
                chatGroupId = message.getFromId();
            }
            // For sent messages the status is raised in bulk: every earlier-or-same-dated message
            // in this chat whose status is not above the new one and is not 1 moves to it, so one
            // read receipt for a later message also marks older ones. Rows already at a higher
            // status are left as they are.
            if (message.getDirection() == 1) {
                values.put("status", status);
                final String selfId = YYIMSessionManager.getInstance().getUserId();
                YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, values, "status<=? and status !=1 and date<=? and group_chat_id =? and self_id =?", new String[]{String.valueOf(status), String.valueOf(message.getDate()), JUMPHelper.getFullId(chatGroupId), JUMPHelper.getFullId(selfId)}, true);
            } else {//读取消息已读状态，清除未读信息,
                // For received messages the receipt clears the unread count and the @ flag on the
                // recent-chat row, then notifies listeners so the list redraws.
                values.put("newmsg_count", 0);
                values.put("ISAT", 0);
                YYIMDBHandler.getInstance().update(RecentMessageDBTable.CONTENT_URI,values,"group_chat_id =?",new String[]{JUMPHelper.getFullId(chatGroupId)});
                YYIMDBNotifier.getInstance().notifyRecentChatChange();
            }
        }
    }

    /**
     * 消息回执监听
     * @param packet
     * @throws org.jump.JUMPException.NotConnectedException
     */
    public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException
    {
        // Only read receipts are handled; other receipt states are dropped, and status 4 is the
        // value written for "read".
        if(packet instanceof MessageReceiptsPacket){
            MessageReceiptsPacket messageReceiptsPacket = (MessageReceiptsPacket) packet;
            if(MessageReceiptsPacket.STATE_READED.equals(messageReceiptsPacket.getState())){
               updateMessageState(messageReceiptsPacket.getId(), 4);
            }
        }
    }


    /**
     * 启动接收方发送回执消息监听
     */
    public void monitor()
    {
        // Registers this handler on the current connection; calling it twice registers twice.
        getConnect().addPacketListener(this, new JumpReplyFilter(new MessageReceiptsPacket()));
    }


    /**
     * 取消监听（暂不处理）
     */
    public void cancelMonitor()
    {

    }
}
