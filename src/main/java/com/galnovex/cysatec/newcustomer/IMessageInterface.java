package com.galnovex.cysatec.newcustomer;

/**
 * 自定义Snackbar ToastBar
 *
 */
public interface IMessageInterface
{
    /**
     * Common message surface, so a Snackbar can be shown and hidden through one interface.
     */
    void show();

    void dismiss();

    boolean isShow();
}
