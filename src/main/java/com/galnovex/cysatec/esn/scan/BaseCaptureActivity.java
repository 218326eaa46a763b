package com.galnovex.cysatec.esn.scan;

import android.os.Bundle;
import android.os.Handler;

import com.galnovex.cysatec.base.esn.MFragmentActivity;

/**
 * Zbar二维码/条形码扫描界面
 *
 */
public abstract class BaseCaptureActivity extends MFragmentActivity {
    /**
     * Subclasses supply the crop rectangle, the decode handler and whether scanning is enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 处理二维码扫描的结果
     */
    public abstract void handleDecode(String result);

    /**
     * 获取扫描控件x坐标
     */
    public abstract int getX();

    /**
     * 获取扫描控件Y坐标
     */
    public abstract int getY();

    /**
     * 获取扫描区域宽度
     */
    public abstract int getCropWidth();

    /**
     * 获取扫描区域高度
     */
    public abstract int getCropHeight();

    /**
     * 获取处理线程的handler
     *
     * @return Handler
     */
    public abstract Handler getHandler();

    /**
     * 是否需要扫描功能
     */
    public abstract boolean isNeedCapture();

}
