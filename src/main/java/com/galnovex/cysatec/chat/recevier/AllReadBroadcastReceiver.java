package com.galnovex.cysatec.chat.recevier;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.sns.im.core.YYIMDBNotifier;

public class AllReadBroadcastReceiver extends VerifyBroadcastReceiver {
	public static final String ALL_READ_ACTION = "com.galnovex.cysatec.ACTION_ALL_READ_NOTIFICATION";
	public static final String KEY_IM_CHAT_GROUP_ID_STRING = "key_im_chat_group_id_string";

	public AllReadBroadcastReceiver() {

	}

	public AllReadBroadcastReceiver(OnReceiveListener onReceiveListener) {
		super(onReceiveListener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (getOnReceiveListener() != null) {
				getOnReceiveListener().onReceive(context, intent);
			} else {
				String action = intent.getAction();
				if (action.equals(YYIMDBNotifier.MESSAGE_UPDATE) || action.equals(YYIMDBNotifier.PUB_ACCOUNT_CHANGE) || action.equals(ALL_READ_ACTION)) {
					String chatGroupId = intent.getStringExtra(KEY_IM_CHAT_GROUP_ID_STRING);
					if (!TextUtils.isEmpty(chatGroupId)) {
						new AllReadManager.Builder(context).build();
						AllReadManager.allReadCysatecAndIm(chatGroupId);
					}
				}
			}
		}
	}
}
