package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Desc: 客户列表各分类数量
 */
public class CustomerListNum extends BaseObject{
    /**
     * These are counts for each list category. A missing key leaves the count at 0.
     */
    private int all;//全部
    private int sub;//下属
    private int dept;//部门
    private int own;//我负责的
    private int rel;//我相关
    /**
     * isMaster is an int flag, not a count like the other fields.
     */
    private int isMaster;//总管权限

    public int getDept() {
        return dept;
    }

    public void setDept(int dept) {
        this.dept = dept;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public int getAll() {
        return all;
    }

    public int getSub() {
        return sub;
    }

    public int getOwn() {
        return own;
    }

    public int getRel() {
        return rel;
    }
}
