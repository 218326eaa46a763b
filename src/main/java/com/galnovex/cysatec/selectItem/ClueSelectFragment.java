package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueListData;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * Paged clue picker; a pull-down resets to page 1 and a pull-up loads the next page.
 */
public class ClueSelectFragment extends AbsSelectItemFragment<ClueDataObj> implements YYCallback<String>,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private int scope = 3;
    private int timestamp = 0;
    private TrackService trackService = new TrackService();

    @Override
    public AbsSelectItemAdapter<ClueDataObj> createAdapter(Context context) {
        return new ClueSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    public static ClueSelectFragment getInstance(final ArrayList<ClueDataObj> selectData) {
        return getInstance(selectData, -1, -1);
    }

    public static ClueSelectFragment getInstance(final ArrayList<ClueDataObj> selectData,
                                                 int maxSelectCount,
                                                 int showStyle) {
        ClueSelectFragment fragment = new ClueSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        bd.putInt("arg_intent_max_select_count_int", maxSelectCount);
        if (showStyle > 0) {
            bd.putInt("arg_intent_showstyle", showStyle);
        }
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public String generateCondition() {
        // Returns null when there is no search key, and the request is then sent with no
        // condition.
        String s = null;
        if (!TextUtils.isEmpty(getSearchKey())) {
            ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
            ServerFilterCommand condsObject = new ServerFilterCommand("NameORCompany",
                    19, getSearchKey());
            condsObjectList.add(condsObject);
            s = GsonUtils.ObjectToJson(condsObjectList);
        }
        return s;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        pageNum = 1;
        // timestamp is only reset on pull-down and never changes during paging, so all pages share
        // one value.
        timestamp = 0;
        if (isInSearchMode()) {
            searchOnline();
        } else {
            trackService.getClueListData(this, scope, 3,
                    timestamp, pageNum, 25, null, -1,
                    -1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        pageNum++;
        if (isInSearchMode()) {
            searchOnline();
        } else {
            trackService.getClueListData(this, scope, 3, timestamp,
                    pageNum, 25, null, -1, -1);
        }
    }

    @Override
    public void invoke(String result, Throwable t, String errMsg) {
        listView.onRefreshComplete();
        dismissProgressDialog();
        // A null result shows the error text when there is one and keeps the rows already shown.
        if (result == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            if (errMsg != null) {
                showToast(errMsg);
            }
            showEmptyView();
        } else {
            // A response that is not null but cannot be parsed into ClueListData keeps the rows
            // already shown; a null list is left to mergeSelectedList, which ignores it.
            ClueListData clueListData = GsonUtils.JsonToObject(result, ClueListData.class);
            if (clueListData == null) {
                showEmptyView();
                return;
            }
            if (pageNum == 1) {
                adapter.clear();
            }
            adapter.mergeSelectedList(clueListData.clueDataObjs, selectData);
            showEmptyView();
            changeListViewRefreshMode(25);
        }
    }

    /**
     * 搜索线索
     */
    @Override
    protected void searchOnline() {
        trackService.getClueListData(this, scope, 3, timestamp, pageNum,
                25, generateCondition(), -1,
                -1);
    }

    @Override
    public void onPreviewItemClick(int position) {
        Intent intent = new Intent(context, ClueDetailActivity.class);
        ClueDataObj clueDataObj = getAdapter().getItem(position);
        intent.putExtra("clueId", clueDataObj.id);
        intent.putExtra("position", position);
        // The position travels with the request, so the result code 2233 can be tied back to this
        // row.
        startActivityForResult(intent, 2233);
    }


}
