package com.galnovex.sns.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.esnnotify.ESNSrcData;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.PinYinUtil;
import com.galnovex.sns.im.util.common.YMDbUtil;

/**
 * Owns the one on-disk chat database. onCreate builds the newest schema in one pass, while
 * onUpgrade walks a fall-through chain of steps from the stored version up to
 * DATABASE_VERSION_161017. Both paths must end with the same tables, columns and indexes.
 */
public class BaseSqLiteOpenHelper extends SQLiteOpenHelper {
	protected static final String DATABASE_NAME = "yonyouim.db";
	public static final int DATABASE_VERSION_150416 = 20;
	public static final int DATABASE_VERSION_150514 = 21;
	public static final int DATABASE_VERSION_150602 = 22;
	public static final int DATABASE_VERSION_150603 = 23;
	public static final int DATABASE_VERSION_150629 = 24;
	public static final int DATABASE_VERSION_150710 = 25;
	public static final int DATABASE_VERSION_150731 = 26;
	public static final int DATABASE_VERSION_150804 = 27;
	public static final int DATABASE_VERSION_150812 = 28;
	public static final int DATABASE_VERSION_150825 = 29;
	public static final int DATABASE_VERSION_151008 = 30;
	public static final int DATABASE_VERSION_151009 = 31;
	public static final int DATABASE_VERSION_151020 = 32;
	public static final int DATABASE_VERSION_151022 = 33;
	public static final int DATABASE_VERSION_151103 = 34;
	public static final int DATABASE_VERSION_151229 = 35;
	public static final int DATABASE_VERSION_160105 = 36;
	public static final int DATABASE_VERSION_160224 = 37;
	public static final int DATABASE_VERSION_160422 = 38;
	public static final int DATABASE_VERSION_160427 = 39;
	public static final int DATABASE_VERSION_160524 = 40;
	public static final int DATABASE_VERSION_160613 = 41;
	public static final int DATABASE_VERSION_160622 = 42;
	public static final int DATABASE_VERSION_160704 = 43;
	public static final int DATABASE_VERSION_160706 = 44;
	public static final int DATABASE_VERSION_160719 = 45;
	public static final int DATABASE_VERSION_160725 = 46;
	public static final int DATABASE_VERSION_160804 = 47;
	public static final int DATABASE_VERSION_160822 = 48;
	public static final int DATABASE_VERSION_160824 = 49;
	public static final int DATABASE_VERSION_160909 = 50;
	public static final int DATABASE_VERSION_160922 = 51;
	public static final int DATABASE_VERSION_161017 = 52;
	public static final String TABLE_NAME_CLOUND_FILE = "cloud_file";
	public static final String TABLE_NAME_CHATS = "chats";
	public static final String TABLE_NAME_ROSTERS = "rosters";
	public static final String TABLE_NAME_CHATGROUPS = "chatgroups";
	public static final String TABLE_NAME_MEMBERS = "members";
	public static final String TABLE_NAME_USERS = "users";
	public static final String TABLE_NAME_FILES = "files";
	public static final String TABLE_NAME_ROSTER_INVITE = "rosterinvite";
	public static final String TABLE_NAME_CHAT_EXTRA = "chat_extra";
	public static final String TABLE_NAME_CHAT_GROUP_EXTRA = "chat_group_extra";
	public static final String TABLE_NAME_PUB_ACCOUNT = "pub_account";
	public static final String TABLE_NAME_STRUCTS = "structs";
	public static final String TABLE_NAME_FILE_HTTP = "file_http";
	public static final String TABLE_NAME_RECENTCHAT = "recentchats";
	public static final String TABLE_NAME_NETMEETING_RECORD = "netmeeting_record";
	public static final String TABLE_NAME_CALENDAR_MAP = "calendar_map";
	public static final String TABLE_NAME_USER_TAG = "user_tag";
	public static final String TABLE_NAME_CHATGROUP_TAG = "chatgroup_tag";
	public static final String TABLE_NAME_PUBACCOUNT_TAG = "pubaccout_tag";
	public static final String TABLE_NAME_PUBACCOUNT_MENU = "pubaccout_menu";
	public static final String TABLE_NAME_ROSTER_TAG = "roster_tag";
	private static BaseSqLiteOpenHelper instance;
	public static synchronized BaseSqLiteOpenHelper getInstance(Context context) {
		if (null == instance) {
			instance = new BaseSqLiteOpenHelper(context);
		}
		return instance;
	}
	private static final String TABLE_CREATE_USER_TAG = "CREATE TABLE "
			+ TABLE_NAME_USER_TAG + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "user_tag TEXT, "
			+ "jid TEXT);";


	private static final String TABLE_CREATE_CHATGROUP_TAG = "CREATE TABLE "
			+ TABLE_NAME_CHATGROUP_TAG + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "chat_group_id TEXT, "
			+ "jid TEXT, " + "chatgroup_tag TEXT);";

	private static final String TABLE_CREATE_ROSTER_TAG = "CREATE TABLE "
			+ TABLE_NAME_ROSTER_TAG + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "jid TEXT, "
			+ "user_jid TEXT, " + "roster_tag TEXT);";

	private static final String TABLE_CREATE_PUBACCOUNT_TAG = "CREATE TABLE "
			+ TABLE_NAME_PUBACCOUNT_TAG + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pubaccount_tag TEXT, "
			+ "account_id TEXT, " + "user_id TEXT);";


	public static final String TABLE_CREATE_PUBACCOUNT_MENU= "CREATE TABLE "
			+ TABLE_NAME_PUBACCOUNT_MENU + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "account_id TEXT, "
			+ "menu_ts INTEGER, " + "menu_info TEXT);";

	private static final String TABLE_CREATE_CALENDAR_MAP = "CREATE TABLE "
			+ TABLE_NAME_CALENDAR_MAP + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "channel_id TEXT, "
			+ "event_id INTEGER);";

