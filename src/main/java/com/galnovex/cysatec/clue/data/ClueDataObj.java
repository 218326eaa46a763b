package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;

/**
 * One row of the clue list; Gson maps each field from the capitalized JSON key in its annotation.
 */
public class ClueDataObj extends BaseObject{
	@SerializedName("ID")
	public int id;
	@SerializedName("Name")
	public String relatedName;			//名称
	@SerializedName("Status")
	public int state;					//状态
	@SerializedName("Company")
	public String copanyName;			//归属公司
	/**
	 * Permission flags differ in type: CanDel is read as a String while CanChangeOwner is an int,
	 * so they are checked differently.
	 */
	@SerializedName("CanDel")
	public String canDel;				//是否有权限删除
	@SerializedName("CanChangeOwner")
	public int canChangeOwner;			//是否有权限转移
	/**
	 * OwnerID is parsed as a nested Owner object, not a bare id.
	 */
	@SerializedName("OwnerID")
	public Owner owner;
	@SerializedName("CreatedTime")
	public String Time;			//创建日期
	@SerializedName("isMaster")
	public String isMaster;                  //0  不需要变更负责人 1  需要变更负责人
	@SerializedName("HaveTransed")
	public int haveTransed;              //0, 1  -- 是否转换
}
