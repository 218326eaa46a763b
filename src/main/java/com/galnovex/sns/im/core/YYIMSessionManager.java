package com.galnovex.sns.im.core;

import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.entity.YYToken;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;

import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jump.util.StringUtils;

/**
 * session管理器，保存当前用户的登陆状态与信息
 */

public class YYIMSessionManager {

	private static final String TAG = "YYIMSessionManager";

	/**
	 * session的唯一实例
	 */
	private static YYIMSessionManager instance;

	/**
	 * 非公平锁，用于保证session管理器串行化，或者是登陆或者是登出
	 */
	private Lock lock = new ReentrantLock();

	private YYIMSessionManager() {

	}

	/**
	 * 返回session的唯一实例
	 */
	public static synchronized YYIMSessionManager getInstance() {
		// Lazy creation, synchronised so that only one instance is ever created.
		if (null == instance) {
			instance = new YYIMSessionManager();
		}
		return instance;
	}

	public String getAccount() {
		return YYIMPreferenceConfig.getInstance().getString(
				"ACCOUNT", "");
	}

	/**
	 * 获取用户的全id，即user@domain/client的形式
	 *
	 * @return yyijid
	 */
	public String getFullAccount() {
		return JUMPHelper.getFullId(getAccount());
	}

	/**
	 * 获取用户的id，处理成小写
	 *
	 * @return yyid
	 */
	public String getUserId() {
		// Stored ids are lowercased on write, and the value is lowercased again on read.
		String userId = YYIMPreferenceConfig.getInstance().getString(
				"USER_ID", "");
		// 如果preference里取不到user, 从jump connect里取一次
		if (TextUtils.isEmpty(userId)
				&& JUMPManager.getInstance().getConnection() != null) {
			// Used only when preferences hold no id and a connection exists; the bare name found
			// is then saved for later calls.
			userId = StringUtils.parseBareName(JUMPManager.getInstance()
					.getConnection().getUser());
			setUserId(userId);
		}
		if (TextUtils.isEmpty(userId)) {
			return "";
		} else {
			return userId.toLowerCase(Locale.ROOT);
		}
	}

	/**
	 * 设置用户的id, preference中会自动转换成lower case
	 *
	 * @param id
	 *           yyid
	 */
	public void setUserId(String id) {
		if (!TextUtils.isEmpty(id)) {
			YYIMPreferenceConfig.getInstance().setString(
					"USER_ID",
					id.toLowerCase(Locale.ROOT));
		}

	}

	// 拿到的expiration时间戳单独与当前系统时间进行比较。另外，校验中需要提前2小时进行获取token。
	private boolean valiteToken() {
		// Missing expiration defaults to "0", so the check fails and a fresh token is fetched; a
		// non-numeric stored value makes parseLong throw.
		String expiration = YYIMPreferenceConfig.getInstance().getString(
				"EXPIRATION", "0");
		String token = YYIMPreferenceConfig.getInstance().getString(
				"TOKEN", "");
		// The token counts as valid only if it expires more than two hours from now, e.g. an
		// expiration 3h ahead passes, 1h ahead fails.
		return ((Long.parseLong(expiration) - 2 * 60 * 60 * 1000) > System
				.currentTimeMillis() && !TextUtils.isEmpty(token));
	}

	/**
	 * 获取令牌
	 */
	public String getToken() {
		String token = null;
		try {
			// These two reads discard their results and change nothing.
			YYIMPreferenceConfig.getInstance().getString(
					"TOKEN", "");
			YYIMPreferenceConfig.getInstance().getString(
					"EXPIRATION", "");
			token = YYIMProviderHandler.getInstance().getTokenProvider()
					.getToken();
			// Token and expiration are stored separately, each only when non-empty, so a new token
			// can sit beside an old expiration.
			if (!TextUtils.isEmpty(token)) {
				YYIMPreferenceConfig.getInstance().setString(
						"TOKEN", token);
			}
			String newExpiration = YYIMProviderHandler.getInstance()
					.getTokenProvider().getExpiration();
			if (!TextUtils.isEmpty(newExpiration)) {
				YYIMPreferenceConfig.getInstance().setString(
						"EXPIRATION", newExpiration);
			}
		} catch (Exception e) {
			YYIMLogger.e(TAG, e);
			// Any provider failure is logged and reported as null, which callers treat as no
			// token.
			token = null;
		}
		return token;
	}

