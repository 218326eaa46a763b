package com.selrivo.youpu.library.events;

import com.hjy.http.download.DownLoadData;

/**
 * Event carrying a download's progress value together with the DownLoadData it belongs to; both
 * fields stay mutable through the setters.
 */
public class PublishDownProgressEvent {

    int progress;
    DownLoadData downLoadData;

    public PublishDownProgressEvent(int progress, DownLoadData downLoadData) {
        this.progress = progress;
        this.downLoadData = downLoadData;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownLoadData getDownLoadData() {
        return downLoadData;
    }

    public void setDownLoadData(DownLoadData downLoadData) {
        this.downLoadData = downLoadData;
    }
}
