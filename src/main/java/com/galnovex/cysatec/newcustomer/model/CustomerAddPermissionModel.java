package com.galnovex.cysatec.newcustomer.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Checks whether the user may add a customer, then opens CustomerCreateActivity on success or
 * shows the server's error text in an alert on failure. Instances are made only through
 * PowerBuild; the request starts as soon as one is constructed.
 */
public class CustomerAddPermissionModel {
    private Context mContext;
    private ProgressDialog progressDialog;
    CustomerAddPermissionListener customerAddPermissionListener;
    /**
     * Runs the permission request from the constructor, so build() alone triggers the network call
     * and the spinner.
     */
    private CustomerAddPermissionModel(Context mContext, Bundle bundle, boolean isNeedFinish, boolean isForResult, int requestCode) {
        this.mContext = mContext;
        getAddCustomerPermission(
                bundle, isNeedFinish, isForResult, requestCode);
    }

    private void getAddCustomerPermission(final Bundle bundle,
                                          final boolean isNeedFinish, final boolean isForResult,
                                          final int requestCode) {
        // The spinner is shown before the request and dismissed in both callbacks, so it stays up
        // until the server answers.
        showProgressDialog();

        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>();
            }

            @Override
            public String getBaseUrl() {
                // The permission check is just a request to this URL; success means the user may
                // add, and no response body is read.
                return mContext.getString(R.string.add_customer_permission);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }

        }, new HttpAsynCallback() {
            @Override
            public Object parseData(Gson gson, String content) {
                // Returns null because only success versus error matters here, not the payload.
                return null;
            }

            @Override
            public void onAsynSuccess(Object t, Object tag) {
                // Dismiss before navigating, so the dialog is not left attached to an Activity
                // that may be finished just below.
                dismissProgressDialog();
                //有权限
                initIntent(
                        bundle, isForResult, requestCode, isNeedFinish);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressDialog();
                //无权限
                showCustomerSeaIAlert(
                        exception.getError_description());
            }

        });
    }

    /**
     * When isForResult or isNeedFinish is true, mContext must be an Activity; a plain Context
     * would fail the cast. The new screen is started before finish() so the caller is closed only
     * after launch.
     */
    private void initIntent(Bundle bundle, boolean isForResult, int requestCode, boolean isNeedFinish) {
        Intent intent = new Intent(mContext, CustomerCreateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!isForResult) {
            mContext.startActivity(intent);
        } else {
            ((Activity) mContext).startActivityForResult(intent,
                    requestCode);
        }
        // Finishing happens after either start path, so a caller waiting for a result is still
        // closed if both flags are set.
        if (isNeedFinish){
            ((Activity) mContext).finish();
        }
    }

    /**
     * Opens the create screen in edit mode for the given id, with no permission check.
     */
    public static void editCustomerInfo(Context context, int customer_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_customer_edit_id", customer_id);
        Intent intent = new Intent(context, CustomerCreateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Collects the launch options, then build() starts the permission check. Unset values default
     * to null context and bundle, false flags and request code 0.
     */
    public static class PowerBuild {
        private int requestCode;
        private Context context;
        private Bundle bundle;
        private boolean isNeedFinish, isForResult;

        public PowerBuild setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        public PowerBuild setmContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * A bundle set earlier is cleared before being replaced, so a caller that still holds that
         * earlier Bundle will find it emptied.
         */
        public PowerBuild setBundle(Bundle bundle) {
            if (this.bundle != null && this.bundle != bundle)
                this.bundle.clear();
            this.bundle = bundle;
            return this;
        }

        public PowerBuild setNeedFinish(boolean isNeedFinish) {
            this.isNeedFinish = isNeedFinish;
            return this;
        }

        public PowerBuild setForResult(boolean isForResult) {
            this.isForResult = isForResult;
            return this;
        }

        public boolean isNeedFinish() {
            return isNeedFinish;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public boolean isForResult() {
            return isForResult;
        }

        public Context getmContext() {
            return context;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public CustomerAddPermissionModel build(){
            return new CustomerAddPermissionModel(
                    context, bundle, isNeedFinish, isForResult, requestCode);
        }

    }

    private void showCustomerSeaIAlert(String string) {
        iAlertDialog.showAlertDialog(mContext, string, new iAlertDialog.OnClickYesListener() {

            @Override
            public void onClickYes() {
                iAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Creates the dialog lazily, once per model. It returns null when mContext is null, and
     * showProgressDialog would then throw.
     */
    private final ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            if( mContext != null ){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                    progressDialog = new ProgressDialog(mContext,R.style.NewDialogTheme);
                } else {
                    progressDialog = new ProgressDialog(mContext);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Touching outside does not cancel it; back still can, and the empty listener
                // leaves the request running.
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            }

        }
        return progressDialog;
    }

    private void showProgressDialog() {
        showProgressDialog(R.string.loadingDialog);
    }

    private void showProgressDialog(@StringRes int strResId) {
        showProgressDialog(getResStr(strResId));
    }

    private String getResStr(@StringRes int id){
        return mContext.getResources().getString(id);
    }

    private void showProgressDialog(String message) {
        getProgressDialog().setMessage(message );
        getProgressDialog().show();
    }
    private void dismissProgressDialog() {
        // Safe to call whether or not the dialog was ever created or shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public interface CustomerAddPermissionListener {
        public void getAddRight();
    }

    public void setCustomerAddPermissionListener(CustomerAddPermissionListener customerAddPermissionListener){
        this.customerAddPermissionListener = customerAddPermissionListener;
    }
}
