package com.galnovex.cysatec.base.esn.vo;

import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.util.FileUtil;

import java.io.Serializable;

/**
 * One attachment, either local or already uploaded; the file path falls back to path when filepath
 * is empty.
 */
public class MemailFile implements Serializable {
    private int id;
    private String rid;
    private String name;
    private String title;
    private String filepath;
    private long filesize;
    private int ext;
    private String path;// 若filepath为空，则使用path
    private String preview;
    private String fileext;
    private int fid;
    private boolean isImg;

    private int moreid;
    private String key;
    private boolean isOriginal = false;

    private FvExtData fvExtData;

    public MemailFile() {

    }

    /**
     * Both of these constructors mark the file as an image; the FvExtData constructor marks it as
     * not an image.
     */
    public MemailFile(int id, String name, String filePath, long fileSize, int ext) {
        this.id = id;
        this.name = name;
        this.filepath = filePath;
        this.filesize = fileSize;
        this.ext = ext;
        this.isImg = true;
    }

    public MemailFile(int id, String name, String filePath, long fileSize, int ext,boolean isOriginal) {
        this.id = id;
        this.name = name;
        this.filepath = filePath;
        this.filesize = fileSize;
        this.ext = ext;
        this.isImg = true;
        this.isOriginal = isOriginal;
    }

    public MemailFile(int fid, String title, String filepath, long filesize, int ext, FvExtData fvExtData) {
        this.id = fid;
        this.name = title;
        this.filepath = filepath;
        this.filesize = filesize;
        this.ext = ext;
        this.isImg = false;
        this.fvExtData = fvExtData;
    }

    public FvExtData getFvExtData() {
        return fvExtData;
    }

    public void setFvExtData(FvExtData fvExtData) {
        this.fvExtData = fvExtData;
    }

    public int getId() {
        // Falls back to fid when id is 0, so records that only fill fid still have an id.
        return id == 0 ? fid : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public void setIsImg(boolean isImg) {
        this.isImg = isImg;
    }

    public boolean isImg() {
        return isImg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilepath() {
        return !TextUtils.isEmpty(filepath) ? filepath : path;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * Remote URLs report the stored size; local paths ask FileUtil for the size on disk, ignoring
     * the stored value. A null path from both fields makes startsWith throw.
     */
    public long getFilesize() {
        if (getFilepath().startsWith("http:") || getFilepath().startsWith("https:")) {
            return filesize;
        } else {
            return FileUtil.getFileLongSize(getFilepath());
        }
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

    public String getPreview() {
        // Caches the file path as the preview when none is set, so later path changes do not reach
        // it.
        if (TextUtils.isEmpty(preview)) {
            preview = getFilepath();
        }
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

    /**
     * 是否已经上传完成
     */
    public boolean isUploaded() {
        // Checks only filepath, not the path fallback, so a file reachable only through path
        // counts as not uploaded.
        return !TextUtils.isEmpty(filepath) && filepath.startsWith("http");
    }
}
