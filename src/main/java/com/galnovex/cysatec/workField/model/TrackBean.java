/*
 * A data record for one sign-in or track entry. @SerializedName maps each capitalised JSON key to
 * a field, with a nested TimeEntity for the time and a list of FileEntity photos. The outer record
 * has getters only and no constructor that sets values.
 */
package com.galnovex.cysatec.workField.model;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 一条签到/轨迹记录（字段名与服务器的轨迹列表一致，同 bean.TrackModel）。
 */
public class TrackBean extends BaseObject {

    @SerializedName("ID")
    private int id;

    @SerializedName("UserID")
    private int userID;

    @SerializedName("Time")
    private TimeEntity time;

    @SerializedName("Address")
    private String address;

    @SerializedName("AddrName")
    private String addrName;

    @SerializedName("Lng")
    private String lng;

    @SerializedName("Lat")
    private String lat;

    /** 1 内勤签到，2 客户签到，6 超范围签到 */
    @SerializedName("SignType")
    private String signType;

    @SerializedName("Label")
    private String label;

    @SerializedName("Content")
    private String content;

    /**
     * Type is an int kept separately from the string SignType, and both are stored exactly as
     * parsed.
     */
    @SerializedName("Type")
    private int type;

    @SerializedName("AddrType")
    private String addrType;

    /**
     * This stays null when the JSON has no File key, since nothing initialises it.
     */
    @SerializedName("File")
    private List<FileEntity> file;

    public int getId() {
        return id;
    }

    public int getUserID() {
        return userID;
    }

    public TimeEntity getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getSignType() {
        return signType;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getAddrType() {
        return addrType;
    }

    public List<FileEntity> getFile() {
        return file;
    }

    /** 签到时间：时刻、日期、星期 */
    public static class TimeEntity extends BaseObject {
        /**
         * Time, date and week are kept as the server's strings; nothing here parses them.
         */
        @SerializedName("Time")
        private String time;
        @SerializedName("Date")
        private String date;
        @SerializedName("Week")
        private String week;

        public String getTime() {
            return time;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }
    }

    /** 签到照片 */
    public static class FileEntity extends BaseObject {
        private String ThumbPath;
        private String ImgPath;

        /**
         * Only FileEntity has setters, so photo entries can also be built in code rather than only
         * parsed.
         */
        public void setThumbPath(String ThumbPath) {
            this.ThumbPath = ThumbPath;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public String getThumbPath() {
            return ThumbPath;
        }

        public String getImgPath() {
            return ImgPath;
        }
    }
}
