// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: runs downloads (FileDownloadTask) on a small thread pool, keyed by id and URL, and
// pauses, resumes and stops them; an empty id and URL mean every task.
package com.hjy.http.download;

import android.content.Context;
import android.text.TextUtils;

import com.hjy.http.download.listener.OnDownloadProgressListener;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadManager {

    private static DownloadManager sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, FileDownloadTask> tasks = new LinkedHashMap<String, FileDownloadTask>();

    private DownloadManager() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    private static String key(String id, String url) {
        return id + "|" + url;
    }

    public void downloadFile(int type, File outFile, String id, String url, ProgressAware progressAware,
            OnDownloadingListener downloadingListener, OnDownloadProgressListener progressListener,
            DownLoadData data) {
        FileDownloadTask task = new FileDownloadTask(this, client, type, outFile, id, url, progressAware,
                downloadingListener, progressListener, data);
        synchronized (tasks) {
            FileDownloadTask old = tasks.put(key(id, url), task);
            if (old != null) {
                old.stop();
            }
        }
        executor.execute(task);
    }

    public boolean isTaskExists(String id, String url) {
        synchronized (tasks) {
            return tasks.containsKey(key(id, url));
        }
    }

    void remove(FileDownloadTask task) {
        synchronized (tasks) {
            String key = key(task.getId(), task.getUrl());
            if (tasks.get(key) == task) {
                tasks.remove(key);
            }
        }
    }

    private List<FileDownloadTask> select(String id, String url) {
        synchronized (tasks) {
            if (TextUtils.isEmpty(id) && TextUtils.isEmpty(url)) {
                return new ArrayList<FileDownloadTask>(tasks.values());
            }
            List<FileDownloadTask> list = new ArrayList<FileDownloadTask>();
            FileDownloadTask task = tasks.get(key(id, url));
            if (task != null) {
                list.add(task);
            }
            return list;
        }
    }

    public void onPause(String id, String url) {
        for (FileDownloadTask task : select(id, url)) {
            task.pause();
        }
    }

    public void onResume(String id, String url) {
        for (FileDownloadTask task : select(id, url)) {
            if (task.isPaused()) {
                task.resume();
                executor.execute(task);
            }
        }
    }

    public void onStop(String id, String url) {
        for (FileDownloadTask task : select(id, url)) {
            task.stop();
            remove(task);
        }
    }
}
