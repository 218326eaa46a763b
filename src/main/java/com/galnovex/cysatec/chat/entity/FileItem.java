/*
 * Wraps a file path and reads the name, directory flag and size from the file system on each call,
 * so results follow the file's current state. Equality and hashCode use the path only, so an item
 * rebuilt from the same path matches in sets and lists. An item with a null path equals nothing,
 * not even itself.
 */
package com.galnovex.cysatec.chat.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 本地的一个文件（或目录）
 */
public class FileItem implements Serializable {

	private String filePath;

	public FileItem(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return new File(filePath).getName();
	}

	public boolean isDirectory() {
		return new File(filePath).isDirectory();
	}

	public long getFileSize() {
		return new File(filePath).length();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FileItem && filePath != null && filePath.equals(((FileItem) o).filePath);
	}

	@Override
	public int hashCode() {
		return filePath == null ? 0 : filePath.hashCode();
	}
}
