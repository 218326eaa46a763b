package com.galnovex.cysatec.talk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.galnovex.cysatec.base.esn.vo.TalkRecordInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one stored call record: shows the members, lists the record's call log grouped
 * by day, and can delete the record or open its bound discussion chat.
 */
public class TalkRecordInfoActivity extends MFragmentActivity2 implements MAsyncTask.OnTaskListener, PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	private TalkRecord mRecord;
	private TalkRecordInfo records;

	public final static String EXTRA_RECORD_ID = "record_id";
	public final static String EXTRA_RECORD_INFO = "record_info";
	private PullToRefreshExpandableListView refreshListView;
	private RecordInfoAdapter recordInfoAdapter;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_talk_record_info);

		findViewById(R.id.record_message).setOnClickListener(this);
		findViewById(R.id.record_email).setOnClickListener(this);

		// An id of 0 means no record was passed; nothing is set up then, so refreshListView and
		// the adapter stay null.
		int recordId = getIntent().getIntExtra(EXTRA_RECORD_ID, 0);

		if (recordId != 0) {
			try {
				Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
				List<TalkRecord> records = talkRecordDao.queryBuilder().where().eq("id", recordId).query();
				// An unknown id also returns early; mRecord stays null, which is why onClick and
				// onRefresh check it before doing anything.
				if (records.size() == 0) {
					return;
				}
				mRecord = records.get(0);

				// Copied into a list so members can be read by index while filling the parallel
				// avatars array.
				List<TalkMember> members = new ArrayList<TalkMember>(mRecord.getMembers());

				ImageView avatarIv = (ImageView) findViewById(R.id.avatar);
				TextView nameTv = (TextView) findViewById(R.id.name_tv);

				String[] avatars = new String[members.size()];
				StringBuilder strBuilder = new StringBuilder();
				for (int i = 0; i < members.size(); i++) {
					TalkMember member = members.get(i);
					avatars[i] = member.getAvatar();
					// Members with no name show as a placeholder, keeping one space-separated slot
					// per member.
					strBuilder.append(TextUtils.isEmpty(member.getName()) ? "未知" : member.getName()).append(" ");
				}

				// Cancels any avatar load still bound to this ImageView so an older task cannot
				// overwrite the new composite.
				MultiAvatarTask task = MultiAvatarTask.getAvatarTask(avatarIv);
				if (task != null) {
					task.cancel(true);
				}

				MultiAvatarTask task1 = new MultiAvatarTask(avatarIv);
				task1.executeTask(avatars);
				// The placeholder drawable holds task1 so a later getAvatarTask on this view finds
				// the running task.
				final MultiAvatarTask.AsyncDrawable asyncDrawable = new MultiAvatarTask.AsyncDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default), (int) getResources().getDimension(R.dimen.user_info_avatar_width) / 2,
						0, task1);
				avatarIv.setImageDrawable(asyncDrawable);
				nameTv.setText(strBuilder.toString());

				findViewById(R.id.clear_all).setOnClickListener(this);

				refreshListView = (PullToRefreshExpandableListView) findViewById(R.id.group_lv);
				recordInfoAdapter = new RecordInfoAdapter(this);
				refreshListView.getRefreshableView().setAdapter(recordInfoAdapter);
				refreshListView.setOnRefreshListener(this);
				requestRecordInfo();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server for the record's call log; the result arrives in onPostExecute as
	 * INVOKE_TALK_GET_TALK_RECORD_INFO.
	 */
	private void requestRecordInfo() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
		maps.put("tel_val", mRecord.getTelValue());
		maps.put("talk_id", String.valueOf(mRecord.getTalkId()));
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK, ESNConstants.RequestInterface.INVOKE_TALK_GET_TALK_RECORD_INFO, maps, this);
	}

	@Override
	public void onClick(View v) {
		// Every handled button needs mRecord, so clicks do nothing until a record has loaded.
		if (mRecord == null) {
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clear_all:
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("id", String.valueOf(mRecord.getId()));
			// The local row is only removed after the server confirms the delete in onPostExecute.
			MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK, ESNConstants.RequestInterface.INVOKE_TALK_DELETE_TALK_RECORD, maps, this);
			break;
		case R.id.record_message:
			String msg = getString(R.string.confirm_to_chat);
			showConfirmDialog(msg);
			break;
		default:
			break;
		}
	}

	private void showConfirmDialog(String msg) {
		CustomDialog.Builder cdb = new CustomDialog.Builder(this);
		cdb.setMessage(msg);
		cdb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startChatActivity();
			}
		});
		cdb.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		cdb.create().show();
	}

	private void startChatActivity() {
		// records is filled only by a successful record-info response, so confirming before that
		// does nothing.
		if (records != null) {
			// Look up the discussion group bound to this record; the chat opens on the response
			Map<String, String> map = new HashMap<String, String>();
			map.put("from_type", "186");
			map.put("from_id", records.getId());
			MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_GET_BIND_DGROUP, map, this);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (mRecord != null) {
			requestRecordInfo();
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
		showProgressDialog(R.string.load_data);
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		// Runs for every action, so refreshListView must be set; it is whenever a request was
		// started from here.
		dismissProgressDialog();
		refreshListView.onRefreshComplete();
		Jmodel jmodel;
		switch (action) {
		case INVOKE_TALK_GET_TALK_RECORD_INFO:
			jmodel = GsonUtils.getJmodel(result, new TypeToken<TalkRecordInfo>() {
			}.getType());
			// On a non-zero code the previous records and list are kept unchanged.
			if (jmodel.getError_code().equals("0")) {
				records = (TalkRecordInfo) jmodel.getData();
				recordInfoAdapter.setData(records.getLog());
			}
			break;
		case INVOKE_TALK_DELETE_TALK_RECORD:
			jmodel = GsonUtils.getJmodel(result, null);
			if (jmodel.getError_code().equals("0")) {
				try {
					Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
					// Local cleanup failing is only logged; the screen still reports RESULT_OK and
					// closes because the server delete succeeded.
					DeleteBuilder<TalkRecord, Integer> deleteBuilder = talkRecordDao.deleteBuilder();
					deleteBuilder.where().eq("id", mRecord.getId());
					deleteBuilder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		case ACTION_GET_BIND_DGROUP:
			jmodel = GsonUtils.getJmodel(result, null);
			if (jmodel.getError_code().equals("0")) {
				try {
					// The raw result is parsed again because the discussion is built from the
					// "data" field as a JSON string.
					JSONObject json = new JSONObject(result);
					DiscussionGData discussion = new DiscussionGData(json.optString("data"));
					ContactsClickListenerUtil.goDiscussionChat(this, discussion);
				} catch (JSONException e) {
				}
			}
			// Called for successes as well as errors; what it shows depends on the code inside
			// jmodel.
			MLog.showErrorByTipLevel(this, jmodel);
			break;
		default:
			break;
		}
	}

	/**
	 * Groups log entries by day; groups keeps the order in which each day first appears in the
	 * server list.
	 */
	class RecordInfoAdapter extends BaseExpandableListAdapter {

		private Context mContext;
		private List<Long> groups;
		private Map<Long, List<TalkRecord>> mRecords;

		public RecordInfoAdapter(Context context) {
			mContext = context;
			groups = new ArrayList<Long>();
			mRecords = new HashMap<Long, List<TalkRecord>>();
		}

		public void setData(List<TalkRecord> records) {
			groups.clear();
			// A new map is used instead of clear so a refresh starts with no leftover day lists.
			mRecords = new HashMap<Long, List<TalkRecord>>();
			for (TalkRecord record : records) {
				// created is in seconds; times 1000 gives milliseconds, e.g. 1500000000 becomes
				// 1500000000000.
				Long day = Util.getTalkDay(record.getCreated() * 1000l);
				List<TalkRecord> dayRecords = mRecords.get(day);
				if (dayRecords == null) {
					groups.add(day);
					dayRecords = new ArrayList<TalkRecord>();
					mRecords.put(day, dayRecords);
				}
				dayRecords.add(record);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mRecords.get(groups.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mRecords.get(groups.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ExpandableListView mExpandableListView = (ExpandableListView) parent;
			// Every group is expanded as it is drawn, so the list never shows collapsed days.
			mExpandableListView.expandGroup(groupPosition);
			ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.app_talk_record_info_group, groupPosition);
			viewHolder.setText(R.id.time, Util.getTalkGroupTime(groups.get(groupPosition)));
			return viewHolder.getConvertView();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.app_talk_record_info_item, groupPosition);
			TalkRecord item = (TalkRecord) getChild(groupPosition, childPosition);
			Drawable indicator;
			if (item.isCaller()) {
				indicator = mContext.getResources().getDrawable(R.drawable.app_talk_call);
			} else {
				indicator = mContext.getResources().getDrawable(R.drawable.app_talk_called);
			}
			indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
			((TextView) viewHolder.getView(R.id.create_time)).setCompoundDrawables(indicator, null, null, null);
			((TextView) viewHolder.getView(R.id.create_time)).setCompoundDrawablePadding(20);
			viewHolder.setText(R.id.create_time, Util.getTalkRecordInfoCreatedTime(item.getCreated() * 1000l));
			// Total time is also in seconds and is scaled to milliseconds before formatting.
			viewHolder.setText(R.id.time, "通话" + Util.getTalkTime(item.getTotalTime() * 1000l));
			return viewHolder.getConvertView();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}
}
