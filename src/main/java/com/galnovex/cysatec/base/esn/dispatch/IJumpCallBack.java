package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Intent;

/**
 * 跳转回调接口
 */
public interface IJumpCallBack {

    /**
     * 执行跳转
     * @param intent
     */
    public void onJump(Intent intent);
}
