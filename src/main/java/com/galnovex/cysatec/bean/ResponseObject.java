package com.galnovex.cysatec.bean;

/**
 * Here data is a raw string, not an object, so its contents must be parsed on their own.
 */
public class ResponseObject extends BaseObject {
    /** 返回的错误码 **/
    public int error_code;
    /** 错误信息 **/
    public String error_description;
    /** 是否错误 **/
    public boolean error;
    /** 返回状态码 **/
    public int tip_level;
    /** 其实字符串 **/
    public String data;
}
