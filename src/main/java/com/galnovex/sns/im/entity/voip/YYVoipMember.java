package com.galnovex.sns.im.entity.voip;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.BaseEntity;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.NETMeetingMemberItem;

/**
 * Voip member row: the column constants are both ContentValues keys and cursor column names, so
 * renaming one breaks reading rows already stored.
 */
public class YYVoipMember extends BaseEntity implements BaseColumns,IUser {
    public static final String CHANNEL_ID       = "CHANNEL_ID";
    public static final String MEMBER_ID        = "MEMBER_ID";
    public static final String USER_ID          = "USER_ID";
    public static final String RTCID            = "RTCID";
    public static final String CONFERENCETYPE   = "CONFERENCETYPE";
    public static final String CONFERENCMODE    = "CONFERENCMODE";
    public static final String NAME             = "NAME";
    public static final String ROLE             = "ROLE";
    public static final String KEY              = "KEY";
    public static final String MUZZLED          = "MUZZLED";
    public static final String MUTEAUDIO        = "MUTEAUDIO";
    public static final String MUTEVIDEO        = "MUTEVIDEO";
    public static final String LOCK             = "LOCK";
    public static final String ALLMUTE          = "ALLMUTE";
    public static final String TOPIC            = "TOPIC";
    public static final String CREATE_TIME      = "CREATE_TIME";
    public static final String STATE            = "STATE";

    private String channelId;
    private String memberId;
    private String userId;
    private int rtcId;
    private NETMeetingMemberItem.Role role;
    private Type type;
    private Mode mode;
    private String name;
    private String key;
    private YYUser user;
    private boolean isMuzzled;
    private boolean isMuteAudio;
    private boolean isMuteVideo;
    private boolean isLock;
    private boolean isAllmute;
    private String topic;
    private long createTime;
    private State state;

    public enum Type {
        singleChat, groupChat, conference, live
    }

    public enum Mode {
        video, audio
    }

    public enum State {
        init, inviting, joined, timeout, busy, refuse, exit
    }

    public State getState() {
        return state;
    }

