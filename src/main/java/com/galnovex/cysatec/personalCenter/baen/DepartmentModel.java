package com.galnovex.cysatec.personalCenter.baen;

/**
 * 部门
 */
public class DepartmentModel {
    /**
     * Both lists stay null until set or filled from data. Callers must check for null before using
     * them.
     */
    private java.util.List<UsersEntity> users;
    private java.util.List<DeptsEntity> depts;

    public void setUsers(java.util.List<UsersEntity> users) {
        this.users = users;
    }

    public void setDepts(java.util.List<DeptsEntity> depts) {
        this.depts = depts;
    }

    public java.util.List<UsersEntity> getUsers() {
        return users;
    }

    public java.util.List<DeptsEntity> getDepts() {
        return depts;
    }

    /**
     * Person entry in a department. It has the same fields as DepartmentTypeModel but no
     * list-display state.
     */
    public static class UsersEntity {
        private String Name;
        private String Phone;
        private String Dept;
        private String Mobile;
        private int ID;
        /**
         * An int flag, taken as it comes from the data.
         */
        private int IsMaster;
        private String Avatar;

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
    }

    /**
     * Sub-department entry.
     */
    public static class DeptsEntity {
        private String Name;
        private int ID;
        /**
         * An int flag used for the sub-department check. Its values are not interpreted here.
         */
        private int HasSubDepts  ;

        public int getHasSubDepts() {
            return HasSubDepts;
        }

        public void setHasSubDepts(int hasSubDepts) {
            HasSubDepts = hasSubDepts;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public int getID() {
            return ID;
        }
    }
}
