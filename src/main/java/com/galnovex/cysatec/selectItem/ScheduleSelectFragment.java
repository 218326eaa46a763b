/*
 * Lets the user pick schedules from a server list fetched in pages. Pull-down and searchOnline
 * reset pageNum to 1 and pull-up advances it, then each calls sendRequest. sendRequest posts the
 * page, the size and an optional name key as JSON under "param". toRelations flattens the grouped
 * response into ScheduleRelation rows. onGetData clears the adapter only for page 1 and passes
 * each non-empty page to mergeSelectedList together with selectData. pageNum, adapter, listView,
 * emptyView and selectData are inherited from AbsSelectItemFragment.
 */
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
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.schedule.fragment.AbsBaseScheduleListFragment;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.task.bean.ScheduleModelResponse;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日程选择（如发言时关联日程）：分页取日程列表，每页 25 条，可按名称搜索。
 */
public class ScheduleSelectFragment extends AbsSelectItemFragment<ScheduleSelectFragment.ScheduleRelation>
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Every page is requested with this size, and the same value goes to changeListViewRefreshMode
     * after a non-empty page.
     */
    private static final int PAGE_SIZE = 25;

    /**
     * Keeps the preselected schedules in the fragment's arguments under ARG_INTENT_SELECTED_LIST.
     */
    public static ScheduleSelectFragment getInstance(ArrayList<ScheduleRelation> selectData) {
        ScheduleSelectFragment fragment = new ScheduleSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public AbsSelectItemAdapter<ScheduleRelation> createAdapter(Context context) {
        return new ScheduleSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        pageNum = 1;
        sendRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // The page number moves forward before the request; onAsynError steps it back, so the next
        // pull asks for the same page again.
        pageNum++;
        sendRequest();
    }

    @Override
    public void searchOnline() {
        pageNum = 1;
        sendRequest();
    }

    private void sendRequest() {
        // params is final because the anonymous HttpParams reads it later, when it builds the
        // request map.
        final AbsBaseScheduleListFragment.ScheduleListParams params = new AbsBaseScheduleListFragment.ScheduleListParams();
        params.pageNum = pageNum;
        params.pageSize = PAGE_SIZE;
        // Outside search mode, scheduleName stays at its default and only the page and size are
        // set.
        if (isInSearchMode()) {
            params.scheduleName = getSearchKey();
        }
        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.schedule_list);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                HashMap<String, String> map = new HashMap<>();
                // The whole params object is sent as a single JSON string under the key "param".
                map.put("param", new Gson().toJson(params));
                return map;
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<ScheduleModelResponse>() {
            @Override
            public void onAsynSuccess(ScheduleModelResponse response, Object tag) {
                onGetData(toRelations(response));
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // If a pull-up moved pageNum from 2 to 3 and the request fails, pageNum goes back
                // to 2; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                // This does the same cleanup as onGetData, so the refresh indicator stops on
                // errors too.
                dismissProgressBar();
                listView.onRefreshComplete();
                showToast(exception.getError_description() + ":" + exception.getError_code());
            }

            @Override
            public ScheduleModelResponse parseData(Gson gson, String data) {
                return gson.fromJson(data, ScheduleModelResponse.class);
            }
        });
    }

    /**
     * 列表按人分组返回，这里展开成一条条日程，组的名字即负责人。
     */
    private static List<ScheduleRelation> toRelations(ScheduleModelResponse response) {
        // Returns an empty list, never null, when the response or its list is missing.
        List<ScheduleRelation> list = new ArrayList<>();
        if (response == null || response.getList() == null) {
            return list;
        }
        for (ScheduleModelResponse.ScheduleListBean group : response.getList()) {
            if (group == null || group.getScheduleList() == null) {
                continue;
            }
            MailObject owner = new MailObject();
            // All relations in one group share one MailObject, and only its name is set.
            owner.name = group.getName();
            for (ScheduleModelResponse.ScheduleItemBean item : group.getScheduleList()) {
                // Ids that are empty or contain non-digits are skipped before parseInt: "123" is
                // kept, "a1" is dropped.
                if (item == null || TextUtils.isEmpty(item.getId()) || !TextUtils.isDigitsOnly(item.getId())) {
                    continue;
                }
                ScheduleRelation relation = new ScheduleRelation();
                relation.setID(Integer.parseInt(item.getId()));
                relation.setName(item.getName());
                relation.setOwnerID(owner);
                list.add(relation);
            }
        }
        return list;
    }

    private void onGetData(List<ScheduleRelation> list) {
        dismissProgressBar();
        listView.onRefreshComplete();
        // An empty first page clears the rows and shows the empty view; an empty later page leaves
        // the list as it was.
        if (CollectionsUtil.isEmpty(list)) {
            if (pageNum == 1) {
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (pageNum == 1) {
                adapter.clear();
            }
            adapter.mergeSelectedList(list, selectData);
            adapter.showEmptyView(emptyView);
            changeListViewRefreshMode(PAGE_SIZE);
        }
    }

    /**
     * 被关联的日程：ID、名称和负责人。
     */
    public static class ScheduleRelation extends BaseObject {
        private int ID;
        private String Name;
        /**
         * In toRelations this holds a MailObject carrying the group's name, not a number.
         */
        private MailObject OwnerID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public MailObject getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(MailObject ownerID) {
            OwnerID = ownerID;
        }
    }
}
