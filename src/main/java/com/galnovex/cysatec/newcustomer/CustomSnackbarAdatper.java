package com.galnovex.cysatec.newcustomer;

import android.support.design.widget.Snackbar;

/**
 * 自定义Snackbar
 *
 */
public class CustomSnackbarAdatper implements IMessageInterface
{
    private Snackbar mSnackbar;

    public CustomSnackbarAdatper(Snackbar mSnackbar)
    {
        this.mSnackbar = mSnackbar;
    }

    @Override public void show()
    {
        // Unlike dismiss and isShow, this does not check for null, so a null Snackbar throws here.
        mSnackbar.show();
    }

    @Override public void dismiss()
    {
        if (mSnackbar != null && mSnackbar.isShown()) mSnackbar.dismiss();
    }

    @Override public boolean isShow()
    {
        return mSnackbar != null ? mSnackbar.isShown() : false;
    }
}
