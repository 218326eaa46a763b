package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * allRead is read from the key "setAllRead".
 */
public class MessageObjectResponse extends BaseObject {
    private int count;
    private ArrayList<MessageObject> list;
    /**
     * The timestamp is an int as sent by the server.
     */
    private int timestamp;
    @SerializedName("setAllRead")
    private int allRead;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MessageObject> getList() {
        return list;
    }

    public void setList(ArrayList<MessageObject> list) {
        this.list = list;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getAllRead() {
        return allRead;
    }

    public void setAllRead(int allRead) {
        this.allRead = allRead;
    }
}
