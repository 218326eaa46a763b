/*
 * Builds the shared screen for list pages that offer a title tab row, a category tab row and a
 * browse-mode tab row above a fragment container. initView finds the views, wires the toolbar and
 * four buttons to this activity's onClick, runs customConfig, fills the title tabs, attaches the
 * selection listeners, creates the filter popup and only then asks the presenter for the tab
 * configuration. Subclasses put the configured tabs in through fillCategoryTabLayout and
 * fillBrowseModeTabLayout, show lists through replaceFragments, and receive tab choices through
 * the three on...TabSelected hooks. A shared fillingTabs flag keeps those hooks silent while any
 * tab row is being rebuilt.
 */
package com.galnovex.cysatec.base;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.filter.wiget.FilterPopupWindow;
import com.galnovex.cysatec.utils.Preferences;

import java.util.HashMap;
import java.util.List;

/**
 * 客户、任务、日程列表页的基类（布局 R.layout.base_function_list）：
 * 标题栏中的标题页签（我的/下属/分享）、分组页签、浏览方式页签、“筛选”“搜索”按钮和列表碎片容器。
 * 页签的配置由 {@link BaseListPresenterInterface#requestConfig()} 取得，子类用
 * fillCategoryTabLayout / fillBrowseModeTabLayout 填入页签，用 replaceFragments 显示列表。
 */
