/*
 * A read-only attachment record parsed by Gson. getName and getPath feed
 * DownloadManagerUtil.downloadFile, where an empty Path stops the download with a toast. ImgFlag
 * is a JSON boolean, so a missing key reads as false.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 任务的附件：文件名、下载地址；图片附件另有预览图地址。
 */
public class RefFile extends BaseObject {
    @SerializedName("Name")
    private String name;
    @SerializedName("Path")
    private String path;
    @SerializedName("ImgPath")
    private String imgPath;
    @SerializedName("ImgFlag")
    private boolean imgFlag;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getImgPath() {
        return imgPath;
    }

    /** 是否为图片 */
    public boolean isImgFlag() {
        return imgFlag;
    }
}
