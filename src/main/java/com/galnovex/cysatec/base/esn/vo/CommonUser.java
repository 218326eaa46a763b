package com.galnovex.cysatec.base.esn.vo;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.galnovex.cysatec.base.esn.db.MailDb;

import java.io.Serializable;
import java.sql.Savepoint;
import java.util.List;

/**
 * Local cache of recently used contacts, keyed by the generated cid; id is the server-side user
 * id.
 */
@DatabaseTable(tableName = CommonUser.TABLE_NAME)
public class CommonUser implements Serializable {

    public final static class Columns
    {
        public static final String CID = "cid";
        public static final String ID = "id";
        public final static String UNAME = "name";
        public static final String AVATAR = "avatar";
        public static final String MOBILE = "mobile";
        public static final String MOBILE_VISIBILE = "mobile_visibile";
    }

    final static String TABLE_NAME = "commonuser";
    /**
     * Keyword searches return at most this many rows.
     */
    private final static int COUNT = 2;

    /**
     * -1 marks a user with no server id yet.
     */
    @DatabaseField
    private int id = -1;

    @DatabaseField (canBeNull = false, generatedId = true)
    private int cid;

    @DatabaseField
    private String name;

    @DatabaseField
    private String avatar;

    @DatabaseField
    private String mobile;

    @DatabaseField
    private int is_admin;

    @DatabaseField
    private String mobile_visibile;

    private static SQLiteDatabase dbc;

    private static Savepoint savepoint;


    private static AndroidDatabaseConnection connection;



    public CommonUser(){

    }

    public CommonUser(int id, String name, String avatar, String mobile, int is_admin , String mobile_visiblie){
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.mobile = mobile;
        this.is_admin = is_admin;
        this.mobile_visibile = mobile_visiblie;
    }

    /**
     * Matches name substrings, newest cid first. A null keyword becomes the literal text null in
     * the query.
     */
    public static List<CommonUser> queryCommonUserByKey(String keywords)
    {
        // escape quotes so the keyword stays inside the SQL string literal
        String escaped = keywords == null ? null : keywords.replace("'", "''");
        List<CommonUser> list = MailDb.getInstance().queryObjcet(
                CommonUser.class, "select * from " + TABLE_NAME + " where name like '%" + escaped + "%' order by cid desc limit 0," + COUNT);

        return list;
    }

    /**
     * Rows with the same server id are deleted first so each user keeps one row, and the fresh
     * insert gets a new cid that ranks it first in searches.
     */
    public static void insertOrUpdate(CommonUser commonUser)
    {
        try
        {
            // The id is an int, so concatenating it into SQL cannot break the statement.
            if (commonUser.getId() != -1)
            {
                MailDb.getInstance().delete("delete from " + TABLE_NAME + " where id = "
                        + commonUser.getId());
            }
            Dao dao = MailDb.getInstance().getDao(CommonUser.class);
            dao.createOrUpdate(commonUser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_visibile() {
        return mobile_visibile;
    }

    public void setMobile_visibile(String mobile_visibile) {
        this.mobile_visibile = mobile_visibile;
    }
}
