package com.galnovex.cysatec.sdk.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.net.UnzipUtils;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpException;

import org.json.JSONObject;

/**
 * 网络请求回调类,该类会在主线程执行回调,方便更新UI
 * 数据解析在请求回调所在的线程中进行,解析结果再回到主线程回调,
 * 本类还增加了{@link #processDataInBackground(Object)} 用于在主线程回调前继续处理数据
 */
public abstract class HttpAsynCallbackWithChildThread<T> extends HttpCallback {
    /**
     * Parsing and processDataInBackground run on whatever thread calls onSuccess; only the final
     * callbacks are posted to the main thread.
     */
    public static final Gson gson = new Gson();

    /**
     * 在子线程中继续处理数据
     */
    public T processDataInBackground(T data){
        // Gets the parse result, which may be null, and its return value is what onAsynSuccess
        // receives.
        return data;
    }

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

    @Override public final void onSuccess(final String result, final Object tag) {
        try {
            final JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("error_code")) {
                int error_code = jsonObject.optInt("error_code");
                String error_message = jsonObject.optString("error_description");
                if (error_code == 0) {
                    String data = jsonObject.optString("data");
                        data = UnzipUtils.decryptGZIP(data);
                        NetLogger.log("request result = " + data);
                        // Post-processing runs before the strict checks, so they test the
                        // processed value.
                        final T newT = processDataInBackground(parseData(gson,data));
                        if (isStrictMode()){
                            if (data == null || data.length() <= 0) {
                                onError(new HttpException(-1, "服务器返回数据有误"), tag);
                                return;
                            }
                            if (newT == null) {
                                onError(new HttpException(-1, "数据解析失败,请检查数据格式"), tag);
                                return;
                            }
                        }
                        BaseApplication.getMainHandler().post(new Runnable() {@Override public void run() {
                            onAsynSuccess(newT, tag);
                        }});

                } else {
                    BaseApplication.getInstance().handleErrorCodeInMainThread(error_code, error_message);
                    onError(new HttpException(error_code, jsonObject.optString("error_description")), tag);
                }
            } else {
                onError(new HttpException(-1, "服务器返回的参数有误"), tag);
            }
        } catch (Exception e) {
            // Exceptions thrown by parseData or processDataInBackground also end up here.
            onError(new HttpException(e), tag);
        }
    }

    @Override public final void onError(final HttpException exception, final Object tag) {
        BaseApplication.getMainHandler().post(new Runnable() {@Override public void run() {
            onAsynError(exception, tag);
        }});
    }
}
