// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: told when a download ends, with its file or the failure.
package com.hjy.http.download.listener;

import com.hjy.http.download.FileDownloadTask;

import java.io.File;

public interface OnDownloadingListener {

    void onDownloadSucc(FileDownloadTask task, File outFile);

    void onDownloadFailed(FileDownloadTask task, int errorType, String msg);
}
