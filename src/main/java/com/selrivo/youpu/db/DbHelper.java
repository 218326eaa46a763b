package com.selrivo.youpu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.galnovex.cysatec.base.esn.vo.ItemType;
import com.selrivo.youpu.vo.Items;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbHelper<T> {
	public static SQLiteHelperOrm db;

	public DbHelper() {
		try {
			db = SQLiteHelperOrm.getHelper();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The row count is narrowed from long to int. On SQLException this returns 0.
	 */
	public int count(Class<T> c)
    {
       int res=0;
		try {
			res = (int) db.getDao(c).countOf();
		} catch (SQLException e) {
			Log.e("DbHelper", "count", e);
		}
        return res;        
    }

	/**
	 * Writes every item with createOrUpdate inside one savepoint named after obj's string form. An
	 * empty or null list returns before any commit. Any exception rolls back to the savepoint.
	 */
	public void createBath(List list, T obj) {
		String savePointOne = obj.toString();
		Savepoint savePoint = null;
		AndroidDatabaseConnection connection = null;
		try {
			Dao dao = db.getDao(obj.getClass());
			dao.clearObjectCache();
			SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
			connection = new AndroidDatabaseConnection(sqLiteDatabase, true);
			connection.setAutoCommit(false);
			dao.setAutoCommit(connection, false);
			savePoint = connection.setSavePoint(savePointOne);

			// Only the class of obj matters for the DAO. Every element is written through that
			// DAO, so all elements must be of that class.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					dao.createOrUpdate(list.get(i));
				}
			} else {
				connection.rollback(savePoint);
				return;
			}
			dao.commit(connection);
			connection.commit(savePoint);
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				try {
					connection.rollback(savePoint);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public void createBathHeadline(PageHolder pageholder, int columnid,
			int classid, boolean innitMoreid) {
		SQLiteDatabase sqLiteDatabase;
		List list = pageholder.getDataList();
		if (list == null || list.size() == 0) {
			return;
		}
		// The savepoint name comes from the list's string form, so it changes with the content of
		// the page.
		String savePointOne = list.toString();
		Savepoint savePoint = null;
		AndroidDatabaseConnection connection = null;
		try {
			Dao dao = db.getDao(Items.class);
			Dao daoType = db.getDao(ItemType.class);
			sqLiteDatabase = db.getWritableDatabase();
			connection = new AndroidDatabaseConnection(sqLiteDatabase, true);
			connection.setAutoCommit(false);
			dao.setAutoCommit(connection, false);
			savePoint = connection.setSavePoint(savePointOne);

			// 第一页刷新
			if (pageholder.getItemid() > 0 || pageholder.getMorid() > -1) {
				//将上次刷新或发表的第一条数据moreid设为-1
				updateMorid(classid, pageholder.getItemid(), sqLiteDatabase);
			}
			// For a fresh load, the marker starts at the newest stored id below Integer.MAX_VALUE,
			// which is the newest stored item in this class and column.
			if (innitMoreid) {
				int uuuu=queryMaxId(columnid, classid, Integer.MAX_VALUE,sqLiteDatabase);
				pageholder.setMorid(uuuu);
			}
			for (int i = 0; i < list.size(); i++) {
				ItemType tt = new ItemType();
				Items fv = Items.class.cast(list.get(i));
				// The ItemType id joins class and item id as text, so an item can appear once in
				// each class. Example: class 3 and item 57 give "357".
				tt.setId(classid + "" + fv.getId());
				tt.setClass_id(classid);
				tt.setColumn_id(columnid);
				tt.setItemid(Integer.valueOf(fv.getId()));
				// 本页最后一条
				if (list.size() >= pageholder.pageSize &&  i == list.size() - 1) {
					int maxid = Integer.valueOf(fv.getId());
					// If the last id is not above the stored marker, this page overlaps rows
					// already saved. The loop stops before writing this row or committing anything
					// for it, and the rows before it are still committed below.
					if(maxid<=pageholder.getMorid()){
						break;
					}
					// The marker is the largest itemid already stored below this row in the same
					// class and column, so the next page can resume there. Example: ids 50..41
					// arrive while 30 is the newest row stored, so moreid becomes 30.
					int maxId = queryMaxId(columnid, classid, maxid,sqLiteDatabase);
					pageholder.setMorid(maxId);
					tt.setMoreid(maxId);
				}
			
				// Each row is written as a link row and an item row inside one savepoint, so an
				// exception rolls both back together.
				daoType.createOrUpdate(tt);
				dao.createOrUpdate(fv);
			}
		
			dao.commit(connection);
			connection.commit(savePoint);
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				try {
					connection.rollback(savePoint);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads up to 10 items below the holder's max id and stops after the first row whose moreid is
	 * above -1. That row is where saved data has a gap, so the page ends there.
	 */
	public PageHolder queryHeadline(PageHolder pageHolder, int classid,int columnid) {
		List list = new ArrayList();
		String str = "select f.*,ft.moreid  from Items f,ItemType ft where f.id=ft.itemid and ft.class_id="
				+ classid
				+ " and ft.column_id = "
				+ columnid
                + " and f.id<"
				+ pageHolder.getMax_id()
				+ " order by f.id desc limit 0,10";
		List query = queryObjcet(Items.class, str);
		if (query != null && query.size() > 0) {
			for (int i = 0;i<query.size(); i++) {
				Items fv=(Items) query.get(i);
				list.add(fv);
				if(fv.getMoreid()>-1){
					break;
				}
			}
		}
		if (list != null && list.size() > 0) {
			// The last row kept becomes the cursor for the next call. Its id is the new max_id,
			// and its moreid tells whether a gap follows.
			int uuu=0;
			Items fvv=(Items)list.get(list.size() - 1);
			uuu=fvv.getMoreid();
			pageHolder.setMorid(uuu);
			pageHolder.setItemid(Integer.valueOf(fvv.getId()));
			pageHolder.setMax_id(Integer.valueOf(fvv.getId()));
			pageHolder.setDataList(list);
		} else {
			// An empty result clears the holder's current list in place instead of replacing it.
			pageHolder.getDataList().clear();
		}
		return pageHolder;
	}

	/**
	 * Returns the largest stored itemid below the given one for this class and column. Any
	 * exception returns 0. When no database is passed, a new helper opens one for reading.
	 */
	public static int queryMaxId(int columnId,int class_id,int itemid,SQLiteDatabase db) {
		if (db == null) {
			SQLiteHelperOrm sqlite = new SQLiteHelperOrm();
			db = sqlite.getReadableDatabase();

		}
		String str = "SELECT max(itemid) from ItemType  WHERE class_id="+class_id+" and column_id = "
				+ columnId + " AND itemid<" + itemid;
		Cursor cursor = null;
		try {
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(str, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, str, null);
			}
			cursor.moveToNext();
			if (cursor != null) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Sets moreid to -1 on the matching row. Exceptions are printed and ignored. When no database
	 * is passed, a new helper opens one for writing.
	 */
	public static void updateMorid(int typeid,int itemid,SQLiteDatabase db) {
		if (db == null) {
			SQLiteHelperOrm sqlite = new SQLiteHelperOrm();
			db = sqlite.getWritableDatabase();

		}
		String str = "UPDATE    ItemType set moreid=-1 WHERE typeid=" + typeid
				+ "  AND itemid=" + itemid;
		try {
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(str);
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts a database transaction and turns off DAO auto-commit before writing each element of
	 * the list. A null list is not checked here.
	 */
	public void createBath2(List list, T obj) {
		try {
			SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
			Dao dao = db.getDao(obj.getClass());
			sqLiteDatabase.beginTransaction();
			try {
				dao.setAutoCommit(false);
				for (int i = 0; i < list.size(); i++) {
					dao.createOrUpdate(list.get(i));

				}
				dao.commit(null);
				sqLiteDatabase.setTransactionSuccessful();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		} catch (SQLException e) {
			Log.e("DbHelper", "create", e);
		}
	}

	/**
	 * Each single-row method returns -1 when the DAO throws SQLException, otherwise the row count
	 * the DAO reports.
	 */
	public int create(T obj) {
		int res = -1;
		try {
			res = db.getDao(obj.getClass()).create(obj);
		} catch (SQLException e) {
			Log.e("DbHelper", "create", e);
		}
		return res;
	}

	public int createOrUpdate(T obj) {
		int res = -1;
		Dao<T, Object> dao;
		try {
			dao = db.getDao(obj.getClass());
			CreateOrUpdateStatus statu = dao.createOrUpdate(obj);
			res = statu.getNumLinesChanged();
		} catch (SQLException e) {
			Log.e("DbHelper", "createOrUpdate", e);
		}
		return res;
	}

	public int remove(T obj) {
		int res = -1;
		try {
			res = db.getDao(obj.getClass()).delete(obj);
		} catch (SQLException e) {
			Log.e("DbHelper", "remove", e);
		}
		return res;
	}

	public int remove(Collection<T> collection) {
		int res = -1;
		try {
			res = collection.isEmpty() ? 0 : db.getDao(collection.iterator().next().getClass()).delete(collection);
		} catch (SQLException e) {
			Log.e("DbHelper", "remove", e);
		}
		return res;
	}

	/**
	 * Sets every column in rowValues on the rows where where_column equals where_value, and
	 * returns the number of rows changed.
	 */
	public int update(Class<T> cls, HashMap<String, Object> rowValues,
			String where_column, Object where_value) {
		int res = -1;
		try {
			UpdateBuilder ub = db.getDao(cls).updateBuilder();
			ub.where().eq(where_column, where_value);
			Set<String> sets = rowValues.keySet();
			for (String key : sets) {
				ub.updateColumnValue(key, rowValues.get(key));
			}
			res = ub.update();
		} catch (SQLException e) {
			Log.e("DbHelper", "update", e);
		}
		return res;
	}

	public int update(T obj) {
		int res = -1;
		try {
			res = db.getDao(obj.getClass()).update(obj);
		} catch (SQLException e) {
			Log.e("DbHelper", "update", e);
		}
		return res;
	}

	/**
	 * Every list query returns an empty list when SQLException is thrown, so callers get a list in
	 * that case.
	 */
	public List<T> queryForAll(Class<T> cls) {
		List<T> t = null;
		try {
			t = db.getDao(cls).queryForAll();
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAll", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	public List<T> queryForAllOrderby(Class<T> cls, String orderbyColumn) {
		return queryForAllOrderby(cls, orderbyColumn, false);
	}

	public List<T> queryForAllOrderby(Class<T> cls, String orderbyColumn,
			boolean isDesc) {
		List<T> t = null;
		try {

			Dao<T, Object> dao = db.getDao(cls);
			QueryBuilder<T, Object> query = dao.queryBuilder();
			query.orderBy(orderbyColumn, isDesc);
			t = dao.query(query.prepare());
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	public List<T> queryForAllOrderby(Class<T> cls, String where_column,
			Object where_value, String orderbyColumn, boolean isDesc) {
		List<T> t = null;
		try {
			Dao<T, Object> dao = db.getDao(cls);
			QueryBuilder<T, Object> query = dao.queryBuilder();
			query.orderBy(orderbyColumn, isDesc);
			query.where().eq(where_column, where_value);
			t = dao.query(query.prepare());
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	public List<T> queryForAll(Class<T> cls, String[] where_columns,
			Object[] where_values) {
		List<T> t = null;
		try {
			Dao<T, Object> dao = db.getDao(cls);
			QueryBuilder<T, Object> query = dao.queryBuilder();
			// Pairs with a null column or a null value are skipped, so they add no condition.
			// where_columns must be at least as long as where_values.
			Where<T, Object> where = null;
			for (int i = 0; i < where_values.length; i++) {
				Object where_value = where_values[i];
				String where_column = where_columns[i];
				if (where_column == null || where_value == null) {
					continue;
				}
				if (where == null) {
					where = query.where();
				} else {
					where.and();
				}
				where.eq(where_column, where_value);
			}
			t = dao.query(query.prepare());
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAll", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	public List<T> queryForAll(Class<T> cls, Map<String, Object> where_condition) {
		List<T> t = null;
		try {
			Dao<T, Object> dao = db.getDao(cls);
			QueryBuilder<T, Object> query = dao.queryBuilder();
			Where<T, Object> where = null;
			for (Map.Entry<String, Object> entry : where_condition.entrySet()) {
				String where_column = entry.getKey();
				Object where_value = entry.getValue();
				if (where_column == null || where_value == null) {
					continue;
				}
				if (where == null) {
					where = query.where();
				} else {
					where.and();
				}
				where.eq(where_column, where_value);
			}
			t = dao.query(query.prepare());
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAll", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	public List<T> queryForAll(Class<T> cls, String column, Object value) {
		List<T> t = null;
		try {
			Dao<T, Object> dao = db.getDao(cls);

			t = dao.queryForEq(column, value);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAll", e);
			t = new ArrayList<T>();
		}
		return t;
	}

	/**
	 * Returns the first row whose column equals value, or null when nothing matches or the query
	 * fails.
	 */
	public T query(Class<T> cls, String column, Object value) {
		List<T> t = null;
		try {
			Dao<T, Object> dao = db.getDao(cls);
			t = dao.queryForEq(column, value);
			if (t != null && t.size() > 0) {
				return t.get(0);
			}
		} catch (SQLException e) {
			Log.e("DbHelper", "count", e);
		}
		return null;
	}

	public T query(Class<T> cls, long id) {
		T t = null;
		try {

			t = (T) db.getDao(cls).queryForId(id);
		} catch (SQLException e) {
			Log.e("DbHelper", "query", e);
		}
		return t;
	}

	/**
	 * True when sqlite_master lists a table with this exact name. The name is passed as a bound
	 * argument.
	 */
	public boolean isExsits(String tablename) {
		boolean res = false;
		SQLiteDatabase sld = db.getWritableDatabase();
		Cursor cursor = null;
		String sql = "select count(*) as isExsit from sqlite_master where type=\"table\" and name= ?";
		String[] args = new String[] { tablename };
		if (!(sld instanceof SQLiteDatabase)) {
			cursor = sld.rawQuery(sql, args);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) sld, sql, args);
		}

		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		if (count > 0) {
			res = true;
		}
		return res;
	}

	/**
	 * Returns the CREATE statement stored in sqlite_master for the table, or an empty string when
	 * no such table exists.
	 */
	public String getListstructure(String tablename) {
		String res = "";
		SQLiteDatabase sld = db.getWritableDatabase();
		Cursor cursor = null;
		String sql = "select  sql as isExsit from sqlite_master where type=\"table\" and name= ?";
		String[] args = new String[] { tablename };
		if (!(sld instanceof SQLiteDatabase)) {
			cursor = sld.rawQuery(sql, args);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) sld, sql, args);
		}

		while (cursor.moveToNext()) {
			res = cursor.getString(0);
		}
		cursor.close();

		return res;
	}

	/**
	 * True only when every table named in SyncTable has "localmodify" somewhere in its CREATE
	 * statement.
	 */
	public boolean haveLocalmodify() {
		boolean isok = false;
		SQLiteDatabase sld = db.getWritableDatabase();
		Cursor cursor = null;
		String sql = "select  count(*) from sqlite_master where type=\"table\" and name in(SELECT TableName FROM SyncTable) AND sql not like '%localmodify%'";
		if (!(sld instanceof SQLiteDatabase)) {
			cursor = sld.rawQuery(sql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) sld, sql, null);
		}

		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		if (count == 0) {
			isok = true;
		}
		return isok;
	}

	/**
	 * Reads the first column of the first row as an int. Any exception, including an empty result,
	 * gives 0.
	 */
	public int queryCount(String strsql) {
		SQLiteDatabase sld = null;
		Cursor cursor = null;
		int recordnum = 0;
		try {
			sld = db.getReadableDatabase();
			if (!(sld instanceof SQLiteDatabase)) {
				cursor = sld.rawQuery(strsql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(
						(SQLiteDatabase) sld, strsql, null);
			}
			cursor.moveToNext();
			if (cursor != null) {
				recordnum = cursor.getInt(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			recordnum = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordnum;
	}

	/**
	 * Maps each row onto a new myclass instance by matching column names to declared field names.
	 * Only String, int, long and double fields are filled. NULL columns leave the field at its
	 * default. With a null class, each row becomes an array of column strings.
	 */
	public List queryObjcet(Class myclass, String strsql) {
		SQLiteDatabase sld = null;
		Cursor cursor = null;
		List mList = new ArrayList();
		try {
			sld = db.getReadableDatabase();
			if (!(sld instanceof SQLiteDatabase)) {
				cursor = sld.rawQuery(strsql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sld, strsql, null);
			}
			while (cursor.moveToNext()) {
				if (myclass != null) {
					Object object = (Object) Class.forName(myclass.getName())
							.newInstance();
					Field fields[] = myclass.getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						String fileName = fields[i].getName();
						Field va = object.getClass()
								.getDeclaredField(fileName);
						fields[i].setAccessible(true);
						va.setAccessible(true);// 属性暴力反射访问
						int coloumnIndex = cursor.getColumnIndex(fileName);
						if (coloumnIndex > -1) {							
							if(cursor.getString(coloumnIndex)!=null){

								String tapname = va.getType().getSimpleName()
										.toString();
								if (tapname.indexOf("String") > -1) {
									// The type check uses indexOf, so any simple type name
									// containing "String" is set from getString.
									va.set(object, cursor.getString(coloumnIndex));
								} else if (tapname.equals("int")) {
									va.set(object, cursor.getInt(coloumnIndex));
								} else if (tapname.equals("long")) {
									va.set(object, cursor.getLong(coloumnIndex));
								} else if (tapname.equals("double")) {
									va.set(object,
											cursor.getDouble(coloumnIndex));
								}
							}
						}
					}
					mList.add(object);
				} else {
					int columnCount = cursor.getColumnCount();
					String[] columnNames = cursor.getColumnNames();
					Object[] objs = new Object[columnCount];
					for (int i = 0; i < columnCount; i++) {
						objs[i] = cursor.getString(i);
					}
					mList.add(objs);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mList;
	}

	public PageHolder queryObjcet(Class myclass, String strsql,
			PageHolder pageholder) {
		SQLiteDatabase sld = null;
		Cursor cursor = null;
		List mList = new ArrayList();
		try {
			sld = db.getReadableDatabase();
			// The count query reuses everything from the first "from" in the SQL, searched
			// case-insensitively. That text must be the FROM clause, or the count covers the wrong
			// rows.
			String countSql = "select count(*)  "
					+ strsql.substring(strsql.toLowerCase().indexOf("from"));
			int recordNum = queryCount(countSql);
			pageholder.setRecordNum(recordNum);
			// ORDER BY and LIMIT are added after the count, so the record count covers all rows
			// while the list holds only one page. Example: start 20 and size 10 give "limit
			// 20,10".
			if (!TextUtils.isEmpty(pageholder.getOrderFiled())) {
				strsql += " ORDER BY " + pageholder.getOrderFiled();
			}
			strsql += " limit " + pageholder.getStart() + ","
					+ pageholder.getPageSize();
			if (!(sld instanceof SQLiteDatabase)) {
				cursor = sld.rawQuery(strsql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sld, strsql, null);
			}
			while (cursor.moveToNext()) {
				if (myclass != null) {
					Object object = (Object) Class.forName(myclass.getName())
							.newInstance();
					Field fields[] = myclass.getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						String fileName = fields[i].getName();
						Field va = object.getClass()
								.getDeclaredField(fileName);
						fields[i].setAccessible(true);
						va.setAccessible(true);// 属性暴力反射访问
						int coloumnIndex = cursor.getColumnIndex(fileName);
						if (coloumnIndex > -1) {
							if(cursor.getString(coloumnIndex)!=null){

								String tapname = va.getType().getSimpleName()
										.toString();
								if (tapname.indexOf("String") > -1) {
									va.set(object, cursor.getString(coloumnIndex));
								} else if (tapname.equals("int")) {
									va.set(object, cursor.getInt(coloumnIndex));
								} else if (tapname.equals("long")) {
									va.set(object, cursor.getLong(coloumnIndex));
								} else if (tapname.equals("double")) {
									va.set(object,
											cursor.getDouble(coloumnIndex));
								}
							}

						}
					}
					mList.add(object);
				} else {
					int columnCount = cursor.getColumnCount();
					String[] columnNames = cursor.getColumnNames();
					Object[] objs = new Object[columnCount];
					for (int i = 0; i < columnCount; i++) {
						objs[i] = cursor.getString(i);
					}
					mList.add(objs);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The holder's list is replaced even after an exception, possibly with a partial or empty
		// list.
		pageholder.setDataList(mList);
		return pageholder;
	}

	public Object getObjcet(Class myclass, String strsql) {
		SQLiteDatabase sld = null;
		Cursor cursor = null;
		try {
			sld = db.getReadableDatabase();
			if (!(sld instanceof SQLiteDatabase)) {
				cursor = sld.rawQuery(strsql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sld, strsql, null);
			}
			cursor.moveToNext();
			// This holds the row count, not the column count. Zero rows give null when a class is
			// given.
			int columnCount = cursor.getCount();
			if (myclass != null) {
				if (columnCount > 0) {
					Object object = (Object) Class.forName(myclass.getName())
							.newInstance();
					Field fields[] = myclass.getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						String fileName = fields[i].getName();
						Field va = object.getClass()
								.getDeclaredField(fileName);
						fields[i].setAccessible(true);
						va.setAccessible(true);// 属性暴力反射访问
						int coloumnIndex = cursor.getColumnIndex(fileName);
						// moveToFirst runs for each field, so every field is read from the first
						// row.
						if (coloumnIndex != -1 && cursor.moveToFirst()) {
							if(cursor.getString(coloumnIndex)!=null){

								String tapname = va.getType().getSimpleName()
										.toString();
								if (tapname.indexOf("String") > -1) {
									va.set(object, cursor.getString(coloumnIndex));
								} else if (tapname.equals("int")) {
									va.set(object, cursor.getInt(coloumnIndex));
								} else if (tapname.equals("long")) {
									va.set(object, cursor.getLong(coloumnIndex));
								} else if (tapname.equals("double")) {
									va.set(object,
											cursor.getDouble(coloumnIndex));
								}
							}
						}
					}
					return object;
				} else {
					return null;
				}

			} else {
				int nColumn = cursor.getColumnCount();
				String[] columnNames = cursor.getColumnNames();
				Object[] objs = new Object[nColumn];
				for (int i = 0; i < nColumn; i++) {
					objs[i] = cursor.getString(i);
				}
				return objs;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns the first column of the first row as text, or an empty string when the query throws.
	 */
	public String queryMax(String strsql) {
		SQLiteDatabase sld = null;
		Cursor cursor = null;
		String recordnum = "";
		try {
			sld = db.getReadableDatabase();
			if (!(sld instanceof SQLiteDatabase)) {
				cursor = sld.rawQuery(strsql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sld, strsql, null);
			}
			cursor.moveToNext();

			recordnum = cursor.getString(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			recordnum = "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordnum;
	}

	/**
	 * Runs any statement on the writable database. Errors are printed and ignored.
	 */
	public void delete(String strsql) {
		SQLiteDatabase sld = null;
		try {
			sld = db.getWritableDatabase();
			if (!(sld instanceof SQLiteDatabase)) {
				sld.execSQL(strsql);
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) sld, strsql);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
