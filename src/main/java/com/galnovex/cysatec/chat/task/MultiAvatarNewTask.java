package com.galnovex.cysatec.chat.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.vo.avatar.IGroupUser;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.cysatec.chat.util.AvatarUtil;
import com.galnovex.cysatec.chat.util.ImageLoaderUtil;
import com.galnovex.cysatec.utils.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群头像合成task
 */
public class MultiAvatarNewTask extends AbsAvatarTask {

    protected final int COUNT = 4;// 参与合成群头像的成员数量
    private static final int ICON_WHITE_PADDING = 10;

    private IGroupUser iGroupUser;
    private int imageSize;
    protected DisplayImageOptions options;
    private AvatarUrlIntercept avatarUrlIntercept;//用于改变头像url

    /**
     * This is volatile because cancel() runs on the caller's thread while the worker thread reads
     * the flag.
     */
    private volatile boolean isCanceled = false;//用于取消资源

    private int preBitmap;//预加载图

    /**
     * Hides the service field inherited from AbsAvatarTask, so all tasks share one single
     * background thread.
     */
    protected static final ExecutorService service = Executors.newSingleThreadExecutor();

    public MultiAvatarNewTask(IGroupUser iGroupUser, int imageSize,int preBitmap,AvatarUrlIntercept avatarUrlIntercept) {
        this.options = ImageLoaderUtil.getSimpleMucMemberIconDisplay(preBitmap);
        this.iGroupUser = iGroupUser;
        this.imageSize = imageSize;
        this.avatarUrlIntercept = avatarUrlIntercept;
        this.preBitmap = preBitmap;
    }

    /**
     * Only these fields are replaced. The options keep the placeholder from the constructor.
     */
    public void resetTo(IGroupUser iGroupUser, int imageSize,int preBitmap,AvatarUrlIntercept avatarUrlIntercept){
        this.iGroupUser = iGroupUser;
        this.imageSize = imageSize;
        this.avatarUrlIntercept = avatarUrlIntercept;
        this.preBitmap = preBitmap;
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }

