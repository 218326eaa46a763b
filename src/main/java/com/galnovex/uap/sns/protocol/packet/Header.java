package com.galnovex.uap.sns.protocol.packet;

import com.galnovex.uap.sns.protocol.parser.BytesUtil;

import java.util.Arrays;

/**
 * Jump协议头
 *
 */
public class Header {

	/**
	 * Layout: byte 0 flags, bytes 1-2 opcode, 3-6 packet size, 7-8 protocol version, 9-12 sequence
	 * id.
	 */
	public static final int HEADER_SIZE = 13;
	
	/**
	 * Written into bytes 7-8 of every header built by buildHeader.
	 */
	public static final byte[] JUMP_VERSION = {0x01, 0x00};
	
	private static final byte[] OP_AUTH = {0x00, 0x01};
	private static final byte[] OP_PING = {0x00, 0x02};
	private static final byte[] OP_CLOSE = {0x00, 0x04};
    private static final byte[] OP_MESSAGE = {0x10, 0x10};
    private static final byte[] OP_MUC_MESSAGE = {0x10, 0x30};
    private static final byte[] OP_PUBACCOUNT_MESSAGE = {0x10, 0x50};
    //扩展的标识
    private static final byte[] OP_LUCKYMONEY_RECEIVE = {0x10, 0x60};
    private static final byte[] OP_MESSAGE_RECEIPTS = {0x10, 0x02};
    private static final byte[] OP_MESSAGE_NOTIFY = {0x10, 0x03};
    private static final byte[] OP_MESSAGE_TYPING_STATUS = {0x10, 0x15};
    private static final byte[] OP_MESSAGE_MUC_INVITE = {0x13, 0x01};
    private static final byte[] OP_CUSTOMER_SERVICE_MESSAGE = {0x18, 0x01};
    private static final byte[] OP_CUSTOMER__MESSAGE_RECEIPTS = {0x18, 0x02};
    private static final byte[] OP_VCARD = {0x20, 0x11};
    private static final byte[] OP_VCARD_ROSTERS = {0x20, 0x12};
    private static final byte[] OP_VERSION_VCARD_REQUEST = {0x20, 0x13};
    private static final byte[] OP_VERSION_VCARD_RESULT = {0x20, 0x14};
    private static final byte[] OP_NON_SASL_AUTH = {0x20, 0x01};
    private static final byte[] OP_IQ_RESULT = {0x20, 0x21};
    private static final byte[] OP_SEARCH_USER = {0x21, 0x10};
    private static final byte[] OP_SEARCH_MUC = {0x21, 0x30};
    private static final byte[] OP_SEARCH_PUBACCOUNT = {0x21, 0x50};
    private static final byte[] OP_SEARCH_ATTACHMENT = {0x21, 0x70};
    private static final byte[] OP_SEARCH_USER_RESULT = {0x21, 0x11};
    private static final byte[] OP_SEARCH_MUC_RESULT = {0x21, 0x31};
    private static final byte[] OP_SEARCH_PUBACCOUNT_RESULT = {0x21, 0x51};
    private static final byte[] OP_SEARCH_ATTACHMENT_RESULT = {0x21, 0x71};

    private static final byte[] OP_ITEMS_ROSTER = {0x22, 0x20};
    private static final byte[] OP_ITEMS_MUC = {0x22, 0x30};
    private static final byte[] OP_ITEMS_MUC_MEMBER = {0x22, 0x40};
    private static final byte[] OP_ITEMS_PUBACCOUNT = {0x22, 0x50};
    private static final byte[] OP_ITEMS_ORG = {0x22, 0x60};
    private static final byte[] OP_ITEMS_ATTACHMENT = {0x22, 0x70};
    private static final byte[] OP_ITEMS_ROSTER_RESULT = {0x22, 0x21};
    private static final byte[] OP_ITEMS_MUC_RESULT = {0x22, 0x31};
    private static final byte[] OP_ITEMS_MUC_MEMBER_RESULT = {0x22, 0x41};
    private static final byte[] OP_ITEMS_PUBACCOUNT_RESULT = {0x22, 0x51};
    private static final byte[] OP_ITEMS_ORG_RESULT = {0x22, 0x61};
    private static final byte[] OP_ITEMS_ATTACHMENT_RESULT = {0x22, 0x71};
    private static final byte[] OP_ITEMS_VERSION_MUC = {0x22, 0x32};
    private static final byte[] OP_ITEMS_VERSION_MUC_RESULT = {0x22, 0x33};
    private static final byte[] OP_MUC_INFO_REQUEST = {0x23, 0x30};
    private static final byte[] OP_MUC_INFO_RESULT = {0x23, 0x31};
    private static final byte[] OP_MUC_FILES_REQUEST = {0x23, 0x32};
    private static final byte[] OP_MUC_FILES_RESULT = {0x23, 0x33};

