package com.galnovex.cysatec.sdk.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.libs.TaggerString;
import com.galnovex.cysatec.sdk.NetHelper;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.netlibrary.HttpRequestMethod;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求参数帮助类,需要子类自行实现的是要访问的Url和参数
 */
public abstract class HttpParams implements IHttpParams {

    /**
     * The application context is used so string lookups need no activity.
     */
    private final Context mContext = BaseApplication.getInstance();

    private HashMap<String, Object> map = new HashMap<>();

    /**
     * "hostname" is fixed at construction; "access_token" is refreshed on every getUrl call.
     */
    public HttpParams(boolean isFromEnterprise) {
        if (isFromEnterprise)
            map.put("hostname", getHostNameInterspace());
        else
            map.put("hostname", getHostName());
        // Calls the overridable host-name getters from the constructor, so subclass fields are not
        // yet set when they run.
        updateMap();
    }

    public HttpParams() {
        this(false);
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    private void updateMap() {
        map.put("access_token", NetHelper.getAccessToken());
    }

    /**
     * 获取要访问服务器的baseUrl
     */
    public abstract String getBaseUrl();

    /**
     * 返回访问服务器的url
     */
    @Override public final String getUrl() {
        return getUrl(getBaseUrl());
    }

    /**
     * 返回访问服务器的url
     */
    public final String getUrl(String url) {
        // Refreshes the token first so a URL built later carries the current token.
        updateMap();
        TaggerString taggerString = TaggerString.from(url);
        // Placeholders in the URL are filled from the map with TaggerString.
        taggerString.with(map);
        return taggerString.format();
    }

    public String getUrl(@StringRes int baseUrl) {
        return getUrl(mContext.getString(baseUrl));
    }

    /*** 获取上传文件*/
    @Override public File getUploadFile() {
        return null;
    }

    /*** 获取上传文件*/
    @Override public List<File> getUploadFileList() {
        return null;
    }

    /** 获取请求类型*/
    @Override public HttpRequestMethod getRequestMethod() {
        return HttpRequestMethod.POST;
    }

    /**
     * If getRequestParams returns null and encryption is off, null is returned; with encryption
     * on, an empty sorted map is salted.
     */
    @Override public final Map<String, String> getEncryptRequestParams() {
        Map<String, String> map = getRequestParams();
        if (!noNeedEncrypt()) {
            if (map == null)
                map = new TreeMap<>();
            map = EncryptUtil.appendMapWithSalt(map);
        }
        return map;
    }

    @Override public String getUploadFileToServerParamName() {
        return null;
    }

    /** 是否需要加密参数,默认加密*/
    @Override public boolean noNeedEncrypt() {
        return false;
    }

    @NonNull public String getHostName() {
        String hostName;
        // The switch value is a constant, so only the "release" branch runs; the other branches
        // stay as the per-build options.
        switch ("release") { // 根据Host的不同状态设置url
            case "debug":
                hostName = mContext.getString(R.string.host_name_debug);
                break;
            case "preview":
                hostName = mContext.getString(R.string.host_name_preview);
                break;
            case "release":
                hostName = mContext.getString(R.string.host_name_production);
                break;
            default:
                hostName = mContext.getString(R.string.host_name_debug);
                break;
        }
        return hostName;
    }

    public  @NonNull String getHostNameInterspace() {
        String hostName;
        // The same fixed value applies; "release" gives the same production host as getHostName.
        switch ("release") { // 根据Host的不同状态设置url
            case "debug":
                hostName = mContext.getString(R.string.host_name_interspace_debug);
                break;
            case "preview":
                hostName = mContext.getString(R.string.host_name_preview);
                break;
            case "release":
                hostName = mContext.getString(R.string.host_name_production);
                break;
            default:
                hostName = mContext.getString(R.string.host_name_debug);
                break;
        }
        return hostName;
    }
}
