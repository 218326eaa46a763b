/*
 * Starts attachment downloads through the system DownloadManager and opens finished files with an
 * ACTION_VIEW intent. download first checks the URL and makes sure the target folder exists under
 * external storage. It then queues a request whose title and file name are the attachment name,
 * and shows a toast. getMimeType supplies the type for both the request and the viewer intent.
 * download and openFile are also called by DownloadReportUtil, so changes here reach report
 * attachments too.
 */
package com.galnovex.cysatec.bean.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.RefFile;

import java.io.File;
import java.util.Locale;

/**
 * 任务、日程附件的下载与打开：用系统下载管理器把附件下载到 SD 卡的 galnovex/file 目录（文件名即附件名），
 * 已下载的文件交给能打开它的应用。
 */
public class DownloadManagerUtil {

    /** 附件保存的目录（相对外部存储） */
    static final String FILE_DIR = "galnovex/file";

    /**
     * Only the attachment's Path and Name are used: Path becomes the download URL and Name the
     * saved file name.
     */
    public static void downloadFile(Context context, RefFile refFile) {
        download(context, refFile.getPath(), refFile.getName());
    }

    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity fails without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.coreA2_open_file_fail, Toast.LENGTH_SHORT).show();
        }
    }

    static void download(Context context, String url, String name) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.coreA2_download_no_path, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType(getMimeType(name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The attachment name is used as the file name as given, so two attachments with the same
        // name target the same path.
        request.setDestinationUri(Uri.fromFile(new File(dir, name)));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, context.getString(R.string.coreA2_download_start, name), Toast.LENGTH_SHORT).show();
    }

    static String getMimeType(String name) {
        String type = null;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type == null ? "*/*" : type;
    }
}
