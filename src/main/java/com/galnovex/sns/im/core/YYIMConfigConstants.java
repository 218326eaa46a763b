package com.galnovex.sns.im.core;

/**
 * Holds configuration key names paired with default values; a key's default sits in the constant
 * with the matching DEFAULT_ prefix. Key strings are used as lookup names, so changing one orphans
 * any value already stored under the old name.
 */
public class YYIMConfigConstants {
    //IM Server
    public static final String IM_SERVER = "IM_SERVER";
    public static final String IM_SSL_SERVER_PORT = "IM_SSL_SERVER_PORT";
    public static final String IM_SERVER_PORT = "IM_SERVER_PORT";
    public static final String IM_SERVER_NAME = "IM_SERVER_NAME";
    public static final String IM_SHORT_SERVER = "IM_SHORT_SERVER";
    public static final String IM_SHORT_SCHEME = "IM_SHORT_SCHEME";
    // ESN template
    public final static String ESN_PUBACCOUNT_URL = "ESN_PUBACCOUNT_URL";
    public static final String ESN_SPACE_TOKEN_URL = "ESN_SPACE_TOKEN_URL";
    /**
     * 图片消息预览
     */
    public static final String NEWMSG_PREVIEW = "NEWMSG_PREVIEW";
    /**
     * 新消息提醒
     */
    public static final String NEWMSG_REMIND = "NEWMSG_REMIND";

    /**
     * 是否开启响铃
     */
    public static final String NEWMSG_RINGMODE = "SETTING_RINGMODE";
    /**
     * The ring mode key is stored under "SETTING_RINGMODE", not "NEWMSG_RINGMODE", unlike its
     * neighbours; its stored value is found only through this string.
     */
    public static final String NEWMSG_RINGURI = "NEWMSG_RINGURI";
    /**
     * 是否开启振动
     */
    public static final String NEWMSG_VIBRATION = "NEWMSG_VIBRATION";

    // subscribe
    public static final String USER_VIEWED_SUBSRIBED = "USER_VIEWED_SUBSRIBED";
    public static final String APPKEY_TEMP = "APPKEY_TEMP";
    public static final String CUSTOM_APPKEY = "CUSTOM_APPKEY";
    public static final String CUSTOM_ETPKEY = "CUSTOM_ETPKEY";

    //YYIM Server
    public final static String COMPANY_IDENTIFER = "COMPANY_IDENTIFER";
    public final static String APP_IDENTIFY = "APP_IDENTIFY";
    public static final String APP_KEY = "APP_KEY";
    public static final String ETP_KEY = "ETP_KEY";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String USER_ID = "USER_ID";
    public static final String FULL_ACCOUNT = "FULL_ACCOUNT";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String TOKEN = "TOKEN";
    public static final String EXPIRATION = "EXPIRATION";
    public static final String TOKEN_SERVLET = "TOKEN_SERVLET";

    public final static String SERVLET_TIME = "SERVLET_TIME";
    //Resources Server
    public final static String FILE_SERVER = "FILE_SERVER";
    public final static String DOWNLOAD_FILE_SERVER = "DOWNLOAD_FILE_SERVER";
    public final static String UPLOAD_FILE_SERVER = "UPLOAD_FILE_SERVER";
    public final static String UPLOAD_FILE_SERVLET = "UPLOAD_FILE_SERVLET";
    public final static String VIEW_MESSAGE_FILE = "VIEW_MESSAGE_FILE";
    public final static String DOC_VIEW_URL = "DOC_VIEW_URL";
    //Message Server
    public final static String SERVLET_PORT = "SERVLET_PORT";
    public final static String SSL_SERVLET_PORT = "SSL_SERVLET_PORT";

    public final static String GET_USER_PROFILE = "GET_USER_PROFILE";
    public final static String QRCODE_INFO = "GALNOVEX_IM_QRCODE_INFO";
    public final static String GET_CHAT_GROUP_MESSAGE_HISTORY = "GET_CHAT_GROUP_MESSAGE_HISTORY";
    public final static String CHATGROUP_SHOW_NAME = "CHATGROUP_SHOW_NAME";
    public final static String CHATGROUP_MSG_REMIND = "CHATGROUP_MSG_REMIND";
    public final static String CHATGROUP_DOMAIN_PREFIX = "CHATGROUP_DOMAIN_PREFIX";

