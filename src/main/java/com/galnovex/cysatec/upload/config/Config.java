package com.galnovex.cysatec.upload.config;

/**
 * Constant definition
 */
public class Config {
	// 服务器地址（本机的替身服务器，与字符串 host_name_production 相同）
	public static final String HOST = "http://localhost:18080/";
	/**
	 * Not used by the upload URLs below, which are all built from HOST.
	 */
	public static final String URL = "http://www.site-host.example/";
	// 任务类 - 上传文件
	public static final String URL_TASK_UPLOAD = HOST
			+ "uploadImageFileServlet/uploadFile.do";
	// 任务类 - 提交表单/反馈
	public static final String URL_TASK_SUBMIT = HOST
			+ "redSkinTaskAction/submitTaskForm.do";
	// 实名认证上传
	public static final String URL_REAL_NAME_AUTH_UPLOAD = HOST
			+ "accountSystemAction/saveOrUpRealName.do";
}
