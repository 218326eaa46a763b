package com.galnovex.cysatec.customerhighsea.interfaces;

/**
 * 转至客户公海接口
 */
public interface TurnHighSeaIf {

    /**
     * 用户id
     */
    int getUserId();

    int getOver();

}