    @Override
    public void executeTask(final ImageView imageView) {

        isCanceled = false;

        // The cache key combines the group id with the square target size, so each group has one
        // entry per size. The same key is used for the put after composing.
        final String key = MemoryCacheUtils.generateKey(iGroupUser.getId(), new ImageSize(imageSize, imageSize));
        //先去去读内存,若读到，直接返回
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
        // A cached, unrecycled composite is shown at once and no background work is queued.
        if(bitmap != null && !bitmap.isRecycled()){
            imageView.setImageBitmap(bitmap);
            return;
        }else{
            // 合成完成前先显示预加载图
            if (preBitmap > 0) {
                imageView.setImageResource(preBitmap);
            } else {
                imageView.setImageResource(R.drawable.icon_default_user);
            }
        }

        // Loading and composing run on the service thread. Only the final setImageBitmap is posted
        // back through handler.
        service.execute(new Runnable() {
            @Override
            public void run() {

                if (iGroupUser != null) {

                    Bitmap mucIcon = null;
                    List<Bitmap> membersIcon = new ArrayList<>();
                    List<IUser> membres = iGroupUser.getUsers();

                    if (membres == null) {
                        return;
                    }

                    //去除自己
                    for (int i = 0; i < membres.size(); ) {
                        IUser member = membres.get(i);
                        if(member.getId().equals(String.valueOf(Preferences.getInstance().getMuId()))){
                            membres.remove(i);
                            continue;
                        }
                        i++;
                    }

                    boolean withText = false;
                    // This is decided after the current user is removed. A group showing one
                    // member gets no white ring around the avatar.
                    boolean isShowSingleMember = membres.size() <= 1;
                    // This becomes false when a default-avatar member has no name. The composite
                    // is then shown but not cached, so a later call can rebuild it once the name
                    // is known.
                    boolean isSaveIcon = true;

                    for (int i = 0; i < membres.size(); ) {

                        // This is checked once per member, before each possibly slow load. A
                        // cancelled run returns without posting, so a reused ImageView never
                        // receives an image it no longer wants.
                        if(isCanceled){
                            return;//当前的bitmap需要被丢弃
                        }

                        IUser member = membres.get(i);
                        //去除自己
                        if(member.getId().equals(String.valueOf(Preferences.getInstance().getMuId()))){
                            membres.remove(i);
                            continue;
                        }
                        //最多读取4个
                        if(i > (COUNT-1)){
                            break;
                        }

                        Bitmap bitmap;
                        if (isDefaultAvatar(member.getIcon())) {
                            //系统默认的头像,根据名字生成
                            if (TextUtils.isEmpty(member.getName())) {
                                isSaveIcon = false;
                            }
                            bitmap = AvatarUtil.createDefaultUserBitmap(TextUtils.isEmpty(member.getName()) ? "" : member.getName());
                        } else {
                            // The download is sized from the view's measured size, with 100x100
                            // used when the view gives none.
                            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), new ImageSize(100, 100));
                            bitmap = ImageLoader.getInstance().loadImageSync(avatarUrlIntercept.process(member.getIcon()), targetSize, options);
                        }
                        // A failed network load falls back to a name-based avatar, so every kept
                        // member yields a tile.
                        if(bitmap == null){
                            bitmap = AvatarUtil.createDefaultUserBitmap(TextUtils.isEmpty(member.getName()) ? "" : member.getName());
                        }

                        // 画出圆框
                        bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, false);
                        bitmap = AvatarUtil.toRoundBitmap(bitmap, isShowSingleMember ? 0 : ICON_WHITE_PADDING); // 控制白色外圈的宽度
                        membersIcon.add(bitmap);

                        i++;
                    }

                    if (membersIcon.size() > 0) {
                        // Two per line. With imageSize 100, two tiles give a canvas of 200-80=120,
                        // three give 200-40=160, and four give 200-10=190.
                        mucIcon = combineBitmaps(2, membersIcon, withText);
                        if(isSaveIcon) {
                            //保存至内存中
                            ImageLoader.getInstance().getMemoryCache().put(key, mucIcon);
                        }
                    }

                    // This stays null when no tile was built. The placeholder set earlier then
                    // remains.
                    final Bitmap finalMucIcon = mucIcon;
                    //切换到主线程,并放置bitmap
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A bitmap recycled between composing and posting is skipped rather
                            // than drawn.
                            if(!isCanceled && finalMucIcon != null && !finalMucIcon.isRecycled()) {
                                imageView.setImageBitmap(finalMucIcon);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 动态生成群数量
     *
     * @param num
     * @return
     */
    private Bitmap createLastIcon(String num, int bitWidth, int bitHeight, int whitePadding) {
        Bitmap bmp = Bitmap.createBitmap(whitePadding * 2 + bitWidth, whitePadding * 2 + bitHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.parseColor("#00000000"));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#BFCDD9"));

        int downCricleWhitePadding = 6;
        int roundPx = bmp.getWidth() / 2;
        canvas.drawCircle(roundPx, roundPx, bitWidth / 2 + downCricleWhitePadding, paint);

        // 圈圈
        paint.setColor(Color.WHITE);
        // 字体大小
        paint.setTextSize(bitWidth / 2);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // This centres the text vertically. For example, a height of 100 with top -20 and bottom 5
        // gives (100-5-20)/2+20 = 57.
        int baseline = (bmp.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(num, bmp.getWidth() / 2, baseline, paint);

        Paint mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.WHITE);
        // DST_OVER paints the full white disc behind what is already drawn, leaving a white rim
        // outside the coloured circle.
        mBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawCircle(roundPx, roundPx, roundPx, mBorderPaint);
        return bmp;
    }

    public static Bitmap combineBitmaps(int countPerLine, List<Bitmap> bitmaps, boolean withText) {

        // Empty input is rejected, so callers must pass at least one bitmap.
        if (countPerLine <= 0 || bitmaps == null || bitmaps.size() == 0) {
            throw new IllegalArgumentException("Wrong parameters: columns must > 0 and bitmaps.length must > 0.");
        }
        int maxImageWidth = 0;
        int maxImageHeight = 0;
        for (Bitmap bitmap : bitmaps) {
            maxImageWidth = maxImageWidth <= bitmap.getWidth() ? bitmap.getWidth() : maxImageWidth;
            maxImageHeight = maxImageHeight > bitmap.getHeight() ? maxImageHeight : bitmap.getHeight();
        }
        //每行数量不超过图片数量
        countPerLine = countPerLine >= bitmaps.size() ? bitmaps.size() : countPerLine;

        Bitmap newBitmap = null;
        if (bitmaps.size() == 1) {
            // A single tile is returned as it is and is not recycled. It may become the cached
            // bitmap.
            newBitmap = bitmaps.get(0);
        } else {
            if (bitmaps.size() == 2) {
                newBitmap = drawTowIcon(bitmaps.get(0), bitmaps.get(1), maxImageWidth * countPerLine - 80);
            } else if (bitmaps.size() == 3) {
                newBitmap = drawThreeIcon(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2),
                        maxImageWidth * countPerLine - 40);
            } else {//4个分布
                newBitmap = drawFourIcon(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2),
                        bitmaps.get(3), maxImageWidth * countPerLine - ICON_WHITE_PADDING, withText);
            }
        }
        return newBitmap;
    }

    /**
     * The four inputs are recycled in finally even if drawing throws, so callers must not use them
     * afterwards.
     */
    private static Bitmap drawFourIcon(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, int newBitmapSize, boolean withText) {
        Bitmap newBitmap = Bitmap.createBitmap(newBitmapSize, newBitmapSize, Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Rect src1 = new Rect(0, 0, bitmap1.getWidth(), bitmap2.getHeight());
            Rect src2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            Rect src3 = new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight());
            Rect src4 = new Rect(0, 0, bitmap4.getWidth(), bitmap4.getHeight());

            // 左上
            Rect rect1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            // 右上
            Rect rect2 = new Rect(newBitmapSize - bitmap2.getWidth(), 0, newBitmapSize, bitmap2.getHeight());
            // 左下
            Rect rect3 = new Rect(0, newBitmapSize - bitmap3.getHeight(), bitmap3.getWidth(), newBitmapSize);
            // 右下
            Rect rect4 = new Rect(newBitmapSize - bitmap4.getWidth() + (withText ? 8 : 0),   (withText ? 8 : 0) + (newBitmapSize - bitmap4.getHeight()), newBitmapSize, newBitmapSize);

            // Tiles are drawn bottom-right first and top-left last, so where they overlap the
            // earlier members lie on top.
            cv.drawBitmap(bitmap4, src4, rect4, paint);
            cv.drawBitmap(bitmap3, src3, rect3, paint);
            cv.drawBitmap(bitmap2, src2, rect2, paint);
            cv.drawBitmap(bitmap1, src1, rect1, paint);

        } finally {
            bitmap2.recycle();
            bitmap3.recycle();
            bitmap4.recycle();
            bitmap1.recycle();
        }
        return newBitmap;
    }

