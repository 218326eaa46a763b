/*
 * Holds one upload record from the file_http table. The cursor constructor and toContentValues use
 * the same three column names (ID, MD5 and STATE), so a change to either side must be made to
 * both.
 */
package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * 文件上传记录(file_http表):state 1上传中、2已完成、3失败
 */
public class YYFileHttpEntity {

	/**
	 * Stored in the ID column, not in a column named after this field.
	 */
	private String uuid;
	private String md5;
	private int state;

	public YYFileHttpEntity() {
	}

	public YYFileHttpEntity(Cursor cursor) {
		this.uuid = YMDbUtil.getString(cursor, "ID");
		this.md5 = YMDbUtil.getString(cursor, "MD5");
		this.state = YMDbUtil.getInt(cursor, "STATE");
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Column names must match those read in the cursor constructor, or rows written here would not
	 * load back.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("ID", uuid);
		values.put("MD5", md5);
		values.put("STATE", state);
		return values;
	}
}
