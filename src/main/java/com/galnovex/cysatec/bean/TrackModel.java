package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.record.DateTrackObiect;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.List;

/**
 * One track or sign-in record; every field maps to a capitalised server key.
 */
public class TrackModel extends BaseObject {

    @SerializedName("ID")
    public int id;

    @SerializedName("UserID")
    public int userID;

    @SerializedName("Time")
    public DateTrackObiect dateTime;

    @SerializedName("Address")
    public String address;

    @SerializedName("AddrName")
    public String addrName;

    @SerializedName("Lng")
    public String lng;

    @SerializedName("Lat")
    public String lat;

    @SerializedName("SignType")
    public String signType;

    @SerializedName("Label")
    public String label;

    @SerializedName("Content")
    public String content;

    @SerializedName("Type")
    public int type;

    @SerializedName("Device")
    public String device;

    /**
     * AccountID arrives here as a string, while userID is an int.
     */
    @SerializedName("AccountID")
    public String accountID;

    @SerializedName("AddrType")
    public String addrType;

    /**
     * CanDel is an int flag for whether this record may be deleted.
     */
    @SerializedName("CanDel")
    public int CanDel;

    @SerializedName("File")
    public List<FileEntity> file;
    
    
    /**
     * The subclass keeps its own path fields and overrides every accessor, so the values live here
     * rather than in the parent.
     */
    public static class FileEntity extends TrackBean.FileEntity{

		private String ThumbPath;
		private String ImgPath;

		@Override
		public void setThumbPath(String ThumbPath) {
			this.ThumbPath = ThumbPath;
		}

		@Override
		public void setImgPath(String ImgPath) {
			this.ImgPath = ImgPath;
		}

		@Override
		public String getThumbPath() {
			return ThumbPath;
		}

		@Override
		public String getImgPath() {
			return ImgPath;
		}
	}

}
