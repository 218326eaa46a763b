package com.galnovex.cysatec.base.esn.events;

/**
 * feed和memail消息发送成功事件上报
 */
public class PostedFeedOrMemailEvent extends EventFactory.Event {

    /**
     * Unlike the schedule variant, the given fileId is kept.
     */
    public PostedFeedOrMemailEvent(int mode, String result, long localId, String ukey, int fileId) {
        super(mode, result, localId, ukey, fileId);
    }
}
