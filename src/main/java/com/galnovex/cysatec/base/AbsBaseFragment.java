/*
 * Fragment base that fixes the setup order in onCreateView: read arguments, inflate the layout,
 * bind views with ButterKnife and ViewUtils, register components, set up the view, then request
 * data. ButterKnife bindings are released in onDestroyView, because the fragment can outlive its
 * view. The layout from getInflateLayout also answers the parent's getLayoutResId, and the
 * parent's initView, scrollTop and onRefresh are left empty here.
 */
package com.galnovex.cysatec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.common.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import butterknife.ButterKnife;

/**
 * 新版碎片基类（也可作为详情页的页签）。onCreateView 的顺序：getBundle(参数) → 布局(getInflateLayout) →
 * 控件绑定(ButterKnife 与 @ViewInject) → registerComponent（只一次） → setUpView → requestData；onDestroy 时 unRegisterComponent。
 */
public abstract class AbsBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Skipped when there are no arguments, so subclasses keep their field defaults.
            getBundle(arguments);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(getInflateLayout(), container, false);
        ButterKnife.bind(this, view);
        ViewUtils.inject(this, view);
        registerComponentOnce();
        setUpView(view);
        requestData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super, so the bound view fields are released while the view is torn down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /** 碎片布局 */
    protected abstract int getInflateLayout();

    /** 布局与控件就绪后初始化界面 */
    protected abstract void setUpView(View view);

    /** 界面就绪后加载数据 */
    protected void requestData() {
    }

    /** 下拉刷新：重新加载第一页 */
    public void onPullDownToRefresh() {
    }

    /** 读取碎片参数 */
    protected void getBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutResId() {
        // Points the parent's layout hook at the same layout as onCreateView.
        return getInflateLayout();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void scrollTop() {
    }

    @Override
    public void onRefresh() {
    }

    /** 在界面就绪后触发列表的下拉刷新（回调 onPullDownToRefresh） */
    public void postRefresh(final PullToRefreshBase<?> refreshView) {
        if (refreshView == null) {
            return;
        }
        // post defers setRefreshing until after the view is attached and laid out, so the
        // pull-to-refresh header can show.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        });
    }

    public void showToast(String msg) {
        Toast.showToast(getActivity(), msg);
    }
}
