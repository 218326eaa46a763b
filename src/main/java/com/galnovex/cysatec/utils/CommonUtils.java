/*
 * Static helpers that strip a leading country name from an address, map numeric address types and
 * task statuses to fixed Chinese labels, and play a short sound from a raw resource. The labels
 * are literals in the code, not string resources.
 */
package com.galnovex.cysatec.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 地址、任务状态文字与提示音
 */
public class CommonUtils {

    private static final String COUNTRY_PREFIX = "中国";

    private CommonUtils() {
    }

    /** 定位得到的地址去掉开头的国家名 */
    public static String getLocationAddr(String address) {
        // The two-character prefix is cut off only at the very start; for example, `中国上海市` becomes
        // `上海市`. Null and other text are returned as they are.
        if (address != null && address.startsWith(COUNTRY_PREFIX)) {
            return address.substring(COUNTRY_PREFIX.length());
        }
        return address;
    }

    /** 地址类型 1~7 的名称,其它值为空字符串 */
    public static String getAddrType(Context context, int addressType) {
        switch (addressType) {
            case 1:
                return "公司地址";
            case 2:
                return "销售地址";
            case 3:
                return "工厂地址";
            case 4:
                return "库房地址";
            case 5:
                return "收货地址";
            case 6:
                return "门店地址";
            case 7:
                return "其他地址";
            default:
                return "";
        }
    }

    /** 任务状态文字 */
    public static String getTaskCondition(int status) {
        // Any value outside 1, 2, 3, 1001 and 1002, including 0 or a negative number, falls to
        // `未开始`.
        switch (status) {
            case 1:
                return "进行中";
            case 2:
                return "已完成";
            case 3:
                return "已取消";
            case 1001:
                return "已接受";
            case 1002:
                return "已拒绝";
            default:
                return "未开始";
        }
    }

    /** 播放一段 raw 资源中的提示音,播完释放 */
    public static void playVoice(Context context, int rawResId) {
        // `MediaPlayer.create` returns null when the resource cannot be prepared, and in that case
        // nothing plays.
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            return;
        }
        // No reference to the player is kept, so release happens only in this completion callback.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
