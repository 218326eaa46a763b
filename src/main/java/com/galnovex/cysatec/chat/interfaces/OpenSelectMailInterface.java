package com.galnovex.cysatec.chat.interfaces;

/**
 * 打开地址簿接口
 */
public interface OpenSelectMailInterface {

    /**
     * 打开地址簿
     */
    void openSelectMail();
}
