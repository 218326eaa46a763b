/*
 * Carries one change of a feed item as three public fields, with no logic or defaults.
 */
package com.galnovex.cysatec.feed;

import com.galnovex.cysatec.feed.bean.FeedData;

/**
 * 发言变化的总线事件。action："delete"、"update"、"like"（likeStatus "1" 为已赞）、"comment"、
 * "updateLike"、"updateComment"、"updateRelay"；data 为变化后的发言。
 */
public class FeedEvent {

    public String action;
    public FeedData data;
    public String likeStatus;
}
