package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Desc: 客户画像基本信息 数据source
 */
public class CustomerPortraitResponse extends BaseObject{
    /**
     * This is null when data is absent from the response.
     */
    public CustomerPortraitObject data;//数据对象
}
