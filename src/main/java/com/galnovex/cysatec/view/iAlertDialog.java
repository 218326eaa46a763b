package com.galnovex.cysatec.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 通用的确认对话框。同一时间只显示一个，{@link #dismissDialog()} 关闭当前显示的对话框。
 * 点击任一按钮后对话框关闭，再回调对应的监听。
 */
public class iAlertDialog {

    private static final String DEFAULT_TITLE = "提示";
    private static final String DEFAULT_YES = "确定";
    private static final String DEFAULT_NO = "取消";

    private static AlertDialog mDialog;

    public interface OnClickYesListener {
        void onClickYes();
    }

    public interface OnClickNoListener {
        void onClickNo();
    }

    public static void showAlertDialog(Context context, CharSequence message, OnClickYesListener yes) {
        show(context, DEFAULT_TITLE, message, DEFAULT_YES, DEFAULT_NO, yes, null, true);
    }

    public static void showAlertDialog(Context context, CharSequence message, OnClickYesListener yes,
                                       OnClickNoListener no) {
        show(context, DEFAULT_TITLE, message, DEFAULT_YES, DEFAULT_NO, yes, no, true);
    }

    public static void showAlertDialog(Context context, String title, String message, String yesText,
                                       String noText, OnClickYesListener yes) {
        show(context, title, message, yesText, noText, yes, null, true);
    }

    public static void showAlertDialog(Context context, String title, String message, String yesText,
                                       OnClickYesListener yes, boolean cancelable) {
        show(context, title, message, yesText, null, yes, null, cancelable);
    }

    public static void showAlertDialog(Context context, CharSequence message, String yesText, String noText,
                                       OnClickYesListener yes, OnClickNoListener no) {
        show(context, DEFAULT_TITLE, message, yesText, noText, yes, no, true);
    }

    public static void showAlertDialog(Context context, String title, String message, String yesText,
                                       String noText, OnClickYesListener yes, OnClickNoListener no) {
        show(context, title, message, yesText, noText, yes, no, true);
    }

    public static void showAlertDialog(Context context, int title, int message, int yesText, int noText,
                                       OnClickYesListener yes, OnClickNoListener no) {
        show(context, context.getString(title), context.getString(message), context.getString(yesText),
                context.getString(noText), yes, no, true);
    }

    public static void showAlertDialog(Context context, String title, String message, String yesText,
                                       String noText, OnClickYesListener yes, OnClickNoListener no,
                                       boolean cancelable) {
        show(context, title, message, yesText, noText, yes, no, cancelable);
    }

    /** 地址相关的确认（message 为字符串资源） */
    public static void showAddressAlertDialog(Context context, int message, OnClickYesListener yes,
                                              OnClickNoListener no) {
        show(context, DEFAULT_TITLE, context.getString(message), DEFAULT_YES, DEFAULT_NO, yes, no, true);
    }

    /** 地图选点后的确认 */
    public static void showAlertMapDialog(Context context, String message, OnClickYesListener yes,
                                          OnClickNoListener no) {
        show(context, DEFAULT_TITLE, message, DEFAULT_YES, DEFAULT_NO, yes, no, true);
    }

    /** 签到确认 */
    public static void showSignAlertDialog(Context context, String message, OnClickYesListener yes) {
        show(context, DEFAULT_TITLE, message, "签到", DEFAULT_NO, yes, null, true);
    }

    /** 需要修改客户信息时的提示：去修改 / 取消 */
    public static void showEditAlertDialog(Context context, String message, OnClickYesListener yes,
                                           OnClickNoListener no) {
        show(context, DEFAULT_TITLE, message, "去修改", DEFAULT_NO, yes, no, true);
    }

    /** 没有修改权限时的提示：仍然签到 / 取消 */
    public static void showEditNoAlertDialog(Context context, String message, OnClickYesListener yes,
                                             OnClickNoListener no) {
        show(context, DEFAULT_TITLE, message, "继续签到", DEFAULT_NO, yes, no, true);
    }

    /** 关闭当前显示的对话框 */
    public static void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    private static void show(Context context, CharSequence title, CharSequence message, String yesText,
                             String noText, final OnClickYesListener yes, final OnClickNoListener no,
                             boolean cancelable) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(yesText)) {
            builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog();
                    if (yes != null) {
                        yes.onClickYes();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(noText)) {
            builder.setNegativeButton(noText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog();
                    if (no != null) {
                        no.onClickNo();
                    }
                }
            });
        }
        builder.setCancelable(cancelable);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }
}