    // 历史消息与公众号
    public final static String GET_USER_MESSAGE_HISTORY = "GET_USER_MESSAGE_HISTORY";
    public final static String GET_PUBACCOUNT_MESSAGE_HISTORY = "GET_PUBACCOUNT_MESSAGE_HISTORY";
    public final static String LOAD_PUBACCOUNT_LIST_URL = "LOAD_PUBACCOUNT_LIST_URL";
    public final static String PUBACCOUNT_INFO_URL = "PUBACCOUNT_INFO_URL";


    //user
    public final static String USER_LOAD_RECENTCHAT_TS = "USER_LOAD_RECENTCHAT_TS";
    public final static String GET_LOAD_RECENTCHAT_URL = "GET_LOAD_RECENTCHAT_URL";
    public final static String REMOVE_RECENT_CHAT_URL = "REMOVE_RECENT_CHAT_URL";
    public final static String CHAT_NO_PUSH_STATUS_URL = "CHAT_NO_PUSH_STATUS_URL";
    public final static String SET_USER_TAG = "SET_USER_TAG";

    //Group
    public final static String CHAT_GROUP_LIST_URL = "CHAT_GROUP_LIST_URL";
    public final static String CONFERENCE_URL = "CONFERENCE_URL";
    public final static String IM_CONFERENCE_URL = "IM_CONFERENCE_URL";
    public final static String CHAT_GROUP_MEMBERS_BY_TS = "CHAT_GROUP_MEMBERS_BY_TS";
    public final static String CHAT_GROUP_MEDIAS = "CHAT_GROUP_MEDIAS";  //群媒体资源
    public final static String CHAT_GROUP_MEDIAS_SEARCH = "CHAT_GROUP_MEDIAS_SEARCH";  //群媒体资源搜索
    public final static String CHAT_MEDIAS = "CHAT_MEDIAS";  //个人媒体资源
    public final static String CHAT_MEDIAS_SEARCH = "CHAT_MEDIAS_SEARCH";  //个人媒体资源搜索
    public final static String CLOUD_DISK_PUBLIC_MANAGER = "CLOUD_DISK_PUBLIC_MANAGER";

    /**
     * 推送信息
     */
    public static final String SET_USER_MESSAGE_MUTE = "SET_USER_MESSAGE_MUTE";
    public static final String SET_USER_MESSAGE_PUSH = "SET_USER_MESSAGE_PUSH";
    /**
     * 消息Digest
     */
    public final static String GET_MESSSAGE_DIGEST = "GET_MESSSAGE_DIGEST";
    public final static String USER_LOAD_DIGEST = "USER_LOAD_DIGEST";
    /**
     * 消息版本
     */
    public static final String MESSAGE_VERSION = "MESSAGE_VERSION";
    public static final String GROUP_MESSAGE_VERSION_SERVER = "GROUP_MESSAGE_VERSION_SERVER";
    public static final String MESSAGE_VERSION_SERVER = "MESSAGE_VERSION_SERVER";
    /**
     * 消息撤回
     */
    public static final String MESSAGE_REVOKE = "MESSAGE_REVOKE";
    public static final String GROUP_MESSAGE_REVOKE = "GROUP_MESSAGE_REVOKE";
    /**
     * 平台
     */
    public static final String SET_HMS_DEVICE_TOKEN_URL = "SET_HMS_DEVICE_TOKEN_URL";

    public static final String GET_SERVER_TIME_URL = "GET_SERVER_TIME_URL";

    //服务端RTC支持
    public final static String RTC_VENDOR_KEY_URL = "RTC_VENDOR_KEY_URL";
    public final static String RTC_VENDOR_KEY = "RTC_VENDOR_KEY";

