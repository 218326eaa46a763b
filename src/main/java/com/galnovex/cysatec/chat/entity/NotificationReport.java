package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Fields start with capitals; Gson, if used without SerializedName, would expect keys spelled
 * ObjType, ObjID and so on.
 */
public class NotificationReport extends BaseObject {
	/**
	 * 消息类型
	 */
	private int ObjType;
	private int ObjID;
	/**
	 * 时间
	 */
	private int BriefingDate;
	/**
	 * 类型
	 */
	private String BriefingType;
	
	public int getObjType() {
		return ObjType;
	}
	public void setObjType(int objType) {
		ObjType = objType;
	}
	public int getObjID() {
		return ObjID;
	}
	public void setObjID(int objID) {
		ObjID = objID;
	}
	public int getBriefingDate() {
		return BriefingDate;
	}
	public void setBriefingDate(int briefingDate) {
		BriefingDate = briefingDate;
	}
	public String getBriefingType() {
		return BriefingType;
	}
	public void setBriefingType(String briefingType) {
		BriefingType = briefingType;
	}
	
}
