package com.selrivo.youpu.library.download;

/**
 * Callback that receives download progress.
 */
public interface DownloadProgressListener {
    /**
     * 下载进度
     */
    void onDownloadSize(long downloadSize);
}