    private static final byte[] OP_MUC_DETAIL_RESULT = {0x23, 0x34};
    private static final byte[] OP_MUC_OPERATE_RESULT = {0x23, 0x35};

    private static final byte[] OP_MUC_MODIFY_REQUEST = {0x25, 0x30};
    private static final byte[] OP_MUC_MODIFY_RESULT = {0x25, 0x31};
    private static final byte[] OP_MUC_CREATE_REQUEST = {0x25, 0x32};
    private static final byte[] OP_MUC_INVITE_REQUEST = {0x25, 0x33};
    private static final byte[] OP_MUC_INFOMODIFY_REQUEST = {0x25, 0x34};
    private static final byte[] OP_MUC_KICKMEMBER_REQUEST = {0x25, 0x35};
    private static final byte[] OP_MUC_EXIT_REQUEST = {0x25, 0x36};
    private static final byte[] OP_MUC_COLLECT_REQUEST = {0x25, 0x37};
    private static final byte[] OP_MUC_DISMISS_REQUEST = {0x25, 0x38};
    private static final byte[] OP_MUC_ROLE_CONVERSION = {0x25, 0x39};
    
    private static final byte[] OP_MUC_ROLE_CONVERSION_RESULT = {0x23,0x36};
    private static final byte[] OP_FACEMUC_OPERATE = {0x25, 0x40};
    private static final byte[] OP_FACEMUC_NOTIFY = {0x25, 0x41};

    private static final byte[] OP_MUC_KICK_REQUSET ={0x26, 0x40};
    

    private static final byte[] OP_ROSTER_MODIFY = {0x25, 0x20};
    private static final byte[] OP_FAVORITEDROSTER_MODIFY = {0x25, 0x21};
    
    private static final byte[] OP_ATTACHMENT_OPERATION = {0x25,0x71};
    private static final byte[] OP_DIRECTORY_OPERATION = {0x25,0x72};
    
    private static final byte[] OP_OPERATION_RESULT = {0x25,0x73};

    private static final byte[] OP_ROSTER_SYNC = {0x27, 0x20};
    private static final byte[] OP_MUC_SYNC = {0x27, 0x30};
    private static final byte[] OP_ROSTER_INCREMENTAL_SYNC = {0x27, 0x22};
    private static final byte[] OP_MUC_INCREMENTAL_SYNC = {0x27, 0x32};

    private static final byte[] OP_PRESENCE = {0x30, 0x01};
    private static final byte[] OP_USER_SESSION = {0x32, 0x10};
    private static final byte[] OP_ROSTER_PRESENCE = {0x32, 0x20};
    private static final byte[] OP_PUBACCOUNT_PRESENCE = {0x32, 0x50};
    private static final byte[] OP_PRESENCE_MUC = {0x33, 0x01};
    private static final byte[] OP_PRESENCE_MUC_NOTIFY = {0x33, 0x02};

    private static final byte[] OP_ERROR = {0x40, 0x00};
    private static final byte[] OP_ERROR_STREAM = {0x41, 0x00};

    private static final byte[] OP_SIP_INITIATE = {0x50, 0x01};
    private static final byte[] OP_SIP_INVITE = {0x50, 0x02};
    private static final byte[] OP_SIP_RESPONSE = {0x50, 0x03};
    //privacy
    private static final byte[] OP_PRIVACY_OPTION = {0x15,0x10};
    
    private static final byte[] OP_MESSAGE_CARBON = {0x10, 0x70};
    
    /**
     * The cast is needed because 0x80 and above do not fit a signed byte literal.
     */
    private static final byte[] OP_NETMEETING_CREATE_REQUEST = {0x28, (byte)0x80};
    
    private static final byte[] OP_NETMEETING_NOTIFY_RESULT = {0x28, (byte)0x81};
    
    private static final byte[] OP_NETMEETING_MANAGE_REQUEST = {0x28, (byte)0x82};
    
    //支付入会
    private static final byte[] OP_NETMEETING_PAY_REQUEST = {0x28, (byte)0x84};

