/*
 * Models one schedule entry for both network data and a local SQLite cache, and holds the static
 * helpers that write, query and delete that cache. Only fields marked DatabaseField become table
 * columns, so people lists, attachments, reminder fields and the other unmarked fields live only
 * in memory. Each instance draws a random ukey, and the primary key uid is ukey followed by id, so
 * a schedule saved before it has an id sits under ukey+"0". insertSchedule and updateScheduleId
 * write through ContentValues, updateSchedule goes through the ORMLite DAO inside one savepoint,
 * and the query and delete helpers build SQL strings against the same table.
 */
package com.galnovex.cysatec.base.esn.vo;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.util.DateUtil;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@DatabaseTable
public class ScheduleData implements Serializable {
	/**
	 * Must stay equal to the table name ORMLite derives from the class. With no tableName in
	 * DatabaseTable, that name is the lowercased class name, so the DAO calls and the raw SQL
	 * helpers here reach the same table.
	 */
	public static final String TABLE_NAME = "scheduledata";

	/**
	 * 是否含有附件区分本地缓存与网络的差别
	 */
	private String key;
	public int getIs_all_day() {
		return is_all_day;
	}
	public void setIs_all_day(int is_all_day) {
		this.is_all_day = is_all_day;
	}

	/**
	 * 如果前后约束会用到这类型数据
	 */
	private int beforeId;
	/**
	 * nextId, like beforeId, is not a DatabaseField, so it comes back as 0 when a schedule is read
	 * from the cache.
	 */
	private int nextId;

	@DatabaseField
	private String addr;
	/**
	 * Not a column, so cached rows are read back with 0 here.
	 */
	private int remindTime;  // 提醒时间 单位是 分钟
	/**
	 * 日程内容
	 */
	private String content;

	/**
	 * 发起人
	 */
	private ScheduleUser initiator;

	/**
	 * 参与人
	 */
	private ArrayList<ScheduleUser> part;

	/**
	 * 知情人
	 */
	private ArrayList<ScheduleUser> knower;
	/**
	 * share_people is not stored in the table; clone copies only the list reference, so the copy
	 * and the original share one list.
	 */
	private ArrayList<ScheduleUser> share_people;
	public ArrayList<ScheduleUser> getShare_people() {
		return share_people;
	}

	public void setShare_people(ArrayList<ScheduleUser> share_people) {
		this.share_people = share_people;
	}

	/**
	 * 是否共享
	 */
	@DatabaseField
	private String is_together;
	/**
	 * 是否公开
	 */
	@DatabaseField
	private String is_public;
	
	@DatabaseField
	private int is_all_day;

	/**
	 * Not a column, so this reminder choice is lost once a schedule is read back from the cache.
	 */
	private int remind_type;  //0:自己查看，1：扭讯提醒，2：都要提醒
	/**
	 * 日程角色
	 */
	@DatabaseField
	private String role;
	public String getIs_important() {
		return is_important;
	}

	public void setIs_important(String is_important) {
		this.is_important = is_important;
	}

	/**
	 * 日程是否重要
	 */
	@DatabaseField
	private String is_important;
	
	/**
	 * 结束时间
	 */
	@DatabaseField
	private String end_time;
	/**
	 * 开始时间
	 */
	@DatabaseField
	private String start_time;
	/**
	 * 日程Icon
	 */
	@DatabaseField
	private String avatar;

	/**
	 * 日程ID
	 */
	@DatabaseField
	private int id;
	/**
	 * 日程标题
	 */
	@DatabaseField
	private String title;
	
	@DatabaseField
	private int member_id;
	/* 附件 */
	private Files attachs;
	
	/**
	 * initiator_id is a column for ORMLite but has no entry in ScheduleColumns, so insertSchedule
	 * leaves it out while updateSchedule stores it.
	 */
	@DatabaseField
	private int initiator_id;
	
	/**
	 * Each new instance draws a fresh random UUID, so two objects built from the same server
	 * record get different ukeys unless setUkey copies one over.
	 */
	@DatabaseField
	private String ukey = UUID.randomUUID().toString();
	
	/**
	 * Field initializers run in declaration order: ukey is already set and id is still 0 here, so
	 * a new object starts with uid equal to ukey followed by "0".
	 */
	@DatabaseField(id = true)
	private String uid = ukey + id;

