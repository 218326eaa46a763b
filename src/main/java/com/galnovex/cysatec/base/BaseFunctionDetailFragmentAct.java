/*
 * Drives a detail screen built from a collapsible header, a tab strip and a ViewPager of
 * BaseFragment tabs. Subclasses supply the header layout, the tabs and the data requests through
 * abstract methods. initView fixes the order: launch data is read, views are bound, the header is
 * inflated and the toolbar and buttons are wired, then tabs and header setup run before the
 * progress bar is shown and the first request starts. Page selection flows from onPageSelected
 * into the current fragment, the position and title fields, and button visibility. Tab titles are
 * read back from the tab views, not from the fragments.
 */
package com.galnovex.cysatec.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户、任务、日程详情页的基类（布局 R.layout.base_function_detail）：可折叠的头部（getHeaderLayoutId）、
 * 页签与 ViewPager 中的页签碎片、右下角的按钮（发言、编辑、开始任务、回到顶部）。
 * 子类在 setConfig 中用 addFragment 加入页签碎片并建立页签视图（mTabViews），
 * 头部数据由 refreshCustomerDetail、页签配置由 onRefreshData 请求。
 * mHandler 收到 4097 显示进度，收到 4098 关闭进度。
 */
public abstract class BaseFunctionDetailFragmentAct<T> extends BaseAppcompatActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener,
        IFetchDetailSummary<T> {

    protected static final int MSG_SHOW_PROGRESS = 4097;
    protected static final int MSG_DISMISS_PROGRESS = 4098;

    protected Resources mResources;
    protected CoordinatorLayout mCoordinatorLayout;
    protected AppBarLayout mAppBarLayout;
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected LinearLayout mCategoryLL;
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected FloatingActionButton startButton;
    protected FloatingActionButton forwardToSpeakPostFab;
    protected FloatingActionButton forwardToEditCustomer;

    /** 页签碎片（按 setOrder 排序后与页签一一对应） */
    protected List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    /** 上一次建立页签时的碎片，用来判断页签是否变化 */
    protected List<BaseFragment> mTempFragmentList = new ArrayList<BaseFragment>();
    protected List<View> mTabViews = new ArrayList<View>();
    protected BaseFragment mCurrentFragment;
    protected String mCurrentTabTitle;
    protected int position;
    /** 头部与页签配置两个请求都返回后才关闭进度 */
    protected int counter;
    /** 任务、日程详情页（没有调整页签的入口） */
    protected boolean isTaskDetailPage;

    /**
     * Bound to the main Looper, so subclasses can send the progress messages from any thread and
     * the bar is changed on the UI thread; other message codes are ignored.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_PROGRESS) {
                showProgressBar();
            } else if (msg.what == MSG_DISMISS_PROGRESS) {
                dismissProgressBar();
            }
        }
    };

    @Override
    protected int getInflateLayout() {
        return R.layout.base_function_detail;
    }

    @Override
    protected void initView() {
        mResources = getResources();
        // Launch data is read before views are bound, so a subclass can set isTaskDetailPage here;
        // it is read further down to hide the customisation entry.
        getReceiveData(getIntent());

        mCoordinatorLayout = $(R.id.coordinator_layout);
        mAppBarLayout = $(R.id.app_bar_layout);
        mCollapsingToolbarLayout = $(R.id.collapsing_toolbar_layout);
        toolbar = $(R.id.toolbar);
        toolbarTitle = $(R.id.toolbar_title);
        mCategoryLL = $(R.id.ll_category);
        mTabLayout = $(R.id.detail_tab_layout);
        mViewPager = $(R.id.detail_view_pager);
        startButton = $(R.id.start_button);
        forwardToSpeakPostFab = $(R.id.forward_to_speak_post_fab);
        forwardToEditCustomer = $(R.id.forward_to_edit_customer);

        FrameLayout header = $(R.id.detail_header_container);
        // The subclass header is inflated into the container and attached at once, so
        // customerConfig can find its views.
        LayoutInflater.from(this).inflate(getHeaderLayoutId(), header, true);

        // The toolbar's own title is left empty; the visible title is the separate toolbarTitle
        // view, set by showTitle.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.nav_back);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View customIv = $(R.id.customer_custom_iv);
        customIv.setVisibility(isTaskDetailPage ? View.GONE : View.VISIBLE);
        customIv.setOnClickListener(this);
        forwardToSpeakPostFab.setOnClickListener(this);
        forwardToEditCustomer.setOnClickListener(this);
        startButton.setOnClickListener(this);
        $(R.id.customer_go_back_top_fab).setOnClickListener(this);

        // The show message is queued before onRefreshData runs, so a dismiss message sent during
        // or after the request is handled after it.
        initTabs();
        customerConfig();
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        onRefreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu id of 0 or less inflates no menu; changeMenuItemIcon then finds no item and does
        // nothing.
        if (getMenuLayoutId() > 0) {
            getMenuInflater().inflate(getMenuLayoutId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /* ---------------- 子类提供 ---------------- */

    /** 折叠区域中的头部布局 */
    protected abstract int getHeaderLayoutId();

    /** 读取启动参数（id 等） */
    protected abstract void getReceiveData(Intent intent);

    /** 头部控件与 Presenter 的初始化 */
    protected abstract void customerConfig();

    /** 请求头部与页签配置 */
    protected abstract void onRefreshData();

    /** 只请求头部信息 */
    protected abstract void refreshCustomerDetail();

    /** 创建各页签的标题与图标 */
    protected abstract void initTabs();

    protected abstract DetailFragmentAdapter getDetailFragmentAdapter();

    protected abstract int getMenuLayoutId();

    /** 头部信息，未返回时为 null */
    public abstract T getSummaryInfo();

    /** 切到标题为 tabTitle 的页签：发言页签显示发言按钮，其余隐藏；编辑按钮默认隐藏，子类按页签显示 */
    protected void initEditButton(String tabTitle) {
        // The title is compared with the text of the tab view, so the speak button appears only
        // when that text equals the R.string.fayan resource exactly.
        forwardToSpeakPostFab.setVisibility(getString(R.string.fayan).equals(tabTitle) ? View.VISIBLE : View.GONE);
        forwardToEditCustomer.setVisibility(View.GONE);
    }

    /** 页签切换之后调用 */
    protected void onTabChanged(String tabTitle) {
    }

    @Override
    public void onClick(View v) {
        // Only the back-to-top button is handled here; the other buttons registered in initView
        // also arrive here and need a subclass override to react.
        if (v.getId() == R.id.customer_go_back_top_fab) {
            scrollToTop();
        }
    }

    /* ---------------- 页签 ---------------- */

    public void addFragment(BaseFragment fragment) {
        mFragmentList.add(fragment);
    }

    /** 第 position 个页签的标题 */
    public String getCurrentTabTitle(int position) {
        // An out-of-range position gives an empty string, as does a tab view that contains no
        // TextView.
        if (position < 0 || position >= mTabViews.size()) {
            return "";
        }
        TextView textView = findTextView(mTabViews.get(position));
        return textView == null ? "" : textView.getText().toString();
    }

    /** 标题为 title 的页签位置，没有时为 -1 */
    public int getPositionByTabTitle(String title) {
        if (title == null) {
            return -1;
        }
        // Linear search over the tab views in which the first match wins; for example, titles A,
        // B, B searched for B give 1.
        for (int i = 0; i < mTabViews.size(); i++) {
            if (title.equals(getCurrentTabTitle(i))) {
                return i;
            }
        }
        return -1;
    }

    /** 切到第 position 个页签（不存在时为第一个） */
    public void changePosition(int position) {
        // Example: with three fragments, position 5 or -1 becomes 0. The clamp uses the fragment
        // count, while the title lookup uses the tab views.
        if (position < 0 || position >= mFragmentList.size()) {
            position = 0;
        }
        this.position = position;
        mCurrentTabTitle = getCurrentTabTitle(position);
        // Both guards skip the change when the pager or tab is already at position, so a call
        // coming from onPageSelected does not start another selection round.
        if (mViewPager.getAdapter() != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    public void initCurrentFragment(int position) {
        // An out-of-range position keeps the previous current fragment.
        if (position >= 0 && position < mFragmentList.size()) {
            mCurrentFragment = mFragmentList.get(position);
        }
    }

    /** 各页签重新加载 */
    public void refreshChildFragment() {
        for (BaseFragment fragment : mFragmentList) {
            // Fragments that are not added, such as ones not yet attached or released by the state
            // pager adapter, are skipped.
            if (fragment.isAdded()) {
                fragment.setRefresh(true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The current fragment is set first so scrollToTop targets the newly selected tab; the
        // position, button visibility and subclass hook follow.
        initCurrentFragment(position);
        changePosition(position);
        String tabTitle = getCurrentTabTitle(position);
        initEditButton(tabTitle);
        onTabChanged(tabTitle);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /* ---------------- 标题栏与头部 ---------------- */

    /** 标题，suffix 接在后面（如“(冻结)”） */
    public void showTitle(String title, String suffix) {
        // Null parts become empty; for example, title X with a null suffix shows X.
        toolbarTitle.setText((title == null ? "" : title) + (suffix == null ? "" : suffix));
    }

    public void changeMenuItemIcon(int menuItemId, int iconRes) {
        // findItem returns null when no menu was inflated or the id is absent, and the icon change
        // is then skipped.
        MenuItem item = toolbar.getMenu().findItem(menuItemId);
        if (item != null) {
            item.setIcon(iconRes);
        }
    }

    /** 展开头部并让当前页签回到顶部 */
    public void scrollToTop() {
        mAppBarLayout.setExpanded(true, true);
        if (mCurrentFragment != null) {
            mCurrentFragment.scrollTop();
        }
    }

    /** 收起头部 */
    public void flingHideTop() {
        mAppBarLayout.setExpanded(false, true);
    }

    private static TextView findTextView(View view) {
        // Depth-first search that returns the first TextView, or null if there is none. For
        // example, a tab view holding an ImageView and then a TextView yields that TextView.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 页签碎片的 ViewPager 适配器；update 换上新的碎片列表 */
    public static class DetailFragmentAdapter extends FragmentStatePagerAdapter {

        private List<BaseFragment> fragments;

        public DetailFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            // The list is copied, so later edits to the activity's fragment list reach the pager
            // only through update.
            this.fragments = new ArrayList<BaseFragment>(fragments);
        }

        public void update(List<BaseFragment> fragments) {
            this.fragments = new ArrayList<BaseFragment>(fragments);
            // notifyDataSetChanged makes the pager call getItemPosition for each live fragment.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragments.indexOf(object);
            // Fragments missing from the new list get POSITION_NONE so the pager removes them;
            // kept ones report their new index, so a fragment moved from index 2 to 0 returns 0.
            return index < 0 ? PagerAdapter.POSITION_NONE : index;
        }
    }
}
