package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * This carries the same CustomListObject payload as CustomListResponse, but through a getter and
 * setter.
 */
public class CustomResponse extends BaseObject {
    private CustomListObject data;

    public CustomListObject getData() {
        return data;
    }

    public void setData(CustomListObject data) {
        this.data = data;
    }
}