	/**
	 * Builds the key from the current ukey and id instead of reading the uid field, so a value
	 * passed to setUid does not appear here.
	 */
	public String getUid() {
		return ukey+id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getBeforeId() {
		return beforeId;
	}

	public void setBeforeId(int beforeId) {
		this.beforeId = beforeId;
	}

	public int getNextId() {
		return nextId;
	}

	public void setNextId(int nextId) {
		this.nextId = nextId;
	}

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public int getRemindTime() {
		return remindTime;
	}
	public void setRemindTime(int remindTime) {
		this.remindTime = remindTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public ScheduleUser getInitiator() {
		return initiator;
	}
	public void setInitiator(ScheduleUser initiator) {
		this.initiator = initiator;
	}
	
	public String getIs_public() {
		return is_public;
	}
	public void setIs_public(String is_public) {
		this.is_public = is_public;
	}
	public ArrayList<ScheduleUser> getKnower() {
		return knower;
	}
	public void setKnower(ArrayList<ScheduleUser> knower) {
		this.knower = knower;
	}
	public ArrayList<ScheduleUser> getPart() {
		return part;
	}
	public void setPart(ArrayList<ScheduleUser> part) {
		this.part = part;
	}
	public String getIs_together() {
		return is_together;
	}
	public void setIs_together(String is_together) {
		this.is_together = is_together;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public int getId() {
		return id;
	}
	/**
	 * Recomputes uid so the primary key follows the new id; with ukey "k" and id 42 the key
	 * becomes "k42".
	 */
	public void setId(int id) {
		this.id = id;
		this.uid = ukey + id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public Files getAttachs() {
		return attachs;
	}

	public void setAttachs(Files attachs) {
		this.attachs = attachs;
	}

	public int getInitiator_id() {
		return initiator_id;
	}

	public void setInitiator_id(int initiator_id) {
		this.initiator_id = initiator_id;
	}
	
	
	
	public String getUkey() {
		return ukey;
	}

	/**
	 * Recomputes uid in the same way, so changing ukey also moves the primary key.
	 */
	public void setUkey(String ukey) {
		this.ukey = ukey;
		this.uid = ukey + id;
	}

	public int getRemind_type() {
		return remind_type;
	}

	public void setRemind_type(int remind_type) {
		this.remind_type = remind_type;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Builds a new object field by field, calling setUkey before setId so that uid ends up as
	 * ukey+id. The list, user and attachment fields are shared by reference, so editing a list on
	 * the copy also changes the original.
	 */
	@Override
	public ScheduleData clone() {
		ScheduleData data = new ScheduleData();
		data.setUkey(ukey);
		data.setId(id);
		data.setUid(ukey+id);
		data.setAvatar(avatar);
		data.setTitle(title);
		data.setStart_time(start_time);
		data.setEnd_time(end_time);
		data.setAddr(addr);
		data.setIs_all_day(is_all_day);
		data.setMember_id(member_id);
		data.setIs_together(is_together);
		data.setIs_public(is_public);
		data.setIs_important(is_important);
		data.setRemindTime(remindTime);
		data.setContent(content);
		data.setBeforeId(beforeId);
		data.setNextId(nextId);
		data.setKey(key);
		data.setInitiator(initiator);
		data.setPart(part);
		data.setKnower(knower);
		data.setShare_people(share_people);
		data.setInitiator_id(initiator_id);
		data.setAttachs(attachs);
		data.setRole(role);
		data.setRemind_type(remind_type);
		return data;
	}
	/**
	 * 日程表常量
	 */
	public final static class ScheduleColumns {
		/**
		 * Each value must equal the matching field name, because ORMLite names columns after
		 * fields by default and the raw SQL below uses these strings.
		 */
		public static final String UKEY = "ukey";
		public static final String AVATAR = "avatar";
		public static final String START_TIME = "start_time";
		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String IS_TOGETHER = "is_together";
		public static final String IS_PUBLIC = "is_public";
		public static final String IS_IMPORTANT = "is_important";
		public static final String END_TIME = "end_time";
		public static final String ADDR = "addr";
		public static final String IS_ALL_DAY = "is_all_day";
		public static final String MEMBER_ID = "member_id";
		public static final String UID = "uid";
		public static final String ROLE = "role";
	}

	/**
	 * Writes one row with SQLite replace, so an existing row with the same uid is overwritten
	 * rather than causing a conflict. Only the listed columns are written. Returns the ukey so the
	 * caller can attach the server id later through updateScheduleId.
	 */
	public static String insertSchedule(ScheduleData data) {
		SQLiteDatabase sqLiteDatabase = MailDb.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ScheduleColumns.UID, data.getUid());
		values.put(ScheduleColumns.UKEY, data.getUkey());
		values.put(ScheduleColumns.ID, data.getId());
		values.put(ScheduleColumns.AVATAR, data.getAvatar());
		values.put(ScheduleColumns.TITLE, data.getTitle());
		values.put(ScheduleColumns.START_TIME, data.getStart_time());
		values.put(ScheduleColumns.END_TIME, data.getEnd_time());
		values.put(ScheduleColumns.ADDR, data.getAddr());
		values.put(ScheduleColumns.IS_ALL_DAY, data.getIs_all_day());
		values.put(ScheduleColumns.MEMBER_ID, data.getMember_id());
		values.put(ScheduleColumns.IS_TOGETHER, data.getIs_together());
		values.put(ScheduleColumns.IS_PUBLIC, data.getIs_public());
		values.put(ScheduleColumns.IS_IMPORTANT, data.getIs_important());
		values.put(ScheduleColumns.ROLE, data.getRole());
		sqLiteDatabase.replace(TABLE_NAME, null, values);
		return data.getUkey();
	}

	/**
	 * Changes only the id column of rows with this ukey. uid keeps the value it was inserted with,
	 * which is ukey+"0" for a row saved while id was 0. That row is the one updateSchedule deletes
	 * before storing the server copy.
	 */
	public static void updateScheduleId(String ukey, int id) {
		SQLiteDatabase sqLiteDatabase = MailDb.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ScheduleColumns.ID, id);
		sqLiteDatabase.update(TABLE_NAME, values, "ukey=?", new String[]{ukey});
	}
	
	
	/**
	 * Replaces cached rows with the given list in one transaction. It clears the DAO object cache
	 * so stale objects are not returned, turns auto-commit off and sets a savepoint, then deletes
	 * and stores each item in turn. A null or empty list still commits. On any exception it rolls
	 * back to the savepoint and only prints the error, so callers get no signal of failure.
	 */
	public static void updateSchedule(List<ScheduleData> list) {
		AndroidDatabaseConnection connection = null;
		Savepoint point = null;
		String str = ScheduleData.class.getSimpleName();
		try {
			MailDb mailDb = MailDb.getInstance();
			Dao dao = mailDb.getDao(ScheduleData.class);
			dao.clearObjectCache();
			SQLiteDatabase db = mailDb.getWritableDatabase();
			connection = new AndroidDatabaseConnection(db, true);
			connection.setAutoCommit(false);
			dao.setAutoCommit(connection, false);
			point = connection.setSavePoint(str);
	
			if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ScheduleData data = list.get(i);
				// drop the locally created copy (uid = ukey + "0") before storing the server version
				if (!TextUtils.isEmpty(data.getUkey()))
					dao.deleteById(data.getUkey()+0);
				// Matches on uid: a server item with ukey "k" and id 35 is stored under "k35", and
				// the unsynced copy under "k0" was deleted just above.
				dao.createOrUpdate(data);
			}
			}
			// Both the DAO and the connection are committed; committing at the savepoint ends the
			// transaction begun when auto-commit was turned off.
			dao.commit(connection);
			connection.commit(point);
		} catch (Exception e) {
			e.printStackTrace();
			if(connection != null) {
			try {
				connection.rollback(point);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		}
	}

	public static List<ScheduleData> queryByMemberAndTime(int year, int month, int date, int memberId) {
		long clickToday = DateUtil.getDateStamp(year, month, date) / 1000;
		long clickTomorrow = DateUtil.getDateStamp(year, month, date + 1) / 1000;
		// Selects the member's schedules that are already running at the start of the day (start
		// at or before dayStart, end at or after it) or that start during the day (dayStart up to
		// but not including the next day's start). Results are ordered by start time. For example,
		// with dayStart 100 and next 200, a schedule from 50 to 150 matches the first test, one
		// from 120 to 300 the second, and one from 50 to 80 neither.
		return MailDb.getInstance()
				.queryObjcet(ScheduleData.class, "select * from " + TABLE_NAME + " where "
						+ ScheduleColumns.MEMBER_ID + " = " + memberId + " and ((" + ScheduleColumns.START_TIME + " <= "
						+ clickToday + " and " + ScheduleColumns.END_TIME + " >= " + clickToday + " ) or ( "
						+ ScheduleColumns.START_TIME + " >= " + clickToday + " and " + ScheduleColumns.START_TIME + " < "
						+ clickTomorrow + " )) " + " order by " + ScheduleColumns.START_TIME + " asc");
	}
	public static List<ScheduleData> queryAll() {
		return MailDb.getInstance().queryForAll(ScheduleData.class);
	}

	public static void deleteByMemberAndTime(int year, int month, int date, int memberId) {
		long clickToday = DateUtil.getDateStamp(year, month, date) / 1000;
		long clickTomorrow = DateUtil.getDateStamp(year, month, date + 1) / 1000;
		// Uses the same day window as queryByMemberAndTime but also requires id != 0, so rows
		// saved locally and not yet given a server id are kept.
		MailDb.getInstance()
				.delete("delete from " + TABLE_NAME + " where " + ScheduleColumns.MEMBER_ID + " = " + memberId + " and ((" +
						ScheduleColumns.START_TIME + " <= " + clickToday + " and " + ScheduleColumns.END_TIME
						+ " >= " + clickToday + " ) or ( " + ScheduleColumns.START_TIME + " >= " + clickToday
						+ " and " + ScheduleColumns.START_TIME + " < " + clickTomorrow + " )) " + "and " + ScheduleColumns.ID + " != 0");
	}

	/**
	 * A null ukey is concatenated as the text null, so it matches only rows whose ukey is
	 * literally that word.
	 */
	public static void deleteScheduleByUkey(String ukey) {
		// escape single quotes so the key cannot break out of the SQL literal
		String safeKey = ukey == null ? null : ukey.replace("'", "''");
		MailDb.getInstance().delete("delete from " + TABLE_NAME + " where " + ScheduleColumns.UKEY + " = " + "'" + safeKey + "'");
	}


}
