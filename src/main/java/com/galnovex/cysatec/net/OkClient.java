package com.galnovex.cysatec.net;

import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpUtil;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Deprecated builder for request parameters. Every data overload ends in the four-argument
 * getHttpParams, which sends the JSON string under the single form key "param".
 */
@Deprecated
public class OkClient {

    public static void sendRequest(IHttpParams httpParams, HttpCallback callBack) {
        HttpUtil.request(httpParams, callBack);
    }


    /**
     * 包含 json + 多个文件
     */
    public static IHttpParams getHttpParams(Map<String, Object> map, String url, List<File> fileList, boolean noNeedEncrypt) {

        // getJson turns every non-null map value into a string and sorts the keys before the request
        // is built.
        return getHttpParams(getJson(map), url, fileList, noNeedEncrypt);
    }

    /**
     * 包含 json + 有一个文件
     */
    public static IHttpParams getHttpParams(String data, String url, File file) {
        // The file is wrapped in an immutable one-element list. This goes through the encrypted
        // path.
        return getHttpParams(data, url, Collections.singletonList(file), false);
    }

    /**
     * 包含 json + 多个文件
     */
    public static IHttpParams getHttpParams(String data, String url, List<File> fileList) {
        return getHttpParams(data, url, fileList, false);
    }

    /**
     * 包含json + 有一个文件, 且不需要加密
     */
    public static IHttpParams getHttpParamsWithNoEncrypt(String data, String url, File file) {
        // Same as the single-file overload, except that encryption is turned off.
        return getHttpParams(data, url, Collections.singletonList(file), true);
    }

    /**
     * 可包含json + 多个文件,文件为可选参数
     */
    public static IHttpParams getHttpParams(final String data, final String url, final List<File> fileList, final boolean noNeedEncrypt) {
        return new HttpParams() {

            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return new HashMap<String, String>() {
                    {
                        // The whole JSON body travels as one form field named "param". A fresh map
                        // is built on every call.
                        put("param", data);
                    }
                };
            }

            @Override
            public Object getTag() {
                // No tag is set, so callbacks receive null as their tag.
                return null;
            }

            @Override
            public List<File> getUploadFileList() {
                return fileList;
            }

            @Override
            public boolean noNeedEncrypt() {
                return noNeedEncrypt;
            }
        };
    }

    /**
     * 只有一个url
     */
    public static IHttpParams getHttpParams(String url) {
        // Sends an empty string as data, on the encrypted path and with no files.
        return getHttpParams("", url);
    }

    /**
     * url + 需要加密的json
     */
    public static IHttpParams getHttpParams(String data, String url) {
        // Passes an empty list rather than null, so the upload list from these overloads is never
        // null.
        return getHttpParams(data, url, Collections.emptyList(), false);
    }

    public static IHttpParams getHttpParams(Map<String, Object> map, String url) {
        return getHttpParams(map, url, Collections.emptyList(), false);
    }

    public static IHttpParams getAvatarParams(File file, String url) {
        return new HttpParams() {
            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                // The avatar upload sends no form fields. The only payload is the file under the
                // field name "avatar".
                return null;
            }

            @Override
            public Object getTag() {
                return null;
            }

            @Override
            public List<File> getUploadFileList() {
                return Collections.singletonList(file);
            }

            @Override
            public String getUploadFileToServerParamName() {
                return "avatar";
            }
        };
    }


    public static String getJson(Map<String, Object> params) {

        // TreeMap orders the keys, so equal maps always give the same JSON. For example, {b=1,
        // a=2} becomes {"a":"2","b":"1"}, with the numbers turned into strings.
        Map<String, String> resultMap = new TreeMap<>();
        // A null or empty map serializes to an empty JSON object.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object object = params.get(key);
                // A null value is left out of the JSON.
                if (object != null) {
                    resultMap.put(key, object.toString());
                }
            }
        }

        return HttpUtil.toJson(resultMap);
    }

}
