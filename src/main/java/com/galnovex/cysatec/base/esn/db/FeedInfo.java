package com.galnovex.cysatec.base.esn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.data.DiaryContentInfo;
import com.galnovex.cysatec.base.esn.data.FeedData;
import com.galnovex.cysatec.base.esn.data.GPSData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.db.FeedInfo.FeedAttachmentInfo.FeedAttachmentColumns;
import com.galnovex.cysatec.base.esn.db.FeedInfo.FeedDbInfo.FeedDbColumns;
import com.galnovex.cysatec.base.esn.db.FeedInfo.FeedLogInfo.LogColumns;
import com.galnovex.cysatec.base.esn.db.FeedInfo.FeedTypeInfo.FeedTypeColumns;
import com.galnovex.cysatec.base.esn.db.FeedInfo.VoteInfo.VoteColumns;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.BaseFeedStatus;
import com.galnovex.cysatec.base.esn.vo.BaseJob;
import com.galnovex.cysatec.base.esn.vo.FeedLog;
import com.galnovex.cysatec.base.esn.vo.FeedShareData;
import com.galnovex.cysatec.base.esn.vo.FeedSrl;
import com.galnovex.cysatec.base.esn.vo.Files;
import com.galnovex.cysatec.base.esn.vo.MemailFile;
import com.galnovex.cysatec.base.esn.vo.Vote;
import com.galnovex.cysatec.base.esn.vo.VoteOption;
import com.galnovex.cysatec.base.esn.vo.VoteStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * feed 本地缓存数据结构
 */
public class FeedInfo {
    /**
     * Log tag used by the query helpers below.
     */
    private static final String TAG = FeedInfo.class.getSimpleName();
    /** 数据库版本 */
    public static final int FEED_DB_VERSION = 29;
    /**
     * Sentinel moreid for rows that only fill a cache. queryMaxId, queryShareMaxId and
     * queryFeedShareByTime leave such rows out, so they never act as a paging position.
     */
    public static final int FEED_CACHE_MOREID = -100;
    /**
     * One shared handle for every read and update that goes through getFeedDatabase(). The batch
     * inserts open their own helper instead.
     */
    private static SQLiteDatabase mFeedDatabase;

    /**
     * 使用同一个SQLiteDatabase对象保证多线程同一数据操作的安全性
     */
    private static SQLiteDatabase getFeedDatabase() {
        if (mFeedDatabase == null) {
            synchronized (FeedInfo.class) {
                if (mFeedDatabase == null) {
                    mFeedDatabase = new FeedDbHelper(
                            ESNBaseApplication.getInstance()).getWritableDatabase();
                }
            }
        }
        return mFeedDatabase;
    }

    /**
     * Drops the cached handle so the next getFeedDatabase() call builds a new helper. Needed when
     * getDBName() would now return a different user or qz.
     */
    public static void clear() {
        mFeedDatabase = null;
    }

    /**
     * sqlite string
     */
    public static final class FeedDbInfo {

        /**
         * Holds one row per feed. Rows are matched by fid for server feeds and by ukey for feeds
         * that exist only on this device.
         */
        public static final String TABLE_NAME = "feed";

        public static final class FeedDbColumns implements FeedBaseColumns {

            /** 点赞数 */
            public static final String LNUM = "lnum";

            /** 评论数 */
            public static final String RNUM = "rnum";

            /** 分享数 */
            public static final String SNUM = "snum";

            /** 当前用户是否已点赞、收藏，1：是、0：否 */
            public static final String LIKE = "like";

            /** 状态：0已发送、1发送中、2发送失败 */
            public static final String STATUS = "status";

            /** 内容，动态中为文本内容，转发中为x模块对应的地址，未定 */
            public static final String CONTENT = "content";

            /** 转发中为原绑定对象转发名，转发动态为原动态内容 */
            public static final String SHARE_ID = "shareId";

            /**
             * 动态源ID（话题/小组） -1表示签到、点评
             */
            public static final String SOURCE_ID = "source_id";

            /** 签到地理信息 */
            public static final String SIGN = "sign";

            /** 头条新闻title */
            public static final String HEAD_LINE_TITLE = "stitle";

            /** 头条新闻content */
            public static final String HEAD_LINE_CONTENT = "scontent";

            /** 头条新闻image */
            public static final String HEAD_LINE_IMAGE = "simg";

            /** 头条新闻url */
            public static final String HEAD_LINE_URL = "surl";
        }
    }

    /**
     * 日志 sqli
     */
    public static final class FeedLogInfo {

        /**
         * Holds log (job type 190) rows, matched by fid or ukey like the feed table.
         */
        public static final String TABLE_NAME = "log";

        public static final class LogColumns implements FeedBaseColumns {
            /** 日志标题 */
            public static final String TITLE = "title";

            /** 日志内容 */
            public static final String CONTENT_LIST = "content_list";

            /** 总点赞数 */
            public static final String LNUM = "lnum";

            /** 是否赞过（1 赞过，0 没赞过） */
            public static final String LIKE = "like";

            /** 总评论数 */
            public static final String RNUM = "rnum";

            /** 总反对数 */
            public static final String UNLIKE_NUM = "unlike_num";

            /** 是否反对过（1 反对过，0 没反对过） */
            public static final String HAS_UNLIKE = "has_unlike";

            /** 动态源ID（话题/小组） -1表示签到、点评 */
            public static final String SOURCE_ID = "source_id";

            /** 签到地理信息 */
            public static final String SIGN = "sign";
        }
    }

    /**
     * 投票sqlite string
     */
    public static final class VoteInfo {

        /**
         * Holds vote (job type 65) rows. "_id" is written from Vote.getId() and is what updateVote
         * matches on.
         */
        public static final String TABLE_NAME = "vote";

        public static final class VoteColumns implements FeedBaseColumns {
            /** 投票标题 */
            public static final String TITLE = "title";

            /** 共有面投 */
            public static final String VOTE_TOTAL = "vote_total";

            /** 是否多选，1是，0否 */
            public static final String IS_CHECKBOX = "is_checkbox";

            /** 开始时间(时间戳) */
            public static final String START_TIME = "start_time";

            /** 结束时间（时间戳） */
            public static final String END_TIME = "end_time";

            /** 时间剩余 */
            public static final String TIME_LEFT = "time_left";

            /** 剩余时间字符串 **/
            public static final String TIME_LEFT_STR = "time_left_str";

            /** 开始剩余时间字符串 **/
            public static final String START_TIME_LEFT_STR = "start_time_left_str";

            /** 投票描述 */
            public static final String VOTE_DES = "vote_des";

            /** 总投票人数 */
            public static final String USER_TOTAL = "user_total";

            /** 投票类型，1 文字，2 图片 */
            public static final String VOTE_TYPE = "vote_type";

            /** 当前用户是否是该条信息的创建者 */
            public static final String IS_CREATOR = "is_creator";

            /** 当前用户是否已经投票过 */
            public static final String IS_JOINED = "is_joined";

            /** 投票项 */
            public static final String OPTION_LIST = "option_list";

            /** 是否结束 */
            public static final String ISOVER = "isover";

            /** 分享数目 */
            public static final String SHARE_NUM = "share_num";

            /** 回复数目 */
            public static final String REPLY_NUM = "reply_num";

            /** 参与人数 **/
            public static final String JOIN_NUM = "join_num";
        }
    }

    /**
     * feed type sqlite string
     */
    public static final class FeedTypeInfo {

        /**
         * Index table that links a list tab (type, datatype) to jobs in the feed, vote and log
         * tables by fid and ukey. Every list query reads its order and paging from here.
         */
        public static final String TABLE_NAME = "feed_type";

        public static final class FeedTypeColumns implements FeedBaseColumns {
            /** 我的最新表示0，最早表示-1 */
            public static final String MORE_ID = "moreid";

            /** 类型 15 动态 65 投票 190 日志 */
            public static final String JOB_TYPE = "job_type";

            public static final String TYPE = "type";

            public static final String DATA_TYPE = "datatype";

            public static final String EXTRA_ID = "extra_id";

            public static final String CREATE_TIME = "create_time";
        }

    }

    /**
     * feed 附件 sqlite string
     */
    public static final class FeedAttachmentInfo {

        /**
         * Attachments for feeds, votes and logs. Rows are keyed by feed_id (the job fid) and by
         * ukey, and insertFiles clears both before writing.
         */
        public static final String TABLE_NAME = "table_feed_attacment";

        public static final class AttachmentType {

            /**
             * These codes double as the type filter in queryFiles. The readers map 1 to "image", 2
             * to "video", 4 to "audio" and 3 to "file".
             */
            public static final int TYPE_IMG = 1;

            public static final int TYPE_VIDEO = 2;

            public static final int TYPE_OTHER = 3;

            public static final int TYPE_VOICE = 4;

        }

        public static final class FeedAttachmentColumns implements
                FeedBaseColumns {

            /** feed表的数据库id */
            public static final String FEED_ID = "feed_id";
            /** 附件id */
            public static final String FID = "fid";

            /** 附件类型 */
            public static final String TYPE = "type";

            /** 文件扩展名eq:'doc','jpg','png' */
            public static final String FILEEXT = "fileext";

            /** 是否是图片，0否，1未知独立图，3独立Flash */
            public static final String ISIMG = "isImg";

            /** 文件标题 */
            public static final String TITLE = "title";

            /** 附件缩略图 */
            public static final String PREVIEW = "preview";

            /** 上传后得到path */
            public static final String PATH = "path";

            /** 文件名称eq：'test.doc' */
            public static final String NAME = "name";

            /** 文件下载地址 */
            public static final String DOWNLOADURL = "downloadurl";

            /** 后缀id */
            public static final String EXT = "ext";

            /** 文件扩展数据，主要是视频 */
            public static final String FVEXTDATA = "fvExtData";

            /** 文件大小 用语区分是否是图片,语音 */
            public static final String FILESIZE = "filesize";

            public static final String FILEPATH = "filepath";
        }
    }

    /**
     * Tab type
     */
    public static final class FeedType {

        /**
         * Tab codes stored in feed_type.datatype. LOCAL marks rows written before the server has
         * assigned a fid.
         */
        public static final int ALL = 0;

        public static final int MY_RELATIVE = 1;

        public static final int MY_DEPARTMENT = 2;

        public static final int FOLLOW = 3;

        public static final int ME = 4;

        public static final int TOPIC = 5;

        public static final int GROUP = 6;

        /**
         * With SHARE, feed_type.type holds the parent feed fid rather than a tab code (see
         * batchInsert(int, List)).
         */
        public static final int SHARE = 7;

        public static final int LOCAL = 8;
    }

    /** feed发布过程中状态 */
    public static final class FeedStatus {

        /** 已发送 */
        public static final int FEED_STATUS_SENDED = 0;

