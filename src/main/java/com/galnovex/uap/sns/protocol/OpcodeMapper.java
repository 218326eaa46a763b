package com.galnovex.uap.sns.protocol;

import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.IQ.IQResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.auth.NonSASLAuthPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.favoritedroster.FavoritedRosterPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCMemberItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCMemberItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCFilesRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCFilesResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCInfoRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCKickMemberPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.muc.MUCModifyPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.organization.OrgItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.roster.RosterPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.MUCSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.PubaccountSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.UserSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.MUCSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.PubaccountSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.MUCIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.MUCSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.RosterIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.RosterSyncPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.RosterVCardsPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.StreamEndPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentRequestPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentSearchPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationResultPacket;
import com.galnovex.uap.sns.protocol.packet.auth.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.conference.NETMeetingBillPacket;
import com.galnovex.uap.sns.protocol.packet.conference.NETMeetingCreatePacket;
import com.galnovex.uap.sns.protocol.packet.conference.NETMeetingManagePacket;
import com.galnovex.uap.sns.protocol.packet.conference.NETMeetingNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.error.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.packet.luckymoney.LuckyMoneyReceivePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageMUCInvitePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.PrivacyPacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.v3.CustomServiceMessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.v3.CustomerServiceMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.v3.TypingStatusPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCollectPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCreatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDismissPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCFaceNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCFaceOperatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInfoModifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInviterPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCKickOutMemberPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCMemberExitPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCOperateResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.ping.PingPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresenceMUCNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresenceMUCPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.presence.PubAccountPresencePacket;
import com.galnovex.uap.sns.protocol.packet.presence.RosterPresencePacket;
import com.galnovex.uap.sns.protocol.packet.presence.UserSessionPresencePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInitiatePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInvitePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;
import com.galnovex.uap.sns.protocol.packet.support.MucOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.support.PubOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.support.UserOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.support.UserProfileOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VcardVersionRequestPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VcardVersionResultPacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardCommentPacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardDataPacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardEventNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardInitializePacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardPresencePacket;
import com.galnovex.uap.sns.protocol.packet.whiteboard.WhiteboardReceiptPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way registry between wire opcodes and the packet classes that carry them. Each opcode maps
 * to exactly one class and each class to exactly one opcode, so decoding by opcode and encoding by
 * class always agree.
 */
public class OpcodeMapper {

    /**
     * Created eagerly when the class is loaded. A duplicate registration in the constructor throws
     * during class initialization, so the whole class fails to load with
     * ExceptionInInitializerError instead of starting with a partial table.
     */
    private static OpcodeMapper instance = new OpcodeMapper();

    /**
     * Opcode to class, used when decoding an incoming header. Written only by add() inside the
     * constructor; after that it is only read.
     */
    private final Map<Header.OpCode, Class<? extends JumpPacket>> opCodePacketMapper = new HashMap<>();

    /**
     * Reverse of the map above, keyed by the exact runtime class. Lookups do not walk
     * superclasses, so a subclass of a registered packet has no opcode of its own.
     */
    private final Map<Class<? extends JumpPacket>, Header.OpCode> packetOpcodeMapper = new HashMap<>();

