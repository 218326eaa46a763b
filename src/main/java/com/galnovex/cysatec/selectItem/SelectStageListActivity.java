package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Stage picker. It loads every stage in one request and offers no search box. Pull-up does
 * nothing, so only pull-down reloads the list.
 */
public class SelectStageListActivity extends AbsPureSelectActivity<StageObject> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Override
    public AbsSelectItemAdapter<StageObject> createAdapter(Context context) {
        return new selectStageAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void searchOnline() {
        sendRequest();
    }

    /**
     * The request sends no parameters, so every call returns the same full stage list. The tag is
     * the simple class name of the anonymous params object.
     */
    private void sendRequest() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.business_getstagelist);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ServerStageRequestObject>() {
            @Override
            public ServerStageRequestObject parseData(Gson gson, String data) {
                return gson.fromJson(data, ServerStageRequestObject.class);
            }

            @Override
            public void onAsynSuccess(ServerStageRequestObject result, Object tagName) {
                // The progress dialog is only closed in search mode. Outside search mode none is
                // shown from here.
                if (isInSearchMode()) {
                    dismissProgressDialog();
                }
                // Stop the pull-to-refresh spinner before the early return below. Otherwise an
                // empty result would leave it spinning.
                listView.onRefreshComplete();
                // A null body, null list or empty list only reveals the empty view. Rows already
                // in the adapter stay as they were.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // On the first page, old rows are dropped and the previously selected items are
                // placed again before the new data is merged.
                if (pageNum == 1) {
                    adapter.clear();
                    initSelectedDataToBottom();
                }
                // Merging marks items that also appear in selectData as selected.
                adapter.mergeSelectedList(result.getList(), selectData);
                adapter.showEmptyView(emptyView);
                // 25 is passed as the page-size threshold for the refresh mode.
                changeListViewRefreshMode(25);
            }

            @Override
            public void onAsynError(HttpException error, Object tagName) {
                listView.onRefreshComplete();
                Toast.showToast(context, error.showErrorMessage());
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.deal_stage;
    }

    @Override
    public void configTopbar(Topbar topbar) {
        // The ok button (button 3) returns the current selection under ARG_INTENT_SELECTED_LIST
        // and closes with RESULT_OK.
        topbar.showConfig(getString(getTitleResId()), R.string.ok, new TopbarClickListenerAdapter() {
            @Override
            public void onButton3Click(View v) {
                Intent intent = new Intent();
                intent.putExtra(AbsPureSelectActivity.ARG_INTENT_SELECTED_LIST, getSelectData());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        sendRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Gson target for the stage-list response. Only the "list" field is read, and it may come back
     * null.
     */
    class ServerStageRequestObject {
        private List<StageObject> list;

        public List<StageObject> getList() {
            return list;
        }

        public void setList(List<StageObject> list) {
            this.list = list;
        }
    }

    @Override
    public boolean showSearchLayout() {
        return false;
    }
}
