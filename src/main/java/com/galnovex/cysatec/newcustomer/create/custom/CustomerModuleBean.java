package com.galnovex.cysatec.newcustomer.create.custom;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 模块分组：组名及该组下的module列表
 */

public class CustomerModuleBean  extends BaseObject{

    private String GroupName;
    private List<ModuleBean> Groupcontent;


    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<ModuleBean> getGroupcontent() {
        return Groupcontent;
    }

    public void setGroupcontent(List<ModuleBean> groupcontent) {
        Groupcontent = groupcontent;
    }
}
