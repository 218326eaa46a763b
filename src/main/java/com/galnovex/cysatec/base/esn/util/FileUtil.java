/*
 * File helpers for size text, whole-file reads, per-app directories, extension-based
 * classification and view intents. Every classifier goes through getExtension, which lower-cases
 * the text after the last dot, so "A.JPG" and "a.jpg" are treated alike. The directory helpers
 * prefer external app storage, fall back to internal storage and create the folder on demand.
 */
package com.galnovex.cysatec.base.esn.util;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.galnovex.cysatec.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具：大小格式化、读取、应用目录、按类型打开文件。
 */
public class FileUtil {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** 字节数格式化为 B、KB、MB、GB */
    public static String formatFileSize(long size) {
        // Sizes of 1024 and up always show two decimals, with the default locale's separator. For
        // example, 1536 gives "1.50KB", while anything under 1024, including negative values, is
        // printed as a plain byte count.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** 读出文件的全部字节，读不出时为 null */
    public static byte[] getBytesFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length only presizes the buffer. The loop reads 8 KB chunks until read
            // returns -1, so the result holds exactly the bytes that were read.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read failure gives null, the same as a missing file or a directory; the finally
            // block closes the stream either way.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 本地文件的字节数，不存在时为 0 */
    public static long getFileLongSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用目录下名为 dirName 的子目录（不存在时创建）；inCache 为 true 时放在缓存目录下。
     * 外部存储不可用时使用内部存储。
     */
    public static File getSdcardDir(String dirName, boolean inCache) {
        BaseApplication app = BaseApplication.getInstance();
        // getExternal*Dir returns null when shared storage is unavailable, and only then is the
        // internal cache or files directory used.
        File root = inCache ? app.getExternalCacheDir() : app.getExternalFilesDir(null);
        if (root == null) {
            root = inCache ? app.getCacheDir() : app.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 删除目录下的文件 */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                // Only direct children are removed; File.delete fails on a non-empty subdirectory,
                // and each failure is ignored.
                for (File item : files) {
                    item.delete();
                }
            }
        }
    }

    /** 按扩展名判断是否为图片 */
    public static boolean isImage(String fileName) {
        String ext = getExtension(fileName);
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 附件类型：0 文档，1 演示文稿，2 表格，3 文本，4 PDF，5 压缩包，6 视频，7 图片及其它，8 音频。
     */
    public static int getFileExtByPath(String path) {
        // For example, "clip.MKV" gives 6 and "notes" gives 7, because images and any unlisted or
        // missing extension fall through to 7.
        String ext = getExtension(path);
        if (ext.equals("doc") || ext.equals("docx") || ext.equals("wps")) {
            return 0;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            return 1;
        } else if (ext.equals("xls") || ext.equals("xlsx")) {
            return 2;
        } else if (ext.equals("txt")) {
            return 3;
        } else if (ext.equals("pdf")) {
            return 4;
        } else if (ext.equals("rar") || ext.equals("zip") || ext.equals("7z")) {
            return 5;
        } else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("mov")
                || ext.equals("mkv") || ext.equals("rmvb")) {
            return 6;
        } else if (ext.equals("amr") || ext.equals("mp3") || ext.equals("wav") || ext.equals("aac")
                || ext.equals("m4a")) {
            return 8;
        }
        return 7;
    }

    /** 按文件类型打开文件的 Intent */
    public static Intent openFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(filePath));
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mime == null ? "*/*" : mime);
        return intent;
    }

    /** 把颜色的透明度改为 alpha（0-255） */
    public static int changeAlpha(int color, int alpha) {
        // Only the alpha byte changes; red, green and blue are copied from color.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", and a name with no dot
        // or ending in a dot gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }
}
