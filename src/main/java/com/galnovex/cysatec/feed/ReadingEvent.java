package com.galnovex.cysatec.feed;

/**
 * 未读列表的总线事件：action "FEED_READ"（index 为设为已读的那条）或 "FEED_ALL_READ"（全部已读）。
 */
public class ReadingEvent {

    public String action;
    public int index;
}
