/*
 * Loads up to nine avatar images synchronously on a worker thread, tiles them onto a 180-pixel
 * square in one, two or three columns, and shows the result as a rounded drawable. The caller is
 * expected to put an AsyncDrawable naming this task into the ImageView before executing;
 * onPostExecute replaces the view's drawable only while that placeholder still names this task, so
 * a view rebound to another task keeps its newer content. Both the view and the task are held
 * through weak references.
 */
package com.galnovex.cysatec.base.esn.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 把多个成员头像拼成一张九宫格头像,显示到 ImageView 上。
 * 加载期间 ImageView 显示 {@link AsyncDrawable},它记住正在运行的任务,
 * 列表复用 ImageView 时可据此取消旧任务。
 */
public class MultiAvatarTask extends AsyncTask<String, Void, Bitmap> {

    /** 拼好的头像边长(像素) */
    private static final int SIZE = 180;
    /** 头像之间的间隔(像素) */
    private static final int GAP = 4;
    /** 最多拼 9 个头像 */
    private static final int MAX_COUNT = 9;

    /**
     * A weak reference keeps a pending task from holding a discarded view in memory.
     */
    private final WeakReference<ImageView> imageViewReference;

    public MultiAvatarTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    public void executeTask(String... avatars) {
        // The parallel pool lets avatars for several rows load at the same time.
        executeOnExecutor(THREAD_POOL_EXECUTOR, avatars);
    }

    @Override
    protected Bitmap doInBackground(String... avatars) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (avatars != null) {
            for (String uri : avatars) {
                // Stops once nine bitmaps have loaded; null URIs and failed loads do not count, so
                // later entries can still fill the nine slots.
                if (isCancelled() || bitmaps.size() >= MAX_COUNT) {
                    break;
                }
                if (uri == null) {
                    continue;
                }
                // loadImageSync blocks until the image is loaded, which is acceptable only because
                // this runs on the worker thread.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        if (bitmaps.isEmpty() || isCancelled()) {
            return null;
        }
        return compose(bitmaps);
    }

    private static Bitmap compose(List<Bitmap> bitmaps) {
        int count = bitmaps.size();
        // 1 avatar gives one column, 2 to 4 give two, 5 to 9 give three.
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        // For five avatars: columns 3, rows (5 + 2) / 3 = 2, cell (180 - 4 * 4) / 3 = 54 pixels.
        int cell = (SIZE - GAP * (columns + 1)) / columns;
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        // For five avatars top is (180 - 2 * 54 - 4) / 2 = 34, centring both rows vertically.
        int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
        for (int row = 0; row < rows; row++) {
            int inRow = Math.min(columns, count - row * columns);
            // 未排满的一行居中
            int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2;
            // For five avatars row 0 holds 3 tiles starting at x 5, and row 1 holds min(3, 2) = 2
            // tiles starting at x 34.
            for (int col = 0; col < inRow; col++) {
                Bitmap bitmap = bitmaps.get(row * columns + col);
                int x = left + col * (cell + GAP);
                int y = top + row * (cell + GAP);
                // A null source rectangle scales the whole bitmap into the cell, so a non-square
                // avatar is stretched to a square.
                canvas.drawBitmap(bitmap, null, new Rect(x, y, x + cell, y + cell), null);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // When every load failed or the task was cancelled, the placeholder stays in place.
        if (isCancelled() || bitmap == null) {
            return;
        }
        ImageView imageView = imageViewReference.get();
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The identity check stops a finished task from overwriting a view that was since handed
        // to another task.
        if (drawable instanceof AsyncDrawable && ((AsyncDrawable) drawable).getTask() == this) {
            AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
            imageView.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap,
                    asyncDrawable.getCornerRadius(), asyncDrawable.getMargin()));
        }
    }

    /**
     * ImageView 上正在加载的任务,没有时返回 null
     */
    public static MultiAvatarTask getAvatarTask(ImageView imageView) {
        // Also returns null when the placeholder's weak task reference has been cleared.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * 加载期间显示的圆角占位图,持有加载任务
     */
    public static class AsyncDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

        private final WeakReference<MultiAvatarTask> taskReference;
        private final int radius;

        /**
         * cornerRadius is kept in its own field so onPostExecute can give the finished drawable
         * the same rounding.
         */
        public AsyncDrawable(Bitmap bitmap, int cornerRadius, int margin, MultiAvatarTask task) {
            super(bitmap, cornerRadius, margin);
            this.radius = cornerRadius;
            taskReference = new WeakReference<MultiAvatarTask>(task);
        }

        public MultiAvatarTask getTask() {
            return taskReference.get();
        }

        int getCornerRadius() {
            return radius;
        }

        int getMargin() {
            // margin is the field inherited from RoundedDrawable.
            return margin;
        }
    }
}
