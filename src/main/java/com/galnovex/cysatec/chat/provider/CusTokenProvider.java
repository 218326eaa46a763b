package com.galnovex.cysatec.chat.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackWithChildThread;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpRequestMethod;
import com.galnovex.netlibrary.HttpUtil;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.YYToken;
import com.galnovex.sns.im.provider.ITokenProvider;

import java.util.HashMap;

/**
 * 从服务器获取IM的token
 */
public class CusTokenProvider extends ITokenProvider {

	private static final String IM_TOKEN_TAG = "im_token";

	private Context context;

	public CusTokenProvider(Context context) {
		this.context = context;
	}

	@Override
	public void getToken(final YYIMCallBack yyimCallBack) {
		request(yyimCallBack);
	}

	/**
	 * 请求服务器,在子线程解析
	 * 
	 * @param yyimCallBack
	 */
	private void request(final YYIMCallBack yyimCallBack) {
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public HashMap<String, String> createParamsMap() {
				return null;
			}

			@Override
			public HttpRequestMethod getRequestMethod() {
				return HttpRequestMethod.GET;
			}

			@Override
			public String getBaseUrl() {
				return context.getString(R.string.im_token);
			}

			@Override
			public Object getTag() {
				return IM_TOKEN_TAG;
			}

		}, new HttpAsynCallbackWithChildThread<YYToken>() {

			@Override
			public YYToken parseData(Gson gson, String data) {
				YYToken yyToken = null;
				try {
					yyToken = gson.fromJson(data, YYToken.class);
					yyimCallBack.onSuccess(yyToken);
				} catch (Exception e) {
					yyimCallBack.onError(4003, e.getMessage());
					yyToken = null;
				}

				return yyToken;
			}

			@Override
			public void onAsynSuccess(YYToken result, Object tag) {

			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				yyimCallBack.onError(4003, exception.getMessage());
			}

		});
	}

}
