package com.cysatec.ui.ui;


import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cysatec.CysatecApi;
import com.cysatec.ui.ResourceIds;
import com.galnovex.cysatec.base.esn.PushService;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat settings screen. Which widgets and requests are used depends on chatType: 0 loads chat
 * info, 2 loads discussion-group members through a loader.
 */
public class ChatSettingActivity extends ChatBaseActivity implements
		LoaderManager.LoaderCallbacks<List<UserData>>, View.OnClickListener, MAsyncTask.OnTaskListener {

	private static final String TAG = ChatSettingActivity.class.getSimpleName();

	private ExpandableHeightGridView membersGrid;

	GridAdapter adapter;

	private boolean membersChanged = false;

	Button dismissGroupButton;

	int pageNo;

	boolean nameChanged = false;

	boolean isBound;

	LinearLayout groupNameLayout;

	private SettingHandler handler;

	PushService pushService;

	CustomDialog exitDialog = null;

	boolean deleteRequested;

	boolean needUpdate = true;

	@Override
	public void onLoadFinished(Loader<List<UserData>> loader,
			List<UserData> members) {
		// Members arrive from MembersLoader on the main thread. An empty or null list leaves the
		// grid unchanged.
		deliverMembers(loader, members);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The layout must be set before super.init, so the base class can find views in it.
		setContentView(ResourceIds.LayoutIds.activity_chat_setting);
		super.init(savedInstanceState);

		// The handler holds the activity only weakly, so a queued message does not keep a finished
		// screen alive.
		handler = new SettingHandler(this);

		// initViews creates the adapter, and loaded data needs it, so views come before loadData.
		initViews();
		loadData();
	}

	private void loadData() {
		// Any chatType other than 0 or 2 loads nothing.
		switch (chatType) {
		case 0:
			CysatecApi.getInstance().getChatInfo(chatId, new ChatInfoCallback(this));
			break;
		case 2:
			loadMembers();
			break;
		}
	}
	
	private ServiceConnection serviceConnection = new PushServiceConnection(this);

	final void loadMembers() {
		Bundle bundle = new Bundle();
		bundle.putInt("tgid", chatId);
		bundle.putBoolean("needupdate", needUpdate);
		// Loader id 0 carries the chat id as "tgid". MembersLoader reads only that key;
		// "needupdate" is put in the bundle but is not read there.
		getSupportLoaderManager().initLoader(0, bundle, this);
	}

	private void initViews() {
		((NavBar) findViewById(ResourceIds.ViewIds.nav_bar)).setOnClickListener(this);
		
		Button deleteButton = (Button) findViewById(ResourceIds.ViewIds.delete_bt);
		deleteButton.setOnClickListener(this);
		dismissGroupButton = (Button) findViewById(ResourceIds.ViewIds.dismiss_group_bt);
		dismissGroupButton.setOnClickListener(this);
		
		// Both chat types use a non-editable, non-group adapter. Only type 2 sets up the
		// group-name row and shows the delete button.
		switch (chatType) {
		case 0:
			adapter = new GridAdapter(this, false, false);
			break;
		case 2:
			groupNameLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.set_group_name);
			groupNameLayout.setOnClickListener(this);
			deleteButton.setVisibility(View.VISIBLE);
			adapter = new GridAdapter(this, false, false);
			break;
		}

		membersGrid = (ExpandableHeightGridView) findViewById(ResourceIds.ViewIds.members_gridview);
		membersGrid.setExpanded(true);
		membersGrid.setAdapter(adapter);
		membersGrid.setOnItemClickListener(new MemberItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// BIND_AUTO_CREATE starts the push service if it is not running. onStop unbinds on every
		// stop, also before the connection callback has set isBound.
		bindService(new Intent(this, PushService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the bind in onStart; isBound is cleared with it.
		unbindService(serviceConnection);
		isBound = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.ViewIds.nav_left_bt) {
			onBackPressed();
		} else if (id == ResourceIds.ViewIds.delete_bt) {
			onDeleteClick();
		} else if (id == ResourceIds.ViewIds.dismiss_group_bt) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage(getResources().getString(ResourceIds.StringIds.is_dismiss));
			builder.setNegativeButton("取消", new CancelDismissListener(this));
			builder.setPositiveButton("确定", new ConfirmDismissListener(this));
			builder.create().show();
		} else if (id == ResourceIds.ViewIds.set_group_name) {
			Intent namIntent = new Intent(this, ChatSettingNameActivity.class);
			namIntent.putExtra("id", chatId);
			// Request code 2 is handled in onActivityResult as a rename, returning the new name in
			// "name".
			startActivityForResult(namIntent, 2);
		}
	}

	private void onDeleteClick() {
		// The flag is set before the switch, so it stays set even when chatType is not 2 and
		// nothing else happens.
		deleteRequested = true;

		switch (chatType) {
		case 2:
			handleSubjectClick(UserInfoManager.getInstance()
					.getUserInfo());
			break;
		}
	}

	final void fetchMembers() {
		CysatecApi.getInstance().updateChatSetting(chatId, pageNo, new SetTopCallback(this));
	}

	private void loadSubjectInfo() {
		int page = 1;
		CysatecApi.getInstance().getDiscussionInfo(chatId, page, new InviteCallback(this));
	}

	private void handleSubjectClick(SubjectData subject) {
		// When the dismiss button is visible and the subject is the current user, the user is
		// asked to leave the group. Otherwise the subject is removed as a member.
		if (dismissGroupButton.getVisibility() == View.VISIBLE
				&& subject.getId() == UserInfoManager
						.getInstance().getMuserId()) {
			// 退出讨论组
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage(getResources().getString(ResourceIds.StringIds.is_exit));
			builder.setNegativeButton("取消", new CancelExitListener(this));
			builder.setPositiveButton("确定", new ConfirmExitListener(this));
			exitDialog = builder.create();
			exitDialog.show();
		} else {
			// 删除讨论组成员
			membersChanged = true;
			CysatecApi.getInstance().removeMember(this.chatId,
					String.valueOf(subject.getId()),
					new SubjectCallback(this, subject), new ErrorCallback(this));
		}
	}

	// 讨论组成员列表适配器
	class GridAdapter extends BaseAdapter {
		/**
		 * Holds the list passed to setMembers, not a copy. removeMemberById changes the caller's
		 * list.
		 */
		private List<? extends SubjectData> members;
		private LayoutInflater inflater = null;
		private int selectedPosition = 0;
		private boolean editable;
		private final boolean isGroup;

		public GridAdapter(Context context, boolean editable, boolean isGroup) {
			inflater = LayoutInflater.from(context);
			this.editable = editable;
			this.isGroup = isGroup;
		}

		public boolean isEditable() {
			return editable;
		}

		public void setEditable(boolean editable) {
			this.editable = editable;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}

		public void removeMemberById(int id) {
			if (members != null) {
				for (SubjectData member : members) {
					if (member.getId() == id) {
						// The loop breaks right after the removal. Going on iterating would throw
						// ConcurrentModificationException.
						members.remove(member);
						break;
					}
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			if (members == null) {
				return 0;
			}
			// 成员之后追加添加按钮，可编辑时还有删除按钮
			if (isGroup) {
				return members.size();
			} else if (editable) {
				if (members.size() > 1) {
					return members.size() + 2;
				} else {
					return members.size() + 1;
				}
			} else {
				return members.size() + 1;
			}
		}

		public int getMemberCount() {
			return members == null ? 0 : members.size();
		}

		@Override
		public Object getItem(int position) {
			// Valid only below getMemberCount(). The trailing add and delete cells have no item.
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<? extends SubjectData> getMembers() {
			return members;
		}

		public void setMembers(List<? extends SubjectData> members) {
			this.members = members;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						ResourceIds.LayoutIds.chat_setting_gridview_item, parent, false);

				holder = new ViewHolder2();
				holder.title = (TextView) convertView
						.findViewById(ResourceIds.ViewIds.title);
				holder.avatar = (ImageView) convertView
						.findViewById(ResourceIds.ViewIds.avatar);
				holder.redIcon = (ImageView) convertView
						.findViewById(ResourceIds.ViewIds.redicon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			// Cells past the member list draw the add icon at index size and the delete icon after
			// it.
			if (position < members.size()) {
				SubjectData subject = members.get(position);
				holder.title.setText(subject.getName());
				// Type 0 loads avatar index 1 as it is. Other types load index 0 with
				// ".middle.jpg" appended. The avatar array must be long enough for the index used.
				if (ChatSettingActivity.this.chatType == 0)
					ImageLoader.getInstance().displayImage(subject.getAvatars()[1],
							holder.avatar);
				else
					ImageLoader.getInstance().displayImage(subject.getAvatars()[0]
							+ ".middle.jpg", holder.avatar);

				if (selectedPosition == 1 && subject.getId() > 1) {
					holder.redIcon.setVisibility(View.VISIBLE);
				} else {
					holder.redIcon.setVisibility(View.INVISIBLE);
				}
			} else if (position == members.size()) {
				holder.title.setText(null);
				// The pending image load for this recycled view is dropped before a fixed icon is
				// set, so a late load cannot overwrite it.
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar
						.setImageResource(ResourceIds.DrawableIds.user_add);
				holder.redIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.title.setText(null);
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar
						.setImageResource(ResourceIds.DrawableIds.user_delete);
				holder.redIcon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder2 {

			TextView title;
			ImageView avatar;
			ImageView redIcon;
		}
	}

	private void addMembers(String members) {
		// The group id sent here is always empty; only the member string varies.
		String groupId = "";
		CysatecApi.getInstance().addMembers(groupId, members, new AddMembersCallback(this));
	}

	private void removeMembers(String members) {
		CysatecApi.getInstance().updateChat(this.chatId, members,
				new RemoveMembersCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				String members = null;
				// The picker returns member ids under "ids" or "data", depending on the ISYINGXIAO
				// build flag.
				if (ESNUrlConstants.ISYINGXIAO) {
					members = data.getStringExtra("ids");
				} else {
					members = data.getStringExtra("data");
				}
				if (chatType == 0) {
					// For type 0 the current chat id is appended to the picked ids. A null pick
					// becomes the text "null".
					addMembers(members + "," + chatId);;
				} else if (chatType == 2) {
					removeMembers(members);
				}
				membersChanged = true;
				break;
			case 2:
				nameChanged = true;
				chatName = data.getStringExtra("name");
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		int flag = 0;
		// Result bits: 1 means members changed, 2 means the name changed. For example, both give
		// result code 3 and include "name".
		if (membersChanged) {
			flag |= 1;
		}
		if (nameChanged) {
			flag |= 2;
			intent.putExtra("name", chatName);
		}
		// finish() is followed by super.onBackPressed(), so the result is set before the default
		// back handling runs.
		if (flag != 0) {
			setResult(flag, intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	public Loader<List<UserData>> onCreateLoader(int id, Bundle args) {
		return new MembersLoader(this, args);
	}

	static class MembersLoader extends MAsyncTaskLoader {

		private int chatId;

		public MembersLoader(Context context, Bundle args) {
			super(context);
			this.chatId = args.getInt("tgid");
			// Marks the content as changed, so the first start triggers a load.
			onContentChanged();
		}

		@Override
		public Object loadInBackground() {
			return loadMembers();
		}

		public List<UserData> loadMembers() {
			return CysatecApi.getInstance().getMembers(this.chatId);
		}

	}

	public void deliverMembers(Loader<List<UserData>> loader,
			List<UserData> members) {
		// A null or empty result keeps the old members. needUpdate, which is never cleared here,
		// still triggers a discussion-info request.
		if (members != null && members.size() > 0) {
			adapter.setMembers(members);
		}
		if (needUpdate) {
			loadSubjectInfo();
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.setMembers(null);
	}

	private void onMessageReceived(int type, String fromTime, String content,
			String userId, String name) {
	}

	final void loadChatInfo() {
		CysatecApi.getInstance().getChatInfo(chatId, new LoadChatCallback(this));
	}

	public static class SettingHandler extends Handler {
		WeakReference<ChatSettingActivity> activityRef;

		public SettingHandler(ChatSettingActivity activity) {
			this.activityRef = new WeakReference<ChatSettingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// activity can be null once it has been collected. Message 21 then fails when the
			// activity is used.
			ChatSettingActivity activity = activityRef.get();
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 21: parse the push payload, pass it on, then close with result 4 and the
			// chat id in "del_discussion". A null "data" or "content" object throws before finish.
			case 21:
				String result = String.valueOf(msg.obj);
				JSONObject messageObject;
				try {
					messageObject = JSONObjectInstrumentation.init(result);
					JSONObject dataObject = messageObject.optJSONObject("data");
					int type = dataObject.optInt("id");
					String notify = dataObject.optJSONObject("content")
							.optString("msg");
					String name = dataObject.optString("vc");
					String content = dataObject.optString("time");
					String other = dataObject.optString("mtype");
					// The argument order differs from the parameter names: name is passed as
					// fromTime, and notify as content.
					activity.onMessageReceived(type, name, notify, content,
							other);
					Intent intent = new Intent();
					intent.putExtra("del_discussion", activity.chatId);
					activity.setResult(4, intent);
					activity.finish();
				} catch (JSONException e) {
				}
				break;
			default:
				break;
			}
		}
	};

}