    /**
     * Every opcode the decoder should accept and every class the encoder should send must be
     * registered here. An opcode left out makes getPacketByOpCode return null, and a class left
     * out makes getOpCodeByPacket return null.
     */
    private OpcodeMapper() {
        //add opcode mapper
        add(Header.OpCode.AUTH, AuthPacket.class);
        add(Header.OpCode.ERROR, ErrorPacket.class);
        add(Header.OpCode.ERROR_STREAM, StreamErrorPacket.class);
        add(Header.OpCode.NON_SASL_AUTH, NonSASLAuthPacket.class);
        add(Header.OpCode.VCARD, VCardPacket.class);
        add(Header.OpCode.VCARD_ROSTERS, RosterVCardsPacket.class);
        add(Header.OpCode.VERSION_VCARD_REQUEST, VcardVersionRequestPacket.class);
        add(Header.OpCode.VERSION_VCARD_RESULT, VcardVersionResultPacket.class);
        // The single generic IQ result; the specific result packets below each keep their own
        // opcode.
        add(Header.OpCode.IQ_RESULT, IQResultPacket.class);
        add(Header.OpCode.ITEMS_MUC, MUCItemsRequestPacket.class);
        add(Header.OpCode.ITEMS_MUC_MEMBER, MUCMemberItemsRequestPacket.class);
        add(Header.OpCode.ITEMS_PUBACCOUNT, PubaccountItemsRequestPacket.class);
        add(Header.OpCode.ITEMS_ROSTER, RosterItemsRequestPacket.class);

        add(Header.OpCode.ITEMS_ORG, OrgItemsRequestPacket.class);
        add(Header.OpCode.ITEMS_ATTACHMENT, AttachmentRequestPacket.class);


        // Result opcodes are paired with their request opcodes above. Request and result use
        // different classes, because one class registered under two opcodes would throw in add().
        add(Header.OpCode.ITEMS_MUC_RESULT, MUCItemsResultPacket.class);
        add(Header.OpCode.ITEMS_MUC_MEMBER_RESULT, MUCMemberItemsResultPacket.class);
        add(Header.OpCode.MUC_ROLE_CONVERSION_RESULT, MUCRoleConversionResultPacket.class);
        add(Header.OpCode.ITEMS_PUBACCOUNT_RESULT, PubaccountItemsResultPacket.class);
        add(Header.OpCode.ITEMS_ROSTER_RESULT, RosterItemsResultPacket.class);

        add(Header.OpCode.ITEMS_ORG_RESULT, OrgItemsResultPacket.class);
        add(Header.OpCode.ITEMS_ATTACHMENT_RESULT, AttachmentResultPacket.class);

        add(Header.OpCode.MUC_INFO_REQUEST, MUCInfoRequestPacket.class);
        add(Header.OpCode.MUC_INFO_RESULT, MUCInfoResultPacket.class);
        add(Header.OpCode.MUC_KICK_REQUSET, MUCKickMemberPacket.class);
        add(Header.OpCode.MUC_FILES_REQUEST, MUCFilesRequestPacket.class);
        add(Header.OpCode.MUC_FILES_RESULT, MUCFilesResultPacket.class);

        add(Header.OpCode.MUC_MODIFY_REQUEST, MUCModifyPacket.class);
        add(Header.OpCode.ROSTER_MODIFY, RosterPacket.class);

        add(Header.OpCode.FAVORITEDROSTER_MODIFY, FavoritedRosterPacket.class);

        add(Header.OpCode.SEARCH_MUC, MUCSearchRequestPacket.class);
        add(Header.OpCode.SEARCH_USER, UserSearchRequestPacket.class);
        add(Header.OpCode.SEARCH_PUBACCOUNT, PubaccountSearchRequestPacket.class);
        add(Header.OpCode.SEARCH_ATTACHMENT, AttachmentSearchPacket.class);
        add(Header.OpCode.SEARCH_MUC_RESULT, MUCSearchResultPacket.class);
        add(Header.OpCode.SEARCH_PUBACCOUNT_RESULT, PubaccountSearchResultPacket.class);
        add(Header.OpCode.SEARCH_USER_RESULT, UserSearchResultPacket.class);
        add(Header.OpCode.SEARCH_ATTACHMENT_RESULT, AttachmentSearchResultPacket.class);

        add(Header.OpCode.MUC_INCREMENTAL_SYNC, MUCIncrementalSyncPacket.class);
        add(Header.OpCode.MUC_SYNC, MUCSyncPacket.class);
        add(Header.OpCode.MUC_CREATE_REQUEST, MUCCreatePacket.class);
        add(Header.OpCode.MUC_INVITE_REQUEST, MUCInviterPacket.class);
        add(Header.OpCode.MUC_INFOMODIFY_REQUEST, MUCInfoModifyPacket.class);
        add(Header.OpCode.MUC_KICKMEMBER_REQUEST, MUCKickOutMemberPacket.class);
        add(Header.OpCode.MUC_EXIT_REQUEST, MUCMemberExitPacket.class);

        add(Header.OpCode.MUC_DETAIL_RESULT, MUCDetailInfoResultPacket.class);
        add(Header.OpCode.MUC_OPERATE_RESULT, MUCOperateResultPacket.class);
        add(Header.OpCode.MUC_COLLECT_REQUEST, MUCCollectPacket.class);
        add(Header.OpCode.MUC_DISMISS_REQUEST, MUCDismissPacket.class);
        add(Header.OpCode.MUC_ROLE_CONVERSION, MUCRoleConversionPacket.class);

        add(Header.OpCode.FACEMUC_OPERATE, MUCFaceOperatePacket.class);
        add(Header.OpCode.FACEMUC_NOTIFY, MUCFaceNotifyPacket.class);


        add(Header.OpCode.ROSTER_SYNC, RosterSyncPacket.class);
        add(Header.OpCode.ROSTER_INCREMENTAL_SYNC, RosterIncrementalSyncPacket.class);
        add(Header.OpCode.MESSAGE, MessagePacket.class);
        add(Header.OpCode.MESSAGE_MUC, MUCMessagePacket.class);
        add(Header.OpCode.MESSAGE_PUBACCOUNT, PubAccountMessagePacket.class);
        add(Header.OpCode.MESSAGE_MUC_INVITE, MessageMUCInvitePacket.class);
        add(Header.OpCode.MESSAGE_RECEIPTS, MessageReceiptsPacket.class);
        add(Header.OpCode.MESSAGE_TYPING, TypingStatusPacket.class);
        add(Header.OpCode.MESSAGE_CUSTOMER_SERVICE, CustomerServiceMessagePacket.class);
        add(Header.OpCode.CUSTOMER__MESSAGE_RECEIPTS, CustomServiceMessageReceiptsPacket.class);
        add(Header.OpCode.PING, PingPacket.class);
        // CLOSE is decoded as the end-of-stream packet, separate from the ERROR_STREAM packet
        // registered above.
        add(Header.OpCode.CLOSE, StreamEndPacket.class);
        add(Header.OpCode.MESSAGE_NOTIFY, MessageNotifyPacket.class);
        add(Header.OpCode.PRESENCE, PresencePacket.class);
        add(Header.OpCode.USER_PRESENCE, UserSessionPresencePacket.class);
        add(Header.OpCode.ROSTER_PRESENCE, RosterPresencePacket.class);
        add(Header.OpCode.PUBACCOUNT_PRESENCE, PubAccountPresencePacket.class);
        add(Header.OpCode.PRESENCE_MUC, PresenceMUCPacket.class);
        add(Header.OpCode.PRESENCE_MUC_NOTIFY, PresenceMUCNotifyPacket.class);
        add(Header.OpCode.SIP_INITIATE, SIPInitiatePacket.class);
        add(Header.OpCode.SIP_INVITE, SIPInvitePacket.class);
        add(Header.OpCode.SIP_RESPONSE, SIPResponsePacket.class);
        add(Header.OpCode.OPERATION_ATTACHMENT, AttachmentOperationPacket.class);
        add(Header.OpCode.OPERATION_DIRECTORY, DirectoryOperationPacket.class);
        add(Header.OpCode.OPERATION_RESULT, OperationResultPacket.class);
        add(Header.OpCode.MESSAGE_PRIVACY_OPTION, PrivacyPacket.class);//隐私设置
        add(Header.OpCode.MESSAGE_CARBON, MessageCarbonPacket.class);
        add(Header.OpCode.ITEMS_VERSION_MUC, MUCVersionItemsRequestPacket.class);//请求群版本信息
        add(Header.OpCode.ITEMS_VERSION_MUC_RESULT, MUCVersionItemsResultPacket.class);//返回群版本信息

        add(Header.OpCode.NETMEETING_CREATE_REQUEST, NETMeetingCreatePacket.class);
        add(Header.OpCode.NETMEETING_NOTIFY_RESULT, NETMeetingNotifyPacket.class);
        add(Header.OpCode.NETMEETING_MANAGE_REQUEST, NETMeetingManagePacket.class);
        add(Header.OpCode.NETMEETING_PAY_REQUEST, NETMeetingBillPacket.class);
        add(Header.OpCode.WHITEBOARD_INITIALIZE, WhiteboardInitializePacket.class);
        add(Header.OpCode.WHITEBOARD_DATA, WhiteboardDataPacket.class);
        add(Header.OpCode.WHITEBOARD_PRESENCE, WhiteboardPresencePacket.class);
        add(Header.OpCode.WHITEBOARD_EVENT_NOTIFY, WhiteboardEventNotifyPacket.class);
        add(Header.OpCode.WHITEBOARD_COMMENT, WhiteboardCommentPacket.class);
        add(Header.OpCode.WHITEBOARD_RECEIPTS, WhiteboardReceiptPacket.class);

        add(Header.OpCode.MUC_ONLINE_DELIVER, MucOnlineDeliverPacket.class);//群状态在线消息信息
        add(Header.OpCode.PUB_ONLINE_DELIVER, PubOnlineDeliverPacket.class);//公众号在线消息信息
        add(Header.OpCode.USER_ONLINE_DELIVER, UserOnlineDeliverPacket.class);//用户在线消息信息
        add(Header.OpCode.USER_PROFILE_ONLINE_DELIVER, UserProfileOnlineDeliverPacket.class);//用户profile在线消息信息

        add(Header.OpCode.LUCKYMONEY_RECEIVE, LuckyMoneyReceivePacket.class);//红包领取通知
    }