    private static final byte[] OP_WHITEBOARD_INITIALIZE = {0x28, (byte) 0x01};
    private static final byte[] OP_WHITEBOARD_DATA = {0x28, (byte) 0x02};
    private static final byte[] OP_WHITEBOARD_PRESENCE = {0x28, (byte) 0x03};
    private static final byte[] OP_WHITEBOARD_EVENT_NOTIFY = {0x28, (byte) 0x05};
    private static final byte[] OP_WHITEBOARD_COMMENT = {0x28, (byte) 0x10};
    private static final byte[] OP_WHITEBOARD_RECEIPTS = {0x28, (byte) 0x11};
    private static final byte[] OP_MUC_ONLINE_DELIVER = {0x11, 0x10};
    private static final byte[] OP_PUB_ONLINE_DELIVER = {0x11, 0x30};
    private static final byte[] OP_USER_ONLINE_DELIVER = {0x11, 0x50};
    private static final byte[] OP_USER_PROFILE_ONLINE_DELIVER = {0x11, 0x60};
	
	/**
	 * Each constant wraps a two-byte code; fromBytes matches on both bytes, so two constants
	 * sharing a code would make the later one unreachable.
	 */
	public static enum OpCode {
		AUTH(OP_AUTH), 
		NON_SASL_AUTH(OP_NON_SASL_AUTH),
		PING(OP_PING),
		CLOSE(OP_CLOSE),
		MESSAGE(OP_MESSAGE), 
		MESSAGE_MUC(OP_MUC_MESSAGE), 
        MESSAGE_PUBACCOUNT(OP_PUBACCOUNT_MESSAGE),
        LUCKYMONEY_RECEIVE(OP_LUCKYMONEY_RECEIVE),
		MESSAGE_RECEIPTS(OP_MESSAGE_RECEIPTS),
		MESSAGE_NOTIFY(OP_MESSAGE_NOTIFY),
		MESSAGE_TYPING(OP_MESSAGE_TYPING_STATUS),
		MESSAGE_MUC_INVITE(OP_MESSAGE_MUC_INVITE),
		MESSAGE_PRIVACY_OPTION(OP_PRIVACY_OPTION),
		MESSAGE_CUSTOMER_SERVICE(OP_CUSTOMER_SERVICE_MESSAGE),
		CUSTOMER__MESSAGE_RECEIPTS(OP_CUSTOMER__MESSAGE_RECEIPTS),
		VCARD(OP_VCARD), 
		VCARD_ROSTERS(OP_VCARD_ROSTERS),
		VERSION_VCARD_REQUEST(OP_VERSION_VCARD_REQUEST),
		VERSION_VCARD_RESULT(OP_VERSION_VCARD_RESULT),
		IQ_RESULT(OP_IQ_RESULT),
		SEARCH_USER(OP_SEARCH_USER),
		SEARCH_MUC(OP_SEARCH_MUC),
		SEARCH_PUBACCOUNT(OP_SEARCH_PUBACCOUNT),
		SEARCH_ATTACHMENT(OP_SEARCH_ATTACHMENT),
		SEARCH_USER_RESULT(OP_SEARCH_USER_RESULT),
		SEARCH_MUC_RESULT(OP_SEARCH_MUC_RESULT),
		SEARCH_PUBACCOUNT_RESULT(OP_SEARCH_PUBACCOUNT_RESULT),
		SEARCH_ATTACHMENT_RESULT(OP_SEARCH_ATTACHMENT_RESULT),
		ITEMS_ROSTER(OP_ITEMS_ROSTER),
		ITEMS_MUC(OP_ITEMS_MUC),
		ITEMS_PUBACCOUNT(OP_ITEMS_PUBACCOUNT),
		ITEMS_MUC_MEMBER(OP_ITEMS_MUC_MEMBER),
		ITEMS_ORG(OP_ITEMS_ORG),
		ITEMS_ATTACHMENT(OP_ITEMS_ATTACHMENT), 
		ITEMS_ROSTER_RESULT(OP_ITEMS_ROSTER_RESULT), 
		ITEMS_MUC_RESULT(OP_ITEMS_MUC_RESULT), 
		ITEMS_PUBACCOUNT_RESULT(OP_ITEMS_PUBACCOUNT_RESULT),
		ITEMS_MUC_MEMBER_RESULT(OP_ITEMS_MUC_MEMBER_RESULT), 
		MUC_ROLE_CONVERSION_RESULT(OP_MUC_ROLE_CONVERSION_RESULT),
		ITEMS_ORG_RESULT(OP_ITEMS_ORG_RESULT),
		ITEMS_ATTACHMENT_RESULT(OP_ITEMS_ATTACHMENT_RESULT),
		ITEMS_VERSION_MUC(OP_ITEMS_VERSION_MUC),
		ITEMS_VERSION_MUC_RESULT(OP_ITEMS_VERSION_MUC_RESULT),
		MUC_INFO_REQUEST(OP_MUC_INFO_REQUEST), 
		MUC_INFO_RESULT(OP_MUC_INFO_RESULT),
		MUC_FILES_REQUEST(OP_MUC_FILES_REQUEST), 
		MUC_FILES_RESULT(OP_MUC_FILES_RESULT),
		MUC_MODIFY_REQUEST(OP_MUC_MODIFY_REQUEST),
		MUC_MODIFY_RESULT(OP_MUC_MODIFY_RESULT),
		MUC_CREATE_REQUEST(OP_MUC_CREATE_REQUEST),
		MUC_INVITE_REQUEST(OP_MUC_INVITE_REQUEST),
		MUC_INFOMODIFY_REQUEST(OP_MUC_INFOMODIFY_REQUEST),
		MUC_KICKMEMBER_REQUEST(OP_MUC_KICKMEMBER_REQUEST),
		MUC_EXIT_REQUEST(OP_MUC_EXIT_REQUEST),
		MUC_DETAIL_RESULT(OP_MUC_DETAIL_RESULT),
		MUC_OPERATE_RESULT(OP_MUC_OPERATE_RESULT),
		MUC_COLLECT_REQUEST(OP_MUC_COLLECT_REQUEST), 
		MUC_DISMISS_REQUEST(OP_MUC_DISMISS_REQUEST),
		MUC_KICK_REQUSET(OP_MUC_KICK_REQUSET),
		MUC_ROLE_CONVERSION(OP_MUC_ROLE_CONVERSION),
		FACEMUC_OPERATE(OP_FACEMUC_OPERATE),
		FACEMUC_NOTIFY(OP_FACEMUC_NOTIFY),
        ROSTER_MODIFY(OP_ROSTER_MODIFY),
        FAVORITEDROSTER_MODIFY(OP_FAVORITEDROSTER_MODIFY),
		ROSTER_SYNC(OP_ROSTER_SYNC),
		MUC_SYNC(OP_MUC_SYNC),
		ROSTER_INCREMENTAL_SYNC(OP_ROSTER_INCREMENTAL_SYNC),
		MUC_INCREMENTAL_SYNC(OP_MUC_INCREMENTAL_SYNC),
		PRESENCE(OP_PRESENCE),
		USER_PRESENCE(OP_USER_SESSION),
		ROSTER_PRESENCE(OP_ROSTER_PRESENCE),
		PUBACCOUNT_PRESENCE(OP_PUBACCOUNT_PRESENCE), 
		PRESENCE_MUC(OP_PRESENCE_MUC), 
		PRESENCE_MUC_NOTIFY(OP_PRESENCE_MUC_NOTIFY), 
		ERROR(OP_ERROR),
		ERROR_STREAM(OP_ERROR_STREAM),
		SIP_INITIATE(OP_SIP_INITIATE), 
		SIP_INVITE(OP_SIP_INVITE),
		SIP_RESPONSE(OP_SIP_RESPONSE),
		OPERATION_ATTACHMENT(OP_ATTACHMENT_OPERATION),
		OPERATION_DIRECTORY(OP_DIRECTORY_OPERATION),
		OPERATION_RESULT(OP_OPERATION_RESULT),
		MESSAGE_CARBON(OP_MESSAGE_CARBON),
		NETMEETING_CREATE_REQUEST(OP_NETMEETING_CREATE_REQUEST),
		NETMEETING_NOTIFY_RESULT(OP_NETMEETING_NOTIFY_RESULT),
		NETMEETING_MANAGE_REQUEST(OP_NETMEETING_MANAGE_REQUEST),
		NETMEETING_PAY_REQUEST(OP_NETMEETING_PAY_REQUEST),
        WHITEBOARD_INITIALIZE(OP_WHITEBOARD_INITIALIZE),
        WHITEBOARD_DATA(OP_WHITEBOARD_DATA),
        WHITEBOARD_PRESENCE(OP_WHITEBOARD_PRESENCE),
        WHITEBOARD_EVENT_NOTIFY(OP_WHITEBOARD_EVENT_NOTIFY),
        WHITEBOARD_COMMENT(OP_WHITEBOARD_COMMENT),
        WHITEBOARD_RECEIPTS(OP_WHITEBOARD_RECEIPTS),
		MUC_ONLINE_DELIVER(OP_MUC_ONLINE_DELIVER),
		PUB_ONLINE_DELIVER(OP_PUB_ONLINE_DELIVER),
		USER_ONLINE_DELIVER(OP_USER_ONLINE_DELIVER),
		USER_PROFILE_ONLINE_DELIVER(OP_USER_PROFILE_ONLINE_DELIVER);
		
