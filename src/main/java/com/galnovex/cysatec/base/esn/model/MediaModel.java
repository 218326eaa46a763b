/*
 * Holds the metadata of one gallery image; every field is fixed at construction except the checked
 * flag, which a picker toggles. It is Serializable so it can travel in an Intent or Bundle.
 */
package com.galnovex.cysatec.base.esn.model;

import java.io.Serializable;

/**
 * 本机相册里的一张图片：路径、是否选中、标题、文件名、加入时间、大小、类型与宽高。
 * The id is taken from the path, so the same image read into two lists has the same id.
 */
public class MediaModel implements Serializable {

    private String url;
    private boolean checked;
    private String title;
    private String displayName;
    private long dateAdded;
    private long size;
    private String mimeType;
    private int width;
    private int height;

    public MediaModel(String url, boolean checked, String title, String displayName, long dateAdded,
                      long size, String mimeType, int width, int height) {
        this.url = url;
        this.checked = checked;
        this.title = title;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.size = size;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        // A null path gives id 0; otherwise it is String.hashCode of the path, so two models for
        // equal path strings share an id even though equals is not overridden.
        return url == null ? 0 : url.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
