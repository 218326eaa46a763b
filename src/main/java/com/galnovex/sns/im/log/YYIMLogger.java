package com.galnovex.sns.im.log;

import android.text.TextUtils;
import android.util.Log;

import com.galnovex.sns.im.analytics.YYIMTrafficManage;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.util.common.YMStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志管理工具
 **/
public class YYIMLogger {

    //日志输出最低级别
    private static int LOG_LEVEL = Log.ERROR;

    //是否控制台开启
    private static boolean CONSOLE_LOG_ENABLE = true;

    //是否文件开启
    private static boolean FILE_LOG_ENABLE = true;

    //是否流量统计开启
    private static boolean NET_LOG_ENABLE = false;

    //扩展日志
    private static List<ILogger> extendLogger = new CopyOnWriteArrayList<ILogger>();

    /**
     * The file and net loggers write to separate files, so traffic lines do not mix with the main
     * log.
     */
    private static final ILogger defaultLogger = new DefaultLogger();

    private static final ILogger fileLogger = new FileLogger();

    private static final ILogger netLogger = new FileLogger("yyimnet.log");

    public static void config(int level, boolean isConsoleEnable, boolean isFileEnable, boolean isNetEnable) {
        setLevel(level);
        setConsoleLogEnable(isConsoleEnable);
        setFileLogEnable(isFileEnable);
        setNetLogEnable(isNetEnable);
    }

    /**
     * 设置输出级别
     *
     * @param level
     */
    public static void setLevel(int level) {
        // Only Log.VERBOSE to Log.ERROR are accepted here. Levels of 0 or below can still be
        // passed to printLogger, and they bypass this threshold.
        if (level < Log.VERBOSE || level > Log.ERROR) {
            throw new IllegalArgumentException("tag level should between Log.VERBOSE and Log.ERROR");
        }

        LOG_LEVEL = level;
    }

    /**
     * 设置是否Console模式输出日志
     *
     * @param isEnable
     */
    public static void setConsoleLogEnable(boolean isEnable) {
        CONSOLE_LOG_ENABLE = isEnable;
    }

    /**
     * 设置是否文件模式输出日志
     *
     * @param isEnable
     */
    public static void setFileLogEnable(boolean isEnable) {
        FILE_LOG_ENABLE = isEnable;
    }

    /**
     * 设置是否记录流量统计
     *
     * @param isEnable
     */
    public static void setNetLogEnable(boolean isEnable) {
        NET_LOG_ENABLE = isEnable;
        // The flag is also persisted, so code reading the preference sees the same state as this
        // static field.
        YYIMPreferenceConfig.getInstance().setBoolean("IS_TRAFFIC_ON", isEnable);
    }

    /**
     * 添加扩展接口
     *
     * @param logger
     */
    public static void addExtendLogger(ILogger logger) {
        // Duplicates are ignored, so a logger registered twice still receives each line once.
        if (!extendLogger.contains(logger)) {
            extendLogger.add(logger);
        }
    }

    /**
     * 移除扩展接口
     *
     * @param logger
     */
    public static void removeLogger(ILogger logger) {
        extendLogger.remove(logger);
    }

    public static void v(String tag, Object msg) {
        printLogger(Log.VERBOSE, tag, msg);
    }

    public static void v(Object msg) {
        printLogger(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object msg, Throwable tr) {
        printLogger(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, Object msg) {
        printLogger(Log.DEBUG, tag, msg);
    }

    public static void d(Object msg) {
        printLogger(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object msg, Throwable tr) {
        printLogger(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, Object msg) {
        printLogger(Log.INFO, tag, msg);
    }

    public static void i(Object msg) {
        printLogger(Log.INFO, null, msg);
    }

    public static void i(String tag, Object msg, Throwable tr) {
        printLogger(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, Object msg) {
        printLogger(Log.WARN, tag, msg);
    }

    public static void w(Object msg) {
        printLogger(Log.WARN, null, msg);
    }

    public static void w(String tag, Object msg, Throwable tr) {
        printLogger(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, Object msg) {
        printLogger(Log.ERROR, tag, msg);
    }

    public static void e(Object msg) {
        printLogger(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        printLogger(Log.ERROR, tag, msg, tr);
    }

    private static void printLogger(int level, String tag, Object msg) {
        printLogger(level, tag, msg, null);
    }

    private static void printLogger(int level, String tag, Object msg, Throwable tr) {
        // Levels of 0 or below are always printed. In doPrintLogger they fall to the default case,
        // so they are emitted as debug.
        if (level <= 0 //当输出级别小于等于0,默认都输出
                || level >= LOG_LEVEL) {//当输出级别大于等于设定级别才进行输出
            //获取trackinfo
            if (TextUtils.isEmpty(tag)) {
                // A missing tag is replaced by the caller's class.method(L:line), which is found
                // through generateTag.
                tag = generateTag();
            }

            String content = "";
            if (msg != null) {
                content += YMStringUtils.toString(msg) + "\r\n";
            }
            if (tr != null) {
                content += YMStringUtils.toString(tr) + "\r\n";
            }

            //开启Console日志输出
            if (CONSOLE_LOG_ENABLE) {
                doPrintLogger(defaultLogger, level, tag, content);
            }

            if (FILE_LOG_ENABLE) {
                doPrintLogger(fileLogger, level, tag, content);
            }

            // Only lines whose tag is exactly the traffic manager's class name go to the net file.
            // A generated tag never matches, because it carries a method name and a line number.
            if (NET_LOG_ENABLE && YYIMTrafficManage.class.getName().equals(tag)) {
                doPrintLogger(netLogger, level, tag, content);
            }

            if (extendLogger.size() > 0) {
                for (ILogger log : extendLogger) {
                    // Extension loggers get the raw message without the throwable and without the
                    // trailing CRLF.
                    doPrintLogger(log, level, tag, YMStringUtils.toString(msg));
                }
            }
        }
    }

    private static void doPrintLogger(ILogger logger, int level, String tag, String msg) {
        switch (level) {
            case Log.VERBOSE:
                logger.v(tag, msg);
                break;
            case Log.DEBUG:
                logger.d(tag, msg);
                break;
            case Log.INFO:
                logger.i(tag, msg);
                break;
            case Log.WARN:
                logger.w(tag, msg);
                break;
            case Log.ERROR:
                logger.e(tag, msg);
                break;
            default:
                logger.d(tag, msg);
                break;
        }
    }

    private static String generateTag() {
        // The caller is the first frame after the run of YYIMLogger frames, so it does not depend
        // on how many printLogger methods sit between the public v/d/i/w/e method and here.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int index = 0;
        while (index < stack.length && !YYIMLogger.class.getName().equals(stack[index].getClassName())) {
            index++;
        }
        while (index < stack.length && YYIMLogger.class.getName().equals(stack[index].getClassName())) {
            index++;
        }
        StackTraceElement caller = stack[index];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        return tag;
    }
}
