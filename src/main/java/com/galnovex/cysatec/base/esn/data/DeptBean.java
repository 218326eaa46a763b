package com.galnovex.cysatec.base.esn.data;

import java.io.Serializable;

/**
 * H5 部门选择里选中的一个部门（由 JSON 填入）。
 */
public class DeptBean implements Serializable {

    private String id;
    private String name;
}
