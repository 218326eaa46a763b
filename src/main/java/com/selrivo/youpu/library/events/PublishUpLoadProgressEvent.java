package com.selrivo.youpu.library.events;

import com.hjy.http.download.DownLoadData;

/**
 * Event carrying a progress value and a DownLoadData for an upload; the payload type is the same
 * DownLoadData used by the download event.
 */
public class PublishUpLoadProgressEvent {

    int progress;
    DownLoadData downLoadData;

    public PublishUpLoadProgressEvent(int progress, DownLoadData downLoadData) {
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
