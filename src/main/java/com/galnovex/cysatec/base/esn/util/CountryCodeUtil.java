package com.galnovex.cysatec.base.esn.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovex.cysatec.base.esn.data.CountryCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeUtil {

    /**
     * Reads country_mobile.db from the app files directory read-only; the database file must
     * already exist there or openDatabase throws. Returns every row of country_mobile_prefix.
     */
    public static List<CountryCodeInfo> queryAllCountryCode(Context ctx) {

        SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(ctx.getFilesDir().getAbsolutePath() + "/country_mobile.db", null, SQLiteDatabase.OPEN_READONLY);
        String sql = "select * from country_mobile_prefix";
        List<CountryCodeInfo> list = new ArrayList<CountryCodeInfo>();

        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CountryCodeInfo cc = new CountryCodeInfo();
                cc.setId(cursor.getString(cursor.getColumnIndex("id")));
                cc.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                cc.setMobile_prefix(cursor.getString(cursor.getColumnIndex("mobile_prefix")));
                cc.setArea(cursor.getString(cursor.getColumnIndex("area")));
                cc.setCount_selected(cursor.getInt(cursor.getColumnIndex("count_selected")));
                list.add(cc);
            }
        }
        // The cursor is closed even when the null check above failed, so a null cursor would throw
        // here. The database is closed after every query, so no connection is kept.
        cursor.close();
        mDatabase.close();
        return list;
    }

    public static List<CountryCodeInfo> queryCommonCountryCode(Context ctx) {

        SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(ctx.getFilesDir().getAbsolutePath() + "/country_mobile.db", null, SQLiteDatabase.OPEN_READONLY);
        // Returns the four most-selected countries, because "limit 0,4" means offset 0 with 4
        // rows.
        String sql = "select * from country_mobile_prefix order by count_selected desc limit 0,4";
        List<CountryCodeInfo> list = new ArrayList<CountryCodeInfo>();

        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CountryCodeInfo cc = new CountryCodeInfo();
                cc.setId(cursor.getString(cursor.getColumnIndex("id")));
                cc.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                cc.setMobile_prefix(cursor.getString(cursor.getColumnIndex("mobile_prefix")));
                cc.setArea(cursor.getString(cursor.getColumnIndex("area")));
                cc.setCount_selected(cursor.getInt(cursor.getColumnIndex("count_selected")));
                list.add(cc);
            }
        }
        cursor.close();
        mDatabase.close();
        return list;
    }

    public static List<CountryCodeInfo> querySingleCountryCode(Context ctx, String key) {

        SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(ctx.getFilesDir().getAbsolutePath() + "/country_mobile.db", null, SQLiteDatabase.OPEN_READONLY);
        String sql = "select * from country_mobile_prefix where country like ?";
        List<CountryCodeInfo> list = new ArrayList<CountryCodeInfo>();

        // key is bound as a parameter and wrapped in '%' for a substring match. '%' and '_' inside
        // key still act as wildcards.
        Cursor cursor = mDatabase.rawQuery(sql, new String[] { "%" + key + "%" });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CountryCodeInfo cc = new CountryCodeInfo();
                cc.setId(cursor.getString(cursor.getColumnIndex("id")));
                cc.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                cc.setMobile_prefix(cursor.getString(cursor.getColumnIndex("mobile_prefix")));
                cc.setArea(cursor.getString(cursor.getColumnIndex("area")));
                cc.setCount_selected(cursor.getInt(cursor.getColumnIndex("count_selected")));
                list.add(cc);
            }
        }
        cursor.close();
        mDatabase.close();
        return list;
    }

    /**
     * Writes the count already set on info and does not increment it; the caller must raise it
     * first. Rows are matched by id.
     */
    public static void updateSelectCount(Context ctx, CountryCodeInfo info) {

        SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(ctx.getFilesDir().getAbsolutePath() + "/country_mobile.db", null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("count_selected", info.getCount_selected());
        mDatabase.update("country_mobile_prefix", values, "id = ?", new String[] { info.getId() });
        mDatabase.close();

    }

}
