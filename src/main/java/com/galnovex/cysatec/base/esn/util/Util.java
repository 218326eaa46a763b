/*
 * Static helpers for regex input checks, random strings, duration and timestamp text, dp/px
 * conversion, system services and click throttling. The timestamp methods share getTalkDay's
 * local-midnight value to decide "today" and "yesterday", and all of them use the private format
 * helper. lastClickTime is the only mutable state, and every caller of isFastClick shares it.
 */
package com.galnovex.cysatec.base.esn.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：号码校验、随机串、时间格式化、尺寸换算、输入法、剪贴板等。
 */
public class Util {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more; the input is trimmed before
     * matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code (0 plus two or three digits, with an optional dash), a seven- or
     * eight-digit number, and an optional dash with a one- to six-digit extension. For example,
     * "010-12345678-123" matches.
     */
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final Random random = new Random();
    private static long lastClickTime;

    /** 手机号（11 位，1 开头） */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 固定电话（可带区号与分机号） */
    public static boolean isTelNum(String tel) {
        return tel != null && TEL.matcher(tel.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** 由字母和数字组成的随机串 */
    public static String createRandomStr(int length) {
        // A negative length makes the StringBuilder constructor throw; zero gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** 毫秒转为 分:秒（两位），如 65000 → 01:05 */
    public static String convertMilliSecondToMinute2(long milliSecond) {
        long seconds = milliSecond / 1000;
        // Minutes are not capped at 60: 3725000 ms gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 通话时长：毫秒转为 分:秒，满一小时为 时:分:秒 */
    public static String getTalkTime(long milliSecond) {
        long seconds = milliSecond / 1000;
        // 3725000 ms is 3725 s, so this branch gives "1:02:05"; the hour field has no padding.
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10.3 dp at
        // density 3 is 30.9, plus 0.5, truncated to 31.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 本应用的版本名，取不到时为空串 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 应用的缓存目录（外部存储的 type 目录，不可用时为内部缓存下的 type 目录） */
    public static File getCacheDir(Context context, String type) {
        // Uses the app's external files directory of the given type, not a cache directory. When
        // shared storage is unavailable, it falls back to a folder under the internal cache.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getCacheDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** 音频文件时长（毫秒），读不出时为 0 */
    public static int getMusicLength(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs synchronously and can block while the source is read. The release in
            // finally frees the player whether a duration or 0 is returned.
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }

    /** 两次调用间隔不足 500 毫秒时为 true */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime is updated on every call, fast or not, so taps that are each under 500 ms
        // apart keep returning true. The first call compares against 0 and returns false.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** 是否处于锁屏 */
    public static boolean isKeyGuard(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /** 本应用是否在前台 */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process whose name equals the package name counts, so other processes of
            // the app are ignored, and that process must have foreground importance.
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** 把 scrollView 滚动到 inner 的底部 */
    public static void scrollToBottom(final View scrollView, final View inner) {
        // Posting defers the scroll until after the pending layout, so the measured heights are
        // current. When the content is shorter than the view, the negative offset is clamped to 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int offset = inner.getMeasuredHeight() - scrollView.getHeight();
                scrollView.scrollTo(0, Math.max(offset, 0));
            }
        });
    }

    /** 解析 URL 中 ? 之后的参数 */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url == null) {
            return map;
        }
        int index = url.indexOf('?');
        // Without '?', the whole string is parsed as the query. Pairs without '=' or with an empty
        // name are skipped, a repeated name keeps its last value, and values are not URL-decoded:
        // "a=1&b=&=c&d" gives {a=1, b=}.
        String query = index >= 0 ? url.substring(index + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** 头像数组以逗号连接 */
    public static String avatarsToString(String[] avatars) {
        if (avatars == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < avatars.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // A null element is appended as the text "null".
            sb.append(avatars[i]);
        }
        return sb.toString();
    }

    /** 动态的发布时间：刚刚、n分钟前、今天/昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd HH:mm */
    public static String getFeedCreatedTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Both checks need diff >= 0, so a time in the future skips them and goes to the day
        // checks below. A time 30 minutes ago gives "30分钟前".
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        long today = getTalkDay(now);
        if (time >= today) {
            return "今天 " + format("HH:mm", time);
        }
        // today - DAY is the previous midnight, so anything from then until today's midnight reads
        // as yesterday.
        if (time >= today - DAY) {
            return "昨天 " + format("HH:mm", time);
        }
        if (isSameYear(time, now)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 通话记录时间：今天显示 HH:mm，昨天显示“昨天”，更早显示 MM-dd（跨年 yyyy-MM-dd） */
    public static String getTalkCreatedTime(long time) {
        long now = System.currentTimeMillis();
        long today = getTalkDay(now);
        if (time >= today) {
            return format("HH:mm", time);
        }
        if (time >= today - DAY) {
            return "昨天";
        }
        return isSameYear(time, now) ? format("MM-dd", time) : format("yyyy-MM-dd", time);
    }

    /** 通话详情中每条记录的时间 HH:mm */
    public static String getTalkRecordInfoCreatedTime(long time) {
        return format("HH:mm", time);
    }

    /** 时间所在那一天 0 点的毫秒数（用于按天分组） */
    public static long getTalkDay(long time) {
        // Uses the default time zone, so the same instant can map to different days on devices set
        // to different zones.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 按天分组的标题：今天、昨天或 yyyy年MM月dd日 */
    public static String getTalkGroupTime(long day) {
        long today = getTalkDay(System.currentTimeMillis());
        // The exact equality expects day to come from getTalkDay; any other value within today
        // falls through to the full date.
        if (day == today) {
            return "今天";
        }
        if (day == today - DAY) {
            return "昨天";
        }
        return format("yyyy年MM月dd日", day);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call means that class, which is not thread-safe, is never
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
