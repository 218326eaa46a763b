package com.galnovex.netlibrary;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求参数
 */
public interface IHttpParams {

    /** 请求地址 */
    String getUrl();

    /** 请求参数(未加密) */
    Map<String, String> getRequestParams();

    /** 实际发送的参数(加密/签名后) */
    Map<String, String> getEncryptRequestParams();

    /** 请求标记,用于取消请求 */
    Object getTag();

    /** 请求方式 */
    HttpRequestMethod getRequestMethod();

    /** 上传的单个文件 */
    File getUploadFile();

    /** 上传的多个文件 */
    List<File> getUploadFileList();

    /** 上传文件在表单中的字段名 */
    String getUploadFileToServerParamName();

    /** 是否不需要加密 */
    boolean noNeedEncrypt();
}
