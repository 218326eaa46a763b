package com.selrivo.youpu.contacts.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrivo.youpu.user.UserCardsActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static handlers that start chats or calls from contact list items.
 */
public class ContactsClickListenerUtil {
    public static void goQunzuChat(final Context context, QunzuData item) {
        Toast.makeText(context, "暂不支持创建群聊", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转到讨论组
     */
    public static void goDiscussionChat(final Context context, final DiscussionGData item) {
        try {
            List<UserData> memberList = item.getMemberList();
            final List<String> inviteList = new ArrayList<>();
            // Only members with a positive id are invited, so null entries and unset ids are
            // skipped.
            if(CollectionsUtil.isNotEmpty(memberList)){
                for (UserData user : memberList){
                    if(user != null && user.getId() > 0){
                        inviteList.add(user.getId()+"");
                    }
                }
            }
            // The group is created under the discussion group's name; progress and errors are
            // ignored, so a failure opens nothing.
            IMChatManagerDecorator.getInstance().createChatGroupAndInvite(item.getName(), inviteList, new IMCallBack() {

                @Override
                public void onSuccess(Object result) {
                    // A null result is treated as no group, and nothing is opened.
                    if (result != null) {
                        final String chatgroupId = result.toString();
                        // The callback may run off the main thread, so the activity is started
                        // through the main handler.
                        BaseApplication.getMainHandler().post(new Runnable(){
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                                intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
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
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到单聊页面
     */
    public static void chatUser(final Context context, UserData item) {
        // Tapping yourself opens your own card instead of a chat with yourself.
        if (item.getId() == UserInfoManager.getInstance().getMuserId()) {
            Intent intent = new Intent(context, UserCardsActivity.class);
            // The whole user is passed as its toString text under "user_info".
            intent.putExtra("user_info", item.toString());
            context.startActivity(intent);
        } else {
            IMChatManagerDecorator.getInstance().createSingleChat(context, "" + item.getId());
        }

    }


    /**
     * 跳转到拨打手机页面
     */
    public static void callUser(final Context context, UserData item) {
        final String number = item.getTelPhone();
        // A null or empty number only shows a toast; no dialog or call is made.
        if (TextUtils.isEmpty(number)) {
            MLog.showToast(context, "通讯录中没有" + item.getName() + "的电话号码");
        } else {
            new AlertDialog.Builder(context).setTitle("拨打电话")
                    .setMessage("确定给" + item.getName() + "拨打电话？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials without a further prompt, which is why the dialog
                            // asks for confirmation first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            context.startActivity(intent);
                        }
                    }).show();
        }

    }
}
