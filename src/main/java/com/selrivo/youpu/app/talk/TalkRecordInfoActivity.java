/*
 * Loads one locally stored talk record by the id in the intent, shows its members' combined avatar
 * and names, then asks the server for that record's call log and shows it grouped by day in a
 * pull-to-refresh expandable list. Both server calls, fetching the log and deleting the record
 * from the clear-all button, go through MAsyncTask.invokeApi with this activity as listener, and
 * onPostExecute dispatches on the returned action. mRecord is set in init before any request is
 * sent. When the id is 0 or matches no row, the list, adapter and button are never wired and no
 * request is made.
 */
package com.selrivo.youpu.app.talk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.galnovex.cysatec.base.esn.vo.TalkRecordInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkRecordInfoActivity extends MFragmentActivity2 implements MAsyncTask.OnTaskListener,
		PullToRefreshBase.OnRefreshListener {

	/**
	 * Intent extra holding the int id of a stored TalkRecord; an absent extra reads as 0, which
	 * loads nothing.
	 */
	public static final String EXTRA_RECORD_ID = "record_id";
	public static final String EXTRA_RECORD_INFO = "record_info";
	
	/**
	 * Set only in init; stays null when the id is 0 or unknown, which is why onRefresh checks it
	 * before requesting.
	 */
	private TalkRecord mRecord;
	
	private PullToRefreshExpandableListView refreshListView;
	
	private RecordInfoAdapter recordInfoAdapter;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_talk_record_info);
		
		int recordId = getIntent().getIntExtra(EXTRA_RECORD_ID, 0);
		if (recordId != 0) {
            try {
                Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
                // Looks the record up by its "id" column and uses the first match.
                List<TalkRecord> records = talkRecordDao.queryBuilder().where().eq("id", recordId).query();
                // Returning here leaves refreshListView and recordInfoAdapter null and sends no
                // request, so the screen stays empty.
                if (records.size() == 0) {
                    return;
                }
                mRecord = records.get(0);
                // Members are copied into an indexed list so avatar i and name i come from the
                // same member, in the same order.
                List<TalkMember> members = new ArrayList<TalkMember>(mRecord.getMembers());
                ImageView avatarIv = (ImageView) findViewById(R.id.avatar);
                TextView nameTv = (TextView) findViewById(R.id.name_tv);
                String[] avatars = new String[members.size()];
                
                StringBuilder strBuilder = new StringBuilder();
                for(int i = 0; i < members.size(); i ++){
                	TalkMember member = members.get(i);
                	avatars[i] = member.getAvatar();
                	strBuilder.append(member.getName()).append(" ");
                }
                
                // Any MultiAvatarTask already tied to this ImageView is cancelled before a new one
                // starts on the same view.
                MultiAvatarTask task = MultiAvatarTask.getAvatarTask(avatarIv);
                if (task != null) {
                    task.cancel(true);
                }
                task = new MultiAvatarTask(avatarIv);
                task.executeTask(avatars);
                // The placeholder shows the default avatar bitmap and keeps a reference to the new
                // task; half the avatar width dimension is passed along, e.g. a 60px dimension
                // gives 30.
                MultiAvatarTask.AsyncDrawable asyncDrawable = new MultiAvatarTask.AsyncDrawable(BitmapFactory
                        .decodeResource(getResources(), R.drawable.avatar_default), (int) getResources().getDimension(
                        R.dimen.user_info_avatar_width) / 2, 0, task);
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
	 * Precondition: mRecord is non-null. Sends the circle id, the record's phone value and its
	 * talk id; the reply comes back in onPostExecute as INVOKE_TALK_GET_TALK_RECORD_INFO.
	 */
	private void requestRecordInfo() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        maps.put("tel_val", mRecord.getTelValue());
        maps.put("talk_id", String.valueOf(mRecord.getTalkId()));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK,
                ESNConstants.RequestInterface.INVOKE_TALK_GET_TALK_RECORD_INFO, maps, this);
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clear_all:
			Map<String, String> maps = new HashMap<String, String>();
            // The server delete is keyed by the local record id; the local row is removed only
            // after the server reports success.
            maps.put("id", String.valueOf(mRecord.getId()));
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK,
                    ESNConstants.RequestInterface.INVOKE_TALK_DELETE_TALK_RECORD, maps, this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (mRecord != null) {
			requestRecordInfo();
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
		// Shown for every request, including those started by pull-to-refresh.
		showProgressDialog(R.string.load_data);
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		dismissProgressDialog();
		// Ends the refresh animation whichever request finished, so it also runs after a delete.
		refreshListView.onRefreshComplete();
		
		switch (action) {
		case INVOKE_TALK_GET_TALK_RECORD_INFO:
			Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<TalkRecordInfo>() {
            }.getType());
			// Only error_code "0" counts as success; any other code leaves the list unchanged
			// without a message.
			if (jmodel.getError_code().equals("0")) {
				TalkRecordInfo records = (TalkRecordInfo) jmodel.getData();
				recordInfoAdapter.setData(records.getLog());
			}
			break;
		case INVOKE_TALK_DELETE_TALK_RECORD:
			// No type is given because the delete reply's data is never read, only its error code.
			jmodel = GsonUtils.getJmodel(result, null);
            if (jmodel.getError_code().equals("0")) {
            	try {
                    Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
                    DeleteBuilder<TalkRecord, Integer> deleteBuilder = talkRecordDao.deleteBuilder();
                    // Deletes local rows whose id equals the record's id. A SQLException is only
                    // printed, and the activity still returns RESULT_OK and finishes.
                    deleteBuilder.where().eq("id", mRecord.getId());
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                finish();
            }
			break;
		default:
			break;
		}
	}
	
	/**
	 * Groups call records by day key: groups keeps the keys in the order first seen, and mRecords
	 * maps each key to its records in input order.
	 */
	class RecordInfoAdapter extends BaseExpandableListAdapter {

		private List<Long> groups;
		private Map<Long, List<TalkRecord>> mRecords;
		private Context mContext;
		
		public RecordInfoAdapter(Context context) {
			mContext = context;
			groups = new ArrayList<Long>();
			mRecords = new HashMap<Long, List<TalkRecord>>();
		}
		
		public void setData(List<TalkRecord> records) {
			groups.clear();
			// A fresh map is built instead of clearing the old one, and groups is cleared above,
			// so old days never mix with new data.
			mRecords = new HashMap<Long, List<TalkRecord>>();
			List<TalkRecord> lst;
			long day;
			for (TalkRecord record : records) {
				// created is in seconds and is scaled to milliseconds, e.g. 1500000000 becomes
				// 1500000000000; records whose getTalkDay result is equal share one group.
				day = Util.getTalkDay(record.getCreated() * 1000L);
				lst = mRecords.get(day);
				if (lst == null) {
					// A key is added to groups only the first time it appears, so groups has no
					// duplicates: days A, B, A give groups [A, B] with two records under A.
					groups.add(day);
					lst = new ArrayList<TalkRecord>();
					mRecords.put(day, lst);
				}
				lst.add(record);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every key in groups was put into mRecords together with a list holding at least one
			// record, so this lookup finds a non-empty list.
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

		/**
		 * Ids are plain positions, matching hasStableIds returning false.
		 */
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
			// Each group is expanded whenever its header is bound, so every day's entries stay
			// visible.
			mExpandableListView.expandGroup(groupPosition);
			ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.app_talk_record_info_group,
					groupPosition);
			viewHolder.setText(R.id.time, Util.getTalkGroupTime(groups.get(groupPosition)));
			return viewHolder.getConvertView();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.app_talk_record_info_item,
					groupPosition);
			TalkRecord item = (TalkRecord) getChild(groupPosition, childPosition);
			Drawable indicator;
			// The caller flag picks between the outgoing and incoming icons.
			if (item.isCaller()) {
				indicator = mContext.getResources().getDrawable(R.drawable.app_talk_call);
			} else {
				indicator = mContext.getResources().getDrawable(R.drawable.app_talk_called);
			}
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// minimum size first; without bounds the icon would not show.
			indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());
			((TextView) viewHolder.getView(R.id.create_time)).setCompoundDrawables(indicator, null, null, null);
			((TextView) viewHolder.getView(R.id.create_time)).setCompoundDrawablePadding(20);
			viewHolder.setText(R.id.create_time, Util.getTalkRecordInfoCreatedTime(item.getCreated() * 1000L));
			// The total call time is also in seconds and is scaled to milliseconds before
			// formatting, behind a fixed text prefix.
			viewHolder.setText(R.id.time, "通话" + Util.getTalkTime(item.getTotalTime() * 1000L));
			return viewHolder.getConvertView();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}
}
