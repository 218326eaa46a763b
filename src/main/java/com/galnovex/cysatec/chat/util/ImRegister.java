/*
 * Hooks the app into the IM library: sets the message notification listener on the chat manager's
 * settings, then registers the enterprise-info and token providers.
 */
package com.galnovex.cysatec.chat.util;

import android.content.Context;

import com.galnovex.cysatec.chat.listeners.CusYYMessageNotifyListener;
import com.galnovex.cysatec.chat.provider.CusESNApiProvider;
import com.galnovex.cysatec.chat.provider.CusTokenProvider;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMProviderHandler;

/**
 * 向IM SDK注册本应用的 token 提供者、企业信息提供者和消息通知监听器（Application 创建时调用一次）
 */
public class ImRegister {

    public static void register(Context context) {
        // Prefers the application context, so the objects handed to the IM singletons do not keep
        // a passed-in Activity alive.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        YYIMChatManager.getInstance().getYmSettings().setMessageNotifyListener(new CusYYMessageNotifyListener(appContext));
        YYIMProviderHandler.getInstance().registerEsnApiProvider(new CusESNApiProvider());
        YYIMProviderHandler.getInstance().registerTokenProvider(new CusTokenProvider(appContext));
    }
}
