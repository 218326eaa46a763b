package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 客户详情摘要信息Response
 */
public class CustomerSummaryInfoResponse extends BaseObject {
    /**
     * Unmarked, so Gson reads it from the key "data"; it stays null if the response leaves it out.
     */
    public CustomerSummaryInfo data;
}
