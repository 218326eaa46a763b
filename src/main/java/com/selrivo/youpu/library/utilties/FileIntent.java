/*
 * Builds a view intent for a local file. The MIME type comes from the file extension, and falls
 * back to a type chosen by the category flag when the extension is not recognised.
 */
package com.selrivo.youpu.library.utilties;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 打开本地文件的 Intent：先按扩展名定类型，认不出时按文件分类 extflag
 * （0 文档、1 演示、2 表格、3 文本、4 PDF、5 压缩包、6 视频、7 图片、8 音频）。
 */
public class FileIntent {

    /**
     * Indexed by extflag, so the order has to match the flag values.
     */
    private static final String[] FLAG_TYPES = { "application/msword", "application/vnd.ms-powerpoint",
            "application/vnd.ms-excel", "text/plain", "application/pdf", "application/zip", "video/*",
            "image/*", "audio/*" };

    public static Intent openFile(String filePath, int extflag) {
        String mime = null;
        // The text after the last dot is the extension, so report.PDF is looked up as pdf. A path
        // with no dot skips the lookup.
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        if (dot >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    filePath.substring(dot + 1).toLowerCase(Locale.US));
        }
        if (mime == null) {
            mime = extflag >= 0 && extflag < FLAG_TYPES.length ? FLAG_TYPES[extflag] : "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is required when the intent is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mime);
        return intent;
    }
}
