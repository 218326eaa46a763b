package com.galnovex.cysatec.base.esn.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.base.esn.data.DiaryContentInfo;
import com.galnovex.cysatec.base.esn.data.GPSData;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.RelativeDateFormat;

import java.text.ParseException;
import java.util.ArrayList;

public class FeedLog extends BaseFeed {

	private int resourceId;

	private int hasUnLike;

	private int unlikeNum;

	private String title;
	@SerializedName("createtime")
	private long createTime;
	private String create;
	@SerializedName("create_sg")
	private String createSg;


	/**
	 * Prefers the server-supplied create_sg text. When it is empty, the text is derived from
	 * createTime, and the result is null if formatting throws ParseException.
	 */
	public String getCreateSg() {
		if(!TextUtils.isEmpty(createSg)){
			return createSg;
		}
		String formatSystemTime = null;
		try {
			// The formatted value is not cached, so each call with an empty createSg formats
			// again.
			formatSystemTime = RelativeDateFormat.formatFeed(RelativeDateFormat.format(createTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatSystemTime;
	}

	public void setCreateSg(String createSg) {
		this.createSg = createSg;
	}

	private ArrayList<DiaryContentInfo> contentList;

	private GPSData sign;

	@SerializedName("hasfile")
	private int hasFile;

	private String update;

	private int isDelete;

	@Override
	public String toString() {
		// Serialises the whole object, so the @SerializedName keys appear in the output.
		return GsonUtils.toJson(this);
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getHasUnLike() {
		return hasUnLike;
	}

	public void setHasUnLike(int hasUnlike) {
		this.hasUnLike = hasUnlike;
	}

	/**
	 * Any positive hasUnLike value counts as unliked; setIsUnLike only ever writes 1 or 0.
	 */
	public boolean isUnLike() {
		return hasUnLike > 0;
	}

	public void setIsUnLike(boolean isUnLike) {
		this.hasUnLike = isUnLike ? 1 : 0;
	}

	public int getUnlikeNum() {
		return unlikeNum;
	}

	public void setUnlikeNum(int unlikeNum) {
		this.unlikeNum = unlikeNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<DiaryContentInfo> getContentList() {
		return contentList;
	}

	public void setContentList(ArrayList<DiaryContentInfo> contentList) {
		this.contentList = contentList;
	}

	public GPSData getSign() {
		return sign;
	}

	public void setSign(GPSData sign) {
		this.sign = sign;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public int getHasFile() {
		return hasFile;
	}

	public void setHasFile(int hasFile) {
		this.hasFile = hasFile;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
