package com.galnovex.cysatec.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpUtil {

    /**
     * One shared client for the whole app so connections and thread pools are reused across calls.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();
    private static String tag;

    static {
        //设置超时时间
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
    }

    public static OkHttpClient getInstance() {
        return mOkHttpClient;
    }

    //異步請求
    public static void enqueue(Request request, Callback responseCallback) {
        // Runs on OkHttp's worker thread; the callback must not touch views directly.
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }

    //异步请求，结果被忽略
    public static void enqueue(Request request) {
        // Fire-and-forget: both outcomes are swallowed, so failures are never reported.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    public static void cancelCallBack(){
        // Cancels only calls tagged with the literal string "tag"; the tag field is not used here.
        mOkHttpClient.cancel("tag");
    }

}
