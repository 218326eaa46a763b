package com.galnovex.cysatec.personalCenter.baen;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 通讯录实体
 */
public class DepartmentTypeModel extends BaseObject{
    /**
     * Values for adapter_type, used to tell apart the kinds of rows in one list.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_DEPT = 2;
    public static final int TYPE_USER = 3;

    private String Name;

    private String Phone;

    private String Dept;

    private String Mobile;

    private int ID;

    private int IsMaster;

    private String Avatar;

    /**
     * spartTag is kept as given. Nothing in this class reads it.
     */
    private String spartTag;

    /**
     * Kept for older callers. The row kind is held in adapter_type.
     */
    @Deprecated
    private String type;

    private int HasSubDepts;

    private int adapter_type;

    /**
     * Selection state for the list. It is public and starts unchecked on every new instance.
     */
    public boolean isCheck = false;

    public int getHasSubDepts() {
        return HasSubDepts;
    }

    public void setHasSubDepts(int hasSubDepts) {
        HasSubDepts = hasSubDepts;
    }

    public String getSpartTag() {
        return spartTag;
    }

    public void setSpartTag(String spartTag) {
        this.spartTag = spartTag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setDept(String Dept) {
        this.Dept = Dept;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIsMaster(int IsMaster) {
        this.IsMaster = IsMaster;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getDept() {
        return Dept;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getID() {
        return ID;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public String getAvatar() {
        return Avatar;
    }

    public int getAdapter_type() {
        return adapter_type;
    }

    public void setAdapter_type(int adapter_type) {
        this.adapter_type = adapter_type;
    }
}