    public final static String INVITE_NET_MEETING_MEMBER_RESERVATION = "INVITE_NET_MEETING_MEMBER_RESERVATION";
    public static final String DELETE_NET_MEETING_MEMBER_RESERVATION = "DELETE_NET_MEETING_MEMBER_RESERVATION";
    public static final String CREATE_NET_MEETING_RESERVATION = "CREATE_NET_MEETING_RESERVATION";
    public static final String CANCEL_NET_MEETING_RESERVATION = "CANCEL_NET_MEETING_RESERVATION";
    public static final String NET_MEETING_RECORED = "NET_MEETING_RECORED";
    public static final String NET_MEETING_RECORED_DETAIL = "NET_MEETING_RECORED_DETAIL";
    public static final String DELETE_NET_MEETING_RECORED = "DELETE_NET_MEETING_RECORED";


    /*
     * To limit if cloud disk is public
     * */
    public final static int DEFAULT_CLOUD_DISK_PUBLIC_MANAGE = 0;
    /**
     * 是否自动接受/拒绝好友邀请
     */
    public static final String AUTO_ACCEPT_ROSTER = "AUTO_ACCEPT_ROSTER";

    public static final String AUTO_REFUSE_ROSTER = "AUTO_REFUSE_ROSTER";

    public static final String ONE_WAY_RELATIONSHIP = "ONE_WAY_RELATIONSHIP";

    /**
     * 是否匿名登录
     */
    public static final String IS_ANONYMOUS_LOGIN = "IS_ANONYMOUS_LOGIN";

    /**
     * 是否是SSL连接
     */
    public static final String IS_SLL_CONNECT = "IS_SLL_CONNECT";
    /**
     * 是否流量策略模式
     */
    public static final String IS_TRAFFIC_ON = "IS_TRAFFIC_ON";

    // 是否开启消息同步(fd收发件箱)
    public static final String GALNOVEX_IM_ENABLE_MESSAGE_SYNC = "GALNOVEX_IM_ENABLE_MESSAGE_SYNC";

    // 是否启动日历话单
    public static final String VOIP_ON_CALENDER_ENABLE = "VOIP_ON_CALENDER_ENABLE";

    public static final String IS_EVER_LOGIN_SUCCESS = "IS_EVER_LOGIN_SUCCESS";
    /**
     * The key string ends in "2" while the constant name does not, so code must refer to the
     * constant and not retype the name; renaming the string would make a stored timestamp
     * unreachable, leaving incremental group fetching with no saved starting point.
     */
    public static final String GALNOVEX_IM_GROUP_MAX_TS = "GALNOVEX_IM_GROUP_MAX_TS2"; // 增量拉取群可以同步的最大时间戳

    public final static String MODIFY_PASSWORD_SERVLET = "MODIFY_PASSWORD_SERVLET";
    /**
     * The base path of the password-change servlet, used when nothing is stored under
     * MODIFY_PASSWORD_SERVLET.
     */
    public final static String DEFAULT_MODIFY_PASSWORD_SERVLET = "/sysadmin/rest/user";

    public static final String REDPACKET_NOTIFY = "REDPACKET_NOTIFY";

    public final static String GALNOVEX_IM_LOAD_CHATGROUP_BY_VERSION = "GALNOVEX_IM_LOAD_CHATGROUP_BY_VERSION";


    // 返回的二维码高清图片URL
    public final static String CREATE_QRCODE = "GALNOVEX_IM_CREATE_QRCODE";



    // 默认是否是匿名连接(默认为否)
    public final static boolean DEFAULT_ANONYMOUS_LOGIN = false;


    // 默认新消息提醒 开启（默认为是）
    public final static boolean DEFAULT_NEWMSG_REMIND = true;
    // 默认消息预览 开启（默认为是）
    public final static boolean DEFAULT_NEWMSG_PREVIEW = true;
    // 默认消息声音 开启（默认为是）
    public final static boolean DEFAULT_NEWMSG_RINGMODE = true;

    // 默认消息振动 开启（默认为是）
    public final static boolean DEFAULT_NEWMSG_VIBRATION = true;

