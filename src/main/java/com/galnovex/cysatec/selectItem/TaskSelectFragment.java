package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.TaskModelResponse;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Task picker that pages task lists from the server, twenty-five rows per page, applying filter
 * commands passed in or built from the search key.
 */
public class TaskSelectFragment extends AbsSelectItemFragment<TaskObject>
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Never left null by getBundle or filterByOuterConds; clearNameSearch recreates it if it is
     * null.
     */
    private List<ServerFilterCommand> filterList = new ArrayList<>();

    private boolean isShowCondition = false;

    public static TaskSelectFragment getInstance(ArrayList<TaskObject> selectData) {
        TaskSelectFragment fragment = new TaskSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        fragment.setArguments(bd);
        return fragment;
    }

    public static TaskSelectFragment getInstance(ArrayList<TaskObject> selectData, List<ServerFilterCommand> filterList) {
        TaskSelectFragment fragment = new TaskSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        if (filterList != null) {
            // Absent when null, so getBundle keeps the default empty list.
            bd.putSerializable("key_report_task_filter_command_list_obj", (Serializable) filterList);
        }
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        List<ServerFilterCommand> intentFilterList = (List<ServerFilterCommand>) bundle.getSerializable("key_report_task_filter_command_list_obj");
        // An empty list from the arguments is ignored and the current list is kept.
        if (CollectionsUtil.isNotEmpty(intentFilterList)) {
            filterList = intentFilterList;
        }
    }

    @Override
    public AbsSelectItemAdapter<TaskObject> createAdapter(Context context) {
        return new TaskSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        // Pull down always restarts at page 1 so onGetData clears the adapter before merging.
        pageNum = 1;
        if (isInSearchMode()) {
            searchOnline();
        } else {
            sendRequest();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Pull up always uses the plain request; the search filter stays in filterList, so later
        // pages still match the search.
        pageNum++;
        sendRequest();
    }

    @Override
    public void searchOnline() {
        // Removes the previous name condition first so that repeated searches do not stack several
        // name conditions.
        clearNameSearch();
        if (isInSearchMode()) {
            // 19 is the operator code sent with the name condition; its meaning is set by the
            // server.
            ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19
                    , getSearchKey());
            filterList.add(condsObject);
        }
        sendRequest();
    }

    /**
     * 使用外部传入的查询条件进行查询
     */
    public void filterByOuterConds(List<ServerFilterCommand> condsList) {
        if (CollectionsUtil.isNotEmpty(condsList)) {
            // An empty or null list leaves the current conditions in place, and the search still
            // runs.
            filterList = condsList;
        }
        searchOnline();
    }

    private void clearNameSearch() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        } else {
            // Stops after the first match, and the break also avoids going on with the iterator
            // after remove. Only one name condition is removed.
            for (ServerFilterCommand serverFilterCommand : filterList) {
                // getName is assumed non-null on every command here.
                if (serverFilterCommand != null && serverFilterCommand.getName().equals("Name")) {
                    filterList.remove(serverFilterCommand);
                    break;
                }
            }
        }
    }

    private void sendRequest() {

        List<ServerFilterCommand> finallySendToServerList;

        // Defaults when no owner condition is present: scope 1 with ref scope 4.
        String refScope = "4";
        String scope = "1";
        String condsStatus = "0";

        finallySendToServerList = new ArrayList<>();

        //根据条件名称分别处理
        for (ServerFilterCommand comm : filterList) {
            // Owner and status conditions are turned into their own parameters and left out of
            // conds; every other condition is passed through.
            switch (comm.getName()) {
                case "Task_Owner_Type":   //负责任务
                    String ownerType = comm.getValue1();
                    // Any owner value other than "1", including null, gives scope 1 with ref scope
                    // 0.
                    if (!"1".equals(ownerType)) {
                        scope = "1";
                        refScope = "0";
                    } else {
                        scope = "0";   // 我负责的
                        refScope = "4"; // 我协作的
                    }
                    break;
                case "Task_Status":  // 任务状态
                    String status = comm.getValue1();   // 我的任务状态
                    if (!TextUtils.isEmpty(status)) {
                        try {
                            // The client status is shifted by 10 for the server, for example 2
                            // becomes "12"; a value that is not a number leaves the default "0".
                            condsStatus = String.valueOf(Integer.parseInt(comm.getValue1()) + 10);  // 转换为服务端参数
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    break;
                default:
                    finallySendToServerList.add(comm);
            }
        }

        // Final copies are needed because the anonymous params class captures them.
        final String fScope = scope;
        final String fRefScope = refScope;
        final String fCondsStatus = condsStatus;
        final int fPageNum = pageNum;

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("Scope", fScope);
                        put("RefScope", fRefScope);
                        put("CondStatus", fCondsStatus);
                        // pageNum is read when the map is built, not when sendRequest is called.
                        put("page", "" + pageNum);
                        // Must match the 25 passed to changeListViewRefreshMode in onGetData.
                        put("rowsPerPage", "25");
                        // conds is left out entirely when only owner or status conditions were
                        // given.
                        if (CollectionsUtil.isNotEmpty(finallySendToServerList)) {
                            put("conds", GsonUtils.ObjectToJson(finallySendToServerList));
                        }
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.task_list);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<TaskModelResponse>() {
            @Override
            public void onAsynSuccess(TaskModelResponse responseObject, Object tag) {
                onGetData(responseObject.getRowData());
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // Errors toast, reset the refresh indicator and progress bar, and roll back a
                // failed later page so it is requested again.
                dismissProgressBar();
                listView.onRefreshComplete();
                if (fPageNum > 1 && pageNum == fPageNum) {
                    pageNum--;
                }
                showToast(exception.getError_description() + ":" + exception.getError_code());
            }

            @Override
            public TaskModelResponse parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskModelResponse.class);
            }
        });
    }

    private void onGetData(List<TaskObject> list) {
        dismissProgressBar();
        listView.onRefreshComplete();
        // An empty later page keeps the rows already loaded; only page 1 clears the list and shows
        // the empty view.
        if (CollectionsUtil.isEmpty(list)) {
            if (pageNum == 1) {
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (pageNum == 1) {
                adapter.clear();
            }
            // Merges with selectData so items chosen earlier stay marked.
            adapter.mergeSelectedList(list, selectData);
            adapter.showEmptyView(emptyView);
            // Uses the page size to decide whether pull-up paging stays enabled.
            changeListViewRefreshMode(25);

            // Only turns the condition column on; it is never switched off here.
            if (isShowCondition()) {
                adapter.setShowCondition(true);
            }
        }
    }

    public void setShowCondition(boolean isShowCondition) {
        this.isShowCondition = isShowCondition;
    }

    private boolean isShowCondition() {
        return isShowCondition;
    }
}
