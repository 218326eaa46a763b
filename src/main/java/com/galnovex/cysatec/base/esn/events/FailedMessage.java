package com.galnovex.cysatec.base.esn.events;

/**
 * Details of a message that failed to send, keyed by uKey; values are fixed once built.
 */
public class FailedMessage {
    private String uKey;
    private int chatterId;
    private int chatterType;
    private String sendTime;

    /**
     * sendTime is kept as text exactly as given.
     */
    public FailedMessage(String uKey, int chatterId, int chatterType, String sendTime) {
        this.uKey = uKey;
        this.chatterId = chatterId;
        this.chatterType = chatterType;
        this.sendTime = sendTime;
    }

    public String getUkey() {
        return uKey;
    }

    public int getChatterType() {
        return chatterType;
    }

    public int getChatterId() {
        return chatterId;
    }

    public String getSendTime() {
        return sendTime;
    }
}
