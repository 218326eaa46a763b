package com.galnovex.cysatec.feed.bean;

import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One attachment entry. It can come from the server (path or filepath holds a URL) or be picked
 * locally.
 */
public class MemailFile implements Serializable {

    private int id;
    private int fid;
    private String title;
    private String name;
    private String path;
    private String filepath;
    private long filesize;
    private int ext;
    private String rid;
    private boolean isImg;
    private String preview;
    private String fileext;
    private int moreid;
    private String key;

    private FvExtData fvExtData;

    public void setIsImg(boolean isImg) {
        this.isImg = isImg;
    }

    public MemailFile() {

    }

    public FvExtData getFvExtData() {
        return fvExtData;
    }

    public void setFvExtData(FvExtData fvExtData) {
        this.fvExtData = fvExtData;
    }

    /**
     * This constructor always marks the entry as an image.
     */
    public MemailFile(int id, String name, String path, long size, int ext) {
        this.id = id;
        this.name = name;
        this.filepath = path;
        this.filesize = size;
        this.ext = ext;
        this.isImg = true;
    }

    /**
     * This constructor always marks the entry as a non-image, and it carries extra data in
     * fvExtData.
     */
    public MemailFile(int id, String name, String path, long size, int ext, FvExtData fvExtData) {
        this.id = id;
        this.name = name;
        this.filepath = path;
        this.filesize = size;
        this.ext = ext;
        this.isImg = false;
        this.fvExtData = fvExtData;
    }

    /**
     * Falls back to fid when id is 0. For example, id 0 with fid 7 returns 7.
     */
    public int getId() {
        return id != 0 ? id : fid;
    }

    public int getFid() {
        return fid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isImg() {
        return isImg;
    }

    /**
     * filepath wins over path when both are set.
     */
    public String getFilepath() {
        return !TextUtils.isEmpty(filepath) ? filepath : path;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * For URLs the stored filesize is returned. Anything else is treated as a local path and
     * measured on disk through FileUtil. getFilepath must be non-null here.
     */
    public long getFilesize() {
        if (getFilepath().startsWith("http:") || getFilepath().startsWith("https:"))
            return filesize;
        else
            return FileUtil.getFileLongSize(getFilepath());
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    /**
     * Caches the fallback, so a later setFilepath does not change an already-filled preview.
     */
    public String getPreview() {
        //没有preview字段时用文件路径代替
        if (TextUtils.isEmpty(preview))
            preview = getFilepath();

        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getFileext() {
        return fileext;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }

    public int getMoreid() {
        return moreid;
    }

    public void setMoreid(int moreid) {
        this.moreid = moreid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
