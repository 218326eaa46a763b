package com.galnovex.cysatec.message;

import android.content.Context;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BasePresenter;
import com.galnovex.cysatec.bean.MessageObjectResponse;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Presenter for the message list; every call is an async request whose result reaches the view or
 * the event bus, and nothing is kept here between calls.
 */
public class MessagePresenter implements BasePresenter {
    private final RefreshView view;
    private final Context mContext;

    public MessagePresenter(RefreshView view) {
        super();
        // Uses the application context, not the view's, so string lookups in callbacks keep
        // working after the screen that made the request is gone.
        this.mContext = BaseApplication.getInstance();
        this.view = view;
        // Registers itself with the view as soon as it is built, so the view can call back into it
        // before any request is sent.
        this.view.setPresenter(this);
    }

    /**
     * 消息列表
     */
    public void requestMessageList(final int page, final int rowsPerPage, final int timestamp) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {{
                    put("page", String.valueOf(page));
                    put("rowsPerPage", String.valueOf(rowsPerPage));
                    put("timestamp", String.valueOf(timestamp));
                }};
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_message_list);
            }

            @Override
            public Object getTag() {
                // Inside the anonymous class this names the anonymous class, not MessagePresenter,
                // so every request in this presenter carries the same empty simple name as its
                // tag.
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<MessageObjectResponse>() {
            @Override
            public MessageObjectResponse parseData(Gson gson, String data) {
                MessageObjectResponse object = gson.fromJson(data, MessageObjectResponse.class);
                // Gson returns null for empty input, and that null is passed straight on to
                // onAsynSuccess.
                return object != null ? object : null;
            }

            @Override
            public void onAsynSuccess(MessageObjectResponse object, Object tag) {
                // A null response or a missing view skips the list refresh, but the unread event
                // below is still posted.
                if (object != null && viewIsNotNull()) {
                    view.refreshView(object.getList());
                    view.setAllRead(object.getAllRead());
                }
                // Posted on every success, even when the body was empty, so unread counters
                // refresh either way.
                BusProvider.getInstance().post(new MessageEvent("message_update_unread"));
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                // Unlike the success path, this does not check the view for null.
                view.showMessage(e);
            }
        });
    }

    /**
     * 单条消息标为已阅
     */
    public void setRead(final int messageId) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {{
                    put("id", String.valueOf(messageId));
                }};
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.read_message);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                // The body is not parsed; success alone means the message was marked read.
                return data;
            }

            @Override
            public void onAsynSuccess(String data, Object tag) {
                //消息已读
                BusProvider.getInstance().post(new MessageEvent("message_update"));
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                Toast.showToast(mContext, e.getError_description());
            }
        });
    }

    /**
     * 所有消息标为已阅
     */
    public void setAllRead() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                // Mark-all-read sends no parameters, so a null map is returned here.
                return null;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.read_all_message);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String data, Object tag) {
                //消息已读
                BusProvider.getInstance().post(new MessageEvent("message_update"));

            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                Toast.showToast(mContext, e.getError_description());
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessgae(final int messageId) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {{
                    put("id", String.valueOf(messageId));
                }};
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.delete_message);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String data, Object tag) {
                // Delete uses the same "message_update" event as the read calls, so listeners
                // refresh the same way after either one.
                BusProvider.getInstance().post(new MessageEvent("message_update"));
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                Toast.showToast(mContext, e.getError_description());
            }
        });
    }

    private boolean viewIsNotNull() {
        return view != null;

    }

}
