package com.galnovex.cysatec.sdk.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.net.UnzipUtils;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpException;

import org.json.JSONObject;

/**
 * 网络请求回调类,该类会在主线程执行回调,方便更新UI
 */
public abstract class HttpAsynCallback<T> extends HttpCallback {
    /**
     * Shared by every subclass and by HttpAsynCallbackForThirdServer.
     */
    public static final Gson gson = new Gson();

    public boolean isStrictMode() {
        return false;
    }

    /**
     * 解析成功无需手动调用,该方法会在主线程执行
     */
    public abstract void onAsynSuccess(T data, Object tag);

    /**
     * 解析失败无需手动调用,该方法会在主线程执行
     */
    public abstract void onAsynError(HttpException httpException, Object tag);

    /**
     * 数据解析方法
     */
    public abstract T parseData(Gson gson, String data);

    /**
     * Expects a JSON object with "error_code"; 0 means success with the payload in "data", and any
     * other value is an error.
     */
    @Override public final void onSuccess(final String result, final Object tag) {
        try {
            final JSONObject jsonObject = new JSONObject(result);
            // A body with no "error_code" is an error even if it is otherwise valid JSON.
            if (jsonObject.has("error_code")) {
                int error_code = jsonObject.optInt("error_code");
                String error_message = jsonObject.optString("error_description");
                if (error_code == 0) {
                    // Unzipping and parsing run on the main thread here, unlike
                    // HttpAsynCallbackWithChildThread.
                    BaseApplication.getMainHandler().post(new Runnable() {
                        @Override public void run() {
                            String data = jsonObject.optString("data");
                            T newT;
                            try {
                                data = UnzipUtils.decryptGZIP(data);
                                NetLogger.json(data);
                                newT = parseData(gson,data);
                            } catch (Exception e) {
                                onError(new HttpException(e), tag);
                                return;
                            }
                            // Without strict mode, empty data or a null parse result still reaches
                            // onAsynSuccess.
                            if (isStrictMode()){
                                if (data == null || data.length() <= 0) {
                                    // This runs inside the main-thread Runnable, so the enclosing
                                    // try does not catch exceptions thrown here.
                                    onError(new HttpException(-1, "服务器返回数据有误"), tag);
                                    return;
                                }
                                if (newT == null) {
                                    onError(new HttpException(-1, "数据解析失败,请检查数据格式"), tag);
                                    return;
                                }
                            }
                            onAsynSuccess(newT, tag);
                        }
                    });
                } else {
                    // Global handling runs for every nonzero code before the subclass gets its
                    // error.
                    BaseApplication.getInstance().handleErrorCodeInMainThread(error_code, error_message);
                    onError(new HttpException(error_code, jsonObject.optString("error_description")), tag);
                }
            } else {
                onError(new HttpException(-1, "服务器返回的参数有误"), tag);
            }
        } catch (Exception e) {
            // A JSON parse failure or unchecked exception before the post goes to the error path.
            onError(new HttpException(e), tag);
        }
    }

    @Override public final void onError(final HttpException exception, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {@Override public void run() {
            onAsynError(exception, tag);
        }});
    }
}
