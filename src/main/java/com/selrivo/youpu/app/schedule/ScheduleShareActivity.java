package com.selrivo.youpu.app.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.ScheduleSharedData;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScheduleShareActivity extends MFragmentActivity2 implements
		AdapterView.OnItemClickListener {
	public static final String OTHER_MEMBER_ID = "other_member_id";
	public static final String SHARE_ME_LIST = "share_me_list";
	private static final int REQUEST_CODE_SCHEDULE = 1;

	private TextView tvMyShare;
	private TextView tvShareMe;
	private GridView mGridView;
	private MGrideAdapter mAdapter;

	private static final int STATE_MY_SHARE = 0;
	private static final int STATE_SHARE_ME = 1;

	private List<ScheduleSharedData> myShareList = new ArrayList<ScheduleSharedData>();
	private ArrayList<ScheduleSharedData> shareMeList = new ArrayList<ScheduleSharedData>();
	private boolean mShowDeleteImg;
	private int mState = STATE_MY_SHARE;
	private List<ScheduleSharedData> mAddList;
	private int mMemberId;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_schedule_share);
		// -1 when the starter supplies no member id; it is still sent as member_id in every
		// request.
		mMemberId = getIntent().getIntExtra("curr_member_id", -1);
		initView();
	}

	private void initView() {
		tvMyShare = (TextView) findViewById(R.id.tv_my_share);
		tvShareMe = (TextView) findViewById(R.id.tv_share_me);
		mGridView = (GridView) findViewById(R.id.gv_share);

		tvMyShare.setOnClickListener(this);
		tvShareMe.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);

		mAdapter = new MGrideAdapter(this, R.layout.schedule_share_item);
		mGridView.setAdapter(mAdapter);
		// Loads the list for the current mode, which starts as STATE_MY_SHARE.
		getSharedList();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_my_share:
			mState = STATE_MY_SHARE;
			// Leaving delete mode when returning to my list so the delete marks start hidden.
			mShowDeleteImg = false;
			// The grid is refilled only when the list request returns.
			getSharedList();
			break;
		case R.id.tv_share_me:
			mState = STATE_SHARE_ME;
			getSharedList();
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In my-share mode cells 0 and 1 are the add and remove buttons, so real people start at
		// position 2.
		if (mState == STATE_MY_SHARE) {
			if (position == 0) {
				startContactSelectActivity();
			} else if (position == 1) {
				// Cell 1 toggles delete mode; refreshing the adapter shows or hides the delete
				// marks.
				mShowDeleteImg = mShowDeleteImg ? false : true;
				mAdapter.notifyDataSetChanged();
			} else {
				if (mShowDeleteImg) {
					// Only removes a person while delete mode is on; a plain tap on a person does
					// nothing.
					mAdapter.deleteItem(position);
					deleteSchedule(position);
				}
			}
		} else if (mState == STATE_SHARE_ME) {
			startScheduleActivity(position);
		}

	}

	private void deleteSchedule(int position) {
		// Position indexes myShareList directly, which includes the two button placeholders at 0
		// and 1; the person is taken out of it as out of the grid, so the two stay in step.
		int userId = myShareList.remove(position).getUser_id();
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", mMemberId + "");
		map.put("user_id", userId + "");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
				ESNConstants.RequestInterface.INVOKE_SCHEDULE_ADD_SHARED, map,
				ScheduleShareActivity.this);
	}

	private void startScheduleActivity(int position) {
		Intent intent = new Intent(this, ScheduleActivity.class);
		intent.putParcelableArrayListExtra(SHARE_ME_LIST, shareMeList);
		// Passes the tapped grid position, not a member id, under OTHER_MEMBER_ID.
		intent.putExtra(OTHER_MEMBER_ID, position);
		startActivity(intent);
	}

	private void startContactSelectActivity() {
		Intent intent = new Intent(this, ContactsSelectActivity.class);
		intent.putExtra("nav_title", getResources().getString(R.string.select_share));
		intent.putExtra("nav_bg", getResources().getColor(R.color.app_color_schedule));
		intent.putExtra("model", 1);
		startActivityForResult(intent, REQUEST_CODE_SCHEDULE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is handled here; requestCode is not checked, so
		// REQUEST_CODE_SCHEDULE is the only expected source.
		if (resultCode == RESULT_OK) {
			try {
				// Each entry of "data2" is a serialized user that UserData parses; the first
				// avatar is used.
				List<String> selUserInfo = data
						.getStringArrayListExtra("data2");
				Iterator<String> iterator = selUserInfo.iterator();
				mAddList = new ArrayList<ScheduleSharedData>();
				while (iterator.hasNext()) {
					String info = iterator.next();
					try {
						UserData user = new UserData(info);
						mAddList.add(new ScheduleSharedData(user.getAvatars()[0], user.getMuid(), user.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mAdapter.addData(mAddList);
				myShareList.addAll(mAddList);
				if (mAddList != null && mAddList.size() != 0) {
					addShared();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	private void addShared() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", mMemberId + "");
		// Joins ids with commas, e.g. ids 12, 34 and 56 become "12,34,56".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mAddList.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(mAddList.get(i).getUser_id());
		}
		map.put("user_ids", sb.toString());
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
				ESNConstants.RequestInterface.INVOKE_SCHEDULE_ADD_SHARED, map,
				ScheduleShareActivity.this);
	}

	public void getSharedList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", mMemberId + "");
		// sType is the mode number: 0 for my shares, 1 for shares to me.
		map.put("sType", mState + "");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.SCHEDULE,
				ESNConstants.RequestInterface.INVOKE_SCHEDULE_GET_SHARED_LIST, map,
				ScheduleShareActivity.this);
	}

	private class MGrideAdapter extends CommonAdapter<ScheduleSharedData> {

		public MGrideAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, ScheduleSharedData t, int position) {
			// Rendering depends on mState, so the adapter must be refreshed whenever the mode
			// changes.
			if (mState == STATE_MY_SHARE) {
				if (position == 0) {
					holder.setImageResource(R.id.iv_avatar, R.drawable.setting_add);
					holder.setText(R.id.tv_name, "添加");
				} else if (position == 1) {
					holder.setImageResource(R.id.iv_avatar, R.drawable.setting_remove);
					holder.setText(R.id.tv_name, "移除");
				} else {
					holder.setImageByUrl(R.id.iv_avatar, t.getAvatar());
					holder.setText(R.id.tv_name, t.getName());
					if (mShowDeleteImg) {
						holder.getConvertView().findViewById(R.id.iv_delete)
								.setVisibility(View.VISIBLE);
					} else {
						holder.getConvertView().findViewById(R.id.iv_delete)
								.setVisibility(View.INVISIBLE);
					}
				}
			} else if (mState == STATE_SHARE_ME) {
				holder.setText(R.id.tv_name, t.getName());
				holder.setImageByUrl(R.id.iv_avatar, t.getAvatar());
				holder.getConvertView().findViewById(R.id.iv_delete)
						.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface key,
			String result) {
		// This error text is skipped without a message to the user.
		if (result.equals("API METHOD ERROR")) {
			return;
		}

		Jmodel jmodel = null;

		switch (key) {
		case INVOKE_SCHEDULE_GET_SHARED_LIST:
			// Success is signalled by error_code "0"; anything else goes to batchError.
			jmodel = GsonUtils.getJmodel(result,
					new TypeToken<List<ScheduleSharedData>>() {
					}.getType());
			if ("0".equals(jmodel.getError_code())) {
				// Uses the mode at the time the reply arrives, so switching tabs mid-request can
				// put the list in the other slot.
				switch (mState) {
				case 0:
					myShareList = (List<ScheduleSharedData>) jmodel.getData();
					// Inserts two empty items so the data positions match the add and remove
					// button cells.
					myShareList.add(0, new ScheduleSharedData());
					myShareList.add(1, new ScheduleSharedData());
					mAdapter.setData(myShareList);
					break;
				case 1:
					shareMeList = (ArrayList<ScheduleSharedData>) jmodel.getData();
					mAdapter.setData(shareMeList);
					break;
				default:
					break;
				}
			} else {
				batchError(jmodel);
			}
			break;
		case INVOKE_SCHEDULE_ADD_SHARED:
			jmodel = GsonUtils.getJmodel(result,
					new TypeToken<List<ScheduleSharedData>>() {
					}.getType());
			if ("0".equals(jmodel.getError_code())) {
				MLog.showToast(this,
						getResources()
								.getString(R.string.text_home_add_success));
			} else {
				batchError(jmodel);
			}
			break;
		default:
			break;
		}
	}

}
