package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.task.adapter.BaseTaskRecyclerAdapter;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.CommonSearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment base for tasks: T is the server response type and A is the row type shown by the
 * adapter. Subclasses supply the adapter and pull rows out of each response.
 */
public abstract class AbsTaskCommonListFragment<T extends CommonResponse, A extends BaseObject> extends AbsBaseTaskListFragment<T>{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.cv_search_layout)
    CommonSearchLayout commonSearchLayout;
    private BaseTaskRecyclerAdapter<A> adapter;

    @Override
    protected void requestData() {
        // In search mode nothing loads on entry; rows only appear after a keyword is submitted.
        if(!isSearchMode){
            sendRequest(getRequestObj());
        }
    }

    private void postRefresh(){
        // Posting defers the spinner until the layout has been attached, so setRefreshing(true)
        // called during setup still shows.
        new Handler().post(new Runnable(){
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    protected void setUpView(View rootView) {
        // Pull-to-refresh is turned off while searching, so the only way to reload is a new
        // keyword.
        swipeRefreshLayout.setEnabled(!isSearchMode);
        commonSearchLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        commonSearchLayout.setTip(R.string.no_need_task);
        commonSearchLayout.setTipColor(R.color.colorPrimary);
        commonSearchLayout.setGoCreateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToCreate();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        configDivider();
        // The adapter must exist before the load-more and refresh listeners run, because both read
        // its page number.
        adapter = initAdapter();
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
            public void onFilter(String key) {
                onSearchOk(key);
            }

            @Override
            public void onReset() {
                adapter.clear();
            }
        });
        changeRefreshLayoutProgressColor();
    }

    public void configDivider() {
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(20));
    }

    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpaceHeight;

        public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item gets top space and every item except the last gets bottom space,
            // so 20 between rows, 20 above the first and none below the last.
            if (parent.getChildCount() >= 1 && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mVerticalSpaceHeight;
            }
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = mVerticalSpaceHeight;
            }
        }
    }

    public void startToCreate() {
        startActivity(new Intent(context, TaskCreateActivity.class));
    }

    private void changeRefreshLayoutProgressColor() {
        int colorRes = getAttrByTheme(context, R.attr.colorPrimary);
        swipeRefreshLayout.setColorSchemeResources(colorRes);
    }

    /*
     * 根据搜索关键字搜索
     */
    private boolean onSearchOk(String key) {
        boolean result;
        // An empty keyword only shows a toast; the list and the filter stay as they are.
        if (TextUtils.isEmpty(key)) {
            showToast(context.getString(R.string.enter_filter_text));
            result = false;
        } else {
            // Old rows are cleared first so results from a different keyword are never mixed with
            // them.
            adapter.clear();
            addOrReplaceFilterCommand(key);
            request(adapter.resetPageNum());
            result = true;
        }
        return result;
    }

    // Replaces an existing "Name" condition with one for the given keyword
    protected void addOrReplaceFilterCommand(String key) {
        // The loop removes at most one existing "Name" condition and breaks at once, which avoids
        // a ConcurrentModificationException from changing the list mid-iteration.
        ServerFilterCommand cmd = new ServerFilterCommand("Name", 19, key, "");
        List<ServerFilterCommand> cmds = getRequestObj().conds;
        if(!CollectionsUtil.isEmpty(cmds)){
            for (ServerFilterCommand c : cmds) {
                if (c.getName().equals("Name")) {
                    cmds.remove(c);
                    break;
                }
            }
        } else {
            cmds = new ArrayList<>();
        }
        cmds.add(cmd);
        // This is written back because a fresh list is created when conds was empty.
        getRequestObj().conds = cmds;
    }


    @Override
    protected int getInflateLayout() {
        return R.layout.task_list_fragment;
    }


    /**
     * 清除数据
     */
    @Override
    public void clear() {
        adapter.clear();
    }

    @CallSuper
    @Override
    public void sendRequest(TaskListParams taskListParams) {
        // Every new request starts again from the first page with the spinner showing.
        postRefresh();
        setRequestObj(taskListParams);
        request(adapter.resetPageNum());
    }

    @Override
    protected void onRequestComplete(T response) {
        // The adapter gets the current params, so paging keeps the active filter. With a null
        // response the spinner still stops, but the rows stay unchanged.
        swipeRefreshLayout.setRefreshing(false);
        commonSearchLayout.showTip(isSearchMode);
        adapter.setListParams(getRequestObj());
        if(response!=null){
            List<A> rowData = getRowData(response);
            // A first-page result replaces the rows; any later page is appended.
            if(adapter.isFirstPage()){
                adapter.setNewData(rowData);
            }else{
                adapter.addMoreDataList(rowData);
            }
        }
    }

    public abstract BaseTaskRecyclerAdapter<A> initAdapter();
    public abstract List<A> getRowData(T response);

}
