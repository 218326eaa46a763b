package com.galnovex.sns.im.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.jump.util.StringUtils;

/**
 * @title XMPP帮助类
 */
@Deprecated
public class XMPPHelper {

	/**
	 * 验证是否是简单账号（XX），针对测试
	 * 
	 * @param accountVal
	 * @return
	 */
	public static boolean isSimpleAccount(String accountVal) {
		// Empty or null input yields false without running the regex; matches() needs the whole
		// string to be word characters, so "a.b" or "a@b" fail.
		return TextUtils.isEmpty(accountVal) ? false : accountVal.matches("[\\w]+");
	}

	/**
	 * 验证是否是多租后台账号（XX@company.com）
	 * 
	 * @param accountVal
	 * @return
	 */
	public static boolean isMultiTenantAccount(String accountVal) {
		return TextUtils.isEmpty(accountVal) ? false : accountVal.matches("[\\w]+@[\\w]+\\.[\\w]+");
	}

	/**
	 * 合并userId与服务器地址
	 * 
	 * @param userId
	 * @param server
	 * @return
	 */
	public static String uniteJidAndServer(String userId, String server) {
		// Null is returned rather than a half-built "x@" or "@server"; callers that chain on the
		// result must handle null.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(server)) {
			return null;
		} else {
			return userId + "@" + server;
		}
	}

	/**
	 * 是否群聊
	 * 
	 * @param from
	 * @return
	 */
	public static boolean isGroupChat(String from) {
		String server = StringUtils.parseServer(from);
		return !TextUtils.isEmpty(server)
						&& server.startsWith(YYIMChatManager.getInstance()
										.getYmSettings().getChatGroupDomainPrefix());
	}

	/**
	 * 是否是当前登录用户
	 * 
	 * @param from
	 * @return
	 */
	public static boolean isOwn(String from) {
		if (TextUtils.isEmpty(from)) {
			return false;
		} else {
			String currentUserJid = YYIMSessionManager.getInstance().getUserId();
			// Compares only the bare name of from, so the same user on any resource counts as own.
			return StringUtils.parseBareName(from).equals(currentUserJid);
		}
	}

	/**
	 * 是否是系统聊天
	 * 
	 * @param from
	 * @return
	 */
	public static boolean isSystemChat(String from) {
		// Null is passed on to parseBareName when from is not "IM"; the comparison ignores case on
		// both checks.
		return "IM".equalsIgnoreCase(from)
						|| "admin".equalsIgnoreCase(StringUtils.parseBareName(from));
	}

	/**
	 * 是否是admin发来的系统消息
	 * 
	 * @param from
	 * @return
	 */
	public static boolean isMultiPushSystemChat(String from) {
		return "admin".equalsIgnoreCase(StringUtils.parseBareName(from));
	}

	/**
	 * 取得完整的文件路径
	 * 
	 * @param pathUrl
	 * @return
	 */
	public static String getFullFilePath(String pathUrl) {
		if (TextUtils.isEmpty(pathUrl)) {
			return null;
		}
		String imgUrl = pathUrl;
		if(!isAbsoluteUrl(imgUrl)){
		    // A relative value is treated as an attachment id and appended to the configured file
		    // server as the attachId query parameter.
		    return YYIMChatManager.getInstance().getYmSettings().getFileServer()+"?attachId="+pathUrl;
		}
		return imgUrl;
	}
	
	/**
	 * 判断字符串是否是绝对路径
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAbsoluteUrl(String str){
	    if(!TextUtils.isEmpty(str)){
	        // contains rather than startsWith: a scheme anywhere in the string counts as absolute.
	        if(str.contains("http://")){
	            return true;
	        }else if(str.contains("https://")){
	            return true;
	        }else if(str.contains("ftp://")){
	            return true;
	        }
	    }
	    return false;
	}
	
    
    /**
     * 将非中文字符转成小写
     * 
     * @param str
     * @return String
     */
    public static String toLowerCaseNotChinese(String str){
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        // matches() needs the whole string to be one CJK character, so any longer string, even all
        // Chinese, is lowercased.
        boolean flag = p.matcher(str).matches();
        if(!flag){
            str = str.toLowerCase(Locale.getDefault());
        }
        return str;
    }

	/**
	 * 将时间戳转化为时间字符串
	 * 
	 * @param timesamp
	 * @return
	 */
	public static String getTime(long timesamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(timesamp));
	}

	public static String getHourAndMin(long timesamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return sdf.format(new Date(timesamp));
	}

	public static String getMonthAndDay(long timesamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return sdf.format(new Date(timesamp));
	}

	/**
	 * 取出message的时间
	 * 
	 * @param timesamp
	 * @return
	 */
	public static String getChatTime(long timesamp) {
		String result;
		long now = System.currentTimeMillis();
		TimeZone zone = TimeZone.getDefault();
		// 按本地时区计算相差的自然日数
		long todayIndex = (now + zone.getOffset(now)) / (24L * 60 * 60 * 1000);
		long otherDayIndex = (timesamp + zone.getOffset(timesamp)) / (24L * 60 * 60 * 1000);
		// Future timestamps give a negative difference and fall to the month-day format, as do
		// gaps beyond two days.
		int temp = (int) (todayIndex - otherDayIndex);

		switch (temp) {
		case 0:
			result = "今天" + " " + getHourAndMin(timesamp);
			break;
		case 1:
			result = "昨天" + " " + getHourAndMin(timesamp);
			break;
		case 2:
			result = "前天" + " " + getHourAndMin(timesamp);
			break;

		default:
			result = getMonthAndDay(timesamp);
			break;
		}
		return result;
	}

	/**
	 * 判断程序是否在前台运行
	 * 
	 * @param context
	 *            上下文
	 * @return boolean
	 */
	public static boolean isAppRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) and get(0) assume at least one task is returned; an empty list throws
		// IndexOutOfBoundsException.
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		return context.getPackageName().equalsIgnoreCase(
						tasksInfo.get(0).baseActivity.getPackageName());
	}

	/**
	 * 获取栈顶Activity的类名
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getRunningTasks(1).get(0).topActivity.getClassName();
	}

	public static String produceJidFromCustomer(String userId) {
		YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
		// Builds userId.appKey.etpKey@imServer; a null userId becomes the text "null" here instead
		// of being rejected.
		String userJid = userId + "." + settings.getAppKey() + "."
						+ settings.getEtpKey();
		String imServer = settings.getImServerName();
		return XMPPHelper.uniteJidAndServer(userJid, imServer);
	}

	public static String produceGroupJidFromCustomer(String database) {
		YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
		String databaseJid = database + "." + settings.getAppKey() + "."
						+ settings.getEtpKey();
		// The group server is the group domain prefix plus the IM server name, which is what
		// isGroupChat later matches with startsWith.
		String groupServer = settings.getChatGroupDomainPrefix() + "."
						+ settings.getImServerName();
		return XMPPHelper.uniteJidAndServer(databaseJid, groupServer);
	}

	public static String processUserId(String userId) {
		if (!isFullJid(userId)) {
			userId = produceJidFromCustomer(userId);
		}
		return userId;
	}

	public static String processChatGroupId(String userId) {
		if (!isFullJid(userId)) {
			userId = produceGroupJidFromCustomer(userId);
		}
		return userId;
	}

	/**
	 * 判断是否为完整Jid
	 * 
	 * @param jid
	 * @return
	 */
	public static boolean isFullJid(String jid) {
		// A value is complete only when both a name before the server and a server part are
		// present.
		return StringUtils.parseName(jid).length() > 0
						&& StringUtils.parseServer(jid).length() > 0;
	}

	/**
	 * 根据userId或者带/userId,计算完整id xx→xx.ZB.ZB
	 * xx/Spark→xx.ZB.ZB/Spark xx@com.cn→xx@com.cn.ZB.ZB
	 * 
	 * @param userId
	 * @return
	 */
	public static String getFullId(String userId) {
		if (userId == null) {
			return null;
		}
		final YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
		final String dom = "." + settings.getAppKey() + "."
						+ settings.getEtpKey();
		String fullId = userId;
		// Already-suffixed ids are reduced to the lowercased name part, which drops the server and
		// resource.
		if (userId.contains(dom)) {
			fullId = StringUtils.parseName(userId).toLowerCase(Locale.ROOT);
		} else {
			String resource = StringUtils.parseResource(userId);
			if (TextUtils.isEmpty(resource)) {
				fullId = (userId + dom).toLowerCase(Locale.ROOT);
			} else {
				// Anonymous ids with a resource are left unchanged, keeping their original case.
				if (!isAnonymousId(userId)) {
					fullId = (StringUtils.parseBareAddress(userId) + dom).toLowerCase(Locale.ROOT)
									+ "/" + resource;
				}
			}
		}
		return fullId;
	}

	public static String getBareId(String fullId) {
		// Takes everything before the first dot, so getBareId of getFullId(x) returns x lowercased
		// when x has no dot.
		int index = fullId.indexOf(".");
		String bareId = null;
		if (index > 0) {
			bareId = fullId.substring(0, index).toLowerCase(Locale.ROOT);
		} else {
			bareId = fullId.toLowerCase(Locale.ROOT);
		}
		return bareId;
	}

	/**
	 * 判断是否为匿名用户
	 * 
	 * @param userId
	 * @return
	 */
	public static boolean isAnonymousId(String userId) {
		return "ANONYMOUS".equals(StringUtils.parseResource(userId));
	}

	/**
	 * 处理匿名用户id
	 * 
	 * @param fullId
	 * @return
	 */
	public static String processAnonyousUser(String fullId) {
		if (isAnonymousId(fullId)) {
			int index = fullId.indexOf("/");
			// Only ids with text before the slash are rebuilt; the server part is replaced by the
			// configured IM server.
			if (index > 0) {
				String server = YYIMChatManager.getInstance().getYmSettings().getImServerName();
				fullId = XMPPHelper.uniteJidAndServer(fullId.subSequence(0, index).toString(), server) + "/ANONYMOUS";
			}
		}
		return fullId;
	}

	/**
	 * 解析请求用户端类型
	 * 
	 * @param string
	 * @return
	 */
	public static int parseClient(String string) {
		// Unknown client names fall back to 0, the same code as android; a null argument throws.
		int client = 0;
		if (string.equals("android")) {
			client = 0;
		} else if (string.equals("ios")) {
			client = 1;
		} else if (string.equals("web")) {
			client = 2;
		} else if (string.equals("pc")) {
			client = 3;
		}
		return client;
	}

	/**
	 * 根据id生成完整PubAccountId
	 * 
	 * @param pubAccountId
	 * @return
	 */
	public static String processPubAccountId(String pubAccountId) {
		if (!isFullJid(pubAccountId)) {
			pubAccountId = producePubAccountJidFromCustomer(pubAccountId);
		}
		return pubAccountId;
	}

	public static String producePubAccountJidFromCustomer(String pubAccountId) {
		YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
		String userJid = pubAccountId + "." + settings.getAppKey() + "."
						+ settings.getEtpKey();
		String imServer = "pubaccount" + "." + settings.getImServerName();
		return XMPPHelper.uniteJidAndServer(userJid, imServer);
	}

	public static boolean isPubAccountJid(String jid) {
		// Any server part containing "pubaccount" matches, not only the one built by
		// producePubAccountJidFromCustomer.
		return TextUtils.isEmpty(jid) ? false : StringUtils.parseServer(
						jid).contains("pubaccount");
	}

}
