package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.AttachmentItem;
import com.galnovex.uap.sns.protocol.packet.attachment.entity.DirectoryItem;
import com.galnovex.uap.sns.protocol.util.IDMaker;

/**
 * A cloud file or directory cached locally, identified by id plus a locally generated uuid.
 */
public class YYCloudFile extends BaseEntity implements BaseColumns {
    private static final long serialVersionUID = 1479245279221112420L;
    public static String ID = "ID";
    public static String NAME = "NAME";
    public static String SIZE = "SIZE";
    public static String CREATOR = "CREATOR";
    public static String DOWNLOADCOUNTS = "DOWNLOADCOUNTS";
    public static String CREATORDATE = "CREATORDATE";
    public static String PARENTDIRID = "PARENTDIRID";
    public static String ISDIR = "ISDIR";
    public static String PARENT_OWNER = "PARENT_OWNER";
    public static String MODIFY_DATE = "MODIFY_DATE";
    public static String LOCAL_PATH = "LOCAL_PATH";
    public static String UUID = "UUID";
    /**
     * The stored flag is inverted from what the names might suggest: 1 means a file and 0 means a
     * directory. isDir() and setDir() both follow this rule.
     */
    public static final int IS_FILE = 1;
    public static final int IS_DIR = 0;
    private String id;
    private String name;
    private long size;
    private String creator;
    private long downloadCounts;
    private long creationDate;
    private String parentDirId;
    private String parentOwner;
    private long modifyDate;
    private int isDir;
    private String localPath;
    private String uuid;



    public YYCloudFile() {

    }

    /**
     * Reads every column written by toContentValue. Size and download count are read as longs into
     * long fields.
     */
    public YYCloudFile(Cursor cursor) {
        this.isDir = YMDbUtil.getInt(cursor,ISDIR);
        this.parentDirId = YMDbUtil.getString(cursor,PARENTDIRID);

        this.creator = YMDbUtil.getString(cursor,CREATOR);
        this.creationDate = YMDbUtil.getLong(cursor,CREATORDATE);
        this.downloadCounts = YMDbUtil.getLong(cursor,DOWNLOADCOUNTS);
        this.size = YMDbUtil.getLong(cursor,SIZE);

        this.name = YMDbUtil.getString(cursor, NAME);
        this.id = YMDbUtil.getString(cursor, ID);
        this.parentOwner = YMDbUtil.getString(cursor, PARENT_OWNER);
        this.modifyDate = YMDbUtil.getLong(cursor, MODIFY_DATE);
        this.localPath = YMDbUtil.getString(cursor, LOCAL_PATH);
        this.uuid = YMDbUtil.getString(cursor, UUID);
    }

    /**
     * File entry from the server. Download count and size come from the item. The uuid is the full
     * account, "_", then a fresh id, so it is unique per local row.
     */
    public YYCloudFile(String pdir, String owner, AttachmentItem item) {
        this.isDir = IS_FILE;
        this.parentDirId = pdir;

        // getCreationDate() must be non-null here, or this line throws.
        this.creationDate = item.getCreationDate().getTime();
        this.downloadCounts = item.getDownloadCounts();
        this.creator = item.getCreator();
        this.size = item.getSize();
        this.name = item.getName();
        this.id = item.getAttachId();
        // The owner is mapped through JUMPHelper before storing.
        this.parentOwner = JUMPHelper.getOwnerConstant(owner);
        this.uuid = YYIMSessionManager.getInstance().getFullAccount() + "_" + IDMaker.makeId();
    }

