package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * Per-user settings for one group chat, stored as one row keyed by user and chat. Ids are held
 * bare in memory and stored as full ids.
 */
public class YYChatGroupExtra extends BaseEntity implements BaseColumns {
    private static final long serialVersionUID = 2285416146962621252L;
    public static final String USER_ID = "user_id";
    public static final String CHAT_ID = "chat_id";
    public static final String CHAT_TOP = "chat_top";
    public static final String CHAT_DISTURB = "chat_disturb";
    public static final String SHOW_MEMBER_NAME = "show_member_name";
    /**
     * Flag values for the three int settings: 1 means on and 0 means off. These are plain mutable
     * statics.
     */
    public static int SETTING_ON = 1;
    public static int SETTING_OFF = 0;
    private String userId;
    private String chatId;
    private int chatTop;
    private int chatDisturb;
    private int showMemberName;

    public YYChatGroupExtra() {
    }

    /**
     * Defaults for a group with no saved row: the current session user, not pinned, not muted,
     * member names shown.
     */
    public YYChatGroupExtra(String mucId) {
        this.setUserId(YYIMSessionManager.getInstance().getUserId());
        this.setChatId(mucId);
        this.setChatTop(SETTING_OFF);
        this.setChatDisturb(SETTING_OFF);
        this.setShowMemberName(SETTING_ON);
    }

    /**
     * Reads back a row written by toContentValues and strips the stored full ids back to bare ids,
     * so a round trip leaves the fields as they were.
     */
    public YYChatGroupExtra(Cursor cursor) {
        this.setUserId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID)));
        this.setChatId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_ID)));
        this.setChatTop(YMDbUtil.getInt(cursor, CHAT_TOP));
        this.setChatDisturb(YMDbUtil.getInt(cursor, CHAT_DISTURB));
        this.setShowMemberName(YMDbUtil.getInt(cursor, SHOW_MEMBER_NAME));
    }

    /**
     * Ids are widened to full ids before storage. The cursor constructor reverses this, so both
     * sides must change together.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, JUMPHelper.getFullId(getUserId()));
        cv.put(CHAT_ID, JUMPHelper.getFullId(getChatId()));
        cv.put(CHAT_DISTURB, getChatDisturb());
        cv.put(CHAT_TOP, getChatTop());
        cv.put(SHOW_MEMBER_NAME, getShowMemberName());
        return cv;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatTop() {
        return chatTop;
    }

    public void setChatTop(int chatTop) {
        this.chatTop = chatTop;
    }

    public int getChatDisturb() {
        return chatDisturb;
    }

    public void setChatDisturb(int chatDisturb) {
        this.chatDisturb = chatDisturb;
    }

    public int getShowMemberName() {
        return showMemberName;
    }

    public void setShowMemberName(int showMemberName) {
        this.showMemberName = showMemberName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("YYChatGroupExtra{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", chatId='").append(chatId).append('\'');
        sb.append(", chatTop=").append(chatTop);
        sb.append(", chatDisturb=").append(chatDisturb);
        sb.append(", showMemberName=").append(showMemberName);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Compares all five fields and also requires the base class to agree. hashCode mixes the same
     * fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYChatGroupExtra)) return false;
        if (!super.equals(o)) return false;

        YYChatGroupExtra that = (YYChatGroupExtra) o;

        if (getChatTop() != that.getChatTop()) return false;
        if (getChatDisturb() != that.getChatDisturb()) return false;
        if (getShowMemberName() != that.getShowMemberName()) return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) return false;
        return getChatId() != null ? getChatId().equals(that.getChatId()) : that.getChatId() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getChatId() != null ? getChatId().hashCode() : 0);
        result = 31 * result + getChatTop();
        result = 31 * result + getChatDisturb();
        result = 31 * result + getShowMemberName();
        return result;
    }
}
