package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Process-wide singleton that turns a DispatchAction into an Intent through the registered
 * listeners and passes it to a jump callback.
 */
public class DispatchManager {

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private static volatile DispatchManager mInstance;
    private DispatchListenerContainer container;

    private DispatchManager(){}

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating one.
     */
    public static DispatchManager getInstance(){
        if(mInstance==null){
            synchronized (DispatchManager.class){
                if(mInstance==null){
                    mInstance=new DispatchManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * A null container is ignored, so an earlier registration stays in place; a non-null one
     * replaces it entirely.
     */
    public synchronized void init(DispatchListenerContainer container){
        if(container!=null){
            this.container = container;
        }
    }
    /**
     * 事件分发
     * @param event 事件ID
     * @param context 上下文
     * @param params 参数
     */
    public void dispatchEvent(DispatchAction event, Context context, Bundle params, IJumpCallBack callBack){

        // Before init, every event is silently dropped and the callback is never invoked.
        // container is not volatile and is read here without the lock.
        if(container!=null){
            Intent intent = null;
            // A null event throws NullPointerException at this switch. TALK_CALL goes to
            // ICallListener.call, not ITalkCallListener.
            switch (event) {
                case SELECT_CONTACTS:
                    if(container.mContactListener!=null){
                        intent=container.mContactListener.selectContacts(context,params);
                    }
                    break;
                case VIEW_CONTACT:
                    if(container.mContactListener!=null){
                        intent=container.mContactListener.viewContact(context, params);
                    }
                    break;
                case VIEW_GROUP:
                    if(container.mContactListener!=null){
                        intent=container.mContactListener.viewGroup(context, params);
                    }
                    break;
                case ADD_EMAIL:
                    if(container.mEmailListener!=null){
                        intent=container.mEmailListener.addEmail(context,params);
                    }
                    break;
                case CHAT:
                    if(container.mChatListener!=null){
                        intent=container.mChatListener.getChatIntent(context, params);
                    }
                    break;
                case FEED_OPERATE:
                    if(container.mFeedListener!=null){
                        intent=container.mFeedListener.getFeedIntent(context, params);
                    }
                    break;
                case TALK_CALL:
                    if(container.mCallListener!=null){
                        intent=container.mCallListener.call(context, params);
                    }
                    break;
                case BIND_PHONE:
                    if(container.mBindListener!=null){
                        intent=container.mBindListener.bindPhone(context, params);
                    }
                    break;
                case OPEN_APP:
                    if(container.mAppListener!=null){
                        intent=container.mAppListener.openApp(context, params);
                    }
                    break;
                case OFFLINE:
                    if(container.mOfflineListener!=null){
                        intent=container.mOfflineListener.offline(context, params);
                    }
                    break;
                case GOMAIN:
                    if(container.mGomainListener!=null){
                        intent=container.mGomainListener.goMain(context, params);
                    }
                    break;
                case VIEW_NOTICE:
                    if(container.mNoticeListener!=null){
                        intent=container.mNoticeListener.openNotice(context, params);
                    }
                    break;
                case PREPARE_RED_PACKET:
                    if (container.mRedPacketListener != null){
                        intent = container.mRedPacketListener.prepareRedPacket(context,params);
                    }
                    break;
                case LOGIN:
                    if (container.mUserListener != null) {
                        intent = container.mUserListener.getLoginIntent(context, params);
                    }
                    break;
                case WEB_BROWSER:
                    if (container.mWebBrowserListener != null) {
                        intent = container.mWebBrowserListener.getWebBrowserIntent(context, params);
                    }
                    break;
                case RED_PACKET_DETAIL:
                    if (container.mRedPacketListener != null) {
                        intent = container.mRedPacketListener.redPacketDetail(context,params);
                    }
                    break;
                case DOC:
                    if(container.mDocListener!=null){
                        intent=container.mDocListener.getDocIntent(context, params);
                    }
                    break;
                case CHOOSE_MAP:
                    if(container.mChooseMapListener!=null){
                        intent=container.mChooseMapListener.chooseMap(context, params);
                    }
                    break;
                case SHOW_MAP:
                    if(container.mChooseMapListener!=null){
                        intent=container.mChooseMapListener.showMap(context, params);
                    }
                    break;
            }
            // The callback fires only when a listener exists and returns a non-null Intent; a null
            // callback still lets the listener run.
            if (intent != null && callBack != null) {
                callBack.onJump(intent);
            }
        }
    }
}
