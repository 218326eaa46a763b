package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc:客户列表配置实体类
 */
public class CustomerConfigSigngle extends BaseObject {


    /**
     * The display modes come from server config. When they are absent this is null, not the
     * built-in defaults.
     */
    private List<ListModeBean> listMode;


    public List<ListModeBean> getListMode() {
        return listMode;
    }

    public void setListMode(List<ListModeBean> listMode) {
        this.listMode = listMode;
    }
}
