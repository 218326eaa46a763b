/*
 * Holds the IM client's shared constants. They cover resource names for each client platform,
 * identifier tags for accounts and groups, cloud-disk roles and flags, notice type codes, and
 * display labels. The connection-state event names are built at class initialization by putting
 * JUMPHelper.getPreTag() in front of a fixed suffix, so their values depend on that prefix. All
 * other values are literals.
 */
package com.galnovex.sns.im.util;

public class CommonConstants {
    /**
     * Resource names that tell client platforms apart: web, pc, android and ios.
     */
    public static final String WEB_RES = "web";

    public static final String DESK_RES = "pc";

    public static final String ANDROID_RES = "android";

    /**
     * Android resource name with a version suffix, kept beside the plain ANDROID_RES value.
     */
    public static final String ANDROID_RES_VERSION = "android-v2.6";

    public static final String IOS_RES = "ios";

    /**
     * Anonymous identity, given both as a full user id with its resource and as the resource
     * alone.
     */
    public static final String ID_ANONYMOUS_USER = "anonymousUserId/ANONYMOUS";

    public static final String ID_ANONYMOUS_RES = "ANONYMOUS";

    public static final String APP_ACCOUNT_TAG = "appaccount";

    public static final String ID_SYSTEM_MESSAGE = "IM";

    public static final String ID_MULTI_SYSTEM_MESSAGE = "admin";

    public static final String GALNOVEX_IM_NET_CONFERENCE_PUBACCOUNT = "netconference";

    public static final String PUB_ACCOUNT_PREFIX = "pubaccount";

    /**
     * Has the same value as PUB_ACCOUNT_PREFIX, so the two compare equal.
     */
    public static final String QZID_ACCOUNT = "pubaccount";

    /**
     * Tags for the group kinds group, dgroup, jgroup and sgroup.
     */
    public static final String QZID_GROUP_TAG = "group";
    public static final String QZID_DGROUP_TAG = "dgroup";
    public static final String QZID_JGROUP_TAG = "jgroup";
    public static final String QZID_SGROUP_TAG = "sgroup";

    public static final String MSG_ACCOUNT_TAG = "msgaccount";

    public static final String SPACE_ASSISTANT = "spaceassistant";

    //云盘：个人空间拥有者
    public static final String CLOUD_DISK_PERSON_OWNER = "cloud_disk_person_owner";

    //云盘：公共空间拥有者
    public static final String CLOUD_DISK_PUB_OWNER = "cloud_disk_pub_owner";

    //云盘：空间根节点
    public static final String CLOUD_DISK_ROOT = "root";

    //云盘：是公共空间管理员
    public static final int IS_CLOUD_DISK_PUBLIC_MANAGER = 1;

    //云盘：非公共空间管理员
    public static final int NOT_CLOUD_DISK_PUBLIC_MANAGER = 0;

    /**
     * Key names placed under the package namespace for the appid and etpid values.
     */
    public static final String GALNOVEX_APPID = "com.galnovex.sns.im.appid";

    public static final String GALNOVEX_ETPID = "com.galnovex.sns.im.etpid";

    /**
     * 同名冲突
     */
    public static final String CONNECTION_CONFLICT = JUMPHelper.getPreTag() + "IMJUMP_CONNECTION_CONFLICT";

    /**
     * 网络不可用
     */
    public static final String NET_WORK_UNAVAILABLE = JUMPHelper.getPreTag() + "IMJUMP_NET_WORK_UNAVAILABLE";

    /**
     * 网络可用
     */
    public static final String NET_WORK_AVAILABLE = JUMPHelper.getPreTag() + "IMJUMP_NET_WORK_AVAILABLE";

    /**
     * 即将连接
     */
    public static final String JUMP_WILL_CONNECT = JUMPHelper.getPreTag() + "IMJUMP_WILL_CONNECT";

    /**
     * 连接成功
     */
    public static final String JUMP_CONNECTED = JUMPHelper.getPreTag() + "IMJUMP_CONNECTED";

    /**
     * 验证通过
     */
    public static final String JUMP_AUTHED = JUMPHelper.getPreTag() + "IMJUMP_AUTHED";

    /**
     * 连接断开
     */
    public static final String JUMP_DISCONNECT = JUMPHelper.getPreTag() + "IMJUMP_DISCONNECT";

    /**
     * 即将拉取离线消息，验证通过后就会拉取
     */
    public static final String JUMP_LOADDATA_START = JUMPHelper.getPreTag() + "IMJUMP_LOADDATA_START";

    /**
     * 离线数据拉取完成
     */
    public static final String JUMP_LOADDATA_END = JUMPHelper.getPreTag() + "IMJUMP_LOADDATA_END";

    /**
     * Notice type codes; the values differ from the constant names, for example NOTICE_TYPE_MEMAIL
     * is "vmail" and NOTICE_TYPE_SPACE is "qz".
     */
    public static final String NOTICE_TYPE_MEMAIL = "vmail";
    public static final String NOTICE_TYPE_FEED = "feed";
    public static final String NOTICE_TYPE_GROUP = "groupnew";
    public static final String NOTICE_TYPE_SPACE = "qz";
    public static final String NOTICE_TYPE_APP = "app";
    public static final String NOTICE_TYPE_SYSTEM = "system";

    /**
     * Both marks are -1, but one is a String and the other an int, so they are compared against
     * different kinds of field.
     */
    public static final String ALL_QZ_MESSAGE_MARK = "-1";
    public static final int NONE_APPTYPE_MESSAGE_MARK = -1;
    /**
     * Display labels in Chinese for the system message entry and the user's own-computer entry.
     */
    public static final String SYSTEM_MESSAGE = "系统消息";
    public static final String OWN_MESSAGE = "我的电脑";

    /**
     * Prefix for chat group domains.
     */
    public static final String CHATGROUP_DOMAIN_PREFIX = "conference";

    /**
     * Older desktop resource name, kept beside DESK_RES ("pc").
     */
    public static final String OLD_DESK_RES = "desktop";

}
