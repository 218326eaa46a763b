package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.FavoritedRosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：好友实体类
 * 功能详细描述：在联系人数据表中映射好友实体属性
 */
public class YYRoster extends BaseEntity implements BaseColumns, IUser {

    private static final long serialVersionUID = 4830176845010678957L;
    /**
     * 用户id字段
     */
    public static final String USER_ID = "user_jid";
    /**
     * 好友id字段
     */
    public static final String ROSTER_ID = "jid";
    /**
     * 别名
     */
    public static final String ALIAS = "alias";
    /**
     * 图片
     */
    public static final String PHOTO = "photo";
    /**
     * 安卓在线状态字段
     */
    public static final String ANDROID_STATE = "android_state";
    /**
     * ios在线状态字段
     */
    public static final String IOS_STATE = "ios_state";
    /**
     * Web在线状态字段
     */
    public static final String WEB_STATE = "web_state";
    /**
     * Desk在线状态字段
     */
    public static final String DESK_STATE = "desk_state";
    /**
     * 群组字段
     */
    public static final String GROUPS = "groups";
    /**
     * 会话标签字段
     */
    public static final String ROSTER_TAG = "roster_tag";
    /**
     * 记录好友的订阅关系
     */
    public static final String SUBSCRIPTION = "subscription";
    /**
     * 好友类型
     */
    public static final String TYPE = "type";
    /**
     * 类型-好友接收来自陌生人的订阅/关注请求前
     */
    public static final int RECV = 0;
    /**
     * 类型-已订阅/关注别人，等待别人确认订阅/关注中
     */
    public static final int ASK = 1;
    /**
     * 在线状态：离线
     */
    public static final int STATE_OUT_LINE = 0;
    /**
     * 在线状态：已登录
     */
    public static final int STATE_ON_LINE = 1;
    /**
     * 在线状态：隐身
     */
    public static final int STATE_HIDE = 2;
    /**
     * 在线状态：忙碌
     */
    public static final int STATE_BUSY = 3;
    /**
     * 在线状态：离开
     */
    public static final int STATE_AWAY = 4;
    /**
     * 类型-好友关系：未订阅
     */
    public static final int NONE = 0;
    /**
     * 答复好友订阅：未订阅
     */
    public static final int RECV_NONE = 0;
    /**
     * 请求好友订阅：未订阅
     */
    public static final int ASK_NONE = 0;
    /**
     * 类型-好友关系：已订阅
     */
    public static final int BOTH = 1;
    /**
     * 答复好友订阅：已订阅
     */
    public static final int RECV_SUB = 1;
    /**
     * 请求好友订阅：已订阅
     */
    public static final int ASK_SUB = 1;
    /**
     * android客戶端标识
     */
    public static final int CLIENT_ANDROID = 0;
    /**
     * ios客戶端标识
     */
    public static final int CLIENT_IOS = 1;
    /**
     * web客戶端标识
     */
    public static final int CLIENT_WEB = 2;
    /**
     * 桌面客戶端标识
     */
    public static final int CLIENT_DESK = 3;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 好友id
     */
    private String rosterId;
    /**
     * 好友基本信息实体类
     */
    private YYUser user;
    /**
     * 好友标签列表
     */
    private List<String> tags;
    /**
     * 好友订阅关系：BOTH 或 NONE
     */
    private int subscription;
    /**
     * type字段，0为被邀请，1为主动邀请
     */
    private int type;

    public YYRoster() {
    }

