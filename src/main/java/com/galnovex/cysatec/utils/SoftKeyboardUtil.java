package com.galnovex.cysatec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示、隐藏与监听
 */
public class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    /** 软键盘高度变化回调,heightDiff 为被键盘遮住的高度(像素) */
    public interface OnSoftKeyBoardListener {
        void onSoftKeyBoard(int heightDiff);
    }

    public static void show(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 监听界面可见区域的变化,换算成键盘高度回调 */
    public static void addSoftKeyBoardMonitor(Activity activity, final OnSoftKeyBoardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = decorView.getRootView().getHeight() - rect.bottom;
                listener.onSoftKeyBoard(heightDiff);
            }
        });
    }
}
