package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.CommonSearchLayout;
import com.galnovex.cysatec.view.Topbar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 选择条目的Fragment，支持预览
 */
public abstract class AbsSelectItemFragment<T extends BaseObject> extends AbsBaseFragment {

  /**
   * A value of 0 or less, which is also the default when the argument is absent, means no
   * selection limit.
   */
  public static final String ARG_INTENT_MAX_SELECT_COUNT_INT = "arg_intent_max_select_count_int";
  public static final String ARG_INTENT_SELECTED_LIST = KeyConstants.KEY_DATA_OBJECT;
  @ViewInject(R.id.topbar)
  public Topbar topbar;
  @Bind(R.id.mailListView)
  public PullToRefreshListView listView;
  @Bind(R.id.cv_search_layout)
  CommonSearchLayout commonSearchLayout;
  @Bind(R.id.iv_item_none)
  public ImageView emptyView;
  public final static int STYLE_PREVIEW = 1001;
  public final static int STYLE_SELECT_DATA = 1002;
  public AbsSelectItemAdapter<T> adapter;
  public int pageNum = 1;
  public final int pageSize = 25;
  public int showStyle;
  private OnSelectItemCheckedChangeListener<T> onSelectItemCheckedChangeListener;
  private int maxSelectCount = 0;

  protected ArrayList<T> selectData;

  public boolean isSelectData() {
    return showStyle == STYLE_SELECT_DATA;
  }

  @CallSuper @Override protected void getBundle(Bundle bundle) {
    // Without the style argument the fragment opens in select mode.
    showStyle = bundle.getInt("arg_intent_showstyle", STYLE_SELECT_DATA);
    maxSelectCount = bundle.getInt(ARG_INTENT_MAX_SELECT_COUNT_INT);
    selectData = (ArrayList<T>) bundle.getSerializable(ARG_INTENT_SELECTED_LIST);
    // A missing list becomes an empty one, so later code can add without a null check.
    if (selectData == null) selectData = new ArrayList<>();
  }

  @Override protected void setUpView(View view) {
    init();
  }

  @Override protected int getInflateLayout() {
    return R.layout.fragment_item_select;
  }

  protected void init() {
    initSearchView();
    configListView();
  }

