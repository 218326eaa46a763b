package com.galnovex.cysatec.base.esn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.hjy.http.download.DownLoadData;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.data.ReplyData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.BaseJob;
import com.galnovex.cysatec.base.esn.vo.Files;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库信息类
 */
public final class DbInfo {

    public static final String DB_NAME = "base_db";
    public static final int DB_VERSION = 7;

    public interface ESNBaseColumns extends BaseColumns {
        /**
         * 群组id
         */
        String QZ_ID = "qz_id";
    }

    public interface UploadColumns extends BaseColumns {
        /** 控件标识 */
        String UKEY = "ukey";
        /** 发送状态，0表示已发送;1表示发送中;2表示发送失败 */
        String SEND_STATUS = "send_status";
        /** 本地创建的,未保存到服务器 */
        String IS_LOCAL = "is_local";
    }

    /**
     * 数据库名
     *
     * @return
     */
    public static String getDBName() {
        // The file name has the form muserId_qzId_base_db; for example, user 12 in group 34 gives
        // "12_34_base_db".
        return UserInfoManager.getInstance().getMuserId() + "_" + UserInfoManager.getInstance().getQzId() + "_"
                + DbInfo.DB_NAME;
    }

    private static volatile SQLiteDatabase db;

    /**
     * The handle is created lazily with double-checked locking on FeedInfo.class and is then
     * shared by every table helper in this class. The field is volatile, so a handle published
     * under the lock is fully visible to other threads.
     */
    private static SQLiteDatabase getFeedDatabase() {
        if (db == null) {
            synchronized (FeedInfo.class) {
                if (db == null) {
                    ESNBaseApplication context = ESNBaseApplication.getInstance();

                    DbSQLiteOpenHelper dbhelper = new DbSQLiteOpenHelper(context);
                    db = dbhelper.getWritableDatabase();
                }
            }
        }
        return db;
    }

    /**
     * This only drops the reference without closing the database, so the next call opens a new
     * handle. getDBName depends on the current user and group, so clearing is expected after
     * either one changes.
     */
    public static void clear() {
        db = null;
    }

    /**
     * 文件数据表
     */
    public static final class File {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "file_table";

        public static final class FileColumns implements UploadColumns {

            /**
             * 文件id
             */
            public static final String FID = "fid";

            /**
             * 文件名称
             */
            public static final String NAME = "name";

            /**
             * 文件流id
             */
            public static final String RID = "rid";

            /** 关联数据id */
            public static final String RELATIVE_ID = "relative_id";

            /** 关联数据类型 */
            public static final String RELATIVE_TYPE = "relative_type";

            /**
             * 附件类型，取值见FileType
             */
            public static final String TYPE = "type";

            /**
             * 文件后缀名称
             */
            public static final String FILE_EXT = "file_ext";

            /**
             * 文件类型
             */
            public static final String EXT = "ext";

            /**
             * 是否是图片
             */
            public static final String IS_IMAGE = "is_img";

            /**
             * 本地文件路径
             */
            public static final String FILE_PATH = "file_path";

            /**
             * 文件大小
             */
            public static final String FILE_SIZE = "files_ize";

            /**
             * 附件扩展信息
             */
            public static final String FV_EXT_DATA = "fv_ext_data";

            /**
             * 附件类型
             *
             */
            public static class FileType {

                /**
                 * 图片
                 */
                public static final int IMAGE = 0;

                /**
                 * 视频
                 */
                public static final int VIDEO = 1;

                /**
                 * 音频
                 */
                public static final int VOICE = 2;

                /**
                 * 其他
                 */
                public static final int OTHER = 3;

            }
        }

