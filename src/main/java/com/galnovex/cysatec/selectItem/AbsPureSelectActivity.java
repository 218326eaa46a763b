package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.CommonSearchLayout;
import com.galnovex.cysatec.view.Topbar;

import java.util.ArrayList;

/**
 * 用于选择的一些操作
 * 
 */
public abstract class AbsPureSelectActivity<T extends BaseObject> extends AbsBaseFragmentActivity implements
    AdapterView.OnItemClickListener {
    /**
     * Bottom bar style flags; only BOTTOM_STYLE_WITH_TEXT is ever assigned here, so the image
     * branches run only if bottomStyle changes.
     */
    public static final int BOTTOM_STYLE_WITH_IMAGE = 1;
    public static final int BOTTOM_STYLE_WITH_TEXT = 2;
    public static final String ARG_INTENT_SELECTED_LIST = KeyConstants.KEY_DATA_OBJECT;
    public static final String KEY_TITLE_STRING = KeyConstants.KEY_TITLE_STRING;

    /**
     * One-based page index; the search filter resets it to 1 before searchOnline, so subclasses
     * should page from it and bump it themselves.
     */
    public int pageNum = 1;

    public final int pageSize = 25;

    /** 上次已经选择的对象 */
    protected ArrayList<T> selectData;

    public AbsSelectItemAdapter<T> adapter;

    @ViewInject(R.id.cv_list)
    public PullToRefreshListView listView;

    @ViewInject(R.id.cv_search_layout)
    CommonSearchLayout searchLayout;

    /** 标题 */
    @ViewInject(R.id.topbar)
    public Topbar topbar;

    /** 数据为空时显示的图片 */
    @ViewInject(R.id.iv_item_none)
    public ImageView emptyView;

    private String title;

    @ViewInject(R.id.mail_ok_layout)
    LinearLayout mailOkLayout;// 确认LinearLayout

    @ViewInject(R.id.tv_numselect)
    TextView numberSelect;// 所选人数

    @ViewInject(R.id.okButton)
    Button okButton; // ok按钮

    @ViewInject(R.id.btn_ok)
    Button okButton2; // ok按钮

    @ViewInject(R.id.oklayout)
    RelativeLayout okLayout;

    @ViewInject(R.id.oklayout2)
    RelativeLayout okLayout2;

    private int bottomStyle = BOTTOM_STYLE_WITH_TEXT;

    @Override
    @CallSuper
    protected void getBundle(Bundle bundle) {
        // A missing extra yields null, so it is replaced with an empty list; later code can add to
        // selectData without a null check.
        selectData = (ArrayList<T>)bundle.getSerializable(ARG_INTENT_SELECTED_LIST);
        if (null == selectData) {
            selectData = new ArrayList<T>();
        }
        // May be null or empty; configTopbar then falls back to getTitleResId().
        title = bundle.getString(KEY_TITLE_STRING);
    }

    @StringRes
    protected int getTitleResId() {
        return R.string.select_item;
    }

    @Override
    protected void setUpView(View view) {
        init();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_pure_item_select;
    }

    /** 初始化 */
    protected void init() {
        // Order matters: the adapter is created in configListView, and initSelectedDataToBottom
        // runs after it because the image style reads item ids through the adapter.
        configTopbar(topbar);
        initBottomBar();
        initSearchView();
        initBottomView();
        configListView();
        initSelectedDataToBottom();

        // Consuming every touch on the bottom bars keeps taps from falling through to the list
        // underneath; the OK buttons still get their own clicks.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截事件
                return true;
            }
        };
        okLayout.setOnTouchListener(touchListener);
        okLayout2.setOnTouchListener(touchListener);
    }

    private void initBottomBar() {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            okLayout.setVisibility(View.GONE);
            okLayout2.setVisibility(View.VISIBLE);
        } else {
            okLayout.setVisibility(View.VISIBLE);
            okLayout2.setVisibility(View.GONE);
        }
    }

    public boolean showSearchLayout() {
        return true;
    }

    /**
     * 初始化底部选择项
     */
    public void initSelectedDataToBottom() {
        // In text style a single summary is shown, so each addImageView call only refreshes the
        // count; the image branch rebuilds one avatar per preselected item.
        if (bottomStyle != BOTTOM_STYLE_WITH_TEXT) {
            mailOkLayout.removeAllViews();
            if (null != selectData && !selectData.isEmpty()) {
                for (int i = 0; i < selectData.size(); i++) {
                    addImageView(selectData.get(i));
                }
            }
        } else {
            showSelectNum();
        }
    }

    /** 显示选中数据的条目 */
    private void showSelectNum() {
        if (selectData != null) {
            // Both labels show the same size, e.g. 3 selected items put 3 into both format
            // strings.
            numberSelect.setText(String.format(getString(R.string.selection_count), selectData.size()));
            okButton2.setText(String.format(getString(R.string.selection_ok_count), selectData.size()));
        }
    }

    /**
     * 配置listView
     */
    @SuppressWarnings("unchecked")
    private void configListView() {
        adapter = createAdapter(context);
        listView.setAdapter(adapter);
        configListViewRefreshListener(listView);
        // The first load starts here, after the adapter is attached, so results have an adapter to
        // land in.
        postRefresh(listView);
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化标题
     *
     * @param topbar
     */
    public void configTopbar(Topbar topbar) {
        topbar.showConfig(TextUtils.isEmpty(title) ? getString(getTitleResId()) : title);
    }

    /**
     * 初始化搜索数据
     */
    private void initSearchView() {
        if (!showSearchLayout()) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
                @Override
                public void onFilter(String searchKey) {
                    // A new keyword drops the current rows and restarts from page 1 so server
                    // results are not appended to an old list.
                    adapter.clear();
                    pageNum = 1;
                    showProgressDialog(R.string.loading);
                    searchOnline();
                }

                @Override
                public void onReset() {
                    adapter.reset();
                    // Restoring the unfiltered data resets the pull mode using pageSize as the row
                    // count, so a short list disables pull-up loading.
                    changeListViewRefreshMode(pageSize);
                }
            });
        }
    }

    /** 从xml初始化按钮 */
    private void initBottomView() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOk();
            }
        });
        okButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOk();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void selectOk() {
        Intent i = new Intent();
        // selectData is returned as the RESULT_OK extra under the same key it was read from, so
        // callers can pass the result straight back in next time.
        i.putExtra(ARG_INTENT_SELECTED_LIST, selectData);
        setResult(RESULT_OK, i);
        finish();
    }

    /** 获取搜索的关键词 */
    public String getSearchKey() {
        return searchLayout.getSearchKey();
    }

    public boolean isInSearchMode() {
        return !TextUtils.isEmpty(getSearchKey());
    }

    /** 根据服务器搜索 */
    protected abstract void searchOnline();

    /** 创建一个具体的Adapter */
    public abstract AbsSelectItemAdapter<T> createAdapter(Context context);

    /** 根据搜索的关键词生成为服务器使用的搜索关键词 */
    public String generateCondition() {
        // Null when there is no keyword, meaning no server-side filter; otherwise one "Name"
        // command holding the key, serialized to JSON.
        String condition = null;
        if (!TextUtils.isEmpty(getSearchKey())) {
            ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
            ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19, getSearchKey());
            condsObjectList.add(condsObject);
            condition = GsonUtils.ObjectToJson(condsObjectList);
        }
        return condition;
    }

    /** 根据关键词重新为adapter 赋值 */
    private void searchText(String searchKey) {
        adapter.getFilter().filter(searchKey);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pull-to-refresh lists add header rows, so the raw position is shifted by the header
        // count; a negative result means a header was tapped and is ignored.
        int offset = listView.getRefreshableView().getHeaderViewsCount();
        position = position - offset;
        if (position >= 0) {
            adapter.notifyDataSetChanged();
            // The item's flag is toggled first, and the branch below follows its new value.
            adapter.getItem(position).selection = !adapter.getItem(position).selection;
            if (adapter.getItem(position).selection) {
                if (null == selectData) {
                    selectData = new ArrayList<T>();
                }
                selectData.add(adapter.getItem(position));
                addImageView(adapter.getItem(position));
            } else {
                if (null != selectData && !selectData.isEmpty()) {
                    for (T data : selectData) {
                        // Items are matched by adapter id, not by reference, because the
                        // preselected objects from the intent are different instances from the
                        // loaded rows.
                        if (adapter.getItemId(data) == adapter.getItemId(adapter.getItem(position))) {
                            // Removing inside the for-each is only valid because of the break
                            // right after it.
                            selectData.remove(data);
                            break;
                        }
                    }
                }
                removeImageView(adapter.getItem(position));
            }
        }
    }

    private void removeImageView(T task) {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            showSelectNum();
        } else {
            // Finds the avatar by the view id given to it in addImageView, so ids must be unique
            // per item.
            ImageView img = (ImageView) mailOkLayout.findViewById(adapter.getItemId(task));
            mailOkLayout.removeView(img);
        }
    }

    private void addImageView(T task) {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            showSelectNum();
        } else {
            // Avatar side is 10 times the Dip unit, with a right margin of a quarter of that; e.g.
            // 40 px gives a 10 px gap.
            int logoWidth = (int)(10f * new Dip(getResources()).$4);
            CircleImageView img = new CircleImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoWidth, logoWidth);
            layoutParams.rightMargin = logoWidth / 4;
            img.setLayoutParams(layoutParams);
            img.setId(adapter.getItemId(task));
            ImageLoader.getInstance().displayImage(adapter.getItemAvatar(task), img,
                BaseApplication.getInstance().options_persion);
            mailOkLayout.addView(img);
        }
    }

    /**
     * 数据刷新后需要通过此方法调整刷新模式
     * 
     * @param rowCount
     */
    public void changeListViewRefreshMode(int rowCount) {
        // A result shorter than rowCount means no further page exists, so only pull-down refresh
        // remains; a full page re-enables pull-up loading.
        if (adapter.getCount() < rowCount) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 获取选中的对象
     */
    public ArrayList<T> getSelectData() {
        // The live list is returned, not a copy; changes made by callers show up in this activity.
        return selectData;
    }

    public abstract void configListViewRefreshListener(PullToRefreshListView listView);
}
