/*
 * Holds the latest counters for one feed post or log: likes, shares, replies and dislikes, plus
 * two flags that record whether the current user has liked or disliked it. It extends
 * BaseFeedStatus, so the post id is stored in the parent's id field, and fid is only a second name
 * for that value.
 */
package com.galnovex.cysatec.base.esn.vo;

/**
 * 动态或日志的最新计数：赞数、是否已赞、分享数、回复数、踩数、是否已踩。fid 即动态 id（getId）。
 */
public class FeedSrl extends BaseFeedStatus {

    private int like;
    /**
     * An int flag rather than a boolean, and it has no setter here.
     */
    private int hasLiked;
    private int share;
    private int reply;
    private int unlikeNum;
    private int hasUnLike;

    /**
     * Reads the inherited id, so a value written through setFid and a value written through setId
     * always read back the same.
     */
    public int getFid() {
        return getId();
    }

    public void setFid(int fid) {
        setId(fid);
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getHasLiked() {
        return hasLiked;
    }

    public int getShare() {
        return share;
    }

    public int getReply() {
        return reply;
    }

    public int getUnlikeNum() {
        return unlikeNum;
    }

    public int getHasUnLike() {
        return hasUnLike;
    }
}
