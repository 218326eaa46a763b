/*
 * Extends the tab fragment base with host coordination for detail tabs. On attach it uses the host
 * as refresh listener, or falls back to a listener that only stops the pull-to-refresh spinner,
 * and on each resume it can call setRefresh. It also holds the popup builder that subclasses fill
 * through initPopupWindown when the host calls showView.
 */
package com.galnovex.cysatec.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galnovex.cysatec.utils.PopupwindowBuilder;

/**
 * 客户、任务、日程详情页签的碎片基类：宿主右上角菜单通过 {@link #showView(CoordinatorLayout)} 打开本页签的创建菜单；
 * 刷新结果通过 {@link IRefreshListener} 告知宿主（宿主未实现时由本类停止下拉刷新的动画）。
 */
public abstract class BaseCustomerFragment extends BaseFragment {

    /** 页签刷新与宿主页面的联动 */
    public interface IRefreshListener {
        /** 页签刷新时，宿主一并刷新自身的数据 */
        void onRefreshRelativeActivity();

        /** 页签数据返回后结束下拉刷新 */
        void cancleRefresh(SwipeRefreshLayout swipeRefreshLayout);
    }

    protected Activity mActivity;
    protected IRefreshListener mIRefreshListener;
    /** 右上角菜单弹出的列表 */
    protected PopupwindowBuilder builder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // When the host does not implement IRefreshListener the fallback is installed, so after
        // onAttach the listener is never null, and iRefreshListenerIsNotNull returns false only
        // before attach.
        if (activity instanceof IRefreshListener) {
            mIRefreshListener = (IRefreshListener) activity;
        } else {
            mIRefreshListener = new IRefreshListener() {
                @Override
                public void onRefreshRelativeActivity() {
                }

                @Override
                public void cancleRefresh(SwipeRefreshLayout swipeRefreshLayout) {
                    // A null layout is ignored instead of throwing.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要实时刷新的页签每次显示时（首次显示也在内）重新加载
        if (isNeedToRealTimeRefresh()) {
            // setRefresh does nothing in BaseFragment, so this reloads only when the subclass
            // overrides it.
            setRefresh(true);
        }
    }

    public boolean iRefreshListenerIsNotNull() {
        return mIRefreshListener != null;
    }

    /** 回到前台时是否重新加载 */
    protected boolean isNeedToRealTimeRefresh() {
        return false;
    }

    /** 下拉刷新：重新加载本页签的数据 */
    protected void onPullDownToRefresh() {
    }

    /** 宿主右上角菜单被点击时调用 */
    public void showView(CoordinatorLayout coordinatorLayout) {
        createPopWindowView(coordinatorLayout);
    }

    /** 子类在这里弹出本页签的创建菜单 */
    protected void createPopWindowView(CoordinatorLayout coordinatorLayout) {
    }

    /** 以 view 为内容创建菜单弹窗（点击外部关闭），保存在 builder 中 */
    protected void initPopupWindown(View view) {
        // Each call builds a new popup with a transparent background and replaces the previous
        // builder.
        builder = new PopupwindowBuilder.Builder()
                .setContentView(view)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT))
                .build();
    }

    public void dismissPopupWindow(PopupWindow popupWindow) {
        // The isShowing check makes a repeated or early dismiss call do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public LinearLayoutManager getLinearLayoutManager() {
        // A new manager is created on every call, since a LinearLayoutManager can be attached to
        // only one RecyclerView.
        return new LinearLayoutManager(getActivity());
    }

    /** 列表为空时显示 emptyView */
    public void showEmptyView(ImageView emptyView, boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
