/*
 * Wraps an already built Snackbar in an IMessageInterface so callers hold only the interface;
 * every show() call shows that same Snackbar.
 */
package com.galnovex.cysatec.common;

import android.support.design.widget.Snackbar;

/**
 * 创建页面底部的提示消息。
 */
public class MessageFactory {

    /** 客户等详情页使用的 Snackbar 提示 */
    public static IMessageInterface createCustomerSnack(final Snackbar snackbar) {
        return new IMessageInterface() {
            @Override
            public void show() {
                snackbar.show();
            }
        };
    }
}
