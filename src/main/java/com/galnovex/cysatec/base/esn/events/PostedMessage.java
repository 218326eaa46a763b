package com.galnovex.cysatec.base.esn.events;

/**
 * Details of a sent message with the send result, keyed by uKey; values are fixed once built.
 */
public class PostedMessage {
    private String result;
    private String uKey;
    private int chatterId;
    private int chatterType;
    private String sendTime;

    /**
     * result and sendTime are stored as given, with no parsing.
     */
    public PostedMessage(String result, String uKey, int chatterId, int chatterType, String sendTime) {
        this.result = result;
        this.uKey = uKey;
        this.chatterId = chatterId;
        this.chatterType = chatterType;
        this.sendTime = sendTime;
    }

    public String getResult() {
        return result;
    }

    public String getUkey() {
        return uKey;
    }

    public int getChatterId() {
        return chatterId;
    }

    public int getChatterType() {
        return chatterType;
    }

    public String getSendTime() {
        return sendTime;
    }
}
