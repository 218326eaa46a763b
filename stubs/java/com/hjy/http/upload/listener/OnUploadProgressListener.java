// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: told the bytes sent so far of an upload, and the percentage.
package com.hjy.http.upload.listener;

import com.hjy.http.download.DownLoadData;

public interface OnUploadProgressListener {

    void onProgress(long total, long current, int percent, DownLoadData data);
}