		private byte[] code;

		private OpCode(byte[] code) {
			this.code = code;
		}

		/**
		 * Linear scan over all constants; returns null for null input, a length other than two, or
		 * an unknown code.
		 */
		public static OpCode fromBytes(byte[] bytes) {
			if (bytes == null || bytes.length != 2) {
				return null;
			}
			for (OpCode type : values()) {
				if (type.bytes()[0] == bytes[0] && type.bytes()[1] == bytes[1]) {
					return type;
				}
			}
			return null;
		}

		/**
		 * Returns the internal array itself, so a caller that writes into it changes the opcode
		 * for every later lookup.
		 */
		public byte[] bytes() {
			return code;
		}
	}

	/**
	 * Jump头是一个13位的byte数组
	 * @param packet
	 * @return
	 */
	public static boolean isJumpHeader(byte[] packet) {
		// Too short a buffer is rejected first, since the opcode read below needs bytes 1 and 2.
		if(packet == null || packet.length < HEADER_SIZE) {
			return false;
		}
		if(getOpcodeFromPacket(packet) == null) {
			return false;
		}

		// Byte 0 must be either zero or have its top bit set; any other nonzero value fails the
		// check.
		byte opList = packet[0];
		// The shift sign-extends the byte, but masking with 1 still isolates bit 7.
		if (opList != 0 && (opList >> 7 & 1) == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns a fresh 13-byte header with byte 0 left zero; opCode is expected to be two bytes.
	 */
	public static byte[] buildHeader(byte[] opCode, int packetSize, int seqId) {
		byte[] bytes = new byte[13];
		BytesUtil.fillBytesWithArray(bytes, 1, 2, opCode);
		// A zero size or seqId is skipped because the new array already holds zeros there.
		if(packetSize != 0) {
			BytesUtil.fillBytesWithArray(bytes, 3, 6, BytesUtil.intTobyteArray(packetSize));
		}
		BytesUtil.fillBytesWithArray(bytes, 7, 8, JUMP_VERSION);
		if (seqId != 0) {
			BytesUtil.fillBytesWithArray(bytes, 9, 12, BytesUtil.intTobyteArray(seqId));
		}
		return bytes;
	}

	/**
	 * Reads bytes 1-2; throws if the array is shorter than three bytes, unlike isJumpHeader.
	 */
	public static OpCode getOpcodeFromPacket(byte[] byteArray) {
		return OpCode.fromBytes(Arrays.copyOfRange(byteArray, 1, 3));
	}
	
	public static byte[] getOpcodeBytesFromPacket(byte[] byteArray) {
		return Arrays.copyOfRange(byteArray, 1, 3);
	}

    /**
     * Reads the size written at offset 3 by buildHeader.
     */
    public static int getPacketSize(byte[] byteArray) {
        return BytesUtil.bytesArrayToInt(byteArray, 3);
    }
    
    public static byte[] getHeaderBytes(byte[] packet) {
		// Pads with zeros when the packet is shorter than 13 bytes rather than failing.
		return Arrays.copyOfRange(packet, 0, 13);
    }
    
    public static byte[] getBodyBytes(byte[] packet) {
		// Throws if the packet is shorter than 13 bytes; exactly 13 gives an empty body.
		return Arrays.copyOfRange(packet, 13, packet.length);
    }
    
    public static byte[] getVersion(byte[] byteArray) {
    	// Bytes 7-8, the same slot buildHeader fills with JUMP_VERSION.
    	return Arrays.copyOfRange(byteArray, 7, 9);
    }
    
    public static byte[] getSequenceId(byte[] byteArray) {
    	// Four raw bytes 9-12, not converted to an int.
    	return Arrays.copyOfRange(byteArray, 9, 13);
    }

}
