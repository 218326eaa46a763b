package com.selrivo.youpu.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * 公司文档实体
 */
public class FileModel extends BaseFileModel {
	/**
	 * Unannotated fields such as fid, filename, fileext, extflag, muid, uname and created are
	 * matched to JSON keys by their exact field names.
	 */
	private int fid;
	private String filename;
	private String fileext;
	private int extflag;
	@SerializedName("file_down_url")
	private String fileDownUrl;
	@SerializedName("file_preview_url")
	private String filePreviewUrl;
	/**
	 * An int, so sizes above Integer.MAX_VALUE bytes (about 2 GB) cannot be held.
	 */
	@SerializedName("filesize")
	private int fileSize;
	private int muid;
	private String uname;
	private long created;
	@SerializedName("ref_time")
	private long reftime;
	/**
	 * 0;// 不收藏 1;//收藏 2;//不能收藏(文档没有开放)
	 */
	@SerializedName("follow_status")
	private int followStatus;
	/**
	 * 0;// 不能删除 1;// 能删除
	 */
	@SerializedName("can_delete")
	private int canDelete;
	/**
	 * 0;// 不能下载 1;// 能下载
	 */
	@SerializedName("can_download")
	private int canDownload;
	/**
	 * 本地状态-1：未下载，其他：已下载
	 */
	private int status = -1;

	public FileModel() {
		super();
	}

	/**
	 * Leaves reftime at 0 and status at -1, because neither is a parameter.
	 */
	public FileModel(int fid, String filename, String fileext, int extflag,
			String fileDownUrl, String filePreviewUrl, int fileSize, int muid,
			String uname, long created, int followStatus, int canDelete,
			int canDownload) {
		super();
		this.fid = fid;
		this.filename = filename;
		this.fileext = fileext;
		this.extflag = extflag;
		this.fileDownUrl = fileDownUrl;
		this.filePreviewUrl = filePreviewUrl;
		this.fileSize = fileSize;
		this.muid = muid;
		this.uname = uname;
		this.created = created;
		this.followStatus = followStatus;
		this.canDelete = canDelete;
		this.canDownload = canDownload;
	}

	public long getReftime() {
		return reftime;
	}

	public void setReftime(long reftime) {
		this.reftime = reftime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFileext() {
		return fileext;
	}

	public void setFileext(String fileext) {
		this.fileext = fileext;
	}

	public int getExtflag() {
		return extflag;
	}

	public void setExtflag(int extflag) {
		this.extflag = extflag;
	}

	public String getFileDownUrl() {
		return fileDownUrl;
	}

	public void setFileDownUrl(String fileDownUrl) {
		this.fileDownUrl = fileDownUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getFilePreviewUrl() {
		return filePreviewUrl;
	}

	public void setFilePreviewUrl(String filePreviewUrl) {
		this.filePreviewUrl = filePreviewUrl;
	}

	public int getMuid() {
		return muid;
	}

	public void setMuid(int muid) {
		this.muid = muid;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public int getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(int canDelete) {
		this.canDelete = canDelete;
	}

	public int getCanDownload() {
		return canDownload;
	}

	public void setCanDownload(int canDownload) {
		this.canDownload = canDownload;
	}
}
