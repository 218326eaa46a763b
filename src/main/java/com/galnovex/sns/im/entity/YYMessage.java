package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.esnnotify.ESNSrcData;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.util.IDMaker;

public class YYMessage extends BaseEntity implements BaseColumns {

    private static final long serialVersionUID = 5227808910802221183L;

    public static final int STATE_NEW = 0;

    public static final int STATE_FAILD = 1;

    public static final int STATE_SENT_OR_READ = 2;

    public static final int STATE_DELIVERED = 4;

    public static final int ATED = 1;  //@
    public static final int UNAT = 0;  //未@

    public static final int RESSTATE_NEW = 0;

    public static final int RESSTATE_SUCCESS = 1;

    public static final int RESSTATE_FAILD = 2;

    public static final int RESSTATE_PROGRESSING = 3;

    public static final int PENDING_UNDEAL = 0;  //好友请求，处理中
    public static final int PENDING_ACCEPT = 1;  //好友请求，已接受
    public static final int PENDING_REFUSE = 2;  //好友请求，已拒绝

    public static final int SPECIFIC_INITIAL = 0;
    public static final int SPECIFIC_JOIN_CHAT_GROUP = 100;
    public static final int SPECIFIC_EXIT_CHAT_GROUP = 101;
    public static final int SPECIFIC_INVITE_CHAT_GROUP = 102;
    public static final int SPECIFIC_KICK_CHAT_GROUP = 103;
    public static final int SPECIFIC_MODIFY_CHAT_GROUP = 104;
    public static final int SPECIFIC_CREATE_CHAT_GROUP = 105;

    public static final int SPECIFIC_AUDIO_READ = 10;

    public static final int SPECIFIC_RED_PACKET = 400;

    // 好友关系建立
    public static final int SPECIFIC_ROSTER_RELATIONSHIP_BUILD = 200;

    public static final int SPECIFIC_VOIP_DONE = 300;

    public static final int CONTENT_TEXT = 2;

    public static final int CONTENT_FILE = 4;

    public static final int CONTENT_IMAGE = 8;

    public static final int CONTENT_LUCKY_MONEY = 9;

    public static final int CONTENT_MICROVIDEO = 10;

    public static final int CONTENT_VOTE = 11;

    public static final int CONTENT_NOTICE = 12;

    public static final int CONTENT_REVOKE = 13;   //撤回消息

    public static final int CONTENT_BATCH_MIXED = 32;

    public static final int CONTENT_SINGLE_MIXED = 16;

    public static final int CONTENT_AUDIO = 64;

    public static final int CONTENT_SHARE = 256;  //分享

    public static final int CONTENT_LOCATION = 128;

    public static final int CONTENT_CUSTOM = 512;    //存库type

    public static final int CONTENT_VOIP = 2048;

    public static final int CONTENT_PROMPT = 1001;

    public static final int DIRECTION_RECEIVE = 0;

    public static final int DIRECTION_SEND = 1;

    public static final String TYPE_SYSTEM = "systemchat";
    /**
     * 单聊
     **/
    public static final String TYPE_CHAT = "chat";
    /**
     * 多聊
     **/
    public static final String TYPE_GROUPCHAT = "groupchat";
    /**
     * 公众号
     **/
    public static final String TYPE_PUB_ACCOUNT = "pubaccountchat";

    public static final String CHAT_TYPE = "chat_type";

    public static final String CHAT_GROUP_ID = "group_chat_id";

    public static final String OPPOSITE_ID = "opposite_id";

    public static final String SELF_ID = "self_id";

    public static final String PACKET_ID = "pid";

    public static final String MESSAGE = "message";

    public static final String DIRECTION = "direction";

    public static final String STATUS = "status";

    public static final String TYPE = "type";

    public static final String RES = "res";

    public static final String RES_LOCAL = "res_local";

    public static final String RES_THUMB_LOCAL = "res_thumb_local";

    public static final String RES_ORIGINAL_LOCAL = "res_original_local";

    public static final String RES_STATUS = "res_status";

    public static final String SPECIFIC_STATUS = "specific_status";

    public static final String DATE = "date";

    public static final String UUID = "UUID"; //消息的uuid

    public static final String COMMON_VERSION = "COMMON_VERSION"; //消息版本

    public static final String BIG_GROUP_VERSION = "BIG_GROUP_VERSION"; //大群版本

    public static final String ISAT = "ISAT";

    public static final String KEYINFO = "KEYINFO";

    public static final String CUSTOM_CONTENT_TYPE = "CUSTOM_CONTENT_TYPE"; //自定义消息类型

