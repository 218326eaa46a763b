// Stand-in for the app-bundled ZBar scanner module's handler (com.zbar.lib.decode; the ZBar decoder is native code
// and the camera a device, neither of which is here). A decode message (the id given to the constructor) with a
// bitmap is answered as a decode that found no code: the activity's handleDecode(String) (the app's
// BaseCaptureActivity) is called with "". What the camera is pointed at is told by cameraSees(code): the scanner
// opened last, while its screen is open, reports that code to its activity's handleDecode, as the decoder does on a
// code it read.
// Other messages (restart preview, ...) have no camera to act on.
package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";
    private static WeakReference<CaptureActivityHandler> last = new WeakReference<>(null);

    private final Activity activity;
    private final int decodeWhat;

    public CaptureActivityHandler(Activity activity, int decodeWhat) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeWhat = decodeWhat;
        last = new WeakReference<>(this);
    }

    /** The camera is pointed at a code carrying the text: the scanner opened last reads it while its screen is open. */
    public static void cameraSees(String code) {
        CaptureActivityHandler h = last.get();
        if (h != null && h.activity != null && !h.activity.isFinishing()) h.decoded(code);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != decodeWhat || activity == null || activity.isFinishing()) {
            return;
        }
        decoded("");
    }

    private void decoded(String code) {
        try {
            Method handleDecode = activity.getClass().getMethod("handleDecode", String.class);
            handleDecode.invoke(activity, code);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no handleDecode(String) on " + activity.getClass().getName());
        } catch (Exception e) {
            Log.e(TAG, "handleDecode failed", e);
        }
    }
}