	private void getToken(final YYIMCallBack<String> yyimCallBack) {
		String token = getToken();
		if (!TextUtils.isEmpty(token)) {
			if (yyimCallBack != null) {
				yyimCallBack.onSuccess(token);
			}
		} else {
			// Falls back to the provider's asynchronous lookup when the synchronous one gives
			// nothing.
			YYIMProviderHandler.getInstance().getTokenProvider()
					.getToken(new YYIMCallBack<YYToken>() {
						@Override
						public void onSuccess(YYToken object) {
							String token = object.getToken();
							String expiration = object.getExpiration();
							if (!TextUtils.isEmpty(token)) {
								YYIMPreferenceConfig.getInstance().setString(
										"TOKEN", token);
								if (!TextUtils.isEmpty(expiration)) {
									YYIMPreferenceConfig.getInstance().setString(
											"EXPIRATION",
											expiration);
								}
								if (yyimCallBack != null) {
									yyimCallBack.onSuccess(token);
								}
							} else {
								if (yyimCallBack != null) {
									// 4003 is the error code reported when the provider answers
									// with an empty token.
									yyimCallBack.onError(4003,
											"获取token为空");
								}
							}
						}

						@Override
						public void onError(int errno, String errmsg) {
							YYIMLogger.d(TAG, "getToken :" + errmsg);
							if (yyimCallBack != null) {
								yyimCallBack.onError(errno, errmsg);
							}
						}

						@Override
						public void onProgress(int i, String s) {
							if (yyimCallBack != null) {
								yyimCallBack.onProgress(i, s);
							}
						}
					});
		}
	}

	public void getToken(boolean setYYIMTokenReqFlag,
			final YYIMCallBack<String> yyimCallBack) {
		if (setYYIMTokenReqFlag) {
			// 直接调用getToken获取网络Token
			getToken(yyimCallBack);
		} else {
			// Without the flag, a stored token still valid under valiteToken is returned without
			// asking the provider.
			if (valiteToken()) {
				if (yyimCallBack != null) {
					yyimCallBack.onSuccess(YYIMPreferenceConfig.getInstance()
							.getString("TOKEN", ""));
				}

			} else {
				getToken(yyimCallBack);
			}

		}
	}

	/**
	 * 判断是不是匿名登陆
	 */
	public boolean isAnonymous() {
		return YYIMPreferenceConfig.getInstance().getBoolean(
				"IS_ANONYMOUS_LOGIN", false);
	}

	/**
	 * 设置是否匿名登陆
	 */
	void setAnonymous(boolean isAnonymous) {
		YYIMPreferenceConfig.getInstance().setBoolean(
				"IS_ANONYMOUS_LOGIN", isAnonymous);
	}

	/**
	 * 将账号转换成小写后存储到preference
	 */
	void setAccount(String account) {
		// Throws NullPointerException on a null account.
		YYIMPreferenceConfig.getInstance().setString(
				"ACCOUNT",
				account.toLowerCase(Locale.ROOT));
	}

	/**
	 * 清空session的数据,用于登出
	 */
	public void clearSession() {
		YYIMPreferenceConfig.getInstance().remove("ACCOUNT");
		YYIMPreferenceConfig.getInstance().remove("USER_ID");
		YYIMPreferenceConfig.getInstance().remove("TOKEN");
		YYIMPreferenceConfig.getInstance().remove(
				"EXPIRATION");
		YYIMPreferenceConfig.getInstance().remove(
				"IS_ANONYMOUS_LOGIN");
		YYIMPreferenceConfig.getInstance().remove(
				"IS_EVER_LOGIN_SUCCESS");
	}

