package com.galnovex.cysatec.newcustomer;

import android.support.design.widget.Snackbar;

/***
 * 消息提示相关工厂
 *
 */
public class MessageFactory
{
    /**
     * Wraps the Snackbar without showing it. The caller must call show.
     */
    public static IMessageInterface createCustomerSnack(Snackbar mSnackbar)
    {
        return new CustomSnackbarAdatper(mSnackbar);
    }
}
