package com.galnovex.cysatec.base.esn.vo.h5;

import com.galnovex.cysatec.base.esn.data.DeptBean;

import java.util.ArrayList;

/**
 * 部门选择（H5使用）
 */
public class SelectDepts extends SelectMember {
    /**
     * 当前选中的对象列表
     * <p>
     * 服务器传输的是String类型，Js通过JSON.parse转为数组
     * </p>
     */
    private ArrayList<DeptBean> select_list;

    /**
     * Uses ArrayList rather than List, so callers must pass a concrete ArrayList.
     */
    public ArrayList<DeptBean> getSelect_list() {
        return select_list;
    }

    public void setSelect_list(ArrayList<DeptBean> select_list) {
        this.select_list = select_list;
    }
}
