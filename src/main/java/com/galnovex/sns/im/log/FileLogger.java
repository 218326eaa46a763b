package com.galnovex.sns.im.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.exception.YYIMIllegalAppStateException;
import com.galnovex.sns.im.util.ThreadPoolManager;
import com.galnovex.sns.im.util.common.YMStorageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * 文件日志
 **/
public class FileLogger implements ILogger {

    private static final String TAG = "FileLogger";

    private static final int LOG_NUMBERS = 5;

    private static final int LOG_SIZE = 4 * 1024 * 1024;

    private static final String DEFAULT_FILENAME = "yyimlog.log";

    private String logName = "";

    private File directory;    //目录

    /**
     * A pool built with arguments 0 and 1, which reads as one worker thread, so that queued log
     * lines are written to the file in submission order and rotation never runs on two threads at
     * once.
     */
    private ExecutorService threadExecutor = ThreadPoolManager.newThreadPool(FileLogger.class.getSimpleName(), 0, 1);

    public FileLogger() {

    }

    public FileLogger(String name) {
        setLogName(name);
    }

    public void setLogName(String name) {
        this.logName = name;
    }

    /**
     * An empty or null name falls back to the default file, so the no-argument constructor writes
     * to yyimlog.log.
     */
    protected String getLogName() {
        return TextUtils.isEmpty(logName) ? DEFAULT_FILENAME : logName;
    }

    /**
     * The directory is resolved once and cached. This throws if called before the app context is
     * set, and the first log call propagates that exception to its caller.
     */
    private File getLogDir() {
        if (directory == null) {
            Context context = YYIMChat.getInstance().getAppContext();
            if (context == null) {
                throw new YYIMIllegalAppStateException("no app context found!");
            }
            directory = YMStorageUtil.getLogPath(context);

            if (!directory.exists()) {
                synchronized (this) {
                    directory.mkdirs();
                    // 避免日志目录被媒体库扫描
                    try {
                        File nomedia = new File(directory, ".nomedia");
                        nomedia.createNewFile();
                    } catch (IOException e) {
                        Log.w(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }
        return directory;
    }

    /**
     * The line is timestamped on the calling thread, so the time reflects when it was logged
     * rather than when it is written. If the directory is missing, the line is dropped silently.
     */
    private void log(int level, String tag, String msg) {
        // 日志目录存在时才异步写入
        if (getLogDir().exists()) {
            String content = getLogContent(level, tag, msg);
            threadExecutor.execute(getLogRunnable(content));
        }
    }

    /**
     * 获取单条日志信息
     *
     * @param level
     * @param msg
     * @return
     */
    private String getLogContent(int level, String tag, String msg) {
        StringBuffer sb = new StringBuffer();
        // A new SimpleDateFormat is made for each call, because that class is not safe to share
        // across threads.
        sb.append(new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss SSS]", Locale.getDefault()).format(new Date()));
        sb.append(getPriorityName(level));
        sb.append("[").append(tag).append("]");
        sb.append(msg);
        sb.append("\r\n");
        return sb.toString();
    }

    private String getPriorityName(int level) {
        String levelName;
        switch (level) {
            case Log.VERBOSE:
                levelName = "[V]";
                break;
            case Log.DEBUG:
                levelName = "[D]";
                break;
            case Log.INFO:
                levelName = "[I]";
                break;
            case Log.WARN:
                levelName = "[W]";
                break;
            case Log.ERROR:
                levelName = "[E]";
                break;
            default:
                levelName = "[D]";
                break;
        }
        return levelName;
    }

    private Runnable getLogRunnable(final String content) {
        return new Runnable() {

            @Override
            public void run() {
                File logfile = getAvailableFile();
                if (logfile != null) {
                    if (!logfile.exists()) {
                        try {
                            logfile.createNewFile();
                        } catch (IOException e) {
                            Log.w(TAG, e.getLocalizedMessage());
                            return;
                        }
                    }
                    Writer writer = null;
                    try {
                        // Opened in append mode, so each queued line is added to the end of the
                        // file and earlier content is not lost.
                        writer = new FileWriter(logfile, true);
                        writer.write(content);
                    } catch (IOException e) {
                        Log.w(TAG, e.getLocalizedMessage());
                    } catch (Exception e) {
                        Log.w(TAG, e.getLocalizedMessage());
                    } finally {
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Rotation happens only once the current file is over LOG_SIZE (4 MiB). With LOG_NUMBERS = 5
     * the files are name, name1 … name4, so at most five files and about 20 MiB per logger name.
     */
    private File getAvailableFile() {
        File availableFile = new File(getLogDir(), getLogName());
        if (availableFile.length() > LOG_SIZE) {
            // Run from the oldest index down: name4 is deleted first, then name3 becomes name4 and
            // so on, so no rename targets a file that still exists.
            for (int n = LOG_NUMBERS - 1; n >= 0; n--) {
                generateLog(n);
            }
            // Rebuilt after rotation because the old base file has just been renamed to suffix 1;
            // the new base file does not exist yet and is created by the caller.
            availableFile = new File(getLogDir(), getLogName());
        }
        return availableFile;
    }

    private void generateLog(int number) {
        // Index 0 is the base file with no suffix, so the rotated names are appended directly, as
        // in "yyimlog.log1".
        File log = new File(getLogDir(), getLogName() + (number == 0 ? "" : number));
        if (log.exists()) {
            if (number == LOG_NUMBERS - 1) {
                log.delete();
            } else {
                File newlog = new File(getLogDir(), getLogName() + (number + 1));
                if (log.exists()) {
                    log.renameTo(newlog);
                }
            }
        }
    }

    @Override
    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }
}
