package com.galnovex.cysatec.base.esn.events;

/**
 * Marks the message with this uKey as being sent.
 */
public class PostingMessage {
    private String uKey;

    public PostingMessage(String uKey){
        this.uKey = uKey;
    }

    public String getUkey() {
        return uKey;
    }
}
