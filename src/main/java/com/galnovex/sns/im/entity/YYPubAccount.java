package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.PinYinUtil;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Public-account entity that is stored locally and also built from server items. Ids are kept bare
 * in memory and written in full form by toContentValues.
 */
public class YYPubAccount extends BaseEntity implements IUser, BaseColumns {

    public static final String ACCOUNT_ID = "account_id";
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String PHOTO = "photo";

    public static final String MENU_INFO = "menu_info";
    public static final String MENU_TS = "menu_ts";

    public static final String PUBACCOUNT_TAG = "pubaccount_tag";
    public static final String PUBACCOUNT_NAME_PINYIN = "PUBACCOUNT_NAME_PINYIN";

    public static final String TYPE = "TYPE";
    public static final int TYPE_SUBSCRIBE = 1;//订阅号
    public static final int TYPE_BROADCAST = 2;//服务号

    public static final String GROUP = "agroup";
    private static final long serialVersionUID = -2708487067623822469L;
    private String namePinyin;
    private String name;
    private String photo;
    private String accountId;
    private String userId;
    private int state;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_UNFOLLOW = 0;

    private int type;
    private List<String> tags;
    private String group;

    public YYPubAccount() {

    }

    public YYPubAccount(String accountId, String name) {
        this.accountId = accountId;
        this.name = name;
    }

    /**
     * Builds an account from a local table row. Every row read here is treated as followed, so the
     * state is always set to STATE_FOLLOWED and not read from the cursor.
     */
    public YYPubAccount(Cursor cursor) {
        setName(YMDbUtil.getString(cursor, NAME));
        setPhoto(YMDbUtil.getString(cursor, PHOTO));
        // The stored ids are full ids, and this strips them back to bare ids so they compare equal
        // to ids that come from other sources.
        setAccountId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, ACCOUNT_ID)));
        setUserId(JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID)));
        setState(STATE_FOLLOWED);
        setType(YMDbUtil.getInt(cursor, TYPE));
        setGroup(YMDbUtil.getString(cursor, GROUP));
        setNamePinyin(YMDbUtil.getString(cursor, PUBACCOUNT_NAME_PINYIN));
    }

    /**
     * Builds an account from a server item. The user id is the current session's user, and the
     * follow state is worked out from whether a local row exists for the account.
     */
    public YYPubAccount(PubaccountItem pubaccountItem) {
        setName(pubaccountItem.getName());
        setPhoto(pubaccountItem.getPhoto());
        setAccountId(JUMPHelper.getBareId(pubaccountItem.getJid()));
        setUserId(YYIMSessionManager.getInstance().getUserId());
        // A database lookup runs on every construction, so building many items at once means one
        // query per item.
        if (YYIMChatDBUtil.queryPubAccount(getAccountId()) == null) {
            setState(STATE_UNFOLLOW);
        } else {
            setState(STATE_FOLLOWED);
        }
        type = pubaccountItem.getType();
        // The tag list is copied, so later changes to the item's list do not show up in this
        // account. If the item has no tags, the field stays null.
        if (pubaccountItem.getTag() != null) {
            tags = new ArrayList<>(pubaccountItem.getTag());
        }
        group = pubaccountItem.getGroup();
        // The pinyin is computed here only. The cursor path reads a stored value instead, so an
        // empty or null name is stored as an empty string rather than converted.
        namePinyin = TextUtils.isEmpty(getName()) ? "" : PinYinUtil.getSelling(getName());
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    /**
     * Never returns null. When no tags are set, a new empty list is returned each time, so adding
     * to it does not change this account.
     */
    public List<String> getTags() {
        return tags == null ? new ArrayList<String>() : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Ids are converted to full form to match what the cursor constructor strips. State and tags
     * are not written, so they do not survive a round trip through the table.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_ID, JUMPHelper.getFullId(getUserId()));
        values.put(ACCOUNT_ID, JUMPHelper.getFullId(getAccountId()));
        values.put(PHOTO, getPhoto());
        values.put(NAME, getName());
        values.put(TYPE, getType());
        values.put(GROUP, getGroup());
        values.put(PHOTO, getPhoto());
        values.put(PUBACCOUNT_NAME_PINYIN, getNamePinyin());
        return values;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return getAccountId();
    }

    @Override
    public String getIcon() {
        return getPhoto();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The stored value is whatever string is passed in, and no id conversion happens here.
     */
    public void setUserId(String getFullId) {
        this.userId = getFullId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isFollowed() {
        return state == STATE_FOLLOWED;
    }

    public boolean isSubscribeAccount() {
        return type == TYPE_SUBSCRIBE;
    }

    @Override
    public String toString() {
        return "YYPubAccount{" +
                "name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", accountId='" + accountId + '\'' +
                ", userId='" + userId + '\'' +
                ", state=" + state +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        else if (o instanceof YYPubAccount && super.equals(o)) {
            YYPubAccount that = (YYPubAccount) o;

            return this.getState() == that.getState() &&
                    this.getType() == that.getType() &&
                    (this.getName() != null ? this.getName().equals(that.getName()) : that.getName() == null) &&
                    (this.getPhoto() != null ? this.getPhoto().equals(that.getPhoto()) : that.getPhoto() == null) &&
                    (this.getAccountId() != null ? this.getAccountId().equals(that.getAccountId()) : that.getAccountId() == null) &&
                    (this.getUserId() != null ? this.getUserId().equals(that.getUserId()) : that.getUserId() == null);

        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getPhoto() != null ? getPhoto().hashCode() : 0);
        result = 31 * result + (getAccountId() != null ? getAccountId().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + getState();
        result = 31 * result + getType();
        return result;
    }
}
