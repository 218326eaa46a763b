package com.galnovex.sns.im.core.manager.muc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.MediaType;
import com.galnovex.sns.im.core.manager.RestHandler;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupMedias;
import com.galnovex.sns.im.entity.YYChatGroupMemberList;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;

/**
 * Rest接口请求方式实现类
 *
 */
class ChatGroupRestHandler extends RestHandler {

	public static final String TAG = ChatGroupRestHandler.class.getSimpleName();
	
	/**
	 * 查询群成员
	 * 
	 * @param chatGroupId 群聊ID
	 * @param ts Members时间戳
	 * @param yyimCallBack 结果回调
	 */
	void getChatGroupMembersByTs(String chatGroupId,
			long ts, final YYIMCallBack<YYChatGroupMemberList> yyimCallBack) {
		// Every request first fetches a token through getToken(false, ...); the HTTP call runs
		// only after the token arrives, so a token failure reaches the caller through the inner
		// onError and no request is sent.
		YYIMCallBack<String> inner=new YYIMCallBack<String>(){

			@Override
			public void onSuccess(String object) {
				final String token = object;
				// The HTTP call is handed to the shared pool, so it runs off the thread that
				// delivered the token and the caller's callback fires on a pool or HTTP thread.
				getPool().execute(new Runnable() {
					@Override
					public void run() {
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();
			        	// The URL template takes its placeholders in the order etp, app,
			        	// chatGroupId, userId; reordering these arguments silently builds a wrong
			        	// path instead of failing.
			        	String url = String.format(YYIMSettings.getInstance().getChatGroupMembersByTsUrl(),  etp, app, chatGroupId,userId);
			        	BaseBuilder builder = YYHttpClient.get().url(url);
			    		builder.addHeader("Authorization", token)
			    		.addParams("ts",String.valueOf(ts)); 
			    		builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								// Transport errors are reported with the fixed code 5012; if the
								// exception has no message, the built-in fallback text is used
								// instead.
								if(yyimCallBack!=null)
									yyimCallBack.onError(5012, TextUtils.isEmpty(e.getMessage()) ? "\u83b7\u53d6\u7fa4\u6210\u5458\u5931\u8d25" : e.getMessage());
							}
							@Override
							public void onSuccess(String response) {
								if(yyimCallBack!=null){
									// If the body does not match YYChatGroupMemberList, fastjson
									// throws here inside the HTTP callback, and the caller's
									// onError is not reached from this path.
									YYChatGroupMemberList yyChatGroupMembers=JSON.parseObject(response, YYChatGroupMemberList.class);
									yyimCallBack.onSuccess(yyChatGroupMembers);
								}
							}
			    		});
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int errno, String errmsg) {
				// Token errors pass through with their own errno, so the caller can receive either
				// a token code or 5012.
				if(yyimCallBack!=null)
					yyimCallBack.onError(errno, errmsg);
			}
		};
		YYIMSessionManager.getInstance().getToken(false, inner);
	}
	
