package com.galnovex.sns.im.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.esnnotify.ESNSrcData;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jump.util.StringUtils;

/**
 * JUMP助手类
 *
 */
public class JUMPHelper {

    /**
     * 合并JID/ID和服务名
     * @param id ID eg:user.appkey.etpkey
     * @param serverName 服务名
     * @return JID eg:user.appkey.etpkey@server
     */
    public static String uniteJidAndServer(String id, String serverName) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(serverName)) {
            return null;
        }
        return id + "@" + serverName;
    }

    /**
     * 判断是否是群聊
     *
     * @param server
     * @return
     */
    public static boolean isGroupChat(String server) {
        String groupHost = StringUtils.parseServer(server);
        return !TextUtils.isEmpty(groupHost) && groupHost.startsWith(YYIMChatManager.getInstance().getYmSettings().getChatGroupDomainPrefix());
    }

    public static boolean isOwn(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String currentUserJid = YYIMSessionManager.getInstance().getUserId();
        String oppositeUserJid = StringUtils.parseBareName(id);
        return oppositeUserJid.equals(currentUserJid);
    }

    /**
     * 判断是否是系统消息帐号
     *
     * @param jid
     * @return
     */
    public static boolean isSystemChat(String jid) {
        return "IM".equalsIgnoreCase(jid)
                || "admin".equalsIgnoreCase(StringUtils.parseBareName(jid));
    }

    public static boolean isMultiPushSystemChat(String jid) {
        return "admin".equalsIgnoreCase(StringUtils.parseBareName(jid));
    }

    /**
     * 得到下载文件的全路径
     *
     * @param fileId
     * @return
     */
    public static String getFullFilePath(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            fileId = "";
        } else if (!isAbsoluteUrl(fileId)) {
            String etpId = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
            String appId = YYIMChatManager.getInstance().getYmSettings().getAppKey();
            String fullRul = YYIMChatManager.getInstance().getYmSettings().getDownloadFileServer() + "/" + etpId + "/" + appId + "/download";
            fileId = fullRul + "?attachId=" + fileId;
        }
        return fileId;
    }

    /**
     * 判断是否为绝对类型url
     *
     * @param pathOrUrl
     * @return
     */
    public static boolean isAbsoluteUrl(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return false;
        }
        if (pathOrUrl.contains("http://") || pathOrUrl.contains("https://") || pathOrUrl.contains("file://") || pathOrUrl.contains("ftp://")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据时间戳得到完整时间
     *
     * @param timesamp
     * @return
     */
    public static String getTime(long timesamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timesamp));
    }

    public static String getHourAndMin(long timesamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timesamp));
    }

    public static String getMonthAndDay(long timesamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timesamp));
    }

    /**
     * 聊天页面聊天时间显示规则：
     * 今天 xx:xx：今天的消息（eg. 今天 10:21）
     * 昨天 xx:xx：昨天的消息（eg. 昨天 16:30）
     * 前天 xx:xx：前天的消息（eg. 前天 09:35）
     * xx（月份）-xx（日期）：更早的消息（eg. 06-18）
     *
     * @param timesamp
     * @return
     */
    public static String getChatTime(long timesamp) {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(timesamp);
        // Compares day-of-month numbers; across a month boundary a negative difference is
        // corrected by the length of the message's month, e.g. today the 1st and the message on
        // the 30th of a 30-day month gives 1.
        int temp = Integer.parseInt(sdf.format(today)) - Integer.parseInt(sdf.format(otherDay));
        if (temp < 0) {
            Calendar otherCal = Calendar.getInstance();
            otherCal.setTime(otherDay);
            temp += otherCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // 相隔三天及以上时日期号的差值不可靠，直接显示月日
        if (Math.abs(today.getTime() - otherDay.getTime()) >= 3L * 24 * 60 * 60 * 1000) {
            temp = -1;
        }

        // Any value other than 0, 1 or 2, including negatives from a future timestamp, shows month
        // and day.
        switch (temp) {
            case 0:
                result = "今天 " + getHourAndMin(timesamp);
                break;
            case 1:
                result = "昨天 " + getHourAndMin(timesamp);
                break;
            case 2:
                result = "前天 " + getHourAndMin(timesamp);
                break;
            default:
                result = getMonthAndDay(timesamp);
                break;
        }

        return result;
    }

    /**
     * 应用是否在前台运行
     *
     * @param context
     * @return
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        // From API level 21 the running-process list is used; older levels read the top task
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // 只检查第一个前台进程
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equalsIgnoreCase(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                        // The loop stops after the first foreground process, matched or not, so a
                        // later foreground process from this package is never checked.
                        break;
                    }
                }
            }
        } else {
            // Assumes the task list is non-empty; get(0) throws on an empty list.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return !isInBackground;
    }

    /**
     * 获得设备呼叫状态
     *
     * @return true代表呼叫忙，false代表不忙
     */
    public static boolean isCallBusy() {
        TelephonyManager telephonyManager = (TelephonyManager) YYIMChat.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 获取系统栈顶Activity
     *
     * @param context 上下文
     * @return 栈顶Activity名(全路径)
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes only the single most recent task and reads its top activity; an empty list makes
        // get(0) throw.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    /**
     * 获取当前app的名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                .getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        // The list from getRunningAppProcesses is used without a null check.
        Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i
                    .next();
            try {
                // Only the entry for this process is used; a failing label lookup is logged and
                // the loop continues, leaving the result null.
                if (info.pid == pid) {
                    processName = (String) pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    break;
                }
            } catch (Exception e) {
                YYIMLogger.d("getAppName", "getAppName failed :" + info.processName + " " + e);
            }
        }
        // Null when no running-process entry has this process id.
        return processName;
    }

    /**
     * 通过客户inputId构造Jid = id.appKey.etpKey@imServerName
     *
     * @param id 客户inputId
     * @return
     */
    public static String produceJidFromCustomer(String id) {
        YYIMSettings setting = YYIMChatManager.getInstance().getYmSettings();

        String jid = id + "." + setting.getAppKey() + "." + setting.getEtpKey();
        String server = setting.getImServerName();
        return uniteJidAndServer(jid, server);
    }

    /**
     * 通过客户inputId构造群组Jid = id.appKey.etpKey@chatGroupDomainPrefix.imServerName
     *
     * @param id 客户inputId
     * @return
     */
    public static String produceGroupJidFromCustomer(String id) {
        YYIMSettings setting = YYIMChatManager.getInstance().getYmSettings();
        String jid = id + "." + setting.getAppKey() + "." + setting.getEtpKey();
        String server = setting.getChatGroupDomainPrefix() + "." + setting.getImServerName();
        return uniteJidAndServer(jid, server);
    }

    /**
     * 处理用户ID,将客户inputId转换为JID
     *
     * @param id 用户inputId或用户JID
     * @return 如果原ID已经符合JUMP ID规范 则保持不变 否则将客户inputId转换为JID
     */
    public static String processUserId(String id) {
        // A bare input id such as "alice" becomes "alice.appKey.etpKey@imServerName"; anything
        // with both name and server passes through unchanged.
        return !isFullJid(id) ? produceJidFromCustomer(id) : id;
    }

    /**
     * 处理群组ID
     *
     * @param id 用户inputId或群组JID
     * @return 如果原ID已经符合JUMP ID规范 则保持不变 否则将群组longId转换为JID
     */
    public static String processChatGroupId(String id) {
        return !isFullJid(id) ? produceGroupJidFromCustomer(id) : id;
    }

    /**
     * 检查传入的ID是否为完整JID（同时含有name和server）
     *
     * @param jid
     * @return boolean
     */
    public static boolean isFullJid(String jid) {
        // Both the name part and the server part must be non-empty for the id to count as full.
        return StringUtils.parseName(jid).length() > 0 && StringUtils.parseServer(jid).length() > 0;
    }

    /**
     * 根据ID得到客户inputId或群的longId
     *
     * @param id 原ID
     * @return
     */
    public static String parseName(String id) {
        // If no '@' is found, then we don't have a JID (already parsed name)
        if (id == null) {
            return null;
        }
        String name = id;
        // Uses the last '@', so everything before it is kept even if it holds another '@'.
        int atLoc = id.lastIndexOf("@");
        // Node is all the characters before the last '@'
        if (atLoc > 0) {
            name = id.substring(0, atLoc);
        }
        return name;
    }

    /**
     * 获取用户或群组所属公司和应用的全量ID
     *
     * @param id
     * @return
     */
    public static String getFullId(String id) {
        if (id == null) {
            return null;
        }
        String result = id;
        YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
        String appkeyPostfix = settings.getAppKey() + "." + settings.getEtpKey();
        // When the id already carries "appKey.etpKey", only the part before the last '@' is kept
        // and lowercased.
        if (id.contains(appkeyPostfix)) {
            result = parseName(id).toLowerCase(Locale.ROOT);
        } else {
            String resource = StringUtils.parseResource(id);
            // With no resource the id is taken as a plain input id, and the app and company suffix
            // is appended.
            if (TextUtils.isEmpty(resource)) {
                //为纯id
                result = (id + "." + appkeyPostfix).toLowerCase(Locale.ROOT);
            } else {
                // Anonymous ids with a resource are returned unchanged, not lowercased or
                // suffixed.
                if (!isAnonymousId(id)) {
                    String bareId = StringUtils.parseBareAddress(id);
                    result = (bareId + "." + appkeyPostfix).toLowerCase(Locale.ROOT);
                    // The resource is appended after lowercasing, so its case is preserved.
                    result += ("/" + resource);
                }
            }
        }

        return result;
    }

    /**
     * 将传入的id处理成owner Id，裁剪掉公司和应用部分 id.appKey.etpKey --> id
     *
     * @param id 用户或群组所属公司和应用的全量ID
     * @return owner id
     */
    public static String getBareId(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Keeps everything before the first '.', lowercased; e.g. "Alice.ak.ek" gives "alice".
            // A leading '.' leaves the whole id, lowercased.
            int index = id.indexOf(".");
            if (index > 0) {
                id = id.substring(0, index).toLowerCase(Locale.ROOT);
            } else {
                id = id.toLowerCase(Locale.ROOT);
            }
        }

        return id;
    }

    /**
     * 判断用户id是否是匿名id
     *
     * @param id
     * @return
     */
    public static boolean isAnonymousId(String id) {
        String resource = StringUtils.parseResource(id);
        return "ANONYMOUS".equals(resource);
    }

    /**
     * 处理匿名用户ID,将客户inputId转换为JID
     *
     * @param id 用户inputId或用户JID
     * @return 如果原ID已经符合JUMP ID规范 则保持不变 否则将客户inputId转换为JID
     */
    public static String processAnonyousUser(String id) {
        if (isAnonymousId(id)) {
            // A '/' at index 0 leaves the id unchanged, since there is no name before it.
            int index = id.indexOf("/");
            if (index > 0) {
                String server = YYIMChatManager.getInstance().getYmSettings().getImServerName();
                // The resource is written back as "/ANONYMOUS" after the name is joined with the
                // IM server.
                return uniteJidAndServer(id.subSequence(0, index).toString(), server) + "/ANONYMOUS";
            }
        }

        return id;
    }

    /**
     * 根据用户ID的resource属性判断该用户是通过什么端登录的
     *
     * @param res 资源属性
     * @return
     */
    public static int parseClient(String res) {
        // 0 is returned for android resources and for any resource that matches none of the other
        // cases.
        int type = 0;
        // The android check comes first, so a resource containing both "android" and "ios" still
        // yields 0.
        if (!res.contains("android")) { //其它连接
            if (res.contains("ios")) {
                type = 1;
            } else if (res.contains("web")) {
                type = 2;
            } else if (res.contains("pc") ||
                    res.equals("desktop")) {
                type = 3;
            }
        }

        return type;
    }

    /**
     * 处理接口号，将客户inputId转换为JID
     *
     * @param id 接口号或全量id
     * @return 如果原ID已经符合JUMP ID规范 则保持不变 否则将客户inputId转换为JID
     */
    public static String processPubAccountId(String id) {
        return !isFullJid(id) ? producePubAccountJidFromCustomer(id) : id;
    }

    /**
     * 通过客户inputId构造Jid = id.appKey.etpKey@pubaccount.imServerName
     *
     * @param id 接口号
     * @return
     */
    public static String producePubAccountJidFromCustomer(String id) {
        YYIMSettings setting = YYIMChatManager.getInstance().getYmSettings();
        String jid = id + "." + setting.getAppKey() + "." + setting.getEtpKey();
        String server = "pubaccount" + "." + setting.getImServerName();
        return uniteJidAndServer(jid, server);
    }

    /**
     * 是否是接口号聊天
     *
     * @return
     */
    public static boolean isPubAccountJid(String id) {
        // Matches "pubaccount" anywhere in the server part.
        return TextUtils.isEmpty(id) ? false : StringUtils.parseServer(id).contains("pubaccount");
    }

    /**
     * 将秒数的时间转换为HH:mm:ss
     *
     * @param second
     * @return
     */
    public static String getTimeFromSec(long second) {
        long temp = second / 60;
        String timeStr = "";
        // Under one hour the result is mm:ss, e.g. 125 gives "02:05"; from 3600 on it is HH:mm:ss,
        // e.g. 3725 gives "01:02:05".
        if (temp < 60) {
            long sec = second % 60;
            String secStr = (sec < 10) ? ("0" + sec) : sec + "";
            String minStr = (temp < 10) ? ("0" + temp) : temp + "";
            timeStr = minStr + ":" + secStr;

        } else {
            temp = second / 60;
            long hour = temp / 60;
            long min = temp % 60;
            long sec = second % 60;
            String secStr = (sec < 10) ? ("0" + sec) : sec + "";
            String minStr = (min < 10) ? ("0" + min) : min + "";
            // Hours are not capped at 24, so 90000 seconds gives "25:00:00".
            String hourStr = (hour < 10) ? ("0" + hour) : hour + "";
            timeStr = hourStr + ":" + minStr + ":" + secStr;
        }
        return timeStr;
    }

    /**
     * 获取网盘文件拥有者
     *
     * @param tag
     * @return 返回固定字符表示tag  或者 groupId(取全量id)
     */
    public static String getCloudDiskOwner(String tag) {
        String owner;
        if ("cloud_disk_pub_owner".equals(tag)) {
            YYIMSettings setting = YYIMChatManager.getInstance().getYmSettings();
            owner = setting.getAppKey() + "." + setting.getEtpKey();
        } else if ("cloud_disk_person_owner".equals(tag)) {
            // Personal owner maps to an empty string; getOwnerConstant maps empty back to the
            // personal tag.
            owner = "";
        } else {
            owner = JUMPHelper.processChatGroupId(tag);
        }
        return owner;
    }

    /**
     * 根据获取网盘文件拥有者获取对应的常量数据
     *
     * @param owner
     * @return 对应的常数字符串,或者 owner id
     */
    public static String getOwnerConstant(String owner) {
        YYIMSettings setting = YYIMChatManager.getInstance().getYmSettings();
        String constant;
        // This is the reverse of getCloudDiskOwner: "appKey.etpKey" maps back to the public tag,
        // and a group id is cut to its bare id. The owner must not be null.
        if (owner.equals(setting.getAppKey() + "." + setting.getEtpKey())) {
            constant = "cloud_disk_pub_owner";
        } else {
            constant = TextUtils.isEmpty(owner) ? "cloud_disk_person_owner" : getBareId(owner);
        }
        return constant;
    }

    /**
     * 获取协议id的前缀
     *
     * @return
     */
    public static String getPreTag() {
        // The prefix has the form etpKey_appKey_packageName_, with a trailing underscore.
        return new StringBuilder()
                .append(YYIMSettings.getInstance().getEtpKey())
                .append("_")
                .append(YYIMSettings.getInstance().getAppKey())
                .append("_")
                .append(getPacketId())
                .append("_")
                .toString();
    }

    //获取应用包名
    public static String getPacketId() {
        Context context = YYIMChat.getInstance().getAppContext();
        if (context != null && context.getApplicationInfo() != null) {
            return context.getApplicationInfo().packageName;
        }
        return "";
    }

    public static int getTimeFromNowInHour(long time) {
        Date d1 = new Date(time);
        Date d2 = new Date(System.currentTimeMillis());
        long cha = d2.getTime() - d1.getTime();
        double hours = cha * 1.0 / (1000 * 60 * 60);
        // Truncates toward zero, so 59 minutes gives 0 and a future time gives a negative or zero
        // value.
        return (int) hours;
    }

    public static AbstractMessagePacket combineToMessagePacket(YYMessage message) {
        String receiverId = null;
        if (message.isGroupChat()) {
            receiverId = JUMPHelper.processChatGroupId(message.getToId());
        } else {
            if (JUMPHelper.isAnonymousId(message.getToId())) {
                receiverId = JUMPHelper.processAnonyousUser(message.getToId());
            } else {
                // A message to one's own id keeps its resource, so it can reach a specific login
                // of the same user.
                if (JUMPHelper.isOwn(message.getToId())) {
                    String userId = JUMPHelper.processUserId(StringUtils.parseBareName(message.getToId()));
                    String res = StringUtils.parseResource(message.getToId());
                    if (!TextUtils.isEmpty(res)) {
                        receiverId = userId + "/" + res;
                    } else {
                        receiverId = userId;
                    }
                } else {
                    // Pubaccount chats get a pubaccount server, while other one-to-one chats get
                    // the IM server.
                    if ("pubaccountchat".equals(message.getChat_type())) {
                        receiverId = JUMPHelper.processPubAccountId(message.getToId());
                    } else {
                        receiverId = JUMPHelper.processUserId(message.getToId());
                    }
                }
            }
        }

        boolean isUnicast = !message.isGroupChat();
        //发送者ID
        String senderId;
        if (JUMPHelper.isAnonymousId(message.getFromId())) {
            senderId = JUMPHelper.processAnonyousUser(message.getFromId());
        } else {
            senderId = JUMPHelper.processUserId(message.getFromId());
        }

        AbstractMessagePacket messagePacket = null;
        // The switch throws NullPointerException when the chat type is null; valueOf throws when
        // the message type names no ContentType constant.
        switch (message.getChat_type()) {
            case "groupchat": {
                messagePacket = new MUCMessagePacket(receiverId, AbstractMessagePacket.ContentType.valueOf(message.getType()), message.getMessage());
                break;
            }
            case "chat": {
                MessagePacket chatPacket = new MessagePacket(senderId, receiverId, AbstractMessagePacket.ContentType.valueOf(message.getType()), message.getMessage(), !message.isGroupChat());
                // 单聊消息带上当前空间id
                String qzid = YYIMProviderHandler.getInstance().getEsnApiProvider().getQzid();
                chatPacket.setSpaceId(qzid);
                messagePacket = chatPacket;
                break;
            }
            default: {
                messagePacket = new MessagePacket(senderId, receiverId, AbstractMessagePacket.ContentType.valueOf(message.getType()), message.getMessage(), isUnicast);
                break;
            }
        }
        // The packet keeps its own id unless the message already has a pid.
        if (!TextUtils.isEmpty(message.getPid())) {
            messagePacket.setId(message.getPid());
        }

        return messagePacket;
    }

    public static void setMessageAppType(YYMessage message) {

        message.setAppType(-1);
        // Direction 1 reads the peer from the to-id; any other direction reads the from-id.
        String messageQzid = message.getDirection() == 1 ? message.getToId() : message.getFromId();
        if (message.getChat_type().equals("pubaccountchat")) {
            // The app type is set only for pubaccount chats whose peer id ends with "app"; all
            // others stay -1.
            if (messageQzid.endsWith("app")) {
                ESNSrcData esnSrcData = message.getChatContent().getEsnSrcData();
                if (esnSrcData != null) {
                    message.setAppType(esnSrcData.getType());
                }
            }
        }
    }

    public static void setMessageQzid(YYMessage message) {
        //设置全部qzid
        message.setQzid("-1");
        // For direction 1 the id is taken from the to-id, otherwise from the from-id.
        String messageQzid = message.getDirection() == 1 ? message.getToId() : message.getFromId();
        try {
            if (message.getChat_type().equals("groupchat")) {
                if (messageQzid.startsWith("group")) {
                    // Splits on '_' or '@', so "group_Q_G@host" gives qzid Q and gid G; too few
                    // parts throws and is caught below.
                    String[] groupinfo = messageQzid.split("_|@");
                    message.setQzid(groupinfo[1]);
                    message.setGid(groupinfo[2]);
                } else if (messageQzid.startsWith("dgroup")) {
                    String[] groupinfo = messageQzid.split("_|@");
                    message.setjGroupfromType(groupinfo[1]);//fromtype
                    message.setjGroupfromId(groupinfo[2]);//fromId
                } else if (messageQzid.startsWith("jgroup")) {
                    message.setQzid(messageQzid.split("_|@")[1]);
                } else if (messageQzid.startsWith("sgroup")) {
                    message.setQzid(messageQzid.split("_|@")[1]);
                }
            } else if (message.getChat_type().equals("pubaccountchat")) {
                if (messageQzid.startsWith("pubaccount")) {
                    String[] groupinfo = messageQzid.split("_|@");
                    message.setQzid(groupinfo[1]);
                    message.setAccountNoticeType(groupinfo[2]);//accountNoticeType
                } else if (messageQzid.startsWith("appaccount")) {
                    String[] groupinfo = messageQzid.split("_|@");
                    message.setQzid(groupinfo[1]);
                    message.setAccountAppId(groupinfo[2]);//accountAppId
                } else if (messageQzid.startsWith("msgaccount")) {
                    message.setQzid(messageQzid.split("_|@")[1]);
                }
            }
        } catch (Exception e) {
            YYIMLogger.d("setMessageQzid", "setMessageQzid failed :" + messageQzid);
        }

    }

    public static String buildIMGroupId(int id) {
        StringBuilder sb = new StringBuilder("group");
        // Produces group_qzid_id, the form that setMessageQzid and getESNGroupId parse.
        sb.append("_").append(YYIMProviderHandler.getInstance().getEsnApiProvider().getQzid())
                .append("_").append(String.valueOf(id)); //group_qzid_id
        return sb.toString();
    }

    public static String buildIMGroupId(String id) {
        StringBuilder sb = new StringBuilder("group");
        sb.append("_").append(YYIMProviderHandler.getInstance().getEsnApiProvider().getQzid())
                .append("_").append(id); //group_qzid_id
        return sb.toString();
    }

    public static int getESNGroupId(String id) {
        int gid = -1;
        try {
            if (!TextUtils.isEmpty(id) && id.split("_").length >= 3) {
                // The third '_' segment is the group number; a non-numeric segment gives -1.
                gid = safeParseInt(id.split("_")[2]);
            }
        } catch (Exception e) {

        }
        return gid;
    }

    public static int safeParseInt(String str) {
        int value = -1;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {

        }
        return value;
    }

    public static String buildIMDGroupId(String fromType, String fromId) {
        StringBuilder sb = new StringBuilder("dgroup");
        sb.append("_").append(String.valueOf(fromType))
                .append("_").append(fromId); //dgroup_fromType_fromId
        return sb.toString();
    }


    /**
     * 取按"_"分割后的第三段
     *
     * @return
     */
    public static String getDGroupFromType(String id) {
        // Throws when the id has fewer than three '_' segments.
        return id.split("_")[2];
    }

    /**
     * 取按"_"分割后的第四段
     *
     * @return
     */
    public static String getDGroupFromId(String id) {
        // Throws when the id has fewer than four '_' segments.
        return id.split("_")[3];
    }

    /**
     * eg:  pubaccount_1000_system@**** | accountMsg_1_sgroup@****
     *
     * @return
     */
    public static String getPubAccountQzid(String accountId) {
        String[] strings = accountId.split("_");
        return strings.length > 1 ? strings[1] : "";
    }

    /**
     * eg: sgroup_4_0_1000_481631@***
     *
     * @return
     */
    public static String getSgroupSence(String accountId) {
        // Empty unless the id is a scene group with more than three '_' segments.
        return !JUMPHelper.isSenceGroup(accountId) ? "" : (accountId.split("_").length > 2 ? accountId.split("_")[2] : "");
    }

    /**
     * eg: sgroup_4_0_1000_481631@***
     *
     * @return
     */
    public static String getSgroupApplyId(String accountId) {
        return !JUMPHelper.isSenceGroup(accountId) ? "" : (accountId.split("_").length > 3 ? accountId.split("_")[3] : "");
    }

    public static boolean isSenceGroup(String accountId) {
        boolean b = false;
        if (!TextUtils.isEmpty(accountId)) {
            // It must have at least four '_' segments to count as a scene group.
            if (accountId.startsWith("sgroup") && accountId.split("_").length > 3) {
                b = true;
            }
        }
        return b;
    }

    public static boolean isDateInOneDay(long time) {
        Date d1 = new Date(time);
        Date d2 = new Date(System.currentTimeMillis());
        long cha = d2.getTime() - d1.getTime();
        double minutes = cha * 1.0 / (1000 * 60);
        // Despite the name, this is true only for times from 0 to 60 minutes in the past.
        return cha >= 0 && minutes <= 60;
    }

    /**
     * 将字符串集合转为便于日志输出的字符串
     *
     * @param strings
     * @return
     */
    public static String toString(List<String> strings) {
        if (strings == null) {
            return "null";
        }

        if (strings.size() == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append("'").append(strings.get(0)).append("'");
        for (int i = 1; i < strings.size(); i++) {
            sb.append(", ").append("'");
            sb.append(strings.get(i)).append("'");
        }
        sb.append(']');
        return sb.toString();
    }


    public static boolean shouldLoadPubAccount(String jid) {
        // Only the part before the first '.' is checked, lowercased, against the excluded
        // suffixes. A null jid throws here.
        jid = JUMPHelper.getBareId(jid);
        return !jid.endsWith("groupnew") && !jid.endsWith("feed") && !jid.endsWith("vmail")
                && !jid.endsWith("qz") && !jid.endsWith("system") && !jid.endsWith("app");
    }
}
