package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

public class BusinessSelectFragment extends AbsSelectItemFragment<BusinessObject.BussItemData> implements
        YYCallback<BusinessObject>, PullToRefreshBase.OnRefreshListener2<ListView>, NotifyListener<BusinessObject> {
    private BusinessService businessService = new BusinessService();
    private String scope = "7";
    private String sortAttr = "DiscoverDate";
    private String sortDir = "desc";


    /**
     * Arguments go in the Bundle so the fragment keeps them when it is rebuilt; showStyle is only
     * stored when positive, so -1 leaves the base default in place.
     */
    public static BusinessSelectFragment getInstance(final ArrayList<BusinessObject.BussItemData> selectData, int maxSelectCount, int showStyle) {
        BusinessSelectFragment businessSelectFragment = new BusinessSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        bd.putInt("arg_intent_max_select_count_int", maxSelectCount);
        if (showStyle > 0) {
            bd.putInt("arg_intent_showstyle", showStyle);
        }
        businessSelectFragment.setArguments(bd);
        return businessSelectFragment;
    }

    public static BusinessSelectFragment getInstance(final ArrayList<BusinessObject.BussItemData> selectData) {
        return getInstance(selectData, -1, -1);
    }

    @Override
    public AbsSelectItemAdapter<BusinessObject.BussItemData> createAdapter(Context context) {
        return new BusinessSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        // Reset before the branch because searchOnline reads pageNum too.
        pageNum = 1;
        if(isInSearchMode()){
            searchOnline();
        }else{
            // Only page 1 is requested here, and a pull-down always resets to it, so invoke clears
            // the adapter before merging.
            businessService.bussList(this, scope, pageNum, 25, getBusinessConditionConds(), 0, 0, sortAttr, sortDir);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        pageNum ++;
        if(isInSearchMode()){
            searchOnline();
        }else{
            // pageNum is raised before the request is made, so invoke sees the page it asked for,
            // while one below 2 would drop rows already shown.
            businessService.bussList(this, scope, pageNum, 25, getBusinessConditionConds(), 0, 0, sortAttr, sortDir);
        }
    }

    public String getBusinessConditionConds() {
        ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
        String condsValues = "3";
        // Both the plain list and the search list filter Status with operator 4 and value "3", so
        // the two modes show the same set of records.
        ServerFilterCommand serverFilterCommand = new ServerFilterCommand("Status", 4, condsValues, "");
        condsObjectList.add(serverFilterCommand);
        return GsonUtils.ObjectToJson(condsObjectList);
    }

    @Override
    public String generateCondition() {
        ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<>();
        if (!TextUtils.isEmpty(getSearchKey())) {
            // The name filter is only added when a search key is present; the Status filter is
            // always added.
            ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19, getSearchKey());
            condsObjectList.add(condsObject);
        }
        String condsValues = "3";
        ServerFilterCommand condsObject = new ServerFilterCommand("Status", 4, condsValues);
        condsObjectList.add(condsObject);
        return GsonUtils.ObjectToJson(condsObjectList);
    }

    @Override
    public void onChange(int method, BusinessObject result, Throwable t, String errMsg, String response, RequestStatus mStatus, String error) {
        switch (method) {
            // Method 1 delivers a parsed object; method 4 gives raw JSON that is parsed here. Any
            // other method is ignored.
            case 1:
                listView.onRefreshComplete();
                invoke(result, t, errMsg);
                break;
            case 4:
                invoke(GsonUtils.JsonToObject(response, BusinessObject.class), t, errMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void invoke(BusinessObject result, Throwable t, String errMsg) {
        dismissProgressDialog();
        listView.onRefreshComplete();
        // An empty or failed page after page 1 leaves the list as it is, and only the first page
        // shows the empty view.
        if (result == null || result.list == null || result.list.size() == 0) {
            if (pageNum == 1) {
                showEmptyView();
            } else if (result == null) {
                pageNum--;
            }
        } else {
            if (pageNum == 1) {
                adapter.clear();
            }
            adapter.mergeSelectedList(result.list, selectData);
            showEmptyView();
            // 25 is the page size used in every request, so it is passed to decide whether pull-up
            // stays on.
            changeListViewRefreshMode(25);
        }
    }


    @Override
    public void searchOnline() {
        businessService.bussList(this, scope, pageNum, 25, generateCondition(), 0, 0, sortAttr, sortDir);
    }

    @Override
    public void onPreviewItemClick(int position) {
        Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
        final BusinessObject.BussItemData businessData = getAdapter().getItem(position);
        // The ID is passed as the string held on the item, not as the parsed int from the adapter.
        intent.putExtra("key_business_id", businessData.ID);
        startActivity(intent);
    }
}
