package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.base.BaseSectionRecyclerAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.TaskSaveObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.adapter.TaskRefListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.BaseTaskAndScheduleParams;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.CommonSearchLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Information：各类【关联任务】列表
 */

public class TaskReferenceListFragment extends AbsBaseTaskAndScheduleListFragment<TaskReferenceListFragment.TaskRefResponse, TaskReferenceListFragment.TaskRefListParams> {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.cv_search_layout)
    CommonSearchLayout commonSearchLayout;


    public static final int TYPE_CUSTOMER = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_CLUE = 3;
    public static final int TYPE_BUSINESS = 4;


    @IntDef({TYPE_CUSTOMER, TYPE_CONTACT, TYPE_CLUE, TYPE_BUSINESS})
    @Retention(RetentionPolicy.SOURCE)
    @interface TaskRefType {
    }


    public static TaskReferenceListFragment getInstance(@NonNull CustomerObject customerObject) {
        return getInstance(TYPE_CUSTOMER, customerObject.getId());
    }

    /**
     * Same as the three-argument form with isVisitPlan set to false.
     */
    public static TaskReferenceListFragment getInstance(@TaskRefType int objType, int objId) {
        return getInstance(objType, objId, false);
    }

    public static TaskReferenceListFragment getInstance(@TaskRefType int objType, int objId, boolean isVisitPlan) {
        TaskReferenceListFragment fragment = new TaskReferenceListFragment();
        Bundle bundle = createBundle(objType, objId, isVisitPlan);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle createBundle(@TaskRefType int objType, int objId) {
        return createBundle(objType, objId, false);
    }

    /**
     * 日程和拜访计划关联客户，这里根据参数区分
     *
     * @param objType
     * @param objId
     * @param isVisitPlan
     * @return
     */
    public static Bundle createBundle(@TaskRefType int objType, int objId, boolean isVisitPlan) {
        // These keys must match the ones read back in getBundle.
        Bundle bundle = new Bundle();
        bundle.putInt("key_task_ref_object_type", objType);
        bundle.putInt("key_task_ref_object_id", objId);
        bundle.putBoolean("key_task_ref_boolean_isvisitplane", isVisitPlan);
        return bundle;
    }


    @Override
    protected void requestData() {
        // In search mode nothing loads at start; data comes only after a keyword is submitted.
        if (!isSearchMode) {
            sendRequest(getRequestObj());
        }
    }


    private int objId;

    @TaskRefType
    private int objType;

    private boolean isVisitPlan = false;


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        this.objId = bundle.getInt("key_task_ref_object_id");
        this.objType = bundle.getInt("key_task_ref_object_type");
        this.isVisitPlan = bundle.getBoolean("key_task_ref_boolean_isvisitplane");
    }


    private void postRefresh() {
        // Posted rather than set at once, so the spinner is turned on after the current message is
        // handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    @Override
    protected void setUpView(View view) {
        //搜索状态，滑动刷新不可用
        swipeRefreshLayout.setEnabled(!isSearchMode);
        // The search layout is shown only in search mode, where swipe refresh is turned off.
        commonSearchLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        commonSearchLayout.setTip(R.string.no_need_task);

        commonSearchLayout.setGoCreateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TaskCreateActivity.class));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TaskRefListRecyclerAdapter(context);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击事件统计
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0043a", null);
                //adapter.getItem(position)有可能空指针
                if (adapter.getItem(position) != null && !TextUtils.isEmpty(adapter.getItem(position).getId())) {
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskId", adapter.getItem(position).getId());
                    context.startActivity(intent);
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                request(adapter.increasePageNum());
            }
        });
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(adapter.resetPageNum());
            }
        });

        //关键字搜索结果
        commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
            @Override
            public void onFilter(String searchKey) {
                onSearchOk(searchKey);
            }

            @Override
            public void onReset() {
                // Resetting the search only empties the list and does not load again.
                adapter.clear();
            }
        });

        changeRefreshLayoutProgressColor();
    }


    /**
     * 改成皮肤颜色
     */
    private void changeRefreshLayoutProgressColor() {
        int resId = getAttrByTheme(context, R.attr.colorPrimary);
        swipeRefreshLayout.setColorSchemeResources(resId);
    }


    /**
     * 关键字搜索
     */
    private boolean onSearchOk(String searchKey) {
        boolean res;
        // An empty keyword only shows a toast and returns false, with no request made.
        if (TextUtils.isEmpty(searchKey)) {
            res = false;
            showToast(context.getString(R.string.enter_filter_text));
        } else {
            res = true;
            adapter.clear();
            addOrReplaceFilterCommand(searchKey);
            request(adapter.resetPageNum());
        }
        return res;
    }


    /***
     * 创建filterCommand对象并单去添加或替换之前的值
     * @param keyword
     */
    protected void addOrReplaceFilterCommand(String keyword) {
        // Only one "Name" condition is kept: an old one is removed before the new one is added.
        // The loop breaks right after the removal, so the list is not changed while it is still
        // being walked.
        ServerFilterCommand command = new ServerFilterCommand("Name", 19, keyword, "");
        List<ServerFilterCommand> conds = getRequestObj().conds;
        if (!CollectionsUtil.isEmpty(conds)) {
            for (ServerFilterCommand itemCommand : conds) {
                if (itemCommand.getName().equals("Name")) {
                    conds.remove(itemCommand);
                    break;
                }
            }
        } else {
            // A null or empty conds gets a new list, which is written back to the request object
            // below.
            conds = new ArrayList<>();
        }
        conds.add(command);
        getRequestObj().conds = conds;
    }


    @Override
    protected int getInflateLayout() {
        return R.layout.task_ref_list_fragment;
    }

    /**
     * 清除数据
     */
    public void clear() {
        adapter.clear();
    }


    @CallSuper
    public void sendRequest(TaskRefListParams taskListParams) {
        // Turns the refresh spinner on, stores the parameters, then loads the first page.
        postRefresh();
        setRequestObj(taskListParams);
        request(adapter.resetPageNum());
    }


    private TaskRefListRecyclerAdapter adapter;

    private List<BaseSectionRecyclerAdapter.Section> loadedSections = new ArrayList<>();

    private int loadedTaskCount = 0;

    @Override
    protected void onRequestComplete(TaskRefResponse result) {
        swipeRefreshLayout.setRefreshing(false);
        commonSearchLayout.showTip(isSearchMode);
        if (result != null) {
            List<TaskRefResponse.WrapTaskList> rowData = result.getRowData();
            this.formatData(rowData);
        }
    }

    private void formatData(List<TaskRefResponse.WrapTaskList> list) {
        List<TaskSaveObject> taskObjects = new ArrayList<>();
        List<BaseSectionRecyclerAdapter.Section> sections = new ArrayList<>();
        if (adapter.isFirstPage()) {
            loadedTaskCount = 0;
        } else {
            sections.addAll(loadedSections);
        }
        // offsetSize counts task rows already added and offset counts headers. Example: groups of
        // 2 and 3 tasks give sections at first positions 0 and 2, with section positions 0 and 3.
        int offsetSize = loadedTaskCount;
        int offset = sections.size();
        for (TaskRefResponse.WrapTaskList wrapTaskList : list) {
            BaseSectionRecyclerAdapter.Section section = new BaseSectionRecyclerAdapter.Section(offsetSize, wrapTaskList.date);
            section.sectionPosition = section.firstVisiblePosition + offset;
            sections.add(section);
            offsetSize = offsetSize + wrapTaskList.list.size();
            offset++;
            taskObjects.addAll(wrapTaskList.list);
        }
        loadedSections = sections;
        loadedTaskCount = offsetSize;
        adapter.setSections(sections);
        // The first page replaces the list and later pages are appended; later pages keep the
        // sections of earlier pages.
        if (adapter.isFirstPage()) {
            adapter.setNewData(taskObjects);
        } else {
            adapter.addMoreDataList(taskObjects);
        }
    }

    @Override
    public final TaskRefListParams getRequestObj() {
        // Rebuilt on each call from the bundle values; a keyword ("Name") condition added earlier
        // is kept.
        TaskRefListParams bean = super.getRequestObj();
        if (bean == null) {
            bean = new TaskRefListParams();
        }
        bean.objId = objId;
        // For a non-visit plan, a customer gets the condition ("Type", 10, "1") and other types
        // get no other condition. A visit plan always sends objType 0. Empty conds are null.
        List<ServerFilterCommand> names = nameConds(bean.conds);
        if (!isVisitPlan) {
            bean.objType = objType;
            List<ServerFilterCommand> conds = new ArrayList<>();
            //只有客户需要级联
            if (objType == TaskReferenceListFragment.TYPE_CUSTOMER) {
                conds.add(new ServerFilterCommand("Type", 10, "1"));
                conds.addAll(names);
                bean.conds = conds;
            } else {
                bean.conds = names.isEmpty() ? null : names;
            }
        } else {
            bean.conds = names.isEmpty() ? null : names;
            bean.objType = 0;
        }
        return bean;
    }

    private static List<ServerFilterCommand> nameConds(List<ServerFilterCommand> conds) {
        List<ServerFilterCommand> names = new ArrayList<>();
        if (conds != null) {
            for (ServerFilterCommand itemCommand : conds) {
                if ("Name".equals(itemCommand.getName())) {
                    names.add(itemCommand);
                }
            }
        }
        return names;
    }

    @Override
    public String getRequestUrl() {
        // Visit plans and tasks call different list URLs.
        return isVisitPlan ? BaseApplication.getInstance().getString(R.string.visitplan_ref_list) : BaseApplication.getInstance().getString(R.string.task_ref_list);
    }

    @Override
    protected Class<TaskRefResponse> getRequestClass() {
        return TaskRefResponse.class;
    }

    @Override
    protected Object getRequestTag() {
        return "task_ref_list_http_tag";
    }


    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }


    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }


    /**
     * A "task_update" event reloads the list from the first page.
     */
    @Subscribe
    public void onUpdate(TaskEvent taskEvent) {
        if (taskEvent != null) {
            String action = taskEvent.getAction();
            if ("task_update".equals(action)) {
                sendRequest(getRequestObj());
            }
        }
    }


    public static class TaskRefResponse extends CommonResponse {

        private int total;
        private int pages;
        private int current;
        private int pageSize;
        private List<WrapTaskList> rowData;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }


        public List<WrapTaskList> getRowData() {
            return rowData;
        }

        public void setRowData(List<WrapTaskList> rowData) {
            this.rowData = rowData;
        }


        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * One date group: Gson maps the server keys "Date" and "List" into it.
         */
        public class WrapTaskList {

            @SerializedName("Date")
            public String date;
            @SerializedName("List")
            public List<TaskSaveObject> list;
        }
    }


    public static class TaskRefListParams extends BaseTaskAndScheduleParams {

        @Expose
        @SerializedName("ObjID")
        public int objId;

        @Expose
        @SerializedName("ObjType")
        public int objType;

        @Expose
        public List<ServerFilterCommand> conds;
    }
}