	private static final String TABLE_CREATE_NETMEETING_RECORD = "CREATE TABLE "
			+ TABLE_NAME_NETMEETING_RECORD
			+ " ("
			+ NetMeetingRecordDBTable.CHANNEL_ID
			+ " TEXT,"
			+ NetMeetingRecordDBTable.TOPIC
			+ " TEXT, "
			+ NetMeetingRecordDBTable.CREATOR
			+ " TEXT, "
			+ NetMeetingRecordDBTable.CHATGROUP_ID
			+ " TEXT, "
			+ NetMeetingRecordDBTable.TYPE
			+ " TEXT,"
			+ NetMeetingRecordDBTable.OPERATOR
			+ " TEXT,"
			+ NetMeetingRecordDBTable.RESERVATION
			+ " TEXT,"
			+ NetMeetingRecordDBTable.CONFERENCE_TYPE
			+ " TEXT,"
			+ NetMeetingRecordDBTable.CREATE_TIME
			+ " INTEGER,"
			+ NetMeetingRecordDBTable.MESSAGE_TYPE
			+ " INTEGER,"
			+ NetMeetingRecordDBTable.PLAN_BEGIN_TIME
			+ " INTEGER,"
			+ NetMeetingRecordDBTable.USERID
			+ " TEXT," + NetMeetingRecordDBTable.RESETVATION_STATE + " INTEGER,"
			+ NetMeetingRecordDBTable.MESSAGE_DATE + " INTEGER);";

	private static final String IDX_NETMEETING_RECORD_UNIQUE = "CREATE UNIQUE INDEX idx_netmeeting_record_unique ON "
			+ TABLE_NAME_NETMEETING_RECORD
			+ " ("
			+ NetMeetingRecordDBTable.CHANNEL_ID
			+ ","
			+ NetMeetingRecordDBTable.USERID + ");";

	private static final String TABLE_CREATE_CHATS = "CREATE TABLE "
			+ TABLE_NAME_CHATS
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MessageDBTable.PID
			+ " TEXT,"
			+ MessageDBTable.SELF_ID
			+ " TEXT,"
			+ MessageDBTable.CHAT_GROUP_ID
			+ " TEXT,"
			+ MessageDBTable.OPPOSITE_ID
			+ " TEXT,"
			+ MessageDBTable.DIRECTION
			+ " INTEGER,"
			+ MessageDBTable.MESSAGE
			+ " TEXT,"
			+ MessageDBTable.STATUS
			+ " INTEGER,"
			+ MessageDBTable.RES_STATUS
			+ " INTEGER,"
			+ MessageDBTable.SPECIFIC_STATUS
			+ " INTEGER,"
			+ MessageDBTable.TYPE
			+ " INTEGER,"
			+ MessageDBTable.RES_LOCAL
			+ " TEXT,"
			+ MessageDBTable.RES_THUMB_LOCAL
			+ " TEXT,"
			+ MessageDBTable.RES_ORIGINAL_LOCAL
			+ " TEXT,"
			+

			MessageDBTable.CHAT_TYPE
			+ " TEXT,"
			+ MessageDBTable.RES
			+ " TEXT,"
			+ MessageDBTable.UUID
			+ " TEXT,"
			+ MessageDBTable.ISAT
			+ " INTEGER,"
			+ MessageDBTable.ESN_PENDING_STATE +
			" INTEGER,"
			+ MessageDBTable.COMMON_VERSION
			+ " INTEGER,"
			+ MessageDBTable.BIG_GROUP_VERSION
			+ " INTEGER,"
			+

			MessageDBTable.CUSTOM_CONTENT_TYPE
			+ " INTEGER,"+MessageDBTable.APP_TYPE
			+ " INTEGER,"
			+ MessageDBTable.KEYINFO
			+ " TEXT, "
			+ MessageDBTable.SESSION_VERSION
			+ " INTEGER," +
			MessageDBTable.QZID +
			" TEXT, "
			+ MessageDBTable.GID +
			" TEXT, "
			+ MessageDBTable.ACCOUNT_APPID +
			" TEXT, "
			+ MessageDBTable.ACCOUNT_NOTICE_TYPE +
			" TEXT, "
			+ MessageDBTable.JGROUP_FROMID +
			" TEXT, "
			+ MessageDBTable.JGROUP_FROMTYPE +
			" TEXT, "
			+ MessageDBTable.DATE + " INTEGER);";
	private static final String IDX_MESSAGE_UNIQUE = "CREATE UNIQUE INDEX idx_message_unique ON "
			+ TABLE_NAME_CHATS
			+ " ("
			+ MessageDBTable.SELF_ID
			+ ","
			+ MessageDBTable.OPPOSITE_ID + "," + MessageDBTable.PID + ");";

	private static final String TABLE_CREATE_ROSTER_INVITE = "CREATE TABLE "
			+ TABLE_NAME_ROSTER_INVITE
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_id TEXT,"
			+ "roster_id TEXT," + "data INTEGER," + "state INTEGER);";

	private static final String TABLE_CREATE_CHAT_EXTRA = "CREATE TABLE "
			+ TABLE_NAME_CHAT_EXTRA
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_id TEXT,"
			+ "chat_id TEXT," + "chat_top INTEGER," + "chat_disturb INTEGER);";

	private static final String TABLE_CREATE_CHAT_GROUP_EXTRA = "CREATE TABLE "
			+ TABLE_NAME_CHAT_GROUP_EXTRA
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_id TEXT,"
			+ "chat_id TEXT,"
			+ "chat_top INTEGER,"
			+ "chat_disturb INTEGER," + "show_member_name INTEGER);";

