package com.galnovex.cysatec.chat.interfaces;

/**
 *  IM 登录监听
 */
public interface IMLoginListener {
    
    /**
     * 成功
     */
    void loginSuccess();
    
    /**
     * 失败
     */
    void loginFail(String error);
}
