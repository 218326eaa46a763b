/*
 * Names the pieces of ESN request addresses: the URL prefix, a category segment from
 * InvokeRequestCategory and a method name from RequestInterface, each giving its path text through
 * getValue. SystemMsgAction lists the action strings of discussion group system messages. The
 * value string, not the constant name, is what the documented address scheme joins together, and
 * it is case-sensitive.
 */
package com.galnovex.cysatec.base.esn.contants;

import android.net.Uri;

import com.galnovex.cysatec.R;

/**
 * ESN 接口常量:接口分类、接口名、系统消息动作。
 * 调用地址为 {@link #URL_INVOKE} + 分类 + "/" + 接口名,例如 URL_INVOKE + "User/qcJoinQz"。
 */
public class ESNConstants {

    /** ESN 接口地址前缀 */
    public static final String URL_INVOKE = ESNUrlConstants.URL_INVOKE_PREFIX;

    /** 日志模板页面 */
    public static final String DIARY_MODEL_URL = ESNUrlConstants.URL_INVOKE_PREFIX + "Diary/model";

    /**
     * 文件类型图标:0 文档,1 演示文稿,2 表格,3 文本,4 PDF,5 压缩包,6 视频,7 图片,8 音频,9 其他文件
     */
    public static final int[] ICON = {R.drawable.local_file_doc, R.drawable.local_file_ppt,
            R.drawable.local_file_excel, R.drawable.local_file_txt_file, R.drawable.local_file_pdf,
            R.drawable.attachment_rar, R.drawable.local_file_video_file, R.drawable.local_file_image_file,
            R.drawable.local_file_music_file, R.drawable.local_file_other};

    /** 短信收件箱 */
    public static final Uri SMS_URI = Uri.parse("content://sms/");

    /** 接口分类 */
    public enum InvokeRequestCategory {
        /**
         * Values start with a capital letter, like the User segment in the example address
         * User/qcJoinQz.
         */
        AGGREGATION("Aggregation"),
        ANNOUNCE("Announce"),
        APP("App"),
        BOOK_CAR("BookCar"),
        DEPT("Dept"),
        DOC("Doc"),
        FEED("Feed"),
        FILESYS("Filesys"),
        GROUP("Group"),
        IM("Im"),
        MESSAGE("Message"),
        NOTICE("Notice"),
        QUANZI("Quanzi"),
        REDPACKET("Redpacket"),
        SCHEDULE("Schedule"),
        SCRM("Scrm"),
        SUGGESTION("Suggestion"),
        TALK("Talk"),
        TOPIC("Topic"),
        TOUTIAO("Toutiao"),
        USER("User"),
        VOTE("Vote"),
        YYFAX("Yyfax");

        /**
         * Path text for this category, fixed when the constant is created.
         */
        private final String value;

