package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * One record as parsed by Gson; any list may be null when its key is absent.
 */
public class RecordObject extends BaseObject {

    @SerializedName("ID")
    public int id;

    @SerializedName("Type")
    public int type;

    @SerializedName("Time")
    public DateObject time;

    @SerializedName("Content")
    public String content;
    
    @SerializedName("File")
    public List<File> file;
    
    @SerializedName("Like")
    public List<Like> likeList;

    @SerializedName("Comment")
    public List<Comment> commentList;
    
    @SerializedName("From")
    public From from;

    @SerializedName("Lat")
    public String lat;

    @SerializedName("Lng")
    public String lng;

    @SerializedName("Address")
    public String address;

    @SerializedName("AddrName")
    public String addrName;

    /**
     * Key OwnerID maps to a full Owner object.
     */
    @SerializedName("OwnerID")
    public Owner owner;

    /**
     * Integer flags as the server sends them.
     */
    @SerializedName("IsFavour")
    public int isFavour;

    @SerializedName("CanDel")
    public int canDel;

    @SerializedName("Sound")
    public Sound sound;
}
