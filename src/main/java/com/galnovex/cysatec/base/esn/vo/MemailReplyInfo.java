package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of replies; has_more is kept as the raw int.
 */
public class MemailReplyInfo {
    private List<MemailReply> replies;
    @SerializedName("has_more")
    private int hasMore;
    @SerializedName("total_count")
    private int totalCount;

    public List<MemailReply> getReplies() {
        return replies;
    }

    public void setReplies(List<MemailReply> replies) {
        this.replies = replies;
    }

    /**
     * Returns the int flag despite the boolean-style name.
     */
    public int isHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
