package com.galnovex.sns.im.entity;

import com.galnovex.sns.im.wallspace.entity.ReceivedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传结果实体
 */

public class FileUploadResult extends ReceivedResult {

	private List<String> downloadPath;

	/**
	 * Only this constructor creates the list; the coded constructor leaves it null, so add() would
	 * throw on such an instance.
	 */
	public FileUploadResult() {
		this.downloadPath = new ArrayList<String>();
	}

	public FileUploadResult(int code) {
		super(code, "");
	}

	public List<String> getDownloadPath() {
		return downloadPath;
	}

	public void add(String down) {
		this.downloadPath.add(down);
	}

	@Override
	public String toString() {
		return "FileUploadResult{" + "downloadPath=" + downloadPath + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof FileUploadResult))
			return false;

		FileUploadResult that = (FileUploadResult) o;

		// Equality uses only the path list and ignores the fields inherited from the base result.
		return !(getDownloadPath() != null ? !getDownloadPath().equals(that.getDownloadPath())
				: that.getDownloadPath() != null);

	}

	@Override
	public int hashCode() {
		return getDownloadPath() != null ? getDownloadPath().hashCode() : 0;
	}
}
