package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Desc: 客户详情基本信息 数据source
 */
public class CustomerDetailInfoResponse extends BaseObject {
    /**
     * This is null when the response has no data.
     */
    public CustomerDetailInfo data;//数据对象
}
