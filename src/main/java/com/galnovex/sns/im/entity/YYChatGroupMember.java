package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupList;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;

import org.json.JSONObject;

/**
 * One member of a group chat as seen by the current user. The display name and photo come from the
 * attached YYUser, not from the raw field values.
 */
public class YYChatGroupMember extends BaseEntity implements BaseColumns, IUser {
    private static final long serialVersionUID = -5759566688707179330L;
    /**
     * The column is "id", not a member-specific name, so queries must use this constant.
     */
    public static final String MEMBER_ID = "id"; //这个用户在SQLITE中的列名是id
    public static final String MEMBER_NAME = "name";
    public static final String MEMBER_PHOTO = "photo";
    public static final String CHAT_GROUP_ID = "chat_group_id"; //与SQLITE中的列名一致
    public static final String USER_ID = "user_id";
    public static final String AFFILIATION = "affiliation";
    /**
     * Unlike the other columns, this name is upper case and must match the table exactly.
     */
    public static final String JOIN_DATE = "JOIN_DATE";
    private String memberId;

    private String chatGroupId;
    private String userId;
    private YYUser user;
    private int affiliation; // 角色值，参照枚举
    private long  joinDate;
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(int affiliation) {
        this.affiliation = affiliation;
    }

    public long getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    public boolean isOwner(){
        return affiliation == MucMemberItem.Affiliation.owner.getValue();
    }
    public void setUser(YYUser user) {
        this.user = user;
    }

    public YYUser getUser() {
        return user;
    }

    public YYChatGroupMember() {
    }

    /**
     * Builds a member from a protocol item. A missing join date is stored as 0 rather than left
     * null.
     */
    public YYChatGroupMember(MucMemberItem item, String chatGroupId) {
        this.memberId = JUMPHelper.getBareId(item.getJid());
        this.setFieldValue(MEMBER_PHOTO, item.getPhoto());
        this.setFieldValue(MEMBER_NAME, item.getName());
        this.chatGroupId = chatGroupId;
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.affiliation = item.getAffiliation().getValue();
        // getTime() would throw on null, so null is mapped to 0 here.
        if (item.getJoinDate() == null){
            this.joinDate = 0;
        } else {
            this.joinDate = item.getJoinDate().getTime();
        }
    }

    /**
     * If a key is absent, optString gives "" and optInt or optLong give 0. The join value is the
     * message version at join time, not a clock time.
     */
    public YYChatGroupMember(JSONObject jsonObject, String bareId) {
        this.memberId = JUMPHelper.getBareId(jsonObject.optString("jid"));
        this.setFieldValue(MEMBER_NAME, jsonObject.optString("name"));
        this.chatGroupId = bareId;
        this.userId = YYIMSessionManager.getInstance().getUserId();
        // Converts the int to the enum and back, so the stored affiliation is the value the enum
        // maps it to.
        this.affiliation = MucMemberItem.Affiliation.valueOf(jsonObject.optInt("affiliation")).getValue();
        this.joinDate = jsonObject.optLong("messageVersionWhenJoin");
    }

    public YYChatGroupMember(YYChatGroupList.RoomItemsBean.MembersBean item, String bareId) {
        this.memberId = JUMPHelper.getBareId(item.getJid());
        this.setFieldValue(MEMBER_NAME, item.getName());
        this.chatGroupId = bareId;
        this.userId = YYIMSessionManager.getInstance().getUserId();
        this.affiliation = MucMemberItem.Affiliation.valueOf(item.getAffiliation()).getValue();
        this.joinDate = item.getMessageVersionWhenJoin();
    }