    public static final String SESSION_VERSION = "SESSION_VERSION"; //会话版本

    public static final String QZID = "qzid";

    public static final String GID = "gid";

    public static final String JGROUP_FROMID = "jgroup_fromid";

    public static final String JGROUP_FROMTYPE = "jgroup_fromtype";

    public static final String ACCOUNT_APP_ID = "account_app_id";

    public static final String ACCOUNT_NOTICE_TYPE = "account_notice_type";

    public static final String ESN_PENDING_STATE = "esn_pending_state";

    public static final String APP_TYPE = "app_type";

    private transient YYMessageContent content;

    private String keyInfo; //搜索关键字的消息内容


    private YYPubAccount yyPubAccount;

    private YYChatGroup yyChatGroup;

    private int pendingeState; //特殊字段，用于是好友的加好友请求

    private String accountAppId; //公众号消息使用该字段

    private String accountNoticeType; //公众号消息使用该字段

    private String qzid;  //工作圈的id
    
    private String gid;
    
    private String jGroupfromId;
    
    private String jGroupfromType;

    private long sessionVersion; //会话的版本

    private int comVersion;  //消息版本

    private long bigGroupVersion;  //大群版本

    private int cusContentType; //自定义消息类型

    private YYRoster roster;

    private YYUser user;

    private String res;

    private Integer _id;

    private String pid;

    private String fromId;

    private String toId;

    private String userId;

    private Integer direction;

    private Integer status;

    private Integer res_status;

    private Integer specific_status;

    private String message;

    private Integer type;

    private String chat_type;

    private String res_thumb_local;

    private String res_local;

    private String res_original_local;

    private Long date;

    private int isAt;

    private String uuid;

    private int appType;

    public YYMessage() {
    }

