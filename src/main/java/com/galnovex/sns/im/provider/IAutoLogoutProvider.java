package com.galnovex.sns.im.provider;

import android.content.Context;

/**
 * 注销服务
 */
public interface IAutoLogoutProvider {

	/**
	 * 踢人后强制注销
	 */
	public void kickOffLogout(Context context);
	
}
