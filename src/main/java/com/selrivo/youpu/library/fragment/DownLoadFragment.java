/*
 * Shows the download list in two groups, unfinished downloads under a "正在下载" header and finished
 * ones under a "下载成功" header, and lets the user pause, resume, open and delete them. Rows are
 * loaded from DbInfo.DownLoadInfo by startTask. Progress reported by DownloadManager goes through
 * onDownloadProgressListener into a PublishDownProgressEvent, which onEventMainThread merges into
 * downLoadDatas by filename. Each change is regrouped by resetList, copied into downLoadDatas by
 * addList, and redrawn when mHandler handles message 1. downLoadDatas is the list the adapter was
 * built with, so it is refilled in place rather than replaced.
 */
package com.selrivo.youpu.library.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.download.DownloadManager;
import com.hjy.http.download.FileDownloadTask;
import com.hjy.http.download.listener.OnDownloadProgressListener;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.selrivo.youpu.library.BaseFragment;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.TransportListActivity;
import com.selrivo.youpu.library.adapter.DownLoadAdapter;
import com.selrivo.youpu.library.events.PublishDownProgressEvent;
import com.selrivo.youpu.library.utilties.FileIntent;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.util.DownloadUtil;
import com.galnovex.cysatec.base.esn.view.EmptyView;
import com.galnovex.cysatec.base.esn.view.SwipeListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class DownLoadFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	public TextView delete;
	private EmptyView emptyView;
	private SwipeListView downloadList;
	private DownLoadAdapter mAdapter;
	/**
	 * Scratch list that resetList clears, fills and returns on every call; its contents only hold
	 * until the next call, which is why addList copies them out.
	 */
	private List<DownLoadData> dataList = Collections
			.synchronizedList(new ArrayList<DownLoadData>());
	public static final String STACK = DownLoadFragment.class.getSimpleName();
	private File fileDir;
	private TransportListActivity mActivity;
	// 下载信息
	private List<DownLoadData> downLoadDatas = Collections
			.synchronizedList(new ArrayList<DownLoadData>());
	/**
	 * Staging copy used by addList, so the source list can be downLoadDatas itself without being
	 * emptied before it is read.
	 */
	private List<DownLoadData> newList = Collections.synchronizedList(new ArrayList<DownLoadData>());
	private boolean isShow = false;// 是否显示复选框
	/**
	 * Last percentage computed by onDownloadProgressListener, shared by all downloads.
	 */
	private int progress = 0;
	// 标记正在下载和已下载成功的位置
	private int[] pos = null;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_download_list, null);
		// Paired with the unregister in onDestroy; onEventMainThread receives events only while
		// the fragment is registered.
		EventBus.getDefault().register(this);
		delete = (TextView) view.findViewById(R.id.delete);
		emptyView = (EmptyView) view.findViewById(R.id.empty);
		downloadList = (SwipeListView) view.findViewById(R.id.list);
		mActivity = (TransportListActivity) getActivity();
		// The adapter keeps this list reference, so later updates change downLoadDatas in place
		// through addList.
		mAdapter = new DownLoadAdapter(downLoadDatas, mContext);
		downloadList.setAdapter(mAdapter);
		mAdapter.setOnDeleteListener(new DownLoadAdapter.onDeleteListener() {

			@Override
			public void onClick(int pos) {
				Log.i("Listener", "删除 pos" + pos);
				// The database record is removed by filename, but the row stays in downLoadDatas
				// until startTask reloads the list from the database.
				DbInfo.DownLoadInfo.delete(downLoadDatas.get(pos).getFilename());
				DownLoadData d_info = downLoadDatas.get(pos);
				File file = new File(fileDir, d_info.getFilename());
				if (file.exists()) {
					file.delete();
					// A file below 100 percent is still being fetched, so its task is stopped as
					// well; this check runs only when the file exists on disk.
					if (d_info.getProgress() < 100) {
						DownloadManager.getInstance(mContext).onStop(
								d_info.getRandomId(), d_info.getUrl());
					}
				}
				startTask();
				downloadList.hiddenRight(pos);
			}

		});
		// fileDir is assigned after the listeners are built but before any of them can fire.
		fileDir = DownloadUtil.getDownloadPath();
		delete.setOnClickListener(this);
		downloadList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In selection mode a tap toggles the row's check, and the delete button stays
				// visible while at least one row is checked; otherwise only rows at 100 percent or
				// more are opened.
				if (isShow) {
					downLoadDatas.get(position).setIsChecked(
							!downLoadDatas.get(position).isChecked());
					int n = downLoadDatas.size();
					boolean isHave = false;
					for (int i = 0; i < n; i++) {
						if (downLoadDatas.get(i).isChecked()) {
							isHave = true;
							break;
						} else {
							isHave = false;
						}
					}
					if (isHave) {
						delete.setVisibility(View.VISIBLE);
					} else {
						delete.setVisibility(View.GONE);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					if (downLoadDatas.get(position).getProgress() >= 100) {
						// The path is the download folder plus the stored filename; a null intent
						// from FileIntent leads to the toast.
						Intent intent = FileIntent.openFile(fileDir.getPath()
								+ "/" + downLoadDatas.get(position).getFilename(),
								downLoadDatas.get(position).getExtflag());
	                    if (intent != null) {
	                    	startActivity(intent);
	                    } else {
	                    	UtlsTools.showShortToast(mContext, "文件不存在,或者已经损坏不可预览");
	                    }
					}
				}
			}
		});

		mAdapter.setOnDownistener(new DownLoadAdapter.onDownListener() {

			@Override
			public void onClick(boolean isList, int pos) {
				Log.i("Listener", "点击暂停");
				// isList true acts on all downloads: the manager is called with an empty id and
				// url, and on pause every row's completed size and progress are saved.
				if (isList) {
					downLoadDatas.get(pos).setIsPause(
							!downLoadDatas.get(pos).isPause());
					if (downLoadDatas.get(pos).isPause()) {
						DownloadManager.getInstance(mContext).onPause(
								"", "");
						for (int i = 0; i < downLoadDatas.size(); i++) {
							DownLoadData data = downLoadDatas.get(i);
							updateInfo(data.getCompeleteSize(),
									data.getProgress(), data.getFilename());
						}
					} else {
						DownloadManager.getInstance(mContext).onResume(
								"", "");
					}
				} else {
					// For a single row, pausing saves its progress before pausing the task.
					// Resuming reuses the manager's task if one exists, or else starts a fresh
					// download into the same file with this fragment's listeners.
					downLoadDatas.get(pos).setIsPause(
							!downLoadDatas.get(pos).isPause() ? true : false);
					if (downLoadDatas.get(pos).isPause()) {
						updateInfo(downLoadDatas.get(pos).getCompeleteSize(),
								downLoadDatas.get(pos).getProgress(),
								downLoadDatas.get(pos).getFilename());
						DownloadManager.getInstance(mContext).onPause(
								downLoadDatas.get(pos).getRandomId(),
								downLoadDatas.get(pos).getUrl());
					} else {
						DownLoadData data = downLoadDatas.get(pos);
						if (DownloadManager.getInstance(
								mContext).isTaskExists(data.getRandomId(),
								data.getUrl())) {
							DownloadManager.getInstance(
									mContext).onResume(
									downLoadDatas.get(pos).getRandomId(),
									downLoadDatas.get(pos).getUrl());
						} else {
							File file = new File(fileDir, data.getFilename());
							DownloadManager.getInstance(
									mContext)
									.downloadFile(data.getType(), file,
											data.getRandomId(), data.getUrl(),
											progressAware,
											onDownloadingListener,
											onDownloadProgressListener, data);
						}
					}
				}
				mHandler.sendEmptyMessage(1);
			}
		});

		return view;
	}

	/**
	 * Guards updateInfo; tryLock does not wait, so a write that arrives while another holds the
	 * lock is skipped rather than queued.
	 */
	ReentrantLock updateLock = new ReentrantLock();

	/**
	 * Saves the value passed as id (callers pass a completed or total size), the progress and the
	 * filename; exceptions from the write are printed and ignored.
	 */
	private void updateInfo(long id, int progress, String filename) {
		if (updateLock.tryLock()) {
			try {
				DbInfo.DownLoadInfo.updataInfos(id, progress, filename);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				updateLock.unlock();
			}

		}
	}

	/**
	 * 更改复选框状态和UI
	 */
	public void selectOrNo(boolean isShow) {
		// Entering or leaving selection mode clears every check mark; resetList also applies the
		// flag to rows that arrive later.
		this.isShow = isShow;
		for (int i = 0; i < downLoadDatas.size(); i++) {
			downLoadDatas.get(i).setIsShow(isShow);
			downLoadDatas.get(i).setIsChecked(false);
		}
		mHandler.sendEmptyMessage(1);
	}

	@Override
	public void initData() {

	}

	/**
	 * 下载结果回调,提示下载成功或失败信息
	 */
	private OnDownloadingListener onDownloadingListener = new OnDownloadingListener() {
		// Both callbacks only show a toast and skip it while the activity is finishing; the list
		// itself is updated through onDownloadProgressListener.
		@Override
		public void onDownloadSucc(FileDownloadTask task, File downloadFile) {
			// 下载完成
			if (!mActivity.isFinishing()) {
				UtlsTools.showLongToast(mContext, "下载成功");
			}

		}

		@Override
		public void onDownloadFailed(FileDownloadTask t, int errorCode,
				String errorMsg) {
			if(!mActivity.isFinishing()){
				UtlsTools.showLongToast(mContext, errorMsg);
			}
		}

	};

	/**
	 * 给实体赋值暂停继续需要改变,将下载的进度存入实体和通知发送
	 */
	private OnDownloadProgressListener onDownloadProgressListener = new OnDownloadProgressListener() {
		@Override
		public void onProgressUpdate(DownLoadData task,
				FileDownloadTask downloadInfo, long current, long totalSize) {
			// Updates for a paused row are ignored, so the row keeps the values saved when it was
			// paused.
			if (!task.isPause()) {
				// 更新UI处理
				task.setCompeleteSize(current);
				// The division by 100 is done in float, so for totalSize 250 the divisor is 2.5
				// and current 250 gives 100, and a total under 100 still gives a percentage.
				float total = totalSize / 100f;
				// For current 125 of totalSize 250, total is 2.5 and progress is 50.
				progress = (int) (current / total);
				task.setProgress(progress);
				// Reaching 100 saves the row as complete, so a later reload places it in the
				// finished group.
				if (progress >= 100) {
					updateInfo(task.getSize(), 100, task.getFilename());
				}
				// The event carries this same DownLoadData; onEventMainThread copies its values
				// into the row with the matching filename.
				EventBus.getDefault().post(new PublishDownProgressEvent(progress, task));
			}
		}
	};

	/**
	 * 占位的进度回调,不做处理
	 */
	private ProgressAware progressAware = new ProgressAware() {

		// Accepts each percentage and discards it; progress reaches the screen only through
		// onDownloadProgressListener.
		@Override
		public boolean setProgress(int percent) {
			return true;
		}

		@Override
		public void setVisibility(int visibility) {
		}

		@Override
		public View getWrappedView() {
			return null;
		}

		@Override
		public int getId() {
			return 0;
		}

		@Override
		public boolean isCollected() {
			return false;
		}
	};

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is the only one handled: it regroups downLoadDatas and then redraws the
			// list.
			switch (msg.what) {
			case 1:
				// 重置list让头两个条目显示在前面
				addList(resetList(downLoadDatas));
				// With no rows, the list is swapped for the empty view, the delete button is
				// hidden and the nav bar text is reset to 多选.
				if (downLoadDatas.size() == 0) {
					downloadList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					delete.setVisibility(View.GONE);
					mActivity.mNavBar.setRightText("多选");
					return;
				}
				downloadList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				synchronized (mAdapter) {
					downloadList.requestLayout();
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete) {
			// Builds a comma-separated id list of the checked rows; for ids 3 and 7 it becomes
			// "3,7,", and the trailing comma is then cut to give "3,7".
			String dels = "";
			for (int i = 0; i < downLoadDatas.size(); i++) {
				if (downLoadDatas.get(i).isChecked()) {
					DownLoadData dowd = downLoadDatas.get(i);
					dels += dowd.getId() + ",";
					File file = new File(fileDir, dowd.getFilename());
					if (file.exists()) {
						file.delete();
						if (dowd.getProgress() < 100) {
							DownloadManager.getInstance(mContext).onStop(
									dowd.getRandomId(), dowd.getUrl());
						}
					}
				}
			}
			// When no row was checked, nothing is deleted from the database and the list is not
			// reloaded.
			if (!TextUtils.isEmpty(dels)) {
				dels = dels.substring(0, dels.lastIndexOf(","));
				DbInfo.DownLoadInfo.deleteAll(1, dels);
				startTask();
			}
		}
	}

	private void startTask() {
		// Reads the rows DbInfo returns for 1, then regroups and redraws them.
		List<DownLoadData> toDownLoadDatas = DbInfo.DownLoadInfo
				.getInfos(1);
		addList(resetList(toDownLoadDatas));
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Runs on the main thread, so the list is changed on the thread the list view reads it on,
	 * and the view is refreshed through mHandler.
	 */
	public void onEventMainThread(PublishDownProgressEvent event) {
		boolean isHave = false;
		DownLoadData data = event.getDownLoadData();
		// Rows are matched by filename; the first match takes the event's progress, pause state
		// and completed size.
		for (int i = 0; i < downLoadDatas.size(); i++) {
			if (data.getFilename().equals(downLoadDatas.get(i).getFilename())) {
				downLoadDatas.get(i).setProgress(event.getProgress());
				downLoadDatas.get(i).setIsPause(data.isPause());
				downLoadDatas.get(i).setCompeleteSize(data.getCompeleteSize());
				isHave = true;
				break;
			}
		}
		// An unknown download is appended and the list is regrouped at once, so it shows under the
		// right header.
		if (!isHave) {
			downLoadDatas.add(data);
			addList(resetList(downLoadDatas));
		} else {
			// A known download at 100 percent or more is saved as complete, unless updateLock is
			// held at that moment.
			if (event.getProgress() >= 100) {
				Log.i("UrlManager", data.getSize() + "id" + data.getId());
				updateInfo(data.getCompeleteSize(), 100, data.getFilename());
			}
		}
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Synchronized with resetList, so a regroup and a copy on this fragment never interleave.
	 */
	public synchronized void addList(List<DownLoadData> mDownLoadDatas) {
		newList.clear();
		newList.addAll(mDownLoadDatas);
		downLoadDatas.clear();
		downLoadDatas.addAll(newList);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads the saved rows once the activity has been created.
		startTask();

	}

	/**
	 * Returns dataList ordered as: a downloading header, the unfinished rows, a finished header,
	 * then the finished rows. For example, two unfinished and three finished rows give header, two
	 * rows, header, three rows, with pos {0, 3}.
	 */
	public synchronized List<DownLoadData> resetList(List<DownLoadData> list) {
		pos = new int[2];
		List<DownLoadData> downed = new ArrayList<DownLoadData>();
		dataList.clear();
		for (int i = 0; i < list.size(); i++) {
			DownLoadData model = list.get(i);
			// Each row takes the current selection-mode flag.
			model.setIsShow(isShow);
			// Rows without a filename are dropped, and unfinished rows are deduplicated by
			// filename, keeping the first.
			if (!TextUtils.isEmpty(model.getFilename())) {
				if (model.getProgress() < 100) {
					if (dataList.size() > 0) {
						boolean isExist = false;
						for (int k = 0; k < dataList.size(); k++) {
							if (model.getFilename().equals(
									dataList.get(k).getFilename())) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							dataList.add(model);
						}

					} else {
						dataList.add(model);
					}
				} else {
					downed.add(model);
				}
			}
		}

		// A header is added only when the first unfinished row does not already carry a 正在下载
		// header; pos[0] marks it at index 0.
		if (dataList.size() > 0) {
			if (dataList.get(0).getHeader() == null
					|| TextUtils.isEmpty(dataList.get(0).getHeader())
					|| !"正在下载".equals(dataList.get(0).getHeader().substring(0, 4))) {

				synchronized (dataList) {
					pos[0] = 0;
					dataList.add(0, new DownLoadData(true, "正在下载" + "(" + dataList.size() + ")"));
				}

			}
		}
		// The finished header's index goes in pos[1]; with no finished rows, pos[1] stays 0.
		if (downed.size() > 0) {
			dataList.add(new DownLoadData(true, "下载成功" + "(" + downed.size() + ")"));
			pos[1] = dataList.size() - 1;
		}
		dataList.addAll(downed);
		
		// Passes the header positions to the list view.
		downloadList.isHiddenRight(pos);
		return dataList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
