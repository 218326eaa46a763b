package com.galnovex.cysatec.sdk.net;

import com.galnovex.netlibrary.HttpRequestMethod;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 与公共服务器交互的参数集合类
 *
 */
public abstract class HttpParamsComble extends HttpParams {

    public abstract Map<String, String> createParamsMap();

    @Override
    public HttpRequestMethod getRequestMethod() {
        return HttpRequestMethod.POST;
    }

    @Override public File getUploadFile() {
        return null;
    }

    @Override public List<File> getUploadFileList() {
        return null;
    }

    /**
     * 由公有云负责与App交互,故封装此方法,将公有云的参数以JSON形式封装到param参数下
     */
    @Override
    public final Map<String, String> getRequestParams() {
        // Always returns a map, which is empty when createParamsMap returns null.
        Map<String, String> map = new TreeMap<String, String>();
        if (createParamsMap() != null) {
            // createParamsMap is called twice, so it should return the same content both times.
            String paramsStr = HttpUtil.toJson(createParamsMap());
            map.put("param", paramsStr);
        }
        return map;
    }
}