	/**
	 * Fetches a page of group media filtered by type; start and size go to the server unchanged
	 * with no range check, and errors use code 5013.
	 */
	void getChatGroupMedias(String chatGroupId, final MediaType media, final int start, final int size,
			final YYIMCallBack<YYChatGroupMedias> yyimCallBack){
		YYIMCallBack<String> inner=new YYIMCallBack<String>(){
			@Override
			public void onSuccess(String object) {
				final String token = object;
				getPool().execute(new Runnable() {
					@Override
					public void run() {
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();
			        	String url = String.format(YYIMSettings.getInstance().getChatGroupMediasUrl(), etp, app, chatGroupId, userId);
			        	BaseBuilder builder = YYHttpClient.get().url(url);
			    		// media.name() sends the enum constant name as fileType, so renaming a
			    		// MediaType constant changes what the server receives.
			    		builder.addHeader("Authorization", token)
			    		.addParams("fileType", media.name())
			    		.addParams("start", String.valueOf(start))
			    		.addParams("size", String.valueOf(size));
			    		builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								if(yyimCallBack!=null)
									yyimCallBack.onError(5013, TextUtils.isEmpty(e.getMessage()) ? "\u83b7\u53d6\u7fa4\u5a92\u4f53\u6587\u4ef6\u5931\u8d25" : e.getMessage());
							}
							@Override
							public void onSuccess(String response) {
								if(yyimCallBack!=null){
									YYChatGroupMedias yyChatGroupMedias=JSON.parseObject(response, YYChatGroupMedias.class);
									yyimCallBack.onSuccess(yyChatGroupMedias);
								}     
							}
			    		});
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {
				
			}
			@Override
			public void onError(int errno, String errmsg) {
				if(yyimCallBack!=null)
					yyimCallBack.onError(errno, errmsg);
			}
		};
		YYIMSessionManager.getInstance().getToken(false, inner);
	}
	
	/**
	 * Same flow as getChatGroupMedias, adding the search key as fileName; errors use code 5014.
	 */
	void searchChatGroupMedia(String chatGroupId, final MediaType mediaType, final String key,final int start, final int size,
			final YYIMCallBack<YYChatGroupMedias> yyimCallBack) {
		YYIMCallBack<String> inner=new YYIMCallBack<String>(){
			@Override
			public void onSuccess(String object) {
				final String token = object;
				getPool().execute(new Runnable() {
					@Override
					public void run() {
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userId = YYIMSessionManager.getInstance().getUserId();
			        	String url = String.format(YYIMSettings.getInstance().getChatGroupMediasSearchUrl(), etp, app, chatGroupId, userId);
			        	BaseBuilder builder = YYHttpClient.get().url(url);
			    		builder.addHeader("Authorization", token)
			    		.addParams("fileType", mediaType.name())
			    		.addParams("fileName", key)
			    		.addParams("start", String.valueOf(start))
			    		.addParams("size", String.valueOf(size));
			    		builder.build().execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								if(yyimCallBack!=null)
									yyimCallBack.onError(5014, TextUtils.isEmpty(e.getMessage()) ? "\u641c\u7d22\u7fa4\u5a92\u4f53\u6587\u4ef6\u5931\u8d25" : e.getMessage());
							}
							@Override
							public void onSuccess(String response) {
								if(yyimCallBack!=null){
									YYChatGroupMedias yyChatGroupMedias=JSON.parseObject(response, YYChatGroupMedias.class);
									yyimCallBack.onSuccess(yyChatGroupMedias);
								}      
							}
			    		});
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {
				
			}
			@Override
			public void onError(int errno, String errmsg) {
				if(yyimCallBack!=null)
					yyimCallBack.onError(errno, errmsg);
			}
		};
		YYIMSessionManager.getInstance().getToken(false, inner);
	}
	
	
	/**
	 * 获取群组列表
	 * 
	 * @param ts 群组时间戳
	 * @param yyimCallBack 结果回调
	 */
	void getChatGroupListByTs(long ts, final YYIMCallBack<String> yyimCallBack) {
		YYIMCallBack<String> inner=new YYIMCallBack<String>(){

			@Override
			public void onSuccess(String object) {
				final String token=object;
				getPool().execute(new Runnable() {
					@Override
					public void run() {
						String app = YYIMSettings.getInstance().getAppKey();
						String etp = YYIMSettings.getInstance().getEtpKey();
						String userid=YYIMSessionManager.getInstance().getUserId();
						// This template has only three placeholders: etp, app, userId.
						String url = String.format(YYIMSettings.getInstance().getChatGroupListUrl(), etp,app,userid);
						BaseBuilder builder = YYHttpClient.get().url(url);
						builder.addHeader("Authorization", token)
						.addParams("timestamp", String.valueOf(ts))
						.addParams("membersLimit", "10000");
						// All three timeouts are raised to 30000 ms because this response can be
						// large with up to 10000 members per group.
						builder.build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000).execute(new StringCallback() {
							@Override
							public void onError(Request request, Throwable e) {
								YYIMLogger.d(TAG,"getChatGroupListByTs",e);
								if(yyimCallBack!=null)
									yyimCallBack.onError(request.getCode(), TextUtils.isEmpty(e.getMessage()) ? "\u83b7\u53d6\u7fa4\u7ec4\u5217\u8868\u5931\u8d25" : e.getMessage());
							}
							@Override
							public void onSuccess(String response) {
								if(yyimCallBack!=null){
									yyimCallBack.onSuccess(response);
								}        
							}
						});
					}
				});
				
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int errno, String errmsg) {
				if(yyimCallBack!=null)
					yyimCallBack.onError(errno, errmsg);
			}
		};
		YYIMSessionManager.getInstance().getToken(false, inner);
	}

}
