package com.selrivo.youpu.app.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.app.topic.db.DocInfo;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.MemailFile;
import com.selrivo.youpu.vo.TopicFile;

import java.util.HashMap;
import java.util.List;

/**
 * Shared list screen for a topic's files: shows cached data first, then fetches pages from the
 * server and keeps the local database and the in-memory cache in step with what is shown.
 */
public abstract class TopicFileBaseActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2, MAsyncTask.OnTaskListener {
	int mTopicId;

	@Override
	protected void init(Bundle savedInstanceState) {
		// initView runs before the intent is read, so subclasses have their adapter and views
		// ready when initData uses getAdapter and getEmptyView.
		initView();
		Intent intent = getIntent();
		mTopicId = intent.getIntExtra("topic_id", -1);
		initData();
	}

	private void initData() {
		// The last in-memory list for this group and topic is shown at once; when there is one,
		// the local database read is skipped and a network refresh follows directly.
		List<MemailFile> docs = DataManager.getInstance().getDocs(UserInfoManager.getInstance().getQzId(), mTopicId,
				(getType() == 1 ? true : false));
		if (docs != null && docs.size() > 0) {
			getAdapter().setData(docs);
			requestFile(0, true);
		} else {
			requestFile(0, false);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestFile(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestFile(getAdapter().getCount(), true);
	}

	public void requestFile(int position, boolean isRefresh) {
		// A first load that is not a refresh shows the database rows, then calls itself with
		// isRefresh true, so the recursion stops after one level.
		if (!isRefresh && position == 0) {
			// 先从本地数据库中取出来数据进行显示
			List<MemailFile> list = DocInfo.queryDocList(mTopicId, Integer.MAX_VALUE, getPageCount(), getType());
			if (list != null && list.size() > 0) {
				complite(list, position);
				// 再主动刷新
				requestFile(0, true);
				return;
			}
		}
		Bundle bundle = new Bundle();
		HashMap<String, String> map = new HashMap<String, String>();
		bundle.putInt("position", position);
		bundle.putBoolean("isrefresh", isRefresh);
		// Paging is keyed, not counted: the first page asks for keys below Integer.MAX_VALUE,
		// later pages for keys below the last item shown.
		map.put("max_key",
				position == 0 ? Integer.MAX_VALUE + "" : ((MemailFile) getAdapter().getItem(getAdapter().getCount() - 1)).getKey());
		map.put("high_key", String.valueOf(DocInfo.queryHighKey(mTopicId, getType())));
		map.put("low_key", String.valueOf(DocInfo.queryLowKey(mTopicId, getType())));
		MAsyncTask.TaskMessage message = new MAsyncTask.TaskMessage(getPageCount(), bundle);
		map.put("count", getPageCount() + "");
		map.put("topic_id", String.valueOf(mTopicId));
		MAsyncTask.invokeApi(message, ESNConstants.InvokeRequestCategory.TOPIC, getAction(), map, this);
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface) {

	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface, String result) {
		Bundle bundle = (Bundle) taskMessage.obj;
		if (getRefreshView() != null) {
			getRefreshView().onRefreshComplete();
		}
		int position = bundle.getInt("position");
		Jmodel model = GsonUtils.getJmodel(result, new TypeToken<TopicFile>() {
		}.getType());
		// Only a zero error code changes data; the error display below still runs for every
		// result.
		if ("0".equals(model.getError_code())) {
			TopicFile topicDoc = (TopicFile) model.getData();
			List<MemailFile> fileList = topicDoc.getFileList();
			List<String> delList = topicDoc.getDelList();
			if (delList != null && delList.size() > 0) {
				DocInfo.delete(getType(), delList, mTopicId);
			}
			// A first page is written to the database and read back, so the list reflects
			// deletions and merged rows rather than the raw response; later pages are appended as
			// received.
			if (position == 0) {
				DocInfo.batchInsert(getType(), fileList, -1, mTopicId);
				fileList = DocInfo.queryDocList(mTopicId, Integer.MAX_VALUE, getPageCount(), getType());
				complite(fileList, position);
			} else {
				complite(fileList, position);
			}
		}
		MLog.showErrorByTipLevel(this, model);
	}

	private void complite(final List list, final int position) {
		// The empty view only appears for an empty first page; an empty later page leaves the
		// current list visible.
		if (position == 0 && (list == null || list != null && list.size() == 0)) {
			getEmptyView().setVisibility(View.VISIBLE);
		} else {
			getEmptyView().setVisibility(View.GONE);
		}
		// The adapter update is posted to the next message-loop turn so the pull-to-refresh widget
		// can finish its own state change first.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (getRefreshView() != null) {
					getRefreshView().onRefreshComplete();
				}
				if (position == 0) {
					getAdapter().setData(list);
				} else {
					getAdapter().addData(list);
				}
				// The in-memory cache gets the adapter's full list after each update, so the next
				// open starts from everything loaded so far.
				DataManager.getInstance().setDocs(UserInfoManager.getInstance().getQzId(), mTopicId, getAdapter().getData(),
						(getType() == 1 ? true : false));
			}
		});
	}

	public abstract void initView();

	public abstract CommonAdapter getAdapter();

	public abstract PullToRefreshBase getRefreshView();

	public abstract View getEmptyView();

	public abstract ESNConstants.RequestInterface getAction();

	public abstract int getPageCount();

	/**
	 * 如果是图片 type=1
	 */
	public abstract int getType();
}
