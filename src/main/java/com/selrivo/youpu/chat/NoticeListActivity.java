package com.selrivo.youpu.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.NoticeData;
import com.galnovex.cysatec.base.esn.data.NoticeGroupData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.Memail;
import com.galnovex.cysatec.feed.FeedDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists notices for the current user's group, ten per page, with pull-down refresh and pull-up
 * paging.
 */
public class NoticeListActivity extends MFragmentActivity2 implements OnClickListener, MAsyncTask.OnTaskListener {

	public final static String KEY_NOTICE_GROUP_INFO = "KEY_NOTICE_GROUP_INFO";

	private PullToRefreshListView mListView;
	private NoticeListAdapter mAdapter;
	private NoticeGroupData mNoticeGroupInfo;

	@Override
	protected void init(Bundle bundle) {
		setContentView(R.layout.activity_notice_list);
		setupViews();
		requestNotices(false, 0);
	}

	void setupViews() {
		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.xListView);
		mListView.getRefreshableView().setFastScrollEnabled(true);
		mListView.getRefreshableView().setId(R.id.feed_list);
		mAdapter = new NoticeListAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestNotices(true, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Passing the current item count makes the next page follow what is already shown.
				requestNotices(true, mAdapter.getCount());
			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NoticeData notice = (NoticeData) parent.getAdapter().getItem(position);

				// Announcement replies and message reminders have no feed to open; other notices
				// open their feed unless the id is 0.
				if (!notice.getTypeDetail().equals("announce_reply")
						&& !notice.getTypeDetail().equals("message_remind")) {

					int feedId = notice.getFeedId();
					if (feedId == 0) {
						return;
					}
					Intent intent = new Intent(NoticeListActivity.this, FeedDetailActivity.class);
					intent.putExtra("feed_id", feedId);
					startActivity(intent);
				}
			}
		});

	}

	private void requestNotices(boolean append, int start) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qzid", "" + UserInfoManager.getInstance().getQzId());
		// 每页10条
		double pageCount = Math.ceil((start / 10.0F)) + 1.0;
		if (mNoticeGroupInfo == null) {
			// Without a selected notice group, nid 0 is sent.
			params.put("nid", "" + 0);
		} else {
			params.put("nid", "" + mNoticeGroupInfo.getNoticeGroupId());
		}
		// pageCount is a double, so the parameter is sent as e.g. "1.0", not "1".
		params.put("page", "" + pageCount);

		MAsyncTask.invokeApi(InvokeRequestCategory.NOTICE, RequestInterface.INVOKE_NOTICE_GET_NOTICE_LIST_IN_QZ, params,
				new MAsyncTask.OnTaskListener() {

					@Override
					public void onPreExecute(TaskMessage tm, RequestInterface requestInterface) {

					}

					@Override
					public void onPostExecute(TaskMessage tm, RequestInterface requestInterface, String result) {
						dismissProgressDialog();
						setResult(RESULT_OK);
						if (mListView != null) {
							mListView.onRefreshComplete();
						}
						JSONArray jsonArr;
						try {
							ArrayList<NoticeData> list = new ArrayList<NoticeData>();
							jsonArr = new JSONArray(result);
							for (int i = 0; i < jsonArr.length(); i++) {
								NoticeData notice = new NoticeData(jsonArr.optJSONObject(i));
								list.add(notice);
							}
							// Page 1 replaces the list; later pages append to it.
							if (pageCount == 1) {
								mAdapter.setData(list);
							} else {
								// Appending does nothing when no first page has been loaded,
								// because mItems is still null.
								mAdapter.addData(list);
							}
							mAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		}
	}

	class NoticeListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public NoticeListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		private List<NoticeData> mItems;

		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All items report id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.notice_list_item, parent, false);
				viewHolder = new ViewHodler();
				viewHolder.name = (TextView) convertView.findViewById(R.id.user_name);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.content = (TextView) convertView.findViewById(R.id.org_content);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				viewHolder.avatarBackground = viewHolder.avatar.getBackground();
				viewHolder.avatarScaleType = viewHolder.avatar.getScaleType();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			NoticeData item = mItems.get(position);
			viewHolder.name.setText(item.getUname());
			// Message reminders get a fixed centered icon instead of a loaded avatar.
			if (item.getTypeDetail().equals("message_remind")) {
				viewHolder.avatar.setImageResource(R.drawable.icon_email_con);
				viewHolder.avatar.setBackgroundResource(R.drawable.app_memail_bg);
				viewHolder.avatar.setScaleType(ScaleType.CENTER);

			} else {
				viewHolder.avatar.setBackgroundDrawable(viewHolder.avatarBackground);
				viewHolder.avatar.setScaleType(viewHolder.avatarScaleType);
				ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.avatar);
			}

			viewHolder.time.setText(item.getCreateTime());
			// noticeDetail is never bound to a view
			if (viewHolder.noticeDetail != null) {
				viewHolder.noticeDetail.setText(item.getContent());
			}
			// A notice without a type name is labeled as an announcement reply.
			if (TextUtils.isEmpty(item.getTypeName())) {
				viewHolder.content.setText("公告回复");
			} else {
				viewHolder.content.setText(item.getTypeName());
			}

			return convertView;
		}

		public void setData(List<NoticeData> items) {
			mItems = items;
		}

		public void addData(ArrayList<NoticeData> items) {
			if (mItems != null) {
				mItems.addAll(items);
			}
		}

		public List<NoticeData> getData() {
			return mItems;
		}

		/**
		 * After this, getCount returns 0 until setData is called again.
		 */
		public void destory() {
			mItems.clear();
			mItems = null;
		}

		class ViewHodler {
			TextView name;
			TextView time;
			TextView noticeDetail, content;
			ImageView avatar;
			Drawable avatarBackground;
			ScaleType avatarScaleType;
		}
	}

	@Override
	public void onPreExecute(TaskMessage tm, RequestInterface requestInterface) {

	}

	@Override
	public void onPostExecute(TaskMessage tm, RequestInterface requestInterface, String result) {
		Jmodel jmodel = GsonUtils.getJmodel(result, Memail.class);
		// A deleted message is reported only when error code is "0"; otherwise nothing is shown.
		if ("0".equals(jmodel.getError_code())) {
			Memail memail = (Memail) jmodel.getData();
			if (memail.getIs_delete().equals("1")) {
				MLog.showToast(context, "此微邮已删除!");
			}
		}
	}

}