    // 默认是否自动接受邀请(默认为否)
    public final static boolean DEFAULT_AUTO_ACCEPT_ROSTER_INVITE = false;
    // 默认是否自动拒绝邀请(默认为否)
    public final static boolean DEFAULT_AUTO_REFUSE_ROSTER_INVITE = false;
    // 默认是否启动SSL连接(默认为是)
    public final static boolean DEFAULT_SLL_CONNECT = true;
    // 默认是否流量策略模式(默认为否)
    public final static boolean DEFAULT_TRAFFIC_ON = false;
    // 默认是否启动日历话单(默认为是)
    public final static Boolean DEFAULT_VOIP_ON_CALENDER_ENABLE = true;

    // 默认的IM服务器
    public final static String DEFAULT_IM_SERVER = "core.example";
    // 默认短链接的IM服务器
    public final static String DEFAULT_IM_SHORT_SERVER = "msg.example";

    // 默认的IM服务器SSL端口
    public final static int DEFAULT_IM_SSL_SERVER_PORT = 5223;
    // 默认的IM服务器端口
    public final static String DEFAULT_IM_SERVER_PORT = "5227";
    public final static String DEFAULT_IM_SERVER_NAME = "msg.example";

    //默认的短链接的 scheme
    public final static String DEFAULT_IM_SHORT_SCHEME = "https";


    // 默认的二维码扫描的生成了地址scheme 协议
    public final static String DEFAULT_QRCODE_SCHEME = "yyim";

    // 默认的二维码扫描后的跳转地址
    public final static String DEFAULT_QRCODE_TEXT = "yyim://core.example/info?qrid=%s";


    // 下载文件，发文件，修改密码等http服务器
    public final static String DEFAULY_DOWNLOAD_FILE_SERVER = "down.msg.example/sysadmin/rest/resource";
    public final static String DEFAULY_UPLOAD_FILE_SERVER = "up.msg.example/sysadmin/rest/resource";
    /**
     * A path only, with no host; a host from another setting is put in front of it.
     */
    public final static String DEFAULT_FILE_SERVER = "/sysadmin/rest/resource";
    public final static String DEFAULT_VIEW_MESSAGE_FILE = "/sysadmin/document/transform/resource/html";
    /**
     * Two %s slots are filled in order, for example "a" and "b" giving
     * "/sysadmin/rest/a/b/doc/view".
     */
    public final static String DEFAULT_DOC_VIEW_URL = "/sysadmin/rest/%s/%s/doc/view";


    // 默认短链接端口号(http / https)
    public final static int DEFAULT_SERVLET_SHORT_PORT = 80;
    public final static int DEFAULT_SERVLET_SSL_SHORT_PORT = 443;


    // 默认的ESN短链接服务器
    public final static String DEFAULT_ESN_SHORT_SERVLET = "http://pubaccount.example";
    // be used for ESN
    public static final String DEFAULT_ESN_SPACE_TOKEN_URL = "/sysadmin/rest/stellar/upesn/%s/%s/%s/%s/token";

    /**
     * By default none of these kinds of data is marked as loaded by the customer side; each flag
     * has a matching key below whose stored value replaces it.
     */
    public static final boolean DEFAULT_USER_LOADED_IN_CUSTOMER = false;
    public static final boolean DEFAULT_ROSTER_LOADED_IN_CUSTOMER = false;
    public static final boolean DEFAULT_MEMBER_LOADED_IN_CUSTOMER = false;
    public static final boolean DEFAULT_TOKEN_LOADED_IN_CUSTOMER = false;
    public static final boolean DEFAULT_CHATGROUP_LOADED_IN_CUSTOMER = false;
    /**
     * Loading chat groups by version is on by default, unlike the loaded-in-customer flags above.
     */
    public static final boolean DEFAULT_LOAD_CHATGROUP_BY_VERSION = true;

    public static final String USER_LOADED_IN_CUSTOMER = "USER_LOADED_IN_CUSTOMER";
    public static final String ROSTER_LOADED_IN_CUSTOMER = "ROSTER_LOADED_IN_CUSTOMER";
    public static final String MEMBER_LOADED_IN_CUSTOMER = "MEMBER_LOADED_IN_CUSTOMER";
    public static final String TOKEN_LOADED_IN_CUSTOMER = "TOKEN_LOADED_IN_CUSTOMER";
    public static final String CHATGROUP_LOADED_IN_CUSTOMER = "CHATGROUP_LOADED_IN_CUSTOMER";

