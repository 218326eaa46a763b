package com.galnovex.cysatec.daily.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Thin subclass of AlertDialog; each constructor only passes its arguments through to the matching
 * super constructor.
 */
public class MoreOperrationDialog extends AlertDialog {
      public MoreOperrationDialog(Context context) {
        super(context);
    }

    public MoreOperrationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MoreOperrationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
