package com.galnovex.cysatec.base.esn.vo.h5;

import com.galnovex.cysatec.base.esn.vo.TalkMember;

import java.util.List;

/**
 * 联系人 和组织人员选择 （H5使用）
 */
public class SelectContacts extends SelectMember {

    /**
     * 当前选中的对象列表
     * <p>
     * 服务器传输的是String类型，Js通过JSON.parse转为数组
     * </p>
     */
    private List<TalkMember> select_list;

    /**
     * For H5 the list is sent as a JSON string and parsed back into an array on the JavaScript
     * side.
     */
    public List<TalkMember> getSelect_list() {
        return select_list;
    }

    public void setSelect_list(List<TalkMember> select_list) {
        this.select_list = select_list;
    }
}
