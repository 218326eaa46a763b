package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * 类描述：好友邀请实体
 */
public class YYRosterInvite extends BaseEntity implements BaseColumns {

    private static final long serialVersionUID = -4909688353249141573L;

    public static final String USER_ID = "user_id";
    public static final String ROSTER_ID = "roster_id";
    public static final String STATE = "state";
    /**
     * The column is named "data" while the constant is DATE; stored rows use the "data" column.
     */
    public static final String DATE = "data";
    /**
     * 邀请状态
     */
    // 被邀请人同意
    public static final int STATE_ACCEPTED = 0;
    // 被邀请人拒绝
    public static final int STATE_REFUSED = 1;
    // 邀请并未应答完毕
    public static final int STATE_UNDONE = 2;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 邀请人id
     */
    private String rosterId;

    private int inviteState;

    private long date;
    /**
     * 邀请人实体
     */
    private YYUser user;

    public YYRosterInvite() {
    }

    public YYRosterInvite(Cursor cursor) {
        // Ids are stored in full form and reduced to bare form on read; the invitee's profile is
        // then looked up by the bare roster id and may be null.
        setUserId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID)));
        setRosterId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, ROSTER_ID)));
        setInviteState(YMDbUtil.getInt(cursor, STATE));
        setDate(YMDbUtil.getLong(cursor, DATE));

        setUser(YYIMChatManager.getInstance().queryUser(getRosterId()));
    }

    public void setUser(YYUser user) {
        this.user = user;
    }

    public YYUser getUser() {
        return user;
    }

    /**
     * 表示好友的邀请结构所对应的数据库操作的值映射对象
     *
     * @return ContentValues hashtable 类
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Ids are written in full form, matching the Cursor constructor, which reduces them back
        // to bare form.
        values.put(USER_ID, JUMPHelper.getFullId(getUserId()));
        values.put(ROSTER_ID, JUMPHelper.getFullId(getRosterId()));
        values.put(STATE, getInviteState());
        values.put(DATE, getDate());
        return values;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRosterId() {
        return rosterId;
    }

    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long data) {
        date = data;
    }

    @Override
    public String toString() {
        return "YYRosterInvite{" +
                "userId='" + userId + '\'' +
                ", rosterId='" + rosterId + '\'' +
                ", inviteState=" + inviteState +
                ", date=" + date +
                ", user=" + user +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Invites are equal only when the base-class fields, state, date, both ids and the user
        // all match.
        if (o instanceof YYRosterInvite && super.equals(o)) {
            YYRosterInvite that = (YYRosterInvite) o;
            return getInviteState() == that.getInviteState() &&
                    getDate() == that.getDate() &&
                    (getUserId() != null ? getUserId().equals(that.getUserId()) : that.getUserId() == null) &&
                    (getRosterId() != null ? getRosterId().equals(that.getRosterId()) : that.getRosterId() == null) &&
                    (getUser() != null ? getUser().equals(that.getUser()) : that.getUser() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getRosterId() != null ? getRosterId().hashCode() : 0);
        result = 31 * result + getInviteState();
        // Folds the 64-bit date into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (getDate() ^ (getDate() >>> 32));
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        return result;
    }
}
