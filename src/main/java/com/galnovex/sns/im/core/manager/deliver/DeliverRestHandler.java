package com.galnovex.sns.im.core.manager.deliver;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.entity.user.YYUserProfile;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.builder.DeleteBuilder;
import com.galnovex.sns.im.http.utils.builder.PostStringBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送操作rest服务
 * 
 */

public class DeliverRestHandler extends RestHandler {
	public static final String TAG = DeliverRestHandler.class.getSimpleName();

	/**
	 * 获取用户的Profile信息
	 */
	void getUserProfile(final YYIMCallBack<YYUserProfile> yyimCallBack) {
		/** 启动线程
		 */
		getPool().execute(new Runnable() {
			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String token) {
						/** 组织URL
						 */
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						// The template takes etp, app and userId in that order; getAppKey and
						// getEtpKey being read in a different order elsewhere does not matter,
						// only the format argument order does.
						String url = String.format(YYIMSettings.getInstance().getUserProfileUrl(), etp, app, userId);

						BaseBuilder builder = YYHttpClient.get().url(url);
						builder.addParams("token", token);

						/** 异步发送获取UserProfile请求
						 */
						builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								YYIMLogger.d(TAG, "getUserProfile", e);
								if (yyimCallBack != null) {
									// Falls back to a fixed message when the exception has no
									// message, so the callback never receives an empty error text.
									yyimCallBack.onError(9008, TextUtils.isEmpty(e.getMessage()) ? "获取用户profile失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								if (yyimCallBack != null) {
									// The raw response is parsed straight into YYUserProfile; a
									// body that isn't valid JSON for that type throws inside this
									// callback instead of reaching onError.
									yyimCallBack.onSuccess(JSON.parseObject(response,
											YYUserProfile.class));
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int errno, String errmsg) {
						// A token failure is passed through with its own code, so callers only see
						// 9008, 9009, 9010 or 1018 for HTTP-level failures.
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

				});
			}
		});
	}

	/**
	 * Mutes one conversation for the current user. chatGroupId is the raw id and type picks how it
	 * is turned into a bareJID. The work runs on the pool, and the callback may be null.
	 */
	void setUserMessageMute(final String chatGroupId, final String type, final YYIMCallBack yyimCallBack) {
		/** 启动线程
		 */
		getPool().execute(new Runnable() {
			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String token) {
						/** 组织URL
						 */
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						String url = String.format(YYIMSettings.getInstance().getSetUserMessageMuteUrl(), etp, app, userId);
						PostStringBuilder builder = YYHttpClient.postString();
						JSONObject jsonObject = new JSONObject();
						try {
							// bareJID is normalized by conversation type; any type other than
							// "groupchat", "pubaccountchat" or "chat" sends chatGroupId unchanged.
							// A null type throws NullPointerException here, inside the token
							// callback.
							if (type.equals("groupchat")) {
								jsonObject.put("bareJID", JUMPHelper.processChatGroupId(chatGroupId));
							} else if(type.equals("pubaccountchat")) {
								jsonObject.put("bareJID", JUMPHelper.processPubAccountId(chatGroupId));
							} else if (type.equals("chat")) {
								jsonObject.put("bareJID", JUMPHelper.processUserId(chatGroupId));
							} else {
								jsonObject.put("bareJID", chatGroupId);
							}
						} catch (JSONException e) {
						}
						// If building the JSON fails, the body is sent as an empty or partial
						// object rather than aborting the request.
						builder.content(jsonObject.toString())
								.mediaType(PostStringBuilder.JSON_MEDIA_TYPE)
								.url(url)
								.addParams("token", token);

						/** 异步发送请求
						 */
						builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								YYIMLogger.d(TAG, "setUserMessageMute", e);
								if (yyimCallBack != null) {
									yyimCallBack.onError(9009, TextUtils.isEmpty(e.getMessage()) ? "设置用户消息静音失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								if (yyimCallBack != null) {
									// Only success is reported; the response body is not
									// inspected.
									yyimCallBack.onSuccess(null);
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

				});
			}
		});
	}

	/**
	 * Removes the mute set by setUserMessageMute for the same chatGroupId and type.
	 */
	void cancelUserMessageMute(final String chatGroupId, final String type, final YYIMCallBack yyimCallBack) {
		/** 启动线程
		 */
		getPool().execute(new Runnable() {
			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String token) {
						/** 组织URL
						 */
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						// Cancel uses the same URL template as setUserMessageMute; only the HTTP
						// method (DELETE instead of POST) tells the server to undo the mute.
						String url = String.format(YYIMSettings.getInstance().getSetUserMessageMuteUrl(), etp, app, userId);
						DeleteBuilder builder = YYHttpClient.delete();
						Map<String, String> map = new HashMap<>();
						// The DELETE carries bareJID and token as URL query parameters instead of
						// a body, so both go through UrlUtils.plusExtendUrlParam. The same type
						// mapping as the POST keeps set and cancel addressing the same
						// conversation.
						if (type.equals("groupchat")) {
							map.put("bareJID", JUMPHelper.processChatGroupId(chatGroupId));
						} else if(type.equals("pubaccountchat")) {
							map.put("bareJID", JUMPHelper.processPubAccountId(chatGroupId));
						} else if (type.equals("chat")) {
							map.put("bareJID", JUMPHelper.processUserId(chatGroupId));
						} else {
							map.put("bareJID", chatGroupId);
						}
						map.put("token", token);
						builder.url(UrlUtils.plusExtendUrlParam(url, map));
						/** 异步发送请求
						 */
						builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								// Logs under the "setUserMessageMute" tag and reports the same
								// 9009 code and message as setting a mute, so callers cannot tell
								// a failed cancel from a failed set.
								YYIMLogger.d(TAG, "setUserMessageMute", e);
								if (yyimCallBack != null) {
									yyimCallBack.onError(9009, TextUtils.isEmpty(e.getMessage()) ? "设置用户消息静音失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								if (yyimCallBack != null) {
									yyimCallBack.onSuccess(null);
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

				});
			}
		});
	}

	/**
	 * Marks one conversation as pushed (pinned) for the current user, using the same id and type
	 * rules as muting.
	 */
	void setUserMessagePush(final String chatGroupId, final String type, final YYIMCallBack yyimCallBack) {
		/** 启动线程
		 */
			getPool().execute(new Runnable() {
			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String token) {
						/** 组织URL
						 */
						String etp = YYIMSettings.getInstance().getEtpKey();
						String app = YYIMSettings.getInstance().getAppKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						String url = String.format(YYIMSettings.getInstance().getSetUserMessagePushUrl(), etp, app, userId);
						PostStringBuilder builder = YYHttpClient.postString();
						JSONObject jsonObject = new JSONObject();
						try {
							if (type.equals("groupchat")) {
								jsonObject.put("bareJID", JUMPHelper.processChatGroupId(chatGroupId));
							} else if(type.equals("pubaccountchat")) {
								jsonObject.put("bareJID", JUMPHelper.processPubAccountId(chatGroupId));
							} else if (type.equals("chat")) {
								jsonObject.put("bareJID", JUMPHelper.processUserId(chatGroupId));
							} else {
								jsonObject.put("bareJID", chatGroupId);
							}
						} catch (JSONException e) {
						}
						builder.content(jsonObject.toString())
								.mediaType(PostStringBuilder.JSON_MEDIA_TYPE)
								.url(url)
								.addParams("token", token);
						/** 异步发送请求
						 */
						builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								YYIMLogger.d(TAG, "setUserMessagePush", e);
								if (yyimCallBack != null) {
									yyimCallBack.onError(9010, TextUtils.isEmpty(e.getMessage()) ? "设置用户消息置顶失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								if (yyimCallBack != null) {
									yyimCallBack.onSuccess(null);
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

				});
			}
		});
	}

	/**
	 * Removes the setting made by setUserMessagePush for the same chatGroupId and type.
	 */
	void cancelUserMessagePush(final String chatGroupId, final String type, final YYIMCallBack yyimCallBack) {
		/** 启动线程
		 */
		getPool().execute(new Runnable() {
			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {
					@Override
					public void onSuccess(String token) {
						/** 组织URL
						 */
						String etp = YYIMSettings.getInstance().getEtpKey();
						String app = YYIMSettings.getInstance().getAppKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						// Shares the URL template with setUserMessagePush; the DELETE method is
						// what makes this a cancel.
						String url = String.format(YYIMSettings.getInstance().getSetUserMessagePushUrl(), etp, app, userId);
						DeleteBuilder builder = YYHttpClient.delete();
						Map<String, String> map = new HashMap<>();
						if (type.equals("groupchat")) {
							map.put("bareJID", JUMPHelper.processChatGroupId(chatGroupId));
						} else if(type.equals("pubaccountchat")) {
							map.put("bareJID", JUMPHelper.processPubAccountId(chatGroupId));
						} else if (type.equals("chat")) {
							map.put("bareJID", JUMPHelper.processUserId(chatGroupId));
						} else {
							map.put("bareJID", chatGroupId);
						}
						map.put("token", token);
						builder.url(UrlUtils.plusExtendUrlParam(url, map));
						/** 异步发送请求
						 */
						builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								// Logs under the "setUserMessagePush" tag and reports the same
								// 9010 code and message as setting, so a failed cancel looks like
								// a failed set.
								YYIMLogger.d(TAG, "setUserMessagePush", e);
								if (yyimCallBack != null) {
									yyimCallBack.onError(9010, TextUtils.isEmpty(e.getMessage()) ? "设置用户消息置顶失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								if (yyimCallBack != null) {
									yyimCallBack.onSuccess(null);
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

				});
			}
		});
	}

	/**
	 * 个人不接收新消息推送通知
	 */
	void setNoPushStatus(final boolean isNoPush, final YYIMCallBack<String> yyimCallBack) {

		/** 启动线程
		 */
		getPool().execute(new Runnable() {

			@Override
			public void run() {
				/** 异步获取Token
				 */
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack<String>() {

					@Override
					public void onSuccess(String object) {
						/** 组织URL
						 */
						String etp = YYIMSettings.getInstance().getEtpKey();
						String app = YYIMSettings.getInstance().getAppKey();
						String userId = YYIMSessionManager.getInstance().getUserId();

						String url = String.format(YYIMSettings.getInstance().getNoPushStatusUrl(), etp, app, userId);

						BaseBuilder builder = YYHttpClient.put().url(url);
						// The server expects 1 for "do not push" and 0 for "push", so true becomes
						// "1" and false becomes "0".
						builder.addParams("token", object).addParams("noPushStatus", String.valueOf(isNoPush?1:0));

						/** 异步发送请求
						 */
						builder.build().execute(new StringCallback() {

							@Override
							public void onError(Request request, Throwable e) {
								YYIMLogger.d(TAG, "setNoPushStatus", e);
								if (yyimCallBack != null) {
									yyimCallBack.onError(1018, TextUtils.isEmpty(e.getMessage()) ? "设置消息不推送失败" : e.getMessage());
								}
							}

							@Override
							public void onSuccess(String response) {
								/** 更新本地的新消息提醒设置
								 */
								YYIMSettings.getInstance().setNewmsgRemind(!isNoPush);
								if (yyimCallBack != null) {
									yyimCallBack.onSuccess(response);
								}
							}
						});
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (yyimCallBack != null) {
							yyimCallBack.onError(errno, errmsg);
						}
					}

					@Override
					public void onProgress(int progress, String status) {
						
					}
				});
			}
		});
	}
}
