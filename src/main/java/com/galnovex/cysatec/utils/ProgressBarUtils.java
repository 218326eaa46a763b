package com.galnovex.cysatec.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.galnovex.cysatec.R;

/**
 * Holds at most one AppCompatDialog and one ProgressDialog at a time, shared by every caller
 * through the singleton instance.
 */
public class ProgressBarUtils {

    private ProgressBarUtils(){}
    private static ProgressBarUtils singleInstance = new ProgressBarUtils();
    public static ProgressBarUtils getInstance(){
        return  singleInstance ;
    }
    protected AppCompatDialog appCompatDialog;
    public void showProgressBar(Context mContext) {
        if(null!=appCompatDialog){
            // Showing a new dialog dismisses the old one before dropping the reference to it.
            dismissProgressBar();
            appCompatDialog=null;
        }
        appCompatDialog = new AppCompatDialog (mContext, R.style.NewDialogTheme);
        View view = View.inflate (mContext, R.layout.content_loading_progress_bar, null);
        ContentLoadingProgressBar  content_loading = (ContentLoadingProgressBar ) view.findViewById (R.id.content_loading);
        content_loading.getIndeterminateDrawable ().setColorFilter (mContext.getResources ().getColor (R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        appCompatDialog.setContentView (view);
        // The context must be an Activity, because it is cast before the finishing check. The
        // dialog is not shown for an Activity that is finishing.
        if (null!=appCompatDialog && !((Activity) mContext).isFinishing () && !appCompatDialog.isShowing ()){
            appCompatDialog.show ();
        }
    }

    /**
     * Exceptions from dismiss are caught and printed, because the window may already be gone.
     */
    public void dismissProgressBar() {
        try {
            if (null!=appCompatDialog && appCompatDialog.isShowing()){
                appCompatDialog.dismiss ();
                appCompatDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    //自定义progressDialog-------------------------
    private ProgressDialog progressDialog;
    public void showProgressDialog(Context mContext, String content) {
        // A null context is ignored silently and no dialog is shown.
        if (mContext==null){
            return;
        }
        if (null!=progressDialog){
            // Any earlier dialog is dismissed first, so only one is ever on screen.
            progressDialog.dismiss ();
            progressDialog=null;
        }
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new ProgressDialog(mContext,R.style.NewDialogTheme);
        }else{
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(content);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (null!=progressDialog && progressDialog.isShowing ()) {
                progressDialog.dismiss ();
                progressDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }
}
