package com.galnovex.cysatec.sdk.requestparams.parent;

import android.support.annotation.StringRes;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.sdk.NetHelper;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 内部实现类
 * RequestParams 内部是如何封装的都在这个实现类里面实现, 外部的使用类尽量实现一些公共的操作的便捷方法
 */
public abstract class CKRequestParams implements ICKRequestParams {

    /**
     * Shared with the builder, not copied; null when no map was set.
     */
    protected final Map<String, String> mRequestParams;

    protected final List<File> mUploadFileList;
    private HttpParams httpParams;

    protected CKRequestParams(BaseBuilder builder) {
        mRequestParams = builder.mRequestParams;
        mUploadFileList = builder.mFileList;

        // The adapter reads these fields at call time, so it reflects what the builder held when
        // this constructor ran; tag and base URL are always null.
        httpParams = new HttpParams() {
            @Override
            public Map<String, String> getRequestParams() {
                return CKRequestParams.this.mRequestParams;
            }

            @Override
            public Object getTag() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                return null;
            }

            @Override
            public List<File> getUploadFileList() {
                return CKRequestParams.this.mUploadFileList;
            }
        };
    }

    /**
     * Everything below delegates to the anonymous HttpParams, so behaviour not overridden there
     * comes from HttpParams itself.
     */
    public String getHostNameInterspace() {
        return httpParams.getHostNameInterspace();
    }

    public Map<String, Object> getUrlWrapMap() {
        return httpParams.getMap();
    }

    /**
     * 获取完整的接口访问地址
     */
    public String getUrl(@StringRes int urlResId) {
        // Resolves the resource through the application instance, not the builder's context, so
        // the builder's context plays no part in the address.
        return httpParams.getUrl(BaseApplication.getInstance().getString(urlResId));
    }

    /**
     * 获取完整的接口访问地址（模板如 Constants 的地址）
     */
    public String getUrl(String urlTemplate) {
        return httpParams.getUrl(urlTemplate);
    }

    /**
     * 统一的获取Access Token 方法
     */
    public String getAcessToken() {
        return NetHelper.getAccessToken();
    }

    /**
     * Every subclass is encrypted unless it overrides this to return true.
     */
    @Override
    public boolean noNeedEncrypt() {
        return false;
    }

    @Override
    public HttpRequestMethod getRequestMethod() {
        return httpParams.getRequestMethod();
    }

    @Override
    public Object getTag() {
        return httpParams.getTag();
    }

    @Override
    public File getUploadFile() {
        return httpParams.getUploadFile();
    }

    @Override
    public List<File> getUploadFileList() {
        return httpParams.getUploadFileList();
    }

    @Override
    public Map<String, String> getEncryptRequestParams() {
        return httpParams.getEncryptRequestParams();
    }


    @Override
    public String getUploadFileToServerParamName() {
        return httpParams.getUploadFileToServerParamName();
    }
}