	private static final String TABLE_CREATE_PUB_ACCOUNT = "CREATE TABLE "
			+ TABLE_NAME_PUB_ACCOUNT
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PubAccountDBTable.USER_ID
			+ " TEXT,"
			+ PubAccountDBTable.ACCOUNT_ID
			+ " TEXT,"
			+ PubAccountDBTable.TYPE
			+ " INTEGER,"
			+ PubAccountDBTable.NAME
			+ " TEXT,"
			+ PubAccountDBTable.PUBACCOUNT_NAME_PINYIN
			+ " TEXT,"
			+ PubAccountDBTable.AGROUP
			+ " TEXT,"
			+ PubAccountDBTable.PHOTO + " TEXT);";

	private static final String IDX_PUB_ACCOUNT_UNIQUE = "CREATE UNIQUE INDEX idx_pubaccount_unique ON "
			+ TABLE_NAME_PUB_ACCOUNT
			+ " ("
			+ PubAccountDBTable.USER_ID
			+ ","
			+ PubAccountDBTable.ACCOUNT_ID + ");";

	private static final String TABLE_CREATE_FILES = "CREATE TABLE "
			+ TABLE_NAME_FILES + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "file_name TEXT," + "file_path TEXT," + "file_size INTEGER,"
			+ "file_url TEXT," + "jid TEXT," + "opposite_jid TEXT,"
			+ "direction INTERGER," + "file_extension TEXT," + "date INTERGER);";

	private static final String TABLE_CREATE_MEMBERS = "CREATE TABLE "
			+ TABLE_NAME_MEMBERS + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ MembersDBTable.ID + " TEXT, " + MembersDBTable.NAME + " TEXT, "
			+ MembersDBTable.PHOTO + " TEXT, " + MembersDBTable.USER_ID
			+ " TEXT, " + MembersDBTable.JOIN_DATE + " TEXT, "
			+ MembersDBTable.AFFILIATION + " INTERGER, "
			+ MembersDBTable.GROUP_ID + " TEXT);";

	private static final String IDX_MEMBER_UNIQUE = "CREATE UNIQUE INDEX idx_member_unique ON "
			+ TABLE_NAME_MEMBERS
			+ " ("
			+ MembersDBTable.ID
			+ ","
			+ MembersDBTable.GROUP_ID + "," + MembersDBTable.USER_ID + ");";

	private static final String TABLE_CREATE_CHATGROUPS = "CREATE TABLE "
			+ TABLE_NAME_CHATGROUPS
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ChatGroupsDBTable.JID
			+ " TEXT, "
			+ ChatGroupsDBTable.NAME
			+ " TEXT, "
			+ ChatGroupsDBTable.CHAT_GROUP_TYPE
			+ " INTERGER, "
			+ ChatGroupsDBTable.TAG1
			+ " TEXT,"
			+ ChatGroupsDBTable.TAG2
			+ " TEXT,"
			+ ChatGroupsDBTable.TAG3
			+ " TEXT,"
			+ ChatGroupsDBTable.TAG4
			+ " TEXT,"
			+ ChatGroupsDBTable.TAG5
			+ " TEXT,"
			+ ChatGroupsDBTable.GROUP_NAME_PINYIN
			+ " TEXT,"
			+ ChatGroupsDBTable.AVATAR
			+ " TEXT,"
			+ ChatGroupsDBTable.DESCRIPTION
			+ " TEXT,"
			+ ChatGroupsDBTable.MEMBER_COUNT
			+ " INTERGER,"
			+ ChatGroupsDBTable.IS_SUPPER_CHATGROUP
			+ " INTERGER,"

			+ ChatGroupsDBTable.GROUP_ID + " TEXT);";

	private static final String IDX_GROUP_UNIQUE = "CREATE UNIQUE INDEX idx_group_unique ON "
			+ TABLE_NAME_CHATGROUPS
			+ " ("
			+ ChatGroupsDBTable.JID
			+ ","
			+ ChatGroupsDBTable.GROUP_ID + ");";

	private static final String TABLE_CREATE_STRUCTS = "CREATE TABLE "
			+ TABLE_NAME_STRUCTS
			+

			" ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "user_id TEXT,"
			+ "id TEXT," + "name TEXT," + "is_user TEXT," + "pid TEXT,"
			+ "photo TEXT," + "email TEXT," + "is_leaf TEXT);";

	private static final String TABLE_CREATE_CLOUD_FILE = "CREATE TABLE "
			+ TABLE_NAME_CLOUND_FILE + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + YYCloudFile.ID
			+ " TEXT," + YYCloudFile.NAME + " TEXT," + YYCloudFile.SIZE
			+ " INTERGER," + YYCloudFile.CREATOR + " TEXT,"
			+ YYCloudFile.DOWNLOADCOUNTS + " INTERGER,"
			+ YYCloudFile.CREATORDATE + " INTERGER,"
			+ YYCloudFile.PARENTDIRID + " TEXT,"
			+ YYCloudFile.PARENT_OWNER + " TEXT,"
			+ YYCloudFile.LOCAL_PATH + " TEXT,"
			+ YYCloudFile.UUID + " TEXT,"
			+ YYCloudFile.MODIFY_DATE + " INTERGER,"
			+ YYCloudFile.ISDIR
			+ " INTERGER);";

	private static final String TABLE_CREATE_FILE_HTTP = "CREATE TABLE "
			+ TABLE_NAME_FILE_HTTP + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "ID"
			+ " TEXT," + "STATE" + " INTERGER," + "MD5"
			+ " TEXT);";

	private static final String TABLE_CREATE_USERS = "CREATE TABLE "
			+ TABLE_NAME_USERS + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "jid TEXT,"
			+ "fn TEXT," + "org_name TEXT," + "org_unit TEXT," + "desc TEXT,"
			+ "title TEXT," + "gender TEXT," + "address TEXT,"
			+ "job_num TEXT," + "email TEXT," + "date INTERGER,"
			+ "org_id TEXT," + "phone TEXT," + "telphone TEXT,"
			+ "avatar TEXT);";

	private static final String IDX_USER_UNIQUE = "CREATE UNIQUE INDEX idx_user_unique ON "
			+ TABLE_NAME_USERS
			+ " ("
			+ UsersDBTable.JID
			+
			");";