        InvokeRequestCategory(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** 接口名 */
    public enum RequestInterface {
        /**
         * Values are method names written as the server address expects, some camel case and some
         * all lower case such as deletedoc. A value forms a full address only when joined behind a
         * category.
         */
        ACTION_ADD_DISCUSSION_GROUP_MEMBER("addDiscussionGroupMember"),
        ACTION_DELETE_DISCUSSION_GROUP_MEMBER("deleteDiscussionGroupMember"),
        ACTION_GET_BIND_DGROUP("getBindDgroup"),
        ACTION_GET_DISCUSSION_GROUP_LIST("getDiscussionGroupList"),
        ACTION_GET_DISCUSSION_GROUP_MEMBER("getDiscussionGroupMember"),
        ACTION_GET_FACE_TO_FACE_DG("getFaceToFaceDg"),
        ACTION_IM_INIT_NEW("imInitNew"),
        ACTION_INIT_WIN("initWin"),
        ACTION_JOIN_IN_COMPANY("joinInCompany"),
        ACTION_QC_JOIN_QZ("qcJoinQz"),
        ACTION_SEND_MSG("sendMsg"),
        ACTION_SET_DISCUSSION_GROUP("setDiscussionGroup"),
        ACTION_UPLOAD_FILE("uploadFile"),
        INVOKE_AGGREGATION_DETAIL("detail"),
        INVOKE_DEPT_GET_DEPT_LIST2("getDeptList2"),
        INVOKE_DOC_DELETEDOC("deletedoc"),
        INVOKE_DOC_DIRLIST("dirlist"),
        INVOKE_DOC_DOWNLOAD("download"),
        INVOKE_DOC_FOLLOW("follow"),
        INVOKE_DOC_INDEX("index"),
        INVOKE_DOC_PREVIEW("preview"),
        INVOKE_DOC_SEARCHLIST("searchlist"),
        INVOKE_DOC_UPLOAD("upload"),
        INVOKE_DOC_VIEWCODE("viewcode"),
        INVOKE_FEED_GET_FEED_IN_QZ_BY_ID("getFeedInQzById"),
        INVOKE_FEED_REPLY("reply"),
        INVOKE_FEED_SHARE("share"),
        INVOKE_FEED_SPEECH("speech"),
        INVOKE_GET_QZ_LIST("getQzList"),
        INVOKE_GET_USER_FOLLOW_MEMBERS("getUserFollowMembers"),
        /**
         * Unlike the other values, this one already contains the Group/ category segment, so it
         * holds category and name together.
         */
        INVOKE_GROUP_GETACCEPTDATA("Group/getAcceptData"),
        INVOKE_MESSAGE_ADDITIONMESSAGE("additionmessage"),
        INVOKE_MESSAGE_ADDMESSAGE("addmessage"),
        INVOKE_MESSAGE_EDITMESSAGE("editmessage"),
        INVOKE_MESSAGE_REPLYMESSAGE("replymessage"),
        INVOKE_NOTICE_GET_NOTICE_LIST_IN_QZ("getNoticeListInQz"),
        /**
         * Same value as INVOKE_FEED_REPLY, just as the next constant shares share with
         * INVOKE_FEED_SHARE. Only the category chosen alongside, Feed or Redpacket, tells each
         * pair apart.
         */
        INVOKE_RED_PACKET_REPLY("reply"),
        INVOKE_RED_PACKET_SHARE("share"),
        INVOKE_REPLY_SCHEDULE("replySchedule"),
        INVOKE_TALK_ADD_TALK_USERS("addTalkUsers"),
        INVOKE_TALK_CALL("call"),
        INVOKE_TALK_CHECK_CARD_NUM("checkCardNum"),
        INVOKE_TALK_CLOSE_TALK("closeTalk"),
        INVOKE_TALK_DELETE_TALK_RECORD("deleteTalkRecord"),
        INVOKE_TALK_DELETE_TALK_USERS("deleteTalkUsers"),
        INVOKE_TALK_GET_ACCOUNT_INFO("getAccountInfo"),
        INVOKE_TALK_GET_QUAN_BY_MID("getQuanByMid"),
        INVOKE_TALK_GET_TALK_DETAIL_BY_MID("getTalkDetailByMid"),
        INVOKE_TALK_GET_TALK_LOG("getTalkLog"),
        INVOKE_TALK_GET_TALK_RECORD("getTalkRecord"),
        INVOKE_TALK_GET_TALK_RECORD_INFO("getTalkRecordInfo"),
        INVOKE_TALK_GET_VERIFY_CODE("getVerifyCode"),
        INVOKE_TALK_RECALL("recall"),
        INVOKE_TOPIC_GET_FANS_LIST("getFansList"),
        INVOKE_TOUTIAO_SAVESHARE("saveshare"),
        INVOKE_TOUTIAO_SAVEUNLIKE("saveunlike"),
        INVOKE_UPDATE_USER_EMAIL("updateUserEmail"),
        INVOKE_USER_ADD_FOLLOW_GROUP("addFollowGroup"),
        INVOKE_USER_ADD_FOLLOW_GROUP_MEMBERS("addFollowGroupMembers"),
        INVOKE_USER_EDIT_FOLLOW_GROUP("editFollowGroup"),
        INVOKE_USER_GET_ALL_USER_LIST("getAllUserList"),
        INVOKE_USER_GET_FANS_LIST_IN_QZ("getFansListInQz"),
        INVOKE_USER_GET_GROUP_LIST_IN_QZ2("getGroupListInQz2"),
        INVOKE_USER_GET_MY_ACTIVE_INFO("getMyActiveInfo"),
        INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP("getUserBaseInfoListInGroup"),
        INVOKE_USER_GET_USER_FOLLOW_GROUP("getUserFollowGroup"),
        INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS("getUserFollowGroupMembers"),
        INVOKE_USER_GET_USER_INFO_IN_QZ("getUserInfoInQz"),
        INVOKE_USER_GET_USER_LIST_IN_QZ("getUserListInQz"),
        INVOKE_USER_GET_USER_LIST_IN_QZ_WITH_KEYWORD("getUserListInQzWithKeyword"),
        INVOKE_USER_REMOVE_FOLLOW_GROUP_MEMBER("removeFollowGroupMember"),
        INVOKE_USER_SELF_INFO("selfInfo"),
        REQUEST_VERIFY_CODE("requestVerifyCode"),
        SEND_VERIFY_EMAIL("sendVerifyEmail"),
        VERIFY_CODE("verifyCode");

        private final String value;

        RequestInterface(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** 讨论组系统消息动作 */
    public enum SystemMsgAction {
        /**
         * msg is the plain message action; the other three values name discussion join, exit and
         * delete events.
         */
        ACTION_MSG("msg"),
        ACTION_DISCUSS_JOIN("discussJoin"),
        ACTION_DISCUSS_EXIT("discussExit"),
        ACTION_DISCUSS_DEL("discussDel");

        private final String value;

        SystemMsgAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
