package com.galnovex.sns.im.util.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovex.sns.im.log.YYIMLogger;

/**
 * 数据库通用工具方法类
 * 
 */
public class YMDbUtil {
	
	private static final String TAG = "YMDbUtil";
	public static byte[] getBlob(Cursor cursor, String key) {
		return getBlob(cursor, key, new byte[0]);
	}

	/**
	 * Only a missing column falls back to def; a SQL NULL value is returned as null, not def.
	 */
	public static byte[] getBlob(Cursor cursor, String key, byte[] def) {
		byte[]  result = def;
		try {
			result = cursor.getBlob(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static String getString(Cursor cursor, String key) {
		return getString(cursor, key, "");
	}

	public static String getString(Cursor cursor, String key, String def) {
		String result = def;
		try {
			// Any column the cursor lacks gives def instead of an exception; the cursor must
			// already be positioned on a row.
			result = cursor.getString(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static short getShort(Cursor cursor, String key) {
		return getShort(cursor, key, (short) 0);
	}

	public static short getShort(Cursor cursor, String key, short def) {
		short result = def;
		try {
			result = cursor.getShort(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static int getInt(Cursor cursor, String key) {
		return getInt(cursor, key, 0);
	}

	public static int getInt(Cursor cursor, String key, int def) {
		int result = def;
		try {
			// A SQL NULL in a numeric column reads as 0, not def; the same holds for the other
			// numeric getters.
			result = cursor.getInt(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static long getLong(Cursor cursor, String key) {
		return getLong(cursor, key, 0L);
	}

	public static long getLong(Cursor cursor, String key, long def) {
		long result = def;
		try {
			result = cursor.getLong(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static float getFloat(Cursor cursor, String key) {
		return getFloat(cursor, key, 0.0f);
	}

	public static float getFloat(Cursor cursor, String key, float def) {
		float result = def;
		try {
			result = cursor.getFloat(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}

	public static double getDouble(Cursor cursor, String key) {
		return getDouble(cursor, key, 0.0);
	}

	public static double getDouble(Cursor cursor, String key, double def) {
		double result = def;
		try {
			result = cursor.getDouble(cursor.getColumnIndexOrThrow(key));
		} catch (IllegalArgumentException e) {
			result = def;
		}
		return result;
	}
	/**
	 *
	 * @param db
	 * @param tablename 表名（改名）
	 * @param sqlCreatTabe 新表的创建sql
	 * @param oldColumn 并入表的原始列
	 * @param newColumn 新增的列名
	 * @param newCoumnValue 新增的列的赋值
	 */
	public static void updateTable(SQLiteDatabase db,String tablename,String sqlCreatTabe,String oldColumn,String newColumn,String newCoumnValue){

		try {
			db.beginTransaction();
			// The temporary name is derived from tablename, so a leftover table by that name from
			// an earlier failed run would make the rename fail.
			String temptablename = tablename + "temp_temptable";
			String sql = "alter table " + tablename + " rename to " + temptablename;
			db.execSQL(sql);//原表改名为临时表

			String dropTable = "drop table if exists "+tablename;
			// The original table was just renamed, so this drop normally finds nothing; it guards
			// the create that follows.
			db.execSQL(dropTable);//删除原表

			db.execSQL(sqlCreatTabe);//创建新表

			String wholeColumn = oldColumn+","+newColumn;
			// oldColumn must be a comma-separated list valid in both tables, and newCoumnValue is
			// inserted as raw SQL, so string values need their own quotes. Example: oldColumn
			// "a,b", newColumn "c", value "0" gives insert into t (a,b,c) select a,b,0 from
			// ttemp_temptable.
			String sqlInsert = "insert into "+tablename+" ("+wholeColumn+") select "+oldColumn+","+newCoumnValue+" from "+temptablename;

			db.execSQL(sqlInsert);//原表数据插入新表

			String dropTemp = "drop table if exists "+temptablename;

			db.execSQL(dropTemp);//删除临时表

			// Any failed step skips this, so endTransaction rolls everything back and the original
			// table keeps its name; the error is only logged.
			db.setTransactionSuccessful();


		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}finally {
			db.endTransaction();
		}
	}

}
