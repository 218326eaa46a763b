// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: one download of a URL into a file, over OkHttp 2. It continues a part already on disk
// (Range request), stops reading while paused and can be run again to resume.
package com.hjy.http.download;

import android.os.Handler;
import android.os.Looper;

import com.hjy.http.download.listener.OnDownloadProgressListener;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileDownloadTask implements Runnable {

    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_HTTP = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final int type;
    private final File outFile;
    private final String id;
    private final String url;
    private final ProgressAware progressAware;
    private final OnDownloadingListener downloadingListener;
    private final OnDownloadProgressListener progressListener;
    private final DownLoadData data;
    private final DownloadManager manager;
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile Call call;

    FileDownloadTask(DownloadManager manager, OkHttpClient client, int type, File outFile, String id, String url,
            ProgressAware progressAware, OnDownloadingListener downloadingListener,
            OnDownloadProgressListener progressListener, DownLoadData data) {
        this.manager = manager;
        this.client = client;
        this.type = type;
        this.outFile = outFile;
        this.id = id;
        this.url = url;
        this.progressAware = progressAware;
        this.downloadingListener = downloadingListener;
        this.progressListener = progressListener;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaused() {
        return paused;
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    void stop() {
        stopped = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        if (stopped || paused) {
            return;
        }
        long have = outFile.exists() ? outFile.length() : 0;
        Request.Builder builder = new Request.Builder().url(url).get();
        if (have > 0) {
            builder.header("Range", "bytes=" + have + "-");
        }
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            call = client.newCall(builder.build());
            Response response = call.execute();
            if (!response.isSuccessful()) {
                if (response.code() == 416 && have > 0) {
                    finished();
                    return;
                }
                failed(ERROR_HTTP, "下载失败(" + response.code() + ")");
                return;
            }
            if (response.code() != 206) {
                have = 0;
            }
            long length = response.body().contentLength();
            final long total = length < 0 ? -1 : have + length;
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new RandomAccessFile(outFile, "rw");
            out.setLength(have);
            out.seek(have);
            in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            long done = have;
            int n;
            while (!paused && !stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                progress(done, total);
            }
            if (paused || stopped) {
                return;
            }
            finished();
        } catch (IOException e) {
            if (!paused && !stopped) {
                failed(ERROR_NETWORK, "下载失败，请检查网络");
            }
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void progress(final long current, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (progressAware != null && !progressAware.isCollected() && total > 0) {
                    progressAware.setProgress((int) (current * 100 / total));
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(data, FileDownloadTask.this, current, total);
                }
            }
        });
    }

    private void finished() {
        manager.remove(this);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null) {
                    downloadingListener.onDownloadSucc(FileDownloadTask.this, outFile);
                }
            }
        });
    }

    private void failed(final int errorType, final String msg) {
        manager.remove(this);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null) {
                    downloadingListener.onDownloadFailed(FileDownloadTask.this, errorType, msg);
                }
            }
        });
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
