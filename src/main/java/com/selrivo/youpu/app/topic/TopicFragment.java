package com.selrivo.youpu.app.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.app.BaseFragment;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.Topic;
import com.galnovex.cysatec.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * TYPE_TOPIC is the argument key that holds one of these values; without it the fragment shows
	 * newest topics.
	 */
	public static final int TYPE_HOTEST_TOPIC = 0x01;
	public static final int TYPE_NEWEST_TOPIC = 0x02;
	public static final int TYPE_CREATED_TOPIC = 0x03;
	public static final int TYPE_FOLLOWED_TOPIC = 0x04;
	public static final int TYPE_PARTIED_TOPIC = 0x05;
	public static final String TYPE_TOPIC = "topic_type";

	int mTopicType = TYPE_NEWEST_TOPIC;
	private View mEmptyView;
	PullToRefreshListView mListView;
	TopicAdapter mAdapter;
	private IProgressDialog mProgressDialog;
	List<Topic> topics = new ArrayList<Topic>();

	public static TopicFragment newInstance(Bundle bundle) {
		TopicFragment topicFragment = new TopicFragment();
		topicFragment.setArguments(bundle);
		return topicFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IProgressDialog) {
			mProgressDialog = (IProgressDialog) activity;
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_topic, null, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list);
		mEmptyView = view.findViewById(R.id.empty);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			mTopicType = getArguments().getInt(TYPE_TOPIC, TYPE_NEWEST_TOPIC);
		}
		mAdapter = new TopicAdapter(getActivity(), R.layout.list_item_topic);
		mListView.setAdapter(mAdapter);
		getTopicTask(0, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
		Topic item = (Topic) mListView.getRefreshableView().getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("topic_id", item.getId());
		bundle.putBoolean("show_header", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getTopicTask(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The hot list has no paging, so pulling up reloads it from the start.
		if (mTopicType == TYPE_HOTEST_TOPIC) {
			getTopicTask(0, true);
		} else {
			getTopicTask(mAdapter.getCount(), true);
		}
	}

	public void getTopicTask(final int offset, boolean isRefresh) {
		// A cached list, even an empty one, is shown first and then refreshed; only a null cache
		// skips straight to the network.
		if (offset == 0 && !isRefresh) {
			List<Topic> topics = DataManager.getInstance().getTopics(UserInfoManager.getInstance().getQzId(), mTopicType);
			if (topics != null) {
				complite(topics, offset);
				getTopicTask(0, true);
				return;
			}
		}
		ESNConstants.RequestInterface mRequestInterface = null;
		HashMap<String, String> map = new HashMap<String, String>();
		// Pages hold 20 items: offset 0 gives page 1, offset 20 gives page 2, offset 25 gives page
		// 3.
		int pageNo = (int) Math.ceil(offset / 20.0F) + 1;
		map.put("page", String.valueOf(pageNo));
		map.put("count", 20 + "");
		String key = null;
		// Later pages continue from the last item's key; page 1 uses the current time in
		// milliseconds as the key.
		if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && pageNo > 1) {
			key = mAdapter.getData().get(mAdapter.getCount() - 1).getKey();
		} else {
			key = String.valueOf(System.currentTimeMillis());
		}
		if (!TextUtils.isEmpty(key)) {
			map.put("key", key);
		}
		switch (mTopicType) {
		case TYPE_HOTEST_TOPIC:
			// The hot-topic request is sent without any parameters, so the page, count and key set
			// above are dropped.
			map.clear();
			mRequestInterface = ESNConstants.RequestInterface.INVOKE_TOPIC_GET_HOT_TOPIC;
			break;
		case TYPE_NEWEST_TOPIC:
			mRequestInterface = ESNConstants.RequestInterface.INVOKE_TOPIC_GET_NEW_TOPIC;
			break;
		case TYPE_CREATED_TOPIC:
		case TYPE_FOLLOWED_TOPIC:
		case TYPE_PARTIED_TOPIC:
			// The server's type code maps created to 0, followed to 1 and participated to 2.
			map.put("type", String.valueOf(mTopicType == TYPE_CREATED_TOPIC ? 0 : (mTopicType == TYPE_FOLLOWED_TOPIC ? 1 : 2)));
			map.put("member_id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
			mRequestInterface = ESNConstants.RequestInterface.INVOKE_TOPIC_GET_MY_TOPIC;
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", mTopicType);
		bundle.putBoolean("isRefresh", isRefresh);
		MAsyncTask.TaskMessage taskMessage = new MAsyncTask.TaskMessage(0, bundle);
		MAsyncTask.invokeApi(taskMessage, ESNConstants.InvokeRequestCategory.TOPIC, mRequestInterface, map,
				new MAsyncTask.OnTaskListener() {
					@Override
					public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface action) {

					}

					@Override
					public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface action, String result) {
						Bundle bundle2 = (Bundle) taskMessage.obj;
						// The hot endpoint returns a bare JSON array, not the wrapped model, so it
						// is parsed item by item and never written to the cache.
						if (bundle2.getInt("type") == TYPE_HOTEST_TOPIC) {
							try {
								JSONArray array = NBSJSONArrayInstrumentation.init(result);
								// The field is replaced, not cleared, so a list already handed to
								// the adapter is not changed under it.
								topics = new ArrayList<Topic>();
								for (int i = 0; i < array.length(); i++) {
									Topic topic = (Topic) GsonUtils.toObject(array.optString(i), new TypeToken<Topic>() {
									}.getType());
									topics.add(topic);
								}

								complite(topics, offset);
							} catch (JSONException e) {
								e.printStackTrace();
								mListView.onRefreshComplete();
							}
						} else {
							Jmodel model = GsonUtils.getJmodel(result, new TypeToken<List<Topic>>() {
							}.getType());
							if ("0".equals(model.getError_code())) {
								topics = (List<Topic>) model.getData();
								complite(topics, offset);
								// The cache keeps only the latest page received, so after paging
								// it holds the last page rather than the whole list.
								DataManager.getInstance().setTopics(UserInfoManager.getInstance().getQzId(),
										mTopicType, topics);
							} else {
								mListView.onRefreshComplete();
							}
							MLog.showErrorByTipLevel(getActivity(), model);
						}

					}

				});
	}

	final void complite(final List list, final int position) {
		// The empty view only appears for an empty first page; an empty later page leaves the list
		// as it was.
		if (position == 0 && (list == null || list != null && list.size() == 0)) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// Posting defers the adapter change until after the pull-to-refresh callback returns, so
		// onRefreshComplete is not called during it.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				mListView.onRefreshComplete();
				if (position == 0) {
					mAdapter.setData(list);
				} else {
					mAdapter.addData(list);
				}
			}
		});
	}

	class TopicAdapter extends CommonAdapter<Topic> {

		public TopicAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, Topic item, int position) {
			holder.setText(R.id.tv_topic_name, String.format(getString(R.string.topic_name), item.getTitle()));
		}

	}

}
