package com.galnovex.cysatec.business.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens BusinessBuildActivity as soon as it is built; there is no separate launch call.
 */
public class SkipToBusinessCreateModle {
    private Context mContext;
    /**
     * Only reachable through PowerBuild.build(), so every launch goes through the builder's
     * settings.
     */
    private SkipToBusinessCreateModle(Context context, Bundle bundle, boolean isNeedFinish, boolean isForResult, int requestCode,int modules) {
        this.mContext = context;
        initIntent(bundle, isForResult, requestCode,isNeedFinish,modules);
    }

    private void initIntent(Bundle bundle, boolean isForResult, int requestCode, boolean isNeedFinish,int module) {
        Intent intent = new Intent(mContext, BusinessBuildActivity.class);
        // The module number is put before the bundle, so a bundle entry with the same key
        // overrides it.
        intent.putExtra("key_business_moudle",module);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With isForResult or isNeedFinish set, the context must be an Activity or the cast throws
        // ClassCastException.
        if (!isForResult) {
            this.mContext.startActivity(intent);
        }else{
            ((Activity)mContext).startActivityForResult(intent, requestCode);
        }
        // Finish runs after the start call, so the new screen is already requested when the caller
        // closes.
        if (isNeedFinish){
            ((Activity)this.mContext).finish();
        }
    }
    public void setResultMethod(Intent intent){

    }

    public static class PowerBuild {
        private boolean isForResult;
        private boolean  isNeedFinish;
        private Context context;
        private Bundle bundle;
        private int requestCode;
        private int module;
        public PowerBuild  setRequestCode(int requestCode){
            this.requestCode = requestCode;
            return this;
        }
        public PowerBuild setmContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * Setting a new bundle clears the previous one in place, which also empties it for anyone
         * else holding that same Bundle object.
         */
        public PowerBuild setBundle(Bundle bundle) {
            if (this.bundle!= null && this.bundle != bundle){
                this.bundle.clear();
            }
            this.bundle = bundle;
            return this;
        }

        public PowerBuild setNeedFinish(boolean isNeedFinish) {
            this.isNeedFinish = isNeedFinish;
            return this;
        }

        public PowerBuild setForResult(boolean forResult) {
            isForResult = forResult;
            return this;
        }

        public PowerBuild setModule(int module){
            this.module = module;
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

        public int getModule() {
            return module;
        }

        /**
         * Unset fields keep Java defaults: null context and bundle, false flags, request code 0
         * and module 0.
         */
        public SkipToBusinessCreateModle build(){
            return new SkipToBusinessCreateModle(context,bundle,isNeedFinish,isForResult,requestCode,module);
        }
    }
}
