package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

public class BaseFeed extends BaseJob {
    @SerializedName("source_id")
    private int sourceId;
    private int shareId;
    private int rnum;
    private int like;
    private int fav;
    private int lnum;
    private int fnum;
    private int snum;
    private int group_id;
    private int fid;

    /**
     * The feed id is stored in fid, not in the base class id.
     */
    @Override
    public int getId() {
        return fid;
    }

    @Override
    public void setId(int id) {
        fid = id;
    }

    /**
     * A base group id of 0 counts as unset and falls back to group_id.
     */
    @Override
    public int getGid() {
        if (super.getGid() == 0) {
            return group_id;
        }
        return super.getGid();
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getReplyNum() {
        return rnum;
    }

    public int getLike() {
        return like;
    }

    /**
     * like and fav are flags kept as ints: any positive value is true, and the setters write 1 or
     * 0.
     */
    public boolean isLike() {
        return like > 0;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setIsLike(boolean like) {
        this.like = like ? 1 : 0;
    }

    /**
     * Negative like counts are reported as 0.
     */
    public int getLikeNum() {
        return lnum < 0 ? 0 : lnum;
    }

    public void setLikeNum(int num) {
        lnum = num;
    }

    public void setRNum(int num) {
        rnum = num;
    }

    public boolean isFav() {
        return fav > 0;
    }

    public void setIsFav(boolean isFav) {
        fav = isFav ? 1 : 0;
    }

    public int getFavNum() {
        return fnum;
    }

    public void setFavNum(int num) {
        fnum = num;
    }

    public int getSNum() {
        return snum;
    }

    public void setSNum(int num) {
        snum = num;
    }
}
