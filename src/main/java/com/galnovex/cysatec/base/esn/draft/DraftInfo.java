package com.galnovex.cysatec.base.esn.draft;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.db.FeedInfo;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.vo.Draft;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names and static read and write helpers for the draft table, all going through the shared
 * DraftDbHelper connection.
 */
public class DraftInfo implements DbInfo.ESNBaseColumns {
    public static final String DRAFT_DB_NAME = "draft_db";
    /**
     * Raising this triggers onUpgrade, which drops and rebuilds the table.
     */
    public static final int DRAFT_DB_VERSION = 7;
    public static final String DRAFT_TABLE_NAME = "table_draft";
    public static final String UUID = "uuid";
    public static final String TYPE = "type";
    public static final String CREATED_TIME = "created_time";
    public static final String SOURCE_ID = "source_id";
    public static final String SOURCE = "source";
    public static final String URL = "url";
    public static final String PARAMS = "params";
    public static final String STATUS = "status";
    public static final String JOB_ID = "job_id";

    /**
     * The file name is per user and per qz, for example user 12 in qz 5 gives "12_5_draft_db", so
     * each account keeps separate drafts.
     */
    public static String getDBName() {
        StringBuilder dbNameBuilder = new StringBuilder();
        dbNameBuilder.append(UserInfoManager.getInstance().getMuserId()).append("_")
                .append(UserInfoManager.getInstance().getQzId()).append("_draft_db");
        return dbNameBuilder.toString();
    }