    /**
     * Directory entry. Its modify time is supplied by the caller rather than the item. Size,
     * creator and downloads stay 0 or null.
     */
    public YYCloudFile(long modifyDate, String pdir, String owner, DirectoryItem item) {
        this.isDir = IS_DIR;
        this.parentDirId = pdir;

        this.name = item.getName();
        this.id = item.getDirId();
        this.parentOwner = JUMPHelper.getOwnerConstant(owner);
        this.modifyDate = modifyDate;
        this.creationDate = item.getCreateDate();
        this.uuid = YYIMSessionManager.getInstance().getFullAccount() + "_" + IDMaker.makeId();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getParentOwner() {
        return parentOwner;
    }

    public void setParentOwner(String parentOwner) {
        this.parentOwner = parentOwner;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getDownloadCounts() {
        return downloadCounts;
    }

    public void setDownloadCounts(long downloadCounts) {
        this.downloadCounts = downloadCounts;
    }

    public long getCreatorDate() {
        return creationDate;
    }

    public void setCreatorDate(long creatorDate) {
        this.creationDate = creatorDate;
    }

    public String getParentDirId() {
        return parentDirId;
    }

    public void setParentDirId(String parentDirId) {
        this.parentDirId = parentDirId;
    }

    public boolean isDir() {
        return isDir == IS_DIR;
    }

    /**
     * true stores IS_DIR (0), false stores IS_FILE (1).
     */
    public void setDir(boolean isDir) {
        this.isDir = isDir ? IS_DIR : IS_FILE;
    }

    /**
     * Writes the raw int flag, not the boolean, so the ISDIR column holds 0 for directories and 1
     * for files.
     */
    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(ID, this.getId());
        cv.put(CREATOR, this.getCreator());
        cv.put(NAME, this.getName());
        cv.put(SIZE,this.getSize());
        cv.put(DOWNLOADCOUNTS,this.getDownloadCounts());
        cv.put(CREATORDATE,this.getCreatorDate());
        cv.put(PARENTDIRID,this.getParentDirId());
        cv.put(ISDIR, this.isDir);
        cv.put(PARENT_OWNER, this.getParentOwner());
        cv.put(MODIFY_DATE,this.getModifyDate());
        cv.put(LOCAL_PATH,this.getLocalPath());
        cv.put(UUID, this.getUuid());

        return cv;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("YYCloudFile{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", size=").append(size);
        sb.append(", creator='").append(creator).append('\'');
        sb.append(", downloadCounts=").append(downloadCounts);
        sb.append(", creationDate=").append(creationDate);
        sb.append(", parentDirId='").append(parentDirId).append('\'');
        sb.append(", parentOwner='").append(parentOwner).append('\'');
        sb.append(", modifyDate=").append(modifyDate);
        sb.append(", isDir=").append(isDir);
        sb.append(", localPath='").append(localPath).append('\'');
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYCloudFile)) return false;
        if (!super.equals(o)) return false;

        YYCloudFile that = (YYCloudFile) o;

        if (getSize() != that.getSize()) return false;
        if (getDownloadCounts() != that.getDownloadCounts()) return false;
        if (creationDate != that.creationDate) return false;
        if (getModifyDate() != that.getModifyDate()) return false;
        if (isDir != that.isDir) return false;
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
        if (getCreator() != null ? !getCreator().equals(that.getCreator()) : that.getCreator() != null) return false;
        if (getParentDirId() != null ? !getParentDirId().equals(that.getParentDirId()) : that.getParentDirId() != null)
            return false;
        if (getParentOwner() != null ? !getParentOwner().equals(that.getParentOwner()) : that.getParentOwner() != null)
            return false;
        if (getLocalPath() != null ? !getLocalPath().equals(that.getLocalPath()) : that.getLocalPath() != null)
            return false;
        return getUuid() != null ? getUuid().equals(that.getUuid()) : that.getUuid() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        // Folds a long into an int as in Long.hashCode. For example, size 4294967297 gives 1 ^ 1 =
        // 0.
        result = 31 * result + (int) (getSize() ^ (getSize() >>> 32));
        result = 31 * result + (getCreator() != null ? getCreator().hashCode() : 0);
        result = 31 * result + (int) (getDownloadCounts() ^ (getDownloadCounts() >>> 32));
        result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
        result = 31 * result + (getParentDirId() != null ? getParentDirId().hashCode() : 0);
        result = 31 * result + (getParentOwner() != null ? getParentOwner().hashCode() : 0);
        result = 31 * result + (int) (getModifyDate() ^ (getModifyDate() >>> 32));
        result = 31 * result + isDir;
        result = 31 * result + (getLocalPath() != null ? getLocalPath().hashCode() : 0);
        result = 31 * result + (getUuid() != null ? getUuid().hashCode() : 0);
        return result;
    }
}