  private void configListView() {
    adapter = createAdapter(context);
    listView.setAdapter(adapter);
    // Preview mode shows the passed-in selected list as is, with no paging, no checks and no
    // network load.
    if (!isSelectData()) {
      // 预览模式：不显示选中状态，上拉/下拉选项禁用
      listView.setMode(PullToRefreshBase.Mode.DISABLED);
      adapter.setShowCheck(false);
      // 直接在获取参数是把数据设置给适配器就可以了
      adapter.setNewData(getSelectData());
      // Preview data is set synchronously, so the empty view can be decided right away.
      showEmptyView();
      listView.setOnItemClickListener(onPreviewItemClickListener);
    } else {
      adapter.setShowCheck(true);
      configListViewRefreshListener(listView);
      // Select mode loads its first page through the subclass's refresh listener.
      postRefresh(listView);
      listView.setOnItemClickListener(onItemClickListener);
    }
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
          // A fling hides the keyboard so it does not cover the list while scrolling.
          commonSearchLayout.hideSoftInput();
        }
      }

      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {

      }
    });
  }

  public abstract void configListViewRefreshListener(
      PullToRefreshListView listView);

  protected abstract void searchOnline();

  private void initSearchView() {
    commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
      // Search and reset both restart from page 1 with a cleared list, since results come from the
      // server, not from local filtering.
      @Override public void onFilter(String searchKey) {
        adapter.clear();
        pageNum = 1;
        showProgressDialog(R.string.loading);
        searchOnline();
      }

      @Override public void onReset() {
        adapter.clear();
        pageNum = 1;
        showProgressDialog(R.string.loading);
        searchOnline();
      }
    });
  }

  private void searchText(String searchKey) {
    adapter.getFilter().filter(searchKey);
    adapter.notifyDataSetChanged();
  }

  public final AdapterView.OnItemClickListener onPreviewItemClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Pull-to-refresh adds header views, so the raw position is shifted down to an adapter
          // index.
          int pos = position - listView.getRefreshableView().getHeaderViewsCount();
          onPreviewItemClick(pos);
        }
      };

    /**
     * 预览模式下点击条目的回调，默认不做处理
     *
     * @param position 去掉列表头之后的位置
     */
  public void onPreviewItemClick(int position){
  }

  public final AdapterView.OnItemClickListener onItemClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          int pos = position - listView.getRefreshableView().getHeaderViewsCount();
          // Taps on a header give a negative index and are ignored.
          if (pos >= 0) {
            commonSearchLayout.hideSoftInput();
            // The limit is checked only when checking an item, so unchecking is always allowed
            // even at the cap. Example: max 3, three selected, a fourth tap shows the toast and
            // nothing changes.
            if(!adapter.getItem(pos).selection && maxSelectCount > 0 && selectData != null && selectData.size() >= maxSelectCount){
              // 如果最大选择数目不等于0 并且 选中条目个数大于最大值
              showToast("选择条目不能超过" + maxSelectCount + "条");
              return;
            }
            adapter.getItem(pos).selection = !adapter.getItem(pos).selection;
            adapter.notifyDataSetChanged();
            if (adapter.getItem(pos).selection) {
              if (selectData == null)
                selectData = new ArrayList<T>();
              selectData.add(adapter.getItem(pos));
              if(getOnSelectItemCheckedChangeListener() != null){
                getOnSelectItemCheckedChangeListener().onCheckedChange(adapter.getItem(pos), true);
              }
            } else {
              if (selectData == null || selectData.isEmpty())
                return;
                // Removal is by id, since selectData may hold objects from an earlier load;
                // returning right after remove avoids iterating a changed list.
                for (T item : selectData) {
                  if (adapter.getItemId(item) == adapter.getItemId(adapter.getItem(pos))) {
                    selectData.remove(item);
                    if(getOnSelectItemCheckedChangeListener() != null){
                      getOnSelectItemCheckedChangeListener().onCheckedChange(item, false);
                    }
                    return;
                  }
              }
            }
          }
        }
      };

  public String getSearchKey() {
    return commonSearchLayout.getSearchKey();
  }

  /**
   * Returns null when the search box is empty, meaning no filter; otherwise one Name condition
   * serialized to JSON.
   */
  public String generateCondition() {
    String condition = null;
    if (!TextUtils.isEmpty(getSearchKey())) {
      ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
      ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19, getSearchKey());
      condsObjectList.add(condsObject);
      condition = GsonUtils.ObjectToJson(condsObjectList);
    }
    return condition;
  }

  public void showSearchLayout(boolean show) {
    commonSearchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public boolean isInSearchMode() {
    return commonSearchLayout.isInSearchMode();
  }

  public void changeListViewRefreshMode(int pageSize) {
    // A short page means no more data, so pull-up loading is turned off. Example: pageSize 25 with
    // 18 items gives pull-from-start only.
    if (adapter.getCount() == 0 || adapter.getCount() % pageSize != 0) {
      listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    } else {
      listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
  }

  public ArrayList<T> getSelectData() {
    return selectData;
  }

  public OnSelectItemCheckedChangeListener<T> getOnSelectItemCheckedChangeListener() {
    return onSelectItemCheckedChangeListener;
  }

  public void setOnSelectItemCheckedChangeListener(
      OnSelectItemCheckedChangeListener<T> onSelectItemCheckedChangeListener) {
    this.onSelectItemCheckedChangeListener = onSelectItemCheckedChangeListener;
  }

  public AbsSelectItemAdapter<T> getAdapter() {
    return adapter;
  }

  public abstract AbsSelectItemAdapter<T> createAdapter(Context context);

  public void showEmptyView() {
    if (adapter != null && (adapter.getCount() == 0)) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

}
