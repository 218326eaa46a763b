/*
 * Has setters only, so its fields can be read only reflectively, for example by a JSON serializer.
 * The numeric fields stay 0 and ID stays null until set.
 */
package com.galnovex.cysatec.newcustomer.detail;

/**
 * 动态列表请求的参数（以 JSON 放在 param 中发送）：对象 ID、对象类型、分页和上次时间。
 */
public class ParamObject {
    private String ID;
    private int ObjType;
    private long LastTime;
    private int Page;
    private int RowsPerPage;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public void setLastTime(long lastTime) {
        LastTime = lastTime;
    }

    public void setPage(int page) {
        Page = page;
    }

    public void setRowsPerPage(int rowsPerPage) {
        RowsPerPage = rowsPerPage;
    }
}
