package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.YYToken;

/**
 * 身份验证服务
 */
public abstract class ITokenProvider {
	
	/**
	 * 获取令牌
	 */
	public String getToken(){
		// The default is an empty token; subclasses override it to supply a real one.
		return "";
	}
	/**
	 * 获取令牌失效时间
	 */
	public String getExpiration(){
		return "";
	}
	
	public abstract void getToken(YYIMCallBack<YYToken> callBack);
}
