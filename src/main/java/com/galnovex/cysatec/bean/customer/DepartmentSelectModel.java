/*
 * Holds one level of the selection tree: a list of child departments and a list of MailObject
 * users. Each child department is a DeptsEntity with an int ID and a Name, read from "ID" and
 * "Name". The depts and users fields carry no @SerializedName, so Gson matches them by their own
 * names. Either list is null if its key is missing.
 */
package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.MailObject;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 选人页面的一级数据：某部门下的子部门和成员。
 */
public class DepartmentSelectModel implements Serializable {

    private List<DeptsEntity> depts;
    private List<MailObject> users;

    public List<DeptsEntity> getDepts() {
        return depts;
    }

    public void setDepts(List<DeptsEntity> depts) {
        this.depts = depts;
    }

    public List<MailObject> getUsers() {
        return users;
    }

    public void setUsers(List<MailObject> users) {
        this.users = users;
    }

    /**
     * 一个下级部门：编号和名称。
     */
    public static class DeptsEntity implements Serializable {
        @SerializedName("ID")
        private int ID;
        @SerializedName("Name")
        private String name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
