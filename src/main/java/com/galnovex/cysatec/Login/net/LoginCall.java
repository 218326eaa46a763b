package com.galnovex.cysatec.Login.net;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.ConnectionDetector;
import com.galnovex.cysatec.common.Toast;

import java.util.concurrent.TimeUnit;

public class LoginCall {
    private static OkHttpClient okHttpClient;
    private boolean executed = false;
    private volatile boolean canceled = false;
    /**
     * One shared instance; init returns it and only ever replaces the context.
     */
    private static LoginCall call;
    private static final int SIZE = 1024 * 1024 * 10;
    private static Context context;

    private LoginCall() {
    }

    public static LoginCall init(Context context1) {
        // The context is static and replaced on every init, so requests use the latest context.
        context = context1;
        // The client is built once; later contexts do not change its cache directory.
        okHttpClient = getInstance(context);
        if (call == null) {
            call = new LoginCall();
        }
        return call;
    }

    public  void enqueue(Request request, LoginCallback callback) {
        // When offline, only a toast is shown and the callback is never invoked.
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            Toast.showToast(context, R.string.internetError);
        } else {
            callback.setContext(context);
            okHttpClient.newCall(request).enqueue(callback);

        }
    }


    public static OkHttpClient getInstance(Context context) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);//设置超时时长
            okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
            // 10 MB HTTP response cache in the app cache directory.
            okHttpClient.setCache(new Cache(context.getCacheDir(), SIZE));
        }
        return okHttpClient;
    }

}
