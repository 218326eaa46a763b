package com.galnovex.cysatec.chat.task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.galnovex.cysatec.chat.util.AvatarUtil;
import com.galnovex.cysatec.chat.util.ImageLoaderUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AvatarTask extends AbsAvatarTask {



    /**
     * Hides the service field inherited from AbsAvatarTask, so all tasks share one single
     * background thread.
     */
    protected static final ExecutorService service = Executors.newSingleThreadExecutor();

    private String avatar;

    private String name;

    private volatile boolean isCanceled = false;

    //像素

    private int avatarRadius;
    private long ts;

    public AvatarTask(String avatar, String userName, int avatarRadius) {

        this.avatar = avatar;
        this.name = userName;
        this.avatarRadius = avatarRadius;
    }


    /**
     * Changes the inputs but not the cancel flag; executeTask clears that flag when it runs.
     */
    public void resetTo(String avatar, String userName, int avatarRadius) {
        this.avatar = avatar;
        this.name = userName;
        this.avatarRadius = avatarRadius;
    }


    @Override
    public void cancel() {
        isCanceled = true;
    }


    @Override
    public void executeTask(final ImageView imageView) {

         // Clearing the flag lets a task that was cancelled earlier be run again.
         isCanceled = false;

        String key;
        // Default avatars are cached by name and real ones by URL, each paired with a square size
        // avatarRadius by avatarRadius.
        if (MultiAvatarNewTask.isDefaultAvatar(avatar)) {//没有头像根据名字生成绘制的图片
            key = MemoryCacheUtils
                    .generateKey(TextUtils.isEmpty(name) ? "" : name, new ImageSize(avatarRadius, avatarRadius));
        } else {
            key = MemoryCacheUtils
                    .generateKey(avatar, new ImageSize(avatarRadius, avatarRadius));
        }


        Bitmap btp = ImageLoader.getInstance().getMemoryCache().get(key);

        if (btp != null && !btp.isRecycled()) {
            final DisplayImageOptions options = ImageLoaderUtil.getSquareRoundedDisplayImageOptionsOnError(btp, avatarRadius);
            if (MultiAvatarNewTask.isDefaultAvatar(avatar)) {
                ImageLoader.getInstance().displayImage("", imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(avatar, imageView, options);

            }

        } else {//根据名字生成默认头像
            // On a cache miss a bitmap is always drawn from the name, even for a real URL. It then
            // serves as the on-error image while the URL loads.
            service.execute(new Runnable() {
                @Override
                public void run() {

                    final Bitmap bitmap = AvatarUtil.createDefaultUserBitmap(name == null ? "" : String.valueOf(name));

                    // Always cached under the name key, so for a real URL the key written here
                    // differs from the one read above.
                    String key = MemoryCacheUtils
                            .generateKey(TextUtils.isEmpty(name) ? "" : name, new ImageSize(avatarRadius, avatarRadius));

                    ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
                    final DisplayImageOptions options = ImageLoaderUtil.getSquareRoundedDisplayImageOptionsOnError(bitmap, avatarRadius);

                    // Checked after the cache write, so a cancelled task still fills the cache but
                    // never touches the view.
                    if (isCanceled) {
                        return;
                    }

                    // ImageLoader display calls go through the main-looper handler, never the
                    // worker thread.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (MultiAvatarNewTask.isDefaultAvatar(avatar)) {
                                ImageLoader.getInstance().displayImage("", imageView, options);
                            } else {
                                ImageLoader.getInstance().displayImage(avatar, imageView, options);
                            }
                        }
                    });
                }
            });
        }


    }


}