        /** 发送中 */
        public static final int FEED_STATUS_SENDING = 1;

        /** 发送失败 */
        public static final int FEED_STATUS_SENDFAIL = 2;
    }

    /**
     * Columns common to the feed, log, vote, feed_type and attachment tables.
     */
    public interface FeedBaseColumns extends DbInfo.UploadColumns {
        /** feed服务器端的id */
        public static final String FID = "fid";

        /** 创建时间 */
        public static final String CREATE = "createtime";

        /** 用户id */
        public static final String MUID = "muid";

        /** 用户姓名取缓存，成功后删除(本地缓存字段) */
        public static final String UNAME = "uname";

        /** 用户头像, 取缓存，成功后删除(本地缓存字段) */
        public static final String AVATAR = "avatar";

        /** 资源id（工群） */
        public static final String GID = "gid";

        /** 分组名称（工群） */
        public static final String GNAME = "gname";

        /** 客户端类型 */
        public static final String CLIENT_TYPE = "client_type";

        /** 是否可见 0：不可见；1：可见 */
        public static final String GROUP_PUB = "group_pub";

        /**
         * type 1 Read 2 Check 3 Reply 4 Like 5 Follow 6 Task 7 Approval 8 File
         * 9 Workflow 10 Group 11 Doc 12 Vote 13 crm 14 wiki 15 feed 17 note 19
         * email 200 system 201 workplan
         */
        public static final String TYPE = "type";

        /** 资源id，对应edu部分 */
        public static final String RESOURCE_ID = "resource_id";

        /** 是否置顶 */
        public static final String IS_TOP = "is_top";
    }

    /**
     * One database file per user and qz. For example, muid 12 and qz 3 give "12_3_feed_db".
     */
    public static String getDBName() {
        return UserInfoManager.getInstance().getMuserId() + "_"
                + UserInfoManager.getInstance().getQzId() + "_feed_db";
    }

