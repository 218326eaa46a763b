/*
 * Describes one local file offered for upload. Only the selected flag can change after
 * construction; every other field is fixed. It is Serializable, so lists of these can be put into
 * intents or bundles.
 */
package com.selrivo.youpu.library.model;

import java.io.Serializable;

/**
 * 本机的一个可上传文件（图片、音乐、视频、文档或目录）：路径、是否选中、名称、修改时间、大小与类型。
 */
public class MediaModel implements Serializable {

    private String url;
    /**
     * Selected flag, shown in the checkbox of each row by the list and grid adapters.
     */
    private boolean status;
    private boolean isPlaying;
    private String name;
    private String displayName;
    /**
     * In seconds: the list adapter multiplies it by 1000 before formatting, so 60 becomes 60000
     * ms.
     */
    private long date;
    /**
     * In bytes, since it is passed straight to the size formatter.
     */
    private long size;
    private String mimeType;

    public MediaModel(String url, boolean status, boolean isPlaying, String name, String displayName,
                      long date, long size, String mimeType) {
        this.url = url;
        this.status = status;
        this.isPlaying = isPlaying;
        this.name = name;
        this.displayName = displayName;
        this.date = date;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }
}
