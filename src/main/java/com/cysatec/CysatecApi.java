/*
 * Sends a chat message to a discussion-group window on a background SendMsgThread and reports each
 * stage to a MessageSendCallback on the main thread. sendMessage first builds a local JSON copy of
 * the message and hands it to onAttached, so the UI can show it before the server answers. It then
 * posts form parameters and decodes the reply in a main-looper Handler. Every send draws a fresh
 * number from the singleton's shared sequence counter. That number goes to the thread and comes
 * back in the success or failure callback, so a caller can match replies to the messages it
 * attached.
 */
package com.cysatec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cysatec.model.MessageData;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.SendMsgThread;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版聊天接口：向已打开的聊天窗口（vc 码）发消息，经 im/ajax.php 的 ACTION_SEND_MSG 提交。
 */
public class CysatecApi {

    /** 发消息的各个阶段回调 */
    public interface MessageSendCallback {
        void onSuccess(Object result);

        void onSendMsgSuccess(String vcCode, int msgID, int sequenceNumber);

        void onSendMsgFail(String vcCode, int msgID, int sequenceNumber);

        void onAttached(MessageData msgData);

        void onRemoveMsgSuccess(int msgID);
    }

    /**
     * Created lazily by the synchronized getInstance, so only one instance, and so one sequence
     * counter, exists.
     */
    private static CysatecApi instance;

    /**
     * Counter behind the per-send sequence numbers: the first send gets 1, the next 2, and so on.
     */
    private int sequence;

    private CysatecApi() {
    }

    public static synchronized CysatecApi getInstance() {
        if (instance == null) {
            instance = new CysatecApi();
        }
        return instance;
    }

    /**
     * 在讨论组窗口 vcCode 里发一条消息。
     *
     * @param msgType 消息类型（mtype）
     * @param fid     讨论组 id，按讨论组的会话目标 "tg_" + fid 提交
     */
    public void sendMessage(final String vcCode, String msgText, int msgType, int fid,
                            final MessageSendCallback callback) {
        // Pre-increment makes numbering start at 1. The value is captured as final, so the handler
        // reports this send's number even if later sends start before the reply comes.
        final int seq = ++sequence;
        JSONObject local = new JSONObject();
        try {
            local.put("uid", UserInfoManager.getInstance().getMuserId());
            local.put("fid", fid);
            local.put("qz_id", UserInfoManager.getInstance().getQzId());
            local.put("msg", msgText);
            local.put("mtype", msgType);
            // Seconds rather than milliseconds: integer division turns 5,432 ms into 5.
            local.put("sendtime", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
        }
        if (callback != null) {
            // Runs synchronously, before any network work starts, so the caller sees the message
            // at once.
            callback.onAttached(new MessageData(local, 0));
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", UserInfoManager.getInstance().getAccessToken()));
        params.add(new BasicNameValuePair("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId())));
        // The server target is the group id with a "tg_" prefix, so fid 42 is sent as "tg_42",
        // while the local copy keeps the bare number.
        params.add(new BasicNameValuePair("fid", "tg_" + fid));
        params.add(new BasicNameValuePair("v", msgText));
        params.add(new BasicNameValuePair("mtype", String.valueOf(msgType)));
        params.add(new BasicNameValuePair("duration", "0"));
        params.add(new BasicNameValuePair("vc", vcCode));

        // Bound to the main looper, so every callback runs on the UI thread whatever thread the
        // send thread posts from.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 21: 发送结束, obj 为返回数据; 22: 中止发送
                if (callback == null || (msg.what != 21 && msg.what != 22)) {
                    return;
                }
                // Only what 21 carries reply text; a 22, a null obj or an empty string all end in
                // onSendMsgFail with msg id 0.
                String data = msg.what == 21 ? (String) msg.obj : null;
                if (TextUtils.isEmpty(data)) {
                    callback.onSendMsgFail(vcCode, 0, seq);
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(data);
                    int id = jo.optInt("id");
                    // A positive id means success, and the reply's own vc wins over the requested
                    // vcCode when present. For example, {"id":7} reports (vcCode, 7, seq) and then
                    // hands the whole object to onSuccess; a missing id or 0 fails.
                    if (id > 0) {
                        callback.onSendMsgSuccess(jo.optString("vc", vcCode), id, seq);
                        callback.onSuccess(jo);
                    } else {
                        callback.onSendMsgFail(vcCode, 0, seq);
                    }
                } catch (JSONException e) {
                    // Reply text that is not valid JSON is treated like a refused send.
                    callback.onSendMsgFail(vcCode, 0, seq);
                }
            }
        };
        new SendMsgThread(seq, ESNConstants.RequestInterface.ACTION_SEND_MSG, false, params, handler).start();
    }
}
