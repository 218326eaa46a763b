package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.enums.AvatarType;
import com.galnovex.cysatec.chat.task.AvatarBuild;
import com.galnovex.cysatec.chat.task.AvatarManager;
import com.galnovex.cysatec.chat.util.IMHelper;
import com.galnovex.cysatec.chat.util.IMMessageUtil;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.entity.esnnotify.ESNNotice;
import com.galnovex.sns.im.entity.esnnotify.ESNSrcData;
import com.galnovex.sns.im.util.common.YMStringUtils;

/**
 * 会话列表适配器
 */
public class ChatSessionListAdapter extends BaseRefreshAdapter<YYRecentChat> {

	private AvatarManager avatarManager;

	public ChatSessionListAdapter(@NonNull Context context) {
		super(context);
		AvatarBuild avatarBuild = new AvatarBuild(context);
		avatarBuild.setAvatarRadius((int) context.getResources().getDimension(R.dimen.size_50));
		avatarManager = avatarBuild.build();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recent_listview_item;
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, YYRecentChat item) {
		bindView(holder, item);
	}

	/**
	 * Returns without touching the row when the item is null.
	 */
	public void bindView(BaseRecyclerViewHolder viewHolder, final YYRecentChat recentVO) {
		if (recentVO == null) {
			return;
		}
		// The counterpart id is the recipient when direction is 1, otherwise the sender; it feeds
		// both the title lookup and the "group" prefix test.
		String chatGroupId;
		if (1 == recentVO.getDirection()) {
			chatGroupId = recentVO.getToId();
		} else {
			chatGroupId = recentVO.getFromId();
		}
		// 会话免打扰
		if (recentVO.isNodisTub()) {
			viewHolder.setVisibility(R.id.recent_list_item_nomessage, View.VISIBLE);
		} else {
			viewHolder.setVisibility(R.id.recent_list_item_nomessage, View.INVISIBLE);
		}
		// Pinned chats get a translucent grey background; the transparent else branch is needed
		// because recycled rows keep the previous colour.
		if (recentVO.isTop()) {
			viewHolder.getView(R.id.recent_chat_item_content).setBackgroundColor(Color.parseColor("#66EDECEC"));
		} else {
			viewHolder.getView(R.id.recent_chat_item_content).setBackgroundColor(Color.parseColor("#00000000"));
		}

		String contentName = "";
		YYUser user = recentVO.getUser();
		if (user != null) {
			contentName = user.getName();

		}
		YYRoster roster = recentVO.getRoster();
		// A non-empty roster name replaces the user name, except in group chats.
		if (roster != null && !TextUtils.isEmpty(roster.getName()) && !recentVO.getChat_type().equals("groupchat")) {
			contentName = roster.getName();

		}
		bindIconAndTitle(recentVO, chatGroupId, viewHolder);
		// Type 1001 lines are built only when a user is attached; without one the message text is
		// left as set by the recycled row.
		if (recentVO.getType().equals(1001)) {
			if (user != null) {
				YYMessageContent chatContent = recentVO.getChatContent();
				String str = "";
				String endPreFix = "";
				// Ids starting with "group" read as a team, anything else as a discussion group.
				if (chatGroupId.startsWith("group")) {
					endPreFix = "团队";
				} else {
					endPreFix = "讨论组";
				}

				str += IMMessageUtil.genChatContent(context, recentVO.getChatContent());

				String oppName = "";
				// A notice about the current user's own action names the actor as "你".
				if (chatContent.getOppId().equals(YYIMSessionManager.getInstance().getUserId())) {
					oppName = "你";
				} else {
					YYUser oppositeUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
					if (oppositeUser != null) {
						oppName = oppositeUser.getName();
					}
				}
				if (101 == recentVO.getSpecificState()) {
					str += oppName + " 退出了" + endPreFix;

				} else if (105 == recentVO.getSpecificState()) {
					str += oppName + " 创建了" + endPreFix;

				} else if (102 == recentVO.getSpecificState()) {
					String name = "";
					String[] temp = chatContent.getOperHand().split(",");
					int i = 0;
					// The loop lists at most 50 ids; at the 51st it appends the full total and
					// stops. Ids with no local user are skipped, so the total can exceed the names
					// shown.
					for (String id : chatContent.getOperHand().split(",")) {
						if (i >= 50) {
							name += String.format("等总共%s人", temp.length);
							break;
						}
						YYUser inviteeduser = YYIMChatManager.getInstance().queryUser(id);
						if ((inviteeduser != null) && TextUtils.isEmpty(name)) {
							name += inviteeduser.getName();
						} else if (inviteeduser != null) {
							name += "," + inviteeduser.getName();
						}
						i++;
					}

					// An actor whose name is "admin" is shown as the administrator.
					if (oppName.equals("admin")) {
						str += "管理员" + "邀请" + name + "加入了" + endPreFix;

					} else {
						str += oppName + "邀请" + name + "加入了" + endPreFix;

					}
				} else if (100 == recentVO.getSpecificState()) {
					str += oppName + "加入了" + endPreFix;
				} else if (103 == recentVO.getSpecificState()) {
					String name = "";
					String[] temp = chatContent.getOperHand().split(",");
					int i = 0;
					for (String id : chatContent.getOperHand().split(",")) {
						if (i >= 50) {
							name += String.format("等总共%s人", temp.length);
							break;
						}
						YYUser inviteeduser = YYIMChatManager.getInstance().queryUser(id);
						if ((inviteeduser != null) && TextUtils.isEmpty(name)) {
							name += inviteeduser.getName();
						} else if (inviteeduser != null) {
							name += "," + inviteeduser.getName();
						}
						i++;
					}
					if (oppName.equals("admin")) {
						str += "管理员将" + name + "移除了" + endPreFix;
					} else {
						str += oppName + "将" + name + "踢出了" + endPreFix;
					}
				} else if (104 == recentVO.getSpecificState()) {
					str = str + oppName + "将" + endPreFix + "名修改为" + chatContent.getOppContent();
				} else if (200 == recentVO.getSpecificState()) {
					str = str + "你已添加了" + contentName + ",现在可以开始聊天了";
				}
				// The @ tag is put in front after the text is built so only the tag is styled red.
				if (recentVO.getAtCount() > 0) {
					str = "[有人@我] " + str;
					viewHolder.setText(R.id.recent_list_item_msg, YMStringUtils.initStyle(str, "[有人@我] ", Color.RED));
				} else {
					viewHolder.setText(R.id.recent_list_item_msg, str);
				}

			}
		} else if (recentVO.getType().equals(13)) { // 撤回消息
			if (recentVO.getDirection() == 1) {
				viewHolder.setText(R.id.recent_list_item_msg, "你撤回了一条消息");
			} else {
				String userName = contentName;
				viewHolder.setText(R.id.recent_list_item_msg, userName + "撤回了一条消息");
			}
		} else if (recentVO.getChat_type().equals("groupchat")) { // 群组消息
			String userName;
			if (recentVO.getOppoId().equals(YYIMSessionManager.getInstance().getUserId())) {
				userName = "";
			} else if (IMHelper.isSystemChat(recentVO.getOppoId())) {
				userName = "系统消息:";
			} else {
				userName = contentName + ":";
			}
			if (recentVO.getAtCount() > 0) {
				String tip = "[有人@我]";
				userName = tip + userName;
				viewHolder.setText(R.id.recent_list_item_msg,
						YMStringUtils.initStyle(userName + IMMessageUtil.genChatContent(context, recentVO.getChatContent()), tip, Color.RED));
			} else {
				viewHolder.setText(R.id.recent_list_item_msg, userName + IMMessageUtil.genChatContent(context, recentVO.getChatContent()));
			}
		} else if (recentVO.getChat_type().equals("pubaccountchat") && !TextUtils.isEmpty(recentVO.getGroup())) {
			// 公共账号分组不显示消息内容
		} else if (recentVO.getChat_type().equals("pubaccountchat") && !TextUtils.isEmpty(recentVO.getAccountNoticeType())
				&& recentVO.getAccountNoticeType().equals("app")) {
			// Any failure reading the notice data is caught and printed, leaving the text unset.
			try {
				ESNSrcData esnSrcData = recentVO.getChatContent().getEsnSrcData();
				String text = ESNNotice.getAppNotifyMark(esnSrcData.getType_detail()) + recentVO.getChatContent().getEsnNotice().getDisplayText();
				viewHolder.setText(R.id.recent_list_item_msg, text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (recentVO.getAtCount() > 0) {
				String tip = "[有人@我]";
				viewHolder.setText(R.id.recent_list_item_msg,
						YMStringUtils.initStyle(tip + IMMessageUtil.genChatContent(context, recentVO.getChatContent()), tip, Color.RED));
			} else {
				viewHolder.setText(R.id.recent_list_item_msg, IMMessageUtil.genChatContent(context, recentVO.getChatContent()));
			}
		}
		// 设置时间
		viewHolder.setText(R.id.recent_list_item_time, Time.parseTimeChat(recentVO.getDate()));
		// Counts of 99 or more show the badge_count_more string instead of the number.
		if (recentVO.getNewmsg_count() != null && recentVO.getNewmsg_count() >= 99) {
			viewHolder.setText(R.id.unreadmsg, context.getString(R.string.badge_count_more));
		} else {
			viewHolder.setText(R.id.unreadmsg, String.valueOf(recentVO.getNewmsg_count()));
		}
		// Grouped public-account rows never show a badge; other rows show it only when the count
		// is above 0.
		if (recentVO.getChat_type().equals("pubaccountchat") && !TextUtils.isEmpty(recentVO.getGroup())) {
			viewHolder.setVisibility(R.id.unreadmsg, View.GONE);
		} else {
			viewHolder.setVisibility(R.id.unreadmsg, recentVO.getNewmsg_count() != null && recentVO.getNewmsg_count() > 0 ? View.VISIBLE : View.GONE);
		}
		// Keeps the badge drawn above sibling views.
		viewHolder.getView(R.id.unreadmsg).bringToFront();
	}

	/**
	 * Sets title, avatar and time visibility by chat type; public-account chats are left
	 * unchanged.
	 */
	protected void bindIconAndTitle(final YYRecentChat recentVO, String chatGroupId, final BaseRecyclerViewHolder viewHolder) {
		String contentTitle = "";

		YYUser user = recentVO.getUser();
		if (user != null) {
			contentTitle = user.getName();
		}
		YYRoster roster = recentVO.getRoster();
		if (roster != null && !TextUtils.isEmpty(roster.getName()) && !recentVO.getChat_type().equals("groupchat")) {
			contentTitle = roster.getName();
		}

		if ("groupchat".equals(recentVO.getChat_type())) {
			// 群组会话
			YYChatGroup chatGroup = recentVO.getYyChatGroup();
			// The group name is filled in by callback, so the title can change after binding; on
			// error the title is left as it was.
			YYChatGroup.dynamicLoadName(chatGroup != null ? chatGroup.getName() : "讨论组", chatGroupId, new YYIMCallBack<String>() {
				@Override
				public void onSuccess(String name) {
					// An empty name or the generic "群组" is shown as "讨论组".
					String realName = TextUtils.isEmpty(name) ? "讨论组" : ("群组".equals(name) ? "讨论组" : name);
					viewHolder.setText(R.id.recent_list_item_name, realName);
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					// 解析名称失败

				}
			});
			viewHolder.setVisibility(R.id.recent_list_item_time, View.VISIBLE);
			avatarManager.loadAvatarOnRoute(chatGroup, AvatarType.muc, (ImageView) viewHolder.getView(R.id.icon));
		} else if ("systemchat".equals(recentVO.getChat_type())) {
			// 系统会话
			viewHolder.setImageResource(R.id.icon, R.drawable.icon_system_message);
			viewHolder.setVisibility(R.id.recent_list_item_time, View.VISIBLE);
			viewHolder.setText(R.id.recent_list_item_name, "系统消息");
		} else if ("pubaccountchat".equals(recentVO.getChat_type())) {
			// 公共账号会话不在此处理
		} else {
			// 个人会话
			if (chatGroupId.equals(YYIMSessionManager.getInstance().getUserId())) {
				viewHolder.setImageResource(R.id.icon, R.drawable.local_file_doc);
				viewHolder.setText(R.id.recent_list_item_name, "[文件]");
			} else {
				avatarManager.loadAvatarOnRoute(recentVO.getUser(), AvatarType.user, (ImageView) viewHolder.getView(R.id.icon));
				viewHolder.setText(R.id.recent_list_item_name, contentTitle);
				viewHolder.setVisibility(R.id.recent_list_item_time, View.VISIBLE);
			}
		}
	}
}
