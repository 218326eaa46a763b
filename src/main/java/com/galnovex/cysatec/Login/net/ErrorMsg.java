package com.galnovex.cysatec.Login.net;

/**
 * code 0 means success in LoginCallback; other codes carry msg.
 */
public class ErrorMsg {
    /** 对应的错误码 */
    public int code;
    /** 错误描述内容 */
    public String msg;
}
