/*
 * MFragmentActivity implements this with a spinner dialog and a toast.
 */
package com.galnovex.cysatec.base.esn;

/**
 * 能显示/关闭进度框、显示短暂提示的页面；碎片从宿主 Activity 取得它来显示加载中和操作结果。
 */
public interface IProgressDialog {

    /**
     * messageRes is a string resource id.
     */
    void showProgressDialog(int messageRes);

    void dismissProgressDialog();

    /** 短暂显示一条提示，duration 为毫秒 */
    void showCustomDialog(String message, long duration);
}
