package com.galnovex.cysatec.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;

import java.util.ArrayList;
import java.util.List;

public class ChatUtil {
	/**
	 * 多人时创建群聊，单人时直接打开单聊
	 */
	public static void createChat(final Activity activity,final Context context, List<MailObject> list) {
		if (list != null && list.size() > 1) {
			List<String> userlist = new ArrayList<String>();
			for(MailObject mail:list){
				userlist.add(String.valueOf(mail.getId()));
			}
			// The callback may run off the main thread, hence the runOnUiThread calls before
			// starting the activity or showing the toast.
			IMChatManagerDecorator.getInstance().createChatGroupAndInvite("", userlist, new IMCallBack() {
				
				@Override
				public void onSuccess(Object result) {
					
					// A null result finishes silently without opening a chat or showing an error.
					if (result != null) {
						final String chatgroupId = result.toString();
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								Intent intent = new Intent(context,ChatActivity.class);
								intent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
								intent.putExtra("EXTRA_CHAT_GROUP_TYPE","groupchat");
								context.startActivity(intent);
							}
						});
					}
				}
				
				@Override
				public void onProgress(int progress, String status) {

				}
				
				@Override
				public void onError(int code, String error) {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.showToast(context, context.getResources().getString(R.string.backError));
						}
					});
				}
			});
			
		}else if(list != null && list.size() == 1){
			Intent intent = new Intent(context,ChatActivity.class);
			// For one-to-one chats the user id takes the group id extra, with the type "chat"
			// instead of "groupchat".
			intent.putExtra("EXTRA_CHAT_GROUP_ID", String.valueOf(list.get(0).getId()));
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE","chat");
			context.startActivity(intent);
		}
	}
}
