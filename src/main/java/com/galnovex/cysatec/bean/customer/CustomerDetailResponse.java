package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 说明：客户详情基本信息 数据source
 */
public class CustomerDetailResponse extends BaseObject{
    /**
     * The payload shape is the same as in CustomerDetailInfoResponse.
     */
    public CustomerDetail data;//数据对象
}