    /**
     * -1 is the message version used before any version is known, kept apart from real versions,
     * which start at zero or above.
     */
    public final static long DEFAULT_MESSAGE_VERSION = -1;   //消息版本
    public final static String DEFAULT_GROUP_MESSAGE_VERSION_SERVER = "/sysadmin/rest/user/muc/version";
    public final static String DEFAULT_MESSAGE_VERSION_SERVER = "/sysadmin/rest/version";
    public final static String DEFAULT_MESSAGE_REVOKE = "/sysadmin/rest/user/%s/%s/revokeservice/personalmessage/%s";
    public final static String DEFAULT_GROUP_MESSAGE_REVOKE = "/sysadmin/rest/user/%s/%s/revokeservice/groupmessage/%s";
    public final static String DEFAULT_CHAT_NO_PUSH_STATUS_URL = "/sysadmin/rest/user/%s/%s/%s/profile/push";

    public final static String DEFAULT_GET_USER_PROFILE = "/sysadmin/rest/user/%s/%s/%s/profile";

    /**
     * fd 历史消息
     */
    public final static String DEFAULT_GET_USER_MESSAGE_HISTORY = "/sysadmin/rest/user/%s/%s/%s/msghistory/user/%s/version/%s/%s";
    public final static String DEFAULT_GET_PUBACCOUNT_MESSAGE_HISTORY = "/sysadmin/rest/user/%s/%s/%s/msghistory/pubaccount/%s/version/%s/%s";
    public final static String DEFAULT_GET_CHAT_GROUP_MESSAGE_HISTORY = "/sysadmin/rest/user/%s/%s/%s/msghistory/groupchat/%s/version/%s/%s";

    public final static String DEFAULT_LOAD_PUBACCOUNT_LIST_URL = "/sysadmin/rest/user/%s/%s/pubaccount/%s/items";
    public final static String DEFAULT_PUBACCOUNT_INFO_URL = "/sysadmin/rest/user/%s/%s/%s/%s/pubaccount/info";

    public final static String DEFAULT_CHAT_GROUP_LIST_URL = "/sysadmin/rest/user/%s/%s/%s/room/increment";
    /**
     * Every placeholder is %s, so each segment reaches the server with the case it was given.
     */
    public final static String DEFAULT_CHAT_GROUP_MEMBERS_BY_TS = "/sysadmin/rest/user/%s/%s/rooms/%s/%s/version/members";

    public static final String DEFAULT_CHAT_GROUP_MEDIAS = "/sysadmin/rest/user/%s/%s/shareattachment/room/attachment/%s/%s";
    /**
     * This and several other templates below are not final, so any code can reassign them at run
     * time, and every later format call then uses the new path.
     */
    public static String DEFAULT_CHAT_GROUP_MEDIAS_SEARCH = "/sysadmin/rest/user/%s/%s/shareattachment/room/attachment/searching/%s/%s";
    public static String DEFAULT_CHAT_MEDIAS = "/sysadmin/rest/user/%s/%s/shareattachment/persional/attachment/%s/%s";
    public static String DEFAULT_CHAT_MEDIAS_SEARCH = "/sysadmin/rest/user/%s/%s/shareattachment/persional/attachment/searching/%s/%s";

    public final static String DEFAULT_GET_LOAD_RECENTCHAT_URL = "/sysadmin/rest/user/%s/%s/%s/contactsmessage/digests";
    public final static String DEFAULT_GET_MESSSAGE_DIGEST = "/sysadmin/rest/user/%s/%s/%s/contactsmessage/digest";
    /**
     * Five %s slots, the most of any single template after the history paths, so the argument
     * order must follow the path exactly.
     */
    public final static String DEFAULT_REMOVE_RECENT_CHAT_URL = "/sysadmin/rest/user/%s/%s/%s/contacts/%s/%s";