public abstract class BaseFunctionListFragmentAct extends BaseAppcompatActivity
        implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;
    protected TabLayout titleTabLayout;
    protected TabLayout categoryTabLayout;
    protected TabLayout browseModeTabLayout;
    /** 筛选弹窗的位置参照（“筛选”“搜索”所在的一行） */
    protected View ll_button;
    protected FilterPopupWindow filterPopupWindow;
    /** 页面的根布局，右上角菜单的弹窗以它为位置参照 */
    protected CoordinatorLayout parentCoordinatorLayout;

    /**
     * True only while fillTabLayout is rebuilding a tab row; every TabSelectedAdapter checks it,
     * so selection events raised by adding tabs never reach the subclass hooks.
     */
    private boolean fillingTabs;

    @Override
    protected int getInflateLayout() {
        return R.layout.base_function_list;
    }

    @Override
    protected void initView() {
        toolbar = $(R.id.toolbar);
        titleTabLayout = $(R.id.title_tab_layout);
        categoryTabLayout = $(R.id.category_tab_layout);
        browseModeTabLayout = $(R.id.browse_mode_tab_layout);
        ll_button = $(R.id.ll_button);
        parentCoordinatorLayout = $(R.id.coordinator_layout);

        // Empty text title, so the title tab row stands in for a text title.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.nav_back);
        // Making the toolbar the action bar lets onCreateOptionsMenu inflate into it; menu item
        // taps come back through onMenuItemClick, which subclasses implement.
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All four buttons share this activity's onClick, so a subclass tells them apart by view
        // id.
        $(R.id.btn_selected).setOnClickListener(this);
        $(R.id.btn_search).setOnClickListener(this);
        $(R.id.iv_customer_categary).setOnClickListener(this);
        $(R.id.iv_customer_form).setOnClickListener(this);

        // Runs before any tab is built, so whatever it prepares is ready for tab creation and for
        // the config request.
        customConfig();
        // Title tabs are filled before their listener is attached, so building them cannot call
        // onTitleTabSelected.
        fillTabLayout(titleTabLayout, getTitleTabCustomViews());
        titleTabLayout.setOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            void onSelected(TabLayout.Tab tab) {
                onTitleTabSelected(tab);
            }
        });
        categoryTabLayout.setOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            void onSelected(TabLayout.Tab tab) {
                onCategoryTabSelected(tab);
            }
        });
        browseModeTabLayout.setOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            void onSelected(TabLayout.Tab tab) {
                onBrowseModeTabSelected(tab);
            }
        });
        // Created before requestConfig, and onActivityResult forwards to it without a null check,
        // so getFilterPopupWindow must return a popup.
        filterPopupWindow = getFilterPopupWindow();
        // Called last, after every listener and the popup exist, because the configuration reply
        // fills the category and browse-mode rows.
        getBaseListPresenterInterface().requestConfig();
    }

    /** 筛选弹窗的各项选择页（任务等级、类型等）以行号为请求码，结果交回弹窗 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, so results of other activities a
        // subclass starts reach the popup too.
        filterPopupWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A positive id inflates that menu and returns true so it is shown; 0 falls back to the
        // default behaviour.
        if (getMenuLayoutId() > 0) {
            getMenuInflater().inflate(getMenuLayoutId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /* ---------------- 子类提供 ---------------- */

    /** 浏览方式的 key 对应的图标 */
    public abstract HashMap<String, Integer> getDrawableMap();

    protected abstract BaseListPresenterInterface getBaseListPresenterInterface();

    /** 标题栏中的页签（我的/下属/分享） */
    public abstract List<View> getTitleTabCustomViews();

    /** 标题栏右侧的菜单，0 表示没有 */
    public abstract int getMenuLayoutId();

    /** 筛选弹窗 */
    public abstract FilterPopupWindow getFilterPopupWindow();

    protected abstract void onTitleTabSelected(TabLayout.Tab tab);

    protected abstract void onCategoryTabSelected(TabLayout.Tab tab);

    protected abstract void onBrowseModeTabSelected(TabLayout.Tab tab);

    /** 分组页签被点击 */
    protected abstract void onTabClickListener(View view, ListModeBean mode);

    /** 按当前页签与筛选条件重新请求列表 */
    protected abstract void callFragmentRequest();

    /** 建立页签之前的准备（请求参数等） */
    protected void customConfig() {
    }

    /** 清除筛选条件 */
    protected void clearFilterConditions() {
    }

    /* ---------------- 子类使用 ---------------- */

    /** 标题页签的视图，tag 为 type */
    public View createTitleTabView(String title, int type) {
        // The type is stored as a boxed Integer tag, so onTitleTabSelected can read it back
        // through the tab's custom view.
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColorStateList(R.color.base_tab_text_selector));
        textView.setTag(type);
        return textView;
    }

    /** 分组页签的视图，tag 为 mode */
    public TextView createTitleView(ListModeBean mode) {
        TextView textView = new TextView(this);
        textView.setText(mode.getLabel());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColorStateList(R.color.base_tab_text_selector));
        textView.setTag(mode);
        return textView;
    }

    /** 浏览方式页签的视图（图标取自 getDrawableMap），tag 为 mode */
    public TextView createViewModeView(ListModeBean mode) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        // A mode whose key has an icon shows only that icon on top, with no text; an unmapped key
        // shows the label instead.
        Integer drawable = getDrawableMap().get(mode.getKey());
        if (drawable != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        } else {
            textView.setText(mode.getLabel());
        }
        textView.setTag(mode);
        return textView;
    }

    public void fillCategoryTabLayout(List<View> views) {
        fillTabLayout(categoryTabLayout, views);
    }

    public void fillBrowseModeTabLayout(List<View> views) {
        fillTabLayout(browseModeTabLayout, views);
    }

    /** 在列表容器中显示 fragment */
    public void replaceFragments(Fragment fragment) {
        // commitAllowingStateLoss does not throw if called after the activity saved its state, but
        // such a change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    /** 当前用户是否为主管 */
    public boolean isMaster() {
        // Any positive stored value counts as master; zero or negative does not.
        return Preferences.getIsMaster() > 0;
    }

    /** 换上新的页签；换的过程中不触发选中回调 */
    private void fillTabLayout(TabLayout tabLayout, List<View> views) {
        // Set before adding tabs because adding the first tab to an empty TabLayout selects it,
        // and that event would otherwise reach a subclass hook mid-rebuild.
        fillingTabs = true;
        tabLayout.removeAllTabs();
        if (views != null) {
            for (View view : views) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
        }
        fillingTabs = false;
        // A null or empty list hides the row entirely, so a page configured with no browse modes
        // shows no browse-mode row.
        tabLayout.setVisibility(views == null || views.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 选中与再次点击同一页签都回调 onSelected */
    private abstract class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
        abstract void onSelected(TabLayout.Tab tab);

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Events raised during fillTabLayout are dropped, so only selections made outside a
            // rebuild reach onSelected.
            if (!fillingTabs) {
                onSelected(tab);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
