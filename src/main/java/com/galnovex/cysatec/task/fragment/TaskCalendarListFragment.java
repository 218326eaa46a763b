package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.adapter.CalendarTaskListRecyclerAdapter;
import com.galnovex.cysatec.task.bean.TaskModelResponse;
import com.galnovex.cysatec.task.create.TaskNewDetailActivity;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * @desc 任务列表Fragment
 */
public class TaskCalendarListFragment extends AbsTaskCalendarListFragment<TaskModelResponse, TaskObject> {

    //是否有事件
    private HashSet<String> eventSet = new HashSet<>();

    /**
     * @param params         TaskListParams
     * @param openSearchMode 是否开启搜索模式
     * @return TaskCalendarListFragment
     */
    public static TaskCalendarListFragment getInstance(TaskListParams params, boolean openSearchMode) {
        TaskCalendarListFragment customerCardListFragment = new TaskCalendarListFragment();
        customerCardListFragment.setArguments(createBundle(params, openSearchMode));
        return customerCardListFragment;
    }



    @Override
    public void getCurMonthEvent() {
        Calendar curPositionCalendar = ckCalendarView.getCurMonthCalendar();
        getCalendarEvent(TaskConfig.getNetMonthDateFormat().format(curPositionCalendar.getTime()));
    }


    /**
     * 数据请求
     */
    public void getCalendarEvent(final String monthStr) {
        // Cancelling by the class-name tag first drops any month request still in flight, so a
        // slow reply for an earlier month cannot overwrite the event set of the month now shown.
        HttpUtil.cancel(TaskCalendarListFragment.class.getSimpleName());
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                // Every value is sent as a string; the numeric fields of the request object are
                // turned to text by appending an empty string.
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("Scope", getRequestObj().scope + "");
                        put("RefScope", getRequestObj().refScope + "");
                        put("Reschedule", getRequestObj().reschedule + "");
                        put("CondStatus", getRequestObj().condStatus + "");
                        put("Month", monthStr);
                        // The conds list is sent, as JSON, only when the request object is a visit
                        // plan.
                        if (getRequestObj().isVisitPlan) {
                            put("conds", GsonUtils.ObjectToJson(getRequestObj().conds));
                        }
                    }
                };
                return params;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.task_calendar_event_list);
            }

            @Override
            public Object getTag() {
                // This tag must match the one cancelled at the start of getCalendarEvent, or the
                // cancel would not reach earlier requests.
                return TaskCalendarListFragment.class.getSimpleName();
            }
        }, new HttpAsynCallback<TaskCalendarEventObject>() {
            @Override
            public void onAsynSuccess(TaskCalendarEventObject taskModelResponse, Object tag) {
                // A null response leaves the previous event set and the calendar marks untouched.
                if (taskModelResponse != null) {
                    String time = taskModelResponse.time;
                    Log.e("yy", "onGetTaskEvent onAsynSuccess: time = " + time);

                    // The set is cleared before filling, so a month's marks replace the last
                    // month's rather than adding to them.
                    eventSet.clear();
                    // time is a comma-separated list of dates; empty pieces, as from "a,,b" or a
                    // trailing comma, are skipped. A null time leaves the set empty.
                    String[] split = time == null ? new String[0] : time.split(",");
                    for (String date : split) {
                        if (!TextUtils.isEmpty(date)) {
                            eventSet.add(date);
                        }
                    }
                    ckCalendarView.setHasEventSet(eventSet);
                }
            }


            // Errors are ignored, so the calendar keeps whatever marks it already had.
            @Override
            public void onAsynError(HttpException exception, Object tag) {
            }

            @Override
            public TaskCalendarEventObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskCalendarEventObject.class);
            }

        });
    }


    @Override
    public BaseTaskRecyclerAdapter<TaskObject> initAdapter() {
        BaseTaskRecyclerAdapter<TaskObject> adapter = new CalendarTaskListRecyclerAdapter(context);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskObject item = adapter.getItem(position);
                String type = getRequestObj().type;
                // Type "7" opens TaskNewDetailActivity through the context; every other type opens
                // TaskDetailActivity through the fragment.
                if ("7".equals(type)) {//上下级任务需要特殊处理一下
                    Intent intent = new Intent(context, TaskNewDetailActivity.class);
                    intent.putExtra("taskId", item.getId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskId", item.getId());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more asks the adapter for the next page number and requests that page.
                request(adapter.increasePageNum());
            }
        });
        return adapter;
    }


    @Override
    public List<TaskObject> getRowData(TaskModelResponse taskModelResponse) {
        return taskModelResponse.getRowData();
    }

    @Override
    public void progressRequestResultOtherProperty(TaskModelResponse result) {
        // The count bar is shown only when the response carries statistics, and hidden otherwise.
        TaskModelResponse.Statistic statistic = result.getStatistic();
        if (statistic != null) {
            countLayout.setVisibility(View.VISIBLE);
            setTaskNum(result.getTotal(), statistic);
        } else {
            countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class<TaskModelResponse> getRequestClass() {
        return TaskModelResponse.class;
    }



    /**
     * Parsed by Gson from the calendar event reply; time holds the comma-joined dates that have
     * events.
     */
    class TaskCalendarEventObject extends CommonResponse {

        public String time;

        @Override
        public String toString() {
            return "TaskCalendarEventObject{" +
                    "time='" + time + '\'' +
                    '}';
        }
    }
}
