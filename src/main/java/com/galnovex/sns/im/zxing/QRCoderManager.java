package com.galnovex.sns.im.zxing;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.ThreadPoolManager;
import com.galnovex.sns.im.zxing.entity.YYQrcode;
import com.galnovex.sns.im.zxing.entity.YYQrcodeInfo;
import com.galnovex.sns.im.zxing.internal.Result;

import java.util.concurrent.ExecutorService;

/**
 * Singleton. Encoding and scanning run on a private pool created with the arguments 0 and 1.
 */
public class QRCoderManager {
	private static final String TAG = QRCoderManager.class.getSimpleName();
	private static QRCoderManager ourInstance = new QRCoderManager();
	private ExecutorService pool = ThreadPoolManager.newThreadPool(
			QRCoderManager.class.getSimpleName(), 0, 1);

	private QRCoderManager() {
	}

	public static synchronized QRCoderManager getInstance() {
		return ourInstance;
	}

	/**
	 * 根据群组创建群组二维码
	 * @param chatGroupId
	 * @param qrcodeSize
	 * @param qrcodeCenterIcon
	 * @param yyimCallBack
	 */
	public void createChatGroupQRCode(String chatGroupId, final int qrcodeSize, final Bitmap qrcodeCenterIcon, final YYIMCallBack<YYQrcode> yyimCallBack) {
		// Two stages: first fetch a qrcode id from the server, then render its URI into a bitmap
		// on the pool. A failure at either stage reaches yyimCallBack.onError.
		requestQRcodeId(chatGroupId, new YYIMCallBack<YYQrcode>() {
			@Override
			public void onSuccess(YYQrcode object) {
				encodeTextToQRCode(object, qrcodeSize, qrcodeCenterIcon, yyimCallBack);
			}

			@Override
			public void onError(int errno, String errmsg) {
				YYIMLogger.d(TAG, errmsg);
				yyimCallBack.onError(errno, errmsg);
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	/**
	 *	识别二维码
	 * @param path
	 * @param yyimCallBack
	 */
	public void scanningImage(final String path, final YYIMCallBack<String> yyimCallBack) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				// A decoded but empty text is reported the same way as a missing code.
				Result result = QRCodeUtils.scanningImage(path);
				if (result != null) {
					String qrcode = result.getText();
					if (!TextUtils.isEmpty(qrcode)) {
						yyimCallBack.onSuccess(result.getText());
					} else {
						yyimCallBack.onError(3011, "不是一张二维码图片");
					}
				} else {
					// A null result, meaning no code was found, is reported as error 3011.
					yyimCallBack.onError(3011, "不是一张二维码图片");
				}
			}
		});
	}

	/**
	 * 查询群组信息
	 * @param qrcodeId
	 * @param yyimCallBack
	 */
	public void getQRCodeInfo(final String qrcodeId, final YYIMCallBack<YYQrcodeInfo> yyimCallBack) {
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
				String etpId = settings.getEtpKey();
				String appId = settings.getAppKey();
				// The format string takes the enterprise key first and the app key second, in that
				// order.
				String url = String.format(settings.getQrcodeInfoUrl(), etpId, appId);
				BaseBuilder builder = YYHttpClient.get().url(url);
				builder.addParams("userid", YYIMSessionManager.getInstance().getUserId());
				builder.addParams("token", object);
				builder.addParams("mucqr_id", qrcodeId);
				builder.build().execute(new StringCallback() {

					@Override
					public void onError(Request request, Throwable e) {
						// Both 400 and 403 are checked only when a request object is present. A
						// JSON failure below passes a null request, so it always lands in the
						// generic 3010 branch.
						if (request != null && request.getCode() == 400) {
							yyimCallBack.onError(3210, "群组信息不存在");
						} else if (request != null && request.getCode() == 403){
							yyimCallBack.onError(3110, "二维码已过期");
						} else {
							yyimCallBack.onError(3010, TextUtils.isEmpty(e.getMessage()) ? "查询二维码信息失败":e.getMessage());
						}
					}

					@Override
					public void onSuccess(String response) {
						try {
							YYQrcodeInfo entity = JSON.parseObject(response, YYQrcodeInfo.class);
							// The group id is taken from the entity's name field. isJoined is true
							// when that group is already known locally.
							YYChatGroup yyChatGroup = YYIMChatManager.getInstance().getChatGroupById(entity.getName());
							entity.setIsJoined(yyChatGroup != null);
							yyimCallBack.onSuccess(entity);
						} catch (Exception e) {
							onError(null, e);
						}
					}
				});
			}

			@Override
			public void onError(int errno, String errmsg) {
				YYIMLogger.d(TAG, errmsg);
				yyimCallBack.onError(errno, errmsg);
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	private void requestQRcodeId(final String chatGroupId, final YYIMCallBack<YYQrcode> yyimCallBack) {
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

			@Override
			public void onSuccess(String object) {
				YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
				String etpId = settings.getEtpKey();
				String appId = settings.getAppKey();
				String url = String.format(settings.getCreateQrCodeUrl(), etpId, appId);
				BaseBuilder builder = YYHttpClient.get().url(url);
				builder.addParams("userid", YYIMSessionManager.getInstance().getUserId());
				builder.addParams("token", object);
				builder.addParams("mucid", chatGroupId);
				builder.build().execute(new StringCallback() {

					@Override
					public void onError(Request request, Throwable e) {
						yyimCallBack.onError(3010, TextUtils.isEmpty(e.getMessage()) ? "创建二维码失败" : e.getMessage());
					}

					@Override
					public void onSuccess(String response) {
						try {
							YYQrcode entity = JSON.parseObject(response, YYQrcode.class);
							String qrcode = String.format("yyim://im.example/info?qrid=%s", entity.getMucqr_id());
							entity.setUri(qrcode);
							yyimCallBack.onSuccess(entity);
						} catch (Exception e) {
							onError(null, e);
						}
					}
				});
			}

			@Override
			public void onError(int errno, String errmsg) {
				YYIMLogger.d(TAG, errmsg);
				yyimCallBack.onError(errno, errmsg);
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}


	/**
	 * Runs on the pool. On success the bitmap is stored on the same YYQrcode that the caller
	 * receives.
	 */
	private void encodeTextToQRCode(final YYQrcode qrcode, final int size, final Bitmap icon, final YYIMCallBack yyimCallBack) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = QRCodeUtils.encodeTextToQRCode(qrcode.getUri(), size, icon);
				if (result != null) {
					qrcode.setQrcode(result);
					yyimCallBack.onSuccess(qrcode);
				} else {
					yyimCallBack.onError(3010, "创建二维码失败");
				}
			}
		});
	}
}
