package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * One track or sign entry; it holds a single File, not a list.
 */
public class TrackListBean extends BaseObject {
	@SerializedName("ID")
	public int id;

	@SerializedName("AccountID")
	public String accountID;
	
    /**
     * DateTrackObiect, not DateObject.
     */
    @SerializedName("Time")
    public DateTrackObiect dateTime;

    @SerializedName("Content")
	public String signText;

    @SerializedName("Type")
	public int signType;

    @SerializedName("Label")
	public String label;
    
    @SerializedName("File")
	public File file;

	@SerializedName("Lat")
	public String lat;

	@SerializedName("Lng")
	public String lng;

	@SerializedName("Address")
	public String address;

	@SerializedName("AddrName")
	public String addrName;

	@SerializedName("CanDel")
	public int CanDel;

}
