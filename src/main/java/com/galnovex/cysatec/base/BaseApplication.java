/*
 * Sets up process-wide state at startup and turns the server's relogin error into either a renewal
 * reminder or a forced return to the login page. onCreate stores the static instance and a
 * main-looper Handler, registers lifecycle callbacks, builds the shared image display options and
 * configures the IM SDK from string resources. Screens that must close on relogin are recorded
 * with addActivity, and the inner lifecycle callback drops them again when they are destroyed.
 * Error handling starts activities, so callers off the main thread use
 * handleErrorCodeInMainThread, which posts to the stored Handler.
 */
package com.galnovex.cysatec.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.chat.util.ImRegister;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.message.OtherCustomDialogActivity;
import com.galnovex.cysatec.utils.CustomActivityLifeCycleCallback;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例与主线程 Handler，初始化图片加载、Activity 生命周期监听，
 * 并统一处理服务端错误码（10001 重新登录）。
 */
public class BaseApplication extends Application {

    /** 服务端返回此错误码时需要重新登录 */
    public static final int ERROR_CODE_RELOGIN = 10001;

    /**
     * Assigned in onCreate; getInstance and getContext return null before that.
     */
    private static BaseApplication instance;
    /**
     * Bound to the main Looper, so work posted to it runs on the UI thread whichever thread posts
     * it.
     */
    private static Handler mainHandler;

    /** 是否已登录 */
    public static boolean isLogin;
    /** 应用是否在后台（没有可见的 Activity） */
    public static boolean isBackGround = true;

    /**
     * Started activities minus stopped ones, read and written only by ForegroundCallback.
     */
    private int startedActivityCount;
    /**
     * Screens finished on relogin: addActivity adds them without duplicates, and
     * onActivityDestroyed or handleErrorCode removes them. The plain ArrayList has no locking, so
     * access belongs on the main thread, where lifecycle callbacks run.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Universal Image Loader options built once in initDisplayImageOptions; each pairs a
     * placeholder drawable with a displayer that draws the bitmap unchanged, as a circle or with
     * rounded corners.
     */
    public DisplayImageOptions options;
    public DisplayImageOptions options_persion;
    public DisplayImageOptions options_pic;
    public DisplayImageOptions options_customer;
    public DisplayImageOptions options_customer_depart_all;
    public DisplayImageOptions options_customer_map;
    public DisplayImageOptions options_customer_map_bg;
    public DisplayImageOptions options_depart;
    public DisplayImageOptions options_depart_all;
    public DisplayImageOptions options_homework_bg;
    public DisplayImageOptions options_im_add;
    public DisplayImageOptions options_im_del;
    public DisplayImageOptions options_inviteCard;
    public DisplayImageOptions options_mebackground;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 当前安装包的版本（versionName，如 2.3.35）。
     */
    public static String getVersionCode() {
        // Returns the versionName of the installed package, not the integer version code; a failed
        // package lookup gives an empty string.
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mainHandler are set before any initialiser runs, so code called from the
        // later steps can already use getInstance, getContext and getMainHandler.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new CustomActivityLifeCycleCallback());
        registerActivityLifecycleCallbacks(new ForegroundCallback());
        ImageLoaderUtil.initImageLoader(this);
        initDisplayImageOptions();
        com.galnovex.cysatec.speak.post.ContentParser.getInstance().init(this);
        initIMSettings();
        initIM();
    }

    /**
     * IM SDK 的服务器设置（YYIMSettings：IM 服务器地址、端口等）在这里初始化。
     * 由 IM 部分填写。
     */
    protected void initIMSettings() {
        YYIMChat.getInstance().init(this);
        YYIMPreferenceConfig config = YYIMPreferenceConfig.getInstance();
        config.setString("IM_SERVER", getString(R.string.im_server_host));
        config.setString("IM_SERVER_PORT", getString(R.string.im_server_port));
        config.setString("IM_SERVER_NAME", getString(R.string.im_server_name));
        config.setBoolean("IS_SLL_CONNECT", false);
        // IM 的 REST 接口、文件上传下载都在 host_name_production 这台服务器上
        Uri host = Uri.parse(getString(R.string.host_name_production));
        String server = host.getAuthority();
        config.setString("IM_SHORT_SCHEME", host.getScheme());
        config.setString("IM_SHORT_SERVER", server);
        config.setString("UPLOAD_FILE_SERVER", server + "/sysadmin/rest/resource");
        config.setString("DOWNLOAD_FILE_SERVER", server + "/sysadmin/rest/resource");
        config.setString("ESN_PUBACCOUNT_URL", host.getScheme() + "://" + server);
        config.setString("CONFERENCE_URL", host.getScheme() + "://" + server + "/httpIntf/createConference.do");
    }