	/**
	 * 登陆函数，外部方法，用于启动一个线程去登陆
	 */
	void login(String account, boolean setYYIMTokenReqFlag,
			YYIMCallBack ymCallBack) {
		LoginThread loginThread = new LoginThread();
		loginThread.setAccount(account).setActive(setYYIMTokenReqFlag)
				.setYmCallBack(ymCallBack);
		loginThread.start();
	}

	/**
	 * 登陆函数，外部函数，用于启动一个线程去匿名登陆
	 */
	void loginAnonymously(boolean setYYIMTokenReqFlag, YYIMCallBack ymCallBack) {
		YYIMLogger.d(TAG, "session manager login!" + Thread.currentThread()
				.getId());
		setAnonymous(true);
		LoginThread loginThread = new LoginThread();
		loginThread.setAccount("").setActive(setYYIMTokenReqFlag)
				.setYmCallBack(ymCallBack);
		loginThread.start();
	}

	/**
	 * 登陆线程
	 */
	private class LoginThread extends Thread {

		boolean active;
		String account;
		YYIMCallBack ymCallBack;

		public String getAccount() {
			return account;
		}

		public LoginThread setAccount(String account) {
			this.account = account;
			return this;
		}

		public boolean isActive() {
			return active;
		}

		public LoginThread setActive(boolean active) {
			this.active = active;
			return this;
		}

		public YYIMCallBack getYmCallBack() {
			return ymCallBack;
		}

		public LoginThread setYmCallBack(YYIMCallBack ymCallBack) {
			this.ymCallBack = ymCallBack;
			return this;
		}

		@Override
		public void run() {
			super.run();
			// Shares the lock with LogoutThread, so login and logout run one at a time in start
			// order as the lock grants it.
			lock.lock();
			try {
				syncLogin(account, active, ymCallBack);
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * 真正的登陆接口
	 *
	 * @param account
	 *            用户id(短id, your codeId)
	 * @param setYYIMTokenReqFlag
	 *            是否获取新token
	 * @param yyimCallBack
	 *            登陆回调
	 */
	private void syncLogin(String account, boolean setYYIMTokenReqFlag,
			YYIMCallBack yyimCallBack) {
		YYIMLogger.d(TAG, "session sync login!" + Thread.currentThread()
				.getId());
		// A different account, ignoring case, drops the current connection before anything else.
		if (!getAccount().equalsIgnoreCase(account)) {
			/**
			 * 如果不同的账号则释放当前连接，然后连接就成为未链接的状态
			 */
			JUMPManager.getInstance().release();
		}
		// Case-insensitive, like the check above.
		if (getAccount().equalsIgnoreCase(account) && isAuthenticated()) {
			/**
			 * 自己的账号且进行了认证，直接返回SUCCESS
			 */
			YYIMLogger.d(TAG, "this account is authenticated!success!");
			if (yyimCallBack != null) {
				yyimCallBack.onSuccess(null);
			}
		} else {
			/**
			 * 用户账号id（通常是短id, your codeId）转成yyid
			 */
			JUMPManager.getInstance().init(JUMPHelper.getBareId(account));
			YYIMChatManager.getInstance().doStartService();
			/**
			 * 开始连接，连接成功会自动调用登陆
			 */
			setUserId(account.toLowerCase(Locale.ROOT));
			// Id and account are stored before connecting, so they are already set while
			// connectSync runs and stay set if it fails.
			setAccount(account.toLowerCase(Locale.ROOT));
			JUMPManager.getInstance().connectSync(setYYIMTokenReqFlag,
					yyimCallBack);
		}
	}

	/**
	 * 登出函数，外部方法，用于启动一个线程去登出
	 */
	void logout() {
		new LogoutThread().start();
	}

	/**
	 * 登出线程
	 */
	private class LogoutThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Session data is cleared before the connection is released, under the same lock as
			// login.
			lock.lock();
			try {
				/**
				 * 清空session数据
				 */
				clearSession();
				/**
				 * 释放即将登出的链接
				 */
				JUMPManager.getInstance().release();
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * 当前连接是否已经认证
	 */
	private boolean isAuthenticated() {
		return JUMPManager.getInstance().isAuthenticated();
	}
}
