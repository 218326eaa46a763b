package com.galnovex.cysatec.bean.speak;

import java.io.Serializable;

/**
 * Field names mirror the JSON keys directly, since no SerializedName is used.
 */
public class UserInfo implements Serializable {

    public String avatar;
    public String client_type;
    public int isRead;
    public int muid;
    public String time;
    public int uid;
    public String uname;
}
