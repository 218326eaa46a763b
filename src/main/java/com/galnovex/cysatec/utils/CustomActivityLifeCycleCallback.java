package com.galnovex.cysatec.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * activity 生命周期监听类
 */
public class CustomActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.e("jet", activity.getLocalClassName()+"onActivityStarted");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivityResumed");
        // The analytics session hooks pair onResume with onPause for every activity, so individual
        // activities must not call them again.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivityPaused");
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.e("jet", activity.getLocalClassName()+"===onActivityDestroyed");
    }
}
