package com.selrivo.youpu.contacts.content;

import android.provider.BaseColumns;

/**
 * 联系人 db信息库类
 */
public class ContactsInfo implements BaseColumns {

    public static final String CONTACTS_DB_NAME = "contacts_db";

    /**
     * Changing this value makes ContactsDbHelper.onUpgrade drop every table, so all locally cached
     * contacts are lost.
     */
    public static final int CONTACTS_DB_VERSION = 5;

    /**
     * Dropped on upgrade, but the helper never creates this table.
     */
    public static final String GROUP_TABLE_NAME = "group_table";

    /**
     * Dropped on upgrade, but the helper never creates this table.
     */
    public static final String DISCUSSION_TABLE_NAME = "discussion_table";

    public static final String USER_TABLE_NAME = "user_table";

    // User information
    //muid，索引字段
    public static final String COLUMN_USER_MUID = "muid";
    //user id
    public static final String COLUMN_USER_UID = "uid";
    //user 姓名
    public static final String COLUMN_USER_NAME = "uname";
    //user avatar
    public static final String COLUMN_USER_AVATAR = "avatar";
    //用户姓名的拼音
    public static final String COLUMN_USER_PINYIN = "pinyin";
    //关注状态
    public static final String COLUMN_USER_FOLLOW = "follow";
    //移动电话
    public static final String COLUMN_USER_PHONE = "phone";
    //部门id
    public static final String COLUMN_USER_DEPT_ID = "dept_id";
    //部门名称
    public static final String COLUMN_USER_DEPT_NAME = "dept_name";
    //性别
    public static final String COLUMN_USER_SEX = "sex";
    //职位
    public static final String COLUMN_USER_DUTY = "duty";
    //邮件地址
    public static final String COLUMN_USER_EMAIL = "email";
    //描述
    public static final String COLUMN_USER_DESCRIPTION = "description";
    //动态数
    public static final String COLUMN_USER_SPCNUM = "spcnum";
    //收藏数
    public static final String COLUMN_USER_FAVNUME = "favnum";
    //关注数
    public static final String COLUMN_USER_FLWNUM = "flwnum";
    //粉丝数
    public static final String COLUMN_USER_FANNUM = "fannum";
    //成员id
    public static final String COLUMN_USER_MEMBERID = "memberid";
    //关注状态定义
    public static class UserFollowType {
        /**
         * The stored follow column holds one of these values. FOLLOWNO is the column default.
         */
        public static final int FOLLOW = 1;
        public static final int FOLLOWED_EACH = 2;
        public static final int FOLLOWED = 3;
        public static final int FOLLOWNO = 4;
    }
    //云空间id
    public static final String COLUMN_USER_QZID = "qzid";

    // Group information
    //群组id
    public static final String COLUMN_GROUP_ID = "gid";
    //群组名称
    public static final String COLUMN_GROUP_NAME = "gname";
    //群组logo
    public static final String COLUMN_GROUP_LOGO = "glogo";
    //群组创建者id
    public static final String COLUMN_GROUP_CREATE_ID = "gcreate_id";
    //群组成员数
    public static final String COLUMN_GROUP_MEMBER_NUM = "member_num";
    //群组成员信息收集
    public static final String COLUMN_GROUP_MEMBERS = "members";
    //群组级别
    public static final String COLUMN_GROUP_GRADE = "grade";
    //是否已经加入群组标示
    public static final String COLUMN_GROUP_JOINED = "joined";
    //是否是公开群组
    public static final String COLUMN_GROUP_PUB = "pub";
    //成员id
    public static final String COLUMN_GROUP_MEMBERID = "memberid";
    //云空间id
    public static final String COLUMN_GROUP_QZID = "qzid";

    //DISCUSSION
    //讨论组id
    public static final String COLUMN_DISCUSSION_ID = "did";
    //讨论组名称
    public static final String COLUMN_DISCUSSION_NAME = "dname";
    //讨论组头像信息
    public static final String COLUMN_DISCUSSION_AVATARS = "avatars";
    //讨论组创建者id
    public static final String COLUMN_DISCUSSION_CREATOR_ID = "dcreator_id";
    //讨论组成员数
    public static final String COLUMN_DISCUSSION_MEMBER_NUM = "member_num";
    //讨论组成员信息收集
    public static final String COLUMN_DISCUSSION_MEMBERS = "members";
    //成员id
    public static final String COLUMN_DISCUSSION_MEMBERID = "memberid";
    //云空间id
    public static final String COLUMN_DISCUSSION_QZID = "qzid";

}
