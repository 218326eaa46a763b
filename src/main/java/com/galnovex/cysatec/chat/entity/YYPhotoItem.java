/*
 * Holds the path of a gallery image. Equality and hashCode use the path only, so two items built
 * from the same path count as one selection; an item with a null path equals nothing.
 */
package com.galnovex.cysatec.chat.entity;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class YYPhotoItem implements Serializable {

	private String photoPath;

	public YYPhotoItem(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof YYPhotoItem && photoPath != null && photoPath.equals(((YYPhotoItem) o).photoPath);
	}

	@Override
	public int hashCode() {
		return photoPath == null ? 0 : photoPath.hashCode();
	}
}
