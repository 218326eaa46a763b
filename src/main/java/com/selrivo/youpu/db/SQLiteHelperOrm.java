package com.selrivo.youpu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.manager.UserInfoManager;
import com.selrivo.youpu.vo.ChannelItem;
import com.galnovex.cysatec.base.esn.vo.ItemType;
import com.selrivo.youpu.vo.Items;
import com.selrivo.youpu.vo.Memail;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.selrivo.youpu.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Orm 数据库操作类
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
	
	private static volatile SQLiteHelperOrm instance;

	// 当前版本号
	private static final int DATABASE_VERSION = 5;

	// Dao缓存
	private Map<String, Dao> daos = new HashMap<String, Dao>();
	
	public SQLiteHelperOrm() {
		// The database file name depends on the user and Qz ids read at construction time, so a
		// helper built before a user change keeps pointing at the earlier user's file.
		super(ESNApplication.getContext(), getUserDatabaseName(), null,
				DATABASE_VERSION);
	}
	
	public SQLiteHelperOrm(Context ctx) {
		super(ctx, getUserDatabaseName(), null,
				DATABASE_VERSION);
	}

	/**
	 * OrmSqlite帮助类
	 */
	public static synchronized SQLiteHelperOrm getHelper() {
		if(instance == null)
		{
			synchronized(SQLiteHelperOrm.class)
			{
				if(instance == null)
				{
					instance = new SQLiteHelperOrm();
				}
			}
		}
		return instance;
	}

	/**
	 * Drops the cached helper so the next getHelper builds one for the current user; it does not
	 * close the old helper.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * 生成数据库名称规则
	 * 
	 * @return
	 */
	private static String getUserDatabaseName() {

		String userName = UserInfoManager.getInstance().getMuserId()
				+ "_"
				+ UserInfoManager.getInstance().getQzId()
				+ "_email.db";
		return userName;
	}

	// 创建数据表
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, Items.class);
			TableUtils.createTableIfNotExists(connectionSource, ChannelItem.class);
			TableUtils.createTableIfNotExists(connectionSource, Memail.class);
			TableUtils.createTableIfNotExists(connectionSource, ItemType.class);
			TableUtils.createTableIfNotExists(connectionSource, TalkRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, TalkMember.class);
		} catch (SQLException e) {
			// A failed table creation is only printed; the helper carries on with whatever tables
			// exist.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Upgrades do not migrate data: every table, including ScheduleData which onCreate does
		// not recreate, is dropped and the rest rebuilt empty.
		if(newVersion > oldVersion)
		{
			try {
				TableUtils.dropTable(connectionSource, ScheduleData.class, true);
				TableUtils.dropTable(connectionSource, ItemType.class, true);
				TableUtils.dropTable(connectionSource, Items.class, true);
				TableUtils.dropTable(connectionSource, ChannelItem.class, true);
				TableUtils.dropTable(connectionSource, Memail.class, true);
				TableUtils.dropTable(connectionSource, TalkRecord.class, true);
				TableUtils.dropTable(connectionSource, TalkMember.class, true);
				onCreate(database,connectionSource);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 取得Dao，按类名缓存
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		// Cached by simple class name, so two entity classes with the same simple name in
		// different packages would share one Dao.
		String className = clazz.getSimpleName();

		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	/**
	 * 关闭数据库
	 */
	@Override
	public void close() {
		super.close();

		// The loop only clears a local variable; the cached Dao objects stay in the map after
		// close.
		for (String key : daos.keySet()) {
			Dao dao = daos.get(key);
			dao = null;
		}
	}

}
