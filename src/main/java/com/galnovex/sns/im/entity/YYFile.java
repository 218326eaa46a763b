/*
 * Models one stored file record, built either from a database cursor row or from a file message,
 * and turned back into ContentValues for writing. Owner and peer ids are kept in bare form in
 * memory but written in full form: the cursor constructor strips them with JUMPHelper.getBareId
 * and toContentValues expands them with JUMPHelper.getFullId. When built from a message, the owner
 * id comes from the current YYIMSessionManager session.
 */
package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * 收发过的文件记录(files表)
 */
public class YYFile {

	/**
	 * Row _id, filled only by the cursor constructor or setId; toContentValues never writes it.
	 */
	private int id;
	private String filePath;
	private String fileUrl;
	private String jid;
	private String oppositeJid;
	private long date;
	private int direction;
	private String fileName;
	private long fileSize;
	private String fileExtension;

	public YYFile() {
	}

	/**
	 * Reads the cursor's current row by column name through YMDbUtil, so the caller must have
	 * moved the cursor onto a row first; both jid columns are reduced to bare ids.
	 */
	public YYFile(Cursor cursor) {
		this.id = YMDbUtil.getInt(cursor, "_id");
		this.filePath = YMDbUtil.getString(cursor, "file_path");
		this.fileUrl = YMDbUtil.getString(cursor, "file_url");
		this.jid = JUMPHelper.getBareId(YMDbUtil.getString(cursor, "jid"));
		this.oppositeJid = JUMPHelper.getBareId(YMDbUtil.getString(cursor, "opposite_jid"));
		this.date = YMDbUtil.getLong(cursor, "date");
		this.direction = YMDbUtil.getInt(cursor, "direction");
		this.fileName = YMDbUtil.getString(cursor, "file_name");
		this.fileSize = YMDbUtil.getLong(cursor, "file_size");
		this.fileExtension = YMDbUtil.getString(cursor, "file_extension");
	}

	/**
	 * 文件消息对应的文件记录:自己的id、对方id、方向、时间取自消息,文件名、大小、附件id取自消息内容
	 */
	public YYFile(YYMessage message) {
		// Local path comes from the message's res_local and the URL from the content's attach id;
		// id is left 0.
		YYMessageContent content = message.getChatContent();
		this.filePath = message.getRes_local();
		this.fileUrl = content.getAttachId();
		this.fileName = content.getFileName();
		this.fileSize = content.getFileSize();
		this.fileExtension = content.getFileExtension();
		// A null direction defaults to 0 and a null date to the current time in milliseconds, so
		// the primitive fields never unbox null.
		this.direction = message.getDirection() == null ? 0 : message.getDirection();
		this.date = message.getDate() == null ? System.currentTimeMillis() : message.getDate();
		// The owner is the session's user id, whichever way the file went.
		this.jid = YYIMSessionManager.getInstance().getUserId();
		// The peer is the recipient for a sent message and the sender otherwise; the test uses the
		// defaulted direction.
		this.oppositeJid = this.direction == YYMessage.DIRECTION_SEND ? message.getToId() : message.getFromId();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getOppositeJid() {
		return oppositeJid;
	}

	public void setOppositeJid(String oppositeJid) {
		this.oppositeJid = oppositeJid;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * Builds the values for writing this record; id is omitted, and the owner column depends on
	 * the session state.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("file_path", filePath);
		values.put("file_url", fileUrl);
		// In an anonymous session the stored owner is a fixed anonymous id instead of the full
		// form of jid, whatever jid holds.
		values.put("jid", YYIMSessionManager.getInstance().isAnonymous() ? "anonymousUserId/ANONYMOUS" : JUMPHelper.getFullId(jid));
		// Expands the bare peer id back to full form, pairing with the getBareId call in the
		// cursor constructor.
		values.put("opposite_jid", JUMPHelper.getFullId(oppositeJid));
		values.put("date", date);
		values.put("direction", direction);
		values.put("file_name", fileName);
		values.put("file_size", fileSize);
		values.put("file_extension", fileExtension);
		return values;
	}
}
