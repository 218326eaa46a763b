package com.galnovex.cysatec.feed.bean;

import com.galnovex.cysatec.base.esn.data.GPSData;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.bean.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Feed item bean filled from JSON. Numeric values arrive as strings and are parsed on read; empty
 * values read as 0 or false.
 */
public class FeedData extends BaseObject implements Serializable {

    public String fid;
    public String gid;
    public String gname;
    @SerializedName(value = "feed_type")
    private String feedType;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String muid;
    public String uid;
    public String uname;
    public String avatar;
    public int isRecord;

    public FeedData() {

    }

    /**
     * An empty or null muid reads as 0. Any other non-numeric text throws NumberFormatException.
     */
    public int getMuid() {
        return TextUtils.isEmpty(muid) ? 0 : Integer.parseInt(muid);
    }

    public void setMuid(int muid) {
        this.muid = String.valueOf(muid);
    }
    
    public int getUid() {
        return TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid);
    }

    public void setUid(int uid) {
        this.uid = String.valueOf(uid);
    }

    /**
     * Always false for this class.
     */
    public boolean isNull() {
        return false;
    }

    /**
     * Only the exact lowercase feed_type "system" counts.
     */
    public boolean isSystem() {
        return "system".equals(feedType);
    }

    /**
     * The literal text "null" is treated like an empty id and gives 0.
     */
    public int getId() {
        if (TextUtils.isEmpty(fid) || "null".equals(fid)) {
            return 0;
        }
        return Integer.parseInt(fid);
    }

    public void setId(int id) {
        this.fid = String.valueOf(id);
    }

    public String shareSourceId;
    public String shareid;

    public int getShareId() {
        return TextUtils.isEmpty(shareid) ? 0 : Integer.parseInt(shareid);
    }

    public void setShareId(int shareid) {
        this.shareid = String.valueOf(shareid);
    }

    public String rnum;

    public int getReplyNum() {
        return TextUtils.isEmpty(rnum) ? 0 : Integer.parseInt(rnum);
    }

    public String like;

    public boolean isLike() {
        return !TextUtils.isEmpty(like) && Integer.parseInt(like) > 0 ? true : false;
    }

    public void setIsLike(boolean isLike) {
        this.like = isLike ? "1" : "0";
    }

    /**
     * Reads the like flag itself, which setIsLike stores as "1" or "0"; any positive number counts
     * as liked.
     */
    public boolean isLikeReal() {// 获取真正的like字段值
        return !TextUtils.isEmpty(this.like) && Integer.parseInt(like) > 0 ? true : false;
    }

    public String lnum;

    /**
     * A negative lnum is reported as 0.
     */
    public int getLikeNum() {
        return !TextUtils.isEmpty(lnum) && Integer.parseInt(lnum) >= 0 ? Integer.parseInt(lnum) : 0;
    }

    public void setLikeNum(int likeNum) {
        this.lnum = String.valueOf(likeNum);
    }

    public void setRNum(int rnum) {
        this.rnum = String.valueOf(rnum);
    }

    public int snum;

    public void setSNum(int snum) {
        this.snum = snum;
    }

    public String fav;
    public String fnum;

    /**
     * Empty or non-positive fav means not favourited.
     */
    public boolean isFav() {
        return TextUtils.isEmpty(fav) || Integer.parseInt(fav) <= 0 ? false : true;
    }

    public void setIsFav(boolean isFav) {
        this.fav = isFav ? "1" : "0";
    }

    public int getFavNum() {
        return TextUtils.isEmpty(fnum) ? 0 : Integer.parseInt(fnum);
    }

    public void setFavNum(int favNum) {
        this.fnum = String.valueOf(favNum);
    }

    public String ukey;
    /**
     * 资讯内容
     */
    public String content;
    public String hasfile;
    public int isRead = 0;

    public String client_type;
    public String create;
    public String update;
    public String create_sg;
    public String source_id;
    public String group_pub;

    public List<RelevantObject> taskList;
    public List<RelevantObject> accountList;
    public String accountNum;

    public List<RelevantObject> scheduleList;
    public String scheduleNum;

    public List<RelevantObject> contactList;
    public String contactNum;

    public List<RelevantObject> leadList;
    public String leadNum;

    public List<RelevantObject> opportunityList;
    public String opportunityNum;

    public String taskNum;

    public Files files;

    /**
     * Nested feed for a shared post; it may itself carry files and counts.
     */
    public FeedData sfeed;// 分享的动态

    public List<RelevantObject> sendScopeList;
    public String sendScopeNum;

    public String receiptReadNum;// 阅读人数

    /**
     * Private, but Gson still maps it from the JSON key "sign".
     */
    private GPSData sign;// 签到详情

    public GPSData getSignGps() {
        return sign;
    }

    public void setSignGps(GPSData sign) {
        this.sign = sign;
    }

    public int getSNum() {
        return this.snum;
    }

    public FeedData getSFeed() {
        return this.sfeed;
    }

    public void setSFeed(FeedData sfeed) {
        this.sfeed = sfeed;
    }

    public String getHeadLineContent() {
        return this.content;
    }

    public void setHeadLineContent(String content) {
        this.content = content;
    }

    /**
     * Serialises the whole bean with Gson, including nested sfeed and files.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * Only isRecord == 1 counts; any other value reads as false.
     */
    public boolean isOldRecord() {
        return isRecord == 1;
    }
}
