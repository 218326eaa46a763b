/*
 * Shows AlertDialogs that the private create method builds from a title, a message, up to two
 * buttons and a cancelable flag. The static showAlertDialog overloads and the named variants fill
 * in defaults and call show. show keeps at most one static dialog in mDialog and closes the
 * previous one first. Each instance owns a separate dialog for showAsyncAlertDialog, which
 * replaces only that instance's previous dialog. showUpdateAlertDialog either starts a separate
 * activity or asks through show.
 */
package com.galnovex.cysatec.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galnovex.cysatec.version.UpdateAppBean;

/**
 * 通用的确认对话框。同一时间只显示一个，{@link #dismissDialog()} 关闭当前显示的对话框。
 * 点击任一按钮后对话框关闭，再回调对应的监听。页面也可以持有自己的对话框（showAsyncAlertDialog）。
 */
public class iAlertDialog {

    /**
     * Default title and the default positive and negative button texts.
     */
    private static final String DEFAULT_TITLE = "提示";
    private static final String DEFAULT_YES = "确定";
    private static final String DEFAULT_NO = "取消";

    /**
     * The one dialog opened through show; it is set back to null by dismissDialog or when either
     * of its buttons is clicked.
     */
    private static AlertDialog mDialog;

    public interface OnClickYesListener {
        void onClickYes();
    }

    public interface OnClickNoListener {
        void onClickNo();
    }

    public static void showAlertDialog(Context context, CharSequence message, OnClickYesListener yes) {
        // Without a negative listener, the cancel button still appears and only closes the dialog.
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
        // A null noText makes create add no negative button; cancelable false also blocks closing
        // with the back key or an outside touch.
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
        // The four ints are string resource ids, resolved here.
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
        // Clears the reference even when the dialog is no longer showing, so the next show starts
        // fresh.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * 版本更新提示：强制更新（needUpdate 为 2）打开不可取消的更新页，否则询问是否更新。
     */
    public static void showUpdateAlertDialog(final Context context, final UpdateAppBean versionInfo) {
        if (versionInfo == null || context == null) {
            return;
        }
        // needUpdate 2 starts DialogActivity with the whole version object as an extra; NEW_TASK
        // lets a non-activity context start it.
        if (versionInfo.getNeedUpdate() == 2) {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("key_download_url_str", versionInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        String info = versionInfo.getInfo();
        // Info that is empty or the literal "null" is left out; otherwise it follows the version
        // on a new line, so version "2.1" with info "fixes" gives two lines.
        String message = "发现新版本 " + versionInfo.getVersion()
                + (TextUtils.isEmpty(info) || "null".equals(info) ? "" : "\n" + info);
        show(context, "版本更新", message, "立即更新", "以后再说", new OnClickYesListener() {
            @Override
            public void onClickYes() {
                // Opens the download URL with whatever handles ACTION_VIEW; NEW_TASK is needed
                // because the context may not be an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadURL())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, null, true);
    }

    /* ---------------- 由页面持有的对话框（不占用全局的那一个） ---------------- */

    private final Context context;
    /**
     * Kept apart from mDialog: the instance methods never touch the static dialog, and the static
     * methods never touch this one.
     */
    private AlertDialog asyncDialog;

    public iAlertDialog(Context context) {
        this.context = context;
    }

    public void showAsyncAlertDialog(String title, String message, String yesText, String noText,
                                     OnClickYesListener yes, OnClickNoListener no) {
        // Nothing is shown for a finishing activity, and any earlier dialog of this instance is
        // left open.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialogAsync();
        // Always cancelable, unlike the static path.
        asyncDialog = create(context, title, message, yesText, noText, yes, no, true);
        asyncDialog.show();
    }

    public void dismissDialogAsync() {
        if (asyncDialog != null && asyncDialog.isShowing()) {
            asyncDialog.dismiss();
        }
        asyncDialog = null;
    }

    private static void show(Context context, CharSequence title, CharSequence message, String yesText,
                             String noText, OnClickYesListener yes, OnClickNoListener no,
                             boolean cancelable) {
        // A null context or a finishing activity skips the call entirely and leaves any current
        // dialog open.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Keeps the one-dialog rule before mDialog is replaced.
        dismissDialog();
        mDialog = create(context, title, message, yesText, noText, yes, no, cancelable);
        // The window type must be set before show, because it is fixed once the window is added.
        if (!(context instanceof Activity)) {
            // 不在页面中（如更新服务）时以系统提示窗显示
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        mDialog.show();
    }

    /** 按钮点击后对话框关闭，再回调对应的监听 */
    private static AlertDialog create(Context context, CharSequence title, CharSequence message, String yesText,
                                      String noText, final OnClickYesListener yes, final OnClickNoListener no,
                                      boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title leaves the title unset, and an empty yesText or noText leaves out that
        // button.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(yesText)) {
            builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears mDialog only when this is the static dialog, because instance dialogs
                    // also come from create.
                    if (dialog == mDialog) {
                        mDialog = null;
                    }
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
                    if (dialog == mDialog) {
                        mDialog = null;
                    }
                    if (no != null) {
                        no.onClickNo();
                    }
                }
            });
        }
        // The same flag controls the back key and outside touches; neither path clears mDialog, so
        // a dialog closed that way stays referenced until the next show or dismissDialog.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
