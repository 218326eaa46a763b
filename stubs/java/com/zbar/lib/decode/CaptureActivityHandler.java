// Stand-in for the app-bundled ZBar scanner module's handler (com.zbar.lib.decode; the ZBar decoder is native code
// and the camera a device, neither of which is here). A decode message (the id given to the constructor) with a
// bitmap is answered as a decode that found no code: the activity's handleDecode(String) (the app's
// BaseCaptureActivity) is called with "".
// Other messages (restart preview, ...) have no camera to act on.
package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

public class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private final Activity activity;
    private final int decodeWhat;

    public CaptureActivityHandler(Activity activity, int decodeWhat) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeWhat = decodeWhat;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != decodeWhat || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method handleDecode = activity.getClass().getMethod("handleDecode", String.class);
            handleDecode.invoke(activity, "");
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no handleDecode(String) on " + activity.getClass().getName());
        } catch (Exception e) {
            Log.e(TAG, "handleDecode failed", e);
        }
    }
}
