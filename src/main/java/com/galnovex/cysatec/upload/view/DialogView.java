/*
 * Wraps a `ProgressDialog` that spins with no progress value and cannot be dismissed by the back
 * key or an outside touch. It closes only through `close()`.
 */
package com.galnovex.cysatec.upload.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 上传时显示的等待框：转圈和一行提示，不可点外面取消。
 */
public class DialogView {

    private final ProgressDialog dialog;

    public DialogView(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    public void setMessage(int resId) {
        // The text is looked up through the dialog's own context, so callers pass only a resource
        // id.
        dialog.setMessage(dialog.getContext().getString(resId));
    }

    /**
     * The `isShowing` check makes a repeat call, or a call before `show`, do nothing.
     */
    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
