package com.galnovex.cysatec.base.esn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static access to the contacts cache of the current user. All methods share one lazily opened
 * writable database.
 */
public class ESNContactsInfo implements BaseColumns {

    public static final String CONTACTS_DB_NAME = "contacts_db";
    /**
     * Bumping this recreates user_table empty on the next open (see
     * ESNContactsDbHelper.onUpgrade).
     */
    public static final int CONTACTS_DB_VERSION = 1;

    public static final String USER_TABLE_NAME = "user_table";
    public static final String COLUMN_USER_MUID = "muid";
    public static final String COLUMN_USER_UID = "uid";
    public static final String COLUMN_USER_NAME = "uname";
    public static final String COLUMN_USER_AVATAR = "avatar";
    public static final String COLUMN_USER_PINYIN = "pinyin";
    public static final String COLUMN_USER_FOLLOW = "follow";  //关注
    public static final String COLUMN_USER_DEPT_ID = "dept_id";
    public static final String COLUMN_USER_DEPT_NAME = "dept_name";
    public static final String COLUMN_USER_SEX = "sex";
    public static final String COLUMN_USER_PHONE = "phone";
    public static final String COLUMN_USER_EMAIL = "email";
    public static final String COLUMN_USER_DUTY = "duty";
    public static final String COLUMN_USER_DESCRIPTION = "description";
    public static final String COLUMN_IS_ADMIN = "is_admin";
    public static final String COLUMN_USER_SPCNUM = "spcnum"; //说说
    public static final String COLUMN_USER_FAVNUME = "favnum"; //收藏
    public static final String COLUMN_USER_FLWNUM = "flwnum";  //关注的
    public static final String COLUMN_USER_FANNUM = "fannum";  //粉丝
    public static final String COLUMN_USER_UPDATE_TIME = "update_time";

    public static final String GROUP_TABLE_NAME = "group_table";
    public static final String COLUMN_GROUP_ID = "gid";
    public static final String COLUMN_GROUP_NAME = "gname";
    public static final String COLUMN_GROUP_CREATE_ID = "gcreate_id";
    public static final String COLUMN_GROUP_GRADE = "grade";
    public static final String COLUMN_GROUP_MEMBER_NUM = "member_num";
    public static final String COLUMN_GROUP_PUB = "pub";
    public static final String COLUMN_GROUP_LOGO = "glogo";
    public static final String COLUMN_GROUP_QZID = "qzid";
    public static final String COLUMN_GROUP_JOINED = "joined";
    public static final String COLUMN_GROUP_MEMBERS = "members";

    public static final String COLUMN_GROUP_MEMBERID = "memberid";
    public static final String DISCUSSION_TABLE_NAME = "discussion_table";
    public static final String COLUMN_DISCUSSION_ID = "did";
    public static final String COLUMN_DISCUSSION_NAME = "dname";
    public static final String COLUMN_DISCUSSION_CREATOR_ID = "dcreator_id";
    public static final String COLUMN_DISCUSSION_QZID = "qzid";
    public static final String COLUMN_DISCUSSION_MEMBER_NUM = "member_num";
    public static final String COLUMN_DISCUSSION_MEMBERS = "members";
    public static final String COLUMN_DISCUSSION_AVATARS = "avatars";
    public static final String COLUMN_DISCUSSION_MEMBERID = "memberid";


    /**
     * Cached handle, created on first use by getDatabase and cleared only by clear().
     */
    private static volatile SQLiteDatabase db;

    /**
     * Locks on the class so two threads racing on first use do not each open a helper. Later calls
     * skip the lock.
     */
    private static SQLiteDatabase getDatabase() {
        if (db == null) {
            synchronized (ESNContactsInfo.class) {
                if (db == null) {
                    db = new ESNContactsDbHelper(ESNBaseApplication.getInstance()).getWritableDatabase();
                }
            }
        }
        return db;
    }

    /**
     * Only drops the reference. The next getDatabase call builds a new helper, so a changed
     * getDBName() (another muser id) takes effect then.
     */
    public static synchronized void clear() {
        db = null;
    }

