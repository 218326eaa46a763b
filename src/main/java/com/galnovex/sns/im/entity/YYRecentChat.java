package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

import java.io.Serializable;

/**
 * One row of the recent-chat list. Ids are held bare in memory, except anonymous ids, which are
 * kept as they are, and toContentValues writes them back in the form the cursor constructor reads.
 */
public class YYRecentChat implements Serializable {

    public static final String ISAT = "ISAT";
    public static final String IS_NODISTUB = "is_nodistub";
    public static final String IS_TOP = "is_top";
    public static final String NEWMSG_COUNT = "newmsg_count";
    public static final String TAG1 = "tag1";
    public static final String TAG2 = "tag2";
    public static final String TAG3 = "tag3";
    public static final String TAG4 = "tag4";
    public static final String TAG5 = "tag5";
    private static final long serialVersionUID = -945173323062662423L;
    private String toId;

    private String fromId;

    private String userId;

    private Integer direction;

    private String message;

    private Integer status;

    private Integer type;

    private String chat_type;

    private Long date;

    private Integer newmsg_count;

    private YYRoster roster;

    private YYUser user;

    private int specificState;

    private int atCount;

    private int isTop;

    private int isNoDisTub;

    private String pid;

    private int cusContentType;

    private String qzid;

    private String gid;

    //群聊信息单独保存
    private String jGroupfromId;
    private String jGroupfromType;

    private YYChatGroup yyChatGroup;

    private String accountAppId;

    private String accountNoticeType;

    private YYPubAccount yyPubAccount;

    private String group;

    private long sessionVersion;

    /**
     * Transient, so it is dropped by serialization and re-parsed lazily on the next getChatContent
     * call.
     */
    private transient YYMessageContent content;

    public long getSessionVersion() {
        return sessionVersion;
    }

