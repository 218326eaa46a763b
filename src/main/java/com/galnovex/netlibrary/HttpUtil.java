/*
 * A static facade over one OkHttp engine that keeps two lazily built clients: a normal one and an
 * upload one with longer read and write timeouts. A request becomes a GET query, a form body or a
 * multipart POST, depending on its method and on whether it carries files. It is then tagged and
 * enqueued, and the result reaches the HttpCallback with the request's tag. Failures while
 * building also go to onError instead of being thrown. Calls cancelled by tag report nothing at
 * all.
 */
package com.galnovex.netlibrary;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求工具类(基于 OkHttp):请求、上传文件、按标记取消请求
 */
public class HttpUtil {

    /**
     * Also used for the empty body sent when there are no fields or files.
     */
    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Used for files whose content type cannot be guessed from their name.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    /** 未指定上传字段名时使用的字段名 */
    private static final String DEFAULT_FILE_PARAM_NAME = "file";

    private static final Gson gson = new Gson();
    private static final HttpConfig defaultConfig = new HttpConfig();
    /**
     * One engine with one config, so every call shares the same two clients and their connection
     * pools.
     */
    private static final OkHttpEngine engine = new OkHttpEngine();

    private HttpUtil() {
    }

    /**
     * 普通请求;参数中带有文件时以表单上传的方式提交
     */
    public static void request(IHttpParams params, HttpCallback callback) {
        // Goes multipart only when the params carry at least one file.
        engine.request(defaultConfig, params, callback);
    }

    /**
     * 上传文件(multipart 表单),参数作为表单字段一同提交
     */
    public static void upload(IHttpParams params, HttpCallback callback) {
        // Always builds a multipart POST; with no fields and no files the body is an empty form.
        engine.upload(defaultConfig, params, callback);
    }

    /**
     * 取消所有标记为 tag 的请求
     */
    public static void cancel(Object tag) {
        if (tag != null) {
            // The tag may sit on either client, so both are cancelled; this also builds the
            // clients if none exist yet.
            engine.client(defaultConfig, false).cancel(tag);
            engine.client(defaultConfig, true).cancel(tag);
        }
    }

    /**
     * 转成 JSON。参数常以匿名子类构造(new HashMap<..>() {{ put(..); }}),
     * Gson 按运行时类型会把匿名类写成 null,所以 Map 与集合按其接口类型写出。
     */
    public static String toJson(Object object) {
        if (object instanceof Map) {
            return gson.toJson(object, Map.class);
        }
        if (object instanceof Collection) {
            return gson.toJson(object, Collection.class);
        }
        return gson.toJson(object);
    }

    /**
     * OkHttp 实现
     */
    private static class OkHttpEngine implements IHttp {

        private OkHttpClient client;
        private OkHttpClient uploadClient;

        /**
         * Synchronized lazy creation, where the config is read only on the first call. The normal
         * client gets 15 s connect and 30 s read and write; the upload clone keeps 15 s connect
         * but gets 120 s read and write.
         */
        synchronized OkHttpClient client(HttpConfig config, boolean forUpload) {
            if (client == null) {
                client = new OkHttpClient();
                client.setConnectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
                client.setReadTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
                client.setWriteTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
                uploadClient = client.clone();
                uploadClient.setReadTimeout(config.getUploadTimeout(), TimeUnit.SECONDS);
                uploadClient.setWriteTimeout(config.getUploadTimeout(), TimeUnit.SECONDS);
            }
            return forUpload ? uploadClient : client;
        }

        @Override
        public void request(HttpConfig config, IHttpParams params, HttpCallback callback) {
            // Files are collected first, and their presence decides both the body type and the
            // client.
            List<File> files = getFiles(params);
            Request.Builder builder;
            try {
                builder = files.isEmpty() ? buildRequest(params) : buildMultipart(params, files);
            } catch (Exception e) {
                // Errors while building the request, such as an encoding failure, are reported
                // through the callback with the tag.
                callback.onError(new HttpException(e), params.getTag());
                return;
            }
            send(client(config, !files.isEmpty()), builder, params, callback);
        }

        void upload(HttpConfig config, IHttpParams params, HttpCallback callback) {
            Request.Builder builder;
            try {
                builder = buildMultipart(params, getFiles(params));
            } catch (Exception e) {
                callback.onError(new HttpException(e), params.getTag());
                return;
            }
            send(client(config, true), builder, params, callback);
        }

