package com.galnovex.cysatec.sdk.requestparams.parent;

import android.content.Context;

import com.galnovex.cysatec.base.BaseApplication;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 构造参数类
 */
public abstract class BaseBuilder<T extends CKRequestParams> {

    protected final Context mContext;

    protected List<File> mFileList;

    /**
     * Stays null until setRequestParams is called; build copies only the reference, so later
     * changes to this map show up in the built request.
     */
    protected Map<String, String> mRequestParams;

    public BaseBuilder(Context mContext) {
        // 兼容一些误用的直接传null的情况, 必须要有context的
        this.mContext = mContext == null ? BaseApplication.getInstance() : mContext;
    }

    /**
     * Returns the raw BaseBuilder type, so chained calls lose the subclass type and its extra
     * setters.
     */
    public BaseBuilder setRequestParams(Map<String, String> mRequestParams) {
        this.mRequestParams = mRequestParams;
        return this;
    }

    public BaseBuilder setUploadFileList(List<File> fileList) {
        mFileList = fileList;
        return this;
    }

    public abstract T build();
}
