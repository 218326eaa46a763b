package com.galnovex.cysatec.schedule.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.schedule.adapter.CommonScheduleListRecyclerAdapter;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.task.bean.ScheduleModelResponse;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.view.CKCalendarView;
import com.galnovex.cysatec.view.CommonSearchLayout;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 日历模式页面
 * 包括列表和任务统计（默认隐藏、检索模式下不显示）
 */

public class ScheduleCalendarListFragment extends AbsBaseScheduleListFragment<ScheduleModelResponse> {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.calendarView)
    CKCalendarView ckCalendarView;


    @Bind(R.id.cv_search_layout)
    CommonSearchLayout commonSearchLayout;

    @Bind(R.id.ll_task_count)
    LinearLayout countLayout;
    CommonScheduleListRecyclerAdapter adapter;
    final SimpleDateFormat simpleDateFormat = CalendarUtil.getDefaultFormat();


    /**
     * Parameters and the search flag travel in the arguments bundle so they survive fragment
     * recreation.
     */
    public static ScheduleCalendarListFragment getInstance(ScheduleListParams params, boolean isSearchMode) {
        ScheduleCalendarListFragment customerCardListFragment = new ScheduleCalendarListFragment();
        customerCardListFragment.setArguments(createBundle(params, isSearchMode));
        return customerCardListFragment;
    }

    @Override
    protected void setUpView(View view) {
        // Search mode hides the calendar and counts and offers a create shortcut in place of
        // results.
        if (isSearchMode) {
            commonSearchLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
            ckCalendarView.setVisibility(View.GONE);
            commonSearchLayout.setTip(R.string.no_need_schedule);
            commonSearchLayout.setGoCreateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScheduleCreateActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            commonSearchLayout.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new CommonScheduleListRecyclerAdapter(context);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        ckCalendarView.setOnShrinkListener(new CKCalendarView.OnShrinkListener() {
            @Override
            public void onShrink(CKCalendarView calendarView, boolean shrink) {
            }
        });
        ckCalendarView.setOnDayClickListener(new CKCalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(CKCalendarView calendarView, Calendar calendar) {
                // A day tap narrows the query to that one day and restarts at page 1 after
                // clearing the old rows.
                String format = simpleDateFormat.format(calendar.getTime());
                ScheduleListParams requestObj = getRequestObj();
                requestObj.pageNum = 1;//日历点击后重置分页信息
                ScheduleListParams.SearchDate searchDate = new ScheduleListParams.SearchDate();
                searchDate.enddate = format;
                searchDate.startdate = format;
                requestObj.searchDate = searchDate;
                clear();
                requestData();
            }
        });
        // Paging the calendar to another month reloads that month's event markers.
        ckCalendarView.setOnPageSelectedListener(new CKCalendarView.onPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                getCurMonthEvent();
            }
        });

        // Swipes over 30 px change the calendar: down expands it only when the list is at its top
        // item, up collapses it. Returning false lets the list still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startY = event.getY();
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        float currentY = event.getY();
                        if (currentY - startY > 30) {
                            //down
                            int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            if (firstVisiblePosition == 0) {
                                ckCalendarView.shrink(false);
                            }
                        } else if (currentY < startY) {
                            //up
                            if (startY - currentY > 30) {
                                ckCalendarView.shrink(true);
                            }
                        }
                    }
                    break;
                }
                return false;
            }
        });
        // Outside search mode the first load is limited to today, and the current month's markers
        // are fetched.
        if (!isSearchMode) {
            initTaskListParams();
            getCurMonthEvent();
         }

        commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
            @Override
            public void onFilter(String key) {
                onSearchOk(key);
            }

            @Override
            public void onReset() {
                adapter.clear();
            }
        });
    }

    /**
     * An empty key shows a prompt and sends nothing; otherwise the list is cleared and results
     * reload from the first page.
     */
    private boolean onSearchOk(String key) {
        boolean isOK = true;
        if (TextUtils.isEmpty(key)) {
            isOK = false;
            showToast(context.getString(R.string.enter_filter_text));
        } else {
            adapter.clear();
            ScheduleListParams requestObj = getRequestObj();
            requestObj.scheduleName = key;
            request(adapter.resetPageNum());
        }
        return isOK;
    }

    private void initTaskListParams() {
        String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        ScheduleListParams requestObj = getRequestObj();
        ScheduleListParams.SearchDate searchDate = new ScheduleListParams.SearchDate();
        searchDate.startdate = searchDate.enddate = currentDate;
        requestObj.searchDate = searchDate;
    }

    private void postRefresh() {
    }

    @Override
    protected void requestData() {
        // Search mode loads only through onSearchOk, so the generic refresh does nothing there.
        if (!isSearchMode) {
            sendRequest(getRequestObj());
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.task_calendar_fragment;
    }

    @Override
    protected void onRequestComplete(ScheduleModelResponse result) {
        commonSearchLayout.showTip(isSearchMode); // 如果是搜索模式下显示一张图
        if (result != null) {
            List<ScheduleModelResponse.ScheduleListBean> scheduleList = result.getList();
            // First page replaces the rows; later pages are appended.
            if (adapter.isFirstPage()) {
                adapter.setNewData(scheduleList);
            } else {
                adapter.addMoreDataList(scheduleList);
            }
        }
    }

    /**
     * Stores the new parameters, then refreshes both the month markers and the list from page 1.
     */
    public void sendRequest(ScheduleListParams params) {
        setRequestObj(params);
        getCurMonthEvent();
        request(adapter.resetPageNum());
    }

    private void getCurMonthEvent() {
        Calendar curPositionCalendar = ckCalendarView.getCurMonthCalendar();
        getCalendarEvent(TaskConfig.getNetMonthDateFormat().format(curPositionCalendar.getTime()));
    }

    private HashSet<String> eventSet = new HashSet<String>();

    public void getCalendarEvent(final String monthStr) {
        // Any in-flight marker request with this tag is cancelled so a fast month change cannot
        // apply stale markers.
        HttpUtil.cancel(ScheduleCalendarListFragment.class.getSimpleName());

        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.schedule_calendar_event_list);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                ScheduleListParams scheduleListParams = getRequestObj();
                //添加要请求的时间段
                scheduleListParams.month = monthStr;
                final String requestJson = new GsonBuilder().
                        excludeFieldsWithoutExposeAnnotation().
                        create().
                        toJson(getRequestObj());
                Log.e("yy", "getScheduleEvent getRequestParams:  = " + requestJson);
                return new HashMap<String, String>() {{
                    put("param", requestJson);
                }};
            }

            @Override
            public Object getTag() {
                return ScheduleCalendarListFragment.class.getSimpleName();
            }
        }, new HttpAsynCallback<ScheduleCalendarEventObject>() {
            @Override
            public void onAsynSuccess(ScheduleCalendarEventObject taskModelResponse, Object tag) {
                getRequestObj().month = null;
                if (taskModelResponse != null) {
                    // 记录本月有日程的日期
                    String time = taskModelResponse.obj;
                    Log.e("yy", "onGetScheduleEvent onAsynSuccess: time = " + time);
                    eventSet.clear();
                    // The server sends dates as a comma-separated string; empty pieces, such as
                    // from a trailing comma, are skipped, and the set is replaced, not merged.
                    String[] split = TextUtils.isEmpty(time) ? new String[0] : time.split(",");
                    for (String temp : split) {
                        if (!TextUtils.isEmpty(temp))
                            eventSet.add(temp);
                    }
                    ckCalendarView.setHasEventSet(eventSet);
                }
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                getRequestObj().month = null;
            }

            @Override
            public ScheduleCalendarEventObject parseData(Gson gson, String result) {
                return gson.fromJson(result, ScheduleCalendarEventObject.class);
            }
        });
    }


    @Override
    public void clear() {
        if (adapter != null)
            adapter.clear();
    }

    @Override
    protected Class<ScheduleModelResponse> getRequestClass() {
        return ScheduleModelResponse.class;
    }

    /**
     * Response for the month marker request; obj holds the comma-separated dates.
     */
    class ScheduleCalendarEventObject extends CommonResponse {
        public String obj;

        @Override
        public String toString() {
            return "ScheduleCalendarEventObject{" +
                    "time='" + obj + '\'' +
                    '}';
        }
    }

    private float startY;
}
