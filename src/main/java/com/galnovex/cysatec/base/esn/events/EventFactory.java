package com.galnovex.cysatec.base.esn.events;

/**
 * 事件上报及通知事件工厂
 * 包含:
 * 1.各模块正在发送事件通知
 * 2.各模块发送成功事件上报
 * 3.各模块发送失败事件通知
 *
 * 分子类:
 * PostingFeedOrMemailEvent正在发送feed,memail消息
 * PostedFeedOrMemailEvent消息发送成功
 * FailedFeedOrMemailEvent消息发送失败
 */
public class EventFactory {

    /**
     * Inner non-static class, so it needs an EventFactory instance to be created.
     */
    public class PostingScheduelEvent extends Event {

        PostingScheduelEvent(int mode, long localId) {
            // A posting event has no result or key yet, so empty strings and file id 0 are passed.
            super(mode, "", localId, "", 0);
        }
    }

    public class PostedScheduelEvent extends Event {

        PostedScheduelEvent(int mode, String result, long localId, String ukey, int fileId) {
            // The fileId argument is ignored; 0 is always stored.
            super(mode, result, localId, ukey, 0);
        }
    }

    public class FailedScheduelEvent extends Event {

        FailedScheduelEvent(String ukey, int mode, long localId) {
            super(mode, "", localId, ukey, 0);
        }
    }

    /**
     * Shared payload for posting, posted and failed events; the fields are set once in the
     * constructor.
     */
    public abstract static class Event {
        private int mode;
        private String result;
        private long localId;
        private String ukey;
        private int fileId;

        Event(int mode, String result, long localId, String ukey, int fileId) {
            this.mode = mode;
            this.result = result;
            this.localId = localId;
            this.ukey = ukey;
            this.fileId = fileId;
        }

        public String getResult() {
            return result;
        }

        public int getFileId() {
            return fileId;
        }

        public long getId() {
            return localId;
        }

        public int getMode() {
            return mode;
        }

        public String getUkey() {
            return ukey;
        }
    }

    /**
     * Picks the event class by group name; feed, memail, reply and task share one class, schedule
     * has its own. An unknown name returns null and a null name throws.
     */
    public Event getPostingEvent(String groupName, int mode, long localId) {

        if (groupName.equals("post_feed")
                || groupName.equals("post_memail")
                || groupName.equals("post_reply")
                || groupName.equals("post_task")) {
            return new PostingFeedOrMemailEvent(mode, localId);
        }

        if (groupName.equals("post_scheduel")) {
            return new PostingScheduelEvent(mode, localId);
        }

        return null;
    }

    /**
     * Same group mapping as getPostingEvent; file id is always passed as 0.
     */
    public Event getPostedEvent(String groupName, int mode, String result, long localId, String uKey) {

        if (groupName.equals("post_feed")
                || groupName.equals("post_memail")
                || groupName.equals("post_reply")
                || groupName.equals("post_task")) {
            return new PostedFeedOrMemailEvent(mode, result, localId, uKey, 0);
        }

        if (groupName.equals("post_scheduel")) {
            return new PostedScheduelEvent(mode, result, localId, uKey, 0);
        }

        return null;
    }

    /**
     * Same group mapping; returns null for an unknown group.
     */
    public Event getFailedEvent(String groupName, String uKey, int mode, long localId) {

        if (groupName.equals("post_feed")
                || groupName.equals("post_memail")
                || groupName.equals("post_reply")
                || groupName.equals("post_task")) {
            return new FailedFeedOrMemailEvent(uKey, mode, localId);
        }

        if (groupName.equals("post_scheduel")) {
            return new FailedScheduelEvent(uKey, mode, localId);
        }

        return null;
    }


}
