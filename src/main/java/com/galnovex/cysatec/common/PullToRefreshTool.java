package com.galnovex.cysatec.common;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshTool {
	/**
	 * These labels are mutable statics; changing one affects every list set up afterwards.
	 */
	public static String being_refreshed = "正在刷新";
	public static String pull_down_refresh = "下拉刷新";
	public static String release_start_refresh = "释放开始刷新";
	
	public static String being_loaded = "正在加载";
	public static String pull_up_load_more = "上拉加载更多";
	/**
	 * The pull-up release label reuses the pull-down release wording.
	 */
	public static String release_start_loading = "释放开始刷新";
	
	/**
	 * Sets the header labels for pull-down refresh; call before the user starts dragging.
	 */
	public static void showPullDownToRefresh(PullToRefreshBase<ListView> mPullToRefreshListView) {
		mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(PullToRefreshTool.being_refreshed);
		mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel(PullToRefreshTool.pull_down_refresh);
		mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(PullToRefreshTool.release_start_refresh);
	}

	/**
	 * Same loading proxy as the pull-down case, so calling one method overwrites the labels from
	 * the other.
	 */
	public static void showPullUpToRefresh(PullToRefreshBase<ListView> mPullToRefreshListView) {
		mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(PullToRefreshTool.being_loaded);
		mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel(PullToRefreshTool.pull_up_load_more);
		mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(PullToRefreshTool.release_start_loading);
	}


}
