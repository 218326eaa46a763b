/*
 * Activity base that keeps itself as context and manages one reused spinner dialog. The message
 * overloads all resolve to the string form, with R.string.loading as the default, and
 * showCustomDialog shows the message as a toast.
 */
package com.galnovex.cysatec.base.esn;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;

/**
 * 旧版（ESN）页面的基类：保存 context，提供进度框。
 */
public class MFragmentActivity extends FragmentActivity implements IProgressDialog {

    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs.
        context = this;
    }

    public void showProgressDialog(String message) {
        // No dialog is shown while the activity is finishing, because showing one then would
        // attach a window to a closing activity.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog(int messageRes) {
        showProgressDialog(getString(messageRes));
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.loading);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** 短暂显示一条提示 */
    public void showCustomDialog(String message, long duration) {
        Toast.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
