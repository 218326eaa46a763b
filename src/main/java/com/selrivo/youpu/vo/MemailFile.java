package com.selrivo.youpu.vo;

import java.io.Serializable;

/**
 * 邮件附件
 * 
 * 
 */
public class MemailFile implements Serializable {

	/**
	 * Only the two full constructors set isImg: the five-argument one sets it true, the
	 * six-argument one sets it false.
	 */
	private int id; // 附件Id
	private String name; // 附件名称
	private boolean isImg;
	private String filepath;
	private long filesize; // 附件大小
	private int ext; // 文件扩展名
	private String preview; // 预览地址
	private String fileext; // 文件后缀名
	private int moreid;
	private String key;

	private FvExtData fvExtData;

	/**
	 * setIsImg and setImg both write the same flag.
	 */
	public void setIsImg(boolean isImg) {
		this.isImg = isImg;
	}

	/**
	 * Left empty for reflective creation, and in that case isImg starts false.
	 */
	public MemailFile() {
	}

	public FvExtData getFvExtData() {
		return fvExtData;
	}

	public void setFvExtData(FvExtData fvExtData) {
		this.fvExtData = fvExtData;
	}

	/**
	 * Constructor used for images, which sets isImg true and leaves fvExtData null.
	 */
	public MemailFile(int id, String name, String filepath, long filesize,
			int ext) {
		this.id = id;
		this.name = name;
		this.filepath = filepath;
		this.filesize = filesize;
		this.ext = ext;
		this.isImg = true;
	}

	/**
	 * Constructor used for other files, which sets isImg false and keeps the given extension data.
	 */
	public MemailFile(int id, String name, String filepath, long filesize,
			int ext, FvExtData fvExtData) {
		this.id = id;
		this.name = name;
		this.filepath = filepath;
		this.filesize = filesize;
		this.ext = ext;
		this.isImg = false;
		this.fvExtData = fvExtData;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setImg(boolean isImg) {
		this.isImg = isImg;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public long getFilesize() {
		return filesize;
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
