/*
 * Builds ESN interface URLs and runs one HTTP request per AsyncTask instance. Each static factory
 * composes the URL from base address, category/action, access token, optional qz_id and app
 * version, then extra parameters; it then picks GET, form POST or multipart POST and starts the
 * task on the thread pool. The request mode is fixed at construction: a null pair list means GET,
 * otherwise the multipart flag chooses between doMultiPost and doPost. The listener receives the
 * caller's TaskMessage and action before the request and the raw response afterwards.
 */
package com.galnovex.cysatec.base.esn.task;

import android.content.Context;
import android.os.AsyncTask;

import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.version.VersionInfoUtil;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * ESN 接口的异步请求:在主线程回调 onPreExecute,后台线程经 {@link UrlManager} 请求,
 * 再在主线程把返回的内容交给 onPostExecute。
 */
public class MAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * 请求回调
     */
    public interface OnTaskListener {
        void onPreExecute(TaskMessage msg, RequestInterface action);

        void onPostExecute(TaskMessage msg, RequestInterface action, String result);
    }

    /**
     * 调用方随请求带上的数据,原样回传给回调
     */
    public static class TaskMessage {
        /**
         * The task keeps this same instance and hands it to both callbacks, so a change made to
         * what or obj in onPreExecute is seen in onPostExecute.
         */
        public int what;
        public Object obj;

        public TaskMessage(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }
    }

    private final TaskMessage mMessage;
    private final RequestInterface mAction;
    private final String mUrl;
    /** 为 null 时以 GET 请求 mUrl,否则以 POST 提交这些参数 */
    private final ArrayList<NameValuePair> mPostPairs;
    /** 以 multipart 表单提交(可带文件) */
    private final boolean mMultipart;
    private final OnTaskListener mListener;

    private MAsyncTask(TaskMessage message, RequestInterface action, String url,
                       ArrayList<NameValuePair> postPairs, OnTaskListener listener) {
        // Without a multipart flag a non-null pair list is sent as a form POST.
        this(message, action, url, postPairs, false, listener);
    }

    private MAsyncTask(TaskMessage message, RequestInterface action, String url,
                       ArrayList<NameValuePair> postPairs, boolean multipart, OnTaskListener listener) {
        mMessage = message;
        mAction = action;
        mUrl = url;
        mPostPairs = postPairs;
        mMultipart = multipart;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreExecute(mMessage, mAction);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A null list, not an empty one, selects GET; toList never returns null, so every factory
        // that passes a pair list sends a POST even when it has no pairs.
        if (mPostPairs == null) {
            return UrlManager.doGet(mUrl);
        }
        if (mMultipart) {
            return UrlManager.doMultiPost(mUrl, mPostPairs);
        }
        return UrlManager.doPost(mUrl, mPostPairs);
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask skips onPostExecute for a cancelled task, so a cancelled request never reaches
        // this listener call.
        if (mListener != null) {
            mListener.onPostExecute(mMessage, mAction, result);
        }
    }

    private MAsyncTask start() {
        // THREAD_POOL_EXECUTOR lets several requests run at once instead of queueing on the
        // default serial executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * 取消尚未完成的请求,其结果不再交给回调
     */
    public void cancel() {
        // Passing true also interrupts the worker thread if it is already inside the request.
        cancel(true);
    }

    /**
     * 以 GET 调用接口,params 放在地址的参数中
     */
    public static MAsyncTask invokeApi(InvokeRequestCategory category, RequestInterface action,
                                       Map<String, String> params, OnTaskListener listener) {
        // No TaskMessage is supplied, so both callbacks receive null as msg.
        return invokeApi(null, category, action, params, listener);
    }

    public static MAsyncTask invokeApi(TaskMessage message, InvokeRequestCategory category,
                                       RequestInterface action, Map<String, String> params,
                                       OnTaskListener listener) {
        String url = createInvokeUrl(category, action, params);
        return new MAsyncTask(message, action, url, null, listener).start();
    }

    /**
     * 以 GET 调用 url 下的接口(url + 分类/接口名),带上给定的 access_token;params 放在地址的参数中
     */
    public static MAsyncTask invokeApi(TaskMessage message, String url, InvokeRequestCategory category,
                                       RequestInterface action, String token, Map<String, String> params,
                                       OnTaskListener listener) {
        // Unlike createInvokeUrl this uses the given base url and token instead of URL_INVOKE and
        // the stored token, and never adds qz_id; e.g. base + "cat/act?access_token=T&v=V".
        String invokeUrl = url + category.getValue() + "/" + action.getValue() + "?access_token=" + encode(token)
                + "&v=" + encode(VersionInfoUtil.getVersionName());
        // appendParams joins each entry with '&', which fits because invokeUrl already contains
        // '?'.
        return new MAsyncTask(message, action, appendParams(invokeUrl, params), null, listener).start();
    }

    /**
     * 以 POST 向 url 提交 pairs
     */
    public static MAsyncTask doPost(RequestInterface action, String url, OnTaskListener listener,
                                    NameValuePair... pairs) {
        // The stored token, qz_id and version are added to the caller's url whether or not it
        // already has a query string.
        url = appendCommonParams(url, true);
        // No TaskMessage is passed, and missing pairs become an empty list, so this is always a
        // POST.
        return new MAsyncTask(null, action, url, toList(pairs), listener).start();
    }

    /**
     * 调用接口并提交 pairs:post 为 false 时 pairs 放在地址参数中以 GET 请求;
     * multipart 为 true 时以 multipart 表单提交(可带文件)
     */
    public static MAsyncTask actionApi(TaskMessage message, InvokeRequestCategory category,
                                       RequestInterface action, boolean post, boolean multipart,
                                       OnTaskListener listener, NameValuePair... pairs) {
        ArrayList<NameValuePair> list = toList(pairs);
        // The built URL already ends with the common parameters after '?', so GET pairs below can
        // all be joined with '&'.
        String url = createInvokeUrl(category, action, null);
        // Only post and multipart both false gives GET; multipart true forces a multipart POST
        // even when post is false.
        if (!post && !multipart) {
            StringBuilder sb = new StringBuilder(url);
            for (NameValuePair pair : list) {
                // Pairs with a null name or value are dropped from the query string; only name and
                // value are read here, so an ExtraNameValuePair's extra and original are lost on
                // this path.
                if (pair.getName() != null && pair.getValue() != null) {
                    sb.append('&').append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
                }
            }
            return new MAsyncTask(message, action, sb.toString(), null, listener).start();
        }
        return new MAsyncTask(message, action, url, list, multipart, listener).start();
    }

    /**
     * 以 multipart 表单提交 pairs(可带文件)
     *
     * @param context 发起请求的界面
     */
    public static MAsyncTask mutilsInvokeApi(InvokeRequestCategory category, RequestInterface action,
                                             OnTaskListener listener, Context context,
                                             NameValuePair... pairs) {
        String url = createInvokeUrl(category, action, null);
        // Always a multipart POST with no TaskMessage, so listeners receive null as msg.
        return new MAsyncTask(null, action, url, toList(pairs), true, listener).start();
    }

    private static ArrayList<NameValuePair> toList(NameValuePair[] pairs) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // A varargs call with an explicit null array yields an empty list rather than null, which
        // keeps the POST path.
        if (pairs != null) {
            list.addAll(Arrays.asList(pairs));
        }
        return list;
    }

    /**
     * 接口地址:URL_INVOKE + 分类/接口名 + ?access_token=..&qz_id=..&v=.. + params
     */
    public static String createInvokeUrl(InvokeRequestCategory category, RequestInterface action,
                                         Map<String, String> params) {
        return appendParams(appendCommonParams(baseUrl(category, action), true), params);
    }

    /**
     * 同 {@link #createInvokeUrl},不带 qz_id
     */
    public static String createInvokeUrlNoQz(InvokeRequestCategory category, RequestInterface action,
                                             Map<String, String> params) {
        return appendParams(appendCommonParams(baseUrl(category, action), false), params);
    }

    /**
     * 同 {@link #createInvokeUrl},不带版本号 v
     */
    public static String createInvokeUrlNoVersion(InvokeRequestCategory category, RequestInterface action,
                                                  Map<String, String> params) {
        return appendParams(appendCommonParams(baseUrl(category, action), true, false), params);
    }

    private static String baseUrl(InvokeRequestCategory category, RequestInterface action) {
        return ESNConstants.URL_INVOKE + category.getValue() + "/" + action.getValue();
    }

    private static String appendCommonParams(String url, boolean withQz) {
        return appendCommonParams(url, withQz, true);
    }

    private static String appendCommonParams(String url, boolean withQz, boolean withVersion) {
        StringBuilder sb = new StringBuilder(url);
        // The separator depends on whether url already has a query: "a/b" becomes
        // "a/b?access_token=..", while "a/b?x=1" becomes "a/b?x=1&access_token=..".
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        // The token is read from UserInfoManager when the URL is built, not when the request runs.
        sb.append("access_token=").append(encode(UserInfoManager.getInstance().getAccessToken()));
        if (withQz) {
            // qz_id is appended as returned, without passing through encode.
            sb.append("&qz_id=").append(UserInfoManager.getInstance().getQzId());
        }
        if (withVersion) {
            sb.append("&v=").append(encode(VersionInfoUtil.getVersionName()));
        }
        return sb.toString();
    }

    private static String appendParams(String url, Map<String, String> params) {
        // Entries with a null key or value are skipped; the others follow the map's own iteration
        // order, which for a HashMap is not fixed.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            sb.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            // Null becomes an empty string, so a missing token still yields "access_token=" with
            // an empty value rather than the text "null".
            return "";
        }
        try {
            // URLEncoder form-encodes the value: a space becomes '+' and "a&b" becomes "a%26b", so
            // a value cannot split the query.
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so returning the raw value here does not
            // happen in practice.
            return value;
        }
    }
}
