package com.galnovex.netlibrary;

/**
 * Key names looked up in JSON replies and request bodies; changing one breaks matching on both
 * sides.
 */
public class NetConstants {

    /**
     * JSON返回异常数据Code
     */
    public static final String ERROR_CODE        = "error_code";
    /**
     * JSON返回异常数据描述
     */
    public static final String ERROR_DESCRIPTION = "error_description";
    /**
     * JSON 返回Data
     */
    public static final String RESPONSE_DATA     = "data";
    /**
     * 请求参数
     */
    public static final String REQUEST_PARAMS    = "param";

}
