package com.galnovex.cysatec.customerhighsea.interfaces;

/**
 * 客户池上限
 */
public interface ExcessCustomerCount {

    /**
     * 剩余可领取客户数
     */
    int getExcessCustomerCount();
}
