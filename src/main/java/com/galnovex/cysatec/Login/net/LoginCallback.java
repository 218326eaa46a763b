package com.galnovex.cysatec.Login.net;

import android.content.Context;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the response body as JSON with error_code, and data or error_description.
 */
public abstract class LoginCallback<T> implements com.squareup.okhttp.Callback {
    private Context context;

    private Callback<T> callback;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {

        // Non-2xx responses and empty bodies are dropped without any callback.
        if (response.isSuccessful()) {
            // The body can be read only once, so it is kept in s.
            String s = response.body().string();
            ErrorMsg msg = new ErrorMsg();
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject object = JSONObjectInstrumentation.init(s);
                    // A missing error_code throws JSONException, which is only printed.
                    msg.code = object.getInt("error_code");
                    if (msg.code == 0) {
                        // The return value of onSuccessMsg is not used here.
                        onSuccessMsg(object.getString("data"));
                    } else {
                        msg.msg = object.getString("error_description");
                        onFailureThing(msg);
                            handleError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            response.body().close();
        }
    }

    private void handleError(ErrorMsg msg) {
    }

    public abstract T onSuccessMsg(String msg);

    public abstract void onFailureThing(ErrorMsg msg);
}
