package com.selrivo.youpu.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * 目录以及团队资料库
 */
public class DirModel extends BaseFileModel {
	@SerializedName("dir_id")
	private int dirId;
	@SerializedName("dir_name")
	private String dirName;
	/**
	 * Carries no SerializedName, so Gson maps it only by the field name dirPic; it is normally set
	 * through the constructor.
	 */
	private Integer dirPic;
	private Integer dirBg;

	/**
	 * Defaults to 0 when the JSON leaves out dir_belongs.
	 */
	@SerializedName("dir_belongs")
	private int belongsTeamDoc = 0;
	/**
	 * Mapped from dir_icon; stays null when the JSON does not include it.
	 */
	@SerializedName("dir_icon")
	private String teamIcon;

	public DirModel() {
		super();
	}

	/**
	 * Sets only id, name and the two drawable fields; the team fields keep their defaults.
	 */
	public DirModel(int dirId, String dirName, Integer dirPic, Integer dirBg) {
		super();
		this.dirId = dirId;
		this.dirName = dirName;
		this.dirPic = dirPic;
		this.dirBg = dirBg;
	}

	public int getBelongsTeamDoc() {
		return belongsTeamDoc;
	}

	public void setBelongsTeamDoc(int belongsTeamDoc) {
		this.belongsTeamDoc = belongsTeamDoc;
	}

	public String getTeamIcon() {
		return teamIcon;
	}

	public void setTeamIcon(String teamIcon) {
		this.teamIcon = teamIcon;
	}

	public int getDirId() {
		return dirId;
	}

	public void setDirId(int dirId) {
		this.dirId = dirId;
	}

	public Integer getDirPic() {
		return dirPic;
	}

	public void setDirPic(Integer dirPic) {
		this.dirPic = dirPic;
	}

	public Integer getDirBg() {
		return dirBg;
	}

	public void setDirBg(Integer dirBg) {
		this.dirBg = dirBg;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

}