	private static final String TABLE_CREATE_ROSTERS = "CREATE TABLE "
			+ TABLE_NAME_ROSTERS + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ RostersDBTable.USER_JID + " TEXT,"
			+ RostersDBTable.JID + " TEXT,"
			+ RostersDBTable.ALIAS + " TEXT, "
			+ RostersDBTable.ANDROID_STATE + " INTEGER, "
			+ RostersDBTable.GROUPS + " TEXT, "
			+ RostersDBTable.IOS_STATE + " INTEGER, "
			+ RostersDBTable.WEB_STATE + " INTEGER, "
			+ RostersDBTable.DESK_STATE + " INTEGER, "
			+ RostersDBTable.SUBSCRIPTION + " INTEGER, "
			+ RostersDBTable.TYPE + " INTEGER, "

			+ RostersDBTable.PHOTO + " TEXT);";

	private static final String IDX_ROSTER_UNIQUE = "CREATE UNIQUE INDEX idx_roster_unique ON "
			+ TABLE_NAME_ROSTERS
			+ " ("
			+ RostersDBTable.USER_JID
			+
			","
			+ RostersDBTable.JID
			+
			");";

	private static final String TABLE_CREATE_RECENTCHAT = "CREATE TABLE "
			+ TABLE_NAME_RECENTCHAT + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ RecentMessageDBTable.SELF_ID + " TEXT,"
			+ RecentMessageDBTable.CHAT_GROUP_ID + " TEXT,"
			+ RecentMessageDBTable.OPPOSITE_ID + " TEXT,"
			+ RecentMessageDBTable.DIRECTION + " INTEGER,"
			+ RecentMessageDBTable.MESSAGE + " TEXT,"
			+ RecentMessageDBTable.STATUS + " INTEGER,"
			+ RecentMessageDBTable.SPECIFIC_STATUS + " INTEGER,"
			+ RecentMessageDBTable.TYPE + " INTEGER,"
			+ RecentMessageDBTable.CHAT_TYPE + " TEXT,"
			+ RecentMessageDBTable.PID + " TEXT,"
			+ RecentMessageDBTable.ISAT + " INTEGER,"
			+ RecentMessageDBTable.NEWMSG_COUNT + " INTEGER,"
			+ RecentMessageDBTable.IS_TOP + " INTEGER,"
			+ RecentMessageDBTable.IS_NOPROMPT +
			" INTEGER,"
			+ RecentMessageDBTable.TAG1 + " TEXT,"
			+ RecentMessageDBTable.TAG2 +
			" TEXT,"
			+ RecentMessageDBTable.TAG3 + " TEXT,"
			+ RecentMessageDBTable.TAG4 + " TEXT,"
			+ RecentMessageDBTable.TAG5 +
			" TEXT,"
			+

			RecentMessageDBTable.CUSTOM_CONTENT_TYPE + " INTEGER,"+

			RecentMessageDBTable.QZID +
			" TEXT,"
			+ RecentMessageDBTable.GID +
			" TEXT,"
			+ RecentMessageDBTable.ACCOUNT_APPID +
			" TEXT,"
			+ RecentMessageDBTable.ACCOUNT_NOTICE_TYPE +
			" TEXT,"
			+ RecentMessageDBTable.JGROUP_FROMTYPE +
			" TEXT,"
			+ RecentMessageDBTable.JGROUP_FROMID +
			" TEXT,"
			+ RecentMessageDBTable.SESSION_VERSION + " INTEGER,"
			+ RecentMessageDBTable.DATE + " INTEGER);";
	private static final String IDX_RECENTCHAT_UNIQUE = "CREATE UNIQUE INDEX idx_recentchat_unique ON "
			+ TABLE_NAME_RECENTCHAT
			+ " ("
			+ RecentMessageDBTable.SELF_ID
			+ ","
			+ RecentMessageDBTable.CHAT_GROUP_ID + ");";

