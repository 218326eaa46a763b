package com.galnovex.cysatec.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.business.BusinessDetailDynamicObject;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.record.BussRecordHead;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

/**
 * 商机详情页，动态信息
 */
@SuppressLint("ValidFragment") public class BussinessDetailStateFra extends YYFragment
    implements YYCallback<ArrayList<ExpandableDynamic>>,
    PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
    AbsListView.OnScrollListener {

  private PullToRefreshListView businessDetailDynamicListView;
  private Context mContext;
  private DynamicListAdapter dynamicAdapter;
  RecordService dynamicService = new RecordService();
  private ArrayList<ExpandableDynamic> dynamicList = Utility.listNewInstance();
  private int currL = -1;
  private String buss_id;

  BusinessService buss_Service = new BusinessService();
  private BussRecordHead head;

  public BussinessDetailStateFra() {

  }

  /**
   * Rebuilding by the system uses the empty constructor, which leaves mContext, buss_id and head
   * null, so this constructor is the only usable way in.
   */
  public BussinessDetailStateFra(Context context, String buss_id, BussRecordHead head) {
    this.mContext = context;
    this.buss_id = buss_id;
    this.head = head;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.buss_tab_record, container, false);
    businessDetailDynamicListView = (PullToRefreshListView) view.findViewById(R.id.buss_detail_lv);
    businessDetailDynamicListView.setOnRefreshListener(this);
    dynamicAdapter = new DynamicListAdapter(getActivity(), dynamicList);
    // Both headers are added as not selectable and must precede setAdapter; they take list
    // positions 0 and 1, which the ">= 2" scroll check depends on.
    businessDetailDynamicListView.getRefreshableView().addHeaderView(head.getHeadView1(), null, false);
    businessDetailDynamicListView.getRefreshableView().addHeaderView(head.getHeadView2(), null, false);
    //取消 发动态按钮
    view.findViewById(R.id.btn_add_layout).setVisibility(View.GONE);
    BaseViewConfig.addFooterForSendSpeak(getActivity(), businessDetailDynamicListView);
    businessDetailDynamicListView.setAdapter(dynamicAdapter);
    // postRefresh starts the first pull-down, which loads the summary and then fills the dynamic
    // list through invoke.
    postRefresh(businessDetailDynamicListView);
    businessDetailDynamicListView.setOnItemClickListener(this);
    businessDetailDynamicListView.setOnScrollListener(this);
    return view;
  }

  @Override protected int getLayoutResId() {
    return 0;
  }

  public void onReload() {
    setTitleTranf(currL);
  }

  /**
   * Item 2 is the first row past the two header views: at 2 or more the title bar is solid, below
   * 2 it is transparent. The -1 start value counts as transparent.
   */
  public void setTitleTranf(int currL) {
    if (currL >= 2) {
      ((BusinessDetailActivity) mContext).setSolid();
    } else if (currL < 2) {
      ((BusinessDetailActivity) mContext).setTranf();
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // The title bar is only switched when the first visible item changes, not on every scroll
    // callback.
    if (currL != firstVisibleItem) {
      currL = firstVisibleItem;
      if (firstVisibleItem >= 2) {
        ((BusinessDetailActivity) mContext).setSolid();
      } else if (firstVisibleItem < 2) {
        ((BusinessDetailActivity) mContext).setTranf();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  /**
   * Pages are numbered from 1; page 1 replaces the list, later pages append to it.
   */
  private int recordIndex = 1;
  private int pageSize = 25;

  @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    PullToRefreshTool.showPullDownToRefresh(refreshView);
    isRefresh = true;
    recordIndex = 1;
    // A pull-down refetches the summary instead of page 1 of the dynamics. Its customerMap is fed
    // to invoke while recordIndex is 1, so it replaces the list.
    buss_Service.bussSummaryDynamic(
        new CustomContentObserver.Builder(
            new NotifyListener<BusinessDetailDynamicObject>() {
              @Override
              public void onChange(int method, BusinessDetailDynamicObject result, Throwable t,
                  String errMsg, String responce, RequestStatus mStatus, String error) {
                // The callback can arrive after the fragment is detached, when getActivity() and
                // the views are no longer usable.
                if (!isAdded()) {
                  return;
                }
                // Method 1 is a network reply and ends the refresh spinner. Method 4 carries the
                // raw response text, which is parsed when the result is missing. Any other method
                // falls through with result as given.
                switch (method) {
                  case 1: {
                    if (businessDetailDynamicListView != null) {
                      businessDetailDynamicListView.onRefreshComplete();
                    }
                    if (result == null) {
                      Toast.showToast(getActivity(), errMsg);
                      return;
                    }
                    break;
                  }
                  case 4: {
                    if (!TextUtils.isEmpty(responce)) {
                      result = GsonUtils.JsonToObject(responce, BusinessDetailDynamicObject.class);
                    }
                    if (result == null) {
                      return;
                    }
                    break;
                  }
                }

                // Both valid paths reach here; a null result has already returned in cases 1 and
                // 4.
                Privileges.getInstance(result.privileges);
                head.initView(result.obj);
                ((BusinessDetailActivity) mContext).setBaseInfo(result.obj);
                invoke(result.customerMap, null, null);
              }
            }, getActivity()).setIsRefresh(isRefresh).setType(40)
            .setId(Integer.parseInt(buss_id)).build(), buss_id, "2");
    // The refresh flag is passed to the builder before this line, so only the call made above sees
    // true.
    isRefresh = false;
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    PullToRefreshTool.showPullUpToRefresh(refreshView);
    recordIndex++;
    // The page counter is advanced before the request; invoke steps it back when no result
    // arrives, so that page is asked for again next time.
    dynamicService.getDynamicList(this, 0, 3, 4, buss_id, recordIndex, pageSize);
  }

  @Override public void invoke(ArrayList<ExpandableDynamic> result, Throwable t, String errMsg) {
    if (businessDetailDynamicListView != null) {
      businessDetailDynamicListView.onRefreshComplete();
    }
    if (result != null) {
      if (recordIndex == 1) {
        // Clearing through the adapter is expected to empty dynamicList as well, since new rows
        // are added to dynamicList directly.
        dynamicAdapter.clear();
      }
      for (ExpandableDynamic res : result) {
        dynamicList.add(res);
      }
      dynamicAdapter.notifyDataSetChanged();
    } else if (recordIndex > 1) {
      recordIndex--;
    }
  }

  /**
   * Posted by the host to reload; ignored while detached because the list view may not exist.
   */
  @Override public void onPullDownToRefresh() {
    if (isAdded()) {
      postRefresh(businessDetailDynamicListView);
    }
  }

}
