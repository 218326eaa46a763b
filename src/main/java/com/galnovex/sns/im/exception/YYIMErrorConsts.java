package com.galnovex.sns.im.exception;

/**
 * Error codes are grouped by their thousands digit, and each constant is inherited through
 * YYIMException, so every subclass can name them unqualified. Several values are shared or fall
 * outside their block, so a code alone does not always identify one cause. Check for collisions
 * before adding a code, because an interface constant cannot be told apart from another with the
 * same value at runtime. Within the shown blocks, codes are not in numeric order. The 3xxx block,
 * for example, goes from 3034 straight to 3110 and 3210.
 */
public interface YYIMErrorConsts {

	/**未知错误*/
	int EXCEPTION_UNKNOWN = 0;

	/**无返回结果*/
	int EXCEPTION_NORESPONSE = 2000; 
	/**语音太短*/
	int ERROR_AUDIO_TO_SHORT = 1002; 
	/**发送消息失败*/
	int EXCEPTION_SENDING_MESSAGE = 1001; 
	/**文件下载失败*/
	int ERROR_DOWNLOAD_FILE = 2002;
	/**创建群失败*/
	int EXCEPTION_CREATING_CHATGROUP = 5001; 
	/**退出群失败*/
	int EXCEPTION_LEAVE_CHATGROUP = 5002; 
	/**更改群名称失败*/
	int EXCEPTION_RENAME_CHATGROUP = 5003; 
	/**搜索群失败*/
	int EXCEPTION_SEARCH_CHAT_GROUP = 5004; 
	/**邀请用户达到最高限额*/
	int EXCEPTION_INVITE_LIMIT = 5005; 
	/**重复邀请用户*/
	int EXCEPTION_INVITE_REPEAT = 5005; 
	/**邀请用户时发生异常*/
	int EXCEPTION_INVITE_USER = 5006; 
	/**踢用户时发生异常*/
	int EXCEPTION_KICK_MEMBER = 5007; 
	/**收藏群失败*/
	int EXCEPTION_COLLECT_CHATGROUP = 5008; 
	/**移除收藏群失败*/
	int EXCEPTION_REMOVE_COLLECT_CHATGROUP = 5009; 
	/**达到最大入群数量*/
	int EXCEPTION_JOIN_CHATGROUP_LIMIT = 5010; 
	/**解散群失败*/
	int ERROR_CHAT_GROUP_DISMISS = 5011; 
	/**按时间戳获取群成员失败*/
	int ERROR_CHAT_GROUP_GET_MEMBERS_BY_TS = 5012; 
	/**群获取媒体失败*/
	int ERROR_CHAT_GROUP_GET_MEDIA = 5013; 
	/**群搜索多媒体失败*/
	int ERROR_CHAT_GROUP_GET_MEDIA_SEARCH = 5014; 
	/**获取多媒体详情信息失败*/
	int ERROR_CHAT_GET_MEDIA = 5015; 
	/**个人搜索媒体失败*/
	int ERROR_CHAT_GET_MEDIA_SEARCH = 5016; 
	/**移除通讯录联系人出现异常*/
	int EXCEPTION_REMOVE_ROSTER = 1007; 
	/**更新用户信息失败*/
	int EXCEPTION_UPDATE_USER = 1006; 
	/**加载用户失败*/
	int EXCEPTION_LOAD_USER = 1005; 
	/**搜索通讯录联系人*/
	int EXCEPTION_SEARCH_ROSTER = 1009; 
	/**空关键字搜索出现异常*/
	int EXCEPTION_SEARCH_EMPTY = 1010; 
	/**获取离线消息摘要出现异常*/
	int ERROR_GET_MESSAGE_DIGEST = 1011; 
	/**加载离线消息出现异常*/
	int ERROR_LOAD_OFFLINE_MESSAGE = 1012; 
	/**发送消息回执出现异常*/
	int ERROR_SEND_MESSAGE_ACK = 1013; 
	/**获取聊天群历史消息出现异常*/
	int ERROR_CHAT_GROUP_HISTROY_MESSAGE = 1014; 
	/**群消息撤销*/
	int ERROR_GROUP_MESSAGE_REVOKE = 1015; 
	/**消息撤销*/
	int ERROR_MESSAGE_REVOKE = 1016; 
	/**加载最近联系人失败*/
	int ERROR_LOAD_RECENTCHAT = 1017; 
	/** 获取推送消息*/
	int ERROR_NO_PUSH_MESSGAE = 1018; 
	/**获取消息感知信息 */
	int ERROR_GET_SENCE_INFP = 1019; 
	/**文件上传发生异常*/
	int ERROR_UPLOAD_FILE = 2001;
	/**连接错误*/
	int ERROR_CONNECT_ERROR = 4004; 
	/**获取票据异常*/
	int ERROR_GET_TOKEN_EXCEPTION = 4003; 
	/**登录失败*/
	int ERROR_LOGIN_EXCEPTION = 4002; 
	/**认证失败*/
	int ERROR_AUTHORIZATION = 4001; 
	/**云磁盘获取文件失败*/
	int EXCEPTION_GET_CLOUD_FILE_FAILED = 8001;
	/**云磁盘文件被删除至回收站或彻底删除*/
	int EXCEPTION_GET_CLOUD_FILE_ALREADY_EXIT = 8002; 
	/**搜索云磁盘文件失败*/
	int EXCEPTION_GET_CLOUD_FILE_SEARCH_ERROR = 8003; 
	/**删除云磁盘文件失败*/
	int EXCEPTION_GET_CLOUD_FILE_DELETE_ERROR = 8004; 
	/**重命名云磁盘文件失败*/
	int EXCEPTION_RENAME_CLOUD_DISK_FILE = 8005; 
	/**云磁盘权限异常*/
	int EXCEPTION_CLOUD_DISK_AUTHORITY = 8006; 
	/**云磁盘创建文件失败*/
	int EXCEPTION_CLOUD_DISK_CREATE_FILE = 8007; 
	/** 云磁盘文件上传失败*/
	int EXCEPTION_CLOUD_DISK_UPLOAD = 8008; 
	/**请求创建会议异常*/
	int EXCEPTION_REQUEST_CONFERENCE = 6001; 
	/**会议手机号码为空*/
	int EXCEPTION_REQUEST_EMPTY_PHONE = 6002; 
	/**创建语音会议错误*/
	int ERROR_CREATE_NET_MEETING = 3001; 
	/**加入语音会议错误*/
	int ERROR_JOIN_NET_MEETING = 3002; 
	/**离开语音会议错误*/
	int ERROR_LEAVE_NET_MEETING = 3003; 
	/**邀请语音会议成员错误*/
	int ERROR_INVITE_NET_MEETING = 3004; 
	/**接受邀请语音会议错误*/
	int ERROR_ACCEPT_INVITE = 3005; 
	/**拒绝邀请语音会议时产生错误*/
	int ERROR_REFUSE_INVITE = 3006; 
	/**禁言时产生错误*/
	int ERROR_MUTE = 3007; 
	/**全员禁言时产生错误*/
	int ERROR_MUTE_ALL = 3008; 
	/**修改成员角色时产生错误*/
	int ERROR_ROLE_CONVERSION = 3009; 
	/**生成二维码错误*/
	int ERROR_CREATE_QRCODE = 3010; 
	/**扫描二维码错误*/
	int ERROR_SCAN_QRCODE = 3011; 
	/**获取二维码未加入异常*/
	int ERROR_NOT_IN_APP_QRCODE = 3012; 
	/**踢人异常*/
	int ERROR_KICK_MEMBER = 3013; 
	/**关闭麦克异常*/
	int ERROR_CLOSE_MICROPHONE = 3014; 
	/**关闭摄像头*/
	int ERROR_CLOSE_VIDEO = 3015; 
	/**结束会议错误*/
	int ERROR_END_NET_MEETING = 3016; 
	/**锁定会议*/
	int ERROR_LOCK_NET_MEETING = 3017; 
	/**获取会议数据错误*/
	int ERROR_GET_NET_MEETING = 3018; 
	/** 删除会议异常*/
	int ERROR_DEL_NET_MEETING = 3019; 
	/**修改会议主题异常*/
	int ERROR_MODIFY_NET_MEETING_TOPIC = 3020; 
	/**无该会议权限*/
	int ERROR_NET_MEETING_NOAUTH = 3021; 
	/**单人会议无权限*/
	int ERROR_SINGLE_NET_MEETING_NOAUTH = 3022; 
	/**会议已锁定*/
	int ERROR_NET_MEETING_LOCKED = 3023; 
	/**获取录制信息异常*/
	int ERROR_GET_NET_MEETING_RECORD_DETAIL = 3024; 
	/**取消会议预定出现错误*/
	int ERROR_CANCEL_NET_MEETING_RESERVATION = 3025; 
	/**踢出会议预定中用户错误*/
	int ERROR_KICK_NET_MEETING_USERS_RESERVATION = 3026; 
	/** 邀请预定会议用户时出现异常*/
	int ERROR_INVITE_NET_MEETING_USERS_RESERVATION = 3027; 
	/**创建预定会议情况下出现异常*/
	int ERROR_CREATE_NET_MEETING_RESERVATION = 3028; 
	/**修改预定会议信息异常*/
	int ERROR_MODIFY_NET_MEETING_RESERVATION = 3029; 
	/**启动预定会议异常*/
	int ERROR_STATRT_RESERVITION_NET_MEETING = 3030; 
	/**预定会议用户与正在进行的会议用户重复 */
	int ERROR_NET_MEETING_REPEAT = 3031; 
	/**预定会议时间已过，不能修改*/
	int ERROR_NET_MEETING_END = 3032; 
	/**会议人数超限*/
	int ERROR_NET_MEETING_OVER_MAX_MEMBER = 3033; 
	/**加入面对面群异常*/
	int ERROR_JOIN_FACE_TO_FACE_GROUP = 3034; 
	/**获取二维码邀请信息时-二维码信息失效*/
	int ERROR_CREATE_GET_QRINFO_EXPIRED = 3110; 
	/**获取二维码邀请信息时-二维码信息不存在*/
	int ERROR_CREATE_GET_QRINFO_UNEXIST = 3210; 
	/**重置密码异常*/
	int EXCEPTION_MODIFY_PASSWORD_USER = 9001;
	/** 重置密码Token异常*/
	int EXCEPTION_MODIFY_PASSWORD_TOKEN = 9002; 
	/** 重置密码服务器异常*/
	int EXCEPTION_MODIFY_PASSWORD_SERVER = 9003;
	/**设置用户标签出现异常*/
	int ERROR_SET_USER_TAG = 9004;
	/**删除用户标签出现异常*/
	int ERROR_DEL_USER_TAG = 9005;
	/**设置通讯录联系人标签出现异常*/
	int ERROR_SET_ROSTER_TAG = 9006;
	/**删除通讯录联系人标签出现异常*/
	int ERROR_DEL_ROSTER_TAG = 9007;
	/** 获取用户信息异常*/
	int ERROR_GET_USER_PROFILE = 9008;
	/** 设置用户免打扰异常*/
	int ERROR_SET_USER_MUTE = 9009;
	/** 设置用户免推送异常*/
	int ERROR_SET_USER_PUSH = 9010;
	/**设置公众号标签出现错误*/
	int ERROR_SET_PUBACCOUNT_TAG = 7002;
	/**删除公众号标签出现错误*/
	int ERROR_DEL_PUBACCOUNT_TAG = 7003;
	/**获取公众号菜单列表异常*/
	int ERROR_GET_PUBACCOUNT_MENU = 7004;
	/**获取公众号重复菜单异常*/
	int ERROR_GET_PUBACCOUNT_MENU_REPEAT = 7005;
	/**获取公众号菜单事件异常*/
	int ERROR_GET_PUBACCOUNT_MENU_EVENT = 7006;
	/**获取公众号详情异常*/
	int ERROR_GET_PUBACCOUNT_DETAIL_INFO = 7007;
	/**订阅公众号异常*/
	int ERROR_SUBSCRIBE_PUBACCOUNT = 7008;
	/**获取公众号信息异常*/
	int ERROR_GET_PUBACCOUNT_INFO_ERROR = 7009;
	/**公众号已关闭*/
	int ERROR_PUBACC_CLOSED = 40312;
	/**移除公众号出现错误*/
	int EXCEPTION_REMOVE_PUBACCOUNT = 7001;


}
