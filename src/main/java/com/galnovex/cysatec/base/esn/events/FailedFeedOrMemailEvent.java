package com.galnovex.cysatec.base.esn.events;

/**
 * feed和memail消息发送失败事件上报
 * 不带参,传递默认值
 */
public class FailedFeedOrMemailEvent extends EventFactory.Event {

    /**
     * Result is empty and file id is 0 for every failure.
     */
    public FailedFeedOrMemailEvent(String uKey, int mode, long localId) {
        super(mode,"",localId,uKey,0);
    }
}
