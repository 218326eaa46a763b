package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IGroupUser;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.ChatGroupDBTable;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupList;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.PinYinUtil;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MUCItem;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.jump.util.StringUtils;

/**
 * Chat group entity; ids are kept bare in memory and stored full, and the name is exposed through
 * the group-avatar interface.
 */
public class YYChatGroup extends BaseEntity implements BaseColumns, IGroupUser {

    @Deprecated
    public final static String TAG1 = "tag1";
    @Deprecated
    public final static String TAG2 = "tag2";
    @Deprecated
    public final static String TAG3 = "tag3";
    @Deprecated
    public final static String TAG4 = "tag4";
    @Deprecated
    public final static String TAG5 = "tag5";


    public final static String USER_ID = "jid";
    public final static String CHAT_GROUP_ID = "chat_group_id";
    public final static String CHAT_GROUP_NAME = "chat_group_name";
    public final static String CHATGROUP_TAG = "chatgroup_tag";
    public final static String CHAT_GROUP_TYPE = "chat_group_type";
    public final static String MEMBER_COUNT = "MEMBER_COUNT";
    public final static String IS_SUPPER_CHATGROUP = "IS_SUPPER_CHATGROUP";
    public static final String AVATAR = "AVATAR";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String GROUP_NAME_PINYIN = "GROUP_NAME_PINYIN";
    //群组未加入
    public static final int STATE_UNJOIN = 0;
    //群组已加入
    public static final int STATE_JOIN = 1;
    //普通群组
    public static final int COMMON_TYPE = 0;
    //收藏群组
    public static final int COLLECT_TYPE = 1;

    //显示群组默认头像数量
    public static final int MAX_ICON_NUM = 5;

    private static final long serialVersionUID = 7864669787778762191L;

    private String userId;
    private String chatGroupId;
    private String chatGroupName;
    private int type;
    private List<String> tags;
    private int state;
    private int memberCount;
    private boolean isSupperChatGroup;
    private String avatar;
    private String description;
    private String groupNamePinyin;

    /**
     * Only the owning user is set; the group id and the other fields stay unset.
     */
    public YYChatGroup() {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
    }