    public final static String DEFAULT_GET_SERVER_TIME_URL = "/sysadmin/rest/system/time";
    public static String DEFAULT_SET_USER_TAG = "/sysadmin/rest/user/%s/%s/%s/vcard/tag";
    public static String DEFAULT_SET_ROSTER_TAG = "/sysadmin/rest/user/%s/%s/%s/%s/roster/tag";


    /**
     * Not final, unlike most key names here, so assignment can change which stored entry is read.
     */
    public static String SET_ROSTER_TAG = "SET_ROSTER_TAG";

    /**
     * 推送信息
     */
    public final static String DEFAULT_SET_USER_MESSAGE_MUTE = "/sysadmin/rest/user/%s/%s/%s/profile/mute";
    public final static String DEFAULT_SET_USER_MESSAGE_PUSH = "/sysadmin/rest/user/%s/%s/%s/profile/stick";


    public static String DEFAULT_SET_PUBACCOUNT_TAG = "/sysadmin/rest/remote/%s/%s/pubaccount/%s/tag";
    public static String DEFAULT_GET_PUBACCOUNT_TAG_MENU = "/sysadmin/rest/user/%s/%s/%s/%s/pubaccountmenu/menu";
    public static String DEFAULT_GET_PUBACCOUNT_TAG_MENU_EVENT = "/sysadmin/rest/user/%s/%s/%s/%s/pubaccountmenu/event";

    public static String SET_PUBACCOUNT_TAG = "SET_PUBACCOUNT_TAG";
    public static String GET_PUBACCOUNT_TAG_MENU = "GET_PUBACCOUNT_TAG_MENU";
    public static String GET_PUBACCOUNT_TAG_MENU_EVENT = "GET_PUBACCOUNT_TAG_MENU_EVENT";


    //服务端IM会议默认路径
    public final static String DEFAULT_CONFERENCE_SERVICE = "http://conference.example/httpIntf/createConference.do";
    //服务端IM会议支持
    public final static String DEFAULT_IM_CONFERENCE_SERVICE = "/sysadmin/rest/user/voip/make";


    /**
     * Also a boxed Boolean, so the same unboxing rule applies.
     */
    public final static Boolean GALNOVEX_IM_DEFAULT_ENABLE_MESSAGE_SYNC = true; // 默认启动消息同步




    //服务端RTC支持
    public final static String DEFAULT_INVITE_NET_MEETING__RESERVATION_MEMBER = "/sysadmin/rest/user/%s/%s/netconference/reservation/members";

    public final static String DEFAULT_DEL_NET_MEETING__RESERVATION_MEMBER = "/sysadmin/rest/user/%s/%s/netconference/reservation/%s/members";

    public final static String DEFAULT_CREATE_NET_MEETING_RESERVATION = "/sysadmin/rest/user/%s/%s/netconference/reservation";
    public final static String DEFAULT_GET_NET_MEETING_RECORED = "/sysadmin/rest/user/%s/%s/netconference/%s";
    public final static String DEFAULT_GET_NET_MEETING_RECORED_DETAIL = "/sysadmin/rest/user/%s/%s/netconference/%s/%s/record/info";
    public final static String DEFAULT_DELETE_NET_MEETING_RECORED = "/sysadmin/rest/user/%s/%s/netconference/%s/%s/record";
    public final static String DEFAULT_CANCEL_NET_MEETING_RESERVATION = "/sysadmin/rest/user/%s/%s/netconference/reservation/%s";

    /**
     * Three slots, filled in order into the vendor key path.
     */
    public final static String DEFAULT_GET_NET_MEETING_VENDOR_KEY = "/sysadmin/rest/user/phosvraccount/%s/%s/%s/vendorkey";
    public static final String DEFAULT_REDPACKET_NOTIFY = "/sysadmin/rest/user/%s/%s/luckymoney/msg";

    public final static String DEFAULT_QRCODE_INFO = "/sysadmin/rest/user/%s/%s/mucqrcode/info";
    // 返回的二维码高清图片URL
    public final static String DEFAULT_CREATE_QRCODE = "/sysadmin/rest/user/%s/%s/mucqrcode";
    public final static String DEFAULT_SET_HMS_DEVICE_TOKEN_URL = "/sysadmin/rest/user/%s/%s/%s/android/huawei";

}
