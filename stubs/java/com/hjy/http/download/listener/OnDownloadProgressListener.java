// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: told the bytes received so far of a download.
package com.hjy.http.download.listener;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.download.FileDownloadTask;

public interface OnDownloadProgressListener {

    void onProgressUpdate(DownLoadData data, FileDownloadTask task, long current, long totalSize);
}