    public YYRoster(Cursor cursor) {
        // Ids are stored in full form by toContentValues and reduced back to bare form here, so in
        // memory userId and rosterId always hold bare ids.
        userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID));
        rosterId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, ROSTER_ID));
        setFieldValue(ALIAS, YMDbUtil.getString(cursor, ALIAS));
        setFieldValue(PHOTO, YMDbUtil.getString(cursor, PHOTO));
        setFieldValue(ANDROID_STATE, YMDbUtil.getInt(cursor, ANDROID_STATE));
        setFieldValue(IOS_STATE, YMDbUtil.getInt(cursor, IOS_STATE));
        setFieldValue(WEB_STATE, YMDbUtil.getInt(cursor, WEB_STATE));
        setFieldValue(DESK_STATE, YMDbUtil.getInt(cursor, DESK_STATE));
        setFieldValue(GROUPS, YMDbUtil.getString(cursor, GROUPS));

        subscription = YMDbUtil.getInt(cursor, SUBSCRIPTION);
        type = YMDbUtil.getInt(cursor, TYPE);

        // The user profile is looked up by the bare roster id after it is read; it may be null,
        // which getIcon, getRosterName and getRosterId all allow for.
        user = YYIMChatManager.getInstance().queryUser(rosterId);
    }

    public YYRoster(RosterItem rosterItem) {
        userId = YYIMSessionManager.getInstance().getUserId();
        rosterId = JUMPHelper.getBareId(rosterItem.getJid());
        // A null or empty name is stored as "", so getAlias returns an empty string rather than
        // null for server items.
        setFieldValue(ALIAS, TextUtils.isEmpty(rosterItem.getName()) ? "" : rosterItem.getName());
        setFieldValue(PHOTO, rosterItem.getPhoto());
        setFieldValue(ANDROID_STATE, STATE_OUT_LINE);// 默认为离线
        setFieldValue(IOS_STATE, STATE_OUT_LINE);
        setFieldValue(WEB_STATE, STATE_OUT_LINE);
        setFieldValue(DESK_STATE, STATE_OUT_LINE);
        setFieldValue(GROUPS, parseGroupsToString(rosterItem.getGroups()));
        // Only the "both" subscription maps to BOTH; a null or any other subscription value from
        // the server becomes NONE.
        if (rosterItem.getSubscription() != null && rosterItem.getSubscription().equals(String.valueOf(RosterItem.Subscription.both))) {
            setSubscription(BOTH);
        } else {
            setSubscription(NONE);
        }
        // The recv flag is tested before ask, so an item with both flags set is typed RECV. With
        // neither set, type keeps its default of 0, which is also RECV.
        if (rosterItem.getRecv() == RECV_SUB) {//已订阅
            setType(RECV);//按我方做审核判断
        } else if (rosterItem.getAsk() == ASK_SUB) {
            setType(ASK);
        }
        if (rosterItem.getTag() != null) {
            // The tag list is copied, so later changes to the server item's tags do not reach this
            // roster.
            tags = new ArrayList<String>(rosterItem.getTag());
        }
    }

    /**
     * A favorited contact is always treated as a mutual (BOTH) roster of type ASK, with no photo
     * or groups.
     */
    public YYRoster(FavoritedRosterItem favoritedRosterItem) {
        userId = YYIMSessionManager.getInstance().getUserId();
        rosterId = JUMPHelper.getBareId(favoritedRosterItem.getJid());
        setFieldValue(ALIAS, TextUtils.isEmpty(favoritedRosterItem.getName()) ? "" : favoritedRosterItem.getName());
        setFieldValue(PHOTO, "");
        setFieldValue(ANDROID_STATE, STATE_OUT_LINE);// 默认为离线
        setFieldValue(IOS_STATE, STATE_OUT_LINE);
        setFieldValue(WEB_STATE, STATE_OUT_LINE);
        setFieldValue(DESK_STATE, STATE_OUT_LINE);
        setFieldValue(GROUPS, "");
        setSubscription(BOTH);
        setType(ASK);
        if (favoritedRosterItem.getTag() != null) {
            tags = new ArrayList<String>(favoritedRosterItem.getTag());
        }
    }

    public YYUser getUser() {
        return user;
    }

    public void setUser(YYUser user) {
        this.user = user;
    }

    /**
     * 获取好友 tag的列表,如果没有设置过，则为new
     *
     * @return
     */
    public List<String> getTags() {
        // Returns a fresh empty list when no tags are set; items added to that list are not kept,
        // so call setTags to store tags.
        return tags == null ? new ArrayList<String>() : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Joins group names with commas and no trailing comma, e.g. ["a","b"] gives "a,b". Both a null
     * list and an empty list give "".
     */
    private String parseGroupsToString(List<String> list) {
        if (list == null) {
            return "";
        }
        Iterator<String> it = list.iterator();
        if (it.hasNext()) {
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                String e = it.next();
                sb.append(e);
                if (it.hasNext()) {
                    sb.append(',');
                } else {
                    return sb.toString();
                }
            }
        }
        return "";
    }

    /**
     * 表示好友的结构所对应的数据库操作的值映射对象
     *
     * @return ContentValues hashtable 类
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Ids are written in full form; the Cursor constructor reduces them back to bare form when
        // reading.
        values.put(USER_ID, JUMPHelper.getFullId(getUserId()));
        values.put(ROSTER_ID, JUMPHelper.getFullId(getRosterId()));
        values.put(ALIAS, getAlias());
        // The photo column is always written as "", whatever PHOTO holds in memory.
        values.put(PHOTO, "");
        values.put(ANDROID_STATE, getAndroidState());
        values.put(IOS_STATE, getIosState());
        values.put(WEB_STATE, getWebState());
        values.put(DESK_STATE, getDeskState());
        values.put(GROUPS, getGroups());

        values.put(SUBSCRIPTION, getSubscription());
        values.put(TYPE, getType());
        return values;
    }

    /**
     * 获取好友的订阅关系
     *
     * @return
     */
    public int getSubscription() {
        return subscription;
    }

    /**
     * 设置好友的订阅关系
     *
     * @param subscription
     */
    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    /**
     * 获取类型
     *
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置好友所加入的群
     * <p/>
     * <pre>
     * 群名之间是在添加时以用逗号分割
     * </pre>
     *
     * @param groups 群的名字
     */
    public void setGroups(String groups) {
        this.setFieldValue(GROUPS, groups);
    }

    /**
     * 获取好友的群列表
     * <p/>
     * <pre>
     * 群名之间是在添加时以用逗号分割
     * </pre>
     *
     * @return
     */
    public String getGroups() {
        return (String) this.getFieldValue(GROUPS);
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取好友的id
     *
     * @return
     */
    public String getRosterId() {
        // Falls back to the user's id when no roster id is set, so equals, hashCode and getId can
        // see an id even on a roster built empty.
        return TextUtils.isEmpty(rosterId) && user != null ? user.getId() : rosterId;
    }

    /**
     * 设置好友的id
     *
     * @param rosterId 好友id
     */
    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    /**
     * 获取好友的别名
     *
     * @return
     */
    public String getAlias() {
        return (String) this.getFieldValue(ALIAS);
    }

    /**
     * 设置好友的别名
     *
     * @param alias 别名
     */
    public void setAlias(String alias) {
        this.setFieldValue(ALIAS, alias);
    }

    /**
     * 获取好友在安卓客戶端的在线状态
     *
     * @return
     */
    public int getAndroidState() {
        // Unboxes the stored value; a roster built with the no-argument constructor has no state
        // set, so this and the other state getters throw NullPointerException unless a setter was
        // called first.
        return (Integer) getFieldValue(ANDROID_STATE);
    }

    /**
     * 设置好友在安卓客戶端的在线状态
     *
     * @param state 在线状态
     */
    public void setAndroidState(int state) {
        setFieldValue(ANDROID_STATE, state);
    }

    /**
     * 获取好友在ios客戶端的在线状态
     *
     * @return
     */
    public int getIosState() {
        return (Integer) getFieldValue(IOS_STATE);
    }

    /**
     * 设置好友在ios客戶端的在线状态
     *
     * @param state 在线状态
     */
    public void setIosState(int state) {
        setFieldValue(IOS_STATE, state);
    }

    /**
     * 获取好友在web客戶端的在线状态
     *
     * @return
     */
    public int getWebState() {
        return (Integer) getFieldValue(WEB_STATE);
    }

    /**
     * 设置好友在web客戶端的在线状态
     *
     * @param state 在线状态
     */
    public void setWebState(int state) {
        setFieldValue(WEB_STATE, state);
    }

    /**
     * 获取好友在desk客戶端的在线状态
     *
     * @return
     */
    public int getDeskState() {
        return (Integer) getFieldValue(DESK_STATE);
    }

    /**
     * 设置好友在desk客戶端的在线状态
     *
     * @param state 在线状态
     */
    public void setDeskState(int state) {
        setFieldValue(DESK_STATE, state);
    }

    /**
     * 判断好友在线状态
     * <p/>
     * <pre>
     * 好友在线状态是平台对应的状态的总和
     * </pre>
     *
     * @return
     */
    public boolean isOnLine() {
        // Online means any platform reports a nonzero state, e.g. android 0, ios 2 (hidden), web
        // 0, desk 0 gives a sum of 2 and so true.
        return getAndroidState() + getIosState() + getDeskState() + getWebState() > 0;
    }

    @Override
    public String getName() {
        return getRosterName();
    }

    @Override
    public String getId() {
        return getRosterId();
    }

    @Override
    public String getIcon() {
        // Never returns null: with no user or an empty avatar it returns "".
        return getUser() != null && !TextUtils.isEmpty(getUser().getAvatar()) ? getUser().getAvatar() : "";
    }

    public String getRosterName() {
        // The alias wins; the user's name is used only when the alias is empty and the user has a
        // non-empty name. The result may still be empty or null.
        String name = getAlias(); //好友列表给它的name,此name非联系人原始名称，可为别名
        if (TextUtils.isEmpty(name) && getUser() != null && !TextUtils.isEmpty(getUser().getName())) {
            name = getUser().getName(); //别名为空时使用用户的名称
        }
        return name;
    }

    @Override
    public String toString() {
        return "YYRoster{" +
                "userId='" + userId + '\'' +
                ", rosterId='" + rosterId + '\'' +
                ", user=" + user +
                ", subscription=" + subscription +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Both the base-class fields and this class's fields must match; tags are not compared.
        if (o instanceof YYRoster && super.equals(o)) {
            YYRoster roster = (YYRoster) o;
            return getSubscription() == roster.getSubscription() &&
                    getType() == roster.getType() &&
                    (getUserId() != null ? getUserId().equals(roster.getUserId()) : roster.getUserId() == null) &&
                    (getRosterId() != null ? getRosterId().equals(roster.getRosterId()) : roster.getRosterId() == null) &&
                    (getUser() != null ? getUser().equals(roster.getUser()) : roster.getUser() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal rosters give equal hash codes.
        int result = super.hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getRosterId() != null ? getRosterId().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + getSubscription();
        result = 31 * result + getType();
        return result;
    }
}
