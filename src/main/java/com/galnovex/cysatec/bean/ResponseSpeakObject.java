package com.galnovex.cysatec.bean;

/**
 * The same error fields as ResponseObject but with no data; subclasses add a typed data field.
 */
public class ResponseSpeakObject extends BaseObject {
    /** 返回的错误码 **/
    public int error_code;
    /** 错误信息 **/
    public String error_description;
    /** 是否错误 **/
    public boolean error;
    /** 返回状态码 **/
    public int tip_level;
}
