/*
 * Base for the AppCompat screens, fixing one setup order in onCreate: optional custom theme,
 * getBundle, content layout, ButterKnife and ViewUtils binding, registerComponent, initView, then
 * requestData(true). onDestroy unregisters, dismisses the shared ProgressBarUtils bar and dialog,
 * and unbinds. Subclasses fill in hooks rather than override onCreate. Progress UI goes through
 * the ProgressBarUtils singleton, not through a dialog owned by the screen.
 */
package com.galnovex.cysatec.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.ProgressBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 新版页面的基类。onCreate 的顺序：主题 → getBundle → 布局(getInflateLayout) → 控件绑定
 * (ButterKnife 与 @ViewInject) → registerComponent → initView → requestData(true)；onDestroy 时 unRegisterComponent。
 */
public abstract class BaseAppcompatActivity extends AppCompatActivity {

    /**
     * Request code that getPersimmions sends with its permission request.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 128;

    protected Activity context;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate, which builds the window from the theme; 0
        // keeps the manifest theme.
        int themeResId = getCustomThemeResId();
        if (themeResId != 0) {
            setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // Saved state wins over intent extras: after the screen is recreated, getBundle sees only
        // the saved bundle, and the launch extras are not read.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            getBundle(bundle);
        }
        // A screen whose layout is 0 sets its content itself after this onCreate.
        if (getInflateLayout() != 0) {
            setContentView(getInflateLayout());
        }
        // Comes after setContentView, so the views to bind already exist.
        ButterKnife.bind(this);
        ViewUtils.inject(this, getWindow().getDecorView());
        registerComponent();
        initView();
        // true marks this as the load made when the page opens.
        requestData(true);
    }

    @Override
    protected void onDestroy() {
        // Undoes registerComponent before the views are unbound.
        unRegisterComponent();
        // ProgressBarUtils is a shared singleton, so its bar and dialog are dismissed whoever
        // showed them.
        ProgressBarUtils.getInstance().dismissProgressBar();
        ProgressBarUtils.getInstance().dismissProgressDialog();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /** 页面布局 */
    protected abstract int getInflateLayout();

    /** 布局与控件就绪后初始化页面 */
    protected abstract void initView();

    /** 页面就绪后加载数据；isInitData 为 true 表示打开页面时的首次加载 */
    protected void requestData(boolean isInitData) {
    }

    /** 在界面就绪后触发列表的下拉刷新（回调 onPullDownToRefresh） */
    public void postRefresh(final PullToRefreshBase<?> refreshView) {
        if (refreshView == null) {
            return;
        }
        // post defers setRefreshing until after the view is laid out, so the pull-to-refresh
        // header can show.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        });
    }

    /** 页面主题，0 表示使用清单中的主题 */
    protected int getCustomThemeResId() {
        return 0;
    }

    /** 读取启动参数（或恢复的状态） */
    protected void getBundle(Bundle bundle) {
    }

    /** 注册事件总线、广播等 */
    public void registerComponent() {
    }

    /** 与 registerComponent 对应的注销 */
    public void unRegisterComponent() {
    }

    /** 通知监听 QuitMessage 的登录相关页面关闭 */
    public void sendQuitMessage() {
        QuitMessage.sendToQuit();
    }

    public void showToast(String msg) {
        Toast.showToast(this, msg);
    }

    public void showToast(int resId) {
        Toast.showToast(this, getString(resId));
    }

    public void showProgressBar() {
        ProgressBarUtils.getInstance().showProgressBar(this);
    }

    public void dismissProgressBar() {
        ProgressBarUtils.getInstance().dismissProgressBar();
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loadingDialog));
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(String content) {
        ProgressBarUtils.getInstance().showProgressDialog(this, content);
    }

    public void dismissProgressDialog() {
        ProgressBarUtils.getInstance().dismissProgressDialog();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The unchecked cast takes its type from the assignment; a missing id gives null, and a
        // wrong type fails with ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service and no active network both give false.
        return info != null && info.isConnected();
    }

    /** 申请定位、存储、电话状态权限中尚未授予的部分 */
    public void getPersimmions() {
        // Below API 23 these permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] wanted = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        ArrayList<String> missing = new ArrayList<String>();
        for (String p : wanted) {
            // Only missing permissions are collected: with both location permissions already
            // granted, only storage and phone state go into the request.
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /** 当前主题中属性 attr（如 R.attr.colorPrimary）所指的资源 id */
    public int getAttrByTheme(int attr) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references through to the final resource; resourceId is 0 when
        // the attribute holds a plain value or cannot be resolved.
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public String getResStr(int resId) {
        return getResources().getString(resId);
    }

    public int getResColor(int colorRes) {
        // Uses the getColor overload that takes no theme, so themed color state lists are not
        // applied.
        return getResources().getColor(colorRes);
    }
}
