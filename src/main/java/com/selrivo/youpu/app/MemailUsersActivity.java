package com.selrivo.youpu.app;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserActivity;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.view.NavBar.RightMode;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.Member;
import com.galnovex.cysatec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a message's recipients or CC list in a five-column grid. Members can be added or removed
 * through the server.
 */
public class MemailUsersActivity extends MFragmentActivity2 implements OnClickListener, OnItemClickListener, OnTaskListener {

	/**
	 * Only REQUEST_CODE_SELECT_USERS is handled in onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT_USERS = 0, REQUEST_CODE_SELECT_CODE = 1, REQUEST_CODE_SELECT_CODE_CC = 2;
	/** 是否保密消息 */
	public static final String EXTRA_MSG_SECRET = "msg_secret";

	private GridView gv_memail_users;
	private MemailUserAdapter commonAdapter;
	private String mid;
	private boolean msgSecret;

	private NavBar navBar;
	/** 区分收件人、抄送人,1：收件人；其他：抄送人 **/
	public int type;

	public static void startNewIntance(Activity context, String mid) {
		context.startActivity(new Intent(context, com.selrivo.youpu.app.MemailUsersActivity.class).putExtra("mid", mid));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_memail_users);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		gv_memail_users = (GridView) findViewById(R.id.gv_memail_users);
		List<Member> lisUser = (List<Member>) getIntent().getSerializableExtra("listuser");
		mid = getIntent().getStringExtra("mid");
		// Secret messages get an adapter without the "add" cell, so no members can be added.
		msgSecret = getIntent().getIntExtra(EXTRA_MSG_SECRET, 0) != 0;
		// The type defaults to 1 (recipients) when the extra is missing.
		type = getIntent().getIntExtra("type", 1);
		navBar.setRightMode(RightMode.TEXT);
		if (type == 1) {
			navBar.setTitle("收件人");
		} else {
			navBar.setTitle("抄送人");
		}
		if (lisUser != null && lisUser.size() > 0) {
			navBar.setRightText(lisUser.size() + "人");
		}
		commonAdapter = new MemailUserAdapter(context, msgSecret ? false : true);
		commonAdapter.setData(lisUser);
		gv_memail_users.setAdapter(commonAdapter);
		gv_memail_users.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past realCountWithOffset are padding cells that fill the last grid row,
		// so clicks there do nothing.
		if (position < commonAdapter.realCountWithOffset()) {
			// Index realCount is the "add" cell and realCount + 1 the "remove" cell, which exist only
			// when the adapter is operatable.
			if (position == commonAdapter.realCount()) {
				Intent intent = new Intent(context, ContactsSelectActivity.class);
				intent.putExtra("model", 1);
				startActivityForResult(intent, REQUEST_CODE_SELECT_USERS);
			} else if (position == commonAdapter.realCount() + 1) {
				if (commonAdapter.isDeletable()) {
					commonAdapter.setDelectedable(false);
				} else {
					commonAdapter.setDelectedable(true);
				}
			} else {
				Member member = (Member) parent.getAdapter().getItem(position);
				// In normal mode, tapping a member opens their profile. In delete mode, it asks
				// the server to remove that member.
				if (!commonAdapter.isDeletable()) {
				    Intent intent = new Intent(this, UserActivity.class);
                    // member_id must be numeric text, or Integer.valueOf throws.
                    intent.putExtra("user_id", Integer.valueOf(member.getMember_id()));
                    startActivity(intent);
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", String.valueOf(mid));
					params.put("memberIds", String.valueOf(member.getMember_id()));
					// The clicked position travels in TaskMessage.what so that onPostExecute can
					// remove the same list entry.
					MAsyncTask.invokeApi(new TaskMessage(position, null), InvokeRequestCategory.MESSAGE, RequestInterface.INVOKE_MESSAGE_REMOVE_JOIN_USERS, params, this);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SELECT_USERS:
			if (data != null) {
				String userIds = data.getStringExtra("data");
				ArrayList<String> listUserNames = data.getStringArrayListExtra("data2");
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", String.valueOf(mid));
				params.put("memberIds", userIds);
				// Recipients are sent with joinType 1 and CC members with joinType 3.
				params.put("joinType", String.valueOf(type == 1 ? 1 : 3));
				/** 收件人joinType=1；抄送人joinType=3 */
				MAsyncTask.invokeApi(new TaskMessage(REQUEST_CODE_SELECT_USERS, listUserNames), InvokeRequestCategory.MESSAGE, RequestInterface.INVOKE_MESSAGE_ADD_JOIN_USERS, params, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(TaskMessage taskMessage, RequestInterface requestInterface) {
	}

	@Override
	public void onPostExecute(TaskMessage taskMessage, RequestInterface requestInterface, String result) {
		switch (requestInterface) {
		case INVOKE_MESSAGE_ADD_JOIN_USERS:
			Jmodel memberJmodel = GsonUtils.getJmodel(result, new TypeToken<List<Member>>() {}.getType());
			if (memberJmodel.getError_code().equals("0")) {
				List<Member> members = (List<Member>) memberJmodel.getData();
				// The server's full member list replaces the local list.
				commonAdapter.setData(members);
				Intent intent = new Intent();
				// Returns the updated member list to the caller under "users" with RESULT_OK.
				intent.putExtra("users", (Serializable) commonAdapter.getData());
				setResult(RESULT_OK, intent);
				if (members != null && members.size() > 0) {
					navBar.setRightText(members.size() + "人");
				}
				MLog.showToast(context, "增加成功");
			} else {
				MLog.showToast(context, memberJmodel.getError_description());
			}
			break;
		case INVOKE_MESSAGE_REMOVE_JOIN_USERS:
			// Removes the local entry only once the server has removed the member.
			Jmodel removeJmodel = GsonUtils.getJmodel(result, null);
			if (!"0".equals(removeJmodel.getError_code())) {
				MLog.showToast(context, removeJmodel.getError_description());
				break;
			}
			commonAdapter.removeItem(taskMessage.what);
			Intent intent = new Intent();
			intent.putExtra("users", (Serializable) commonAdapter.getData());
			if (commonAdapter.getCount() > 0) {
				navBar.setRightText(commonAdapter.realCount() + "人");
			}
			setResult(RESULT_OK, intent);
			break;
		default:
			// do nothing...
			break;
		}
	}

	/**
	 * Items are grouped as members first, then the "add" and "remove" cells when operatable, then
	 * blank cells up to a multiple of five.
	 */
	class MemailUserAdapter<E extends Member> extends BaseAdapter {
		private final int GRIDVIEW_COLUMN_COUNT = 5;
		private final int offset;
		private List<E> mDatas;
		private LayoutInflater mInflater;
		private boolean mOperatable = false, mDeletedable = false;

		public MemailUserAdapter(Context context, boolean operatable) {
			mInflater = LayoutInflater.from(context);
			this.mOperatable = operatable;
			// The offset counts the extra "add" and "remove" cells: 2 when operatable, otherwise 0.
			this.offset = operatable ? 2 : 0;
		}

		public void setData(List<E> datas) {
			this.mDatas = datas;
			notifyDataSetChanged();
		}

		public List<E> getData() {
			return mDatas;
		}

		public void setDelectedable(boolean delectedable) {
			this.mDeletedable = delectedable;
			notifyDataSetChanged();
		}

		public void removeItem(int position) {
			mDatas.remove(position);
			notifyDataSetChanged();
		}

		public boolean isDeletable() {
			return mDeletedable;
		}

		public int realCountWithOffset() {
			return (mDatas == null ? 0 : mDatas.size()) + offset;
		}

		public int realCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public int getCount() {
			// The count is rounded up to whole rows. For example, 7 members plus the add and remove
			// cells makes 9, which is shown as 10 cells. With no members and no add cell it is 0.
			int raw = mDatas == null ? 0 : mDatas.size();
			int newCount = raw + offset;
			int column = newCount / GRIDVIEW_COLUMN_COUNT;
			return (newCount % GRIDVIEW_COLUMN_COUNT > 0 ? column + 1 : column) * GRIDVIEW_COLUMN_COUNT;
		}

		@Override
		public Object getItem(int position) {
			// Only valid for positions below realCount. Padding and "add" positions must not reach
			// this.
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.app_memail_users_items, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.reduceIcon = (ImageView) convertView.findViewById(R.id.redicon);
				holder.noreadIndicator = (ImageView) convertView.findViewById(R.id.iv_memail_noread);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position < realCount()) {
				holder.title.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
				Member user = (Member) getItem(position);
				holder.title.setText(user.getName());
				// Only a has_read value of exactly "0" shows the unread marker.
				if ("0".equals(user.getHas_read())) {
					holder.noreadIndicator.setVisibility(View.VISIBLE);
				} else {
					holder.noreadIndicator.setVisibility(View.GONE);
				}
				ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
				if (mDeletedable) {
					holder.reduceIcon.setVisibility(View.VISIBLE);
				} else {
					holder.reduceIcon.setVisibility(View.GONE);
				}
			} else {
				// Recycled views may carry member state, so every non-member cell first resets all
				// its parts.
				holder.title.setVisibility(View.INVISIBLE);
				holder.avatar.setVisibility(View.INVISIBLE);
				holder.noreadIndicator.setVisibility(View.GONE);
				holder.reduceIcon.setVisibility(View.GONE);
				if (mOperatable && position == realCount()) {
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText("添加");
					holder.avatar.setVisibility(View.VISIBLE);
					holder.avatar.setImageResource(R.drawable.setting_add);
				} else if (mOperatable && position == realCount() + 1) {
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText("删除");
					holder.avatar.setVisibility(View.VISIBLE);
					holder.avatar.setImageResource(R.drawable.setting_remove);
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			ImageView avatar;
			ImageView reduceIcon, noreadIndicator;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key finishes the activity directly and skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