    /**
     * The YYUser is built from the same cursor row, so the query must also carry the user columns.
     */
    public YYChatGroupMember(Cursor cursor) {
        this.memberId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, MEMBER_ID));
        this.setFieldValue(MEMBER_PHOTO, YMDbUtil.getString(cursor, MEMBER_PHOTO));
        this.setFieldValue(MEMBER_NAME, YMDbUtil.getString(cursor, MEMBER_NAME));
        this.chatGroupId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_GROUP_ID));
        this.userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID));
        this.user = new YYUser(cursor);
        // If no user data is stored, the member id is set as the user id and a user load is
        // started. If user data exists but its date is not within one day, it is reloaded.
        if (TextUtils.isEmpty(user.getId())) {
            user.setUserId(this.memberId);
            YYIMChatManager.getInstance().loadUser(this.memberId);
        } else {
            if(user != null){
                if(!JUMPHelper.isDateInOneDay(user.getDate())){
                    YYIMChatManager.getInstance().loadUser(this.memberId);
                }
            }
        }
        this.affiliation = YMDbUtil.getInt(cursor, AFFILIATION);
        this.joinDate = YMDbUtil.getLong(cursor, JOIN_DATE);
    }

    /**
     * Falls back to the attached user's id when memberId is empty. That assumes a user is
     * attached, otherwise getUser() is null.
     */
    public String getMemberId() {
        if(TextUtils.isEmpty(memberId)) {
            return getUser().getUserId();
        } else {
            return this.memberId;
        }
    }

    public void setMemberId(String userId) {
        this.memberId = userId;
    }

    public void setUserId(String messageBundle) {
        this.userId = messageBundle;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns "" instead of null when there is no user or no avatar. The MEMBER_PHOTO field value
     * is not consulted.
     */
    public String getMemebrPhoto() {
        if(getUser() != null){
            if(!TextUtils.isEmpty(getUser().getAvatar())){
                return getUser().getAvatar();
            }
        }

        return "";
    }

    public void setMemberPhoto(String memberPhoto) {
        this.setFieldValue(MEMBER_PHOTO, memberPhoto);
    }

    /**
     * Same rule as the photo: the user's name or "", never the MEMBER_NAME field value.
     */
    public String getMemberName() {
        if(getUser() != null){
            if(!TextUtils.isEmpty(getUser().getOnlyName())){
                return getUser().getOnlyName();
            }
        }

        return "";
    }

    public void setMemberName(String name) {
        this.setFieldValue(MEMBER_NAME, name);
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }


    @Override
    public String getName() {
        return getMemberName();
    }

    @Override
    public String getId() {
        return getMemberId();
    }

    @Override
    public String getIcon() {
        return getMemebrPhoto();
    }

    /**
     * Name and photo written here come from the attached user. A member with no user stores "" for
     * both.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(MEMBER_ID, JUMPHelper.getFullId(this.getMemberId()));
        cv.put(MEMBER_NAME, this.getName());
        cv.put(MEMBER_PHOTO, this.getMemebrPhoto());
        cv.put(CHAT_GROUP_ID, JUMPHelper.getFullId(this.getChatGroupId()));
        cv.put(USER_ID, JUMPHelper.getFullId(this.getUserId()));
        cv.put(AFFILIATION, this.getAffiliation());
        cv.put(JOIN_DATE, this.getJoinDate());
        return cv;
    }

    /**
     * Uses order and the attached user in equality, but not joinDate. hashCode uses the same set
     * of fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYChatGroupMember)) return false;
        if (!super.equals(o)) return false;

        YYChatGroupMember that = (YYChatGroupMember) o;

        if (getAffiliation() != that.getAffiliation()) return false;
        if (getOrder() != that.getOrder()) return false;
        if (getMemberId() != null ? !getMemberId().equals(that.getMemberId()) : that.getMemberId() != null)
            return false;
        if (getChatGroupId() != null ? !getChatGroupId().equals(that.getChatGroupId()) : that.getChatGroupId() != null)
            return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) return false;
        return getUser() != null ? getUser().equals(that.getUser()) : that.getUser() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getMemberId() != null ? getMemberId().hashCode() : 0);
        result = 31 * result + (getChatGroupId() != null ? getChatGroupId().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + getAffiliation();
        result = 31 * result + getOrder();
        return result;
    }

}