    /**
     * Returns drafts whose status is 0, newest first; an empty table gives an empty list, never
     * null.
     */
    public static List<Draft> getRunningDraft() {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        Cursor cursor = null;
        List<Draft> drafts = new ArrayList<Draft>();
        try {
            cursor = draftDb.query(DRAFT_TABLE_NAME, null, STATUS + "=?",
                    new String[]{String.valueOf(0)}, null, null, CREATED_TIME + " DESC");
            while (cursor.moveToNext()) {
                Draft draft = new Draft();
                // The row mapping is repeated in getDrafts and getDraftById; a new column must be
                // added in all three places.
                draft.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                // job_id is read as int here although it is stored from a long, so values above
                // the int range are truncated.
                draft.setJobId(cursor.getInt(cursor.getColumnIndex(JOB_ID)));
                draft.setUuid(cursor.getString(cursor.getColumnIndex(UUID)));
                draft.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
                draft.setCreatedTime(cursor.getLong(cursor.getColumnIndex(CREATED_TIME)));
                draft.setSourceId(cursor.getLong(cursor.getColumnIndex(SOURCE_ID)));
                draft.setSource(cursor.getString(cursor.getColumnIndex(SOURCE)));
                draft.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                draft.setParams(cursor.getString(cursor.getColumnIndex(PARAMS)));
                draft.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                drafts.add(draft);
            }
            return drafts;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every draft regardless of status, newest first.
     */
    public static List<Draft> getDrafts() {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        Cursor cursor = null;
        List<Draft> drafts = new ArrayList<Draft>();
        try {
            cursor = draftDb.query(DRAFT_TABLE_NAME, null, null, null,
                    null, null, CREATED_TIME + " DESC");
            while (cursor.moveToNext()) {
                Draft draft = new Draft();
                draft.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                draft.setJobId(cursor.getInt(cursor.getColumnIndex(JOB_ID)));
                draft.setUuid(cursor.getString(cursor.getColumnIndex(UUID)));
                draft.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
                draft.setCreatedTime(cursor.getLong(cursor.getColumnIndex(CREATED_TIME)));
                draft.setSourceId(cursor.getLong(cursor.getColumnIndex(SOURCE_ID)));
                draft.setSource(cursor.getString(cursor.getColumnIndex(SOURCE)));
                draft.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                draft.setParams(cursor.getString(cursor.getColumnIndex(PARAMS)));
                draft.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                drafts.add(draft);
            }
            return drafts;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the draft with this row id, or null when none matches.
     */
    public static Draft getDraftById(long id) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        Cursor cursor = null;
        try {
            cursor = draftDb.query(DRAFT_TABLE_NAME, null, "_id =?",
                    new String[]{String.valueOf(id)}, null, null, null);
            Draft draft;
            if (cursor.moveToNext()) {

                draft = new Draft();
                draft.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                draft.setJobId(cursor.getInt(cursor.getColumnIndex(JOB_ID)));
                draft.setUuid(cursor.getString(cursor.getColumnIndex(UUID)));
                draft.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
                draft.setCreatedTime(cursor.getLong(cursor.getColumnIndex(CREATED_TIME)));
                draft.setSourceId(cursor.getLong(cursor.getColumnIndex(SOURCE_ID)));
                draft.setSource(cursor.getString(cursor.getColumnIndex(SOURCE)));
                draft.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                draft.setParams(cursor.getString(cursor.getColumnIndex(PARAMS)));
                draft.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));

                return draft;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the row count as text and parses it; returns 0 if the query yields no row.
     */
    public static int getDraftCount() {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        Cursor cursor = null;
        try {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("SELECT COUNT(*) AS count ").append("FROM ").append(DraftInfo.DRAFT_TABLE_NAME);
            cursor = draftDb.rawQuery(strBuilder.toString(), null);
            if (cursor.moveToNext())
                return Integer.valueOf(cursor.getString(cursor.getColumnIndex("count")).toString());
            else
                return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts a draft without a job id and returns the new row id, or -1 if SQLite rejects the
     * insert.
     */
    public static long insertDraft(int type, String uuid, long createdTime, long sourceId,
                                   String source, String url, String params, int status) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        ContentValues values = new ContentValues();
        values.put(TYPE, type);
        values.put(UUID, uuid);
        values.put(CREATED_TIME, createdTime);
        values.put(SOURCE_ID, sourceId);
        values.put(SOURCE, source);
        values.put(URL, url);
        values.put(PARAMS, params);
        values.put(STATUS, status);
        return draftDb.insert(DRAFT_TABLE_NAME, null, values);
    }

    /**
     * Sets a draft's status and then mirrors it onto the matching feed by uuid: draft state 0
     * becomes feed status 1, state 1 becomes feed status 2, and any other value sends 0.
     */
    public static void updateDraft(long draftId, int state) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        ContentValues values = new ContentValues();
        values.put(STATUS, state);
        draftDb.update(DRAFT_TABLE_NAME, values, "_id =?", new String[]{String.valueOf(draftId)});
        // Reads the row back after the update; this runs after the write so the stored values are
        // current.
        Draft draft = getDraftById(draftId);
        if (draft == null) {
            return;
        }
        if (draft.isFeed()) {
            int status = 0;
            switch (state) {
                case 0:
                    status = 1;
                    break;
                case 1:
                    status = 2;
                    break;
            }
            FeedInfo.updateFeedStatus(draft.getUuid(), status);
        } else if (draft.isMemail()) {
        }
    }

    /**
     * Stores the job id returned when the draft was queued, so failed jobs can be found later.
     */
    public static void updateDraftJobId(long draftId, long jobId) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        ContentValues values = new ContentValues();
        values.put(JOB_ID, jobId);
        draftDb.update(DRAFT_TABLE_NAME, values, "_id =?", new String[]{String.valueOf(draftId)});
    }

    /**
     * Updates status on every row matching the caller's selection; a null selection updates all
     * rows.
     */
    public static void updateDraftStatus(int status, String selection, String[] selectionArgs) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        draftDb.update(DRAFT_TABLE_NAME, values, selection, selectionArgs);

        // When drafts are set to 1, every feed still at status 1 is moved to 2, not only the feeds
        // of the matched drafts.
        if (status == 1) {//修改feed状态，覆盖draft的语句
            FeedInfo.updateFeedStatus(2,
                    "status =?", new String[]{String.valueOf(1)});
        }
    }

    public static void removeDraft(long draftId) {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        draftDb.delete(DRAFT_TABLE_NAME, "_id=?", new String[]{String.valueOf(draftId)});
    }

    /**
     * Collects job ids of drafts with status 1, newest first, skipping rows whose job id is 0,
     * which means none was stored.
     */
    public static List<Long> getFailedDraftJobIds() {
        SQLiteDatabase draftDb = DraftDbHelper.getDraftDB(ESNBaseApplication.getContext());
        Cursor cursor = null;
        List<Long> draftIds = new ArrayList<Long>();
        try {
            cursor = draftDb.query(DRAFT_TABLE_NAME, new String[]{String.valueOf(JOB_ID)}, STATUS + "=?",
                    new String[]{String.valueOf(1)}, null, null, CREATED_TIME + " DESC");
            while (cursor.moveToNext()) {
                long jobId = cursor.getLong(cursor.getColumnIndex(JOB_ID));
                if (jobId != 0)
                    draftIds.add(jobId);
            }
            return draftIds;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
