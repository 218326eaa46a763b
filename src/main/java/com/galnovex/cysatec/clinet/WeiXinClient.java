/*
 * Builds OkHttp GET requests for the WeChat OAuth flow: exchanging an authorization code for an
 * access token, fetching user info with that token and openid, and sending the user info and
 * account id to the app server to bind them. Every query value goes through encode, and every
 * request is built with OkHttp2Instrumentation.build.
 */
package com.galnovex.cysatec.clinet;

import android.net.Uri;

import com.blueware.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Request;
import com.galnovex.cysatec.WeiXinInfoResponce;
import com.galnovex.cysatec.net.RequestManager;

/**
 * 微信请求对象
 * 
 */
public class WeiXinClient extends RequestManager {

	/**
	 * 方法说明：获取AccessToken
	 * 
	 * @param appId
	 * @param secret
	 * @param code
	 */
	public static Request getAccessToken(String appId, String secret, String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + encode(appId) + "&secret=" + encode(secret) + "&code=" + encode(code) + "&grant_type=authorization_code";
		return OkHttp2Instrumentation.build(new Request.Builder().url(url).get());
	}

	/**
	 * 方法说明：获取微信信息
	 * 
	 * @param accessToken
	 * @param openId
	 */
	public static Request getWeiXinInfo(String accessToken, String openId) {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + encode(accessToken) + "&openid=" + encode(openId);
		return OkHttp2Instrumentation.build(new Request.Builder().url(url).get());
	}

	/**
	 * 方法说明：绑定微信信息到账号，信息为空时返回null
	 * 
	 * @param weiXinInfoResponce
	 * @param accountId
	 */
	public static Request setWeixinInfo(WeiXinInfoResponce weiXinInfoResponce, String accountId) {
		// A null info object gives a null request, so callers must check the result before
		// executing it.
		if (weiXinInfoResponce == null) {
			return null;
		}
		String url = "http://api-server.example/authorizationLoginAciton/authorizationBandWeiXinSource.do?openid=" + encode(weiXinInfoResponce.openId) + "&unionid=" + encode(weiXinInfoResponce.unionid) + "&nickname=" + encode(weiXinInfoResponce.nickname) + "&sex=" + encode(weiXinInfoResponce.sex) + "&province=" + encode(weiXinInfoResponce.province) + "&city=" + encode(weiXinInfoResponce.city) + "&headimgurl=" + encode(weiXinInfoResponce.headimgurl) + "&appType=2&accountId=" + encode(accountId);
		return OkHttp2Instrumentation.build(new Request.Builder().url(url).get());
	}

	private static String encode(Object value) {
		// A null value becomes an empty parameter. String.valueOf accepts any field type, and
		// Uri.encode escapes reserved characters such as & and = so a value cannot split the
		// query.
		return value == null ? "" : Uri.encode(String.valueOf(value));
	}
}