        private Request.Builder buildRequest(IHttpParams params) throws UnsupportedEncodingException {
            // The encrypted or signed map is the one sent.
            Map<String, String> map = params.getEncryptRequestParams();
            HttpRequestMethod method = params.getRequestMethod();
            Request.Builder builder = new Request.Builder();
            // GET puts the parameters into the query, DELETE sends them as a form body, and every
            // other method is sent as a POST.
            if (method == HttpRequestMethod.GET) {
                builder.url(appendQuery(params.getUrl(), map)).get();
            } else {
                RequestBody body = formBody(map);
                builder.url(params.getUrl());
                if (method == HttpRequestMethod.DELETE) {
                    builder.delete(body);
                } else {
                    builder.post(body);
                }
            }
            return builder;
        }

        private Request.Builder buildMultipart(IHttpParams params, List<File> files) {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            Map<String, String> map = params.getEncryptRequestParams();
            // Tracks whether any part was added, because a multipart body needs at least one part;
            // with none, an empty form body is posted instead.
            boolean empty = true;
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with a null key or value are skipped.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        multipart.addFormDataPart(entry.getKey(), entry.getValue());
                        empty = false;
                    }
                }
            }
            // Every file is sent under this one field name, falling back to "file" when the name
            // is null or empty.
            String name = params.getUploadFileToServerParamName();
            if (name == null || name.length() == 0) {
                name = DEFAULT_FILE_PARAM_NAME;
            }
            for (File file : files) {
                multipart.addFormDataPart(name, file.getName(), RequestBody.create(mediaTypeOf(file), file));
                empty = false;
            }
            RequestBody body = empty ? RequestBody.create(MEDIA_TYPE_FORM, "") : multipart.build();
            // Multipart is always POST, whatever method the params ask for.
            return new Request.Builder().url(params.getUrl()).post(body);
        }

        private void send(OkHttpClient okHttpClient, Request.Builder builder, IHttpParams params, final HttpCallback callback) {
            final Object tag = params.getTag();
            // Tagging lets cancel(tag) find the call; the same tag is handed back in every
            // callback.
            if (tag != null) {
                builder.tag(tag);
            }
            Call call;
            try {
                // Building can throw for a missing or bad URL; that goes to onError instead of
                // being thrown.
                call = okHttpClient.newCall(builder.build());
            } catch (Exception e) {
                callback.onError(new HttpException(e), tag);
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A cancelled call produces no callback, so the caller gets neither onSuccess
                    // nor onError.
                    if (call.isCanceled()) {
                        return; // 应用自己取消的请求,不算失败
                    }
                    callback.onError(new HttpException(e), tag);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String body;
                    try {
                        // The whole body is read as a string before the status is checked; a read
                        // failure becomes onError unless the call was cancelled.
                        body = response.body().string();
                    } catch (IOException e) {
                        if (!call.isCanceled()) {
                            callback.onError(new HttpException(e), tag);
                        }
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.onSuccess(body, tag);
                    } else {
                        // Any non-2xx status becomes an error carrying the status code and reason
                        // phrase, and the body text is dropped.
                        callback.onError(new HttpException(response.code(), response.message()), tag);
                    }
                }
            });
        }

        private static List<File> getFiles(IHttpParams params) {
            List<File> files = new ArrayList<>();
            // The single file comes first, then the list, with null entries dropped.
            if (params.getUploadFile() != null) {
                files.add(params.getUploadFile());
            }
            if (params.getUploadFileList() != null) {
                for (File file : params.getUploadFileList()) {
                    if (file != null) {
                        files.add(file);
                    }
                }
            }
            return files;
        }

        private static RequestBody formBody(Map<String, String> map) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            boolean empty = true;
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                        empty = false;
                    }
                }
            }
            // Same empty-body rule as the multipart path.
            return empty ? RequestBody.create(MEDIA_TYPE_FORM, "") : form.build();
        }

        private static String appendQuery(String url, Map<String, String> map) throws UnsupportedEncodingException {
            // With no parameters the URL is returned unchanged.
            if (map == null || map.isEmpty()) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            // Picks '&' when the URL already has a query. For example, "/p?a=1" with {b: "x y"}
            // becomes "/p?a=1&b=x+y".
            char separator = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                sb.append(separator)
                        .append(URLEncoder.encode(entry.getKey(), "utf-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "utf-8"));
                separator = '&';
            }
            return sb.toString();
        }

        private static MediaType mediaTypeOf(File file) {
            // The type is guessed from the file name alone; "data.xyz" falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = type == null ? null : MediaType.parse(type);
            return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
        }
    }
}
