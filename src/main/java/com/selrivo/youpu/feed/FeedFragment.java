package com.selrivo.youpu.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selrivo.youpu.PopAdapter;
import com.selrivo.youpu.QzModule.QzChange;
import com.selrivo.youpu.chat.ChatAdapter;
import com.selrivo.youpu.contacts.FollowGroupManagerActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.FollowData;
import com.selrivo.youpu.feed.db.FeedInfo;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.view.NavBar.RightMode;
import com.galnovex.cysatec.base.esn.vo.FeedSrl;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFragment extends FeedBaseFragment implements OnClickListener,
		QzChange, OnTaskListener {

	private static final String TAG = FeedFragment.class.getSimpleName();
	/**
	 * 关注管理。
	 */
	protected final int REQUEST_CODE_MANGER_FOLLOW = 8196;

	enum FeedRange {
		FEED_TYPE, FOLLOW_TYPE
	}

	/**
	 * 当前动态群组/类别/排序范围。
	 */
	FeedRange mCurrentRange = FeedRange.FEED_TYPE;
	/**
	 * Index into R.array.feed_categorys in feed mode, where 2 is the in-qz list, 0 the relative
	 * list and 1 the department list; in follow mode it is the follow-group position instead.
	 */
	int mFeedTypePos = 2;

	public static FeedFragment newInstance() {
		return new FeedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFeedTypes = getActivity().getResources().getStringArray(
				R.array.feed_categorys);
		feedTypeAdapter = new FeedPopupAdapter(getActivity(), mFeedTypePos);
		followPopAdapter = new PopAdapter<FollowData>(getActivity());
		updateFollows();
		updateFeeds();
	}

	/**
	 * 更新关注组。
	 */
	private void updateFollows() {
		List<FollowData> follows = DataManager.getInstance().getFollowGroups(
				UserInfoManager.getInstance().getQzId());
		if (follows != null) {
			followPopAdapter.setFollows(createFollows(follows));
		} else {
			requestFollows();
		}
	}

	private void requestFollows() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getUserNum", "1");
		MAsyncTask.invokeApi(InvokeRequestCategory.USER,
				RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP, params,
				FeedFragment.this);
	}

	public void updateFeeds() {
		List<FeedData> feeds = null;
		switch (mCurrentRange) {
		case FEED_TYPE:
			feeds = DataManager.getInstance().getFeeds(
					UserInfoManager.getInstance().getQzId(), mFeedTypePos);
			break;
		case FOLLOW_TYPE:
			feeds = DataManager.getInstance().getFollowFeeds(
					UserInfoManager.getInstance().getQzId(), mFeedTypePos);
			break;
		}
		if (feeds != null) {
			mAdapter.setData(feeds);
		} else {
			requestFeeds(0, false);
		}
	}

	private PopupWindow mFeedTypePopupWindow = null;
	private String[] mFeedTypes;
	private FeedPopupAdapter feedTypeAdapter;
	private PopAdapter<FollowData> followPopAdapter;

	@Override
	public void updateQz() {
		// Switching qz resets to the in-qz list and clears any follow-group selection before
		// reloading.
		mCurrentRange = FeedRange.FEED_TYPE;
		mFeedTypePos = 2;
		if (inavBar != null)
			inavBar.updateNavTitle(mFeedTypes[mFeedTypePos]);
		feedTypeAdapter.setSelectedId(mFeedTypePos);
		followPopAdapter.setSelectedId(-1);
		updateFeeds();
		updateFollows();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		refreshLv.setAdapter(mAdapter);
		return view;
	}

	@Override
	protected void requestFeeds(int position, boolean isRefresh) {
		Bundle bundle = new Bundle();
		if (task != null) {
			task.cancel(true);
		}
		// On a first, non-refresh load, stored rows are shown at once and then a refresh is
		// requested, so the user sees cached data while the server is queried.
		if (!isRefresh && position == 0) {
			// 获取站内动态列表。
			List<FeedData> feeds = FeedInfo.queryFeedList(getDataType()[0],
					Integer.MAX_VALUE, getDataType()[1]);
			if (feeds != null && feeds.size() > 0) {
				complite(feeds, position);
				// The recursion ends after one level because isRefresh is true on the inner call.
				requestFeeds(0, true);
				return;
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qzid", String.valueOf(UserInfoManager.getInstance()
				.getQzId()));
		if (UserInfoManager.getInstance().getQunzuId() > 0) {
			params.put("gid",
					String.valueOf(UserInfoManager.getInstance().getQunzuId()));
		}
		params.put("type", String.valueOf(0));
		RequestInterface interf = null;
		params.put("count", String.valueOf(10));
		switch (mCurrentRange) {
		case FEED_TYPE:
			switch (mFeedTypePos) {
			case 2:
				interf = RequestInterface.INVOKE_FEED_GET_FEED_LIST_IN_QZ;
				if (position != 0) {
					// Paging assumes the adapter is not empty, since the last item is taken as the
					// paging anchor.
					FeedData data = (FeedData) mAdapter.getItem(mAdapter.getCount() - 1);
					// A marker above -1 means the server may still hold older items past this row;
					// otherwise the next page is already stored and is read locally without a
					// request.
					if (data.getMoreid() > -1) {
						params.put("max_id", String.valueOf(data.getId()));
						bundle.putInt("fid", data.getId());
						bundle.putInt("moreid", data.getMoreid());
					} else {
						List<FeedData> feeds = FeedInfo.queryFeedList(
								getDataType()[0], data.getId(), getDataType()[1]);
						complite(feeds, position);
						return;
					}
				} else {
					// The first page of the in-qz list uses max_id while the relative and
					// department lists use min_id for the same value; each list expects its own
					// parameter.
					params.put("max_id", String.valueOf(Integer.MAX_VALUE));
					int[] datatype = getDataType();
					int moreid = FeedInfo.queryMaxId(datatype[0], datatype[1],
							Integer.MAX_VALUE);
					bundle.putInt("moreid", moreid);
				}
				break;
			case 0:
				interf = RequestInterface.INVOKE_FEED_GET_FEED_LIST_MY_RELATIVE;
				params.put("uid", String.valueOf(UserInfoManager.getInstance()
						.getUserId()));
				if (position != 0) {
					FeedData data = (FeedData) mAdapter.getItem(mAdapter.getCount() - 1);
					if (data.getMoreid() > -1) {
						params.put("min_id", String.valueOf(data.getId()));
						bundle.putInt("fid", data.getId());
						bundle.putInt("moreid", data.getMoreid());
					} else {
						List<FeedData> feeds = FeedInfo.queryFeedList(
								getDataType()[0], data.getId(), getDataType()[1]);
						complite(feeds, position);
						return;
					}
				} else {
					int[] datatype = getDataType();
					int moreid = FeedInfo.queryMaxId(datatype[0], datatype[1],
							Integer.MAX_VALUE);
					bundle.putInt("moreid", moreid);
					params.put("min_id", String.valueOf(Integer.MAX_VALUE));
				}
				break;
			case 1:
				interf = RequestInterface.INVOKE_FEED_GET_FEED_LIST_MY_DEPT;
				params.put("uid", String.valueOf(UserInfoManager.getInstance()
						.getUserId()));
				if (position != 0) {
					FeedData data = (FeedData) mAdapter.getItem(mAdapter.getCount() - 1);
					if (data.getMoreid() > -1) {
						params.put("min_id", String.valueOf(data.getId()));
						bundle.putInt("fid", data.getId());
						bundle.putInt("moreid", data.getMoreid());
					} else {
						List<FeedData> feeds = FeedInfo.queryFeedList(
								getDataType()[0], data.getId(), getDataType()[1]);
						complite(feeds, position);
						return;
					}
				} else {
					int[] datatype = getDataType();
					int moreid = FeedInfo.queryMaxId(datatype[0], datatype[1],
							Integer.MAX_VALUE);
					bundle.putInt("moreid", moreid);
					params.put("min_id", String.valueOf(Integer.MAX_VALUE));
				}
				break;
			}
			break;
		case FOLLOW_TYPE:
			interf = RequestInterface.INVOKE_FEED_GET_FEED_LIST_MY_FOLLOW;
			params.put("count", String.valueOf(10));
			// For follow groups, position 0 gives page 1 and position 10 gives page 2, so
			// positions are expected in steps of ten.
			params.put(
					"page",
					String.valueOf((Math.ceil(position / 10.0f) + 1)
							+ ""));
			params.put("followid",
					String.valueOf(followPopAdapter.getItem(mFeedTypePos)
							.getId()));
			if (position != 0) {
				FeedData data = (FeedData) mAdapter.getItem(mAdapter.getCount() - 1);
				if (data.getMoreid() > -1) {
					params.put("max_id", String.valueOf(data.getId()));
					params.put("min_id", String.valueOf(data.getMoreid()));
					bundle.putInt("fid", data.getId());
				} else {
					List<FeedData> feeds = FeedInfo.queryFeedList(
							getDataType()[0], data.getId(), getDataType()[1]);
					complite(feeds, position);
					return;
				}
				// This overwrites the min_id set above, so min_id is always the last row's id when
				// paging.
				params.put("min_id", String.valueOf(data.getId()));
			} else {
				int[] datatype = getDataType();
				params.put("max_id", String.valueOf(FeedInfo.queryMaxId(
						datatype[0], datatype[1], Integer.MAX_VALUE)));
				params.put("min_id", String.valueOf(Integer.MAX_VALUE));
			}
			break;
		}
		bundle.putInt("position", position);
		bundle.putBoolean("isrefresh", isRefresh);
		task = MAsyncTask.invokeApi(
				new TaskMessage(mFeedTypePos, bundle),
				InvokeRequestCategory.FEED, interf, params, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (inavBar != null && inavBar.getNavBar() != null) {
			inavBar.getNavBar().showTitleIndicator();
			inavBar.getNavBar().setTitle(getType());
			inavBar.getNavBar().setRightDrawable(R.drawable.feed_publish);
			inavBar.getNavBar().setRightMode(RightMode.BUTTON);
		}
	}

	public void showFeedTypePopup(View v) {
		// The popup is built once and reused; later calls only toggle whether it is shown.
		if (mFeedTypePopupWindow == null) {
			View popView = LayoutInflater.from(getActivity()).inflate(
					R.layout.feed_pop, null);
			ListView feedTypeLv = (ListView) popView
					.findViewById(R.id.feed_type_lv);
			feedTypeLv.setAdapter(feedTypeAdapter);
			feedTypeLv.setOnItemClickListener(this);
			ListView followGroupLv = (ListView) popView
					.findViewById(R.id.follow_group_lv);
			View headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.contacts_follow_manager_footer, null);
			headView.setId(R.id.list_footer);
			followGroupLv.addFooterView(headView);
			followPopAdapter.setSelectedId(-1);
			followGroupLv.setAdapter(followPopAdapter);
			followGroupLv.setOnItemClickListener(this);
			/**
			 * 要为popWindow设置一个背景才有效
			 */
			mFeedTypePopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			mFeedTypePopupWindow.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.gray_light)));
			mFeedTypePopupWindow.update();
		}
		if (mFeedTypePopupWindow.isShowing()) {
			mFeedTypePopupWindow.dismiss();
		} else {
			mFeedTypePopupWindow.showAsDropDown(v, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_right_bt:
			Intent intent = new Intent(getActivity(), FeedOperateActivity.class);
			intent.putExtra("KEY_VIEW_MODE", 1);
			startActivityForResult(intent, 8193);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.feed_list:
			super.onItemClick(parent, view, position, id);
			break;
		case R.id.feed_type_lv:
			mCurrentRange = FeedRange.FEED_TYPE;
			mFeedTypePos = position;
			if (inavBar != null)
				inavBar.updateNavTitle(mFeedTypes[mFeedTypePos]);
			feedTypeAdapter.setSelectedId(mFeedTypePos);
			followPopAdapter.setSelectedId(-1);
			updateFeeds();
			mFeedTypePopupWindow.dismiss();
			break;
		case R.id.follow_group_lv:
			switch (view.getId()) {
			case R.id.list_footer:
				// 进入关注组管理页面
				startActivityForResult(new Intent(getActivity(),
						FollowGroupManagerActivity.class),
						REQUEST_CODE_MANGER_FOLLOW);
				break;
			default:
				mFeedTypePopupWindow.dismiss();
				int followId = (int) parent.getAdapter().getItemId(position);
				// Items with id -1 are ignored and leave the current selection unchanged.
				if (followId > -1) {
					mCurrentRange = FeedRange.FOLLOW_TYPE;
					mFeedTypePos = position;
					FollowData item = (FollowData) parent.getAdapter()
							.getItem(position);
					if (inavBar != null)
						inavBar.updateNavTitle(item.getName());
					feedTypeAdapter.setSelectedId(-1);
					followPopAdapter.setSelectedId(position);
					updateFeeds();
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface invoke) {
		switch (invoke) {
		case INVOKE_FEED_GET_FEED_LIST_IN_QZ:
		case INVOKE_FEED_GET_FEED_LIST_MY_RELATIVE:
		case INVOKE_FEED_GET_FEED_LIST_MY_DEPT:
		case INVOKE_FEED_GET_FEED_LIST_MY_FOLLOW:
			Bundle bundle = (Bundle) msg.obj;
			boolean isrefresh = bundle.getBoolean("isrefresh");
			if (!isrefresh) {
				if (progressDialog != null) {
					progressDialog.showProgressDialog(R.string.load_data);
				}
			}
			break;
		}
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface invoke,
			String result) {
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}
		if (refreshLv != null)
			refreshLv.onRefreshComplete();
		try {
			switch (invoke) {
			case INVOKE_FEED_GET_FEED_LIST_IN_QZ:
			case INVOKE_FEED_GET_FEED_LIST_MY_RELATIVE:
			case INVOKE_FEED_GET_FEED_LIST_MY_DEPT:
			case INVOKE_FEED_GET_FEED_LIST_MY_FOLLOW:
				List<FeedData> feeds = new ArrayList<FeedData>();
				Bundle bundle = (Bundle) msg.obj;
				int[] datatype = getDataType();
				int position = bundle.getInt("position");
				int fid = bundle.getInt("fid");
				int moreid = bundle.getInt("moreid");
				// A positive fid means this response continues a page that ended at that row, so
				// its stored continuation marker is updated before new rows are saved; bundles
				// without "fid" read back as zero and skip this.
				if (fid > 0) {
					FeedInfo.updateMorid(datatype[0], datatype[1], fid);
				}
				// Stays -1 unless the last parsed item is newer than the marker sent with the
				// request, which tells the next page-load to read from the database instead of the
				// server.
				int moreId = -1;
				JSONArray array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					// At most ten items are kept, matching the "count" of 10 sent with every feed
					// request; extra items are ignored.
					if (i < 10) {
						JSONObject json = array.optJSONObject(i);
						FeedData data = new FeedData(json);
						if (i == array.length() - 1) {
							int minId = data.getId();
							// When the oldest returned id is not above the marker, the page
							// reached rows already stored, so the loop stops and that last item is
							// not added.
							if (minId > moreid) {
								moreId = FeedInfo.queryMaxId(datatype[0],
										datatype[1], minId);
							} else {
								break;
							}
							data.setMoreid(moreId);
						}
						feeds.add(data);
					} else {
						break;
					}
				}
				/**
				 * 保存到数据库中
				 */
				FeedInfo.batchInsert(feeds, datatype[0], moreId, datatype[1]);
				// After saving, the list shown is read back from the database so it joins the new
				// page with rows already stored: the whole list for the first page, or rows after
				// fid when paging.
				if (position == 0) {
					feeds = FeedInfo.queryFeedList(datatype[0],
							Integer.MAX_VALUE, datatype[1]);
				} else {
					feeds = FeedInfo.queryFeedList(datatype[0], fid,
							datatype[1]);
				}
				complite(feeds, position);
				break;
			case INVOKE_USER_GET_USER_FOLLOW_GROUP:
				List<FollowData> follows = new ArrayList<FollowData>();
				JSONArray followGroups = new JSONArray(result);
				for (int j = 0; j < followGroups.length(); j++) {
					JSONObject jsonObject = followGroups.optJSONObject(j);
					follows.add(new FollowData(jsonObject));
				}
				followPopAdapter.setFollows(createFollows(follows));
				DataManager.getInstance().setFollowGroups(
						UserInfoManager.getInstance().getQzId(), follows);
				break;
			case INVOKE_FEED_GETSRL:
				List<FeedSrl> feedSrls = (List<FeedSrl>) GsonUtils.toObject(result,
						new TypeToken<List<FeedSrl>>() {
						}.getType());
				if (feedSrls != null) {
					FeedInfo.updateSrl(feedSrls);
					List<FeedData> datas = mAdapter.getData();
					// Each shown feed takes the like, reply and share counts of the entry with the
					// same id.
					for (int i = 0; i < datas.size(); i++) {
						FeedData feedData = datas.get(i);
						for (int j = 0; j < feedSrls.size(); j++) {
							FeedSrl feedSrl = feedSrls.get(j);
							if(feedData.getId() == feedSrl.getFid()) {
								feedData.setLikeNum(feedSrl.getLike());
								feedData.setRNum(feedSrl.getReply());
								feedData.setSNum(feedSrl.getShare());
							}
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 得到数据的类型。
	 */
	private int[] getDataType() {
		int dataType = -1;
		int followType = -1;
		switch (mCurrentRange) {
		case FEED_TYPE:
			dataType = mFeedTypePos;
			break;

		case FOLLOW_TYPE:
			// mFeedTypePos holds the position in the follow list in this mode, not a category
			// index.
			followType = followPopAdapter.getItem(mFeedTypePos).getId();
			break;
		}
		return new int[] { followType, dataType };
	}

	private List<FollowData> createFollows(List<FollowData> follows) {
		// Copies the list before removing entries, so the list held by DataManager is left as it
		// was; groups with id 0 are left out of the popup.
		List<FollowData> list = new ArrayList<FollowData>(follows);
		for (Iterator<FollowData> iterator = list.iterator(); iterator
				.hasNext();) {
			if (iterator.next().getId() == 0)
				iterator.remove();
		}
		return list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 means the opened page was cancelled, so nothing is reloaded.
		if (resultCode != 0) {
			switch (requestCode) {
			case 8192:
				// 258 means a single feed was removed, so only that item is dropped instead of
				// reloading.
				if (resultCode == 258) {
					int id = data.getIntExtra("id", -1);
					mAdapter.remove(id);
				} else {
					requestFeeds(0, false);
				}
				break;
			case 8193:
			case 8194:
			case 8195:
				requestFeeds(0, true);
				break;
			case REQUEST_CODE_MANGER_FOLLOW:
				List<FollowData> follows = DataManager.getInstance()
						.getFollowGroups(
								UserInfoManager.getInstance().getQzId());
				followPopAdapter.setFollows(createFollows(follows));
				int currentPos = followPopAdapter.getCurrentSelectedPos();
				if (currentPos != -1) {
					// After the group list is reloaded the selection is shifted by one position to
					// keep the same group highlighted.
					followPopAdapter.setSelectedId(currentPos + 1);
				}
				break;
			}
		}
	}

	public String getType() {
		String type = null;
		switch (mCurrentRange) {
		case FEED_TYPE:
			type = mFeedTypes[mFeedTypePos];
			break;
		case FOLLOW_TYPE:
			type = followPopAdapter.getItem(mFeedTypePos).getName();
			break;
		}
		return type;
	}

	class FeedPopupAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] types;
		private int mCurrentPos;

		public FeedPopupAdapter(Context context, int currentPos) {
			mInflater = LayoutInflater.from(context);
			types = context.getResources().getStringArray(R.array.feed_categorys);
			mCurrentPos = currentPos;
		}
		public void setSelectedId(int currentPos) {
			mCurrentPos = currentPos;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return types.length;
		}

		@Override
		public String getItem(int position) {
			return types[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_qz_item, parent,
						false);
				holder = new ViewHolder();
				holder.qzIndicatorCb = (ImageView) convertView
						.findViewById(R.id.qz_indicator_iv);
				holder.qzIndicatorCb.setVisibility(View.VISIBLE);
				holder.qzNameTv = (TextView) convertView
						.findViewById(R.id.qz_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Passing -1 to setSelectedId hides every indicator, used when a follow group is
			// selected.
			if (position == mCurrentPos) {
				holder.qzIndicatorCb.setVisibility(View.VISIBLE);
			} else {
				holder.qzIndicatorCb.setVisibility(View.INVISIBLE);
			}
			holder.qzNameTv.setText(getItem(position));
			return convertView;
		}

		class ViewHolder {
			ImageView qzIndicatorCb;
			TextView qzNameTv;
		}
	}

	private void complite(final List<FeedData> list, final int position) {
		// The adapter and cache updates are posted to the handler so they run after the current
		// call returns, while the counts request below is started right away; callers that return
		// just after calling this see the list before it changes.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (refreshLv != null)
					refreshLv.onRefreshComplete();
				if (position == 0) {
					mAdapter.setData(list);
				} else {
					mAdapter.addData(list);
				}
				switch (mCurrentRange) {
				case FEED_TYPE:
					DataManager.getInstance().setFeeds(
							UserInfoManager.getInstance().getQzId(),
							mFeedTypePos, mAdapter.getData());
					break;
				case FOLLOW_TYPE:
					DataManager.getInstance().setFollowFeeds(
							UserInfoManager.getInstance().getQzId(),
							mFeedTypePos, mAdapter.getData());
					break;
				}
			}
		});
			if(list != null && list.size()>0){
				Map<String,String> params = new HashMap<String, String>();
				// The list is non-empty at this point, so dropping the last character removes only
				// the trailing comma; with ids 5 and 9 the loop builds "5,9," and this sends
				// "5,9".
				String fidStr= "";
				for (int i = 0; i < list.size(); i++) {
					FeedData feed = list.get(i);
					fidStr+=feed.getId()+",";
				}
				params.put("fids", fidStr.substring(0, fidStr.length()-1));
				MAsyncTask.invokeApi(
						InvokeRequestCategory.FEED,
						RequestInterface.INVOKE_FEED_GETSRL, params, this);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		ChatAdapter.VoiceControl.getInstance().stopVoice();
	}
}
