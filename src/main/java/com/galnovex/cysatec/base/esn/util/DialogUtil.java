package com.galnovex.cysatec.base.esn.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.CustomDialog;

public class DialogUtil {
    /**
     * Returns null when there is no context. Without a confirm listener both buttons only dismiss
     * the dialog.
     */
    public static Dialog showCustomDialog(Context context, String title, String msg, DialogInterface.OnClickListener confirmListener, boolean isCancelable) {
        if (context == null) {
            return null;
        }

        DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (confirmListener == null) {
            confirmListener = defaultListener;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        Dialog newDialog = builder.setMessage(msg).setGrivty(Gravity.LEFT)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, defaultListener).create();

        // A non-cancelable dialog ignores both back presses and outside touches, so only the
        // buttons close it.
        if (!isCancelable) {
            newDialog.setCanceledOnTouchOutside(false);
            newDialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty(title)) {
            newDialog.setTitle(title);
        }
        newDialog.show();
        return newDialog;
    }

}
