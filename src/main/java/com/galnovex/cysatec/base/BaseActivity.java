/*
 * Base for the older FragmentActivity screens. Each instance joins a static list of open
 * activities in onCreate and leaves it in onDestroy, which lets destoryActivity finish screens by
 * simple class name. Both setContentView overrides run ViewUtils injection over the whole decor
 * view after the content is set. Every title bar method calls ensureTitleBar first, so a layout
 * with no title or back view gets R.layout.base_title_bar stacked above its content the first time
 * any of them runs. The class also owns one reusable ProgressDialog, which is dismissed in
 * onDestroy.
 */
package com.galnovex.cysatec.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 旧版页面的基类：标题栏（页面布局中的 title、back、title_left_text、title_right_text、title_right_iv；
 * 布局中没有时首次使用标题栏方法时在上方加上 R.layout.base_title_bar）、进度框、@ViewInject 注入。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code that getPersimmions sends with its permission request.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 127;
    /** 已打开的页面，供 {@link #destoryActivity(String)} 按类名关闭 */
    private static final List<Activity> openActivities = new LinkedList<Activity>();

    protected Context mContext;
    protected ProgressDialog progressDialog;
    /** 是否为刷新（下拉刷新时置为 true） */
    protected boolean isRefresh;
    /** 当前显示的碎片，按返回键时交给它处理 */
    protected YYFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        openActivities.add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injects against the decor view, so @ViewInject fields can point at views anywhere in the
        // window.
        ViewUtils.inject(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewUtils.inject(this, getWindow().getDecorView());
    }

    /**
     * 布局里没有标题栏（R.id.title 与 R.id.back 都没有）时，在内容上方加上 R.layout.base_title_bar。
     */
    private void ensureTitleBar() {
        // Either view counts as an existing title bar. Once the base bar has been added, its own
        // title and back make later calls return here, so it is added at most once.
        if (findViewById(R.id.title) != null || findViewById(R.id.back) != null) {
            return;
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // After setContentView, the page's root is the first child of android.R.id.content; it is
        // null when no content has been set.
        View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.base_title_bar, root, true);
        // 页面自己有的标题栏按钮留用页面的，标题栏里的同名控件去掉，免得查到隐藏的那个
        ViewGroup bar = (ViewGroup) root.findViewById(R.id.base_title_bar);
        // For example, a page that has its own title_right_text but no title: the bar's
        // title_right_text is removed so findViewById finds the page's copy, while the bar's
        // title_left_text and title_right_iv stay.
        for (int id : new int[]{R.id.title_left_text, R.id.title_right_text, R.id.title_right_iv}) {
            if (page != null && page.findViewById(id) != null) {
                bar.removeView(bar.findViewById(id));
            }
        }
        if (page != null) {
            content.removeView(page);
            // Height 0 with weight 1 lets the page take all the height the bar leaves.
            root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // The new vertical root takes the page's place in content, so the bar and page together
        // still fill the screen.
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down, along with leaving the open-activity list.
        dismissProgressDialog();
        openActivities.remove(this);
        super.onDestroy();
    }

    /** 页面上以本页为监听的控件的点击；标题栏的返回按钮关闭页面，子类先调用本方法再处理自己的控件 */
    @Override
    public void onClick(View v) {
        // Handles only the back id; other ids are left to subclasses, which call this first.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /** 通知监听 QuitMessage 的登录相关页面关闭 */
    public void sendQuitMessage() {
        QuitMessage.sendToQuit();
    }

    /* ---------------- 标题栏 ---------------- */

    public void showTitle(String title) {
        ensureTitleBar();
        TextView tv = (TextView) findViewById(R.id.title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /** 显示返回按钮，点击关闭页面 */
    public void showCommonBackButton() {
        // Closes the page directly, without going through onClick.
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 显示返回按钮，点击交给本页的 onClick（R.id.back）：子类在那里设置结果或询问，本类的 onClick 关闭页面 */
    public void showBackButton() {
        showBackButton(this);
    }

    public void showBackButton(View.OnClickListener listener) {
        ensureTitleBar();
        ImageView back = (ImageView) findViewById(R.id.back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        }
    }

    public void hideBackButton() {
        ensureTitleBar();
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    public void showLeftText() {
        ensureTitleBar();
        TextView left = (TextView) findViewById(R.id.title_left_text);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            // Always true, since BaseActivity implements OnClickListener, so clicks on
            // title_left_text arrive in onClick for subclasses to handle.
            if (this instanceof View.OnClickListener) {
                left.setOnClickListener((View.OnClickListener) this);
            }
        }
    }

    public void showRightText(View.OnClickListener listener) {
        ensureTitleBar();
        TextView right = (TextView) findViewById(R.id.title_right_text);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    /** 切换右侧文字按钮的可用状态 */
    public void enableRightText() {
        ensureTitleBar();
        TextView right = (TextView) findViewById(R.id.title_right_text);
        if (right != null) {
            // Toggles rather than enables, so a second call restores the first state.
            right.setEnabled(!right.isEnabled());
        }
    }

    public void showRightButton(int resId, View.OnClickListener listener) {
        ensureTitleBar();
        ImageView right = (ImageView) findViewById(R.id.title_right_iv);
        if (right != null) {
            right.setImageResource(resId);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    public void hideRightButton() {
        ensureTitleBar();
        View right = findViewById(R.id.title_right_iv);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
    }

    /* ---------------- 提示与进度 ---------------- */

    public void showMsg(String msg) {
        Toast.showToast(this, msg);
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, getString(R.string.loading));
    }

    public void showProgressDialog(Context context, String message) {
        // Returns without showing anything for a null context or a finishing activity, where a
        // dialog window cannot be shown.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The dialog is created once, tied to the first context given, and reused with a new
        // message on later calls, even if those calls pass another context.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        // Calling again while the dialog is showing only changes its text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /* ---------------- 其它 ---------------- */

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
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

    /** 把碎片盖在页面内容上并加入返回栈 */
    public void addtoFragment(Fragment fragment, Bundle bundle) {
        // Arguments must be set before the fragment is added.
        fragment.setArguments(bundle);
        // Adds the fragment over android.R.id.content instead of replacing it, so the page
        // underneath stays, and the back-stack entry named after the fragment class lets the back
        // key remove it. commitAllowingStateLoss lets this run even after state has been saved,
        // though the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("deprecation")
    public void setBackgroundDrawableMethod(View view, Drawable drawable) {
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /** 关闭指定类名（简单类名）的已打开页面 */
    public void destoryActivity(String simpleName) {
        // Loops over a copy, so the static list can change without disturbing the loop. Matching
        // is by simple name, so every open instance of that class is finished.
        for (Activity activity : new ArrayList<Activity>(openActivities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /** 在界面就绪后触发列表的下拉刷新（回调 onPullDownToRefresh） */
    public void postRefresh(final PullToRefreshBase<?> refreshView) {
        if (refreshView == null) {
            return;
        }
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T byId(View parent, int id) {
        // The unchecked cast means a wrong type shows up as a ClassCastException where the caller
        // assigns the result; a missing id gives null.
        return (T) parent.findViewById(id);
    }
}
