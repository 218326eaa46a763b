package com.galnovex.cysatec.chat.util;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.chat.interfaces.IMLoginListener;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;

public class ImLogin {


    public static void login(final String sessionId, final IMLoginListener imLoginListener) {

        // User info and the receiver service are started before login, whatever the login result
        // turns out to be.
        UpdateInfoUtil.updateUserInfo(BaseApplication.getInstance());
        UpdateInfoUtil.startReceiverMessageService(BaseApplication.getInstance());
        YYIMChatManager.getInstance().login(sessionId, new YYIMCallBack() {
            @Override
            public void onSuccess(Object object) {

                // The SDK callback may arrive on another thread, so the listener is always invoked
                // on the main handler.
                BaseApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imLoginListener != null) {

                            imLoginListener.loginSuccess();
                        }
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }


            @Override
            public void onError(int i, final String s) {
                BaseApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imLoginListener != null) {

                            imLoginListener.loginFail(s);
                        }
                    }
                });

            }
        });
    }
}