    /**
     * Writes one page of server jobs and their feed_type index rows in a single transaction. A
     * null or empty list returns without opening the database.
     */
    public static void batchInsert(List<BaseJob> list, int type, int moreid,
            int datatype) {
        if (list == null || list.size() == 0) {
            return;
        }
        FeedDbHelper feedDbHelper = new FeedDbHelper(
                ESNBaseApplication.getInstance());
        SQLiteDatabase dbc = feedDbHelper.getWritableDatabase();
        // All rows of the page commit together. If insertJob throws, setTransactionSuccessful is
        // skipped.
        dbc.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                // extra_id is always 0 for rows written by this path.
                insertJob(dbc, list.get(i), type, datatype, 0);
            }
            dbc.setTransactionSuccessful();
        } finally {
            dbc.endTransaction();
            feedDbHelper.close();
        }
    }

    /**
     * Writes the job into its own table, then writes its feed_type index row. fid becomes 0 for
     * any job that is not a FeedData, Vote or FeedLog.
     */
    private static void insertJob(SQLiteDatabase dbc, BaseJob job, int type,
            int datatype, int extraid) {
        int fid = 0;
        if (job instanceof FeedData) {
            fid = job.getId();
            insertFeed(dbc, (FeedData) job, type, datatype, false);
            // 更新feed type for 本地消息
            if (!TextUtils.isEmpty(job.getuKey())) {
                ContentValues values = new ContentValues();
                values.put(FeedTypeColumns.FID, fid);
                dbc.update(FeedTypeInfo.TABLE_NAME, values,
                        "ukey = ? AND "
                                + FeedTypeColumns.FID + " = 0",
                        new String[] {
                            job.getuKey()
                        });
            }
        } else if (job instanceof Vote) {
            // Votes are indexed by their server fid, not by getId(), which is stored as "_id".
            fid = ((Vote) job).getFid();
            insertVote(dbc, (Vote) job);
        } else if (job instanceof FeedLog) {
            fid = job.getId();
            insertLog(dbc, (FeedLog) job);
        }

        // Removes the earlier index row for this ukey in the same tab before the replace. A row
        // whose fid changed would otherwise stay next to the new one.
        if (!TextUtils.isEmpty(job.getuKey())) {
            dbc.delete(FeedTypeInfo.TABLE_NAME, "ukey"
                    + " =? AND " + FeedTypeInfo.FeedTypeColumns.TYPE
                    + "= ? AND " + FeedTypeColumns.DATA_TYPE + "=?", new String[] {
                    String.valueOf(job.getuKey()), String.valueOf(type),
                    String.valueOf(datatype)
            });
        }
        // feed type table
        ContentValues typevalues = new ContentValues();
        typevalues.put(FeedTypeColumns.FID, fid);
        // ukey is stored even when empty, because the list queries join feed_type to the job
        // tables on both fid and ukey.
        typevalues.put("ukey", job.getuKey());
        typevalues.put(FeedTypeColumns.TYPE, type);
        typevalues.put(FeedTypeColumns.DATA_TYPE, datatype);
        typevalues.put(FeedTypeColumns.EXTRA_ID, extraid);
        typevalues.put(FeedTypeColumns.JOB_TYPE, job.getType());
        typevalues.put(FeedTypeColumns.CREATE_TIME, job.getCreated());
        typevalues.put(FeedTypeColumns.GID, job.getGid());
        typevalues.put(FeedTypeColumns.MORE_ID, job.getMoreId());
        // replace() overwrites a row that clashes on a unique key instead of failing.
        dbc.replace(FeedTypeInfo.TABLE_NAME, null, typevalues);
    }

    /**
     * Entry used for shared (isShare = true) and normal rows written with extra_id 0.
     */
    private static void insertFeed(SQLiteDatabase dbc, FeedData feedData,
            int type, int datatype, boolean isShare) {
        insertFeed(dbc, feedData, type, datatype, isShare, 0);
    }

    /**
     * sending insert
     * 
     * @param feedData
     * @param type
     * @param datatype
     * @param extraid
     */
    public static void insertFeed(FeedData feedData, int type, int datatype, int extraid) {
        SQLiteDatabase dbc = getFeedDatabase();
        insertFeed(dbc, feedData, type, datatype, false, extraid);
        ContentValues typevalues = new ContentValues();
        typevalues.put(FeedTypeColumns.FID, feedData.getId());
        typevalues.put("ukey", feedData.getuKey());
        typevalues.put(FeedTypeColumns.TYPE, type);
        typevalues.put(FeedTypeColumns.DATA_TYPE, datatype);
        typevalues.put(FeedTypeColumns.EXTRA_ID, extraid);
        typevalues.put(FeedTypeColumns.JOB_TYPE, 15);
        typevalues.put(FeedTypeColumns.CREATE_TIME, feedData.getCreated());
        typevalues.put(FeedTypeColumns.GID, feedData.getGid());
        typevalues.put(FeedTypeColumns.MORE_ID, feedData.getMoreId());
        dbc.replace(FeedTypeInfo.TABLE_NAME, null, typevalues);
    }

    /**
     * Builds the feed row. An embedded shared feed is stored first as its own row, and shareId
     * links to it.
     */
    private static void insertFeed(SQLiteDatabase dbc, FeedData feedData,
            int type, int datatype, boolean isShare, int extraid) {
        // feed table
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.FID, feedData.getId());
        values.put(FeedDbColumns.TYPE, feedData.getType());
        values.put(FeedDbColumns.RESOURCE_ID, feedData.getResourceId());
        values.put("ukey", feedData.getuKey());
        values.put(FeedDbColumns.STATUS, feedData.getStatus());
        values.put(FeedDbColumns.GID, feedData.getGid());
        values.put(FeedDbColumns.CREATE, feedData.getCreated());
        values.put(FeedDbColumns.MUID, feedData.getMuid());
        values.put(FeedDbColumns.CONTENT, feedData.getContent());
        values.put(FeedDbColumns.SNUM, feedData.getSNum());
        values.put(FeedDbColumns.RNUM, feedData.getReplyNum());
        values.put(FeedDbColumns.LNUM, feedData.getLikeNum());// 点赞数

        // Booleans are stored as 1/0 integers, which createFeed2 reads back with getInt.
        if (feedData.getGpub()) {
            values.put(FeedDbColumns.GROUP_PUB, 1);
        } else {
            values.put(FeedDbColumns.GROUP_PUB, 0);
        }

        if (feedData.isLike()) {
            values.put(FeedDbColumns.LIKE, 1);
        } else {
            values.put(FeedDbColumns.LIKE, 0);
        }
        // The sign GPS is stored as JSON text. Readers parse it back into a JSON object or a
        // GPSData.
        if (feedData.getSignGps() != null) {
            values.put(FeedDbColumns.SIGN,
                    GsonUtils.toJson(feedData.getSignGps()));
        }
        if (feedData.getSFeed() != null) {
            // An embedded feed with a real id (> 0) is written as a row of its own. Otherwise only
            // the id the feed already carries is kept.
            if (feedData.getSFeed().getId() > 0) {
                values.put(FeedDbColumns.SHARE_ID, feedData.getSFeed().getId());
                // isShare = true, so an existing row for the shared feed is kept and not
                // overwritten (see the insert below).
                insertFeed(dbc, feedData.getSFeed(), type, datatype, true);
            } else {
                values.put(FeedDbColumns.SHARE_ID, feedData.getShareId());
            }

        }
        values.put(FeedDbColumns.SOURCE_ID, feedData.getSourceId());
        values.put(FeedDbColumns.GNAME, feedData.getGname());
        values.put(FeedDbColumns.CLIENT_TYPE, feedData.getClientType());
        values.put(FeedDbColumns.IS_TOP, feedData.isTop() ? 1 : 0); // 是否置顶

        values.put(FeedDbColumns.HEAD_LINE_CONTENT,
                feedData.getHeadLineContent());
        values.put(FeedDbColumns.HEAD_LINE_TITLE, feedData.getHeadLineTitle());
        values.put(FeedDbColumns.HEAD_LINE_IMAGE, feedData.getHeadLineImage());
        values.put(FeedDbColumns.HEAD_LINE_URL, feedData.getHeadLineUrl());

        if (!isShare) {
            // Drops the earlier row for this ukey first, so a local draft that now has a server
            // fid is replaced instead of duplicated.
            if (!TextUtils.isEmpty(feedData.getuKey())) {
                dbc.delete(FeedDbInfo.TABLE_NAME, "ukey" + " =? ",
                        new String[] {
                            String.valueOf(feedData.getuKey())
                        });
            }
            dbc.replace(FeedDbInfo.TABLE_NAME, null, values);
            insertFiles(dbc, feedData.getId(), feedData.getuKey(), feedData.getFiles());
        } else {
            // Plain insert for shared copies. If it fails (-1, for example a clash with a row
            // already cached), the method stops before attachments and the user cache are touched.
            if (dbc.insert(FeedDbInfo.TABLE_NAME, null, values) == -1) {
                return;
            }
            insertFiles(dbc, feedData.getId(), feedData.getuKey(), feedData.getFiles());
        }
        // User name and avatar go to the contacts cache. The readers take them from there and fall
        // back to the uname and avatar columns only when no user is found.
        ESNContactsInfo.addOrUpdateUser(feedData.getMuid(), feedData.getUname(),
                feedData.getAvatar());
    }

    /**
     * Writes a vote. Any earlier row with the same ukey is removed first. The option list is
     * stored as JSON, and attachments are keyed by the vote fid.
     */
    private static void insertVote(SQLiteDatabase dbc, Vote vote) {
        ContentValues values = new ContentValues();
        values.put("_id", vote.getId());
        values.put(VoteColumns.FID, vote.getFid());
        values.put("ukey", vote.getuKey());
        values.put(VoteColumns.TYPE, vote.getType());
        values.put(VoteColumns.RESOURCE_ID, vote.getResourceId());
        values.put(VoteColumns.CREATE, vote.getCreated());
        values.put(VoteColumns.CLIENT_TYPE, vote.getClientType());
        values.put(VoteColumns.MUID, vote.getMuid());
        values.put(VoteColumns.GID, vote.getGid());
        values.put(VoteColumns.GNAME, vote.getGname());
        values.put(VoteColumns.GROUP_PUB, vote.getGpub());
        values.put(VoteColumns.TITLE, vote.getTitle());
        values.put(VoteColumns.VOTE_TOTAL, vote.getVote_total());
        values.put(VoteColumns.IS_CHECKBOX, vote.getIs_checkbox());
        values.put(VoteColumns.START_TIME, vote.getStart_time());
        values.put(VoteColumns.END_TIME, vote.getEnd_time());
        values.put(VoteColumns.VOTE_DES, vote.getVote_des());
        values.put(VoteColumns.USER_TOTAL, vote.getUser_total());
        values.put(VoteColumns.VOTE_TYPE, vote.getVote_type());
        values.put(VoteColumns.IS_CREATOR, vote.getIscreator());
        values.put(VoteColumns.IS_JOINED, vote.getIsjoined());
        values.put(VoteColumns.OPTION_LIST,
                GsonUtils.toJson(vote.getOptionlist()));

        values.put(VoteColumns.SHARE_NUM, vote.getShareNum());
        values.put(VoteColumns.REPLY_NUM, vote.getReplyNum());
        values.put(VoteColumns.IS_TOP, vote.isTop() ? 1 : 0); // 是否置顶
        values.put(VoteColumns.JOIN_NUM, vote.getJoinNum()); // 参与人数
        if (!TextUtils.isEmpty(vote.getuKey())) {
            dbc.delete(VoteInfo.TABLE_NAME, "ukey" + " =? ",
                    new String[] {
                        String.valueOf(vote.getuKey())
                    });
        }
        dbc.replace(VoteInfo.TABLE_NAME, null, values);
        insertFiles(dbc, vote.getFid(), vote.getuKey(), vote.getFiles());
        ESNContactsInfo.addOrUpdateUser(vote.getMuid(), vote.getUname(),
                vote.getAvatar());
    }

    /**
     * Writes a log row. Any earlier row with the same ukey is removed first. The content list and
     * sign are stored as JSON.
     */
    private static void insertLog(SQLiteDatabase dbc, FeedLog log) {
        ContentValues values = new ContentValues();
        values.put(LogColumns.FID, log.getId());
        values.put("ukey", log.getuKey());
        values.put(LogColumns.TYPE, log.getType());
        values.put(LogColumns.RESOURCE_ID, log.getResourceId());
        values.put(LogColumns.CLIENT_TYPE, log.getClientType());
        values.put(LogColumns.MUID, log.getMuid());
        values.put(LogColumns.GID, log.getGid());
        values.put(LogColumns.GNAME, log.getGname());
        if (log.getGpub()) {
            values.put(LogColumns.GROUP_PUB, 1);
        } else {
            values.put(LogColumns.GROUP_PUB, 0);
        }
        values.put(LogColumns.CREATE, log.getCreated());
        values.put(LogColumns.TITLE, log.getTitle());
        values.put(LogColumns.CONTENT_LIST,
                GsonUtils.toJson(log.getContentList()));

        values.put(LogColumns.SOURCE_ID, log.getSourceId());
        values.put(LogColumns.SIGN, GsonUtils.toJson(log.getSign()));

        values.put(LogColumns.RNUM, log.getReplyNum());
        values.put(LogColumns.LNUM, log.getLikeNum());
        if (log.isLike()) {
            values.put(LogColumns.LIKE, 1);
        } else {
            values.put(LogColumns.LIKE, 0);
        }

        values.put(LogColumns.UNLIKE_NUM, log.getUnlikeNum());
        // has_unlike is written from getHasUnLike().
        // queryFeedLogById reads it back as the has-unlike flag.
        values.put(LogColumns.HAS_UNLIKE, log.getHasUnLike());

        values.put(LogColumns.IS_TOP, log.isTop() ? 1 : 0); // 是否置顶

        if (!TextUtils.isEmpty(log.getuKey())) {
            dbc.delete(FeedLogInfo.TABLE_NAME, "ukey" + " =? ",
                    new String[] {
                        String.valueOf(log.getuKey())
                    });
        }
        dbc.replace(FeedLogInfo.TABLE_NAME, null, values);
        insertFiles(dbc, log.getId(), log.getuKey(), log.getFiles());
        ESNContactsInfo.addOrUpdateUser(log.getMuid(), log.getUname(), log.getAvatar());
    }

    /**
     * Caches the share (forward) list of feed fid in one transaction. In each index row, type
     * holds fid, datatype holds SHARE and extra_id holds the share record id, which is what
     * queryFeedShareList pages on.
     */
    public static void batchInsert(int fid, List<FeedShareData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        FeedDbHelper feedDbHelper = new FeedDbHelper(ESNBaseApplication.getInstance());
        SQLiteDatabase dbc = feedDbHelper.getWritableDatabase();
        dbc.beginTransaction();
        ContentValues values, typevalues;
        FeedShareData shareData;
        try {
            for (int i = 0; i < list.size(); i++) {
                // feed table
                shareData = list.get(i);
                values = new ContentValues();
                values.put("ukey", shareData.getuKey());
                values.put(FeedDbColumns.CREATE, shareData.getCreated());
                values.put(FeedDbColumns.MUID, shareData.getMuid());
                values.put(FeedDbColumns.CONTENT, shareData.getContent());
                values.put(FeedDbColumns.SHARE_ID, fid);
                values.put(FeedDbColumns.SOURCE_ID, shareData.getFromid());
                values.put(FeedDbColumns.CLIENT_TYPE, shareData.getClientType());
                values.put(FeedDbColumns.FID, shareData.getFid());
                values.put(FeedDbColumns.STATUS, shareData.getStatus());
                dbc.replace(FeedDbInfo.TABLE_NAME, null, values);

                // feed type
                typevalues = new ContentValues();
                typevalues.put(FeedTypeColumns.FID, shareData.getFid());
                typevalues.put("ukey", shareData.getuKey());
                typevalues.put(FeedTypeColumns.TYPE, fid);
                typevalues.put(FeedTypeColumns.DATA_TYPE, FeedType.SHARE);
                typevalues.put(FeedTypeColumns.EXTRA_ID, shareData.getId());
                typevalues.put(FeedTypeColumns.MORE_ID, shareData.getMoreId());
                dbc.replace(FeedTypeInfo.TABLE_NAME, null, typevalues);
                ESNContactsInfo.addOrUpdateUser(shareData.getMuid(),
                        shareData.getUname(), shareData.getAvatar());
            }
            dbc.setTransactionSuccessful();
        } finally {
            dbc.endTransaction();
            feedDbHelper.close();
        }
    }

    /**
     * Opens and commits an empty transaction. No rows are changed whatever the list holds.
     */
    public static void banchUpdateFeedNum(List<BaseJob> list, int type,
            int moreid, int datatype) {
        if (list == null || list.size() == 0) {
            return;
        }
        FeedDbHelper feedDbHelper = new FeedDbHelper(
                ESNBaseApplication.getInstance());
        SQLiteDatabase dbc = feedDbHelper.getWritableDatabase();
        dbc.beginTransaction();
        dbc.setTransactionSuccessful();
        dbc.endTransaction();
    }

    /**
     * ids is put into the SQL text as written. It must be a comma-separated list of numbers, for
     * example "3,7,9". Only feed_type rows are removed, so the job rows stay.
     */
    public static void deleteFeed(String ids) {
        String sql = "delete from   feed_type  WHERE    fid in(" + ids + ")";
        SQLiteDatabase db = getFeedDatabase();
        db.execSQL(sql);
    }

    public static List<BaseJob> queryJobList(int type, int datatype, long create,
            int fid) {
        return queryJobList(type, datatype, create, fid, null, false);
    }

    public static List<BaseJob> queryJobList(int type, int datatype,
            long create, int fid, boolean hasLocal) {
        return queryJobList(type, datatype, create, fid, null, hasLocal);
    }

    // 工作群
    public static List<BaseJob> queryGroupJobListWithLocal(int type,
            int datatype, long create, int fid, int gid) {
        // Same as queryJobList, but only rows in group gid.
        return queryJobList(type, datatype, create, fid, "gid = " + gid, true);
    }

    /**
     * Reads one page (at most 10 index rows) of mixed jobs for a tab. With hasLocal, rows under
     * type -1 or datatype LOCAL are included, which is where locally created items are indexed.
     * Paging: when fid > 0 it takes rows at or before create with a smaller fid, so items sharing
     * one timestamp are not skipped. When fid is 0 or less it takes rows strictly older than
     * create.
     */
    public static List<BaseJob> queryJobList(int type, int datatype,
            long create, int fid, String where, boolean hasLocal) {
        SQLiteDatabase db = getFeedDatabase();
        List<BaseJob> jobs = new ArrayList<BaseJob>();
        Cursor cursor = null;
        try {
            // The inner query takes the 10 newest rows. The outer group by fid, ukey collapses
            // rows that appear under both the tab and local codes, and then the result is sorted
            // again newest first.
            String sql = "select * from " + "("
                    + "select * from feed_type where "
                    + (hasLocal ? "type in (" + type + ", "
                            + (-1) + ") AND "
                            + FeedTypeColumns.DATA_TYPE + " in (" + datatype
                            + ", " + FeedType.LOCAL + ")"
                            : "type = " + type + " AND "
                                    + FeedTypeColumns.DATA_TYPE + " = "
                                    + datatype)
                    + " AND "
                    + (fid > 0 ? FeedTypeColumns.CREATE_TIME + " <= " + create
                            + " AND " + FeedTypeColumns.FID + " < " + fid
                            : FeedTypeColumns.CREATE_TIME + " < " + create)
                    + (TextUtils.isEmpty(where) ? "" : " AND " + where)
                    + // 特殊需求，工作群状态，只是查询gid的动态
                    " order by " + FeedTypeColumns.CREATE_TIME + " desc, "
                    + FeedTypeColumns.FID + " desc, "
                    + FeedTypeColumns.MORE_ID + " limit "
                    + 10
                    + ") as s group by s.fid, s.ukey order by s."
                    + FeedTypeColumns.CREATE_TIME + " desc, " + "s."
                    + FeedTypeColumns.FID + " desc";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                BaseJob baseJob;
                int fIndex, jobtypeindex, moreId;
                String ukey;
                while (cursor.moveToNext()) {
                    fIndex = cursor
                            .getInt(cursor.getColumnIndexOrThrow(FeedTypeColumns.FID));
                    ukey = cursor.getString(cursor
                            .getColumnIndexOrThrow("ukey"));
                    jobtypeindex = cursor
                            .getInt(cursor.getColumnIndexOrThrow(FeedTypeColumns.JOB_TYPE));
                    moreId = cursor
                            .getInt(cursor.getColumnIndexOrThrow(FeedTypeColumns.MORE_ID));
                    baseJob = null;
                    switch (jobtypeindex) {
                    case 15:
                        baseJob = queryFeedById(fIndex, ukey, moreId);
                        break;
                    case 65:
                        baseJob = queryVoteById(fIndex, ukey, moreId);
                        break;
                    case 190:
                        baseJob = queryFeedLogById(fIndex, ukey, moreId);
                        break;
                    }
                    if (baseJob != null) {
                        jobs.add(baseJob);
                    }
                    // Stops at the first row whose moreid marks the end of a cached page. A page
                    // may therefore return fewer than 10 jobs.
                    if (moreId > -1) {
                        break;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return jobs;
    }

    /**
     * Feed-only page for one tab, joined on fid and ukey. f.is_top is sorted ascending before
     * time, so rows with is_top 0 come first. Paging is the same as in queryJobList.
     */
    public static List<BaseJob> queryFeedListWithCache(int type, long create,
            int fid, int datatype) {
        String sql = "select ft.fid, ft.ukey, ft.moreid, f.status, f.gid, f.createtime, f.muid"
                + ", f.uname, f.avatar, f.content, f.snum, f.rnum, f.lnum, f.sign, f.shareId"
                + ", f.source_id, f.gname, f.client_type, f.group_pub, f.like, f.is_top"
                + ", f.scontent, f.stitle, f.simg, f.surl "
                + "from feed_type as ft"
                + " inner join feed as f on ft.fid=f.fid and ft.ukey=f.ukey"
                + " where ft.type="
                + type
                + " and ft.datatype="
                + datatype
                + (fid == 0 ? " and f.createtime<" + create : " and f.createtime<="
                        + create + " and f.fid<" + fid)
                + " order by f.is_top, f.createtime desc, f.fid desc limit 10";
        return queryFeedList(sql);
    }

    /**
     * 根据type,datatype,时间，fid 查询缓存中的数据
     */
    public static List<BaseJob> queryFeedListWithLocal(int type, int datatype,
            long create, int fid) {
        // A page size of 10, with no group filter.
        return queryFeedListWithLocal(type, datatype, create, fid, null,
                10);
    }

    // 工作群
    public static List<BaseJob> queryGroupFeedListWithLocal(int type,
            int datatype, long create, int fid, int gid) {
        return queryFeedListWithLocal(type, datatype, create, fid, "gid = "
                + gid, 10);
    }

    /**
     * Feed-only variant of queryJobList that includes local rows. top is the page size, and the
     * group by removes duplicates as in queryJobList.
     */
    private static List<BaseJob> queryFeedListWithLocal(int type, int datatype,
            long create, int fid, String where, int top) {
        String sql = "select * from (select ft.fid, ft.ukey,ft.moreid, f.status, f.gid"
                + ", f.createtime, f.muid, f.uname, f.avatar, f.content, f.snum, f.rnum"
                + ", f.lnum, f.sign, f.shareId, f.source_id, f.gname, f.client_type, f.group_pub"
                + ", f.like, f.is_top, f.scontent, f.stitle, f.simg, f.surl "
                + "from feed_type as ft "
                + "inner join feed as f on ft.fid = f.fid and ft.ukey=f.ukey"
                + " where ft.type in ("
                + type
                + ", "
                + (-1)
                + ") and ft.datatype in ("
                + datatype
                + ","
                + FeedType.LOCAL
                + ") and "
                + (fid > 0 ? "f.createtime" + " <= " + create + " and "
                        + "ft.fid" + " < " + fid : "f.createtime" + " < "
                        + create)
                + (TextUtils.isEmpty(where) ? "" : " and " + where)
                + " order by f.createtime desc, ft.fid desc, ft.moreid limit "
                + top
                + ")"
                + "as s group by s.fid, s.ukey order by s.createtime desc, s.fid desc";

        return queryFeedList(sql);
    }

    /**
     * Pages by fid alone: up to 10 feeds of the tab with a fid below the given one, newest fid
     * first.
     */
    public static List<BaseJob> queryFeedList(int type, int fid, int datatype) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer
                .append("select f.fid,f.ukey, status,gid, createtime, muid, uname, avatar, content, snum, rnum, lnum, sign, shareId, source_id, gname,")
                .append(" client_type, moreid, group_pub, like, is_top, scontent, stitle, simg, surl from feed f, feed_type ft where f.fid=ft.fid and f.ukey=ft.ukey and ft.type=")
                .append(type).append(" and ft.datatype=").append(datatype)
                .append(" and f.fid<").append(fid)
                .append(" order by f.fid desc limit 0,")
                .append(10);
        return queryFeedList(strBuffer.toString());

    }

    /**
     * Runs a feed select and turns each row into FeedData. Any exception is logged and ends the
     * read, so the caller gets the rows built so far.
     */
    private static List<BaseJob> queryFeedList(String sql) {
        SQLiteDatabase db = getFeedDatabase();
        List<BaseJob> list = new ArrayList<BaseJob>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                FeedData feedData;
                while (cursor.moveToNext()) {
                    MLog.i(TAG, "----query feed list fid:"
                            + cursor.getInt(cursor
                                    .getColumnIndexOrThrow(FeedTypeColumns.FID))
                            + " ukey:"
                            + cursor.getString(cursor
                                    .getColumnIndexOrThrow("ukey"))
                            + " moreId:"
                            + cursor.getInt(cursor
                                    .getColumnIndexOrThrow(FeedTypeColumns.MORE_ID))
                            + " create:"
                            + cursor.getLong(cursor
                                    .getColumnIndexOrThrow(FeedDbColumns.CREATE))
                            +" gid"+cursor.getInt(cursor.getColumnIndexOrThrow(FeedTypeColumns.GID)));
                    feedData = createFeed(cursor);
                    list.add(feedData);
                    // Same moreid stop rule as queryJobList.
                    if (feedData.getMoreId() > -1) {
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the newest feed of the tab created after create, or null when there is none.
     */
    public static BaseJob queryBiggerFeed(int type, int datatype, long create) {
        FeedData feedData = null;
        SQLiteDatabase db = getFeedDatabase();
        String sql = "select ft.fid, ft.ukey, ft.moreid, ft.extra_id, f.status"
                + ", f.createtime, f.muid, f.uname, f.avatar, f.content"
                + ", f.shareId, f.source_id, f.client_type "
                + "FROM feed_type as ft "
                + "inner join feed as f on ft.fid = f.fid and ft.ukey = f.ukey "
                + "WHERE ft.type = " + type + " AND ft.datatype = " + datatype
                + " and f.createtime > " + create
                + " order by f.createtime desc, f.fid desc limit 1";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                feedData = createFeed(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return feedData;
    }

    /**
     * Loads a feed by server fid only, with its attachments and cached user. Returns null when no
     * row exists or a JSON error occurs.
     */
    public static FeedData queryById(int fid) {
        SQLiteDatabase db = getFeedDatabase();
        JSONObject json;
        Cursor cursor = null;
        try {
            String sql = "select f.fid,f.ukey,status, gid, createtime, muid, uname, avatar, content, snum, rnum, lnum, sign, shareId, source_id, gname, group_pub, client_type, like, is_top, scontent, stitle, simg, surl from feed f"
                    + " where f.fid=" + fid;
            cursor = db.rawQuery(sql, null);
            boolean b = cursor.moveToFirst();
            if (cursor != null && b) {
                json = new JSONObject();
                if (cursor.getColumnCount() > 0) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // sign holds JSON text. It is nested as an object so Gson can map it, and
                        // it is left out when the column is null.
                        if ("sign".equals(cursor.getColumnName(i))) {
                            if (cursor.getString(i) != null)
                                json.put(cursor.getColumnName(i),
                                        new JSONObject(cursor.getString(i)));
                        } else {
                            json.put(cursor.getColumnName(i),
                                    cursor.getString(i));
                        }

                    }
                }
                int findex = cursor.getColumnIndex(FeedDbColumns.FID);
                JSONObject fileObj = new JSONObject();
                // The type codes match AttachmentType: 1 image, 2 video, 4 audio, 3 other file.
                fileObj.put("image", queryFiles(cursor.getInt(findex), 1));
                fileObj.put("video", queryFiles(cursor.getInt(findex), 2));
                fileObj.put("audio", queryFiles(cursor.getInt(findex), 4));
                fileObj.put("file", queryFiles(cursor.getInt(findex), 3));
                json.put("files", fileObj);
                FeedData feedData = (FeedData) GsonUtils.toObject(
                        json.toString(), FeedData.class);
                UserData user = ESNContactsInfo.queryUserById(feedData.getMuid());
                if (user != null) {
                    feedData.setUname(user.getName());
                    feedData.setAvatar(user.getAvatar());
                }

                return feedData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * A ukey, when present, takes priority over fid. Local rows may still have fid 0.
     */
    private static FeedData queryFeedById(int fid, String ukey, int moreId) {
        SQLiteDatabase db = getFeedDatabase();
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(ukey)) {
                cursor = db.query(FeedDbInfo.TABLE_NAME, null, "ukey" + " = ?", new String[] {
                    ukey
                }, null, null, null);
            } else {
                cursor = db.query(FeedDbInfo.TABLE_NAME, null, FeedDbColumns.FID + " = ?", new String[] {
                    String.valueOf(fid)
                }, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                return createFeed2(cursor, moreId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Builds FeedData from any column set by turning the row into JSON named after the columns.
     * The select must therefore use column names that FeedData's Gson mapping knows. Returns null
     * on a JSON error.
     */
    private static FeedData createFeed(Cursor cursor) {
        FeedData feedData = null;
        try {
            JSONObject json = null;
            json = new JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if ("sign".equals(cursor.getColumnName(i))) {
                    if (cursor.getString(i) != null) {
                        MLog.i("sqlite",
                                "name :" + cursor.getColumnName(i) + " value :"
                                        + cursor.getString(i));
                        json.put(cursor.getColumnName(i), new JSONObject(
                                cursor.getString(i)));
                    }
                } else {
                    json.put(cursor.getColumnName(i), cursor.getString(i));
                }

            }
            int fid = cursor.getInt(cursor.getColumnIndex(FeedDbColumns.FID));
            String ukey = cursor.getString(cursor.getColumnIndex("ukey"));
            JSONObject fileObj = new JSONObject();
            fileObj.put("image", queryFiles(fid, ukey, 1));
            fileObj.put("video", queryFiles(fid, ukey, 2));
            fileObj.put("audio", queryFiles(fid, ukey, 4));
            fileObj.put("file", queryFiles(fid, ukey, 3));
            json.put("files", fileObj);
            feedData = (FeedData) GsonUtils.toObject(json.toString(),
                    FeedData.class);
            UserData user = ESNContactsInfo.queryUserById(feedData.getMuid());
            if (user != null) {
                feedData.setUname(user.getName());
                feedData.setAvatar(user.getAvatar());
            }
            // A gid of 0 or less means the item is not in a group, so the current qz name is shown
            // instead.
            if (feedData.getGid() <= 0) {
                feedData.setGname(UserInfoManager.getInstance().getQzName());
            }
            int sindex = cursor.getColumnIndex(FeedDbColumns.SHARE_ID);
            // The shared feed is loaded by id. If it is no longer cached, a placeholder with id -1
            // is attached so callers can still tell the item is a share.
            if (cursor.getInt(sindex) > 0) {
                FeedData sFeedData = queryById(cursor.getInt(sindex));
                if (sFeedData == null) {
                    sFeedData = new FeedData();
                    sFeedData.setId(-1);
                }
                feedData.setSFeed(sFeedData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.i("json_object", e.getMessage());
            feedData = null;
        }
        return feedData;
    }

    /**
     * Field-by-field build from a full feed table row. moreId comes from the index row, because
     * the feed table does not store it.
     */
    private static FeedData createFeed2(Cursor cursor, int moreId) {
        FeedData feedData = new FeedData();
        int fid = cursor.getInt(cursor.getColumnIndexOrThrow(FeedDbColumns.FID));
        String ukey = cursor.getString(cursor
                .getColumnIndexOrThrow("ukey"));
        int shareId = cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.SHARE_ID));

        feedData.setId(fid);
        feedData.setuKey(ukey);
        feedData.setType(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.TYPE)));
        feedData.setResourceId(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.RESOURCE_ID)));
        feedData.setStatus(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.STATUS)));
        feedData.setMuid(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.MUID)));
        feedData.setUname(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.UNAME)));
        feedData.setAvatar(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.AVATAR)));
        feedData.setClientType(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CLIENT_TYPE)));
        feedData.setGid(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.GID)));
        feedData.setGname(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.GNAME)));
        feedData.setGpub(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.GROUP_PUB)));
        feedData.setContent(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CONTENT)));
        feedData.setShareId(shareId);
        feedData.setSourceId(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.SOURCE_ID)));
        feedData.setCreated(cursor.getLong(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CREATE)));
        feedData.setRNum(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.RNUM)));
        feedData.setLikeNum(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.LNUM)));
        feedData.setLike(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.LIKE)));
        feedData.setSNum(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.SNUM)));
        // sign is stored as JSON text and parsed back into GPSData here.
        feedData.setSignGps((GPSData) GsonUtils.toObject(
                cursor.getString(cursor
                        .getColumnIndexOrThrow(FeedDbColumns.SIGN)),
                GPSData.class));
        feedData.setTop(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.IS_TOP)));

        feedData.setHeadLineContent(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.HEAD_LINE_CONTENT)));
        feedData.setHeadLineTitle(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.HEAD_LINE_TITLE)));
        feedData.setHeadLineImage(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.HEAD_LINE_IMAGE)));
        feedData.setHeadLineUrl(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.HEAD_LINE_URL)));

        feedData.setMoreId(moreId);
        // A JSON error while building attachments leaves files unset and does not drop the feed.
        try {
            JSONObject fileObj = new JSONObject();
            fileObj.put("image", queryFiles(fid, ukey, 1));
            fileObj.put("video", queryFiles(fid, ukey, 2));
            fileObj.put("audio", queryFiles(fid, ukey, 4));
            fileObj.put("file", queryFiles(fid, ukey, 3));
            feedData.setFiles((Files) GsonUtils.toObject(fileObj.toString(),
                    Files.class));
        } catch (JSONException e) {

        }

        UserData user = ESNContactsInfo.queryUserById(feedData.getMuid());
        if (user != null) {
            feedData.setUname(user.getName());
            feedData.setAvatar(user.getAvatar());
            feedData.setUserUpdateTime(user.getUpdateTime());
        }
        if (feedData.getGid() <= 0) {
            feedData.setGname(UserInfoManager.getInstance().getQzName());
        }
        if (shareId > 0) {
            FeedData sFeedData = queryById(shareId);
            if (sFeedData == null) {
                sFeedData = new FeedData();
                sFeedData.setId(-1);
            }
            feedData.setSFeed(sFeedData);
        }
        return feedData;
    }

    /**
     * Loads a log by ukey, or by fid when there is no ukey. Returns null when no row is found.
     */
    private static FeedLog queryFeedLogById(int fid, String ukey, int moreId) {
        FeedLog feedLog = null;
        SQLiteDatabase db = getFeedDatabase();
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(ukey)) {
                cursor = db.query(FeedLogInfo.TABLE_NAME, null, "ukey" + " = ?",
                        new String[] {
                            ukey
                        }, null, null, null);
            } else {
                cursor = db.query(FeedLogInfo.TABLE_NAME, null, LogColumns.FID + " = ?",
                        new String[] {
                            String.valueOf(fid)
                        }, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                feedLog = new FeedLog();
                // Id and ukey come from the caller's index row, not from the log row.
                feedLog.setId(fid);
                feedLog.setuKey(ukey);
                feedLog.setType(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.TYPE)));
                feedLog.setResourceId(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.RESOURCE_ID)));
                feedLog.setCreated(cursor.getLong(cursor
                        .getColumnIndexOrThrow(LogColumns.CREATE)));
                feedLog.setClientType(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.CLIENT_TYPE)));
                feedLog.setMuid(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.MUID)));
                feedLog.setUname(cursor.getString(cursor
                        .getColumnIndexOrThrow(LogColumns.UNAME)));
                feedLog.setAvatar(cursor.getString(cursor
                        .getColumnIndexOrThrow(LogColumns.AVATAR)));
                int gid = cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.GID));
                feedLog.setGid(gid);
                if (gid > 0) {
                    feedLog.setGname(cursor.getString(cursor
                            .getColumnIndexOrThrow(LogColumns.GNAME)));
                } else {
                    feedLog.setGname(UserInfoManager.getInstance().getQzName());
                }
                feedLog.setGpub(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.GROUP_PUB)));

                feedLog.setTitle(cursor.getString(cursor
                        .getColumnIndexOrThrow(LogColumns.TITLE)));
                feedLog.setContentList((ArrayList<DiaryContentInfo>) GsonUtils
                        .toObject(
                                cursor.getString(cursor
                                        .getColumnIndexOrThrow(LogColumns.CONTENT_LIST)),
                                new TypeToken<List<DiaryContentInfo>>() {
                                }.getType()));

                feedLog.setSourceId(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.SOURCE_ID)));
                feedLog.setSign((GPSData) GsonUtils.toObject(
                        cursor.getString(cursor
                                .getColumnIndexOrThrow(LogColumns.SIGN)),
                        GPSData.class));
                feedLog.setRNum(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.RNUM)));
                feedLog.setLikeNum(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.LNUM)));
                feedLog.setLike(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.LIKE)));
                feedLog.setUnlikeNum(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.UNLIKE_NUM)));
                feedLog.setHasUnLike(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.HAS_UNLIKE)));
                feedLog.setTop(cursor.getInt(cursor
                        .getColumnIndexOrThrow(LogColumns.IS_TOP)));

                feedLog.setMoreId(moreId);
                try {
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("image", queryFiles(fid, ukey, 1));
                    fileObj.put("video", queryFiles(fid, ukey, 2));
                    fileObj.put("audio", queryFiles(fid, ukey, 4));
                    fileObj.put("file", queryFiles(fid, ukey, 3));
                    feedLog.setFiles((Files) GsonUtils.toObject(fileObj.toString(),
                            Files.class));
                } catch (JSONException e) {

                }
                UserData user = ESNContactsInfo.queryUserById(feedLog.getMuid());
                if (user != null) {
                    feedLog.setUname(user.getName());
                    feedLog.setAvatar(user.getAvatar());
                    feedLog.setUserUpdateTime(user.getUpdateTime());
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return feedLog;
    }

    /**
     * Loads a vote by ukey, or by fid when there is no ukey. Attachments are read with the fid
     * passed in, which insertVote also used as feed_id.
     */
    private static Vote queryVoteById(int fid, String ukey, int moreId) {
        Vote vote = null;
        SQLiteDatabase db = getFeedDatabase();
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(ukey)) {
                cursor = db.query(VoteInfo.TABLE_NAME, null, "ukey" + " = ?",
                        new String[] {
                            ukey
                        }, null, null, null);
            } else {
                cursor = db.query(VoteInfo.TABLE_NAME, null, VoteColumns.FID + " = ?",
                        new String[] {
                            String.valueOf(fid)
                        }, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                vote = new Vote();
                vote.setId(cursor.getInt(cursor
                        .getColumnIndexOrThrow("_id")));
                vote.setFid(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.FID)));
                vote.setuKey(ukey);
                vote.setType(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.TYPE)));
                vote.setResourceId(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.RESOURCE_ID)));
                vote.setCreated(cursor.getLong(cursor
                        .getColumnIndexOrThrow(VoteColumns.CREATE)));
                vote.setClientType(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.CLIENT_TYPE)));
                vote.setMuid(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.MUID)));
                vote.setUname(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.UNAME)));
                vote.setAvatar(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.AVATAR)));
                int gid = cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.GID));
                vote.setGid(gid);
                if (gid > 0) {
                    vote.setGname(cursor.getString(cursor
                            .getColumnIndexOrThrow(VoteColumns.GNAME)));
                } else {
                    vote.setGname(UserInfoManager.getInstance().getQzName());
                }
                vote.setGpub(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.GROUP_PUB)));
                vote.setTitle(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.TITLE)));
                // The vote total and the checkbox flag are read as integers and handed to the
                // model as strings.
                vote.setVote_total(String.valueOf(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.VOTE_TOTAL))));
                vote.setIs_checkbox(String.valueOf(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.IS_CHECKBOX))));
                vote.setStart_time(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.START_TIME)));
                vote.setEnd_time(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.END_TIME)));
                vote.setVote_des(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.VOTE_DES)));
                vote.setUser_total(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.USER_TOTAL)));
                vote.setVote_type(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.VOTE_TYPE)));

                vote.setIscreator(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.IS_CREATOR)));
                vote.setIsjoined(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.IS_JOINED)));
                vote.setOptionlist((List<VoteOption>) GsonUtils.toObject(
                        cursor.getString(cursor
                                .getColumnIndexOrThrow(VoteColumns.OPTION_LIST)),
                        new TypeToken<List<VoteOption>>() {
                        }.getType()));
                vote.setShareNum(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.SHARE_NUM)));
                vote.setReplyNum(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.REPLY_NUM)));
                vote.setTop(cursor.getInt(cursor
                        .getColumnIndexOrThrow(VoteColumns.IS_TOP)));
                vote.setJoinNum(cursor.getString(cursor
                        .getColumnIndexOrThrow(VoteColumns.JOIN_NUM)));

                vote.setMoreId(moreId);

                try {
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("image", queryFiles(fid, ukey, 1));
                    fileObj.put("video", queryFiles(fid, ukey, 2));
                    fileObj.put("audio", queryFiles(fid, ukey, 4));
                    fileObj.put("file", queryFiles(fid, ukey, 3));
                    vote.setFiles((Files) GsonUtils.toObject(fileObj.toString(),
                            Files.class));
                } catch (JSONException e) {

                }

                UserData user = ESNContactsInfo.queryUserById(vote.getMuid());
                if (user != null) {
                    vote.setUname(user.getName());
                    vote.setAvatar(user.getAvatar());
                    vote.setUserUpdateTime(user.getUpdateTime());
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vote;
    }

    /**
     * Share list of feed fid: server shares indexed under type = fid, plus local shares matched by
     * source_id (when fromid is not 0) or by extra_id. The feed itself is excluded. Paging uses
     * extra_id when id > 0, and otherwise uses time only.
     */
    public static List<FeedShareData> queryFeedShareList(int fid, int fromid,
            long create, int id) {
        SQLiteDatabase db = getFeedDatabase();
        List<FeedShareData> shareDatas = null;
        Cursor cursor = null;
        FeedShareData shareData;
        try {
            String sql = "select * from (select ft.fid, ft.ukey, ft.moreid, ft.extra_id, f.status, f.createtime, f.muid, f.uname, f.avatar, f.content"
                    + ", f.shareId, f.source_id, f.client_type "
                    + "from feed_type as ft "
                    + "inner join feed as f on ft.fid = f.fid and ft.ukey = f.ukey "
                    + "where ((ft.type = "
                    + fid
                    + " and ft.datatype = "
                    + FeedType.SHARE
                    + ") OR ("
                    + "ft.datatype = "
                    + FeedType.LOCAL
                    + (fromid != 0 ? " and f.source_id = " + fromid
                            : " and ft.extra_id = " + fid) + ")) AND f.fid != "
                    + fid
                    + " AND "
                    + "" + (id > 0 ? "f.createtime <= " + create + " and "
                            + "ft.extra_id" + " < " + id : "f.createtime"
                            + " <" + create)
                    + " order by f.createtime desc, ft.moreid limit "
                    + 10
                    + ") as s group by s.fid, s.ukey order by s.createtime desc, s.fid desc";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                shareDatas = new ArrayList<FeedShareData>();
                while (cursor.moveToNext()) {
                    shareData = createFeedShare(cursor);
                    shareDatas.add(shareData);
                    if (shareData.getMoreId() > -1) {
                        break;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shareDatas;
    }

    /**
     * Newest cached share of fromid that is newer than create. Rows with moreid FEED_CACHE_MOREID
     * do not count.
     */
    public static FeedShareData queryFeedShareByTime(int fromid, long create) {
        FeedShareData shareData = null;
        SQLiteDatabase db = getFeedDatabase();
        Cursor cursor = null;
        try {
            String sql = "select f.fid, f.ukey, status, createtime, muid, uname, avatar, content, shareId, source_id"
                    + ", client_type, moreid "
                    + "from feed f left join feed_type ft on f.fid=ft.fid and f.ukey=ft.ukey "
                    + "where ft.type= "
                    + fromid
                    + " and ft.datatype="
                    + FeedType.SHARE
                    + " and f.createtime> "
                    + create
                    + " AND ft.moreid!="
                    + FEED_CACHE_MOREID
                    + " order by f.createtime desc, f.fid desc limit 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                shareData = createFeedShare(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shareData;
    }

    /**
     * The share id comes from extra_id, where batchInsert(int, List) stores it. The cursor must
     * include extra_id and moreid.
     */
    private static FeedShareData createFeedShare(Cursor cursor) {
        FeedShareData shareData = new FeedShareData();
        shareData.setId(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedTypeColumns.EXTRA_ID)));
        shareData.setuKey(cursor.getString(cursor
                .getColumnIndexOrThrow("ukey")));
        shareData.setCreated(cursor.getLong(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CREATE)));
        shareData.setMuid(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.MUID)));
        shareData.setUname(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.UNAME)));
        shareData.setAvatar(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.AVATAR)));
        shareData.setContent(cursor.getString(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CONTENT)));
        shareData.setClientType(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.CLIENT_TYPE)));
        shareData.setShareId(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.SHARE_ID)));
        shareData.setFromid(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.SOURCE_ID)));
        shareData.setFid(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.FID)));
        shareData.setStatus(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedDbColumns.STATUS)));
        shareData.setMoreId(cursor.getInt(cursor
                .getColumnIndexOrThrow(FeedTypeColumns.MORE_ID)));
        UserData user = ESNContactsInfo.queryUserById(shareData.getMuid());
        if (user != null) {
            shareData.setUname(user.getName());
            shareData.setAvatar(user.getAvatar());
            shareData.setUserUpdateTime(user.getUpdateTime());
        }
        return shareData;
    }

    /**
     * 查询max 为加载 提供- 最大，最旧位置,<br>
     * --- 缓存页 入口加载时，缓存的最旧位置<br>
     * --- 分页加载时，缓存中的最旧位置<br>
     * --- 下拉刷新中，缓存中的最旧位置
     */
    public static int queryMaxId(int type, int datatype, int maxid) {
        int result = 0;
        String sqlstring = "SELECT max(fid) FROM feed_type WHERE type=" + type
                + " AND datatype=" + datatype + " AND fid<" + maxid
                + " AND moreid!=" + FEED_CACHE_MOREID;
        SQLiteDatabase feedDatabase = getFeedDatabase();
        Cursor cursor = null;
        try {
            cursor = feedDatabase.rawQuery(sqlstring, null);
            cursor.moveToNext();
            if (cursor != null) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs any single-value query and returns the first column as text, or "" on error.
     */
    public String queryMax(String sqlstring) {
        String result = "";
        SQLiteDatabase feedDatabase = getFeedDatabase();
        Cursor cursor = null;
        try {
            cursor = feedDatabase.rawQuery(sqlstring, null);
            cursor.moveToNext();
            result = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询max 为加载 提供- 最大，最旧位置,<br>
     * --- 缓存页 入口加载时，缓存的最旧位置<br>
     * --- 分页加载时，缓存中的最旧位置<br>
     * --- 下拉刷新中，缓存中的最旧位置
     */
    public static int queryShareMaxId(int type, int datatype, int maxId) {
        int result = 0;
        String sqlstring = "SELECT max(extra_id) FROM feed_type WHERE type="
                + type + " AND datatype=" + datatype + " AND extra_id<" + maxId
                + " AND moreid!=" + FEED_CACHE_MOREID;
        SQLiteDatabase feedDatabase = getFeedDatabase();
        Cursor cursor = null;
        try {
            cursor = feedDatabase.rawQuery(sqlstring, null);
            cursor.moveToNext();
            if (cursor != null) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Sets moreid to -1 on the tab row for fid id, so the list readers no longer stop a page
     * there.
     */
    public static void updateMorid(int type, int datatype, int id) {
        MLog.i(TAG, "--updateMorid fid:" + id + " type:" + type
                + " datatype:" + datatype);
        String sql = "UPDATE feed_type set moreid=-1 WHERE type=" + type
                + " AND datatype=" + datatype + " AND fid=" + id;
        SQLiteDatabase db = getFeedDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets moreid to -1 on the share row with this extra_id under feed fromId.
     */
    public static void updateShareMorid(int fromId, int id) {
        String sql = "UPDATE feed_type set moreid=-1 WHERE type=" + fromId
                + " AND datatype=" + FeedType.SHARE + " AND extra_id=" + id;
        SQLiteDatabase db = getFeedDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies server counters to one feed (type 15) or log (type 190). An id of 0 or a non-zero
     * delete flag leaves everything unchanged, and other types are ignored.
     */
    public static void updateSrl(FeedSrl feedSrl) {
        SQLiteDatabase db = getFeedDatabase();
        if (feedSrl.getId() == 0 || feedSrl.getDelete() != 0) {
            return;
        }
        ContentValues values;
        if (feedSrl.getType() == 15) {
            values = new ContentValues();
            values.put(FeedDbColumns.LNUM, feedSrl.getLike());
            values.put(FeedDbColumns.SNUM, feedSrl.getShare());
            values.put(FeedDbColumns.RNUM, feedSrl.getReply());
            db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " = ?",
                    new String[] {
                        String.valueOf(feedSrl.getId())
                    });
        } else if(feedSrl.getType() == 190){
            values = new ContentValues();
            values.put(LogColumns.LNUM, feedSrl.getLike());
            values.put(LogColumns.LIKE, feedSrl.getHasLiked());
            values.put(LogColumns.UNLIKE_NUM, feedSrl.getUnlikeNum());
            values.put(LogColumns.HAS_UNLIKE, feedSrl.getHasUnLike());
            values.put(LogColumns.RNUM, feedSrl.getReply());
            db.update(FeedLogInfo.TABLE_NAME, values, LogColumns.FID + " = ?",
                    new String[] {
                        String.valueOf(feedSrl.getId())
                    });
        }
    }

    /**
     * Applies a batch of status updates in one transaction. Type 65 goes to votes, 190 to logs,
     * and anything else to feeds. Entries with id 0 are skipped, and a non-zero delete flag
     * removes the job instead. The list must not be null.
     */
    public static void updateSrl(List<BaseFeedStatus> list) {
        SQLiteDatabase db = getFeedDatabase();
        BaseFeedStatus feedSrl;
        db.beginTransaction();
        ContentValues values;

        for (int i = 0; i < list.size(); i++) {
            feedSrl = list.get(i);
            if (feedSrl.getId() == 0) {
                continue;
            }
            if (feedSrl.getDelete() == 0) {
                if (feedSrl.getType() == 65) {
                    // The cast assumes every type 65 status is a VoteStatus, and the other types
                    // below assume FeedSrl. Any other class throws.
                    VoteStatus voteStatus = (VoteStatus) feedSrl;
                    values = new ContentValues();
                    values.put(VoteColumns.VOTE_TOTAL, voteStatus.getVoteTotal());
                    values.put(VoteColumns.IS_JOINED, voteStatus.getIsJoined());
                    values.put(VoteColumns.JOIN_NUM, voteStatus.getJoinNum());
                    values.put(VoteColumns.OPTION_LIST, GsonUtils.toJson(voteStatus.getOptionList()));
                    db.update(VoteInfo.TABLE_NAME, values, VoteColumns.FID
                            + " = ?", new String[] {
                        String.valueOf(voteStatus.getId())
                    });
                } else if (feedSrl.getType() == 190) {
                    FeedSrl feedLog = (FeedSrl) feedSrl;
                    values = new ContentValues();
                    values.put(LogColumns.LNUM, feedLog.getLike());
                    values.put(LogColumns.LIKE, feedLog.getHasLiked());
                    values.put(LogColumns.UNLIKE_NUM, feedLog.getUnlikeNum());
                    values.put(LogColumns.HAS_UNLIKE, feedLog.getHasUnLike());
                    values.put(LogColumns.RNUM, feedLog.getReply());
                    db.update(FeedLogInfo.TABLE_NAME, values, LogColumns.FID + " = ?", new String[]{String.valueOf(feedLog.getId())});
                } else {
                    values = new ContentValues();
                    feedSrl = (FeedSrl)feedSrl;
                    values.put(FeedDbColumns.LNUM, ((FeedSrl) feedSrl).getLike());
                    values.put(FeedDbColumns.LIKE, ((FeedSrl) feedSrl).getHasLiked());
                    values.put(FeedDbColumns.SNUM, ((FeedSrl) feedSrl).getShare());
                    values.put(FeedDbColumns.RNUM, ((FeedSrl) feedSrl).getReply());
                    db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " = ?",
                            new String[] {
                                String.valueOf(feedSrl.getId())
                            });

                }
            } else {
                // 删除处理
                deleteFeed(db, feedSrl.getId());
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Renames group gid in all three job tables, so cached items show the new name.
     */
    public static void updateJobGName(int gid, String gName) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.GNAME, gName);
        db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.GID + " =?", new String[] {
                String.valueOf(gid)
        });
        db.update(FeedLogInfo.TABLE_NAME, values, LogColumns.GID + " =?", new String[] {
                String.valueOf(gid)
        });
        db.update(VoteInfo.TABLE_NAME, values, VoteColumns.GID + " =?", new String[] {
                String.valueOf(gid)
        });
    }

    /**
     * Copies the like, share and reply counts of the feed onto its row, matched by fid.
     */
    public static void updateFeedNum(FeedData feed) {
        SQLiteDatabase db = getFeedDatabase();
        String tableName = FeedDbInfo.TABLE_NAME;
        ContentValues values = new ContentValues();
        String idColumn = FeedDbColumns.FID;
        values.put(FeedDbColumns.LNUM, feed.getLikeNum());
        values.put(FeedDbColumns.SNUM, feed.getSNum());
        values.put(FeedDbColumns.RNUM, feed.getReplyNum());
        db.update(tableName, values, idColumn + " =?", new String[] {
                String.valueOf(feed.getId())
        });
    }

    /**
     * 单独某个的点赞评论分享，不兼容其它
     * 
     * @param id
     *            jobid
     * @param like
     *            点赞个数
     * @param share
     *            分享个数
     * @param reply
     *            评论个数
     */
    public static void updateNum(int id, int like, int share, int reply) {
        // Only non-zero counts are written. The final "fid=id" assignment keeps the SET list valid
        // after the trailing comma. For example, id 7, like 5, share 0 and reply 2 give "UPDATE
        // feed set lnum=5,rnum=2,  fid=7 WHERE fid=7". Errors are logged and ignored.
        try {
            SQLiteDatabase db = getFeedDatabase();
            if (id != 0) {
                String sql = "UPDATE   feed  set ";
                if (like != 0) {
                    sql += FeedDbColumns.LNUM + "=" + like + ",";
                }
                if (share != 0) {
                    sql += FeedDbColumns.SNUM + "=" + share + ",";

                }
                if (reply != 0) {
                    sql += FeedDbColumns.RNUM + "=" + reply + ", ";
                }
                sql += " fid=" + id + " WHERE  fid=" + id;
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单独收藏、点赞
     * 
     * @param fid
     *            主键
     * @param lNum
     *            点赞、收藏数
     */
    public static void updateLikeNum(int fid, int lNum) {
        // A negative count leaves the row unchanged.
        if (lNum < 0) {
            return;
        }
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.LNUM, lNum);
        db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " =?",
                new String[] {
                    String.valueOf(fid)
                });
    }

    /**
     * 点评时候的更新操作
     * 
     * @param fid
     * @param like
     *            喜欢
     * @param lNum
     */
    public static void updateLikeNum(int fid, int like, int lNum) {
        // Sets the like flag and count together. A negative count leaves both unchanged.
        if (lNum < 0) {
            return;
        }
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.LIKE, like);
        values.put(FeedDbColumns.LNUM, lNum);
        db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " =?",
                new String[] {
                    String.valueOf(fid)
                });
    }

    /**
     * 单独评论
     * 
     * @param fid
     *            主键
     * @param rNum
     *            评论数
     */
    public static void updateReplyNum(int fid, int rNum) {
        // A negative count leaves the row unchanged.
        if (rNum < 0) {
            return;
        }
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.RNUM, rNum);
        db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " =?",
                new String[] {
                    String.valueOf(fid)
                });
    }

    /**
     * 单独转发
     * 
     * @param fid
     *            主键
     * @param sNum
     *            转发数
     */
    public static void updateShareNum(int fid, int sNum) {
        // A negative count leaves the row unchanged.
        if (sNum < 0) {
            return;
        }
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.SNUM, sNum);
        db.update(FeedDbInfo.TABLE_NAME, values, FeedDbColumns.FID + " =?",
                new String[] {
                    String.valueOf(fid)
                });
    }

    /**
     * 单独更新状态
     * 
     * @param ukey
     * @param status
     */
    public static void updateFeedStatus(String ukey, int status) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.STATUS, status);
        db.update(FeedDbInfo.TABLE_NAME, values, "ukey" + "=?",
                new String[] {
                    ukey
                });
    }

    /**
     * 单独更新状态
     * 
     * @param status
     * @param where
     * @param whereArgs
     */
    public static void updateFeedStatus(int status, String where,
            String[] whereArgs) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.STATUS, status);
        db.update(FeedDbInfo.TABLE_NAME, values, where, whereArgs);

    }

    /**
     * Called once the server has accepted a locally created feed. It stores the new fid and
     * source, marks the feed as sent (status 0), and moves the index rows to the new fid so the
     * joins on fid and ukey still match.
     */
    public static void updateFeedId(String ukey, int fid, int sourceId) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedDbColumns.FID, fid);
        values.put(FeedDbColumns.SOURCE_ID, sourceId);
        values.put(FeedDbColumns.STATUS, 0);
        db.update(FeedDbInfo.TABLE_NAME, values, "ukey" + "=?",
                new String[] {
                    ukey
                });
        ContentValues values1 = new ContentValues();
        values1.put(FeedTypeColumns.FID, fid);
        db.update(FeedTypeInfo.TABLE_NAME, values1, "ukey"
                + "=?", new String[] {
                    ukey
                });
    }

    /**
     * Rewrites the feed's attachments. insertFiles clears the old rows by ukey and fid first.
     */
    public static void updateAttachmentInfo(FeedData feedData) {
        if (feedData != null) {
            SQLiteDatabase db = getFeedDatabase();
            insertFiles(db, feedData.getId(), feedData.getuKey(), feedData.getFiles());
        }

    }

    public static void updateLogLikeNum(int id, int hasLike, int likenum) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(LogColumns.LNUM, likenum);
        values.put(LogColumns.LIKE, hasLike);
        db.update(FeedLogInfo.TABLE_NAME, values, LogColumns.FID + " = ?",
                new String[] {
                    String.valueOf(id)
                });
    }

    public static void updateLogUnLikeNum(int id, int hasUnlike, int unlikenum) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(LogColumns.UNLIKE_NUM, unlikenum);
        values.put(LogColumns.HAS_UNLIKE, hasUnlike);
        db.update(FeedLogInfo.TABLE_NAME, values, LogColumns.FID + " = ?",
                new String[] {
                    String.valueOf(id)
                });
    }

    public static void updateVote(Vote vote) {
        SQLiteDatabase db = getFeedDatabase();
        ContentValues values = new ContentValues();
        values.put(VoteColumns.IS_JOINED, vote.getIsjoined());
        values.put(VoteColumns.JOIN_NUM, vote.getJoinNum());
        values.put(VoteColumns.OPTION_LIST, GsonUtils.toJson(vote.getOptionlist()));
        values.put(VoteColumns.IS_JOINED, vote.getIsjoined());
        db.update(VoteInfo.TABLE_NAME, values, "_id" + "=?",
                new String[] {
                    String.valueOf(vote.getId())
                });
    }

    /**
     * Removes a job from the index and from the feed, log and vote tables. See the private
     * overload for how moreid is handled.
     */
    public static void deleteFeed(int fid) {
        SQLiteDatabase db = getFeedDatabase();
        deleteFeed(db, fid);
    }

    /**
     * If the deleted row was a page end (moreid 0) in some tab, moreid 0 is moved to the next
     * larger fid in that tab so the page still has an end marker. The update must run before the
     * delete, because its subquery reads the row being deleted.
     */
    private static void deleteFeed(SQLiteDatabase db, int fid) {
        // 只取消当前的最小值即可
        String upsql = "update feed_type set moreid=0 where fid in(select min(fid)"
                + " from feed_type where fid>"
                + fid
                + " and type||datatype in(select type||datatype from feed_type where fid="
                + fid + " and moreid = 0))";
        db.execSQL(upsql);
        String sql = "delete FROM feed_type WHERE fid=" + fid;
        db.execSQL(sql);
        String sqm = "delete FROM feed WHERE fid=" + fid;
        db.execSQL(sqm);

        db.delete(FeedLogInfo.TABLE_NAME, LogColumns.FID + " =?", new String[] {
                String.valueOf(fid)
        });
        db.delete(VoteInfo.TABLE_NAME, LogColumns.FID + " =?", new String[] {
                String.valueOf(fid)
        });
    }

    /**
     * 本地消息删除
     * 
     * @param uKey
     */
    public static void deleteFeedLocal(String uKey) {
        // Removes a local item by ukey from the feed and index tables.
        SQLiteDatabase db = getFeedDatabase();
        db.delete(FeedDbInfo.TABLE_NAME, "ukey" + " = ?",
                new String[] {
                    uKey
                });
        db.delete(FeedTypeInfo.TABLE_NAME, "ukey" + " = ?",
                new String[] {
                    uKey
                });
    }

    /**
     * Empties one tab's index. The job rows stay, so other tabs that point at them still work.
     */
    public static void deleteFeeds(int type, int datatype) {
        SQLiteDatabase db = getFeedDatabase();
        db.delete(FeedTypeInfo.TABLE_NAME, FeedTypeColumns.TYPE + " = ? AND "
                + FeedTypeColumns.DATA_TYPE + " =?", new String[] {
                String.valueOf(type), String.valueOf(datatype)
        });
    }

    /**
     * Clears the index and all job tables on the shared handle.
     */
    public static void clearDb() {
        SQLiteDatabase db = getFeedDatabase();
        db.delete(FeedTypeInfo.TABLE_NAME, null, null);
        db.delete(FeedDbInfo.TABLE_NAME, null, null);
        db.delete(VoteInfo.TABLE_NAME, null, null);
        db.delete(FeedLogInfo.TABLE_NAME, null, null);
    }

    /**
     * Replaces all attachments of one job. Rows are removed by ukey (when there is one) and by
     * feed_id (when it is not 0) before the new rows go in. A null files therefore only clears
     * them. An id of 0 with an empty ukey removes nothing.
     */
    private static void insertFiles(SQLiteDatabase dbc, int id, String uKey,
            Files files) {
        if (!TextUtils.isEmpty(uKey)) {
            dbc.delete(FeedAttachmentInfo.TABLE_NAME, "ukey" + "=?",
                    new String[] {
                        uKey
                    });
        }
        if (id != 0) {
            dbc.delete(FeedAttachmentInfo.TABLE_NAME, FeedAttachmentColumns.FEED_ID + "=?",
                    new String[] {
                        String.valueOf(id)
                    });
        }
        if (files == null) {
            return;
        }
        // insert image
        List<MemailFile> image = files.getImage();
        MemailFile fileData;
        ContentValues filestypevalues;
        if (image != null && image.size() > 0) {
            for (int j = 0; j < image.size(); j++) {
                filestypevalues = new ContentValues();
                fileData = image.get(j);
                filestypevalues.put(FeedAttachmentColumns.FEED_ID, id);
                filestypevalues.put("ukey", uKey);
                filestypevalues.put(FeedAttachmentColumns.FID, fileData.getId());
                filestypevalues.put(FeedAttachmentColumns.ISIMG, fileData.isImg());
                filestypevalues.put(FeedAttachmentColumns.TYPE, FeedAttachmentInfo.AttachmentType.TYPE_IMG);
                filestypevalues.put(FeedAttachmentColumns.TITLE, fileData.getTitle());
                filestypevalues.put(FeedAttachmentColumns.PREVIEW,
                        fileData.getPreview());
                filestypevalues.put(FeedAttachmentColumns.PATH, fileData.getFilepath());
                // Image rows take their name from the title. The other types use getName() for
                // both title and name.
                filestypevalues.put(FeedAttachmentColumns.NAME, fileData.getTitle());
                dbc.replace(FeedAttachmentInfo.TABLE_NAME, null, filestypevalues);
            }
        }
        // video
        List<MemailFile> videofiles = files.getVideo();
        if (videofiles != null && videofiles.size() > 0) {
            for (int j = 0; j < videofiles.size(); j++) {
                ContentValues videovalue = new ContentValues();
                fileData = videofiles.get(j);
                videovalue.put(FeedAttachmentColumns.FEED_ID, id);
                videovalue.put("ukey", uKey);
                videovalue.put(FeedAttachmentColumns.FID, fileData.getId());
                videovalue.put(FeedAttachmentColumns.TYPE,
                        FeedAttachmentInfo.AttachmentType.TYPE_VIDEO);
                videovalue.put(FeedAttachmentColumns.TITLE, fileData.getName());
                videovalue.put(FeedAttachmentColumns.PREVIEW,
                        fileData.getPreview());
                videovalue.put(FeedAttachmentColumns.PATH, fileData.getFilepath());
                videovalue.put(FeedAttachmentColumns.NAME, fileData.getName());
                videovalue.put(FeedAttachmentColumns.DOWNLOADURL,
                        fileData.getFilepath());
                videovalue.put(FeedAttachmentColumns.EXT, fileData.getExt());
                if (fileData.getFvExtData() != null) {
                    videovalue.put(FeedAttachmentColumns.FVEXTDATA,
                            GsonUtils.toJson(fileData.getFvExtData()));
                }
                videovalue.put(FeedAttachmentColumns.FILEPATH, fileData.getFilepath());

                // A failed video row is logged and skipped, and the remaining attachments are
                // still written.
                try {
                    long code = dbc.replace(FeedAttachmentInfo.TABLE_NAME, null,
                            videovalue);
                    Log.i("add", code + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // voice
        List<MemailFile> voiceFiles = files.getAudio();
        if (voiceFiles != null && voiceFiles.size() > 0) {
            for (int j = 0; j < voiceFiles.size(); j++) {
                filestypevalues = new ContentValues();
                fileData = voiceFiles.get(j);
                filestypevalues.put(FeedAttachmentColumns.FEED_ID, id);
                filestypevalues.put("ukey", uKey);
                filestypevalues.put(FeedAttachmentColumns.FID, fileData.getId());
                filestypevalues.put(FeedAttachmentColumns.TYPE,
                        FeedAttachmentInfo.AttachmentType.TYPE_VOICE);
                filestypevalues.put(FeedAttachmentColumns.TITLE, fileData.getName());
                filestypevalues.put(FeedAttachmentColumns.PREVIEW,
                        fileData.getPreview());
                filestypevalues.put(FeedAttachmentColumns.PATH, fileData.getFilepath());
                filestypevalues.put(FeedAttachmentColumns.NAME, fileData.getName());
                filestypevalues.put(FeedAttachmentColumns.DOWNLOADURL,
                        fileData.getFilepath());
                filestypevalues.put(FeedAttachmentColumns.EXT, fileData.getExt());
                if (fileData.getFvExtData() != null) {
                    filestypevalues.put(FeedAttachmentColumns.FVEXTDATA,
                            GsonUtils.toJson(fileData.getFvExtData()));
                }
                filestypevalues.put(FeedAttachmentColumns.FILESIZE,
                        fileData.getFilesize());
                filestypevalues.put(FeedAttachmentColumns.FILEPATH, fileData.getFilepath());
                dbc.replace(FeedAttachmentInfo.TABLE_NAME, null, filestypevalues);
            }

        }
        // other
        List<MemailFile> otherfiles = files.getFile();
        if (otherfiles != null && otherfiles.size() > 0) {
            for (int j = 0; j < otherfiles.size(); j++) {
                filestypevalues = new ContentValues();
                fileData = otherfiles.get(j);
                filestypevalues.put(FeedAttachmentColumns.FEED_ID, id);
                filestypevalues.put("ukey", uKey);
                filestypevalues.put(FeedAttachmentColumns.FID, fileData.getId());
                filestypevalues.put(FeedAttachmentColumns.TYPE,
                        FeedAttachmentInfo.AttachmentType.TYPE_OTHER);
                filestypevalues.put(FeedAttachmentColumns.TITLE, fileData.getName());
                filestypevalues.put(FeedAttachmentColumns.PREVIEW,
                        fileData.getPreview());
                filestypevalues.put(FeedAttachmentColumns.PATH, fileData.getFilepath());
                filestypevalues.put(FeedAttachmentColumns.NAME, fileData.getName());
                filestypevalues.put(FeedAttachmentColumns.DOWNLOADURL,
                        fileData.getFilepath());
                filestypevalues.put(FeedAttachmentColumns.EXT, fileData.getExt());
                filestypevalues.put(FeedAttachmentColumns.ISIMG, fileData.isImg());
                if (fileData.getFvExtData() != null) {
                    filestypevalues.put(FeedAttachmentColumns.FVEXTDATA,
                            GsonUtils.toJson(fileData.getFvExtData()));
                }
                filestypevalues.put(FeedAttachmentColumns.FILESIZE,
                        fileData.getFilesize());
                filestypevalues.put(FeedAttachmentColumns.FILEPATH, fileData.getFilepath());
                dbc.replace(FeedAttachmentInfo.TABLE_NAME, null, filestypevalues);
            }
        }
    }

    public static JSONArray queryFiles(int fid, int type) {
        return queryFiles(fid, null, type);
    }

    /**
     * Reads attachments of one type as JSON objects. The lookup uses ukey when one is given, and
     * feed_id otherwise. The cursor is closed before returning.
     */
    public static JSONArray queryFiles(int fid, String ukey, int type) {
        JSONArray jsonarry = new JSONArray();
        SQLiteDatabase db = getFeedDatabase();
        String sql = null;
        String[] selectionArgs = null;
        if (TextUtils.isEmpty(ukey)) {
            sql = "select * from " + FeedAttachmentInfo.TABLE_NAME + " where "
                    + FeedAttachmentColumns.FEED_ID + "=" + fid + " and "
                    + FeedAttachmentColumns.TYPE + "=" + type;
        } else {
            sql = "select * from " + FeedAttachmentInfo.TABLE_NAME + " where "
                    + "ukey" + "=? and "
                    + FeedAttachmentColumns.TYPE + "=" + type;
            selectionArgs = new String[] {
                ukey
            };
        }
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    jsonarry.put(createFile(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return jsonarry;
    }

    /**
     * Turns an attachment row into JSON named after its columns. fvExtData is nested as an object,
     * and isImg becomes true when its value is above 0, else false. On a JSON error the fields
     * read so far are returned.
     */
    private static JSONObject createFile(Cursor cursor) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (FeedAttachmentColumns.FVEXTDATA.equals(cursor
                        .getColumnName(i))) {
                    if (cursor.getString(i) != null) {
                        json.put(cursor.getColumnName(i), new JSONObject(
                                cursor.getString(i)));
                    }
                } else {
                    json.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            if (json.optInt(FeedAttachmentColumns.ISIMG, 0) > 0) {
                json.put(FeedAttachmentColumns.ISIMG, true);
            } else {
                json.put(FeedAttachmentColumns.ISIMG, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.i("json_object", e.getMessage());
        }
        return json;
    }
}