    public YYChatGroup(Cursor cursor) {
        super();
        this.userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID));
        this.chatGroupId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
        this.chatGroupName = YMDbUtil.getString(cursor, CHAT_GROUP_NAME);
        this.type = YMDbUtil.getInt(cursor, CHAT_GROUP_TYPE);
        // Rows read from the local table are treated as joined groups.
        this.setState(STATE_JOIN);
        this.memberCount = YMDbUtil.getInt(cursor, MEMBER_COUNT);
        // Stored as the ordinal of SupperGroupType, so reordering that enum changes how existing
        // rows are read.
        this.isSupperChatGroup = (YMDbUtil.getInt(cursor, IS_SUPPER_CHATGROUP) == SupperGroupType.supper.ordinal());
        this.avatar = YMDbUtil.getString(cursor, AVATAR);
        this.description = YMDbUtil.getString(cursor, DESCRIPTION);
        this.groupNamePinyin = YMDbUtil.getString(cursor, GROUP_NAME_PINYIN);
    }

    public YYChatGroup(MUCDetailInfoResultPacket packet) {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.chatGroupId = JUMPHelper.getBareId(packet.getFrom());
        this.chatGroupName = packet.getNaturalLanguageName();
        // The type comes from the local collected state, not from the packet.
        this.setType(YYIMChatManager.getInstance().isCollectedChatGroup(chatGroupId) ? COLLECT_TYPE : COMMON_TYPE);
        this.setState(STATE_JOIN);
        this.isSupperChatGroup = packet.isSuperLarge();
        this.memberCount = packet.getNumberOfMembers();
        if (packet.getTag() != null) {
            this.tags = Arrays.asList(packet.getTag());
        }

        // The pinyin is taken from getName, which maps a null name to "", so an empty name gives
        // empty pinyin.
        this.groupNamePinyin = TextUtils.isEmpty(this.getName()) ? "" : PinYinUtil.getSelling(this.getName());
    }

    public String getGroupNamePinyin() {
        return groupNamePinyin;
    }

    public void setGroupNamePinyin(String groupNamePinyin) {
        this.groupNamePinyin = groupNamePinyin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Given an empty name, builds one from up to MAX_ICON_NUM member names joined with "、",
     * skipping the current user, and falls back to "群组" when none are found.
     */
    public static String buildDefaultGroupName(String groupName, String chatGroupId) {
        if (TextUtils.isEmpty(groupName)) {
            int i = 0;
            StringBuilder sb = new StringBuilder();
            boolean isSaveName = true;
            YYChatGroupMemberList members = YYIMChatManager.getInstance().getChatGroupMemberByid(chatGroupId, MAX_ICON_NUM);
            if (members != null && members.getUsers() != null) {
                for (Object item : members.getUsers()) {
                    YYChatGroupMember member = (YYChatGroupMember) item;
                    // Keeps the list to MAX_ICON_NUM names; with 5, the sixth name that counts
                    // stops the loop.
                    if (i > MAX_ICON_NUM - 1) {
                        break;
                    }
                    if (member.getId().equals(YYIMSessionManager.getInstance().getUserId()))
                        continue;
                    YYUser yyUser = YYIMChatManager.getInstance().queryUser(member.getId());
                    // A member with no name of its own marks the built name as provisional, so it
                    // is shown but not stored.
                    if (TextUtils.isEmpty(yyUser.getOnlyName())) {
                        isSaveName = false;
                    }
                    if (i == 0)
                        sb.append(yyUser.getName());
                    else
                        sb.append("、").append(yyUser.getName());
                    i++;
                }
            }
            if (TextUtils.isEmpty(sb.toString())) {
                isSaveName = false;
            }
            groupName = TextUtils.isEmpty(sb.toString()) ? "群组" : sb.toString();
            if (isSaveName) {
                ContentValues values = new ContentValues();
                values.put(CHAT_GROUP_NAME, groupName);
                values.put(GROUP_NAME_PINYIN, TextUtils.isEmpty(groupName) ? "" : PinYinUtil.getSelling(groupName));
                // The update only fills rows whose name is still null or empty, so a real name set
                // meanwhile is not overwritten.
                YYIMDBHandler.getInstance().update(ChatGroupDBTable.CONTENT_URI, values, CHAT_GROUP_ID + " =? and (" + CHAT_GROUP_NAME + " is null or " + CHAT_GROUP_NAME + " =\"\")", new String[]{JUMPHelper.getFullId(chatGroupId)});
            }
        }
        return groupName;
    }

    public YYChatGroup(MUCItem hostedRoom) {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.chatGroupName = hostedRoom.getName();
        this.chatGroupId = JUMPHelper.getBareId(hostedRoom.getJid());
        this.setType(hostedRoom.getCollected());
        // The group counts as joined only when it is already known locally.
        this.setState(YYIMChatManager.getInstance().getChatGroupById(chatGroupId) == null ? STATE_UNJOIN : STATE_JOIN);
        this.isSupperChatGroup = hostedRoom.isSuperLarge();
        this.memberCount = hostedRoom.getNumberOfMembers();
        this.groupNamePinyin = TextUtils.isEmpty(this.getName()) ? "" : PinYinUtil.getSelling(this.getName());

        if (hostedRoom.getTag() != null) {
            this.tags = Arrays.asList(hostedRoom.getTag());
        }
    }

    public YYChatGroup(YYChatGroupList.RoomItemsBean hostedRoom) {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.chatGroupName = hostedRoom.getName();
        this.chatGroupId = JUMPHelper.getBareId(hostedRoom.getJid());
        this.setType(hostedRoom.getCollected());
        this.setState(YYIMChatManager.getInstance().getChatGroupById(chatGroupId) == null ? STATE_UNJOIN : STATE_JOIN);
        this.isSupperChatGroup = hostedRoom.isSuperLarge();
        this.memberCount = hostedRoom.getNumberOfMembers();
        this.groupNamePinyin = TextUtils.isEmpty(this.getName()) ? "" : PinYinUtil.getSelling(this.getName());
    }

    /**
     * 通过jsonobject解析
     *
     * @param jsonObject
     */
    public YYChatGroup(JSONObject jsonObject) {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.chatGroupName = jsonObject.optString("name");
        this.chatGroupId = JUMPHelper.getBareId(jsonObject.optString("jid"));
        this.setType(jsonObject.optInt("collected"));
        this.setState(YYIMChatManager.getInstance().getChatGroupById(chatGroupId) == null ? STATE_UNJOIN : STATE_JOIN);
        this.isSupperChatGroup = jsonObject.optBoolean("superLarge");
        this.memberCount = jsonObject.optInt("numberOfMembers");
        this.groupNamePinyin = TextUtils.isEmpty(this.getName()) ? "" : PinYinUtil.getSelling(this.getName());
    }

    /**
     * The id is cut to its bare name; the group is taken as joined with zero members and not
     * super-large.
     */
    public YYChatGroup(String chatGroupId, String chatGroupName) {
        super();
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.chatGroupName = chatGroupName;
        // This parses with StringUtils rather than JUMPHelper, unlike the other constructors.
        this.chatGroupId = StringUtils.parseBareName(chatGroupId);
        this.setType(YYIMChatManager.getInstance().isCollectedChatGroup(this.chatGroupId) ? COLLECT_TYPE : COMMON_TYPE);
        this.setState(STATE_JOIN);
        this.isSupperChatGroup = false;
        this.memberCount = 0;
        this.groupNamePinyin = TextUtils.isEmpty(this.getName()) ? "" : PinYinUtil.getSelling(this.getName());
    }

    /**
     * Delivers the name to the callback on the main thread; an empty name is first built off the
     * main thread because building reads members and users and may write the database.
     */
    public static void dynamicLoadName(final String name, final String chatGroupId, final YYIMCallBack<String> whoCallBack) {
        if (TextUtils.isEmpty(name)) {
            // Already on a worker thread, so the work runs here directly.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                saveAndProceeName(name, chatGroupId, whoCallBack);
            } else {
                CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveAndProceeName(name, chatGroupId, whoCallBack);
                    }
                });
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper())
                whoCallBack.onSuccess(name);
            else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        whoCallBack.onSuccess(name);
                    }
                });
            }
        }
    }

    /**
     * Builds the name on the calling thread, then posts the result to the main thread.
     */
    private static void saveAndProceeName(final String name, final String chatGroupId, final YYIMCallBack<String> whoCallBack) {
        final String groupName = buildDefaultGroupName(name, chatGroupId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                whoCallBack.onSuccess(groupName);
            }
        });
    }


    public boolean isSupperChatGroup() {
        return isSupperChatGroup;
    }

    public void setIsSupperChatGroup(boolean isSupperChatGroup) {
        this.isSupperChatGroup = isSupperChatGroup;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public List<String> getTags() {
        // A null list is returned as a new empty list, so additions to it are not kept.
        return tags == null ? new ArrayList<String>() : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getUserId() {
        return userId;
    }


    /**
     * This sets the owning user id, not the group id that getId returns.
     */
    public void setId(String id) {
        this.userId = id;
    }


    public String getChatGroupName() {
        // A null name reads as "", so callers and equals never see null here.
        return TextUtils.isEmpty(chatGroupName) ? "" : chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    /**
     * Stored as full ids; tags and state are not written, and the cursor constructor sets state to
     * joined.
     */
    public ContentValues toContentValue() {
        ContentValues value = new ContentValues();
        value.put(USER_ID, JUMPHelper.getFullId(this.getUserId()));
        value.put(CHAT_GROUP_ID, JUMPHelper.getFullId(this.chatGroupId));
        value.put(CHAT_GROUP_NAME, this.chatGroupName);
        value.put(CHAT_GROUP_TYPE, this.getType());
        value.put(IS_SUPPER_CHATGROUP, this.isSupperChatGroup() ? SupperGroupType.supper.ordinal() : SupperGroupType.common.ordinal());
        value.put(MEMBER_COUNT, this.getMemberCount());
        value.put(AVATAR, this.getAvatar());
        value.put(DESCRIPTION, this.getDescription());
        value.put(GROUP_NAME_PINYIN, this.getGroupNamePinyin());
        return value;
    }

    @Override
    public String getName() {
        return getChatGroupName();
    }

    @Override
    public String getId() {
        return getChatGroupId();
    }

    @Override
    public String getIcon() {
        return getAvatar();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getSize() {
        return memberCount;
    }

    /**
     * Loads at most MAX_ICON_NUM members from the manager on each call.
     */
    @Override
    public List<IUser> getUsers() {
        YYChatGroupMemberList yyChatGroupMemberList = YYIMChatManager.getInstance().getChatGroupMemberByid(this.getChatGroupId(), MAX_ICON_NUM);
        return yyChatGroupMemberList.getUsers();
    }

    public boolean isJoined() {
        return state == STATE_JOIN;
    }

    @Override
    public String toString() {
        return "YYChatGroup{" +
                "userId='" + userId + '\'' +
                ", chatGroupName='" + chatGroupName + '\'' +
                ", chatGroupId='" + chatGroupId + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", memberCount=" + memberCount +
                ", isSupperChatGroup=" + isSupperChatGroup +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof YYChatGroup))
            return false;
        if (!super.equals(o)) {
            return false;
        }

        YYChatGroup that = (YYChatGroup) o;

        if (getState() != that.getState())
            return false;
        if (getType() != that.getType())
            return false;
        if (getMemberCount() != that.getMemberCount())
            return false;
        if (isSupperChatGroup() != that.isSupperChatGroup())
            return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null)
            return false;
        // This compares getChatGroupName, so a null name and an empty name are equal.
        if (getChatGroupName() != null ? !getChatGroupName().equals(that.getChatGroupName()) : that.getChatGroupName() != null)
            return false;
        return !(getChatGroupId() != null ? !getChatGroupId().equals(that.getChatGroupId()) : that.getChatGroupId() != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getChatGroupName() != null ? getChatGroupName().hashCode() : 0);
        result = 31 * result + (getChatGroupId() != null ? getChatGroupId().hashCode() : 0);
        result = 31 * result + getState();
        result = 31 * result + getType();
        result = 31 * result + getMemberCount();
        result = 31 * result + (isSupperChatGroup() ? 1 : 0);
        return result;
    }

    /**
     * The ordinals are stored in the database: common is 0 and super is 1.
     */
    public enum SupperGroupType {
        common,
        supper,
    }
}
