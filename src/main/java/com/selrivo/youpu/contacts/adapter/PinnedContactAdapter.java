package com.selrivo.youpu.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录的联系人adapter
 * 
 */
public class PinnedContactAdapter extends BaseAdapter implements AbsListView.OnScrollListener, Filterable, View.OnClickListener {

	/**
	 * The view type values must stay in the range from 0 to getViewTypeCount() - 1, as ListView
	 * requires.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;
	Context mContext;
	int currentSectionPosition = 0;
	int nextSectionPostion = 0;
	private ArrayList<Integer> mListSectionPos = new ArrayList<Integer>();

	// 需要显示的数据源
	private ArrayList<UserData> mContactsInfoList = new ArrayList<UserData>();
	// 所有联系人的已选中状态
	private ArrayList<Boolean> mIsCheckedArrayList = new ArrayList<Boolean>();

	ArrayList<String> mListItems = new ArrayList<String>();
	LayoutInflater li;

	public static final int VIEW_MODEL_SHOW_CONTACT_LIST = 0; // 显示联系人列表
	public static final int VIEW_MODEL_SELECT_CONTACT_AT = 1; // @ 提要到的通讯录
	public static final int VIEW_MODEL_SELECT_CHAT_CONTACTS_OR_GROUP = 2; // 聊天时候转发选择联系人列表或者群组
	public static final int VIEW_MODEL_SELECT_USERS = 3; // 选择联系人
	public static final int VIEW_MODEL_ADD_USERS = 4;// 添加联系人
	private int mViewMode = VIEW_MODEL_SHOW_CONTACT_LIST;

	/**
	 * Indicate current view mode default = 0
	 * 
	 * @see #VIEW_MODEL_SHOW_CONTACT_LIST #VIEW_MODEL_SELECT_CONTACT_AT
	 * @param mode
	 */
	public void setViewMode(int mode) {
		mViewMode = mode;
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param mListSectionPos
	 */
	public PinnedContactAdapter(Context context, ArrayList<Integer> mListSectionPos, ArrayList<UserData> users,
			Handler handler) {
		this.mContext = context;
		// The caller's list of section positions is kept by reference, so later changes to it
		// affect isEnabled and the view types.
		this.mListSectionPos = mListSectionPos;
		setContactList(users);
		li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 
	 * @param list
	 */
	public void setContactList(List<UserData> list) {
		if (list != null) {
			// The three lists are parallel and must be cleared and filled together to stay
			// index-aligned; a null list leaves them unchanged.
			mContactsInfoList.clear();
			mIsCheckedArrayList.clear();
			mListItems.clear();
			for (int i = 0; i < list.size(); i++) {
				mContactsInfoList.add(list.get(i));
				mIsCheckedArrayList.add(false);
				mListItems.add(list.get(i).getName());
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * @param list
	 */
	public void addContactList(List<UserData> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				mContactsInfoList.add(list.get(i));
				mIsCheckedArrayList.add(false);
				mListItems.add(list.get(i).getName());
			}
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mContactsInfoList.clear();
		mIsCheckedArrayList.clear();
		// Unlike setContactList, clear does not notify the list view, so the caller must call
		// notifyDataSetChanged.
		mListItems.clear();
	}

	/**
	 * Indicate current item is selected.
	 * 
	 * @param position
	 * @param isChecked
	 */
	public void setIsChecked(int position, boolean isChecked) {
		mIsCheckedArrayList.set(position, isChecked);
	}

	/**
	 * 得到该item是否选中.
	 * 
	 * @param position
	 * @return
	 */
	public boolean getIsItemChecked(int position) {
		return mIsCheckedArrayList.get(position);
	}

	@Override
	public int getCount() {
		return mContactsInfoList == null ? 0 : mContactsInfoList.size();
	}

	/**
	 * 所有的条目是否可用
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * 确定哪个条目是可用的
	 */
	@Override
	public boolean isEnabled(int position) {
		// Section header rows cannot be clicked or selected.
		if (mListSectionPos.contains(Integer.valueOf(position))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 两种不同的View: item and section
	 */
	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return mListSectionPos.contains(Integer.valueOf(position)) ? TYPE_SECTION : TYPE_ITEM;
	}

	@Override
	public UserData getItem(int position) {
		return mContactsInfoList.get(position);
	}

	public UserData getUserItem(int position) {
		return mContactsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the name's hash, so two contacts with the same name get the same id.
		return mListItems.get(position).hashCode();
	}

	/**
	 * 获得被选中的联系人列表
	 * 
	 * @return
	 */
	public ArrayList<UserData> getSelectedUsers() {
		ArrayList<UserData> users = new ArrayList<UserData>();
		for (int i = 0; i < mIsCheckedArrayList.size(); i++) {
			if (mIsCheckedArrayList.get(i).booleanValue()) {
				users.add(mContactsInfoList.get(i));
			}
		}
		return users;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final UserData userInfo = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The type is read only when a view is inflated; recycling relies on ListView passing
			// back a convertView of the same type.
			int type = getItemViewType(position);

			switch (type) {
			case TYPE_ITEM:
				// Inflated with a null parent, so layout parameters from the row's root element
				// are not applied.
				convertView = li.inflate(R.layout.contacts_row, null);
				break;
			case TYPE_SECTION:
				convertView = li.inflate(R.layout.contacts_section_row, null);
				break;
			}
			holder.textView = (TextView) convertView.findViewById(R.id.user_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.row_icon);
			holder.fellowStatus = (TextView) convertView.findViewById(R.id.fellow_status);
			holder.checkImageView = (ImageView) convertView.findViewById(R.id.select_btn);
			holder.callPhoneView = (ImageView) convertView.findViewById(R.id.iv_phone_call);
			holder.chatView = (ImageView) convertView.findViewById(R.id.iv_chat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取头像显示
		ImageLoader.getInstance().displayImage(userInfo.getAvatars()[0], holder.icon);
		holder.textView.setText(userInfo.getName());
		// Only item rows (TYPE_ITEM) get the mode-specific controls below; section rows show only
		// the name and icon.
		if (getItemViewType(position) == 0) {
			holder.icon.setOnClickListener(this);

			if (mViewMode == VIEW_MODEL_SELECT_CONTACT_AT) {
				holder.fellowStatus.setVisibility(View.GONE);
				holder.checkImageView.setVisibility(View.GONE);
				holder.callPhoneView.setVisibility(View.GONE);
				holder.chatView.setVisibility(View.GONE);
			} else if (mViewMode == VIEW_MODEL_SELECT_CHAT_CONTACTS_OR_GROUP || mViewMode == VIEW_MODEL_ADD_USERS
					|| mViewMode == VIEW_MODEL_SELECT_USERS) {
				holder.fellowStatus.setVisibility(View.GONE);
				holder.callPhoneView.setVisibility(View.GONE);
				holder.chatView.setVisibility(View.GONE);
				// Mode 3 (VIEW_MODEL_SELECT_USERS) also uses this branch, so its rows show their
				// own check state.
				if (mIsCheckedArrayList.get(position)) {
					holder.checkImageView.setImageResource(R.drawable.select_checked);
				} else {
					holder.checkImageView.setImageResource(R.drawable.select);
				}
			} else if (mViewMode == VIEW_MODEL_SHOW_CONTACT_LIST) {
				// hide check box
				holder.checkImageView.setVisibility(View.GONE);
				// 对比当前用户的id, 自己不显示电话和聊天
				if (userInfo.getId() == UserInfoManager.getInstance().getMuserId()) {
					holder.callPhoneView.setVisibility(View.GONE);
					holder.chatView.setVisibility(View.GONE);
				} else {
					holder.callPhoneView.setVisibility(View.VISIBLE);
					// A new listener is made on each bind so that it captures this row's userInfo
					// and not the one from a recycled view.
					holder.callPhoneView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final String number = userInfo.getTelPhone();
							if (TextUtils.isEmpty(number)) {
								MLog.showToast(mContext, "通讯录中没有" + userInfo.getName() + "的电话号码");
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setTitle("拨打电话");
								builder.setMessage("确定给" + userInfo.getName() + "拨打电话？");
								builder.setNegativeButton("取消", null);
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// ACTION_CALL starts the call directly and needs the
										// CALL_PHONE permission.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
										mContext.startActivity(intent);
									}
								});
								builder.show();
							}
						}
					});
					holder.chatView.setVisibility(View.VISIBLE);
					holder.chatView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (userInfo.getId() != UserInfoManager.getInstance().getMuserId()) {
								// Checks again against the current user when clicked, in case the
								// row is reused.
								IMChatManagerDecorator.getInstance().createSingleChat(mContext, userInfo.getId() + "");
							}
						}
					});
				}
			}

		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView textView;
		public ImageView icon;
		public TextView fellowStatus;
		public ImageView checkImageView;
		public ImageView chatView;
		public ImageView callPhoneView;
	}

	public int getCurrentSectionPosition(int position) {
		// This method will return your current section position on basis of
		// ListItem position which is passed to this method.

		String list_char = mListItems.get(position).toString().substring(0, 1).toUpperCase(Locale.ENGLISH);
		// Finds the position of a single-letter entry in mListItems; when no such entry exists it
		// returns -1.
		return mListItems.indexOf(list_char);
	}

	public int getNextSectionPosition(int curr_sectionPosition) {
		// If the position is not a section, index is -1, and this returns the first section
		// position.
		int index = mListSectionPos.indexOf(curr_sectionPosition);
		if ((index + 1) < mListSectionPos.size()) {
			return mListSectionPos.get(index + 1);
		} else {
			return mListSectionPos.get(index);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public Filter getFilter() {
		// Returns no filter, so filtering is not supported.
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.row_icon) {
			MLog.d("===========", "icon");

		}
	}

}
