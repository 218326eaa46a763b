package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * Per-user settings for one chat (pinned and do-not-disturb), stored with full ids and held in
 * memory with bare ids.
 */
public class YYChatExtra extends BaseEntity implements BaseColumns {

    public final static String USER_ID = "user_id";
    public final static String CHAT_ID = "chat_id";
    public final static String CHAT_TOP = "chat_top";
    public final static String CHAT_DISTURB = "chat_disturb";

    /**
     * These flags are mutable statics, so stored rows depend on their values at write time.
     */
    public static int SETTING_ON = 1;
    public static int SETTING_OFF = 0;

    private static final long serialVersionUID = -1152992582130816898L;

    private String userId;
    private String chatId;
    private int chatTop;
    private int chatDisturb;

    public YYChatExtra() {

    }

    /**
     * A new extra belongs to the current session user and starts with both settings off.
     */
    public YYChatExtra(String chatId) {
        this.setUserId(YYIMSessionManager.getInstance().getUserId());
        this.setChatId(chatId);
        this.setChatTop(SETTING_OFF);
        this.setChatDisturb(SETTING_OFF);
    }

    /**
     * Ids are read in full form and stripped to bare ids, mirroring toContentValues.
     */
    public YYChatExtra(Cursor cursor) {
        this.setUserId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID)));
        this.setChatId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, CHAT_ID)));
        this.setChatTop(YMDbUtil.getInt(cursor, CHAT_TOP));
        this.setChatDisturb(YMDbUtil.getInt(cursor, CHAT_DISTURB));

    }

    /**
     * Ids are turned back into full form for storage; the column set matches the cursor
     * constructor.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_ID, JUMPHelper.getFullId(this.getUserId()));
        values.put(CHAT_ID, JUMPHelper.getFullId(this.getChatId()));
        values.put(CHAT_DISTURB, this.getChatDisturb());
        values.put(CHAT_TOP, this.getChatTop());
        return values;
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

    @Override
    public String toString() {
        return "YYChatExtra{" +
                "userId='" + userId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatTop=" + chatTop +
                ", chatDisturb=" + chatDisturb +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof YYChatExtra))
            return false;
        // The base maps take part in equality, so equal settings with different extend values are
        // not equal.
        if (!super.equals(o)) {
            return false;
        }

        YYChatExtra yyChatExtra = (YYChatExtra) o;

        if (getChatTop() != yyChatExtra.getChatTop())
            return false;
        if (getChatDisturb() != yyChatExtra.getChatDisturb())
            return false;
        if (getUserId() != null ? !getUserId().equals(yyChatExtra.getUserId()) : yyChatExtra.getUserId() != null)
            return false;
        return !(getChatId() != null ? !getChatId().equals(yyChatExtra.getChatId()) : yyChatExtra.getChatId() != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getChatId() != null ? getChatId().hashCode() : 0);
        result = 31 * result + getChatTop();
        result = 31 * result + getChatDisturb();
        return result;
    }
}
