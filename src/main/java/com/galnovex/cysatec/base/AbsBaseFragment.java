package com.galnovex.cysatec.base;

import com.galnovex.cysatec.common.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 新版碎片基类。onCreateView 的顺序：getBundle(参数) → 布局(getInflateLayout) →
 * 控件绑定(ButterKnife 与 @ViewInject) → registerComponent → setUpView；
 * onDestroyView 时 unRegisterComponent。
 */
public abstract class AbsBaseFragment extends Fragment {

    protected Context mContext;
    protected Activity context;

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
            getBundle(arguments);
        }
        View view = inflater.inflate(getInflateLayout(), container, false);
        ButterKnife.bind(this, view);
        ViewUtils.inject(this, view);
        registerComponent();
        setUpView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unRegisterComponent();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /** 碎片布局 */
    protected abstract int getInflateLayout();

    /** 布局与控件就绪后初始化界面 */
    protected abstract void setUpView(View view);

    /** 读取碎片参数 */
    protected void getBundle(Bundle bundle) {
    }

    /** 注册事件总线、广播等 */
    public void registerComponent() {
    }

    /** 与 registerComponent 对应的注销 */
    public void unRegisterComponent() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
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

    public void showToast(String msg) {
        Toast.showToast(getActivity(), msg);
    }
}
