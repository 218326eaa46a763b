package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.view.PromptRowViewHolder;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 系统提示信息
 * 
 */
public class PromptMessageRow extends BaseMessageRow {

	public PromptMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_prompt, parent, false);
			PromptRowViewHolder viewHolder = new PromptRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public View bindView(View convertView, YYMessage yyMessage) {
		Object tag = convertView.getTag();
		if (tag instanceof PromptRowViewHolder) {
			PromptRowViewHolder viewHolder = (PromptRowViewHolder) tag;
			YYUser user = yyMessage.getUser();
			YYMessageContent chatContent = yyMessage.getChatContent();
			// Without a user nothing is set, so a recycled view keeps its previous text.
			if (user != null) {
				/** 100,加入群,101,退出群,102,邀请别人加入群,103,将别人移除群,104,修改群名称 **/
				if (101 == yyMessage.getSpecific_status()) {
					YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
					String name = "";
					if(yyUser != null){
						name = yyUser.getName();
					}
					viewHolder.prmptView.setText(name + " 退出了群组");
				} else if (102 == yyMessage.getSpecific_status()) {
					// The actor is shown as "你" when the oppId is the current user; an unknown
					// user yields an empty name.
					String name = "你";
					if(!chatContent.getOppId().equals(YYIMSessionManager.getInstance().getUserId())){
						YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
						if(yyUser != null){
							name = yyUser.getName();
						} else {
							name = "";
						}
					}
					String inviterName = "";
					// OperHand is a comma-separated list of user ids; ids with no local user are
					// skipped and the names are joined with commas.
					for(String inviterId : chatContent.getOperHand().split(",")){
						YYUser inviteeduser = YYIMChatManager.getInstance().queryUser(inviterId);
						if(inviteeduser != null && TextUtils.isEmpty(inviterName)){
							inviterName += inviteeduser.getName();
						} else if(inviteeduser != null){
							inviterName += "," + inviteeduser.getName();
						}
					}
					viewHolder.prmptView.setText(name + "邀请" + inviterName + "加入了群组");
				} else if (100 == yyMessage.getSpecific_status()) {
					YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
					String name = "";
					if(yyUser != null){
						name = yyUser.getName();
					}
					viewHolder.prmptView.setText(name + "加入了群组");
				} else if (103 == yyMessage.getSpecific_status()) {
					String name = "你";
					if(!chatContent.getOppId().equals(YYIMSessionManager.getInstance().getUserId())){
						YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
						if(yyUser != null){
							name = yyUser.getName();
						} else {
							name = "";
						}
					}
					String ulkerName = "";
					for(String inviterId : chatContent.getOperHand().split(",")){
						YYUser inviteeduser = YYIMChatManager.getInstance().queryUser(inviterId);
						if(inviteeduser != null && TextUtils.isEmpty(ulkerName)){
							ulkerName += inviteeduser.getName();
						} else if(inviteeduser != null){
							ulkerName += "," + inviteeduser.getName();
						}
					}
					viewHolder.prmptView.setText(name + "将" + ulkerName+ "移除了群组");
				} else if (104 == yyMessage.getSpecific_status()) {
					String name = "你";
					if(!chatContent.getOppId().equals(YYIMSessionManager.getInstance().getUserId())){
						YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatContent.getOppId());
						if(yyUser != null){
							name = yyUser.getName();
						} else {
							name = "";
						}
					}
					viewHolder.prmptView.setText(name + "将群组名修改为" + chatContent.getOppContent());
				} else if (200 == yyMessage.getSpecific_status()) {
					// Code 200 names the message's own user instead of looking up the oppId.
					viewHolder.prmptView.setText("你已添加了" + user.getName() + ",现在可以开始聊天了");
				} else if(105 == yyMessage.getSpecific_status()){
					viewHolder.prmptView.setText("你已创建了讨论组,现在可以开始聊天了");
				}
				viewHolder.prmptView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getRowType() {
		return MessageEnum.PROMPT_MESSAGE_ENUM.ordinal();
	}

}