    public YYVoipMember setState(State state) {
        this.state = state;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public YYVoipMember setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getTopic() {
        return topic;
    }

    public YYVoipMember setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public Type getType() {
        return type;
    }

    public YYVoipMember setType(Type type) {
        this.type = type;
        return this;
    }

    public YYVoipMember setMode(Mode mode){
        this.mode = mode;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isLock() {
        return isLock;
    }

    public YYVoipMember setIsLock(boolean isLock) {
        this.isLock = isLock;
        return this;
    }

    public boolean isAllmute() {
        return isAllmute;
    }

    public YYVoipMember setIsAllmute(boolean isAllmute) {
        this.isAllmute = isAllmute;
        return this;
    }

    public boolean isMuzzled() {
        return isMuzzled;
    }

    public YYVoipMember setIsMuzzled(boolean isMuzzled) {
        this.isMuzzled = isMuzzled;
        return this;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public YYVoipMember setIsMuteAudio(boolean isMuteAudio) {
        this.isMuteAudio = isMuteAudio;
        return this;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    public YYVoipMember setIsMuteVideo(boolean isMuteVideo) {
        this.isMuteVideo = isMuteVideo;
        return this;
    }


    public YYUser getUser() {
        return user;
    }

    public YYVoipMember setUser(YYUser user) {
        this.user = user;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public YYVoipMember setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public YYVoipMember setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String getName() {
        // A stored name wins; otherwise the linked user's name; otherwise "" rather than null.
        if(!TextUtils.isEmpty(name)){
            return name;
        }
        if(user != null) {
            return user.getName();
        }
        return "";
    }

    @Override
    public String getId() {
        // The IUser id is the member id, not userId, which holds the local session user.
        return getMemberId();
    }

    @Override
    public String getIcon() {
        return getUser()==null ? "" : getUser().getIcon();
    }

    public YYVoipMember setName(String name) {
        this.name = name;
        return this;
    }

    public int getRtcId(){
        return rtcId;
    }

    public YYVoipMember setRtcId(int rtcId){
        this.rtcId = rtcId;
        return this;
    }

    public String getMemberId(){
        return memberId;
    }

    public YYVoipMember setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    private NETMeetingMemberItem.Role getRole() {
        return role;
    }

    public boolean isModerator() {
        // Throws NullPointerException if no role was ever set; call setModerator before asking.
        return getRole().equals(NETMeetingMemberItem.Role.moderator) ? true : false;
    }
    public boolean isParticipans() {
        return getRole().equals(NETMeetingMemberItem.Role.participans) ? true : false;
    }

    /**
     * Role has two states here: false means participans, never null afterwards.
     */
    public YYVoipMember setModerator(boolean isModerator) {
        if (isModerator) {
            setRole(NETMeetingMemberItem.Role.moderator);
        } else {
            setRole(NETMeetingMemberItem.Role.participans);
        }
        return this;
    }

    private YYVoipMember setRole(NETMeetingMemberItem.Role role) {
        this.role = role;
        return this;
    }

    public YYVoipMember() {
        // userId defaults to the current session user, not to the member being described.
        this.userId = YYIMSessionManager.getInstance().getUserId();
    }

    public YYVoipMember(YYVoipMember member) {
        // Copies the other member's fields but takes userId from the current session. The user
        // lookup uses getMemberId() on this object after setMemberId has run, so the chain order
        // matters. It is looked up again rather than shared.
        this.setModerator(member.isModerator())
                .setMemberId(member.getMemberId())
                .setRtcId(member.getRtcId())
                .setName(member.getName())
                .setType(member.getType())
                .setMode(member.getMode())
                .setChannelId(member.getChannelId())
                .setKey(member.getKey())
                .setUserId(YYIMSessionManager.getInstance().getUserId())
                .setUser(YYIMChatManager.getInstance().queryUser(getMemberId()))
                .setIsMuzzled(member.isMuzzled())
                .setIsMuteAudio(member.isMuteAudio())
                .setIsMuteVideo(member.isMuteVideo())
                .setIsLock(member.isLock())
                .setIsAllmute(member.isAllmute())
                .setTopic(member.getTopic())
                .setCreateTime(member.getCreateTime())
                .setState(member.getState());
    }

    public YYVoipMember(Cursor cursor) {
        // Ids are stored in full form and stripped back to bare ids on read, mirroring
        // toContentValue.
        this.channelId       = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHANNEL_ID));
        this.memberId        = JUMPHelper.getBareId(YMDbUtil.getString(cursor, MEMBER_ID));
        this.userId          = JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID));
        this.rtcId           = YMDbUtil.getInt(cursor, RTCID);
        // valueOf throws IllegalArgumentException on an unknown name and NullPointerException on a
        // null column, so the role, type, mode and state columns must hold exact enum names.
        this.role            = NETMeetingMemberItem.Role.valueOf(YMDbUtil.getString(cursor, ROLE));
        this.type            = Type.valueOf(YMDbUtil.getString(cursor,CONFERENCETYPE));
        this.mode            = Mode.valueOf(YMDbUtil.getString(cursor,CONFERENCMODE));
        this.name            = YMDbUtil.getString(cursor,NAME);
        this.key             = YMDbUtil.getString(cursor,KEY);
        // The user is looked up by member id, not read from the row, so it reflects the current
        // user cache.
        this.user            = YYIMChatManager.getInstance().queryUser(getMemberId());
        // Flags are stored as the text "true"/"false"; anything else, including null, reads as
        // false.
        this.isMuzzled       = Boolean.parseBoolean(YMDbUtil.getString(cursor, MUZZLED));
        this.isMuteAudio     = Boolean.parseBoolean(YMDbUtil.getString(cursor, MUTEAUDIO));
        this.isMuteVideo     = Boolean.parseBoolean(YMDbUtil.getString(cursor, MUTEVIDEO));
        this.isLock          = Boolean.parseBoolean(YMDbUtil.getString(cursor, LOCK));
        this.isAllmute       = Boolean.parseBoolean(YMDbUtil.getString(cursor, ALLMUTE));
        this.topic           = YMDbUtil.getString(cursor,TOPIC);
        this.createTime      = YMDbUtil.getLong(cursor,CREATE_TIME);
        this.state           = State.valueOf(YMDbUtil.getString(cursor, STATE));
    }

    public YYVoipMember setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Writing needs role, type, mode and state all non-null, or toString throws. Boolean flags are
     * written as strings so the cursor constructor can parse them back.
     */
    public ContentValues toContentValue() {
        ContentValues values = new ContentValues();
        values.put(CHANNEL_ID,      JUMPHelper.getFullId(getChannelId()));
        values.put(MEMBER_ID,       JUMPHelper.getFullId(getMemberId()));
        values.put(USER_ID,         JUMPHelper.getFullId(getUserId()));
        values.put(RTCID,           getRtcId());
        values.put(CONFERENCETYPE,  getType().toString());
        values.put(CONFERENCMODE,   getMode().toString());
        // Stores getName(), so a fallback user name or "" is persisted in place of a null name.
        values.put(NAME,            getName());
        values.put(ROLE,            getRole().toString());
        values.put(KEY,             getKey());
        values.put(MUZZLED,         String.valueOf(isMuzzled()));
        values.put(MUTEAUDIO,       String.valueOf(isMuteAudio()));
        values.put(MUTEVIDEO,       String.valueOf(isMuteVideo()));
        values.put(LOCK,            String.valueOf(isLock()));
        values.put(ALLMUTE,         String.valueOf(isAllmute()));
        values.put(TOPIC,           getTopic());
        values.put(CREATE_TIME,     getCreateTime());
        values.put(STATE,           getState().toString());
        return values;
    }

    @Override
    public String toString() {
        return "YYVoipMember{" +
                "channelId='" + channelId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", userId='" + userId + '\'' +
                ", rtcId=" + rtcId +
                ", role=" + role +
                ", type=" + type +
                ", mode=" + mode +
                ", name='" + name + '\'' +
                ", key='" + key + '\'' +
                ", user=" + user +
                ", isMuzzled=" + isMuzzled +
                ", isMuteAudio=" + isMuteAudio +
                ", isMuteVideo=" + isMuteVideo +
                ", isLock=" + isLock +
                ", isAllmute=" + isAllmute +
                ", topic='" + topic + '\'' +
                ", createTime=" + createTime +
                ", state=" + state +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Check for instance of YYVoipMember too
        if (!(o instanceof YYVoipMember))
            return false;
        // Check base equality
        if (!super.equals(o))
            return false;

        YYVoipMember that = (YYVoipMember) o;
        // getName() is compared, so a member with no own name can equal one whose stored name
        // matches the user's name.
        return  getRtcId() == that.getRtcId() &&
                isMuzzled() == that.isMuzzled() &&
                isMuteAudio() == that.isMuteAudio() &&
                isMuteVideo() == that.isMuteVideo() &&
                isLock() == that.isLock() &&
                isAllmute() == that.isAllmute() &&
                getCreateTime() == that.getCreateTime() &&
                (getChannelId() != null ? getChannelId().equals(that.getChannelId()) : that.getChannelId() == null) &&
                (getMemberId() != null ? getMemberId().equals(that.getMemberId()) : that.getMemberId() == null) &&
                (getUserId() != null ? getUserId().equals(that.getUserId()) : that.getUserId() == null) &&
                getRole() == that.getRole() &&
                getType() == that.getType() &&
                getMode() == that.getMode() &&
                (getName() != null ? getName().equals(that.getName()) : that.getName() == null) &&
                (getKey() != null ? getKey().equals(that.getKey()) : that.getKey() == null) &&
                (getUser() != null ? getUser().equals(that.getUser()) : that.getUser() == null) &&
                (getTopic() != null ? getTopic().equals(that.getTopic()) : that.getTopic() == null) &&
                getState() == that.getState();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal members hash alike. The long createTime
        // is folded as high ^ low 32 bits.
        int result = super.hashCode();
        result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
        result = 31 * result + (getMemberId() != null ? getMemberId().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + getRtcId();
        result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getKey() != null ? getKey().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (isMuzzled() ? 1 : 0);
        result = 31 * result + (isMuteAudio() ? 1 : 0);
        result = 31 * result + (isMuteVideo() ? 1 : 0);
        result = 31 * result + (isLock() ? 1 : 0);
        result = 31 * result + (isAllmute() ? 1 : 0);
        result = 31 * result + (getTopic() != null ? getTopic().hashCode() : 0);
        result = 31 * result + (int) (getCreateTime() ^ (getCreateTime() >>> 32));
        result = 31 * result + (getState() != null ? getState().hashCode() : 0);
        return result;
    }
}
