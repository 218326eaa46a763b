package com.galnovex.cysatec.chat.task;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galnovex.cysatec.base.esn.util.MD5Util2;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbsAvatarTask {

    protected Handler handler = new Handler(Looper.getMainLooper());

    protected ExecutorService service = Executors.newSingleThreadExecutor();

    /**
     * Implementations load the avatar into the given view.
     */
    public abstract void 	executeTask(ImageView imageView);

    public abstract void cancel();

    /**
     * Returns the task held by the view's AsyncDrawable, or null when the drawable is another type
     * or the task has been collected.
     */
    public static AbsAvatarTask getAvatarTask(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AsyncDrawable) {
            AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
            return asyncDrawable.getUserAvatarTask();
        }

        return null;
    }

    /**
     * The key changes if any of the four inputs changes. The boolean is appended as text ("true"
     * or "false") before the MD5 hash.
     */
    public static String genMemeryKey(String url, String name, String size, boolean isShowRectangle) {
        return MD5Util2.getMd5Str(url + name + size + isShowRectangle);
    }


    public static class AsyncDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

        /**
         * A weak reference, so a drawable left in a view does not keep its task alive.
         */
        private final WeakReference<AbsAvatarTask> avatarTaskReference;

        public AsyncDrawable(Bitmap bitmap, int cornerRadius, int margin, AbsAvatarTask avatarTask) {
            super(bitmap, cornerRadius, margin);
            avatarTaskReference =
                    new WeakReference<AbsAvatarTask>(avatarTask);
        }

        public AbsAvatarTask getUserAvatarTask() {
            return avatarTaskReference.get();
        }
    }
}
