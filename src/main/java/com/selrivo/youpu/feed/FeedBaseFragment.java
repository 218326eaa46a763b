package com.selrivo.youpu.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.data.FeedData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.R;

/**
 * Base for feed list screens: sets up the pull-to-refresh list, paging callbacks and the actions
 * launched from a feed row.
 */
public abstract class FeedBaseFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, FeedAdapter.OnFeedClickedListener {
    
    /**
     * Request codes 8192 to 8195 identify which screen returned a result.
     */
    protected final int REQUEST_CODE_FEED_DETAIL = 8192;
    
    protected final int REQUEST_CODE_SPEECH = 8193;
    
    protected final int REQUEST_CODE_SHARE = 8194;
    
    protected final int REQUEST_CODE_REPLY = 8195;
    
    protected MAsyncTask task;
    
    public PullToRefreshListView refreshLv;

    public FeedAdapter mAdapter;
    protected IProgressDialog progressDialog;
    protected INavBar inavBar;
    public View mEmptyView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Progress and nav bar are optional on the host; handlers that call progressDialog
        // directly assume the host implements IProgressDialog.
        if (activity instanceof IProgressDialog) {
            progressDialog = (IProgressDialog) activity;
        }
        if (activity instanceof INavBar) {
            inavBar = (INavBar) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new FeedAdapter(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed, container, false);
        refreshLv = (PullToRefreshListView) v.findViewById(R.id.xListView);
        refreshLv.getRefreshableView().setFastScrollEnabled(true);
        refreshLv.setOnRefreshListener(this);// 上下拉加载回调
        refreshLv.getRefreshableView().setId(R.id.feed_list);
        refreshLv.setOnItemClickListener(this);
        mEmptyView = v.findViewById(R.id.empty);
        return v;
    }

    protected abstract void requestFeeds(int index, boolean addToList);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Index 0 makes subclasses replace the list with the first page.
        requestFeeds(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The current count is the next index, so with 10 rows loaded page 2 is fetched.
        requestFeeds(mAdapter.getCount(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending request is cancelled when the fragment pauses, and the refresh spinner
        // stopped so it does not stay visible.
        if (task != null) {
            task.cancel(true);
        }
        if (refreshLv != null) {
            refreshLv.onRefreshComplete();
        }
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onFeedShare(FeedData data) {
        Intent intent = new Intent(getActivity(), FeedOperateActivity.class);
        intent.putExtra("KEY_SHARE_INFO", data.toString());
        // View mode 2 opens the operate screen for sharing.
        intent.putExtra("KEY_VIEW_MODE", 2);
        startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    @Override
    public void onFeedLike(FeedData data) {
        
    }

    @Override
    public void onFeedReply(FeedData feedData, int position) {
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("KEY_FEED_DETAIL", feedData.toString());
        startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
    }

    @Override
    public void onFeedFavatar(FeedData data) {
        
        if (data.isFav()) {
            // The state already reported by the row decides which message shows, for 1.5 seconds.
            progressDialog.showCustomDialog("收藏成功", 1500L);
        } else {
            progressDialog.showCustomDialog("取消收藏成功", 1500L);
        }
    }

    @Override
    public void onFeedDelete(FeedData data) {
        // Removes by id, so a copy of the feed with the same id is also removed.
        mAdapter.remove(data.getId());
        progressDialog.showCustomDialog("删除成功", 1500L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        long itemId = parent.getAdapter().getItemId(position);
        // Ids below zero, such as list headers, are ignored.
        if ((int) itemId < 0) {
            return;
        }
        FeedData feed = (FeedData) parent.getAdapter().getItem(position);
        // System feeds have no detail screen.
        if (feed.isSystem()) {
            return;
        }
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("KEY_FEED_DETAIL", feed.toString());
        startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
    }

    @Override
    public void onContentClicked(FeedData data) {
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("KEY_FEED_DETAIL", data.toString());
        startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
    }

}