    /**
     * IM SDK（YYIMChat）的初始化、令牌提供者与消息通知监听在这里注册。
     * 由 IM 与聊天部分填写。
     */
    protected void initIM() {
        YYIMChat.getInstance().init(this);
        ImRegister.register(this);
    }

    private void initDisplayImageOptions() {
        // RoundedBitmapDisplayer(8) rounds the corners by 8 pixels, CircleBitmapDisplayer crops to
        // a circle and SimpleBitmapDisplayer draws the bitmap as loaded.
        options = ImageLoaderUtil.getDisplayImageOptions(R.drawable.img_default, new SimpleBitmapDisplayer());
        options_persion = ImageLoaderUtil.getDisplayImageOptions(R.drawable.avatar_default, new CircleBitmapDisplayer());
        options_pic = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_default_image, new SimpleBitmapDisplayer());
        options_customer = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_default_customer, new CircleBitmapDisplayer());
        options_customer_depart_all = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_company_default, new CircleBitmapDisplayer());
        options_customer_map = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_ditutouxiang, new CircleBitmapDisplayer());
        options_customer_map_bg = ImageLoaderUtil.getDisplayImageOptions(R.drawable.head_bg, new SimpleBitmapDisplayer());
        options_depart = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_company_default, new RoundedBitmapDisplayer(8));
        options_depart_all = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_company_default, new CircleBitmapDisplayer());
        options_homework_bg = ImageLoaderUtil.getDisplayImageOptions(R.drawable.img_default, new RoundedBitmapDisplayer(8));
        options_im_add = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_member_add, new SimpleBitmapDisplayer());
        options_im_del = ImageLoaderUtil.getDisplayImageOptions(R.drawable.icon_member_del, new SimpleBitmapDisplayer());
        options_inviteCard = ImageLoaderUtil.getDisplayImageOptions(R.drawable.img_default, new SimpleBitmapDisplayer());
        options_mebackground = ImageLoaderUtil.getDisplayImageOptions(R.drawable.avatar_default, new CircleBitmapDisplayer());
    }

    /**
     * 记录需要在重新登录时一并关闭的页面。
     */
    public void addActivity(Activity activity) {
        // The contains check keeps each screen in the list once, so a relogin finishes it once;
        // the check scans the whole list.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 处理服务端返回的错误码：10001 为登录失效（消息含 "Service expires" 时为服务到期），需要重新登录。
     */
    public void handleErrorCode(int errorCode, String errorMsg) {
        if (errorCode != ERROR_CODE_RELOGIN) {
            return;
        }
        // Example: code 10001 with a message containing Service expires shows the reminder and
        // leaves login state and open screens untouched. Code 10001 with a null, empty or other
        // message clears the login and returns to the login page.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("Service expires")) {
            // 服务到期：弹出续费提醒，关闭提醒时再回到登录页
            MessageObject messageObject = new MessageObject();
            messageObject.setType(OtherCustomDialogActivity.KEY_TYPE_REMINDER);
            Intent intent = new Intent(this, OtherCustomDialogActivity.class);
            intent.putExtra("key_message_obj", messageObject);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        // The login flag and the stored default user are cleared first, then every recorded screen
        // is finished and the list emptied. Later destroy callbacks remove from an already empty
        // list, which does nothing.
        isLogin = false;
        Preferences.getInstance(this).clearDefaultUser();
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        Intent intent = new Intent(this, RobotLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task the login page starts in, which also
        // closes screens never passed to addActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 网络回调可能在子线程，错误码的处理（打开页面）放到主线程执行。
     */
    public void handleErrorCodeInMainThread(final int errorCode, final String errorMsg) {
        // Posting defers the handling to a later pass of the main looper even when the caller is
        // already on the main thread; mainHandler is null until onCreate has run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleErrorCode(errorCode, errorMsg);
            }
        });
    }

    /**
     * 统计已启动的页面数，全部停止时视为进入后台。
     */
    private class ForegroundCallback implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            isBackGround = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // Example: A starts (1), B starts (2), A stops (1, still foreground), B stops (0,
            // background). The flag only turns true when the count drops to zero or below.
            isBackGround = startedActivityCount <= 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed screens leave the relogin list here whether or not addActivity recorded
            // them; removing an absent element does nothing.
            activities.remove(activity);
        }
    }
}
