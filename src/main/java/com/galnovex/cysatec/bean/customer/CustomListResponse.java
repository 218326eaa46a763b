package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Desc: 客户字段配置response
 */
public class CustomListResponse extends BaseObject {

    /**
     * This is a public field, unlike CustomResponse, which wraps the same payload behind
     * accessors.
     */
    public CustomListObject data;


}