	private BaseSqLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION_161017);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE_CHATS);
		db.execSQL(IDX_MESSAGE_UNIQUE);
		db.execSQL(TABLE_CREATE_ROSTERS);
		db.execSQL(IDX_ROSTER_UNIQUE);
		db.execSQL(TABLE_CREATE_CHATGROUPS);
		db.execSQL(IDX_GROUP_UNIQUE);
		db.execSQL(TABLE_CREATE_MEMBERS);
		db.execSQL(IDX_MEMBER_UNIQUE);
		db.execSQL(TABLE_CREATE_USERS);
		db.execSQL(IDX_USER_UNIQUE);
		db.execSQL(TABLE_CREATE_FILES);
		db.execSQL(TABLE_CREATE_ROSTER_INVITE);
		db.execSQL(TABLE_CREATE_CHAT_EXTRA);
		db.execSQL(TABLE_CREATE_CHAT_GROUP_EXTRA);
		db.execSQL(TABLE_CREATE_PUB_ACCOUNT);
		db.execSQL(IDX_PUB_ACCOUNT_UNIQUE);
		db.execSQL(TABLE_CREATE_STRUCTS);
		db.execSQL(TABLE_CREATE_CLOUD_FILE);
		db.execSQL(TABLE_CREATE_FILE_HTTP);
		db.execSQL(TABLE_CREATE_RECENTCHAT);
		db.execSQL(IDX_RECENTCHAT_UNIQUE);
		db.execSQL(TABLE_CREATE_NETMEETING_RECORD);
		db.execSQL(TABLE_CREATE_CALENDAR_MAP);
		db.execSQL(TABLE_CREATE_USER_TAG);
		db.execSQL(TABLE_CREATE_CHATGROUP_TAG);
		db.execSQL(TABLE_CREATE_PUBACCOUNT_TAG);
		db.execSQL(TABLE_CREATE_ROSTER_TAG);
		db.execSQL(TABLE_CREATE_PUBACCOUNT_MENU);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		YYIMLogger.d("onUpgrade,oldVersion:" + oldVersion + "|newVersion:"
				+ newVersion);
		// Any stored version from 1 to 20 is treated as 20, so even very old databases run the
		// whole chain from its first step. A value of 0 or below, or one above 51, matches no case
		// and nothing runs. For example, oldVersion 7 starts at case 20, and oldVersion 35 starts
		// at case 35 and runs every later case.
		switch (oldVersion <= 20 && oldVersion > 0 ? DATABASE_VERSION_150416
				: oldVersion) {
			// No case ends in break, so each step falls through to the next one. A step added for
			// a new version must go last, and the new constant must be passed to the constructor,
			// or existing installs never reach it.
			case DATABASE_VERSION_150416:
				db.beginTransaction();
				try {
					// ALTER TABLE ADD fails if the column is already there, and the empty catch
					// swallows that error. A failure stops the remaining ALTERs in the same inner
					// block, but the transaction is still marked successful.
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.ANDROID_STATE
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.IOS_STATE
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.WEB_STATE
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.DESK_STATE
								+ " INTEGER");
					} catch (Exception e) {
					}
					// These tables are dropped and rebuilt from the current CREATE strings, so any
					// rows they held before this step are lost.
					db.execSQL("DROP TABLE IF EXISTS "
							+ TABLE_NAME_CHAT_EXTRA);
					db.execSQL("DROP TABLE IF EXISTS "
							+ TABLE_NAME_CHAT_GROUP_EXTRA);
					db.execSQL("DROP TABLE IF EXISTS "
							+ TABLE_NAME_ROSTER_INVITE);
					db.execSQL("DROP TABLE IF EXISTS "
							+ TABLE_NAME_PUB_ACCOUNT);
					db.execSQL(TABLE_CREATE_ROSTER_INVITE);
					db.execSQL(TABLE_CREATE_CHAT_EXTRA);
					db.execSQL(TABLE_CREATE_CHAT_GROUP_EXTRA);
					db.execSQL(TABLE_CREATE_PUB_ACCOUNT);

					// CHAT_TYPE_SYSTEM is joined into the SQL inside single quotes, so that value
					// must never contain a quote character.
					db.execSQL("DELETE FROM " + TABLE_NAME_CHATS
							+ " WHERE "
							+ MessageDBTable.CHAT_TYPE + "='"
							+ YYMessage.TYPE_SYSTEM + "'");
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			// Rosters is dropped and rebuilt from the current CREATE string. This loses every
			// roster row and also removes the roster unique index, which this step does not create
			// again.
			case DATABASE_VERSION_150514:
				db.beginTransaction();
				try {
					db.execSQL("DROP TABLE IF EXISTS "
							+ TABLE_NAME_ROSTERS);
					db.execSQL(TABLE_CREATE_ROSTERS);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150602:
				db.beginTransaction();
				try {
					db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
							+ " ADD "
							+ MessageDBTable.RES + " TEXT");
					// There is no inner catch here. If the RES column or the structs table already
					// exists, the exception leaves onUpgrade and no later step runs.
					db.execSQL(TABLE_CREATE_STRUCTS);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150603:
				db.beginTransaction();
				try {
					// This has no inner catch either. If cloud_file already exists, the exception
					// aborts the rest of the upgrade.
					db.execSQL(TABLE_CREATE_CLOUD_FILE);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150629:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE "
								+ TABLE_NAME_CLOUND_FILE
								+ " ADD "
								+ YYCloudFile.LOCAL_PATH + " TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150710:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_USERS
								+ " ADD "
								+ UsersDBTable.ORG_ID + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_USERS
								+ " ADD "
								+ UsersDBTable.ADDRESS + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_USERS
								+ " ADD "
								+ UsersDBTable.GENDER + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_USERS
								+ " ADD "
								+ UsersDBTable.JOB_NUM + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.RES_ORIGINAL_LOCAL + " TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150731:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_PUB_ACCOUNT
								+ " ADD "
								+ PubAccountDBTable.TYPE + " INTEGER");
					} catch (Exception e) {
					}
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.ISAT + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150804:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CLOUND_FILE
								+ " ADD "
								+ YYCloudFile.UUID + " TEXT");
					} catch (Exception e) {
					}
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.UUID + " TEXT");
						db.execSQL(TABLE_CREATE_FILE_HTTP);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_150812:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.GROUPS + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.SUBSCRIPTION
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_ROSTERS
								+ " ADD " + RostersDBTable.TYPE + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			// Version 29 has no step of its own and falls straight into the step for version 30.
			case DATABASE_VERSION_150825:
			case DATABASE_VERSION_151008:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_MEMBERS
								+ " ADD " + MembersDBTable.AFFILIATION
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD "
								+ ChatGroupsDBTable.CHAT_GROUP_TYPE+ " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_151009: {
				db.beginTransaction();
				try {
					try {
						db.execSQL(TABLE_CREATE_RECENTCHAT);
						db.execSQL(IDX_RECENTCHAT_UNIQUE);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				// This runs after endTransaction, so the delete and the inserts that follow are
				// each committed on their own and not as one unit.
				db.delete(TABLE_NAME_RECENTCHAT, null, null);
				String cquery_chat_top = null;
				String cquery_newmsg_count = null;
				String cquery_at_mark = null;
				String sort_order = null;
				// Recent chats are rebuilt only for the user signed in at the moment of the
				// upgrade. Rows that belong to any other SELF_ID are not copied.
				String selfId = JUMPHelper.getFullId(
						YYIMSessionManager.getInstance().getUserId());
				if (YYIMSessionManager.getInstance().isAnonymous()) {
					selfId = "anonymousUserId/ANONYMOUS";
				}
				// 1.获取每组最新消息
				String selection = MessageDBTable.tableColumn(MessageDBTable.SELF_ID)
						+ "=? and "
						+ MessageDBTable.tableColumn(MessageDBTable.CHAT_GROUP_ID)
						+ " not like \"%"
						+ selfId
						+ "%\" ) group by (tm." + MessageDBTable.CHAT_GROUP_ID;

				// 2.获取每组消息未读数量
				cquery_newmsg_count = "select count(tinner." + MessageDBTable._ID + ") from " + TABLE_NAME_CHATS
						+ " tinner where tinner." + MessageDBTable.CHAT_GROUP_ID + "="
						+ TABLE_NAME_CHATS + "." + MessageDBTable.CHAT_GROUP_ID
						+ " and tinner." + MessageDBTable.DIRECTION + "=" + YYMessage.DIRECTION_RECEIVE
						+ " and tinner." + MessageDBTable.STATUS + "=" + YYMessage.STATE_NEW
						+ " and tinner." + MessageDBTable.CHAT_GROUP_ID + " not like \"%" + selfId + "%\" and tinner."
						+
						MessageDBTable.SELF_ID + " = \""
						+ selfId + "\"";

				// 3.获取每组是否置顶
				cquery_chat_top = "case "
						+ MessageDBTable.tableColumn(MessageDBTable.CHAT_TYPE)
						+ " when 'chat'"
						+ " then "
						// 单聊
						+ ChatExtraDBTable.tableColumn(ChatExtraDBTable.CHAT_TOP)
						+ " when 'groupchat'"
						+ " then "
						// 群聊
						+ ChatGroupExtraDBTable.tableColumn(ChatGroupExtraDBTable.CHAT_TOP)
						+ " when 'pubaccountchat'"
						+ " then "
						// 公众号
						+ ChatExtraDBTable.tableColumn(ChatExtraDBTable.CHAT_TOP)
						+ " when 'systemchat'"
						+ " then "
						// 系统号
						+ ChatExtraDBTable.tableColumn(ChatExtraDBTable.CHAT_TOP)
						+ " end";

				// 5.获取每组消息@信息
				cquery_at_mark = "select count(tinner." + MessageDBTable._ID + ") from " + TABLE_NAME_CHATS
						+ " tinner where tinner." + MessageDBTable.CHAT_GROUP_ID + "="
						+ TABLE_NAME_CHATS + "." + MessageDBTable.CHAT_GROUP_ID
						+ " and tinner." + MessageDBTable.DIRECTION + "=" + YYMessage.DIRECTION_RECEIVE
						+ " and tinner." + MessageDBTable.ISAT + "=1 and tinner." + MessageDBTable.STATUS + "="
						+ YYMessage.STATE_NEW +
						"";

				String[] projection = { MessageDBTable.tableColumn(MessageDBTable._ID),
				MessageDBTable.tableColumn(MessageDBTable.SELF_ID),
				MessageDBTable.tableColumn(MessageDBTable.PID),
				MessageDBTable.OPPOSITE_ID,
				MessageDBTable.tableColumn(MessageDBTable.CHAT_GROUP_ID)
				, MessageDBTable.DIRECTION, MessageDBTable.MESSAGE,
				MessageDBTable.STATUS, MessageDBTable.TYPE, MessageDBTable.CHAT_TYPE,
				MessageDBTable.DATE, MessageDBTable.tableColumn(MessageDBTable.SPECIFIC_STATUS),
				// 消息合并表，不能使用gettablecolumn
				"( " + cquery_newmsg_count + ") " + RecentMessageDBTable.NEWMSG_COUNT,
				"( " + cquery_chat_top + ") " + RecentMessageDBTable.IS_TOP,
				"( " + cquery_at_mark + ") " + RecentMessageDBTable.ISAT, };
				// Pinned chats come first, and a missing pin setting counts as
				// YYChatExtra.SETTING_OFF. Within each group, the newest DATE comes first.
				sort_order = "ifnull(" + RecentMessageDBTable.IS_TOP + "," + YYChatExtra.SETTING_OFF
					+ ") DESC," + RecentMessageDBTable.DATE + " DESC";
				SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables(MessageDBTable.TABLE_NAME_CHAT_JOIN_EXTRA);
				Cursor cursor = queryBuilder.query(db, projection,
						selection, new String[]{
								selfId},
						null,
						null, sort_order);
				while (cursor.moveToNext()) {
					YYRecentChat recentChat =new YYRecentChat(cursor,false);
					// DATE is passed as the null-column hack, so an empty ContentValues still
					// inserts a row. A row that conflicts with idx_recentchat_unique makes insert
					// return -1 and is skipped.
					db.insert(TABLE_NAME_RECENTCHAT, RecentMessageDBTable.DATE, recentChat.toContentValues());
				}
				cursor.close();
			}
			case DATABASE_VERSION_151020:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.TAG1 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.TAG2 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.TAG3 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.TAG4 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.TAG5+ " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.TAG1 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.TAG2 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.TAG3 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.TAG4 + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.TAG5 +" TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_151022:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD "
								+ ChatGroupsDBTable.MEMBER_COUNT + " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD "
								+ ChatGroupsDBTable.IS_SUPPER_CHATGROUP + " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.COMMON_VERSION + " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.BIG_GROUP_VERSION + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_151103:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.CUSTOM_CONTENT_TYPE
								+ " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.CUSTOM_CONTENT_TYPE
								+ " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_151229:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.KEYINFO+ " TEXT");
						// The copy of KEYINFO runs on a separate thread, using the db that
						// onUpgrade is still using. It can run while the upgrade transactions are
						// still open, and all of its errors are swallowed.
						Thread thread = new Thread() {
							@Override
							public void run() {
								try {
									// chatstemp is filled with rows re-encoded through
									// YYMessage.toContentValues, so that KEYINFO is computed. Its
									// values are then copied back into chats by pid. If this fails
									// partway, chatstemp may be left in place, and the next run
									// would then fail at CREATE TABLE.
									String sql="CREATE TABLE chatstemp AS SELECT * FROM "+TABLE_NAME_CHATS;
									db.execSQL(sql);
									SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
									queryBuilder.setTables(TABLE_NAME_CHATS+"temp");
									Cursor cursor = queryBuilder.query(
											db, MessageDBTable.ALL_COLUMNS, null, null,
											null, null, MessageDBTable.DATE);
									while (cursor.moveToNext()) {
										YYMessage yyMessage =new YYMessage(cursor, false);
										db.update("chatstemp", yyMessage.toContentValues(), MessageDBTable.PID + " =?",
												new String[]{yyMessage.getPid()});
									}
									cursor.close();
									String sqlupdate="UPDATE chats SET "+MessageDBTable.KEYINFO+"=" + "(SELECT "
											+ MessageDBTable.KEYINFO + " FROM " + TABLE_NAME_CHATS+"temp WHERE " + MessageDBTable.tableColumn(MessageDBTable.PID)
											+"="+ TABLE_NAME_CHATS+"temp.pid)";
									db.execSQL(sqlupdate);
									sql="DROP TABLE chatstemp";
									db.execSQL(sql);
								} catch (Exception e) {
								}
							}
						};
						thread.start();
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160105:
				db.beginTransaction();
				try {
					try {
						db.execSQL(TABLE_CREATE_NETMEETING_RECORD);
						db.execSQL(IDX_NETMEETING_RECORD_UNIQUE);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160224:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_NETMEETING_RECORD
								+ " ADD " + NetMeetingRecordDBTable.RESERVATION+ " TEXT");
						// The unique index on (CHANNEL_ID, USERID) is dropped here and never
						// rebuilt. Upgraded databases therefore allow duplicate rows, while fresh
						// ones get no index either, because onCreate does not run
						// IDX_NETMEETING_RECORD_UNIQUE.
						db.execSQL("DROP INDEX "+ "idx_netmeeting_record_unique");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160422:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_NETMEETING_RECORD
								+ " ADD " + NetMeetingRecordDBTable.RESETVATION_STATE + " INTEGER");
						db.execSQL("ALTER TABLE " + TABLE_NAME_NETMEETING_RECORD
								+ " ADD " + NetMeetingRecordDBTable.PLAN_BEGIN_TIME + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160427:
				db.beginTransaction();
				try {
					try {
						db.execSQL(TABLE_CREATE_CALENDAR_MAP);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160524:
				db.beginTransaction();
				try {
					try {
						// The column is added as INTEGER here, but onCreate declares JOIN_DATE as
						// TEXT.
						db.execSQL("ALTER TABLE " + TABLE_NAME_MEMBERS + " ADD "
								+ MembersDBTable.JOIN_DATE + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}

			case DATABASE_VERSION_160613:
				db.beginTransaction();
				try {
					try {

						db.execSQL(TABLE_CREATE_CHATGROUP_TAG);

						db.execSQL(TABLE_CREATE_ROSTER_TAG);

						db.execSQL(TABLE_CREATE_USER_TAG);

						db.execSQL(TABLE_CREATE_PUBACCOUNT_TAG);

						db.execSQL(TABLE_CREATE_PUBACCOUNT_MENU);

					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}

			case DATABASE_VERSION_160622:
				db.beginTransaction();
				try {
					try {

						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "
								+ MessageDBTable.SESSION_VERSION + " INTEGER");

					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160704:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "+ MessageDBTable.QZID+ " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.GID+ " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "+ MessageDBTable.JGROUP_FROMTYPE+ " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.JGROUP_FROMID+ " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.QZID + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.GID + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD "+ RecentMessageDBTable.JGROUP_FROMTYPE +" TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD "+ RecentMessageDBTable.JGROUP_FROMID + " TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160706:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_PUB_ACCOUNT
								+ " ADD "+ PubAccountDBTable.AGROUP + " TEXT");
					} catch (Exception e) {
					}
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.ACCOUNT_APPID + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.ACCOUNT_NOTICE_TYPE + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD "+ RecentMessageDBTable.ACCOUNT_APPID + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD " + RecentMessageDBTable.ACCOUNT_NOTICE_TYPE + " TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160719:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD "+ MessageDBTable.ESN_PENDING_STATE + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160725:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD "+ ChatGroupsDBTable.AVATAR + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD "+ ChatGroupsDBTable.DESCRIPTION + " TEXT");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160804:
				db.beginTransaction();
				try {
					try {

						// This fails if the existing pub_account rows already hold duplicate
						// (USER_ID, ACCOUNT_ID) pairs. The catch swallows the error and the
						// upgrade goes on without the index.
						db.execSQL(IDX_PUB_ACCOUNT_UNIQUE);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160822:
				db.beginTransaction();
				try {
					try {
						// The index is dropped and created again from the current
						// IDX_RECENTCHAT_UNIQUE. If its CREATE fails, for example on duplicate
						// rows, the table is left with no unique index.
						db.execSQL("DROP INDEX "+ "idx_recentchat_unique");
						db.execSQL(IDX_RECENTCHAT_UNIQUE);
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			case DATABASE_VERSION_160824:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_RECENTCHAT
								+ " ADD "
								+ RecentMessageDBTable.SESSION_VERSION + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				// The left join pairs each recent chat with its message by PID. SESSION_VERSION is
				// copied across one row at a time, outside any transaction. A row with no match
				// gets the value YMDbUtil returns for a null column.
				final String table = TABLE_NAME_RECENTCHAT +" left join "+TABLE_NAME_CHATS+" on ("
						+ RecentMessageDBTable.tableColumn(RecentMessageDBTable.PID) +
						" ="
						+ MessageDBTable.tableColumn(MessageDBTable.PID) + " )";
				SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
				final String[] ALL_COLUMNS = {
						MessageDBTable.tableColumn(MessageDBTable.SESSION_VERSION),
						MessageDBTable.tableColumn(MessageDBTable.PID)
				};
				queryBuilder.setTables(table);
				Cursor cursor = queryBuilder.query(db, ALL_COLUMNS, null, null, null,
						null, null);
				// values is reused across rows. Only SESSION_VERSION is put each time, so a value
				// from an earlier row never carries over into a later one.
				ContentValues values=new ContentValues();
				while (cursor.moveToNext()) {
					values.put(RecentMessageDBTable.SESSION_VERSION, YMDbUtil.getLong(cursor,MessageDBTable.SESSION_VERSION));
					db.update(TABLE_NAME_RECENTCHAT, values, RecentMessageDBTable.PID + "=?", new String[]{
							YMDbUtil.getString(cursor, MessageDBTable.PID)
					});
				}
				cursor.close();
			case DATABASE_VERSION_160909:
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATGROUPS
								+ " ADD " + ChatGroupsDBTable.GROUP_NAME_PINYIN + " TEXT");
						db.execSQL("ALTER TABLE " + TABLE_NAME_PUB_ACCOUNT
								+ " ADD " + PubAccountDBTable.PUBACCOUNT_NAME_PINYIN + " TEXT");

					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				// Pinyin backfill runs on a background thread after onUpgrade has returned, using
				// the same db. An empty or null name is stored as "" and not run through
				// PinYinUtil.
				Thread updatetable = new Thread() {
					@Override
					public void run() {
						SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
						queryBuilder.setTables(TABLE_NAME_PUB_ACCOUNT);
						String[] ALL_COLUMNS = {
								PubAccountDBTable.NAME,
								PubAccountDBTable.ACCOUNT_ID
						};
						Cursor cursor = queryBuilder.query(
								db, ALL_COLUMNS, null, null,
								null, null, null);
						ContentValues values=new ContentValues();
						while (cursor.moveToNext()) {
							String userName = YMDbUtil.getString(cursor, PubAccountDBTable.NAME);
							values.put(PubAccountDBTable.PUBACCOUNT_NAME_PINYIN,
									TextUtils.isEmpty(userName) ? "" : PinYinUtil.getSelling(userName));
							db.update(TABLE_NAME_PUB_ACCOUNT, values, PubAccountDBTable.ACCOUNT_ID + "=?",
									new String[]{
											YMDbUtil.getString(cursor, PubAccountDBTable.ACCOUNT_ID)
									});
						}
						if (null != cursor) {
							cursor.close();
						}
						values.clear();
						queryBuilder = new SQLiteQueryBuilder();
						queryBuilder.setTables(TABLE_NAME_CHATGROUPS);
						String[] ALL_GROUP_COLUMNS = {
								ChatGroupsDBTable.NAME,
								ChatGroupsDBTable.GROUP_ID
						};
						cursor = queryBuilder.query(
								db, ALL_GROUP_COLUMNS, null, null,
								null, null, null);
						while (cursor.moveToNext()) {
							String userName = YMDbUtil.getString(cursor, ChatGroupsDBTable.NAME);
							values.put(ChatGroupsDBTable.GROUP_NAME_PINYIN,
									TextUtils.isEmpty(userName) ? "" : PinYinUtil.getSelling(userName));
							db.update(TABLE_NAME_CHATGROUPS, values, ChatGroupsDBTable.GROUP_ID + "=?",
									new String[]{
											YMDbUtil.getString(cursor, ChatGroupsDBTable.GROUP_ID)
									});
						}
						if (null != cursor) {
							cursor.close();
						}
						values.clear();
						queryBuilder = new SQLiteQueryBuilder();
						queryBuilder.setTables(TABLE_NAME_CHATS);
						cursor = queryBuilder.query(
								db, MessageDBTable.ALL_COLUMNS,
								MessageDBTable.CHAT_TYPE + " =? and (" + MessageDBTable.QZID + " is null or " + MessageDBTable.QZID + " ='')", new String[]{
										YYMessage.TYPE_PUB_ACCOUNT
									},
								null, null, null);
						while (cursor.moveToNext()) {
							try {
								YYMessage message=new YYMessage(cursor);
								String keyinfo = message.getChatContent().getEsnSrcData().getContent();
								values.put(MessageDBTable.KEYINFO, keyinfo);
								db.update(TABLE_NAME_CHATS, values, MessageDBTable.PID + "=?",
										new String[]{message.getPid()});
							} catch (Exception e) {

							}
						}
						if (null != cursor) {
							cursor.close();
						}
					}
				};
				updatetable.start();
			case DATABASE_VERSION_160922:
				//升级需要计算数据库
				db.beginTransaction();
				try {
					try {
						db.execSQL("ALTER TABLE " + TABLE_NAME_CHATS
								+ " ADD " + MessageDBTable.APP_TYPE + " INTEGER");
					} catch (Exception e) {
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				// updatetable is reused for a second background thread. This one can run at the
				// same time as the pinyin thread on the same db.
				updatetable = new Thread() {
					@Override
					public void run() {
						// app_type and values live outside the loop. If a row has no ESN source
						// data, it is updated with the APP_TYPE left over from the previous row,
						// or with nothing for the first such rows.
						int app_type=0;
						SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
						queryBuilder.setTables(TABLE_NAME_CHATS);
						ContentValues values=new ContentValues();
						Cursor cursor = queryBuilder.query(
								db, MessageDBTable.ALL_COLUMNS, null, null,
								null, null, null);
						while (cursor.moveToNext()) {
							try {
								YYMessage message=new YYMessage(cursor);
								ESNSrcData esnSrcData = message.getChatContent().getEsnSrcData();
								if (esnSrcData!=null) {
									app_type = esnSrcData.getType();
									values.put(MessageDBTable.APP_TYPE, app_type);
								}
								db.update(TABLE_NAME_CHATS, values, MessageDBTable.PID + "=?",
										new String[]{message.getPid()});
							} catch (Exception e) {

							}
						}
						if (null != cursor) {
							cursor.close();
						}
					}
				};
				updatetable.start();
		}
	}
}
