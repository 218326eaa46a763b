package com.galnovex.cysatec.bean.download;

public interface DownloadComplete{
    /**
     * Declared for progress reporting, but DownloadManagerReceiver never calls it; only
     * downloadComplete and downloadFailed are invoked there.
     */
    void downloadProcess(String fileName, int current, int total);

    void downloadFailed(String fileName);

    /**
     * 下载完成
     */
    void downloadComplete(String fileName);

    /**
     * No code in these files calls this; the receiver's notification-click branch is empty.
     */
    void downloadCompleteClick(String fileName);
    // 默认的空实现
    DownloadComplete DEFAULT_APK = new DownloadComplete() {
        @Override
        public void downloadProcess(String fileName, int current, int total) {
        }

        @Override
        public void downloadFailed(String fileName) {
        }

        @Override
        public void downloadComplete(String fileName) {
        }

        @Override
        public void downloadCompleteClick(String fileName) {
        }
    };

    DownloadComplete DEFAULT_PIC = new DownloadComplete() {
        @Override
        public void downloadProcess(String fileName, int current, int total) {
        }

        @Override
        public void downloadFailed(String fileName) {
        }

        @Override
        public void downloadComplete(String fileName) {
        }

        @Override
        public void downloadCompleteClick(String fileName) {
        }
    };

}
