package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc: 客户可编辑属性实体
 */
public class CustomList extends BaseObject {

    /**
     * Each JSON key maps to a list of selectable options for one editable customer field, and a
     * missing key leaves that list null.
     */
    @SerializedName("Type")
    private List<CustomObject> typeList;//客户类型

    @SerializedName("Level")
    private List<CustomObject> levelList;//客户等级

    @SerializedName("Industry")
    private List<CustomObject> industryList;//行业

    /**
     * These options fill the reminder time picker and are stored in the same CustomObject form as
     * the other lists.
     */
    @SerializedName("RemindTime")
    private List<CustomObject> remindTimeList;//提醒时间

    /**
     * This holds the yes/no options shared by switch-style fields, not the values of one field.
     */
    @SerializedName("Switch")
    private List<CustomObject> switchList;//是否 开关

    @SerializedName("AccountLevel")
    private List<CustomObject> accountLevelList;//账号级别

    @SerializedName("Source")
    private List<CustomObject> sourceList;//来源

    /**
     * Area options arrive as a flat list in the same form as the other lists.
     */
    @SerializedName("Area")
    private List<CustomObject> areaList;//地区

    @SerializedName("Status")
    private List<CustomObject> statusList;//状态

    /**
     * Unlike the other fields, this name has no List suffix, so its getter is getOwnerType rather
     * than getOwnerTypeList.
     */
    @SerializedName("OwnerType")
    private List<CustomObject> ownerType;//角色信息

    /**
     * Every getter returns the stored list itself, so changes made by a caller are seen by every
     * holder of this object.
     */
    public List<CustomObject> getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(List<CustomObject> ownerType) {
        this.ownerType = ownerType;
    }

    public List<CustomObject> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CustomObject> typeList) {
        this.typeList = typeList;
    }

    public List<CustomObject> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<CustomObject> statusList) {
        this.statusList = statusList;
    }

    public List<CustomObject> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<CustomObject> levelList) {
        this.levelList = levelList;
    }

    public List<CustomObject> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<CustomObject> switchList) {
        this.switchList = switchList;
    }


    public List<CustomObject> getRemindTimeList() {
        return remindTimeList;
    }

    public void setRemindTimeList(List<CustomObject> remindTimeList) {
        this.remindTimeList = remindTimeList;
    }

    public List<CustomObject> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<CustomObject> industryList) {
        this.industryList = industryList;
    }

    public List<CustomObject> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<CustomObject> sourceList) {
        this.sourceList = sourceList;
    }

    public List<CustomObject> getAccountLevelList() {
        return accountLevelList;
    }

    public void setAccountLevelList(List<CustomObject> accountLevelList) {
        this.accountLevelList = accountLevelList;
    }

    public List<CustomObject> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CustomObject> areaList) {
        this.areaList = areaList;
    }
}
