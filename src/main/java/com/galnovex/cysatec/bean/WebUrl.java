package com.galnovex.cysatec.bean;

/**
 * Web addresses the app gets from the server; the field names are the JSON keys.
 */
public class WebUrl {

    public String WCKurl;
    //云终端登录地址
    public String UDHLoginUrl;
    public String WCKLIurl; // login
    public String WCKLISucurl;
    public String BJurl;
    public String TTurl;
    public String QXBurl;
}
