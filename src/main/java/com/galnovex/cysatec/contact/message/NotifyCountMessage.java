package com.galnovex.cysatec.contact.message;

/**
 * Holds a single int count, which is 0 until setNotifyCount is called.
 */
public class NotifyCountMessage {
    private int count;
    public NotifyCountMessage() {
        super();
    }

    public int getNotifyCount() {
        return count;
    }

    public void setNotifyCount(int count) {
        this.count = count;
    }
}
