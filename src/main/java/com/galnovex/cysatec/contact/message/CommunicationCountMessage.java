package com.galnovex.cysatec.contact.message;

/**
 * Holds a single int count; it starts at 0 until the setter is called.
 */
public class CommunicationCountMessage {
    private int count;
    public int getCommunicationCount() {
        return count;
    }
    public void setCommunicationCount(int count) {
        this.count = count;
    }
}
