package com.galnovex.cysatec.base.esn.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnovex.cysatec.base.esn.contants.Consts;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.dispatch.IJumpCallBack;
import com.galnovex.cysatec.base.esn.vo.TalkMember;

import java.util.ArrayList;

/**
 * Each start method packs its arguments into a Bundle and hands it to DispatchManager; the screen
 * only opens when the dispatcher calls onJump with the built Intent.
 */
public class RedirectHelper {

    //聊天
    public static void startDiscussionChat(final Context context, DiscussionGData discussionGroup){
        Bundle bundle = new Bundle();
        // Mode 2 marks the chat target as a discussion group, so sender_id is read as a group id,
        // not a user id.
        bundle.putInt("sender_mode", 2);
        bundle.putInt("sender_id", discussionGroup.getId());
        bundle.putString("sender_name", discussionGroup.getName());
        bundle.putStringArray("sender_avatar", discussionGroup.getAvatars());
        DispatchManager.getInstance().dispatchEvent(DispatchAction.CHAT, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                context.startActivity(intent);
            }
        });
    }

    //个人信息
    public static void startUserInfo(Context context, int memberId){
        Bundle bundle = new Bundle();
        // The member id key carries a String when ISYINGXIAO is set and an int otherwise; the
        // receiving screen must read it with the matching type, or it gets the default.
        if(ESNUrlConstants.ISYINGXIAO){
            bundle.putString(Consts.UserInfo.EXTRA_MEMBER_ID, memberId + "");
        }else{
            bundle.putInt(Consts.UserInfo.EXTRA_MEMBER_ID, memberId);
        }
        // Anonymous classes here may only capture final locals, so the Context is copied into a
        // final variable.
        final Context fcontext = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.VIEW_CONTACT, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                fcontext.startActivity(intent);
            }
        });
    }

    //VOIP
    public static void startTalkCall(Context context, int model, ArrayList<TalkMember> members){
        Bundle bundle = new Bundle();
        bundle.putInt("model", model);
        // The TalkMember list travels as Parcelables, so every element must be Parcelable.
        bundle.putParcelableArrayList("members", members);

        final Context fcontext = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.TALK_CALL, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                fcontext.startActivity(intent);
            }
        });
    }

    public static void startLogin(Context context, boolean data){
        Bundle bundle = new Bundle();
        bundle.putBoolean("data", data);
        final Context flogin = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.LOGIN, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                // setFlags replaces any flags the dispatcher put on the Intent; CLEAR_TOP drops
                // activities above an existing login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                flogin.startActivity(intent);
            }
        });
    }
    
    //Webbrowser
    public static void startWebBrowser(Context context, String url, boolean hiddenNavMenu){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("extra_nav_hidden_menu", hiddenNavMenu);
        final Context fcontext = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.WEB_BROWSER, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                fcontext.startActivity(intent);
            }
        });
    }

    /**
     * Needs an Activity, not a Context, because the result is delivered back through
     * startActivityForResult.
     */
    public static void startWebBrowserForResult(Activity context, String url, boolean hiddenNavMenu, final int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("extra_nav_hidden_menu", hiddenNavMenu);
        final Activity ctx = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.WEB_BROWSER, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                // setFlags replaces any flags already on the Intent before it is launched for a
                // result.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivityForResult(intent, requestCode);
            }
        });
    }
    
    //Doc
    public static void startDocView(final Context context, String table){
        Bundle bundle = new Bundle();
        bundle.putString("fids", table);

        DispatchManager.getInstance().dispatchEvent(DispatchAction.DOC, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                context.startActivity(intent);
            }
        });
    }
 
    //绑定手机，带回调
    public static void startBindPhoneForResult(Activity context, boolean isPhoneBind, String phoneNumber, final int requestCode){
    	Bundle bundle = new Bundle();
        bundle.putBoolean("is_phone_bind", isPhoneBind);
        bundle.putString("phone_number", phoneNumber);
        // Tells the bind-phone screen it was opened for a result and should hand one back.
        bundle.putBoolean("isForResult", true);
        final Activity ctx = context;
        DispatchManager.getInstance().dispatchEvent(DispatchAction.BIND_PHONE, context, bundle, new IJumpCallBack() {
            @Override
            public void onJump(Intent intent) {
                // The action is overwritten with a fixed value here; the receiving screen may
                // branch on it.
                intent.setAction("dudu");
                ctx.startActivityForResult(intent, requestCode);
            }
        });
    }
}
