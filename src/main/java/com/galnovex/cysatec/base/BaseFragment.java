/*
 * Provides the common creation and teardown path for fragments, plus thin wrappers over a shared
 * ProgressBarUtils instance and a toast helper. Registration is paired: registerComponentOnce runs
 * registerComponent at most once until onDestroy, and onDestroy runs unRegisterComponent only if
 * registration happened.
 */
package com.galnovex.cysatec.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.ProgressBarUtils;

import butterknife.ButterKnife;

/**
 * 详情页签等碎片的基类。onCreateView 的顺序：handleArguments(参数) → 布局(getLayoutResId，0 表示子类自建) →
 * 控件绑定(ButterKnife 与 @ViewInject) → registerComponent（只一次） → initView；onDestroy 时 unRegisterComponent。
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected Context mContext;
    /**
     * Both fields hold the same attached activity, and neither is cleared on detach.
     */
    protected Activity context;
    /** 在宿主页签中的排列位置 */
    private int order;
    private boolean componentRegistered;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            handleArguments(arguments);
        }
        // With layout id 0 the fragment falls back to Fragment's default view, which is null.
        // Binding, registration and initView are all skipped on this path.
        if (getLayoutResId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Views are bound by both ButterKnife and ViewUtils before initView, so bound fields are
        // set when subclasses use them.
        ButterKnife.bind(this, view);
        ViewUtils.inject(this, view);
        registerComponentOnce();
        initView();
        return view;
    }

    /** 视图重建时不重复注册 */
    protected final void registerComponentOnce() {
        // onCreateView can run again for the same instance when its view is recreated; the flag
        // keeps registerComponent from running twice until onDestroy resets it.
        if (!componentRegistered) {
            componentRegistered = true;
            registerComponent();
        }
    }

    @Override
    public void onDestroy() {
        if (componentRegistered) {
            componentRegistered = false;
            unRegisterComponent();
        }
        // The progress bar belongs to a shared singleton, so this dismisses whatever it is
        // showing, including a bar opened by another screen.
        ProgressBarUtils.getInstance().dismissProgressBar();
        super.onDestroy();
    }

    /** 碎片布局，0 表示由子类自己创建视图 */
    protected abstract int getLayoutResId();

    /** 布局与控件就绪后初始化界面 */
    protected abstract void initView();

    /** 回到列表顶部 */
    public abstract void scrollTop();

    /** 重新加载数据 */
    public abstract void onRefresh();

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** 刷新数据；refresh 为 true 时显示刷新状态 */
    public void setRefresh(boolean refresh) {
    }

    /** 读取碎片参数 */
    protected void handleArguments(Bundle arguments) {
    }

    /** 注册事件总线、广播等 */
    public void registerComponent() {
    }

    /** 与 registerComponent 对应的注销 */
    public void unRegisterComponent() {
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public void showProgressBar() {
        ProgressBarUtils.getInstance().showProgressBar(getActivity());
    }

    public void dismissProgressBar() {
        ProgressBarUtils.getInstance().dismissProgressBar();
    }

    /** 主题属性 attr（如 R.attr.colorPrimary）所指的资源 id */
    public int getAttrByTheme(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // resourceId is 0 when the attribute is not found or holds a literal value rather than a
        // resource reference.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public void showToast(String msg) {
        Toast.showToast(getActivity(), msg);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(String content) {
        ProgressBarUtils.getInstance().showProgressDialog(getActivity(), content);
    }

    public void dismissProgressDialog() {
        ProgressBarUtils.getInstance().dismissProgressDialog();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
