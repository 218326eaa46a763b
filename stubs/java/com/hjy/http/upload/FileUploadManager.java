// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: uploads a file with its form fields as multipart/form-data (field "file") over
// OkHttp 2, on the calling thread, and returns the server's reply text (null on failure). Progress goes to the
// listener and the ProgressAware; an upload can be paused (sending waits), resumed and stopped by id.
package com.hjy.http.upload;

import android.text.TextUtils;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.upload.listener.OnUploadProgressListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

public class FileUploadManager {

    private static FileUploadManager sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();

    private static final class Upload {
        volatile boolean paused;
        volatile boolean stopped;
        volatile Call call;
    }

    private FileUploadManager() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
    }

    public static synchronized FileUploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileUploadManager();
        }
        return sInstance;
    }

    /**
     * Uploads filePath to url with the given form fields; headers (may be null) are added to the request.
     * Returns the reply body, or null when the file is missing, the upload fails or it is stopped.
     */
    public String uploadFileSync(final ProgressAware progressAware, Map<String, String> params, String id,
            String filePath, String mimeType, String url, final OnUploadProgressListener listener,
            Map<String, String> headers, final DownLoadData data) {
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        final Upload upload = new Upload();
        synchronized (uploads) {
            uploads.put(id, upload);
        }
        final MediaType type = MediaType.parse(TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType);
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                int lastPercent = -1;
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        waitWhilePaused(upload);
                        sink.write(buffer, 0, n);
                        sent += n;
                        int percent = total > 0 ? (int) (sent * 100 / total) : 100;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            if (progressAware != null && !progressAware.isCollected()) {
                                progressAware.setProgress(percent);
                            }
                            if (listener != null) {
                                listener.onProgress(total, sent, percent, data);
                            }
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        multipart.addFormDataPart("file", file.getName(), fileBody);
        Request.Builder builder = new Request.Builder().url(url).post(multipart.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try {
            upload.call = client.newCall(builder.build());
            Response response = upload.call.execute();
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            return null;
        } finally {
            synchronized (uploads) {
                if (uploads.get(id) == upload) {
                    uploads.remove(id);
                }
            }
        }
    }

    private static void waitWhilePaused(Upload upload) throws IOException {
        while (upload.paused && !upload.stopped) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IOException("interrupted");
            }
        }
        if (upload.stopped) {
            throw new IOException("stopped");
        }
    }

    private List<Upload> select(String id) {
        synchronized (uploads) {
            if (TextUtils.isEmpty(id)) {
                return new ArrayList<Upload>(uploads.values());
            }
            List<Upload> list = new ArrayList<Upload>();
            if (uploads.containsKey(id)) {
                list.add(uploads.get(id));
            }
            return list;
        }
    }

    public void onPause(String id, String url) {
        for (Upload upload : select(id)) {
            upload.paused = true;
        }
    }

    public void onResume(String id, String url) {
        for (Upload upload : select(id)) {
            upload.paused = false;
        }
    }

    public void onStop(String id, String url) {
        for (Upload upload : select(id)) {
            upload.stopped = true;
            Call call = upload.call;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
