/*
 * Base fragment that inflates getLayoutResId, injects annotated fields from the new view, and
 * keeps the attached activity for later use. It reuses one spinner ProgressDialog across calls and
 * dismisses it when the view is destroyed. The pull-down and pull-up hooks are empty and the
 * back-key hook finishes the host, all for subclasses to override. replaceFragment swaps another
 * fragment into the container that holds this one.
 */
package com.galnovex.cysatec.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 碎片基类：onCreateView 加载 getLayoutResId() 并注入 @ViewInject 字段。
 */
public abstract class YYFragment extends Fragment {

    /** 主页底部/侧栏切换页签的回调 */
    public interface OnFragmentChangeListener {
        void onFragmentChanged(int checkedId, String title);
    }

    /** 侧栏企业列表点击的回调 */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(AnalogCompany analogCompany, int select);
    }

    /** 输入内容变化时通知宿主（如“保存”按钮是否可用） */
    public interface TextViewConfigListener {
        void configChanged(boolean isEnable);
    }

    protected Activity activity;
    protected OnMenuItemClickListener onMenuItemClickListener;
    protected ProgressDialog progressDialog;
    /** 是否为刷新（下拉刷新时置为 true） */
    protected boolean isRefresh;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onBackPressed can finish the host. It stays null until the fragment is attached.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    /** 碎片布局 */
    protected abstract int getLayoutResId();

    public void showProgressDialog(Context context) {
        if (context == null) {
            return;
        }
        showProgressDialog(context, context.getString(R.string.loading));
    }

    public void showProgressDialog(Context context, String message) {
        // Returns without a dialog when the fragment is not added, for example after it has been
        // removed from its activity.
        if (context == null || !isAdded()) {
            return;
        }
        // Created once and reused; later calls only change the message and show the dialog if it
        // is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** 宿主页面要求重新加载 */
    public void onPullDownToRefresh() {
    }

    /** 宿主页面要求加载更多 */
    public void onPullUpToRefresh() {
    }

    /** 宿主页面的返回键交给当前碎片：默认关闭宿主页面 */
    public void onBackPressed() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes, so its window does not outlive the screen.
        dismissProgressDialog();
        super.onDestroyView();
    }

    /** 在界面就绪后触发列表的下拉刷新（回调 onPullDownToRefresh） */
    public void postRefresh(final PullToRefreshBase<?> refreshView) {
        if (refreshView == null) {
            return;
        }
        // post defers setRefreshing to the view's message queue, so it runs after the current
        // setup code has returned.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        });
    }

    /** 在碎片的根视图中查找控件 */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    /**
     * 用 fragment 替换本碎片所在的容器，带进出动画；addToBackStack 为 true 时可按返回键回到本碎片。
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int enterAnim, int exitAnim,
                                Bundle bundle) {
        // The bundle is set before the transaction so that the new fragment can read it when it is
        // created.
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        // The container is the parent of this fragment's view, so getView must be non-null and
        // that parent must have an id.
        transaction.replace(((View) getView().getParent()).getId(), fragment);
        if (addToBackStack) {
            // The back stack entry is named after the new fragment's class, for example
            // DetailFragment.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets the commit go through even after the host's state is saved,
        // at the risk that the change is lost if the host is restored.
        transaction.commitAllowingStateLoss();
    }
}
