package com.selrivo.youpu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.galnovex.cysatec.base.esn.data.CountryCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates country_mobile.db in the app files directory; every method opens and closes
 * its own connection, so no handle is held between calls.
 */
public class CountryCodeUtil {
	public static List<CountryCodeInfo> queryAllCountryCode(Context context) {
		SQLiteDatabase db = SQLiteDatabase
				.openDatabase(context.getFilesDir().getAbsolutePath()
						+ "/country_mobile.db", null,
						SQLiteDatabase.OPEN_READONLY);
		String sql = "select * from country_mobile_prefix";
		List<CountryCodeInfo> countryCodeInfoList = new ArrayList<CountryCodeInfo>();
        //查询全部
		Cursor cursor = null;
        // The declared type is already SQLiteDatabase, so this test is never false for a non-null
        // db and the instrumented call is the one that runs.
        if(!(db instanceof SQLiteDatabase)){
        cursor = db.rawQuery(sql, null);
        }else {
        cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
        }if (null != cursor) {
			while (cursor.moveToNext()) {
				CountryCodeInfo countryCodeInfo = new CountryCodeInfo();
				// Each column is found by name, so the table must keep the columns id, country,
				// mobile_prefix, area and count_selected.
				countryCodeInfo.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				countryCodeInfo.setCountry(cursor.getString(cursor
						.getColumnIndex("country")));
				countryCodeInfo.setMobile_prefix(cursor.getString(cursor
						.getColumnIndex("mobile_prefix")));
				countryCodeInfo.setArea(cursor.getString(cursor
						.getColumnIndex("area")));
				countryCodeInfo.setCount_selected(cursor.getInt(cursor
						.getColumnIndex("count_selected")));
				countryCodeInfoList.add(countryCodeInfo);
			}
		}
		// Each call closes the cursor and then the database, and a method returns only after both
		// are closed.
		cursor.close();
		db.close();
		return countryCodeInfoList;
	}

	public static List<CountryCodeInfo> queryCommonCountryCode(Context context) {
		SQLiteDatabase db = SQLiteDatabase
				.openDatabase(context.getFilesDir().getAbsolutePath()
						+ "/country_mobile.db", null,
						SQLiteDatabase.OPEN_READONLY);
		// Offset 0 and count 4 give at most the four rows chosen most often; with fewer rows in
		// the table the list is shorter.
		String sql = "select * from country_mobile_prefix order by count_selected desc limit 0,4";
		List<CountryCodeInfo> countryCodeInfoList = new ArrayList<CountryCodeInfo>();
        //查询前四条记录
		Cursor cursor = null;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery(sql, null);
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
        }
		if (null != cursor) {
			while (cursor.moveToNext()) {
				CountryCodeInfo countryCodeInfo = new CountryCodeInfo();
				countryCodeInfo.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				countryCodeInfo.setCountry(cursor.getString(cursor
						.getColumnIndex("country")));
				countryCodeInfo.setMobile_prefix(cursor.getString(cursor
						.getColumnIndex("mobile_prefix")));
				countryCodeInfo.setArea(cursor.getString(cursor
						.getColumnIndex("area")));
				countryCodeInfo.setCount_selected(cursor.getInt(cursor
						.getColumnIndex("count_selected")));
				countryCodeInfoList.add(countryCodeInfo);
			}
		}
		cursor.close();
		db.close();
		return countryCodeInfoList;
	}
	
	public static  List<CountryCodeInfo> querySingleCountryCode(Context context,String multiInput) {
		SQLiteDatabase db = SQLiteDatabase
				.openDatabase(context.getFilesDir().getAbsolutePath()
						+ "/country_mobile.db", null,
						SQLiteDatabase.OPEN_READONLY);
		String sql = "select * from country_mobile_prefix where country like ?";
		// The input is passed as a bound argument, so a quote in it cannot alter the SQL; "%" and
		// "_" in it still work as LIKE wildcards, and empty input matches every row.
		String[] selectionArgs = { "%" + multiInput + "%" };
		List<CountryCodeInfo> countryCodeInfoList = new ArrayList<CountryCodeInfo>();
        //按国家名模糊查询
		Cursor cursor = null;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery(sql, selectionArgs);
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, selectionArgs);
        }
		if (null != cursor) {
			while (cursor.moveToNext()) {
				CountryCodeInfo countryCodeInfo = new CountryCodeInfo();
				countryCodeInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				countryCodeInfo.setCountry(cursor.getString(cursor.getColumnIndex("country")));
				countryCodeInfo.setMobile_prefix(cursor.getString(cursor.getColumnIndex("mobile_prefix")));
				countryCodeInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
				countryCodeInfo.setCount_selected(cursor.getInt(cursor.getColumnIndex("count_selected")));
				countryCodeInfoList.add(countryCodeInfo);
			}
		}
		cursor.close();
		db.close();
		return countryCodeInfoList;
	}

	/**
	 * Writes the caller's count_selected as it is, so the caller has to raise the count before
	 * calling; rows match on id, and no matching id changes nothing.
	 */
	public static void updateSelectCount(Context context,
			CountryCodeInfo countryCodeInfo) {
		// Unlike the queries, this opens the database read-write because it runs an update.
		SQLiteDatabase db = SQLiteDatabase
				.openDatabase(context.getFilesDir().getAbsolutePath()
						+ "/country_mobile.db", null,
						SQLiteDatabase.OPEN_READWRITE);
		ContentValues contentValues = new ContentValues();
		contentValues.put("count_selected",
				countryCodeInfo.getCount_selected());
		String id = countryCodeInfo.getId();
		String[] whereArgs = { id };
        //更新
        if(!(db instanceof SQLiteDatabase)){
            db.update("country_mobile_prefix", contentValues, "id = ?", whereArgs);
        }else {
            NBSSQLiteInstrumentation.update(db,"country_mobile_prefix", contentValues, "id = ?", whereArgs);
        }
		db.close();
	}
}
