package com.selrivo.youpu.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.app.toutiao.adapter.BaseListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.NewsListAdapter;
import com.selrivo.youpu.app.toutiao.pager.BaseInfoPager;
import com.selrivo.youpu.app.toutiao.pager.BasePager;
import com.selrivo.youpu.app.toutiao.pager.MenuPager;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.selrivo.youpu.data.NewsCenterMenuBean;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToutiaoActivity extends MFragmentActivity2 implements View.OnClickListener,AdapterView.OnItemClickListener,BaseInfoPager.OnHeadLineItemClickListener
{
    private static final String TAG = ToutiaoActivity.class.getSimpleName();
    private long lasttime;
    private NewsCenterMenuBean bean;

    public final int REQUEST_CODE_HEADLINE_INFO = 1041;

    // 保存当前菜单类型的键
    public static final String M_MENU_TYPE = "mMenuType";

    private NavBar navBar; // 顶部条

    private FrameLayout flContent; // 头条新闻
    private PopupWindow mNewsPopupWindow = null; // news选择窗口

    private ToutiaoClassAdapter mClassAdapter;
    private List<String> mMenuList = new ArrayList<String>();
    private List<BasePager> pagerList = new ArrayList<BasePager>();

    private MenuPager newPager;
    private BaseInfoPager infoPager;

    private String[] strs = { "新闻", "微博", "微信", "论坛", "博客", "视频", "问答", "平媒" };

    private boolean selected_pager = false;

    @Override
    protected void init(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_toutiao_list);
        lasttime = SystemClock.uptimeMillis();

        navBar = (NavBar) findViewById(R.id.nav_bar);
        flContent = (FrameLayout) findViewById(R.id.fl_news_pager_content);

        navBar.setOnClickListener(this);

        //1.popwindow
        mClassAdapter = new ToutiaoClassAdapter(ToutiaoActivity.this);

        //2.准备数据
        mMenuList.clear();
        pagerList.clear();

        mMenuList.addAll(Arrays.asList(strs));
        mClassAdapter.setQzs(mMenuList);
        MenuPager pager = new MenuPager(ToutiaoActivity.this, 0);

        // Every slot starts out holding the same MenuPager built for type 0; switchPager replaces
        // a slot with its own pager the first time that slot's type does not match.
        for (int i = 0; i < strs.length; i++) {
            pagerList.add(pager);
        }

        // 3.设置默认显示新闻
        if (!selected_pager) {
            // selected_pager stops the default "新闻" page from being selected again if init runs a
            // second time on this instance.
            switchPager(0);
            selected_pager = true;
        }
    }

    public void switchPager(int position) {

        // 保存当前菜单类型
        SharedPreferencesUtil.saveString(this, M_MENU_TYPE, position + "");

        // A slot is rebuilt only when its pager's mMenuType differs from the index, so once a menu
        // has its own pager, returning to it reuses that instance.
        if (position != pagerList.get(position).mMenuType) {
            pagerList.remove(position);
            MenuPager pager = new MenuPager(ToutiaoActivity.this, position);
            pagerList.add(position, pager);
        }

        BasePager pager = pagerList.get(position);

        View rootView = pager.getRootView();
        // The content frame shows exactly one pager view at a time, so the old root is removed
        // before the new one is added.
        flContent.removeAllViews();
        flContent.addView(rootView);

        navBar.setTitle(mMenuList.get(position));

        // An open more-operations popup from the previous list is closed before the pager changes,
        // so it does not stay on screen over content it no longer belongs to.
        if (infoPager != null
                && infoPager.getMoreOperatePop() != null
                && infoPager.getMoreOperatePop().isShowing()) {
            BaseListAdapter adapter = infoPager.getCurrentAdapter();
            if (adapter != null && adapter instanceof NewsListAdapter) {
                NewsListAdapter newsAdapter = (NewsListAdapter) adapter;
                newsAdapter.dismissPopWindow();
            }
    }
        ((MenuPager) pager).setMenuChanged(true);
        newPager = (MenuPager) pagerList.get(position);
        // initData runs after newPager is assigned, so anything reached through getMenuPager()
        // during loading sees the new pager.
        pager.initData();

        // infoPager is updated only when the page data has already loaded; otherwise it is
        // cleared, which onActivityResult checks for null.
        if (newPager.isPageDataLoaded()) {
            infoPager = newPager.getCurrentPage();
        } else {
            infoPager = null;
        }
}

    public MenuPager getMenuPager() {
        return newPager;
    }
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.nav_left_bt:
                if (infoPager != null
                        && infoPager.getMoreOperatePop() != null
                        && infoPager.getMoreOperatePop().isShowing()) {
                    BaseListAdapter adapter = infoPager.getCurrentAdapter();
                    if (adapter != null && adapter instanceof NewsListAdapter) {
                        NewsListAdapter newsAdapter = (NewsListAdapter) adapter;
                        newsAdapter.dismissPopWindow();
                    }
                }

                // While the menu-edit fragment is shown, the back button first closes it. Unsaved
                // edits that cannot be kept block leaving with a toast instead.
                if (newPager != null && newPager.isFragmentShowing()) {
                    newPager.hideFragment(this);
                    MenuFragment tabListFragment = newPager.getFragment();
                    if (tabListFragment.isAddOrRemove()
                            || tabListFragment.getDragAdapter().isDraged()) {
                        if (tabListFragment.canBack()) {
                            newPager.requestDb();
                        } else {
                            MLog.showToast(this, R.string.need_save);
                            return;
                        }
                    }
                    return;
                }

                // Leaving resets the saved list position and class to "0", so the next visit
                // starts from the top.
                SharedPreferencesUtil.saveString(this, "currPosition", "0");
                SharedPreferencesUtil.saveString(this, "classId", "0");
                onBackPressed();

                break;
            case R.id.nav_tv:
                showOrHidePopup(view);
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once and reused. Each call toggles its visibility and records the new
     * state as a Boolean tag on the clicked view.
     */
    private void showOrHidePopup(View view){
        if (mNewsPopupWindow == null) {
            ListView listView = new ListView(this);
            listView.setId(R.id.app_toutiao_popup);
            listView.setClickable(true);
            listView.setAdapter(mClassAdapter);
            listView.setDivider(getResources().getDrawable(R.drawable.news_bottom_line));
            listView.setDividerHeight(1);
            listView.setOnItemClickListener(this);

            // The last argument makes the window focusable, so it takes touches and the back key
            // while it is shown.
            mNewsPopupWindow = new PopupWindow(listView,
                                                              ViewGroup.LayoutParams.FILL_PARENT,
                                                              ViewGroup.LayoutParams.FILL_PARENT, true);

            mNewsPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_white)));

        }

        // 判断隐藏还是显示
        if (mNewsPopupWindow.isShowing()) {
            mNewsPopupWindow.dismiss();
            view.setTag(false);

        } else {
            mNewsPopupWindow.showAsDropDown(navBar, 0, 0);
            view.setTag(true);
        }
}

    @Override
    public void onHeadLineItemClick(int mode, Items items, int headlineClassId) {
        Intent intent = new Intent(ToutiaoActivity.this, WebBrowserActivity.class);
        intent.putExtra("url", items.getUrl());
        intent.putExtra("nav_bg", getResources().getColor(R.color.app_tou_tiao_bg));
        // 头条数据时附带条目信息
        if (mode == 0) {
            intent.putExtra("model", 1);
            intent.putExtra("headline_info", items);
            intent.putExtra("headline_class_id", headlineClassId);
        }
        startActivityForResult(intent, REQUEST_CODE_HEADLINE_INFO);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int clickItemId = parent.getId();

        switch (clickItemId) {
            case R.id.app_toutiao_popup:
                // The popup is closed and the selection mark moved before switching, so the list
                // shows the new position the next time it opens.
                mNewsPopupWindow.dismiss();
                mClassAdapter.setCurrentPos(position);
                switchPager(position);
                break;
            default:
                break;
        }
    }

    public NewsCenterMenuBean.NewsCenterMenu getNewsCenterData() {
        // Returns the first menu only, and null while bean is unset.
        return bean == null ? null : bean.data.get(0);
}


 class ToutiaoClassAdapter extends BaseAdapter {
        private List<String> mClasses;
        private LayoutInflater inflater;
        private int mCurrentPos;

        public ToutiaoClassAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setQzs(List<String> classes) {
            mClasses = classes;
        }

        public void setCurrentPos(int currentPos) {
            mCurrentPos = currentPos;
        }

        public int getCurrentPos() {
            return mCurrentPos;
        }

        @Override
        public int getCount() {
            return mClasses == null ? 0 : mClasses.size();
        }

        @Override
        public String getItem(int position) {
            return mClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_qz_item, parent, false);

                holder = new ViewHolder();
                holder.qzIndicatorCb = (ImageView) convertView.findViewById(R.id.qz_indicator_iv);
                holder.qzNameTv = (TextView) convertView.findViewById(R.id.qz_name_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String className = getItem(position);
            // Only the row at mCurrentPos shows its indicator. Rows use INVISIBLE rather than GONE
            // so names stay aligned.
            if (position == mCurrentPos) {
                holder.qzIndicatorCb.setVisibility(View.VISIBLE);
            } else {
                holder.qzIndicatorCb.setVisibility(View.INVISIBLE);
            }
            holder.qzNameTv.setText(className);
            holder.qzNameTv.setTextColor(getResources().getColor(R.color.color_black));
            return convertView;
        }

        class ViewHolder {
            ImageView qzIndicatorCb;
            TextView qzNameTv;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Mirrors the nav-bar back handling. Returning true consumes the key when only the edit
        // fragment was closed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferencesUtil.saveString(this, "currPosition", "0");
            SharedPreferencesUtil.saveString(this, "classId", "0");
            if (infoPager != null
                    && infoPager.getMoreOperatePop() != null
                    && infoPager.getMoreOperatePop().isShowing()) {
                BaseListAdapter mBaseAdapter = infoPager.getCurrentAdapter();
                if (mBaseAdapter != null && mBaseAdapter instanceof NewsListAdapter) {
                    NewsListAdapter adapter = (NewsListAdapter) mBaseAdapter;
                    adapter.dismissPopWindow();
                }
            }

            if (newPager != null && newPager.isFragmentShowing()) {
                newPager.hideFragment(this);
                MenuFragment tabListFragment = newPager.getFragment();
                if (tabListFragment.isAddOrRemove()
                        || tabListFragment.getDragAdapter().isDraged()) {
                    if (tabListFragment.canBack()) {
                        newPager.requestDb();
                    } else {
                        MLog.showToast(this, R.string.need_save);
                        // Returning false here leaves the key unconsumed but skips super, so the
                        // activity does not finish.
                        return false;
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相当于 0 代表返回
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_HEADLINE_INFO) {
                // 获取到删除数据的ID
                int removeHeadLineId = data.getIntExtra("headline_id", -1);

                // infoPager can still be null when the page had not loaded at switch time, so the
                // current page is fetched from newPager instead.
                if (infoPager == null) {
                    infoPager = newPager.getCurrentPage();
                }
                infoPager.removeItem(removeHeadLineId);
            }
        }
    }

}
