package com.galnovex.cysatec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用于弹出签到框
 */
public class UserSignDialog extends Dialog {
    /**
     * Default size used when no custom width and height are given.
     */
    private static int default_width = 160;
    private static int default_height = 120;

    public UserSignDialog(Context context, View layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public UserSignDialog(Context context, int width, int height, View layout,
                          int style) {
        super(context, style);
        setContentView(layout);
        // Apply the given width and height to the window and center it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

}
