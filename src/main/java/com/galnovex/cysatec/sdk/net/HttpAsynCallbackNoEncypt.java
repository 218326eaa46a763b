package com.galnovex.cysatec.sdk.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpException;

import org.json.JSONObject;

/**
 * 网络请求回调类,该类会在主线程执行回调,方便更新UI
 */
public abstract class HttpAsynCallbackNoEncypt<T> extends HttpCallback {
    /**
     * Handles unencrypted responses: the full body, not its "data" field, is passed to parseData.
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
     * Everything, including JSON parsing, runs on the main thread.
     */
    @Override public final void onSuccess(final String result, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {
            @Override public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error_code")) {
                        int error_code = jsonObject.optInt("error_code");
                        String error_message = jsonObject.optString("error_description");
                        if (error_code == 0) {
                            NetLogger.log(result);
                            if (isStrictMode()){
                                if (result == null || result.length() <= 0) {
                                    onAsynError(new HttpException(-1, "服务器返回数据有误"), tag);
                                    return;
                                }
                                // In strict mode a successful result is parsed twice, once to
                                // check and once to deliver.
                                if (parseData(gson,result) == null) {
                                    onAsynError(new HttpException(-1, "数据解析失败,请检查数据格式"), tag);
                                    return;
                                }
                            }
                            onAsynSuccess(parseData(gson,result), tag);
                        } else {
                            // Global handling is skipped only when tag's string form matches
                            // RobotLoginActivity's simple name, the code is 10001 and the message
                            // contains "Service expires"; the error still reaches onAsynError.
                            if(!String.valueOf(tag).equals(RobotLoginActivity.class.getSimpleName())
                                    || error_code != 10001
                                    || !error_message.contains("Service expires"))
                                    BaseApplication.getInstance().handleErrorCodeInMainThread(error_code, error_message);
                            onAsynError(new HttpException(error_code, jsonObject.optString("error_description")), tag);
                        }
                    } else {
                        onAsynError(new HttpException(-1, "服务器返回的参数有误"), tag);
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by onAsynSuccess, which turns them into an
                    // error callback.
                    onAsynError(new HttpException(e), tag);
                }
            }
        });
    }

    /**
     * Errors are always posted, even when the caller is already on the main thread.
     */
    @Override public final void onError(final HttpException exception, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {@Override public void run() {
            onAsynError(exception, tag);
        }});
    }
}