    /**
     * Rebuilds a message from a stored row; with fetchUser false no user, group or account lookup
     * is made, so those fields stay null.
     */
    public YYMessage(Cursor cursor, boolean fetchUser) {
        _id = YMDbUtil.getInt(cursor, _ID);
        pid = YMDbUtil.getString(cursor, "pid");
        direction = YMDbUtil.getInt(cursor, DIRECTION);
        keyInfo = YMDbUtil.getString(cursor, KEYINFO);
        // Rows store the local account in SELF_ID and the other end in CHAT_GROUP_ID, so direction
        // decides which of them becomes fromId and which becomes toId.
        if (direction == DIRECTION_SEND) {
            // In an anonymous session the stored SELF_ID is ignored and the session's own user id
            // is used instead.
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                fromId = YYIMSessionManager.getInstance().getUserId();
            } else {
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, SELF_ID));
            }
            // Anonymous ids are kept exactly as stored; every other id is reduced to its bare
            // form.
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, CHAT_GROUP_ID))) {
                toId = YMDbUtil.getString(cursor, CHAT_GROUP_ID);
            } else {
                toId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
            }
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                toId = YYIMSessionManager.getInstance().getUserId();
            } else {
                toId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, SELF_ID));
            }
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, CHAT_GROUP_ID))) {
                fromId = YMDbUtil.getString(cursor, CHAT_GROUP_ID);
            } else {
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
            }
        }
        // OPPOSITE_ID is read into userId, which getOppoId and setOppoId expose.
        if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, OPPOSITE_ID))) {
            userId = YMDbUtil.getString(cursor, OPPOSITE_ID);
        } else {
            userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, OPPOSITE_ID));
        }
        message = YMDbUtil.getString(cursor, MESSAGE);
        status = YMDbUtil.getInt(cursor, STATUS);
        res_status = YMDbUtil.getInt(cursor, RES_STATUS);
        specific_status = YMDbUtil.getInt(cursor, SPECIFIC_STATUS);
        type = YMDbUtil.getInt(cursor, TYPE);
        chat_type = YMDbUtil.getString(cursor, CHAT_TYPE);
        res_local = YMDbUtil.getString(cursor, RES_LOCAL);
        res_thumb_local = YMDbUtil.getString(cursor, RES_THUMB_LOCAL);
        res_original_local = YMDbUtil.getString(cursor, RES_ORIGINAL_LOCAL);
        date = YMDbUtil.getLong(cursor, DATE);
        res = YMDbUtil.getString(cursor, RES);
        // Lookups run only for single and group chats; chat_type must be non-null here or equals
        // throws.
        if (fetchUser && (chat_type.equals(TYPE_GROUPCHAT) || chat_type.equals(TYPE_CHAT))) {
            user = YYIMChatManager.getInstance().queryUser(userId);
            // 分享消息的extend为群id时，查询该群
            if (type.equals(CONTENT_SHARE) && getChatContent().getExtend().startsWith("group")) {
                yyChatGroup = YYIMChatManager.getInstance().getChatGroupById(getChatContent().getExtend());
            }
        }
        isAt = YMDbUtil.getInt(cursor, ISAT);
        uuid = YMDbUtil.getString(cursor, UUID);
        comVersion = YMDbUtil.getInt(cursor, COMMON_VERSION);
        bigGroupVersion = YMDbUtil.getLong(cursor, BIG_GROUP_VERSION);
        cusContentType = YMDbUtil.getInt(cursor, CUSTOM_CONTENT_TYPE);
        sessionVersion = YMDbUtil.getLong(cursor, SESSION_VERSION);
        qzid = YMDbUtil.getString(cursor, QZID);
        gid = YMDbUtil.getString(cursor, GID);
        jGroupfromId = YMDbUtil.getString(cursor, JGROUP_FROMID);
        jGroupfromType = YMDbUtil.getString(cursor, JGROUP_FROMTYPE);
        accountNoticeType = YMDbUtil.getString(cursor, ACCOUNT_NOTICE_TYPE);
        accountAppId = YMDbUtil.getString(cursor, ACCOUNT_APP_ID);
        pendingeState = YMDbUtil.getInt(cursor, ESN_PENDING_STATE);
        appType = YMDbUtil.getInt(cursor, APP_TYPE);
    }

    /**
     * Unlike the two-argument form, this one always makes lookups: a user plus a chat group for
     * group chats, a user for single chats, and a public account for pubaccountchat rows.
     */
    public YYMessage(Cursor cursor) {
        _id = YMDbUtil.getInt(cursor, _ID);
        pid = YMDbUtil.getString(cursor, "pid");
        direction = YMDbUtil.getInt(cursor, DIRECTION);
        keyInfo = YMDbUtil.getString(cursor, KEYINFO);
        if (direction == DIRECTION_SEND) {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                fromId = YYIMSessionManager.getInstance().getUserId();
            } else {
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, SELF_ID));
            }
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, CHAT_GROUP_ID))) {
                toId = YMDbUtil.getString(cursor, CHAT_GROUP_ID);
            } else {
                toId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
            }
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                toId = YYIMSessionManager.getInstance().getUserId();
            } else {
                toId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, SELF_ID));
            }
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, CHAT_GROUP_ID))) {
                fromId = YMDbUtil.getString(cursor, CHAT_GROUP_ID);
            } else {
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
            }
        }
        if (JUMPHelper.isAnonymousId(YMDbUtil.getString(cursor, OPPOSITE_ID))) {
            userId = YMDbUtil.getString(cursor, OPPOSITE_ID);
        } else {
            userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, OPPOSITE_ID));
        }
        message = YMDbUtil.getString(cursor, MESSAGE);
        status = YMDbUtil.getInt(cursor, STATUS);
        res_status = YMDbUtil.getInt(cursor, RES_STATUS);
        specific_status = YMDbUtil.getInt(cursor, SPECIFIC_STATUS);
        type = YMDbUtil.getInt(cursor, TYPE);
        chat_type = YMDbUtil.getString(cursor, CHAT_TYPE);
        res_local = YMDbUtil.getString(cursor, RES_LOCAL);
        res_thumb_local = YMDbUtil.getString(cursor, RES_THUMB_LOCAL);
        res_original_local = YMDbUtil.getString(cursor, RES_ORIGINAL_LOCAL);
        date = YMDbUtil.getLong(cursor, DATE);
        res = YMDbUtil.getString(cursor, RES);
        // System chats and any unknown chat type fall through with no lookup at all.
        if (!chat_type.equals(TYPE_CHAT) && !chat_type.equals(TYPE_GROUPCHAT)) {
            if (chat_type.equals(TYPE_PUB_ACCOUNT)) {
                // The public account is looked up by the bare form of the CHAT_GROUP_ID column.
                yyPubAccount = YYIMChatManager.getInstance().queryPubAccount(JUMPHelper.getBareId((YMDbUtil.getString(cursor, CHAT_GROUP_ID))));
            }
        } else {
            user = YYIMChatManager.getInstance().queryUser(userId);
            if (chat_type.equals(TYPE_GROUPCHAT)) {
                // The group is looked up by the bare CHAT_GROUP_ID, not by userId, because in
                // group chats userId holds the member who spoke.
                yyChatGroup = YYIMChatManager.getInstance().getChatGroupById(JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID)));
            }
        }
        isAt = YMDbUtil.getInt(cursor, ISAT);
        uuid = YMDbUtil.getString(cursor, UUID);
        comVersion = YMDbUtil.getInt(cursor, COMMON_VERSION);
        bigGroupVersion = YMDbUtil.getLong(cursor, BIG_GROUP_VERSION);
        cusContentType = YMDbUtil.getInt(cursor, CUSTOM_CONTENT_TYPE);
        sessionVersion = YMDbUtil.getLong(cursor, SESSION_VERSION);
        qzid = YMDbUtil.getString(cursor, QZID);
        gid = YMDbUtil.getString(cursor, GID);
        jGroupfromId = YMDbUtil.getString(cursor, JGROUP_FROMID);
        jGroupfromType = YMDbUtil.getString(cursor, JGROUP_FROMTYPE);
        accountNoticeType = YMDbUtil.getString(cursor, ACCOUNT_NOTICE_TYPE);
        accountAppId = YMDbUtil.getString(cursor, ACCOUNT_APP_ID);
        pendingeState = YMDbUtil.getInt(cursor, ESN_PENDING_STATE);
        appType = YMDbUtil.getInt(cursor, APP_TYPE);
    }

    /**
     * 群成员新增消息
     */
    public void initChatGroupMemberAddedMessage(String message, String fromid, String oppoId, 
        int specificStatus, long date) {
        this.fromId = fromid;
        this.userId = oppoId;
        this.toId = YYIMSessionManager.getInstance().getUserId();
        this.direction = YYMessage.DIRECTION_RECEIVE;
        this.message = message;
        // Prompts are created already marked sent or read, and with a fresh pid each time, so
        // calling this twice gives two separate rows.
        this.status = YYMessage.STATE_SENT_OR_READ;
        this.chat_type = YYMessage.TYPE_GROUPCHAT;
        this.type = YYMessage.CONTENT_PROMPT;
        this.date = date;
        this.specific_status = specificStatus;
        this.isAt = UNAT;
        this.pid = IDMaker.makeId();
        this.comVersion = 0;
        this.bigGroupVersion = 0;
        JUMPHelper.setMessageQzid(this);
        JUMPHelper.setMessageAppType(this);
    }
    
    /**
     * 会话新增提示消息
     */
    public void initChatAddedMessage(String message, String fromid, String toid, String oppoId, 
        int specificStatus, long date, String chatType) {
        this.fromId = JUMPHelper.getBareId(fromid);
        this.toId = YYIMSessionManager.getInstance().getUserId();
        // For single chats userId keeps fromid as passed, without reducing it to the bare id;
        // other chat types use the bare oppoId.
        if (chatType.equals(YYMessage.TYPE_CHAT)) {
            this.userId = fromid;
        } else {
            this.userId = JUMPHelper.getBareId(oppoId);
        }
        this.direction = YYMessage.DIRECTION_RECEIVE;
        this.message = message;
        this.status = YYMessage.STATE_SENT_OR_READ;
        this.chat_type = chatType;
        this.type = YYMessage.CONTENT_PROMPT;
        this.date = date;
        this.specific_status = specificStatus;
        this.isAt = 0;
        this.pid = IDMaker.makeId();
        this.comVersion = 0;
        this.bigGroupVersion = 0;
        JUMPHelper.setMessageQzid(this);
        JUMPHelper.setMessageAppType(this);
    }
    

    /**
     * 当前用户发送的消息
     *
     * @param chatGroupId
     * @param content
     * @return
     */
    public static YYMessage buildSendMessage(String chatGroupId, YYMessageContent content, String chatType) {
        YYMessage message = new YYMessage();
        message.setPid(IDMaker.makeId());
        message.setFromId(YYIMSessionManager.getInstance().getUserId());
        message.setToId(chatGroupId);
        message.setDirection(DIRECTION_SEND);
        if (TYPE_GROUPCHAT.equals(chatType)) {
            message.setOppoId(YYIMSessionManager.getInstance().getUserId());
        } else {
            message.setOppoId(chatGroupId);
        }
        // New outgoing messages start in STATE_NEW and take their date from the content, not from
        // the clock.
        message.setStatus(YYMessage.STATE_NEW);
        message.setType(content.getType());
        message.setChat_type(chatType);
        message.setDate(content.getDateline());
        message.setRes("android-v2.6");
        // The original, thumbnail and local path all get the same file path at send time.
        message.setRes_local(content.getLocalFilePath());   // 本地存放路径 -- 原图
        message.setRes_thumb_local(content.getLocalFilePath());  //缩略图 和 原图用同一个字段
        message.setRes_original_local(content.getLocalFilePath());  
        // The stored message text is the serialized content; getChatContent parses it back.
        message.setMessage(YYMessageContent.parseContent(content));
        JUMPHelper.setMessageQzid(message);
        JUMPHelper.setMessageAppType(message);
        return message;
    }

    public String getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }


    public YYPubAccount getYyPubAccount() {
        return yyPubAccount;
    }

    public void setYyPubAccount(YYPubAccount yyPubAccount) {
        this.yyPubAccount = yyPubAccount;
    }

    public YYChatGroup getYyChatGroup() {
        return yyChatGroup;
    }

    public void setYyChatGroup(YYChatGroup yyChatGroup) {
        this.yyChatGroup = yyChatGroup;
    }

    public int getPendingeState() {
        return pendingeState;
    }

    public void setPendingeState(int pendingeState) {
        this.pendingeState = pendingeState;
    }

    public String getAccountAppId() {
        return accountAppId;
    }

    public void setAccountAppId(String accountAppId) {
        this.accountAppId = accountAppId;
    }

    public String getAccountNoticeType() {
        return accountNoticeType;
    }

    public void setAccountNoticeType(String accountNoticeType) {
        this.accountNoticeType = accountNoticeType;
    }

    public String getQzid() {
        return qzid;
    }

    public void setQzid(String qzid) {
        this.qzid = qzid;
    }

	public String getGid() {
		return gid;
	}
	
	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getjGroupfromType() {
		return jGroupfromType;
	}
	
	public void setjGroupfromType(String jGroupfromType) {
		this.jGroupfromType = jGroupfromType;
	}
	
	public String getjGroupfromId() {
		return jGroupfromId;
	}
	
	public void setjGroupfromId(String jGroupfromId) {
		this.jGroupfromId = jGroupfromId;
	}

    public long getSessionVersion() {
        return sessionVersion;
    }

    public void setSessionVersion(long sessionVersion) {
        this.sessionVersion = sessionVersion;
    }

    /**
     * Parses once and caches; later calls to setMessage or setType do not refresh the cached
     * content. The field is transient, so a deserialized message parses again on first use.
     */
    public YYMessageContent getChatContent() {
        if (content == null)
            content = YYMessageContent.parseMessage(getMessage(), type);
        return content;
    }

    public int getCusContentType() {
        return cusContentType;
    }

    public void setCusContentType(int cusContentType) {
        this.cusContentType = cusContentType;
    }

    public int getComVersion() {
        return comVersion;
    }

    public void setComVersion(int comVersion) {
        this.comVersion = comVersion;
    }

    public long getBigGroupVersion() {
        return bigGroupVersion;
    }

    public void setBigGroupVersion(long bigGroupVersion) {
        this.bigGroupVersion = bigGroupVersion;
    }

    public String getRes_original_local() {
        return res_original_local;
    }

    public void setRes_original_local(String res_original_local) {
        this.res_original_local = res_original_local;
    }

    public boolean isGroupChat() {
        return YYMessage.TYPE_GROUPCHAT.equalsIgnoreCase(getChat_type());
    }

    public boolean isSystemChat() {
        return YYMessage.TYPE_SYSTEM.equalsIgnoreCase(getChat_type());
    }

    public boolean isPubAccountChat() {
        return YYMessage.TYPE_PUB_ACCOUNT.equalsIgnoreCase(getChat_type());
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    /**
     * Only the value 1 (ATED) counts as mentioned; any other value reads as not mentioned.
     */
    public boolean isAT() {
        return isAt == 1;
    }

    public void setAt(int mark) {
        isAt = mark;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
    
    /**
     * Builds the search text stored in KEYINFO; it is empty for custom, audio, micro-video and any
     * type not listed.
     */
    public String buildKeyInfo() {
        String keyInfo = "";
        switch (getType()) {
            case CONTENT_TEXT: {   //消息类型为文字
                // Plain text is used unless this is a public account message whose notice type is
                // one of the listed kinds; only those use the ESN source content.
                if (!isPubAccountChat() || TextUtils.isEmpty(getAccountNoticeType()) || !(getAccountNoticeType().equals("app") ||
                        getAccountNoticeType().equals("feed") || getAccountNoticeType().equals("groupnew") ||
                        getAccountNoticeType().equals("vmail") || getAccountNoticeType().equals("qz") ||
                        getAccountNoticeType().equals("system"))) {
                    keyInfo = getChatContent().getMessage();
                } else {
                    ESNSrcData srcData = getChatContent().getEsnSrcData();
                    // When the source data is missing or its content is empty, the plain message
                    // text is used instead.
                    if (srcData != null && !TextUtils.isEmpty(srcData.getContent())) {
                        keyInfo = srcData.getContent();
                    } else {
                        keyInfo = getChatContent().getMessage();
                    }
                }
                break;
            }
            case CONTENT_FILE: {   //消息类型为文件，取文件名
                keyInfo = getChatContent().getFileName();
                break;
            }
            case CONTENT_CUSTOM: {   //消息类型为3rd（自定义）
                break;
            }
            case CONTENT_SHARE: {   //消息为分享，取标题和描述
                // Share messages are stored as title and description joined by a vertical bar, for
                // example "Title|Desc".
                keyInfo = getChatContent().getShareTitle() + "|" + getChatContent().getShareDesc();
                break;
            }
            case CONTENT_SINGLE_MIXED: {//图文消息，取图文的标题
                keyInfo = getChatContent().getMessagePubContent().getTitle();
                break;
            }
            case CONTENT_BATCH_MIXED: {//多图文消息，取显示封面的图文标题
                // Only the first item that shows a cover picture is used; with no such item the
                // key info stays empty.
                for(YYMessagePubContent yyMessagePubContent : getChatContent().getPubContentMap()){
                    if(yyMessagePubContent.isShowCoverPic()){
                        keyInfo = yyMessagePubContent.getTitle();
                        break;
                    }
                }
                break;
            }
            case CONTENT_AUDIO: { //消息类型为语音 不去搜索语音
                break;
            }
            case CONTENT_MICROVIDEO:{//微视频 同语音
                break;
            }
            case CONTENT_LOCATION: {//消息为地理位置
                keyInfo = getChatContent().getAddress(); //地理位置
                break;
            }
        }
        return keyInfo;
    }

    /**
     * Maps this message to a full row; it is the inverse of the cursor constructors, so the
     * SELF_ID and CHAT_GROUP_ID choice per direction must stay in step with them.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(PACKET_ID, getPid());
        if (getDirection() == YYMessage.DIRECTION_SEND) {
            // In an anonymous session a fixed self id is written whatever fromId holds, and
            // reading ignores it again.
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put(SELF_ID, "anonymousUserId/ANONYMOUS");
            } else {
                // Ids are widened to full ids for storage, while reading strips them back to bare
                // ids; anonymous ids are written unchanged.
                values.put(SELF_ID, JUMPHelper.getFullId(getFromId()));
            }
            if (JUMPHelper.isAnonymousId(getToId())) {
                values.put(CHAT_GROUP_ID, getToId());
            } else {
                values.put(CHAT_GROUP_ID, JUMPHelper.getFullId(getToId()));
            }
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put(SELF_ID, "anonymousUserId/ANONYMOUS");
            } else {
                values.put(SELF_ID, JUMPHelper.getFullId(getToId()));
            }
            if (JUMPHelper.isAnonymousId(getFromId())) {
                values.put(CHAT_GROUP_ID, getFromId());
            } else {
                values.put(CHAT_GROUP_ID, JUMPHelper.getFullId(getFromId()));
            }
        }
        if (JUMPHelper.isAnonymousId(getOppoId())) {
            values.put(OPPOSITE_ID, getOppoId());
        } else {
            values.put(OPPOSITE_ID, JUMPHelper.getFullId(getOppoId()));
        }
        values.put(DIRECTION, getDirection());
        values.put(MESSAGE, getMessage());
        values.put(STATUS, getStatus());
        values.put(RES_STATUS, getRes_status());
        values.put(SPECIFIC_STATUS, getSpecific_status());
        values.put(TYPE, getType());
        values.put(RES_LOCAL, getRes_local());
        values.put(RES_THUMB_LOCAL, getRes_thumb_local());
        values.put(RES_ORIGINAL_LOCAL, getRes_original_local());
        values.put(CHAT_TYPE, getChat_type());
        values.put(DATE, getDate());
        values.put(RES, getRes());
        values.put(ISAT, isAt);
        values.put(UUID, getUuid());
        values.put(COMMON_VERSION, getComVersion());
        values.put(BIG_GROUP_VERSION, getBigGroupVersion());
        // Key info is recomputed from the content on every write, so any stored KEYINFO value set
        // through setKeyInfo is not what gets saved.
        values.put(KEYINFO, buildKeyInfo());

        values.put(CUSTOM_CONTENT_TYPE, getCusContentType());
        values.put(SESSION_VERSION, getSessionVersion());
        values.put(QZID, getQzid());
        values.put(GID, getGid());
        values.put(JGROUP_FROMID, getjGroupfromId());
        values.put(JGROUP_FROMTYPE, getjGroupfromType());
        values.put(ACCOUNT_APP_ID, getAccountAppId());
        values.put(ACCOUNT_NOTICE_TYPE, getAccountNoticeType());
        values.put(ESN_PENDING_STATE, getPendingeState());
        values.put(APP_TYPE, getAppType());
        return values;
    }

    /**
     * Writes a narrower row than toContentValues: no resource status or local paths, no uuid,
     * message or group versions, key info, pending state or app type.
     */
    public ContentValues toRCContentValues() {
        ContentValues values = new ContentValues();
        if (getDirection() == YYMessage.DIRECTION_SEND) {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put(SELF_ID, "anonymousUserId/ANONYMOUS");
            } else {
                values.put(SELF_ID, JUMPHelper.getFullId(getFromId()));
            }
            if (JUMPHelper.isAnonymousId(getToId())) {
                values.put(CHAT_GROUP_ID, getToId());
            } else {
                values.put(CHAT_GROUP_ID, JUMPHelper.getFullId(getToId()));
            }
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put(SELF_ID, "anonymousUserId/ANONYMOUS");
            } else {
                values.put(SELF_ID, JUMPHelper.getFullId(getToId()));
            }
            if (JUMPHelper.isAnonymousId(getFromId())) {
                values.put(CHAT_GROUP_ID, getFromId());
            } else {
                values.put(CHAT_GROUP_ID, JUMPHelper.getFullId(getFromId()));
            }
        }
        if (JUMPHelper.isAnonymousId(getOppoId())) {
            values.put(OPPOSITE_ID, getOppoId());
        } else {
            values.put(OPPOSITE_ID, JUMPHelper.getFullId(getOppoId()));
        }
        values.put(DIRECTION, getDirection());
        values.put(MESSAGE, getMessage());
        values.put(STATUS, getStatus());
        values.put(SPECIFIC_STATUS, getSpecific_status());
        values.put(TYPE, getType());
        values.put(CHAT_TYPE, getChat_type());
        values.put(DATE, getDate());
        values.put(ISAT, isAt);
        values.put(PACKET_ID, getPid());

        values.put(CUSTOM_CONTENT_TYPE, getCusContentType());
        values.put(QZID, getQzid());
        values.put(GID, getGid());
        values.put(JGROUP_FROMID, getjGroupfromId());
        values.put(JGROUP_FROMTYPE, getjGroupfromType());
        values.put(ACCOUNT_APP_ID, getAccountAppId());
        values.put(ACCOUNT_NOTICE_TYPE, getAccountNoticeType());
        values.put(SESSION_VERSION, getSessionVersion());
        return values;
    }

    public YYUser getUser() {
        return user;
    }

    public void setUser(YYUser user) {
        this.user = user;
    }

    public YYRoster getRoster() {
        return roster;
    }

    public void setRoster(YYRoster roster) {
        this.roster = roster;
    }

    public Integer get_id() {
        return _id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getOppoId() {
        return userId;
    }

    public void setOppoId(String userId) {
        this.userId = userId;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRes_status() {
        return res_status;
    }

    public void setRes_status(Integer res_status) {
        this.res_status = res_status;
    }

    public Integer getSpecific_status() {
        return specific_status;
    }

    public void setSpecific_status(Integer specific_status) {
        this.specific_status = specific_status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getRes_local() {
        return res_local;
    }

    public void setRes_local(String res_local) {
        this.res_local = res_local;
    }

    public String getRes_thumb_local() {
        return res_thumb_local;
    }

    public void setRes_thumb_local(String res_thumb_local) {
        this.res_thumb_local = res_thumb_local;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "YYMessage{" +
                "_id=" + _id +
                ", pid='" + pid + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", userId='" + userId + '\'' +
                ", direction=" + direction +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", res_status=" + res_status +
                ", specific_status=" + specific_status +
                ", type=" + type +
                ", chat_type='" + chat_type + '\'' +
                ", res_local='" + res_local + '\'' +
                ", res_thumb_local='" + res_thumb_local + '\'' +
                ", res_original_local='" + res_original_local + '\'' +
                ", date=" + date +
                ", roster=" + roster +
                ", user=" + user +
                ", res='" + res + '\'' +
                ", content=" + content +
                ", isAt=" + isAt +
                ", uuid='" + uuid + '\'' +
                ", comVersion=" + comVersion +
                ", bigGroupVersion=" + bigGroupVersion +
                ", cusContentType=" + cusContentType +
                '}';
    }

    /**
     * Equality covers the listed fields and the lazily parsed content; session version, qzid, gid,
     * group source fields, account fields, key info, pending state and app type do not affect it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYMessage)) return false;
        if (!super.equals(o)) return false;
        YYMessage message = (YYMessage) o;
        // The content field is compared directly, so two otherwise equal messages can differ
        // depending on whether getChatContent has been called on each.
        return isAt == message.isAt &&
                getComVersion() == message.getComVersion() &&
                getBigGroupVersion() == message.getBigGroupVersion() &&
                getCusContentType() == message.getCusContentType() &&
                (get_id() != null ? get_id().equals(message.get_id()) : message.get_id() == null) &&
                (getPid() != null ? getPid().equals(message.getPid()) : message.getPid() == null) &&
                (getFromId() != null ? getFromId().equals(message.getFromId()) : message.getFromId() == null) &&
                (getToId() != null ? getToId().equals(message.getToId()) : message.getToId() == null) &&
                (userId != null ? userId.equals(message.userId) : message.userId == null) &&
                (getDirection() != null ? getDirection().equals(message.getDirection()) : message.getDirection() == null) &&
                (getMessage() != null ? getMessage().equals(message.getMessage()) : message.getMessage() == null) &&
                (getStatus() != null ? getStatus().equals(message.getStatus()) : message.getStatus() == null) &&
                (getRes_status() != null ? getRes_status().equals(message.getRes_status()) : message.getRes_status() == null) &&
                (getSpecific_status() != null ? getSpecific_status().equals(message.getSpecific_status()) : message.getSpecific_status() == null) &&
                (getType() != null ? getType().equals(message.getType()) : message.getType() == null) &&
                (getChat_type() != null ? getChat_type().equals(message.getChat_type()) : message.getChat_type() == null) &&
                (getRes_local() != null ? getRes_local().equals(message.getRes_local()) : message.getRes_local() == null) &&
                (getRes_thumb_local() != null ? getRes_thumb_local().equals(message.getRes_thumb_local()) : message.getRes_thumb_local() == null) &&
                (getRes_original_local() != null ? getRes_original_local().equals(message.getRes_original_local()) : message.getRes_original_local() == null) &&
                (getDate() != null ? getDate().equals(message.getDate()) : message.getDate() == null) &&
                (getRoster() != null ? getRoster().equals(message.getRoster()) : message.getRoster() == null) &&
                (getUser() != null ? getUser().equals(message.getUser()) : message.getUser() == null) &&
                (getRes() != null ? getRes().equals(message.getRes()) : message.getRes() == null) &&
                (content != null ? content.equals(message.content) : message.content == null) &&
                (getUuid() != null ? getUuid().equals(message.getUuid()) : message.getUuid() == null);
    }

    /**
     * Hashes the same fields that equals compares, keeping equal messages on equal hashes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (get_id() != null ? get_id().hashCode() : 0);
        result = 31 * result + (getPid() != null ? getPid().hashCode() : 0);
        result = 31 * result + (getFromId() != null ? getFromId().hashCode() : 0);
        result = 31 * result + (getToId() != null ? getToId().hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (getDirection() != null ? getDirection().hashCode() : 0);
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getRes_status() != null ? getRes_status().hashCode() : 0);
        result = 31 * result + (getSpecific_status() != null ? getSpecific_status().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getChat_type() != null ? getChat_type().hashCode() : 0);
        result = 31 * result + (getRes_local() != null ? getRes_local().hashCode() : 0);
        result = 31 * result + (getRes_thumb_local() != null ? getRes_thumb_local().hashCode() : 0);
        result = 31 * result + (getRes_original_local() != null ? getRes_original_local().hashCode() : 0);
        result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
        result = 31 * result + (getRoster() != null ? getRoster().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (getRes() != null ? getRes().hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + isAt;
        result = 31 * result + (getUuid() != null ? getUuid().hashCode() : 0);
        result = 31 * result + getComVersion();
        // Folds the high and low 32 bits of the long together, the same way Long.hashCode does.
        result = 31 * result + (int) (getBigGroupVersion() ^ (getBigGroupVersion() >>> 32));
        result = 31 * result + getCusContentType();
        return result;
    }
}