    /**
     * One file per logged-in member, e.g. muser id 42 gives "42_contacts_db".
     */
    public static String getDBName() {
        return UserInfoManager.getInstance().getMuserId() + "_" + CONTACTS_DB_NAME;
    }

    /**
     * addUser fetches the same cached database, so its writes join this transaction and are
     * committed together by setTransactionSuccessful.
     */
    public static void batchInsertUsers(List<UserData> users) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        for (UserData user : users) {
            ESNContactsInfo.addUser(user);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * replace() deletes any row with the same muid and inserts this one. Columns not put here
     * (update_time and the count columns) are therefore reset to null, or to their default, rather
     * than kept.
     */
    public static void addUser(UserData user) {
        SQLiteDatabase db = getDatabase();
        ContentValues value = new ContentValues();
        value.put(COLUMN_USER_MUID, user.getId());
        value.put(COLUMN_USER_UID, user.getUid());
        value.put(COLUMN_USER_NAME, user.getName());
        value.put(COLUMN_USER_AVATAR, Util.avatarsToString(user.getAvatars()));
        value.put(COLUMN_USER_PINYIN, user.getPname());
        value.put(COLUMN_USER_FOLLOW, user.getFollow());
        value.put(COLUMN_USER_PHONE, user.getMobilePhone());
        value.put(COLUMN_USER_DEPT_ID, user.getDeptId());
        value.put(COLUMN_USER_DEPT_NAME, user.getDeptName());
        value.put(COLUMN_USER_SEX, user.getSex());
        value.put(COLUMN_USER_DUTY, user.getDuty());
        value.put(COLUMN_USER_EMAIL, user.getEmail());
        value.put(COLUMN_USER_DESCRIPTION, user.getDesc());
        value.put(COLUMN_IS_ADMIN, user.getIs_admin());
        db.replace(USER_TABLE_NAME, null, value);
    }

    /**
     * Same whole-row replace as the UserData overload, but pinyin, dept_id and dept_name are
     * always written as empty strings.
     */
    public static void addUser(User user) {
        SQLiteDatabase db = getDatabase();
        ContentValues value = new ContentValues();
        value.put(COLUMN_USER_MUID, user.getMemberId());
        value.put(COLUMN_USER_UID, user.getuId());
        value.put(COLUMN_USER_NAME, user.getName());
        value.put(COLUMN_USER_AVATAR, user.getAvatar());
        value.put(COLUMN_USER_PINYIN, "");
        value.put(COLUMN_USER_FOLLOW, user.getFollowStatus());
        value.put(COLUMN_USER_PHONE, user.getPhone());
        value.put(COLUMN_USER_DEPT_ID, "");
        value.put(COLUMN_USER_DEPT_NAME, "");
        value.put(COLUMN_USER_SEX, user.getSex());
        value.put(COLUMN_USER_DUTY, user.getDuty());
        value.put(COLUMN_USER_EMAIL, user.getEmail());
        value.put(COLUMN_USER_DESCRIPTION, user.getDesc());
        value.put(COLUMN_IS_ADMIN, user.getIs_admin());
        db.replace(USER_TABLE_NAME, null, value);
    }

    /**
     * Name, avatar, phone and email are only put when non-empty, so an update keeps the stored
     * value for any blank field. update_time is in seconds, e.g. 1700000000123 ms / 1000 =
     * 1700000000.
     */
    public static void addOrUpdateUser(User user) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(user.getName())) {
            values.put(COLUMN_USER_NAME, user.getName());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            values.put(COLUMN_USER_AVATAR, user.getAvatar());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            values.put(COLUMN_USER_PHONE, user.getPhone());
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            values.put(COLUMN_USER_EMAIL, user.getEmail());
        }
        values.put(COLUMN_USER_UPDATE_TIME, System.currentTimeMillis()/1000);
        // Decides between insert and update. muid is added to the values only on the insert path,
        // because the update matches on it.
        Cursor cursor = db.rawQuery("select muid from user_table where muid = " + user.getMemberId(), null);
        if (cursor == null || cursor.getCount() == 0) {
            values.put(COLUMN_USER_MUID, user.getMemberId());
            db.insert(USER_TABLE_NAME, null, values);
        } else {
            db.update(USER_TABLE_NAME, values, COLUMN_USER_MUID + " =?", new String[] { String.valueOf(user.getMemberId()) });
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Same merge rule as addOrUpdateUser(User), for a list inside one transaction. update_time is
     * taken from the data rather than the clock.
     */
    public static void addOrUpdateUsers(List<UserData> users) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        for (UserData user : users) {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(user.getName())) {
                values.put(COLUMN_USER_NAME, user.getName());
            }
            if (!TextUtils.isEmpty(user.getAvatar())) {
                values.put(COLUMN_USER_AVATAR, user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getMobilePhone())) {
                values.put(COLUMN_USER_PHONE, user.getMobilePhone());
            }
            if (!TextUtils.isEmpty(user.getEmail())) {
                values.put(COLUMN_USER_EMAIL, user.getEmail());
            }
            values.put(COLUMN_USER_UPDATE_TIME, user.getUpdateTime());
            Cursor cursor = db.rawQuery("select muid from user_table where muid = " + user.getMuid(), null);
            if (cursor == null || cursor.getCount() == 0) {
                values.put(COLUMN_USER_MUID, user.getMuid());
                db.insert(USER_TABLE_NAME, null, values);
            } else {
                db.update(USER_TABLE_NAME, values, COLUMN_USER_MUID + " =?", new String[] { String.valueOf(user.getMuid()) });
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Unlike the User overloads, name and avatar are written even when null or empty, overwriting
     * stored values. Returns the new row id (-1 on failure) after an insert, or the number of rows
     * changed after an update.
     */
    public static long addOrUpdateUser(int userId, String userName, String avatar) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery("select muid from " + USER_TABLE_NAME + " where " + COLUMN_USER_MUID + " = " + userId, null);
        ContentValues values = new ContentValues();
        long result;
        values.put(COLUMN_USER_NAME, userName);
        values.put(COLUMN_USER_AVATAR, avatar);
        if (cursor == null || cursor.getCount() == 0) {
            values.put(COLUMN_USER_MUID, userId);
            result = db.insert(USER_TABLE_NAME, null, values);
        } else {
            result = db.update(USER_TABLE_NAME, values, COLUMN_USER_MUID + " =?", new String[] { String.valueOf(userId) });
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Same as the three-argument version, with phone also written unconditionally.
     */
    public static long addOrUpdateUser(int userId, String phone, String userName, String avatar) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery("select muid from " + USER_TABLE_NAME + " where " + COLUMN_USER_MUID + " = " + userId, null);
        ContentValues values = new ContentValues();
        long result;
        values.put(COLUMN_USER_NAME, userName);
        values.put(COLUMN_USER_AVATAR, avatar);
        values.put(COLUMN_USER_PHONE, phone);
        if (cursor == null || cursor.getCount() == 0) {
            values.put(COLUMN_USER_MUID, userId);
            result = db.insert(USER_TABLE_NAME, null, values);
        } else {
            result = db.update(USER_TABLE_NAME, values, COLUMN_USER_MUID + " =?", new String[] { String.valueOf(userId) });
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null both when no row has this muid and when building the UserData throws
     * JSONException.
     */
    public static UserData queryUserById(int id) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("SELECT * ").append("FROM ").append(USER_TABLE_NAME).append(" WHERE ")
                    .append(COLUMN_USER_MUID).append(" = ").append(id);
            cursor = db.rawQuery(strBuilder.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int mid = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_MUID));
                int uid = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_UID));
                String uname = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                String avatar = cursor.getString(cursor.getColumnIndex(COLUMN_USER_AVATAR));
                // The stored avatar text is split on commas back into an array. A null column
                // stays null rather than becoming an empty array.
                String[] avatars = (avatar == null) ? null : avatar.split(",");
                String pinyin = cursor.getString(cursor.getColumnIndex(COLUMN_USER_PINYIN));
                int follow = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_FOLLOW));
                // The phone is read as text. A null column is passed on
                // as the string "0".
                String mobilePhone = cursor.isNull(cursor.getColumnIndex(COLUMN_USER_PHONE)) ? "0" : cursor.getString(cursor.getColumnIndex(COLUMN_USER_PHONE));
                int deptId = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_DEPT_ID));
                String deptName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DEPT_NAME));
                String sex = cursor.getString(cursor.getColumnIndex(COLUMN_USER_SEX));
                String duty = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DUTY));
                String email = cursor.getString(cursor.getColumnIndex(COLUMN_USER_EMAIL));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DESCRIPTION));
                String is_admin = cursor.getString(cursor.getColumnIndex(COLUMN_IS_ADMIN));
                long updateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_USER_UPDATE_TIME));
                return UserData.newInstance(mid, uid, uname, avatars, pinyin, follow, String.valueOf(mobilePhone), deptId, deptName, sex, duty, email, desc, is_admin, updateTime);
            }
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns 0 when the query yields no row.
     */
    public static int queryContactCount() {
        int contactCount = 0;
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("SELECT COUNT(*) AS count ").append("FROM ").append(USER_TABLE_NAME);
            cursor = db.rawQuery(strBuilder.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                contactCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactCount;
    }

    /**
     * An empty or null search returns every cached contact. Otherwise the search is a substring
     * match on name or pinyin, and any % or _ in it also acts as a wildcard.
     */
    public static List<UserData> loadMembersCacheData(String searchString) {
        SQLiteDatabase db = getDatabase();
        String where = null;
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(searchString)) {
            where = COLUMN_USER_NAME + " like ?" + " OR " + COLUMN_USER_PINYIN + " like ?";
            whereArgs = new String[] { "%" + searchString + "%", "%" + searchString + "%" };
        }
        Cursor cursor = db.query(ESNContactsInfo.USER_TABLE_NAME, null, where,
                whereArgs, null, null, null);
        try {
            List<UserData> datas = new ArrayList<>();
            // An empty result gives an empty list. null is returned only on JSONException.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int mid = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_MUID));
                    int uid = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_UID));
                    String uname = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                    String avatar = cursor.getString(cursor.getColumnIndex(COLUMN_USER_AVATAR));
                    String[] avatars = (avatar == null) ? null : avatar.split(",");
                    String pinyin = cursor.getString(cursor.getColumnIndex(COLUMN_USER_PINYIN));
                    int follow = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_FOLLOW));
                    String mobilePhone = cursor.isNull(cursor.getColumnIndex(COLUMN_USER_PHONE)) ? "0" : cursor.getString(cursor.getColumnIndex(COLUMN_USER_PHONE));
                    int deptId = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_DEPT_ID));
                    String deptName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DEPT_NAME));
                    String sex = cursor.getString(cursor.getColumnIndex(COLUMN_USER_SEX));
                    String duty = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DUTY));
                    String email = cursor.getString(cursor.getColumnIndex(COLUMN_USER_EMAIL));
                    String desc = cursor.getString(cursor.getColumnIndex(COLUMN_USER_DESCRIPTION));
                    String is_admin = cursor.getString(cursor.getColumnIndex(COLUMN_IS_ADMIN));
                    // update_time is not read here, unlike queryUserById.
                    datas.add(UserData.newInstance(mid, uid, uname, avatars, pinyin, follow, String.valueOf(mobilePhone), deptId, deptName, sex, duty, email, desc, is_admin));
                }
            }
            return datas;
        } catch (JSONException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Values stored in the follow column. FOLLOWNO (4) is the column default.
     */
    public static class UserFollowType {
        public static final int FOLLOW = 1;
        public static final int FOLLOWED_EACH = 2;
        public static final int FOLLOWED = 3;
        public static final int FOLLOWNO = 4;
    }

}