    /**
     * 三张图案头像
     *
     * @param bitmap1
     * @param bitmap2
     * @param bitmap3
     * @param newBitmapSize
     * @return
     */
    private static Bitmap drawThreeIcon(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, int newBitmapSize) {
        Bitmap newBitmap = Bitmap.createBitmap(newBitmapSize, newBitmapSize, Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Rect src1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            Rect src2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            Rect src3 = new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight());

            // This horizontal offset centres the top tile over the two bottom tiles.
            int offset = (newBitmapSize - bitmap1.getWidth()) / 2;

            // 上方中间
            Rect rect1 = new Rect(offset, 0, offset + bitmap1.getWidth(), bitmap1.getHeight());
            // 下方左边
            Rect rect2 = new Rect(0, newBitmapSize - bitmap2.getHeight(), bitmap2.getWidth(), newBitmapSize);
            // 下方右边
            Rect rect3 = new Rect(newBitmapSize - bitmap3.getWidth(), newBitmapSize - bitmap3.getHeight(), newBitmapSize,
                    newBitmapSize);

            cv.drawBitmap(bitmap2, src2, rect2, paint);
            cv.drawBitmap(bitmap3, src3, rect3, paint);
            cv.drawBitmap(bitmap1, src1, rect1, paint);

        } finally {
            bitmap2.recycle();
            bitmap3.recycle();
            bitmap1.recycle();
        }
        return newBitmap;
    }

    /**
     * 两张图片头像
     *
     * @param bitmap1
     * @param bitmap2
     * @return
     */
    private static Bitmap drawTowIcon(Bitmap bitmap1, Bitmap bitmap2, int newBitmapSize) {
        Bitmap newBitmap = Bitmap.createBitmap(newBitmapSize, newBitmapSize, Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Rect src1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            Rect src2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            // The two tiles are placed on a diagonal, one at the top right and one at the bottom
            // left.
            RectF rect1 = new RectF(newBitmapSize - bitmap2.getWidth(), 0, newBitmapSize, bitmap2.getHeight());
            RectF rect2 = new RectF(0, newBitmapSize - bitmap2.getHeight(), bitmap2.getWidth(), newBitmapSize);
            cv.drawBitmap(bitmap1, src1, rect1, paint);
            cv.drawBitmap(bitmap2, src2, rect2, paint);

        } finally {
            bitmap2.recycle();
            bitmap1.recycle();
        }
        return newBitmap;
    }


    /*
    *  判断头像是否为默认头像
    */
    public static boolean isDefaultAvatar(String url) {
        // A missing icon URL counts as default, so a name-based avatar is drawn.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        String defaultUrl = Preferences.getInstance().getUserAvatar();
        // With no configured default avatar URL, every non-empty URL is treated as a real image.
        if (TextUtils.isEmpty(defaultUrl)) {
            return false;
        }

        // This is a substring match, so a URL that embeds the default URL also counts as default.
        return url.contains(defaultUrl);
    }
}
