/*
 * Routes registration through `EventBus`'s default instance. It skips null subscribers,
 * registering one that is already registered, and unregistering one that is not.
 */
package com.galnovex.cysatec.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局事件总线
 */
public class BusProvider {

    private BusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        // The `isRegistered` guard keeps a repeated register call a no-op; EventBus itself rejects
        // registering the same subscriber twice.
        if (subscriber != null && !getInstance().isRegistered(subscriber)) {
            getInstance().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (subscriber != null && getInstance().isRegistered(subscriber)) {
            getInstance().unregister(subscriber);
        }
    }
}
