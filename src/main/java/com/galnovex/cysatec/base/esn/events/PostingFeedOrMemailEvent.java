package com.galnovex.cysatec.base.esn.events;

/**
 * feed和memail消息正在发送事件上报
 */
public class PostingFeedOrMemailEvent extends EventFactory.Event {

    /**
     * No result or key yet, so empty values and file id 0 are stored.
     */
    public PostingFeedOrMemailEvent(int mode, long localId) {
        super(mode,"",localId,"",0);
    }
}
