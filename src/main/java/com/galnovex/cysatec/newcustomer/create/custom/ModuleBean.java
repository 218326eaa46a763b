package com.galnovex.cysatec.newcustomer.create.custom;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 定制字段实体类
 */
public class ModuleBean extends BaseObject {

	/**
	 * Field names keep their leading capital, so they must match the keys of the serialized field
	 * definition exactly; renaming one silently leaves it unset.
	 */
	private String Name;
	private int AttrLen;
	/**
	 * Flags such as IsRequired, IsUnique and IsEdited are ints, and the delegates treat only the
	 * value 1 as set.
	 */
	private int IsRequired;
	private int AttrType;
	private int IsUnique;
	private int IsRefID;
	private String ReferObjName;
	private String Label;
	private int IsEdited;
	private int IsDispView;
	private int AttrPrec;

	/**
	 * May be null when the server sends no options; callers should check before iterating.
	 */
	private List<SourceEnumBean> Enums;

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public int getAttrLen() {
		return AttrLen;
	}

	public void setAttrLen(int AttrLen) {
		this.AttrLen = AttrLen;
	}

	public int getIsRequired() {
		return IsRequired;
	}

	public void setIsRequired(int IsRequired) {
		this.IsRequired = IsRequired;
	}

	public int getAttrType() {
		return AttrType;
	}

	public void setAttrType(int AttrType) {
		this.AttrType = AttrType;
	}

	public int getIsUnique() {
		return IsUnique;
	}

	public void setIsUnique(int IsUnique) {
		this.IsUnique = IsUnique;
	}

	public int getIsRefID() {
		return IsRefID;
	}

	public void setIsRefID(int IsRefID) {
		this.IsRefID = IsRefID;
	}

	public String getReferObjName() {
		return ReferObjName;
	}

	public void setReferObjName(String ReferObjName) {
		this.ReferObjName = ReferObjName;
	}

	public String getLabel() {
		return Label;
	}

	public void setLabel(String Label) {
		this.Label = Label;
	}

	public int getIsEdited() {
		return IsEdited;
	}

	public void setIsEdited(int IsEdited) {
		this.IsEdited = IsEdited;
	}

	public int getIsDispView() {
		return IsDispView;
	}

	public void setIsDispView(int IsDispView) {
		this.IsDispView = IsDispView;
	}

	public int getAttrPrec() {
		return AttrPrec;
	}

	public void setAttrPrec(int AttrPrec) {
		this.AttrPrec = AttrPrec;
	}

	public List<SourceEnumBean> getEnums() {
		return Enums;
	}

	public void setEnums(List<SourceEnumBean> Enums) {
		this.Enums = Enums;
	}

}
