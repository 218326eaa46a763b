package com.galnovex.cysatec.chat.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.service.DesktopDisplayService;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpRequestMethod;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * 更新用户信息 
 */
public class UpdateInfoUtil {

	/**
	 * 更新用户信息
	 * @param context
	 */
	public static void updateUserInfo(final Context context) {
		// Fire-and-forget GET with no parameters. The response body is passed through unparsed and
		// ignored on success, and errors are only logged.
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
				return context.getString(R.string.update_user_info);
			}

			@Override
			public Object getTag() {
				return "";
			}
		}, new HttpAsynCallback<String>() {

			@Override
			public void onAsynSuccess(String t, Object object) {

			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				Logger.e(Utility.getTAG(UpdateInfoUtil.class), exception.getError_code()
						+ "-----" + exception.getError_description());
			}

			@Override
			public String parseData(Gson gson, String array) {
				return array;
			}
		});

	}

	// 开启接受聊天信息
	public static void startReceiverMessageService(Context context) {
			// Starts the service each call; repeated calls deliver another start intent to the
			// same service rather than a second instance.
			Intent intent = new Intent(context,
					DesktopDisplayService.class);
			context.startService(intent);
	}

}
