package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One attachment, either local or remote. Several getters fall back between paired fields: id and
 * fid, filepath and path, preview and filepath.
 */
public class MemailFile implements Serializable {

    public static final String TYPE_IMAGE = "_listType_1_";
    public static final String TYPE_FILE = "_listType_2_";
    public static final String TYPE_VIDEO = "_listType_3_";
    public static final String TYPE_VOICE = "_listType_4_";

    private int id;
    private int moreid;
    private String key;

    private String title;

    private String name;

    private String fileext;

    /**
     * 文件类型代码
     */
    private int ext;

    /**
     * 本地文件路径或网络路径
     */
    private String filepath;

    /**
     * 文件大小
     */
    private long filesize;

    /**
     * 预览路径，为空时取文件路径
     */
    private String preview;

    /**
     * 扩展字段
     */
    private FvExtData fvExtData;

    private int fid;

    private String path;

    private String rid;

    private boolean isImg;

    // 记录附件来源【图片、文件、语音、视频】
    private String type;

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
     * This constructor marks the item as an image. The public overload that takes a type goes
     * through it.
     */
    private MemailFile(int id, String name, String filePath, long fileSize, int ext) {
        this.id = id;
        this.name = name;
        this.filepath = filePath;
        this.filesize = fileSize;
        this.ext = ext;
        this.isImg = true;
    }

    public MemailFile(int id, String name, String filePath, long fileSize, int ext, String type) {
        this(id, name, filePath, fileSize, ext);
        this.type = type;
    }

    /**
     * This constructor is for items that carry extension data and marks them as not an image.
     */
    private MemailFile(int id, String name, String filePath, long fileSize, int ext, FvExtData fvExtData) {
        this.id = id;
        this.name = name;
        this.filepath = filePath;
        this.filesize = fileSize;
        this.ext = ext;
        this.isImg = false;
        this.fvExtData = fvExtData;
    }

    public MemailFile(int id, String name, String filePath, long fileSize, int ext, FvExtData fvExtData, String type) {
        this(id, name, filePath, fileSize, ext, fvExtData);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        // Zero counts as unset, so fid is returned instead. If both are zero the result is zero.
        return id != 0 ? id : fid;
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

    public String getFilepath() {
        // An empty filepath falls back to path. If both are empty the result may be null.
        return !TextUtils.isEmpty(filepath) ? filepath : path;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getFilesize() {
        // Only remote URLs use the stored size. Local paths are measured on disk each call. A null
        // result from getFilepath throws here.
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
        // The fallback is written into preview, so a later change to filepath does not change an
        // already computed preview.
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
