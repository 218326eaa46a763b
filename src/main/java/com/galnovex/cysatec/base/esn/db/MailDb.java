package com.galnovex.cysatec.base.esn.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.vo.ChannelItem;
import com.galnovex.cysatec.base.esn.vo.CommonUser;
import com.galnovex.cysatec.base.esn.vo.ItemType;
import com.galnovex.cysatec.base.esn.vo.Items;
import com.galnovex.cysatec.base.esn.vo.Memail;
import com.galnovex.cysatec.base.esn.vo.Memail_Type;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.galnovex.cysatec.base.esn.vo.ScheduleSharedData;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.galnovex.cysatec.base.esn.vo.TopicInfo;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-user mail and headline cache backed by ORMLite; one database file exists per user and tenant
 * id pair.
 */
public class MailDb extends BaseDb {

    private static MailDb sInstance = null;
    private static final int DATABASE_VERSION = 22;

    private MailDb() {
        super(ESNBaseApplication.getContext(), getDBName(), DATABASE_VERSION);
    }

    /**
     * Locking on the class makes the first creation happen once even when several threads call
     * this together.
     */
    public static MailDb getInstance() {
        synchronized (MailDb.class) {
            if (sInstance == null) {
                sInstance = new MailDb();
            }
            return sInstance;
        }
    }

