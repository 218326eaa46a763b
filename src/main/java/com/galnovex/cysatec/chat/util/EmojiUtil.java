package com.galnovex.cysatec.chat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.galnovex.sns.im.log.YYIMLogger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    public static final String STATIC_FACE_PREFIX = "smile_";
    /**
     * Both prefixes are the same, so animated and static faces resolve to the same drawable names.
     */
    public static final String DYNAMIC_FACE_PREFIX = "smile_";
    /**
     * Matches any bracketed run without whitespace, non-greedy, so "[a][b]" gives two matches.
     */
    private static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
    private Map<String, String> mEmojiMap;

    private static EmojiUtil instance = null;

    /**
     * Lazy singleton without synchronisation; concurrent first calls can each build a map.
     */
    public static EmojiUtil getInstance() {

        if (instance == null) {
            instance = new EmojiUtil();
        }

        return instance;
    }

    private EmojiUtil() {
        initEmojiMap();
    }

    private void initEmojiMap() {
        mEmojiMap = new LinkedHashMap<String, String>();
        mEmojiMap.put("[:愉快]", "1f60a");
        mEmojiMap.put("[:调皮]", "1f60b");
        mEmojiMap.put("[:傲娇]", "1f60c");
        mEmojiMap.put("[:色]", "1f60d");
        mEmojiMap.put("[:酷]", "1f60e");
        mEmojiMap.put("[:阴险]", "1f60f");
        mEmojiMap.put("[:亲吻]", "1f61a");
        mEmojiMap.put("[:吐舌]", "1f61b");
        mEmojiMap.put("[:鬼脸]", "1f61c");
        mEmojiMap.put("[:淘气]", "1f61d");
        mEmojiMap.put("[:难过]", "1f61e");
        mEmojiMap.put("[:囧]", "1f61f");
        mEmojiMap.put("[:叹气]", "1f62a");
        mEmojiMap.put("[:抓狂]", "1f62b");
        mEmojiMap.put("[:呵呵]", "1f62c");
        mEmojiMap.put("[:大哭]", "1f62d");
        mEmojiMap.put("[:惊讶]", "1f62e");
        mEmojiMap.put("[:诧异]", "1f62f");
        mEmojiMap.put("[:哈哈]", "1f600");
        mEmojiMap.put("[:嘻嘻]", "1f601");
        mEmojiMap.put("[:笑哭]", "1f602");
        mEmojiMap.put("[:高兴]", "1f603");
        mEmojiMap.put("[:开心]", "1f604");
        mEmojiMap.put("[:汗]", "1f605");
        mEmojiMap.put("[:大笑]", "1f606");
        mEmojiMap.put("[:天使]", "1f607");
        mEmojiMap.put("[:恶魔]", "1f608");
        mEmojiMap.put("[:眨眼]", "1f609");
        mEmojiMap.put("[:抿嘴]", "1f610");
        mEmojiMap.put("[:无视]", "1f611");
        mEmojiMap.put("[:鄙视]", "1f612");
        mEmojiMap.put("[:无语]", "1f613");
        mEmojiMap.put("[:无奈]", "1f614");
        mEmojiMap.put("[:撇嘴]", "1f615");
        mEmojiMap.put("[:难受]", "1f616");
        mEmojiMap.put("[:亲]", "1f617");
        mEmojiMap.put("[:爱]", "1f618");
        mEmojiMap.put("[:亲亲]", "1f619");
        mEmojiMap.put("[:愤怒]", "1f620");
        mEmojiMap.put("[:狂怒]", "1f621");
        mEmojiMap.put("[:委屈]", "1f622");
        mEmojiMap.put("[:痛苦]", "1f623");
        mEmojiMap.put("[:怒气]", "1f624");
        mEmojiMap.put("[:心塞]", "1f625");
        mEmojiMap.put("[:不开心]", "1f626");
        mEmojiMap.put("[:郁闷]", "1f627");
        mEmojiMap.put("[:生病]", "1f628");
        mEmojiMap.put("[:伤心]", "1f629");
        mEmojiMap.put("[:重病]", "1f630");
        mEmojiMap.put("[:惊恐]", "1f631");
        mEmojiMap.put("[:晕]", "1f632");
        mEmojiMap.put("[:尴尬]", "1f633");
        mEmojiMap.put("[:睡觉]", "1f634");
        mEmojiMap.put("[:晕菜]", "1f635");
        mEmojiMap.put("[:萌]", "1f636");
        mEmojiMap.put("[:害羞]", "263a");
    }

    /**
     * <p>获取表情列表</p>
     *
     * @return 表情列表
     */
    public Map<String, String> getFaceMap() {
        return mEmojiMap;
    }

    /**
     * <p>获取表情 ID</p>
     *
     * @param faceStr 表情字符串
     * @return 表情id
     */
    public String getFaceId(String faceStr) {
        // Unknown tags give "", which makes the resource name just the prefix.
        return mEmojiMap.containsKey(faceStr) ? mEmojiMap.get(faceStr) : "";
    }

    public static Bitmap resizeBitmap(Bitmap src, float scale) {
        int bmpWidth = src.getWidth();
        int bmpHeight = src.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(src, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * 为Bitmap添加四边像素
     */
    public static Bitmap addBitmapPadding(Bitmap resBm, int paddingPx) {
        Bitmap bmp = null;
        // Returns null when there is no bitmap or the padding is zero, not the original bitmap.
        if (resBm != null && paddingPx != 0) {
            int w = resBm.getWidth();
            int h = resBm.getHeight();
            int nw = w + (paddingPx * 2);
            int nh = h + (paddingPx * 2);
            // 生成一个新的Bitmap 存放图片原始像素+Padding
            bmp = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
            // 绑定到Canvas上面
            Canvas cv = new Canvas(bmp);
            // 透明背景
            cv.drawARGB(0, 0, 0, 0);
            // 原始图片画在上面
            cv.drawBitmap(resBm, paddingPx, paddingPx, null);
            // save and restore the layer
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        }
        return bmp;
    }

    public static DynamicDrawableSpan getDynamicImageSpan(View view, String tag, float textSize) {
        String idStr = getInstance().getFaceId(tag);
        Resources res = view.getContext().getResources();
        int id = res.getIdentifier(STATIC_FACE_PREFIX + idStr, "drawable", view.getContext().getPackageName());
        if (id > 0) {
            try {
                // Image size is textSize + 10 after rounding, e.g. 14.4 gives 24 px.
                int itemSize = 20 + Math.round(textSize) - 10;

                int imageSize = itemSize;
                AnimatedGifDrawable agd = new AnimatedGifDrawable(view.getContext().getResources(),
                        imageSize,
                        view.getContext().getResources().openRawResource(id),
                        new AnimatedGifDrawable.UpdateListener() {
                            @Override
                            public void update() {
                                // postInvalidate is used so frame updates can come from a non-UI
                                // thread.
                                view.postInvalidate();
                            }
                        });
                return new AnimatedImageSpan(agd);
            } catch (Exception e) {
                YYIMLogger.d(e);
            }
        }
        return null;
    }

    /**
     * 获取本地表情img
     */
    public static ImageSpan getImageSpan(Context context, String content, float textSize) {
        String idStr = getInstance().getFaceId(content);
        Resources res = context.getResources();
        int id = res.getIdentifier(STATIC_FACE_PREFIX + idStr, "drawable", context.getPackageName());
        if (id > 0) {
            try {
                int itemSize = 20 + Math.round(textSize) - 10;
                int paddingLeft = 6;
                int imageSize = itemSize;
                Drawable staticDrawable = context.getResources().getDrawable(id);
                // Bounds are shifted 6 px right, so the drawable's right edge sits at imageSize +
                // 6.
                staticDrawable.setBounds(paddingLeft, 0, imageSize + paddingLeft, imageSize);
                return new ImageSpan(staticDrawable, ImageSpan.ALIGN_BASELINE);
            } catch (Exception e) {
                YYIMLogger.d(e);
            }
        }
        return null;
    }

    /**
     * 普通文本转SpannableString
     */
    public static CharSequence convertNormalStringToSpannableString(Context context, String message) {
        String hackTxt;
        // A message that is entirely a bracketed token gets a trailing space, so the span does not
        // end at the very end of the text.
        if (message.startsWith("[") && message.endsWith("]")) {
            hackTxt = message + " ";
        } else {
            hackTxt = message;
        }
        SpannableString value = SpannableString.valueOf(hackTxt);

        Matcher matcher = EMOTION_URL.matcher(value);
        while (matcher.find()) {
            String emojiKey = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // Only matches shorter than 8 characters count, which is enough for keys like "[:不开心]"
            // (7).
            if (end - start < 8) {
                String emojiVal = getInstance().getFaceMap().get(emojiKey);

                if (emojiVal != null) {
                    Resources res = context.getResources();
                    int rId = res.getIdentifier(STATIC_FACE_PREFIX + emojiVal, "drawable", context.getPackageName());
                    // An unknown drawable name gives id 0, which decodes to null and is skipped.
                    Bitmap faceBm = BitmapFactory.decodeResource(context.getResources(), rId);
                    if (faceBm != null) {
                        ImageSpan imageSpan = new ImageSpan(context, faceBm, DynamicDrawableSpan.ALIGN_BOTTOM);
                        value.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        return value;
    }

}
