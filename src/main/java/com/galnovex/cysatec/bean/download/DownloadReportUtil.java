/*
 * Passes report attachments, which use a different RefFile type, to DownloadManagerUtil's download
 * and openFile. Both kinds of attachment therefore share one download folder and the same MIME
 * handling.
 */
package com.galnovex.cysatec.bean.download;

import android.content.Context;

import com.galnovex.cysatec.daily.custom.RefFile;

import java.io.File;

/**
 * 报告附件的下载与打开，与任务附件相同：下载到 SD 卡的 galnovex/file 目录，已下载的交给能打开它的应用。
 */
public class DownloadReportUtil {

    public static void downloadFile(Context context, RefFile refFile) {
        DownloadManagerUtil.download(context, refFile.getPath(), refFile.getName());
    }

    public static void openFile(Context context, File file) {
        DownloadManagerUtil.openFile(context, file);
    }
}
