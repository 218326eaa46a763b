package com.galnovex.cysatec.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.chat.interfaces.DeleteGroupMemberInterface;
import com.galnovex.cysatec.chat.interfaces.OpenSelectMailInterface;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for group members, capped at MAX_LINE_COUNT rows; after the members come an "add"
 * cell and, in a main group, a "remove" cell.
 */
public class GroupMemberAdapter extends BaseAdapter {

	public static final int MAX_LINE_COUNT = 3;
	private Context context;
	private boolean isMainGroup;
	private String groupId;
	private boolean isClickMember = false;
	class ViewHolder {
		CircleImageView mMemberIcon;
		TextView mMemberName;
		View clickMark;
		View container;
	}

	private List<YYChatGroupMember> chatGroupMembers = new ArrayList<YYChatGroupMember>();
	private int numberColums;

	public GroupMemberAdapter(Context context, String groupId, boolean isMainGroup) {
		this.context = context;
		this.groupId = groupId;
		this.isMainGroup = isMainGroup;
	}

	public void setIsClickMember(boolean isClickMember) {
		this.isClickMember = isClickMember;
	}

	public boolean isClickMember() {
		return isClickMember;
	}

	/**
	 * 设置数据
	 */
	public void setAllData(List<YYChatGroupMember> result, int numberCol) {
		// numberCol must be set before getCount runs; while it is 0, getMaxLimitCount is negative
		// and only the button cells are shown.
		this.numberColums = numberCol;
		this.chatGroupMembers = result;
		notifyDataSetChanged();
	}

	/**
	 * Member cells that fit in MAX_LINE_COUNT full rows once the button cells are reserved.
	 * Example: 4 columns in a main group gives 4*3-2 = 10 members.
	 */
	private int getMaxLimitCount() {
		int addOffset = 1;
		if (isMainGroup) {
			// 主群最多是包含“+”和“－”两个按钮
			addOffset = 2;
		}
		return numberColums * MAX_LINE_COUNT - addOffset;
	}

	@Override
	public int getCount() {
		int addOffset = 1;
		if (isMainGroup) {
			// 主群最多是包含“+”和“－”两个按钮
			addOffset = 2;
		}
		int maxLimitCount = getMaxLimitCount();
		// Member cells stop at the cap, then the one or two button cells follow. Example: 15
		// members, 4 columns, main group gives 10+2 = 12 cells.
		return chatGroupMembers.size() > maxLimitCount ? maxLimitCount + addOffset : chatGroupMembers.size() + addOffset;
	}

	@Override
	public YYChatGroupMember getItem(int position) {
		// Positions past the member list (the button cells) return null.
		return position < chatGroupMembers.size() ? chatGroupMembers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用convertView最大条件以复用为前提
		View view = null;

		ViewHolder viewHolder;
		// Cells at or past the cap are the button slots, so they are always inflated fresh instead
		// of reusing a view bound to a member.
		if (convertView == null || convertView.getTag() == null || position >= getMaxLimitCount()) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.chat_group_info_grid_item, null);
			viewHolder.mMemberIcon = (CircleImageView) view.findViewById(R.id.chatgroup_info_grid_item_icon);
			viewHolder.mMemberName = (TextView) view.findViewById(R.id.chatgroup_info_grid_item_text);
			viewHolder.clickMark = view.findViewById(R.id.click_member_mark);
			viewHolder.container = view.findViewById(R.id.container);
			view.setTag(viewHolder);// 将ViewHolder存储在View中（即将控件的引用存到View中）

		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();// 重获ViewHolder
		}

		// Reset first, because a recycled view may still show the mark from a member cell.
		viewHolder.clickMark.setVisibility(View.GONE);

		// The add button is the second-to-last cell in a main group and the last cell otherwise.
		if (isMainGroup && position == getCount() - 2 || !isMainGroup && position == getCount() - 1) {

			// 设置添加成员导航图标
			viewHolder.container.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("", viewHolder.mMemberIcon, BaseApplication.getInstance().options_im_add);
			viewHolder.mMemberIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// While in remove mode, tapping "add" does nothing.
					if (!isClickMember) {
						((OpenSelectMailInterface) context).openSelectMail();
					}

				}
			});
			viewHolder.mMemberIcon.setBackgroundDrawable(null);
			viewHolder.mMemberName.setVisibility(View.VISIBLE);
			viewHolder.mMemberName.setText("添加成员");
		} else if (isMainGroup && position == getCount() - 1) {
			// 设置移除成员导航图标
			viewHolder.container.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("", viewHolder.mMemberIcon, BaseApplication.getInstance().options_im_del);
			viewHolder.mMemberIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles remove mode and redraws every cell so the marks and the member click
					// behaviour update.
					isClickMember = !isClickMember;
					notifyDataSetChanged();
				}
			});
			viewHolder.mMemberIcon.setBackgroundDrawable(null);
			viewHolder.mMemberName.setVisibility(View.VISIBLE);
			viewHolder.mMemberName.setText("移除成员");
		} else if (MucMemberItem.Affiliation.member != null) {
			final YYChatGroupMember member = getItem(position);
			final boolean isOwner = member.isOwner();
			// The owner never gets the remove mark and cannot be kicked.
			if (isClickMember && !isOwner) {
				viewHolder.clickMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.clickMark.setVisibility(View.GONE);
			}

			viewHolder.mMemberIcon.setBackgroundResource(R.drawable.shape_dotted);
			ImageLoader.getInstance().displayImage(BitmapCacheManager.getFullFilePath(member.getMemebrPhoto()), viewHolder.mMemberIcon, BaseApplication.getInstance().options);
			viewHolder.mMemberName.setVisibility(View.VISIBLE);
			viewHolder.mMemberName.setText(member.getName());
			viewHolder.mMemberIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isClickMember && !isOwner) {
						IMChatManagerDecorator.getInstance().kickMember(groupId, member.getId(),new IMCallBack() {
							@Override
							public void onSuccess(Object object) {
								((Activity)context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										((DeleteGroupMemberInterface) context).deleteGroupMemberNotice(member);
									}
								});

							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int errno, final String errmsg) {
								((Activity)context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showShort(context, errmsg);
									}
								});

							}
						});
					} else {
						Intent intent = new Intent(context, PersonelDetailActivity.class);
						intent.putExtra("userId", member.getMemberId());
						context.startActivity(intent);
					}
				}
			});
		}


		return view;

	}


}
