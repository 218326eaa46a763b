/*
 * A base for short task-list adapters: subclasses only supply getView. setAdapterData copies the
 * full list into allList but shows only the first SHOW_COUNT items through mList. When needFooter
 * is set and items are hidden, it adds a footer TextView to the attached ListView.
 * setAdapterAllData and clear show everything (or nothing) and remove the footer. A footer click
 * goes to checkMore, which either defers to OnCheckMoreTaskListener or opens
 * ReportSelectedTaskActivity with the full list and dailyId.
 */
package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.daily.ReportSelectedTaskActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简报里的任务列表适配器：setAdapterData 只显示前几条，needFooter 时在列表下加"查看全部"，
 * 点它交给 OnCheckMoreTaskListener（没有时打开已选任务页）；setAdapterAllData 显示全部。
 */
public abstract class BaseFootviewAdapter<T> extends BaseAdapter {

    /** 收起时显示的条数 */
    public static final int SHOW_COUNT = 3;

    protected Context mContext;
    protected LayoutInflater inflater;
    protected ListView mListView;
    protected boolean needFooter;
    protected int dailyId;

    /**
     * Items actually displayed; the same list object is cleared and refilled, never replaced.
     */
    private final List<T> mList = new ArrayList<T>();
    /**
     * Copy of every item last set, used for the footer count and for the list handed to the "view
     * all" page.
     */
    private List<T> allList = new ArrayList<T>();
    private TextView footerView;
    private OnCheckMoreTaskListener onCheckMoreTaskListener;

    public BaseFootviewAdapter(Context mContext, ListView mListView, boolean needFooter) {
        this.mContext = mContext;
        this.mListView = mListView;
        this.needFooter = needFooter;
        this.inflater = LayoutInflater.from(mContext);
    }

    /** 只显示前 SHOW_COUNT 条，多出的由"查看全部"打开 */
    public void setAdapterData(List<T> list) {
        // Copied so later changes to the caller's list do not affect the adapter; null becomes an
        // empty list.
        allList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        // With 5 items, mList gets the first 3 and the footer reports 5; with 3 or fewer,
        // everything is shown.
        mList.addAll(allList.size() > SHOW_COUNT ? allList.subList(0, SHOW_COUNT) : allList);
        // Without needFooter the footer is removed even when items are hidden, so items past
        // SHOW_COUNT cannot be reached from this list.
        if (needFooter && allList.size() > SHOW_COUNT) {
            addFooter(allList.size());
        } else {
            removeFooter();
        }
        notifyDataSetChanged();
    }

    /** 显示全部 */
    public void setAdapterAllData(List<T> list) {
        allList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        mList.addAll(allList);
        removeFooter();
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        allList.clear();
        removeFooter();
        notifyDataSetChanged();
    }

    public void setDailyId(int dailyId) {
        this.dailyId = dailyId;
    }

    public void setOnCheckMoreTaskListener(OnCheckMoreTaskListener onCheckMoreTaskListener) {
        this.onCheckMoreTaskListener = onCheckMoreTaskListener;
    }

    private void addFooter(int total) {
        // Without a ListView the footer is skipped; the list is still trimmed to SHOW_COUNT.
        if (mListView == null) {
            return;
        }
        // The footer view is built and attached once, then only its text is updated on later
        // calls.
        if (footerView == null) {
            footerView = new TextView(mContext);
            footerView.setGravity(Gravity.CENTER);
            // 10 dp in pixels, for example 20 px at density 2.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            footerView.setPadding(pad, pad, pad, pad);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkMore();
                }
            });
            mListView.addFooterView(footerView, null, true);
        }
        footerView.setText("查看全部" + total + "个任务");
    }

    private void removeFooter() {
        if (mListView != null && footerView != null) {
            mListView.removeFooterView(footerView);
            // Cleared so the next addFooter builds and attaches a fresh view instead of updating a
            // detached one.
            footerView = null;
        }
    }

    private void checkMore() {
        if (onCheckMoreTaskListener != null) {
            onCheckMoreTaskListener.checkMoreTask();
            return;
        }
        Intent intent = new Intent(mContext, ReportSelectedTaskActivity.class);
        // Sent as an ArrayList copy of allList; for the extra to be written, the elements of T
        // must be Serializable as well.
        intent.putExtra("daliy_task_selected", (Serializable) new ArrayList<T>(allList));
        // 0 unless setDailyId was called.
        intent.putExtra("dailyId", dailyId);
        mContext.startActivity(intent);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** "查看全部"被点时回调 */
    public interface OnCheckMoreTaskListener {
        void checkMoreTask();
    }
}
