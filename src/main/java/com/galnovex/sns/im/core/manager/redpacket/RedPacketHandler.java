package com.galnovex.sns.im.core.manager.redpacket;

import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.message.YYRedPacketPromptEntity;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.luckymoney.LuckyMoneyReceivePacket;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpPacketFilter;
import org.jump.filter.JumpReplyFilter;

/**
 * Listens for lucky-money receive replies on the connection and stores each one as a local prompt
 * message in the chat it belongs to.
 */
public class RedPacketHandler extends PacketHandler {
    private RedPacketListener listener = new RedPacketListener();
    @Override
    public void monitor() {
        JumpPacketFilter chatFilter = new JumpReplyFilter(LuckyMoneyReceivePacket.class);
        getConnect().addPacketListener(listener, chatFilter);
    }

    @Override
    public void cancelMonitor() {
        getConnect().removePacketListener(listener);
    }

    private class RedPacketListener implements PacketListener{

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            if (packet instanceof LuckyMoneyReceivePacket) {
                // The filter already limits delivery to this packet class; the instanceof check
                // also keeps a mismatched packet from causing a cast failure.
                processLuckMoneyPacket((LuckyMoneyReceivePacket)packet);
            }
        }

        private void processLuckMoneyPacket(LuckyMoneyReceivePacket packet){
            String oppid = JUMPHelper.getBareId(packet.getSender());   // 对方id
            String type = String.valueOf(packet.getType());

            // Only chat and groupchat types are stored; a packet with any other type is dropped
            // without writing anything.
            if("chat".equals(type) || "groupchat".equals(type)){
                final YYMessage message = new YYMessage();

                // The text is empty because the prompt entity carries the data; 1001 is the
                // content type that the prompt entity is attached under.
                YYMessageContent content = new YYMessageContent("", 1001);
                content.setDateline(packet.getTs());

                // 插入到本地数据库
                YYRedPacketPromptEntity yyRedPacketPromptEntity = new YYRedPacketPromptEntity();
                yyRedPacketPromptEntity.setSender(JUMPHelper.getBareId(packet.getSender()));
                yyRedPacketPromptEntity.setReceiver(JUMPHelper.getBareId(packet.getReceiver()));
                yyRedPacketPromptEntity.setLuckyMoneyId(packet.getLuckyMoneyId());
                content.setYyRedPacketPromptEntity(yyRedPacketPromptEntity);

                // The sender's bare id is used as the opposite id, so the prompt is filed under
                // the conversation with the sender, and the packet timestamp is used as the
                // message date.
                message.initChatAddedMessage(
                        YYMessageContent.parseContent(content),
                        packet.getFrom(),
                        packet.getTo(),
                        oppid,
                        400,
                        packet.getTs(),
                        type);

                YYIMChatDBUtil.addMessageToDB(message);
            }
        }
    }


}