    public static OpcodeMapper getInstance() {
        return instance;
    }


    /**
     * Registers one pair in both directions. The opcode check runs first, so an opcode clash is
     * reported before a class clash. In either case put() has already overwritten the earlier
     * entry when the exception is thrown. That is harmless only because the exception stops
     * construction, so this must not be called after the constructor.
     */
    private void add(Header.OpCode opcode, Class<? extends JumpPacket> clazz) {
        if (opCodePacketMapper.put(opcode, clazz) != null) {
            // The message names the class being added, not the class already holding the opcode.
            throw new IllegalArgumentException("duplicate opcode find when add packet class" + clazz.getCanonicalName());
        }
        if (packetOpcodeMapper.put(clazz, opcode) != null) {
            throw new IllegalArgumentException("duplicate class find when add opcode" + clazz.getCanonicalName());
        }
    }

    /**
     * Converts the raw header bytes with Header.OpCode.fromBytes and then looks the result up.
     * What happens for bytes that match no opcode depends on fromBytes. If it yields an opcode
     * with no registered class, this returns null.
     */
    public static Class<? extends JumpPacket> getPacketByOpCode(byte[] opcode) {
        return getPacketByOpCode(Header.OpCode.fromBytes(opcode));
    }

    /**
     * Returns null for an opcode with no registered class, including a null opcode, since HashMap
     * allows null keys. Callers decoding input have to handle null themselves.
     */
    public static Class<? extends JumpPacket> getPacketByOpCode(Header.OpCode opCode) {
        return instance.opCodePacketMapper.get(opCode);
    }

    /**
     * Convenience for the encoder. The packet's exact class must be registered, or the lookup
     * returns null and calling bytes() on it throws NullPointerException. A null packet also
     * throws, from getClass().
     */
    public static byte[] getOpCodeBytesByPacket(JumpPacket packet) {
        return getOpCodeByPacket(packet.getClass()).bytes();
    }

    /**
     * Same lookup as the Class overload below, taking the packet's runtime class. It returns null
     * instead of throwing when the class is not registered.
     */
    public static Header.OpCode getOpCodeByPacket(JumpPacket packet) {
        return getOpCodeByPacket(packet.getClass());
    }

    /**
     * Exact-class lookup; returns null for unregistered classes and for null.
     */
    public static Header.OpCode getOpCodeByPacket(Class<? extends JumpPacket> packetClass) {
        return instance.packetOpcodeMapper.get(packetClass);
    }


}