    public void setSessionVersion(long sessionVersion) {
        this.sessionVersion = sessionVersion;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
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

    /**
     * Reads a recent-chat row. When isQueryUser is false, the user, chat group and public-account
     * objects are left null, which saves the extra construction work and the background user
     * loads.
     */
    public YYRecentChat(Cursor c, boolean isQueryUser) {
        direction = YMDbUtil.getInt(c, "direction");
        // A direction of 1 means the local user sent the last message. In that case the local user
        // is the sender and group_chat_id is the recipient, and any other direction swaps the two.
        if (direction == 1) {
            // In an anonymous session the local id comes from the session rather than from the
            // row, because the row only holds a fixed anonymous marker.
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                fromId = YYIMSessionManager.getInstance().getUserId();
            } else
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(c, "self_id"));
            // Anonymous ids are kept unchanged. Every other id is reduced to its bare form.
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(c, "group_chat_id")))
                toId = YMDbUtil.getString(c, "group_chat_id");
            else
                toId = JUMPHelper.getBareId(YMDbUtil.getString(c, "group_chat_id"));
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                toId = YYIMSessionManager.getInstance().getUserId();
            } else
                toId = JUMPHelper.getBareId(YMDbUtil.getString(c, "self_id"));
            if (JUMPHelper.isAnonymousId(YMDbUtil.getString(c, "group_chat_id")))
                fromId = YMDbUtil.getString(c, "group_chat_id");
            else
                fromId = JUMPHelper.getBareId(YMDbUtil.getString(c, "group_chat_id"));
        }
        // The opposite party is kept under userId and exposed through getOppoId and setOppoId.
        if (JUMPHelper.isAnonymousId(YMDbUtil.getString(c, "opposite_id")))
            userId = YMDbUtil.getString(c, "opposite_id");
        else
            userId = JUMPHelper.getBareId(YMDbUtil.getString(c, "opposite_id"));
        message = YMDbUtil.getString(c, "message");
        status = YMDbUtil.getInt(c, "status");
        type = YMDbUtil.getInt(c, "type");
        chat_type = YMDbUtil.getString(c, "chat_type");
        date = YMDbUtil.getLong(c, "date");
        newmsg_count = YMDbUtil.getInt(c, NEWMSG_COUNT);
        specificState = YMDbUtil.getInt(c, "specific_status");
        atCount = YMDbUtil.getInt(c, ISAT);
        isTop = YMDbUtil.getInt(c, IS_TOP);
        isNoDisTub = YMDbUtil.getInt(c, IS_NODISTUB);

        // chat_type must be non-null whenever isQueryUser is true, because equals is called on it
        // directly.
        if (isQueryUser && (chat_type.equals("chat") || chat_type.equals("groupchat"))) {
            this.user = new YYUser(c);
            // If the joined user columns are empty, the row has no cached profile. The id is
            // filled in from the row so the user can still be displayed, and a load is started in
            // the background.
            if (TextUtils.isEmpty(user.getId())) {
                this.user.setUserId(userId);
                // 人员信息异步查询
                YYIMChatManager.getInstance().loadUser(userId);
            } else if (user != null && !JUMPHelper.isDateInOneDay(user.getDate())) {
                // 本地日期不在一天内，从服务器刷新数据
                YYIMChatManager.getInstance().loadUser(userId);
            }
            // Group chats additionally carry group details. When the joined group columns are
            // empty, the group id falls back to group_chat_id.
            if (chat_type.equals("groupchat")) {
                yyChatGroup = new YYChatGroup(c);
                if (TextUtils.isEmpty(yyChatGroup.getId()))
                    yyChatGroup.setChatGroupId(YMDbUtil.getString(c, "group_chat_id"));
            }

        } else if (isQueryUser && chat_type.equals("pubaccountchat")) {
            // Public-account chats build the account from the same row, and its id falls back to
            // group_chat_id when the joined columns are empty.
            yyPubAccount = new YYPubAccount(c);
            if (TextUtils.isEmpty(yyPubAccount.getId()))
                yyPubAccount.setAccountId(YMDbUtil.getString(c, "group_chat_id"));
        }
        pid = YMDbUtil.getString(c, "pid");
        cusContentType = YMDbUtil.getInt(c, "CUSTOM_CONTENT_TYPE");
        qzid = YMDbUtil.getString(c, "qzid");
        gid = YMDbUtil.getString(c, "gid");
        jGroupfromId = YMDbUtil.getString(c, "jgroup_fromid");
        jGroupfromType = YMDbUtil.getString(c, "jgroup_fromtype");
        accountAppId = YMDbUtil.getString(c, "account_app_id");
        accountNoticeType = YMDbUtil.getString(c, "account_notice_type");
        group = YMDbUtil.getString(c, "agroup");
        sessionVersion = YMDbUtil.getLong(c, "SESSION_VERSION");
    }

    /**
     * Same as the two-argument constructor with isQueryUser set to true, so user and group details
     * are also loaded.
     */
    public YYRecentChat(Cursor c) {
        this(c, true);
    }

    public int getCusContentType() {
        return cusContentType;
    }

    public void setCusContentType(int cusContentType) {
        this.cusContentType = cusContentType;
    }

    /**
     * The flag is on only when the stored value equals YYChatExtra.SETTING_ON. Any other value
     * reads as off.
     */
    public boolean isNodisTub() {
        return this.isNoDisTub == YYChatExtra.SETTING_ON;
    }

    public boolean isTop() {
        return this.isTop == YYChatExtra.SETTING_ON;
    }

    public void setTop(int isTop) {
        this.isTop = isTop;
    }

    public void setIsNoDisTub(int isNoDisTub) {
        this.isNoDisTub = isNoDisTub;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public int getAtCount() {
        return this.atCount;
    }

    public int getSpecificState() {
        return specificState;
    }

    public void setSpecificState(int specificState) {
        this.specificState = specificState;
    }

    /**
     * Parsed once on the first call from the message and type, then cached. Later calls return the
     * cached object even if the message or type has changed.
     */
    public YYMessageContent getChatContent() {
        if (content == null) {
            content = YYMessageContent.parseMessage(getMessage(), getType());
        }
        return content;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getOppoId() {
        return userId;
    }

    public void setOppoId(String oppoId) {
        this.userId = oppoId;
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

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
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

    public Integer getNewmsg_count() {
        return newmsg_count;
    }

    public void setNewmsg_count(Integer newmsg_count) {
        this.newmsg_count = newmsg_count;
    }

    /**
     * Mirror of the cursor constructor. The direction must be set, because it is unboxed here and
     * a null value throws. A direction of 1 writes fromId as self_id, and any other value writes
     * toId.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (getDirection() == 1) {
            // In an anonymous session a fixed anonymous marker is stored as self_id in place of a
            // real id.
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put("self_id", "anonymousUserId/ANONYMOUS");
            } else
                values.put("self_id", JUMPHelper.getFullId(getFromId()));
            // Anonymous ids are stored unchanged, and all other ids are written in full form,
            // which the constructor strips back to bare.
            if (JUMPHelper.isAnonymousId(getToId()))
                values.put("group_chat_id", getToId());
            else
                values.put("group_chat_id", JUMPHelper.getFullId(getToId()));
        } else {
            if (YYIMSessionManager.getInstance().isAnonymous()) {
                values.put("self_id", "anonymousUserId/ANONYMOUS");
            } else
                values.put("self_id", JUMPHelper.getFullId(getToId()));
            if (JUMPHelper.isAnonymousId(getFromId()))
                values.put("group_chat_id", getFromId());
            else
                values.put("group_chat_id", JUMPHelper.getFullId(getFromId()));
        }
        if (JUMPHelper.isAnonymousId(getOppoId()))
            values.put("opposite_id", getOppoId());
        else
            values.put("opposite_id", JUMPHelper.getFullId(getOppoId()));
        // Group, the user and group objects, and the public account are not written here, so the
        // caller's table must supply them by other means.
        values.put("direction", getDirection());
        values.put("message", getMessage());
        values.put("status", getStatus());
        values.put("type", getType());
        values.put("chat_type", getChat_type());
        values.put("date", getDate());
        values.put("specific_status", getSpecificState());
        values.put(ISAT, getAtCount());
        values.put(IS_TOP, this.isTop);
        values.put(IS_NODISTUB, this.isNoDisTub);
        values.put(YYRecentChat.NEWMSG_COUNT, getNewmsg_count());
        values.put("pid", getPid());
        values.put("CUSTOM_CONTENT_TYPE", getCusContentType());
        values.put("qzid", getQzid());
        values.put("gid", getGid());
        values.put("jgroup_fromtype", getjGroupfromType());
        values.put("jgroup_fromid", getjGroupfromId());
        values.put("account_notice_type", getAccountNoticeType());
        values.put("account_app_id", getAccountAppId());
        values.put("SESSION_VERSION", getSessionVersion());
        return values;
    }

    @Override
    public String toString() {
        return "YYRecentChat{" +
                "toId='" + toId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", userId='" + userId + '\'' +
                ", direction=" + direction +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", chat_type='" + chat_type + '\'' +
                ", cusContentType=" + cusContentType +
                ", date=" + date +
                ", newmsg_count=" + newmsg_count +
                ", roster=" + roster +
                ", user=" + user +
                ", specificState=" + specificState +
                ", atCount=" + atCount +
                ", isTop=" + isTop +
                ", isNoDisTub=" + isNoDisTub +
                ", pid='" + pid + '\'' +
                ", content=" + content +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Content is left out of the comparison, because it is derived lazily from the message
        // and type, which are compared already.
        if (this == o)
            return true;
        else if (o instanceof YYRecentChat) {
            YYRecentChat that = (YYRecentChat) o;

            return this.getCusContentType() == that.getCusContentType() &&
                    this.getSpecificState() == that.getSpecificState() &&
                    this.getAtCount() == that.getAtCount() &&
                    this.isTop == that.isTop &&
                    this.isNoDisTub == that.isNoDisTub &&
                    (this.getToId() != null ? this.getToId().equals(that.getToId()) : that.getToId() == null) &&
                    (this.getFromId() != null ? this.getFromId().equals(that.getFromId()) : that.getFromId() == null) &&
                    (this.userId != null ? this.userId.equals(that.userId) : that.userId == null) &&
                    (this.getDirection() != null ? this.getDirection().equals(that.getDirection()) : that.getDirection() == null) &&
                    (this.getMessage() != null ? this.getMessage().equals(that.getMessage()) : that.getMessage() == null) &&
                    (this.getStatus() != null ? this.getStatus().equals(that.getStatus()) : that.getStatus() == null) &&
                    (this.getType() != null ? this.getType().equals(that.getType()) : that.getType() == null) &&
                    (this.getChat_type() != null ? this.getChat_type().equals(that.getChat_type()) : that.getChat_type() == null) &&
                    (this.getDate() != null ? this.getDate().equals(that.getDate()) : that.getDate() == null) &&
                    (this.getNewmsg_count() != null ? this.getNewmsg_count().equals(that.getNewmsg_count()) : that.getNewmsg_count() == null) &&
                    (this.getRoster() != null ? this.getRoster().equals(that.getRoster()) : that.getRoster() == null) &&
                    (this.getUser() != null ? this.getUser().equals(that.getUser()) : that.getUser() == null) &&
                    (this.getPid() != null ? this.getPid().equals(that.getPid()) : that.getPid() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = getToId() != null ? getToId().hashCode() : 0;
        result = 31 * result + (getFromId() != null ? getFromId().hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (getDirection() != null ? getDirection().hashCode() : 0);
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getChat_type() != null ? getChat_type().hashCode() : 0);
        result = 31 * result + getCusContentType();
        result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
        result = 31 * result + (getNewmsg_count() != null ? getNewmsg_count().hashCode() : 0);
        result = 31 * result + (getRoster() != null ? getRoster().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + getSpecificState();
        result = 31 * result + getAtCount();
        result = 31 * result + isTop;
        result = 31 * result + isNoDisTub;
        result = 31 * result + (getPid() != null ? getPid().hashCode() : 0);
        return result;
    }
}
