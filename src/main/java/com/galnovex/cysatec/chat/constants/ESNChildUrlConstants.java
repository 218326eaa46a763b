package com.galnovex.cysatec.chat.constants;

public class ESNChildUrlConstants {
	// 普通服务器Service Url
	/**
	 * 短ip地址(默认服务器，不支持修改)
	 */
	public static final String IM_SHORT_SERVER = "im.service.example";
	public static final String IM_SHORT_SCHEME = "https";

	/**
	 * Built from IM_SHORT_SCHEME, so changing the scheme also changes this base address.
	 */
	public static final String DEFAULT_ESN_SHORT_SERVLET = IM_SHORT_SCHEME + "://pubaccount.service.example";

	public static final boolean IS_SLL_CONNECT = false;

	// 普通服务器ip端口
	public static final String IM_SERVER_PORT = "5222" ;
	// 普通服务器ip地址
	public static final String IM_SERVER = "stellar.service.example";

	// 下载文件服务器地址
	public static final String DOWNLOAD_FILE_SERVER = IM_SHORT_SERVER + "/sysadmin/rest/resource" ;
	// 上传文件服务器地址
	public static final String UPLOAD_FILE_SERVER = IM_SHORT_SERVER + "/sysadmin/rest/resource" ;

	// 接口参数是否签名(ek)
	public static final boolean API_ENCRYPT = true;
	
}
