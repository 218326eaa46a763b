package com.galnovex.cysatec.base.esn.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.base.esn.vo.BaseJob;

import java.text.SimpleDateFormat;

/**
 * 获得回复列表的json数据。
 *
 */
public class ReplyData extends BaseJob {

	/**
	 * Filled from JSON by Gson; the SerializedName annotations map the JSON keys onto these
	 * fields.
	 */
	private String create;
	@SerializedName("create_sg")
	private String createSg;
	private long createdTime;
	private String fcontent;
	/**
	 * id
	 */
	@SerializedName("rid")
	private int rId ;
	private int fid;
	private int follow;
	@SerializedName("praisenum")
	private int praiseNum ;
	private int praise ;
	private String ravatar;
	private int rmuid;
	private String runame;
	private int isLocal;
	private int prid;
	private int delete;

	@Override
	public int getId() {
		return rId;
	}

	@Override
	public void setId(int id) {
		rId = id;
	}
	/**
	 * Formats createdTime lazily and caches the result in create, so later changes to createdTime
	 * no longer show.
	 */
	public String getCreatedTime() {
		if (create == null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// createdTime is treated as epoch milliseconds in the device's time zone; 0 formats as
			// the epoch instant.
			create = dateFormat.format(createdTime);
		}
		return create;
	}
	public int getPraise(){
		return praise;
	}
	public void setPraise(int flag){
		praise = flag;
	}

	public String getCreateSg() {
		return createSg;
	}

	public void setCreateSg(String createSg) {
		this.createSg = createSg;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getPraiseNum() {
		// Clamps negative counts to 0, so -3 reads as 0.
		return praiseNum < 0 ? 0 : praiseNum;
	}

	public void setPraiseNum(int parseNum) {
		this.praiseNum = parseNum;
	}

	public String getFContent() {
		return fcontent;
	}

	public void setFContent(String content) {
		this.fcontent = content;
	}

	public int getPrid() {
		return prid;
	}
	
	public void setPrid(int prid) {
		this.prid = prid;
	}
	
	public int getIsLocal() {
		return isLocal;
	}
	
	public void setIsLocal(int isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * Any positive value means deleted.
	 */
	public boolean isDelete() {
		return delete > 0;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}
}
