package com.galnovex.cysatec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ConstantsStr {

    //是否有新的消息 true or false
    public static final String key_new = "new";
    public static final String key_business_id = "business_id";
    //员工唯一 id 用于显示用途
    public static final String key_contactId = "contactId";
    //--------------------------------------------------------------------------------------
    /**
     * json存储字段的key
     */
    public static final String USER_ID = "userId";
    public static final String USER_ID_MAX = "ID";
    //--------------------------------------------------------------------------------------
    public static final String KEY_LIST = "list";
    //--------------------------------------------------------------------------------------
    public static final String KEY_OWNER = "owner";//保存参数的对象key

    public final static String PUT_USER = "user";

    public final static String PUT_NAME = "Name";
    public final static String PUT_SIGNATURE = "Signature";
    public final static String PUT_GENDER = "Gender";
    public final static String PUT_TYPE = "type";
    public final static String PUT_TYPETAB = "typeTab";
    public final static String PUT_FROMTYPE = "fromType";
    public final static String PUT_ROWSPERPAGE = "rowsPerPage";//每页条数
    public final static String PUT_PAGE = "page";//页码
    public final static String PUT_TIMESTAMP = "timestamp";//更新时间


    //--------------------------------------------------------------------------------------
    public static DisplayImageOptions options_pic;

    public static final String FILE_NAME_AUDIO_SUFFIX = ".mp3";


    public static DisplayImageOptions initDisplayImageOptionsOriginal( Context context, Object resources) {
        int imgRes = 0;
        Drawable drawable = null;
        // An Integer resource id, a Drawable or a Bitmap is accepted; any other type, or null,
        // leaves no placeholder (id 0, null drawable).
        if (resources != null) {
            if (resources instanceof Integer)
                imgRes = (Integer) resources;
            else if (resources instanceof Drawable)
                drawable = (Drawable) resources;
            else if (resources instanceof Bitmap)
                drawable = new BitmapDrawable(context.getResources(), (Bitmap) resources);
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The id setters are followed by the drawable setters; with an Integer the drawable is
        // null, which the builder treats as absent, so the id still applies.
        builder.showImageOnFail(imgRes)
                .showImageForEmptyUri(imgRes)
                .showImageOnLoading(imgRes)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .decodingOptions(new BitmapFactory.Options())
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new SimpleBitmapDisplayer());

        return builder.build();
    }


    /**
     * 判断是不是为空
     */
    @Deprecated
    public static boolean isNotEmty(String st) {
        // The literal text "null" counts as empty as well.
        if (null != st && !"".equals(st.trim()) && !"null".equals(st.trim())) {
            return true;
        }
        return false;
    }

    /**
     * This timestamp is shared by all three click throttles, so a tap on one type can suppress
     * another.
     */
    private static long lastClickTime;

    /**
     * 判断是不是小于800毫秒
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A non-positive difference is not treated as fast, so a clock moved backward lets the
        // click through.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        // The time is only updated on accepted clicks; rejected taps do not extend the window.
        lastClickTime = time;
        return false;
    }
    //签到按钮限制时间间隔
    public static boolean isSignFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否是3秒时间
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
