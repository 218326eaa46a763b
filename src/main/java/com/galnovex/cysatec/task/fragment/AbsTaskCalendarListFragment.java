package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.bean.TaskModelResponse;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.CKCalendarView;
import com.galnovex.cysatec.view.CommonSearchLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务【日历列表】Fragment 的抽象类
 */
public abstract class AbsTaskCalendarListFragment<T extends CommonResponse, A extends BaseObject> extends AbsBaseTaskListFragment<T> {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.calendarView)
    CKCalendarView ckCalendarView;
    @Bind(R.id.today_task)
    TextView todayTask;
    @Bind(R.id.complete_task)
    TextView completeTask;
    @Bind(R.id.unComplete_task)
    TextView unCompleteTask;
    @Bind(R.id.cv_search_layout)
    CommonSearchLayout commonSearchLayout;
    @Bind(R.id.ll_task_count)
    LinearLayout countLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    final SimpleDateFormat simpleDateFormat = CalendarUtil.getDefaultFormat();
    private BaseTaskRecyclerAdapter<A> adapter;

    @Override
    protected void setUpView(View rootView) {
        // The list loads by day and by search, not by pull; the layout stays only for its child.
        swipeRefreshLayout.setEnabled(false);//禁止下拉刷新
        // Search mode hides the calendar and counts and loads nothing until a keyword is entered.
        if (isSearchMode) {
            commonSearchLayout.setVisibility(View.VISIBLE);
            ckCalendarView.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            commonSearchLayout.setTip(R.string.no_need_task);
            commonSearchLayout.setGoCreateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, TaskCreateActivity.class));
                }
            });
        } else {
            countLayout.setVisibility(View.VISIBLE);
            commonSearchLayout.setVisibility(View.GONE);
        }
        LinearLayoutManager llm = new LinearLayoutManager(context);
        adapter = initAdapter();
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        ckCalendarView.setOnShrinkListener(new CKCalendarView.OnShrinkListener() {
            @Override
            public void onShrink(CKCalendarView ckCalendarView, boolean shrink) {
            }
        });
        ckCalendarView.setOnDayClickListener(new CKCalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(CKCalendarView ckCalendarView, Calendar clickCalendar) {
                String dayString = simpleDateFormat.format(clickCalendar.getTime());
                // A day tap restarts paging at 1 for that day and clears the old rows before
                // loading.
                TaskListParams taskListParams = getRequestObj();
                taskListParams.pageNum = 1;
                taskListParams.day = dayString;
                clear();
                requestData();
            }
        });
        ckCalendarView.setOnPageSelectedListener(new CKCalendarView.onPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                getCurMonthEvent();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endY = event.getY();
                        // A drag of more than 30 pixels down expands the calendar only when the
                        // list sits at its first item; the event is consumed either way.
                        if (endY - startY > 30) {
                            /**
                             * 上滑收缩,下滑展开，判断此逻辑前提是判断item滑到第一条
                             */
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            if (firstVisiblePosition == 0) {
                                ckCalendarView.shrink(false);
                            }
                            return true;
                        } else if (endY < startY) {
                            // A drag of more than 30 pixels up always shrinks the calendar;
                            // shorter moves fall through to normal scrolling.
                            if ((startY - endY) > 30) {
                                ckCalendarView.shrink(true);
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Outside search mode the request starts on today's date.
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
     * An empty keyword only shows a hint and sends nothing; otherwise the list restarts from the
     * adapter's first page.
     */
    private boolean onSearchOk(String key) {
        boolean canSearch;
        if (TextUtils.isEmpty(key)) {
            showToast(context.getString(R.string.enter_filter_text));
            canSearch = false;
        } else {
            adapter.clear();
            addOrReplaceFilterCommand(key);
            request(adapter.resetPageNum());
            canSearch = true;
        }
        return canSearch;
    }

    /**
     * 先移除已有的名称条件，再加入新的
     *
     * @param key 关键字
     */
    protected void addOrReplaceFilterCommand(String key) {
        // Only the first "Name" condition is removed; the loop stops right after removing, so the
        // for-each does not fail on the changed list.
        ServerFilterCommand nameCommand = new ServerFilterCommand("Name", 19, key, "");
        List<ServerFilterCommand> conds = getRequestObj().conds;
        if (!CollectionsUtil.isEmpty(conds)) {
            for (ServerFilterCommand command : conds) {
                if (command.getName().equals("Name")) {
                    conds.remove(command);
                    break;
                }
            }
        } else {
            conds = new ArrayList<>();
        }
        conds.add(nameCommand);
        // Written back because a new list may have been made when conds was null or empty.
        getRequestObj().conds = conds;
    }

    public abstract List<A> getRowData(T t);

    private float startY;

    private void initTaskListParams() {
        // Dates use CalendarUtil's default format, the same one used for tapped days.
        String dayString = simpleDateFormat.format(Calendar.getInstance().getTime());
        TaskListParams taskListParams = getRequestObj();
        taskListParams.day = dayString;
    }

    public void setTaskNum(int todayTaskNum, TaskModelResponse.Statistic statistic) {
        setTaskNum(todayTaskNum, statistic.getDone(), statistic.getUndone());
    }

    public void setTaskNum(int todayTaskNum, int done, int undone) {
        this.todayTask.setText(String.format(context.getString(R.string.today_task_num), todayTaskNum));
        this.completeTask.setText(String.format(context.getString(R.string.done_task_num), done));
        this.unCompleteTask.setText(String.format(mContext.getString(R.string.undone_task_num), undone));
    }

    public abstract BaseTaskRecyclerAdapter<A> initAdapter();

    /**
     * 根据需要看父类requestObj 是否需要在此初始化
     */
    @CallSuper
    @Override
    public void sendRequest(TaskListParams taskListParams) {
        // The given params replace the stored object so getRequestObj returns them from now on.
        setRequestObj(taskListParams);
        getCurMonthEvent();
        // Every send restarts from the adapter's first page.
        request(adapter.resetPageNum());
    }


    public void progressRequestResultOtherProperty(T t) {

    }

    @Override
    protected void requestData() {
        // Search mode loads only through onSearchOk, never here.
        if (!isSearchMode) {
            sendRequest(getRequestObj());
        }
    }

    /**
     * update events of the current month
     */
    public void getCurMonthEvent() {

    }

    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.task_calendar_fragment;
    }

    @Override
    protected void onRequestComplete(T t) {
        commonSearchLayout.showTip(isSearchMode);
        // The adapter gets the current params before the rows are applied.
        adapter.setListParams(getRequestObj());
        // A null result, from a parse failure or an error, keeps the rows already shown.
        if (t != null) {
            List<A> datas = getRowData(t);
            progressRequestResultOtherProperty(t);
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // The first page replaces the rows; later pages append, and an empty page still goes
            // through.
            if (adapter.isFirstPage()) {
                adapter.setNewData(datas);
            } else {
                adapter.addMoreDataList(datas);
            }
        }
    }
}