    /**
     * Drops the cached instance so that the next getInstance builds a new one, whose file name
     * comes from the user ids current at that time. The open connection of the old instance is
     * closed here.
     */
    public static void clearInstance() {
        synchronized (MailDb.class) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = null;
        }
    }

    public static String getDBName() {
        // The name combines user id and qz id, for example user 12 with qz 7 gives 12_7_email.db.
        return UserInfoManager.getInstance().getMuserId() + "_" + UserInfoManager.getInstance().getQzId() + "_email.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // A failure while creating a table is only printed, so the tables after it are skipped and
        // the database is left partly built.
        try {
            TableUtils.createTableIfNotExists(connectionSource, CommonUser.class);
            TableUtils.createTableIfNotExists(connectionSource, ScheduleData.class);
            TableUtils.createTableIfNotExists(connectionSource, ScheduleSharedData.class);
            TableUtils.createTableIfNotExists(connectionSource, Items.class);
            TableUtils.createTableIfNotExists(connectionSource, ChannelItem.class);
            TableUtils.createTableIfNotExists(connectionSource, Memail.class);
            TableUtils.createTableIfNotExists(connectionSource, Memail_Type.class);
            TableUtils.createTableIfNotExists(connectionSource, ItemType.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkMember.class);
            TableUtils.createTableIfNotExists(connectionSource, TopicInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Every upgrade drops all ORM tables and rebuilds them, so all cached mail and headline
        // data is lost.
        if (newVersion > oldVersion) {
            try {
                TableUtils.dropTable(connectionSource, CommonUser.class, true);
                TableUtils.dropTable(connectionSource, ScheduleData.class, true);
                TableUtils.dropTable(connectionSource, ScheduleSharedData.class, true);
                TableUtils.dropTable(connectionSource, ItemType.class, true);
                TableUtils.dropTable(connectionSource, Items.class, true);
                TableUtils.dropTable(connectionSource, ChannelItem.class, true);
                TableUtils.dropTable(connectionSource, Memail.class, true);
                TableUtils.dropTable(connectionSource, Memail_Type.class, true);
                TableUtils.dropTable(connectionSource, TalkRecord.class, true);
                TableUtils.dropTable(connectionSource, TalkMember.class, true);
                TableUtils.dropTable(connectionSource, TopicInfo.class, true);
                onCreate(db, connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 批量保存PageHolder中的Items及其分类关系
     *
     * @param typeId  栏目
     * @param classId 分类
     * @param isRef   是否为刷新
     */
    public void createBathHeadline(PageHolder pageHolder, int typeId, int classId,
                                   boolean isRef) {


        // The list is untyped and each element is cast to Items; any other element type fails in
        // the loop and rolls back the batch.
        List onHeadlines = pageHolder.getDataList();

        if (onHeadlines == null || onHeadlines.size() == 0) {
            return;
        }


        AndroidDatabaseConnection conn = null;
        Dao<Items, Long> headLineDao = null;
        Dao<ItemType, Long> hltypedao = null;
        Savepoint savePoint = null;
        // The savepoint is named after the list's toString, so two batches with the same text
        // share a name.
        String spName = onHeadlines.toString();
        try {
            headLineDao = this.getDao(Items.class);

            hltypedao = this.getDao(ItemType.class);
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            conn = new AndroidDatabaseConnection(sqLiteDatabase, true);
            conn.setAutoCommit(false);
            headLineDao.setAutoCommit(conn, false);
            savePoint = conn.setSavePoint(spName);

            int morid = -1;
            // Clears the stored continuation marker of the row the previous page ended on, but
            // only when the holder has an offset.
            if (pageHolder.getItemid() > 0 || pageHolder.getMorid() > -1) {// 偏移时才更新
                updateMorid(classId, pageHolder.getItemid(), sqLiteDatabase);
            }
            if (isRef) {// 刷新
                // Passing MAX_VALUE as the bound makes queryMaxId return the largest cached id in
                // this column and class, so a refresh links to the newest existing data.
                morid = Integer.MAX_VALUE;
                morid = queryMaxId(typeId, classId, morid, sqLiteDatabase);
                pageHolder.setMorid(morid);
            }
            int itemid = 0;
            for (int i = 0; i < onHeadlines.size(); i++) {


                ItemType hl = new ItemType();
                Items headline = (Items) onHeadlines.get(i);
                // The key is the decimal concatenation of the two ids, for example class 3 and
                // item 45 give "345"; different pairs, such as 34 with 5, produce the same key.
                hl.setId(classId + "" + headline.getId());
                hl.setClass_id(classId);
                hl.setColumn_id(typeId);
                hl.setItemid(headline.getId());
                // Only a full page gets a moreid on its last row; it marks where the next page can
                // continue.
                if (onHeadlines.size() >= pageHolder.pageSize && i == onHeadlines.size() - 1) {// 满页时的最后一条
                    itemid = headline.getId();

                    // If the last id is at or below the known morid, the older rows are already
                    // cached, so the loop stops and that last row is not saved.
                    if (itemid <= pageHolder.getMorid()) {// 有些数据已经存在了不要偏移
                        break;
                    }
                    morid = queryMaxId(typeId, classId, itemid, sqLiteDatabase);
                    pageHolder.setMorid(morid);
                    hl.setMoreid(morid);
                }

                hltypedao.createOrUpdate(hl);
                headLineDao.createOrUpdate(headline);
            }

            headLineDao.commit(conn);
            conn.commit(savePoint);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If getDao throws before the connection exists, conn is still null here and there
                // is nothing to roll back.
                if (conn != null) {
                    conn.rollback(savePoint);
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

    }


    public PageHolder queryHeadline(PageHolder pageHolder, int classId,
                                    int typeId) {


        // This returns at most ten rows below max_id, newest first, even though pageSize defaults
        // to twenty.
        String sql = "select f.*,ft.moreid  from Items f,ItemType ft " +
                "where f.id=ft.itemid and ft.class_id=" + classId
                + " and ft.column_id = " + typeId
                + " and f.id<" + pageHolder.getMax_id()
                + " order by f.id desc limit 0,10";

        List<Items> datelist = new ArrayList<Items>();
        List<Items> list = queryObjcet(Items.class,
                sql);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Items headline = list.get(i);
                datelist.add(headline);
                // Reading stops at the first row that carries a moreid; after that row the cached
                // data has a gap.
                if (headline.getMoreid() > -1) {
                    break;
                }
            }

        }
        if (datelist.size() > 0) {
            Items headline = datelist.get(datelist.size() - 1);
            int morid = headline.getMoreid();
            pageHolder.setMorid(morid);
            pageHolder.setItemid(headline.getId());
            // The next call continues below the last id returned.
            pageHolder.setMax_id(headline.getId());
            pageHolder.setDataList(datelist);
        } else {
            // On an empty result the existing list is cleared in place, so callers holding that
            // list see it empty.
            pageHolder.getDataList().clear();
        }
        return pageHolder;

    }

    /**
     * 获取以itemid为界限的最大id
     *
     * @param typeId 栏目
     * @param classId 分类
     * @param max_id 找到id小于这个的最大值
     * @return 查询到的最大id，失败时为0
     */
    private int queryMaxId(int typeId, int classId, int max_id,
                           SQLiteDatabase sqLiteDatabase) {
        SQLiteDatabase sdb = null;
        if (sqLiteDatabase != null) {
            sdb = sqLiteDatabase;
        } else {
            sdb = getReadableDatabase();
        }
        int max = 0;
        Cursor c = null;
        // The query returns one row even when nothing matches; max(itemid) is then NULL and getInt
        // reads it as 0.
        String sql = "SELECT max(itemid) from ItemType " + " WHERE " + "class_id="
                + classId
                + " and column_id = " + typeId
                + " AND itemid<" + max_id;

        try {
            c = sdb.rawQuery(sql, null);
            // 因为只返回一条结果，所以直接移到第一条查询结果，然后取出查询结果
            c.moveToNext();
            max = c.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return max;
    }

    /**
     * 设置这一组数据以itemid为界限的最大id为已经抓取，下次就不用抓取了
     *
     * @param typeId 分类
     * @param itemid 条目id
     */
    private void updateMorid(int typeId, int itemid, SQLiteDatabase sqLiteDatabase) {
        SQLiteDatabase sdb = null;
        if (sqLiteDatabase != null) {
            sdb = sqLiteDatabase;
        } else {
            sdb = getWritableDatabase();
        }
//		morid===-1用来表示已经抓取了
        String sql = "UPDATE    " + "ItemType set moreid=-1 WHERE " + "class_id="
                + typeId
                + "  AND itemid=" + itemid;

        try {
            sdb.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
