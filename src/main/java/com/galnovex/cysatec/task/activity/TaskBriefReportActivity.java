package com.galnovex.cysatec.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.adapter.CalendarTaskListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.TaskModelResponse;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.CommonSearchLayout;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 根据 HashKey 获得任务列表
 */
public class TaskBriefReportActivity extends AbsBaseFragmentActivity {

    /**
     * Opens the report list for one hash key; type only picks the title, and 1 to 3 have their own
     * titles while any other value gets the general one.
     */
    public static void goInto(Context context, String hashKey, int type) {
        Intent intent = new Intent(context, TaskBriefReportActivity.class);
        intent.putExtra("key_task_brief_report_str", hashKey);
        intent.putExtra("key_task_brief_report_type_int", type);
        context.startActivity(intent);
    }

    private String hashKey;
    private int type;
    private CalendarTaskListRecyclerAdapter adapter;

    private List<ServerFilterCommand> commands = new ArrayList<>();

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.customerTitle)
    TextView customerTitle;
    @Bind(R.id.cv_search_layout)
    CommonSearchLayout commonSearchLayout;
    @Bind(R.id.customerBack)
    ImageView backImage;

    @Bind(R.id.customerAdd)
    ImageView firstImage;

    @Bind(R.id.customerMap)
    ImageView secondImage;

    @Override
    protected int getInflateLayout() {
        return R.layout.task_list_briefreport_fragment;
    }

    @Override
    protected void setUpView(View view) {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonSearchLayout.hideSoftInput();
                finish();
            }
        });

        firstImage.setVisibility(View.GONE);
        secondImage.setVisibility(View.GONE);

        if (type == 1) {
            customerTitle.setText("\u65b0\u589e\u4efb\u52a1");
        } else if (type == 2) {
            customerTitle.setText("\u5e94\u5b8c\u6210\u4efb\u52a1");
        } else if (type == 3) {
            customerTitle.setText("\u5df2\u5b8c\u6210\u4efb\u52a1");
        } else {
            customerTitle.setText("\u4efb\u52a1");
        }

        commonSearchLayout.setVisibility(View.VISIBLE);
        commonSearchLayout.hideSoftInput();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CalendarTaskListRecyclerAdapter(context);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskObject taskObject = adapter.getItem(position);
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskId", taskObject.getId());
                TaskBriefReportActivity.this.startActivity(intent);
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

        commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
            @Override
            public void onFilter(String searchKey) {
                onSearchOk(searchKey);
            }

            @Override
            public void onReset() {
                // Reset drops the name filter and the shown rows, then reloads page one with no
                // conditions.
                if (commands != null) {
                    commands.clear();
                }
                // The list is cleared first, so old rows do not stay on screen while the new
                // request runs.
                adapter.clear();
                request(adapter.resetPageNum());
            }
        });
    }

    /**
     * Posts the spinner start to the main queue, so it runs after the current setup pass rather
     * than during it.
     */
    private void postRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 按任务名筛选确认后
     *
     * @param searchKey
     */
    private boolean onSearchOk(String searchKey) {
        boolean result;
        // An empty key shows a hint and sends nothing, so the current list and filter stay as they
        // are.
        if (TextUtils.isEmpty(searchKey)) {
            result = false;
            showToast(context.getString(R.string.enter_filter_text));
        } else {
            result = true;
            // Clearing before resetting the page makes the first page of results replace the rows
            // instead of being added to them.
            adapter.clear();
            addOrReplaceFilterCommand(searchKey);
            request(adapter.resetPageNum());
        }
        return result;
    }

    /**
     * 将搜索条件字符串转换为服务器搜索条件
     *
     * @param keyword 搜索条件字符串
     */
    protected void addOrReplaceFilterCommand(String keyword) {
        // Filters by task name; the 19 and the empty last argument are passed as they stand.
        ServerFilterCommand command = new ServerFilterCommand("Name", 19, keyword, "");
        // Only one name filter is kept at a time, so a new search replaces the old one instead of
        // stacking up.
        commands.clear();
        commands.add(command);
    }

    @Override
    protected void requestData(boolean onlyFetchDataFromService) {
        // Shows the spinner right away; it is switched off again in onRequestComplete on success
        // or error.
        postRefresh();
        request(adapter.resetPageNum());
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        hashKey = bundle.getString("key_task_brief_report_str");
        type = bundle.getInt("key_task_brief_report_type_int");
        //用于日报统计的适配
        type_data_summary = getIntent().getIntExtra("type_data_summary", -1);
    }

    private int type_data_summary;

    /**
     * 请求任务列表
     */
    private void request(final int pageNumber) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                // Each request sends page number, 25 rows per page, the filter list as JSON and
                // the hash key as JSON.
                return new HashMap<String, String>() {{
                    put("page", pageNumber + "");
                    put("rowsPerPage", "25");
                    put("conds", GsonUtils.ObjectToJson(commands));
                    put("HashKey", GsonUtils.ObjectToJson(hashKey));
                }};
            }

            @Override
            public String getBaseUrl() {
                // Daily summary screens use a different address with the same parameters and the
                // same response type.
                return type_data_summary == DataSummaryActivity.DATASUMMARY ? Constants.DAILY_SUMBRIEFINGTHROUGH() :
                        getString(R.string.task_list);
            }

            @Override
            public Object getTag() {
                // The tag is this request class's simple name, not the activity's.
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskModelResponse>() {
            @Override
            public void onAsynSuccess(TaskModelResponse taskBriefReprotModel, Object tag) {
                onRequestComplete(taskBriefReprotModel);
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                // Errors go the same way as an empty result, so the spinner still stops and the
                // list is left unchanged.
                onRequestComplete(null);
            }

            @Override
            public TaskModelResponse parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskModelResponse.class);
            }
        });
    }

    /**
     * 请求任务列表结束时回调
     *
     * @param result 请求结果
     */
    protected void onRequestComplete(TaskModelResponse result) {
        // The spinner always stops, whatever the result.
        swipeRefreshLayout.setRefreshing(false);
        // A null result or null rows keeps what is shown; nothing is cleared here.
        if (result != null && result.getRowData() != null) {
            // When the adapter is on its first page the rows replace the list; later pages are
            // appended for load-more.
            if (adapter.isFirstPage()) {
                adapter.setNewData(result.getRowData());
            } else {
                adapter.addMoreDataList(result.getRowData());
            }
        }
    }

}