        /**
         * 获取最大id
         *
         * @return
         */
        public static int getMaxId() {
            SQLiteDatabase db = getFeedDatabase();
            // The search only covers files not yet linked to anything, where relative_id is 0, and
            // returns the newest _id among them, or 0 when none exist.
            String sql = "select " + FileColumns._ID + " from " + TABLE_NAME
                    + " where relative_id=0 order by _id desc limit 1";
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns._ID));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }

        public static int updateFiles(int _id, int relativeId, String uKey) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FileColumns.RELATIVE_ID, relativeId);
            // Only the ukey filter is applied here, so the _id and relativeId arguments are not
            // used to pick rows.
            return db.update(TABLE_NAME, cv, FileColumns.UKEY + " =?", new String[] { uKey });
        }

        public static void batchInsertFiles(int relativeId, int relativeType, String uKey, Files files) {
            SQLiteDatabase db = getFeedDatabase();
            batchInsertFiles(db, relativeId, relativeType, uKey, files);
        }

        public static void batchInsertFiles(SQLiteDatabase db, int relativeId, int relativeType, String uKey,
                Files files) {
            // With a ukey, only files for that control are cleared. Without one, every file for
            // the relative id and type is removed before the new set is inserted.
            if (!TextUtils.isEmpty(uKey)) {
                db.delete(TABLE_NAME, FileColumns.RELATIVE_ID + "=? AND " + FileColumns.RELATIVE_TYPE + " =? AND "
                        + FileColumns.UKEY + "=?",
                        new String[] { String.valueOf(relativeId), String.valueOf(relativeType), uKey });
            } else {
                db.delete(TABLE_NAME, FileColumns.RELATIVE_ID + "=? AND " + FileColumns.RELATIVE_TYPE + " =?",
                        new String[] { String.valueOf(relativeId), String.valueOf(relativeType) });
            }
            // Each list is written with its FileType constant, and queryFiles uses that stored
            // type to sort rows back into the matching list. Null lists are skipped, and empty
            // lists insert nothing.
            List<MemailFile> images = files.getImage();
            if (images != null) {
                for (MemailFile image : images) {
                    insertFile(db, relativeId, relativeType, uKey, image, FileColumns.FileType.IMAGE);
                }
            }
            List<MemailFile> videofiles = files.getVideo();
            if (videofiles != null) {
                for (MemailFile videofile : videofiles) {
                    insertFile(db, relativeId, relativeType, uKey, videofile, FileColumns.FileType.VIDEO);
                }
            }
            List<MemailFile> voiceFiles = files.getAudio();
            if (voiceFiles != null) {
                for (MemailFile voiceFile : voiceFiles) {
                    insertFile(db, relativeId, relativeType, uKey, voiceFile, FileColumns.FileType.VOICE);
                }
            }
            List<MemailFile> otherfiles = files.getFile();
            if (otherfiles != null) {
                for (MemailFile otherfile : otherfiles) {
                    insertFile(db, relativeId, relativeType, uKey, otherfile, FileColumns.FileType.OTHER);
                }
            }
        }

        private static long insertFile(SQLiteDatabase db, int relativeId, int relativeType, String uKey,
                MemailFile fileData, int fileType) {
            ContentValues cv = new ContentValues();
            cv.put(FileColumns.FID, fileData.getId());
            cv.put(FileColumns.UKEY, uKey);
            cv.put(FileColumns.TYPE, fileType);
            cv.put(FileColumns.NAME, fileData.getName());
            if (!TextUtils.isEmpty(fileData.getFileext())) {
                cv.put(FileColumns.FILE_EXT, fileData.getFileext());
            }
            cv.put(FileColumns.EXT, fileData.getExt());
            cv.put(FileColumns.IS_IMAGE, fileData.isImg() ? 1 : 0);
            cv.put(FileColumns.FILE_PATH, fileData.getFilepath());
            cv.put(FileColumns.FILE_SIZE, fileData.getFilesize());
            if (fileData.getFvExtData() != null) {
                cv.put(FileColumns.FV_EXT_DATA, GsonUtils.toJson(fileData.getFvExtData()));
            }
            cv.put(FileColumns.RELATIVE_ID, relativeId);
            cv.put(FileColumns.RELATIVE_TYPE, relativeType);

            // replace() either inserts or overwrites a conflicting row, depending on the table's
            // unique constraints.
            return db.replace(TABLE_NAME, null, cv);
        }

        public static Files queryFiles(SQLiteDatabase db, int relativeId, int relativeType, String uKey) {
            String selection = FileColumns.RELATIVE_ID + " =?  AND " + FileColumns.RELATIVE_TYPE + " =? AND "
                    + FileColumns.UKEY + " =?";
            String[] selectionArgs = { String.valueOf(relativeId), String.valueOf(relativeType), uKey };

            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, FileColumns.FID);
            // If the lookup by relative_id finds nothing and a ukey is given, the query is
            // repeated without relative_id. This covers rows stored before the server id was
            // known, for example rows written while the reply was still local.
            if ((cursor == null || cursor.getCount() <= 0) && !TextUtils.isEmpty(uKey)) {
                // 按关联id查不到时，只按类型和控件标识再查一次
                selection = FileColumns.RELATIVE_TYPE + " =? AND " + FileColumns.UKEY + " =?";
                String[] selectionArgs1 = { String.valueOf(relativeType), uKey };

                // The first cursor is closed before it is replaced, and the second one is
                // released in the finally block.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.query(TABLE_NAME, null, selection, selectionArgs1, null, null, FileColumns.FID);
            }
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    Files files = new Files();
                    List<MemailFile> iList = new ArrayList<MemailFile>();
                    List<MemailFile> vList = new ArrayList<MemailFile>();
                    List<MemailFile> sList = new ArrayList<MemailFile>();
                    List<MemailFile> fList = new ArrayList<MemailFile>();
                    while (cursor.moveToNext()) {
                        MemailFile file = new MemailFile();
                        file.setId(cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns.FID)));
                        file.setKey(cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.UKEY)));
                        file.setName(cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.NAME)));
                        file.setRid(cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.RELATIVE_ID)));
                        file.setFileext(cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.FILE_EXT)));
                        file.setExt(cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns.EXT)));
                        file.setIsImg(cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns.IS_IMAGE)) > 0);
                        file.setFilepath(cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.FILE_PATH)));
                        file.setFilesize(cursor.getLong(cursor.getColumnIndexOrThrow(FileColumns.FILE_SIZE)));
                        FvExtData fvExtData = GsonUtils.toObject(
                                cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.FV_EXT_DATA)),
                                FvExtData.class);
                        file.setFvExtData(fvExtData);
                        int fileType = cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns.TYPE));
                        switch (fileType) {
                        case FileColumns.FileType.IMAGE:
                            iList.add(file);
                            break;
                        case FileColumns.FileType.VIDEO:
                            vList.add(file);
                            break;
                        case FileColumns.FileType.VOICE:
                            sList.add(file);
                            break;
                        case FileColumns.FileType.OTHER:
                            fList.add(file);
                            break;
                        }
                    }
                    files.setImage(iList);
                    files.setVideos(vList);
                    files.setAudios(sList);
                    files.setFile(fList);
                    return files;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    public static final class Reply {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "reply_table";

        public static final class ReplyColumns implements UploadColumns {

            public static final String UID = "uid";

            /** 评论id */
            public static final String RID = "rid";

            /** 用户名称 */
            public static final String UNAME = "uname";

            /** 头像 */
            public static final String AVATAR = "avatar";

            /** 群成员id */
            public static final String MUID = "muid";

            /** 客户端类型 */
            public static final String CLIENT_TYPE = "client_type";

            /** 回复内容 */
            public static final String CONTENT = "content";

            /** 发表时间 */
            public static final String CREATED = "created";

            /** 是否赞过 */
            public static final String PRAISE = "praise";

            /** 赞 */
            public static final String PRAISENUM = "praisenum";

            /** 父级评论id */
            public static final String PARENT_ID = "parent_id";

            /** 关联数据id */
            public static final String RELATIVE_ID = "relative_id";

            /** 关联数据类型 */
            public static final String RELATIVE_TYPE = "relative_type";

            /** 更多id */
            public static final String MORE_ID = "more_id";
        }

        /**
         * 查询回复列表
         *
         * @return
         */
        public static List<ReplyData> queryReplyList(int relativeId, int relativeType, int maxId, long startTime,
                int pageSize) {
            SQLiteDatabase db = getFeedDatabase();
            String selection;
            String[] selectionArgs;
            // A maxId of 0 marks the first page, which is bounded only by creation time using a
            // strict "<". Later pages also require rid below maxId and use "<=" on time, so
            // replies sharing the boundary timestamp are not skipped. Ordering is by created, then
            // rid, both descending.
            if (maxId == 0) {
                selection = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                        + ReplyColumns.CREATED + " <? ";
                selectionArgs = new String[] { String.valueOf(relativeId), String.valueOf(relativeType),
                        String.valueOf(startTime) };
            } else {
                selection = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                        + ReplyColumns.RID + " <? AND " + ReplyColumns.CREATED + " <=?";
                selectionArgs = new String[] { String.valueOf(relativeId), String.valueOf(relativeType),
                        String.valueOf(maxId), String.valueOf(startTime) };
            }

            // pageSize is concatenated into the ORDER BY text to form the LIMIT clause, so it must
            // be a plain integer.
            Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, ReplyColumns.CREATED
                    + " DESC, " + ReplyColumns.RID + " DESC limit " + pageSize);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    List<ReplyData> replyDatas = new ArrayList<ReplyData>();
                    while (cursor.moveToNext()) {
                        ReplyData feedReplyData = new ReplyData();
                        feedReplyData.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RID)));
                        String ukey = cursor.getString(cursor.getColumnIndexOrThrow(ReplyColumns.UKEY));
                        // Attachments are looked up with the reply's own rid as relative_id, which
                        // matches the id that insertReply passes to batchInsertFiles.
                        Files files = File.queryFiles(db, feedReplyData.getId(), relativeType, ukey);
                        feedReplyData.setuKey(ukey);
                        int muId = cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.MUID));
                        feedReplyData.setMuid(muId);
                        feedReplyData.setClientType(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.CLIENT_TYPE)));
                        feedReplyData.setPraise(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISE)));
                        if (cursor.getColumnIndex(ReplyColumns.PRAISENUM) != -1) {
                            feedReplyData.setPraiseNum(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISENUM)));
                        }
                        feedReplyData.setContent(cursor.getString(cursor.getColumnIndexOrThrow(ReplyColumns.CONTENT)));
                        feedReplyData.setCreated(cursor.getLong(cursor.getColumnIndexOrThrow(ReplyColumns.CREATED)));
                        feedReplyData.setFiles(files);
                        feedReplyData.setFid(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RELATIVE_ID)));
                        int moreId = cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.MORE_ID));
                        feedReplyData.setMoreId(moreId);

                        UserData user = ESNContactsInfo.queryUserById(feedReplyData.getMuid());
                        if (user != null) {
                            feedReplyData.setUname(user.getName());
                            feedReplyData.setAvatar(user.getAvatar());
                        }
                        replyDatas.add(feedReplyData);
                        // A row whose more_id is zero or above ends the page right after it is
                        // added, so the returned list can be shorter than pageSize. Rows stored
                        // through updateReply(relativeId, relativeType, rid) carry -1 and never
                        // stop the loop.
                        if (moreId > -1) {
                            break;
                        }
                    }
                    return replyDatas;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        public static void batchInsertReply(int relativeId, int relativeType, List<ReplyData> data) {
            SQLiteDatabase db = getFeedDatabase();
            // Every insert, including the file rows, commits together. If an exception occurs,
            // the transaction is rolled back and ended.
            db.beginTransaction();
            try {
                for (ReplyData feedReplyData : data) {
                    insertReply(db, relativeId, relativeType, feedReplyData);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public static void insertReply(SQLiteDatabase db, int relativeId, int relativeType, ReplyData data) {
            // The row is deleted by ukey before it is replaced, so a locally sent reply that now
            // has a server rid does not remain as a second row.
            if (!TextUtils.isEmpty(data.getuKey())) {
                db.delete(TABLE_NAME, ReplyColumns.UKEY + " =?", new String[] { data.getuKey() });
            }
            ContentValues cv = new ContentValues();
            // Files are stored against the reply id, not relativeId. A null Files object would
            // fail inside batchInsertFiles, so callers must always supply one.
            File.batchInsertFiles(db, data.getId(), relativeType, data.getuKey(), data.getFiles());
            cv.put(ReplyColumns.RID, data.getId());
            cv.put(ReplyColumns.UKEY, data.getuKey());
            cv.put(ReplyColumns.MUID, data.getMuid());
            cv.put(ReplyColumns.CLIENT_TYPE, data.getClientType());
            cv.put(ReplyColumns.CONTENT, data.getContent());
            cv.put(ReplyColumns.CREATED, data.getCreated());
            cv.put(ReplyColumns.PRAISE, data.getPraise());
            cv.put(ReplyColumns.PRAISENUM, data.getPraiseNum());
            cv.put(ReplyColumns.RELATIVE_ID, relativeId);
            cv.put(ReplyColumns.RELATIVE_TYPE, relativeType);
            cv.put(ReplyColumns.PARENT_ID, data.getPrid());
            cv.put(ReplyColumns.SEND_STATUS, data.getStatus());
            cv.put(ReplyColumns.IS_LOCAL, data.getIsLocal());
            cv.put(ReplyColumns.MORE_ID, data.getMoreId());
            db.replace(TABLE_NAME, null, cv);
            ESNContactsInfo
                    .addOrUpdateUser(data.getMuid(), data.getUname(), data.getAvatar());
        }

        public static void insertReply(int relativeId, int relativeType, ReplyData data) {
            SQLiteDatabase db = getFeedDatabase();
            insertReply(db, relativeId, relativeType, data);
        }

        public static int getMaxId(int relativeId, int relativeType, int endId) {
            SQLiteDatabase db = getFeedDatabase();
            // This returns the largest non-local rid strictly below endId, or 0 when there is
            // none.
            Cursor cursor = db.query(TABLE_NAME, new String[] { String.valueOf(ReplyColumns.RID) }, ReplyColumns.RELATIVE_ID
                    + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND " + ReplyColumns.RID + " <? AND "
                    + ReplyColumns.IS_LOCAL + " !=?", new String[] { String.valueOf(relativeId),
                    String.valueOf(relativeType), String.valueOf(endId), String.valueOf(1) }, null, null, ReplyColumns.RID
                    + " DESC limit 1");
            try {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RID));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }

        /**
         * 获取创建时间晚于该时间的评论中rid最大的一条
         *
         * @param relativeId
         * @return
         */
        public static ReplyData getReplyByTime(int relativeId, int relativeType, long createTime) {
            SQLiteDatabase db = getFeedDatabase();
            // Rows with rid 0 or below and local rows are both excluded, so only server-confirmed
            // replies newer than createTime are considered.
            Cursor cursor = db.query(TABLE_NAME, null, ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE
                    + " =? AND " + ReplyColumns.RID + " >0 AND " + ReplyColumns.CREATED + " >? AND " + ReplyColumns.IS_LOCAL
                    + " !=?", new String[] { String.valueOf(relativeId), String.valueOf(relativeType),
                    String.valueOf(createTime), String.valueOf(1) }, null, null, ReplyColumns.RID + " DESC limit 1");
            try {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    ReplyData replyData = new ReplyData();
                    replyData.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RID)));
                    replyData.setMuid(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.MUID)));
                    replyData.setClientType(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.CLIENT_TYPE)));
                    replyData.setContent(cursor.getString(cursor.getColumnIndexOrThrow(ReplyColumns.CONTENT)));
                    replyData.setCreated(cursor.getLong(cursor.getColumnIndexOrThrow(ReplyColumns.CREATED)));
                    if (cursor.getColumnIndex(ReplyColumns.PRAISE) != -1) {
                        replyData.setPraise(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISE)));
                    }
                    if (cursor.getColumnIndex(ReplyColumns.PRAISENUM) != -1) {
                        replyData.setPraiseNum(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISENUM)));
                    }
                    // These two lines read praise and praisenum again without checking that the
                    // columns exist, so the guarded reads above do not prevent a failure when a
                    // column is missing.
                    replyData.setPraise(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISE)));
                    replyData.setPraiseNum(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.PRAISENUM)));
                    replyData.setFid(cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RELATIVE_ID)));
                    int moreId = cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.MORE_ID));
                    replyData.setMoreId(moreId);
                    UserData user = ESNContactsInfo.queryUserById(replyData.getMuid());
                    if (user != null) {
                        replyData.setUname(user.getName());
                        replyData.setAvatar(user.getAvatar());
                    }
                    return replyData;

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        public static int updateReply(int relativeId, int relativeType, int rid) {
            return updateReply(relativeId, relativeType, rid, -1);
        }

        /**
         * The two-argument overload writes -1, which clears the more marker.
         */
        public static int updateReply(int relativeId, int relativeType, int rid, int moreId) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(ReplyColumns.MORE_ID, moreId);
            return db.update(TABLE_NAME, cv, ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE
                    + " =? AND " + ReplyColumns.RID + " =?", new String[] { String.valueOf(relativeId),
                    String.valueOf(relativeType), String.valueOf(rid) });
        }

        /**
         * 更新回复发送状态
         *
         * @param uKey
         *            控件标识
         * @param id
         *            评论id
         * @param sendStatus
         *            发送状态
         * @return
         */
        public static int updateReplySendStatus(int relativeId, int relativeType, String uKey, int id, int sendStatus,
                int fileId) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(ReplyColumns.RID, id);
            cv.put(ReplyColumns.SEND_STATUS, sendStatus);
            String where = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                    + ReplyColumns.UKEY + " =?";
            return db.update(TABLE_NAME, cv, where,
                    new String[] { String.valueOf(relativeId), String.valueOf(relativeType), String.valueOf(uKey) });
        }

        public static int updateReplySendStatus(String uKey, int id, int sendStatus) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(ReplyColumns.RID, id);
            cv.put(ReplyColumns.SEND_STATUS, sendStatus);

            return db.update(TABLE_NAME, cv, ReplyColumns.UKEY + " =?", new String[] { String.valueOf(uKey) });
        }

        /**
         * 更新回复的赞信息
         *
         * @param rId
         * @param isPraise
         * @param praisenum
         * @return
         */
        public static int updateReplyPraise(int rId, int isPraise, int praisenum) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(ReplyColumns.PRAISENUM, praisenum);
            cv.put(ReplyColumns.PRAISE, isPraise);
            return db.update(TABLE_NAME, cv, ReplyColumns.RID + " =?", new String[] { String.valueOf(rId) });
        }

        /**
         * Deletions go through deleteReply so that more markers are moved before the row is
         * removed. Other replies only have their praise state refreshed. If an exception occurs,
         * endTransaction is never reached.
         */
        public static void batchUpdateReplyState(int relativeId, int relativeType, List<ReplyData> replyList) {
            SQLiteDatabase db = getFeedDatabase();
            db.beginTransaction();
            for (ReplyData data : replyList) {
                if (data.isDelete()) {
                    deleteReply(db, relativeId, relativeType, data);
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put(ReplyColumns.PRAISENUM, data.getPraiseNum());
                    cv.put(ReplyColumns.PRAISE, data.getPraise());
                    String where = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                            + ReplyColumns.RID + " =?";
                    db.update(TABLE_NAME, cv, where, new String[] { String.valueOf(relativeId),
                            String.valueOf(relativeType), String.valueOf(data.getId()) });
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        public static int deleteReply(int relativeId, int relativeType, int rId, String uKey) {
            SQLiteDatabase db = getFeedDatabase();
            String whereClause = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                    + ReplyColumns.UKEY + " =? And " + ReplyColumns.RID + " =?";
            return db.delete(TABLE_NAME, whereClause,
                    new String[] { String.valueOf(relativeId), String.valueOf(relativeType), String.valueOf(uKey),
                            String.valueOf(rId) });
        }

        public static int deleteReply(SQLiteDatabase db, int relativeId, int relativeType, ReplyData data) {
            // When the deleted reply carries a more marker, the marker is moved to the reply with
            // the largest rid above it, skipping local rows, so paging still has a stopping point.
            // The moved marker is set to 0, which still counts as a marker because the test is ">
            // -1".
            if (data.getMoreId() > -1) { // 被删评论带有更多标记时，把标记转到rid更大的最新一条评论上
                Cursor cursor = db.query(TABLE_NAME, new String[] { String.valueOf(ReplyColumns.RID) }, ReplyColumns.RELATIVE_ID
                        + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND " + ReplyColumns.RID + " >? AND "
                        + ReplyColumns.IS_LOCAL + " !=?", new String[] { String.valueOf(relativeId),
                        String.valueOf(relativeType), String.valueOf(data.getId()), String.valueOf(1) }, null, null,
                        ReplyColumns.RID + " DESC limit 1");
                try {
                    if (cursor != null && cursor.moveToNext()) {
                        int rId = cursor.getInt(cursor.getColumnIndexOrThrow(ReplyColumns.RID));
                        // This goes through updateReply, which opens the shared database by itself
                        // instead of using the db passed in; both refer to the same handle only
                        // while getFeedDatabase has not been cleared.
                        updateReply(relativeId, relativeType, rId, 0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            String whereClause = ReplyColumns.RELATIVE_ID + " =? AND " + ReplyColumns.RELATIVE_TYPE + " =? AND "
                    + ReplyColumns.RID + " =?";
            return db.delete(TABLE_NAME, whereClause,
                    new String[] { String.valueOf(relativeId), String.valueOf(relativeType), String.valueOf(data.getId()) });
        }

        public static int deleteReply(String uKey) {
            SQLiteDatabase db = getFeedDatabase();
            String whereClause = ReplyColumns.UKEY + " =?";
            return db.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(uKey) });
        }
    }

    /**
     * 任务类型
     *
     *
     */
    public static final class JobType {
        /**
         * 动态发话
         */
        public static final int FEED_SPEECH = 1;

        /**
         * 动态转发
         */
        public static final int FEED_SHARE = 2;

        /**
         * 主题评论/回复
         */
        public static final int FEED_REPLY = 3;

        /**
         * 公告评论/回复
         */
        public static final int ANNOUNCE_REPLY = 4;

        /**
         * 快信回复
         */
        public static final int MEMAIL_REPLY = 5;

        /**
         * 快信回复子评
         */
        public static final int MEMAIL_REPLY_REPLY = 6;

        /**
         * 快信追加信息
         */
        public static final int MEMAIL_ADDTO = 7;

        /**
         * 头条转发
         */
        public static final int HEAD_LINE_SHARE = 8;

        /**
         * 红包转发
         */
        public static final int REDPACKET_SHARE = 9;

        /**
         * 红包评论
         */
        public static final int REDPACKET_REPLY = 10;

        /**
         * 新建快信
         */
        public static final int MEMAIL = 11;

        /**
         * 保存到服务器草稿箱
         */
        public static final int MEMAIL_DRAFT = 12;

        /**
         * 日程回复
         */
        public static final int SCHEDULE_REPLY = 13;

        /**
         * 新建日程
         */
        public static final int SCHEDULE_CREATE = 14;
    }

    /**
     * 数据类型
     *
     *
     */
    public static final class RelativeType {
        /**
         * feed
         */
        public static final int FEED = 16;

        /**
         * feed回复
         */
        public static final int FEED_REPLY = 17;

        /**
         * 快信
         */
        public static final int MEMAIL = 80;

        /**
         * 快信回复
         */
        public static final int MEMAIL_REPLY = 81;

        /**
         * 红包回复，与快信回复取值相同
         */
        public static final int REDPACKET_REPLY = 81;

        /**
         * 互动日程回复
         */
        public static final int REDPACKET_SCHEDULE_REPLY = 82;

        /**
         * 任务回复
         */
        public static final int TASK_REPLY = 83;
    }

    /**
     * 发送状态
     *
     *
     */
    public static final class SendStatus {

        /**
         * 发送完毕
         */
        public static final int SENDED = 0;

        /**
         * 正在发送
         */
        public static final int SENDING = 1;

        /**
         * 发送失败
         */
        public static final int SEND_FAIL = 2;
    }

    public static final class JobStateDraft {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "job_state_draft";

        /**
         * 列名
         */
        public static final class JobStateDraftColumns implements ESNBaseColumns {

            /** 与type,relative_id关联 */
            public static final String RELATIVE_ID = "relative_id";

            /** 类型区分feed发话,feed转发,feed评论 */
            public static final String TYPE = "type";

            /** 文字内容 */
            public static final String CONTENT = "content";

            /** 文件 */
            public static final String FILES = "files";

            /** 附加信息 */
            public static final String EXTRA = "extra";
        }

        /**
         * Drafts are scoped to the current group through qz_id. The extra JSON is parsed into the
         * caller's type, so that type must match the one used when the draft was saved.
         */
        public static BaseJob queryJob(int type, int relativeId, Type tClass) {
            SQLiteDatabase db = getFeedDatabase();
            Cursor cursor = db.query(JobStateDraft.TABLE_NAME, null, JobStateDraftColumns.QZ_ID
                    + " = ? AND " + JobStateDraftColumns.TYPE + " = ? AND " + JobStateDraftColumns.RELATIVE_ID + " =?",
                    new String[] { String.valueOf(UserInfoManager.getInstance().getQzId()), String.valueOf(type),
                            String.valueOf(relativeId) }, null, null, null);
            try {
                if (cursor != null && cursor.moveToNext()) {
                    BaseJob job = new BaseJob();
                    job.setContent(cursor.getString(cursor.getColumnIndexOrThrow(JobStateDraftColumns.CONTENT)));
                    Files files = GsonUtils.toObject(
                            cursor.getString(cursor.getColumnIndexOrThrow(JobStateDraftColumns.FILES)), Files.class);
                    job.setFiles(files);
                    job.setExtra(GsonUtils.toObject(
                            cursor.getString(cursor.getColumnIndexOrThrow(JobStateDraftColumns.EXTRA)), tClass));
                    return job;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        public static long insertJob(int type, int relativeId, BaseJob baseJob) {
            SQLiteDatabase db = getFeedDatabase();
            ContentValues cv = new ContentValues();
            cv.put(JobStateDraftColumns.CONTENT, baseJob.getContent());
            cv.put(JobStateDraftColumns.FILES, GsonUtils.toJson(baseJob.getFiles()));
            cv.put(JobStateDraftColumns.EXTRA, GsonUtils.toJson(baseJob.getExtra()));
            cv.put(JobStateDraftColumns.QZ_ID, UserInfoManager.getInstance().getQzId());
            cv.put(JobStateDraftColumns.TYPE, type);
            cv.put(JobStateDraftColumns.RELATIVE_ID, relativeId);
            // replace() overwrites an existing draft only when a unique constraint conflicts.
            return db.replace(TABLE_NAME, null, cv);
        }

        public static int deleteJob(int type, int relativeId) {
            SQLiteDatabase db = getFeedDatabase();
            String whereClause = JobStateDraftColumns.QZ_ID + " =? AND " + JobStateDraftColumns.TYPE + " =? AND "
                    + JobStateDraftColumns.RELATIVE_ID + " =?";
            return db.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(UserInfoManager.getInstance().getQzId()),
                    String.valueOf(type), String.valueOf(relativeId) });
        }
    }

    /**
     * 下载信息
     */
    public static final class DownLoadInfo {

        public static final String TABLE_NAME = "download_info"; // 表名

        static ReentrantLock updateLock = new ReentrantLock();

        /**
         * Every call returns the shared writable handle from getFeedDatabase. Download methods
         * serialise their access through the class lock.
         */
        public static SQLiteDatabase getConnection() {
            return getFeedDatabase();
        }

        public static synchronized boolean isHasInfors(String urlstr) {
            int count = -1;
            SQLiteDatabase database = getConnection();
            Cursor cursor = null;
            try {
                String sql = "select count(*)  from download_info where url=?";
                cursor = database.rawQuery(sql, new String[] { urlstr });
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A query failure leaves count at -1, so this returns false, meaning the url is
            // treated as already recorded.
            return count == 0;
        }

        /**
         * 批量保存下载信息
         */
        public static synchronized void saveInfos(List<DownLoadData> infos) {
            SQLiteDatabase database = getConnection();
            try {
                for (DownLoadData info : infos) {
                    // The batch insert does not include file_type or randomId, so those columns
                    // stay at their defaults. Any failure stops the rest of the list, and there is
                    // no transaction to undo the rows already inserted.
                    String sql = "insert into download_info(filename,size, complete_size,url,time,progress,type,extflag) values (?,?,?,?,?,?,?,?)";
                    Object[] bindArgs = { info.getFilename(), info.getSize(), info.getCompeleteSize(), info.getUrl(),
                            info.getTime(), info.getProgress(), info.getType(), info.getExtflag() };
                    database.execSQL(sql, bindArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 保存单条下载信息
         */
        public static synchronized void saveInfos(DownLoadData info) {
            SQLiteDatabase database = getConnection();
            try {
                String sql = "insert into download_info(filename,size, complete_size,url,time,progress,type,file_type,randomId,extflag) values (?,?,?,?,?,?,?,?,?,?)";
                Object[] bindArgs = { info.getFilename(), info.getSize(), info.getCompeleteSize(), info.getUrl(),
                        info.getTime(), info.getProgress(), info.getType(), info.getFileType(), info.getRandomId(), info.getExtflag() };
                database.execSQL(sql, bindArgs);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 通过类型返回下载信息列表
         *
         * @param type
         * @return
         */
        public static synchronized List<DownLoadData> getInfos(int type) {
            List<DownLoadData> list = new ArrayList<DownLoadData>();
            SQLiteDatabase database = getConnection();
            Cursor cursor = null;
            try {
                String sql = "SELECT " + DownLoadColumns._ID + ", " + DownLoadColumns.FILENAME + ", " + DownLoadColumns.SIZE + ", "
                        + DownLoadColumns.COMPELETE_SIZE + ", " + DownLoadColumns.URL + ", " + DownLoadColumns.TIME + ", "
                        + DownLoadColumns.PROGRESS + ", " + DownLoadColumns.TYPE + ", " + DownLoadColumns.FILETYPE
                        + ", " + DownLoadColumns.RANDOMID + ", " + DownLoadColumns.EXTFLAG
                        + " FROM " + DownLoadInfo.TABLE_NAME + " where " + DownLoadColumns.TYPE + "=?"
                        + " order by " + DownLoadColumns.TIME + " desc";
                cursor = database.rawQuery(sql, new String[] { String.valueOf(type) });

                while (cursor.moveToNext()) {

                    // These indexes follow the column order of the SELECT above, so the two must
                    // change together.
                    DownLoadData infor = new DownLoadData(cursor.getInt(0), cursor.getString(1), cursor.getLong(2),
                            cursor.getLong(3), cursor.getString(4), cursor.getLong(5), cursor.getInt(6), cursor.getInt(7),
                            cursor.getInt(8), cursor.getString(9));
                    infor.setExtflag(cursor.getInt(10));
                    list.add(infor);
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
         * Progress writes wait on updateLock, so a call that finds another update in progress is
         * queued rather than dropped. This method is not synchronized, unlike its neighbours.
         */
        public static void updataInfos(long compeleteSize, int progress, String name) {
            // 正在更新时等待上一次更新完成
            updateLock.lock();
            try {
                SQLiteDatabase database = getConnection();
                ContentValues cv = new ContentValues();
                cv.put(DownLoadColumns.COMPELETE_SIZE, compeleteSize);
                cv.put(DownLoadColumns.PROGRESS, progress);
                database.update(TABLE_NAME, cv, DownLoadColumns.FILENAME + " =?", new String[] { String.valueOf(name) });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                updateLock.unlock();
            }
        }

        /**
         * 删除下载记录
         */
        public static synchronized void delete(String name) {
            SQLiteDatabase database = getConnection();
            try {
                database.delete(TABLE_NAME, DownLoadColumns.FILENAME + "=?", new String[] { String.valueOf(name) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** 删除下载信息，ids为逗号分隔的id列表 */
        public static synchronized void deleteAll(int type, String ids) {
            SQLiteDatabase database = getConnection();
            try {
                // Each id is trimmed and bound as its own placeholder, and type is bound last. For
                // example, "3, 5" becomes "in(?,?)" with arguments 3, 5, and type. An empty string
                // yields one empty id, which matches no row.
                String[] idArray = ids.split(",");
                StringBuilder placeholders = new StringBuilder();
                Object[] bindArgs = new Object[idArray.length + 1];
                for (int i = 0; i < idArray.length; i++) {
                    placeholders.append(i == 0 ? "?" : ",?");
                    bindArgs[i] = idArray[i].trim();
                }
                bindArgs[idArray.length] = type;
                String sql = "delete from " + DownLoadInfo.TABLE_NAME + " where " + DownLoadColumns._ID + " in("
                        + placeholders + ") and " + DownLoadColumns.TYPE + "=?";

                database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static final class DownLoadColumns {

            public static final String _ID = "_id";

            /** 文件名 */
            public static final String FILENAME = "filename";

            /** 文件大小 */
            public static final String SIZE = "size";

            /** 下载的大小 */
            public static final String COMPELETE_SIZE = "complete_size";

            /** 下载的路径 */
            public static final String URL = "url";

            /** 开始下载的时间 */
            public static final String TIME = "time";

            /** 下载的进度 */
            public static final String PROGRESS = "progress";

            /** 下载消息类型 */
            public static final String TYPE = "type";

            /** 文件消息类型 */
            public static final String FILETYPE = "file_type";

            /** 随机id */
            public static final String RANDOMID = "randomId";

            /** 扩展字段 */
            public static final String EXTFLAG = "extflag";

        }

    }
}
