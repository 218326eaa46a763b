/*
 * Plain holder that Gson can fill: @SerializedName maps the JSON keys client_type, is_top and ukey
 * onto differently named fields, and the other fields use their own names. Some int flags are read
 * as booleans, where any positive value means true, as in getGpub and isTop. extra is transient,
 * so neither Java serialization nor Gson by default carries it.
 */
package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 动态流里一条内容（动态、投票、日志、分享、回复）共有的部分：id、类型、状态、发布人、来源客户端、
 * 所在群组、正文、附件、发布时间、是否置顶，以及本地缓存用的 ukey、moreid（之后有缺口时大于 -1）、
 * 发布人资料的更新时间和草稿的附加信息。
 */
public class BaseJob implements Serializable {

    private int id;
    private int type;
    private int status;
    private int muid;
    /** 作者的用户 id（与 UserInfoManager.getUserId() 比较） */
    private int uid;
    private String uname;
    private String avatar;
    @SerializedName("client_type")
    private int clientType;
    private int gid;
    private String gname;
    private int gpub;
    private String content;
    private long created;
    @SerializedName("is_top")
    private int top;
    @SerializedName("ukey")
    private String uKey;
    private Files files;
    /**
     * No initializer, so an item never given a value reads 0.
     */
    private int moreId;
    private long userUpdateTime;
    private transient Object extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMuid() {
        return muid;
    }

    public void setMuid(int muid) {
        this.muid = muid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    /** 所在群组是否公开 */
    public boolean getGpub() {
        return gpub > 0;
    }

    /**
     * Takes the raw int while the getter returns a boolean, so only positive versus non-positive
     * survives a round trip.
     */
    public void setGpub(int gpub) {
        this.gpub = gpub;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean isTop() {
        return top > 0;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getuKey() {
        return uKey;
    }

    public void setuKey(String uKey) {
        this.uKey = uKey;
    }

    public Files getFiles() {
        return files;
    }

    public void setFiles(Files files) {
        this.files = files;
    }

    public int getMoreId() {
        return moreId;
    }

    public void setMoreId(int moreId) {
        this.moreId = moreId;
    }

    public long getUserUpdateTime() {
        return userUpdateTime;
    }

    public void setUserUpdateTime(long userUpdateTime) {
        this.userUpdateTime = userUpdateTime;
    }

    /**
     * Lives only in memory: being transient, it comes back null after the object is serialized and
     * read back.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
