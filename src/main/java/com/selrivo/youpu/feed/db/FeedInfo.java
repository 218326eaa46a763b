package com.selrivo.youpu.feed.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.FileData;
import com.selrivo.youpu.manager.DatabaseManager;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.FeedSrl;
import com.selrivo.youpu.vo.MemailFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedInfo implements BaseColumns {
	public static final String FEED_TABLE_NAME = "feed";
	public static final String TABLE_FEED_ATTACMENT = "table_feed_attacment";
	public static final String FEED_ANNOUNCE = "FEED_ATTACMENT";
	public static final String FEED_TYPE = "FEED_TYPE";
	public static final int CONTACTS_DB_VERSION = 9;
	public static final String NAME = "name";
	public static final String AVATAR = "avatar";
	public static final String SIGN = "sign";
	public static final String ISIMG = "isImg";
	public static final String TYPE = "type";
	public static final String TITLE = "title";
	public static final String AID = "aid";
	public static final String UNAME = "uname";
	public static final String CONTENT = "content";
	public static final String FILEPATH = "filepath";
	public static final String FILESIZE = "filesize";
	public static final String FILEEXT = "fileext";
	public static final String CREATE = "createtime";
	public static final String MUID = "muid";
	public static final String LNUM = "lnum";
	public static final String RNUM = "rnum";
	public static final String SNUM = "snum";
	public static final String LIKE = "like";
	public static final String SHARE_ID = "shareId";
	public static final String PREVIEW = "preview";
	public static final String CLIENT_TYPE = "client_type";
	/* 共享属性 */
	public static final String PATH = "path";
	public static final int TYPE_IMG = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_OTHER = 3;
	/* 文档类型的属性 */
	public static final String DOWNLOADURL = "downloadurl";
	public static final String EXT = "ext";
	public static final String FVEXTDATA = "fvExtData";
	public static final String MOREID = "moreid";
	public static final String DATATYPE = "DATATYPE";
	public static final String FID = "fid";
	public static final String GROUP_PUB = "group_pub";
	public static final String CREATED = "created";
	public static final String SOURCE_ID = "source_id";
	public static final String GNAME = "gname";
	public static final String CID = "cid";
	/*头条字段---------------*/
	public static final String HEAD_LINE_CONTENT = "scontent";
	public static final String HEAD_LINE_TITLE = "stitle";
	public static final String HEAD_LINE_IMAGE = "simg";
	public static final String HEAD_LINE_URL = "surl";
	/*头条字段---------------*/
	public static final String IS_READER = "is_reader";

	/**
	 * 批量插入
	 * 
	 * @param mlist
	 */
	public static void batchInsert(List<FeedData> mlist, int type, int morid, int dataType) {
		if (null == mlist || mlist.size() == 0)
			return;
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		db.beginTransaction();
		try {
			for (int i = 0; i < mlist.size(); i++) {
				FeedData feed = mlist.get(i);
				ContentValues values = new ContentValues();
				values.put(FID, feed.getId());
				values.put(CREATE, feed.getCreateTime());

				values.put(MUID, feed.getMuid());
				values.put(UNAME, feed.getUserName());
				// Only the first avatar is stored; an empty avatar array throws here and aborts the
				// batch before the transaction is marked successful.
				values.put(AVATAR, feed.getUserAvatars()[0]);
				values.put(CONTENT, feed.getContent());
				values.put(SNUM, feed.getSNum());
				values.put(RNUM, feed.getReplyNum());
				values.put(LNUM, feed.getLikeNum());
				if (feed.getGpub())
					values.put(GROUP_PUB, 1);
				else
					values.put(GROUP_PUB, 0);
				if (feed.isLike())
					values.put(LIKE, 1);
				else {
					values.put(LIKE, 0);
				}
				if (feed.getSignGps() != null) {
					values.put(SIGN, feed.getSignGps().toString());
				}
				if (feed.getSFeed() != null) {
					// A shared feed with a real id is stored as its own feed row inside the same
					// transaction. Without a real id, the feed's own shareId is kept instead.
					if (feed.getSFeed().getId() > 0) {
						values.put(SHARE_ID, feed.getSFeed().getId());
						addFeed(feed.getSFeed(), db);
					} else {
						values.put(SHARE_ID, feed.getShareId());
					}
				}
				values.put(SOURCE_ID, feed.getSourceId());
				values.put(GNAME, feed.getGname());
				values.put(CLIENT_TYPE, feed.getClientType());
				values.put(HEAD_LINE_CONTENT, feed.getHeadLineContent());
				values.put(HEAD_LINE_TITLE, feed.getHeadLineTitle());
				values.put(HEAD_LINE_IMAGE, feed.getHeadLineImage());
				values.put(HEAD_LINE_URL, feed.getHeadLineUrl());
				NBSSQLiteInstrumentation.replace(db,FEED_TABLE_NAME, null, values);

				ContentValues values3 = new ContentValues();
				values3.put(FID, feed.getId());
				values3.put(TYPE, type);
				values3.put(DATATYPE, dataType);
				// Only the last feed of the batch stores morid; every other row stores -1.
				// queryFeedList stops at the first row whose moreid is above -1, so this marks the
				// page boundary.
				if (i == (mlist.size() - 1)) {
					values3.put(MOREID, morid);
				} else {
					values3.put(MOREID, -1);
				}
				NBSSQLiteInstrumentation.replace(db,FEED_TYPE, null, values3);

				List<FileData> files = feed.getFiles();
				if (files != null && files.size() > 0) {
					// Old attachments of this type for the feed are removed first, so a re-sync
					// replaces the set instead of piling up rows. A null or empty list leaves the
					// existing rows untouched.
					NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
							+ feed.getId() + " AND type=" + TYPE_IMG);
					for (int j = 0; j < files.size(); j++) {
						ContentValues values2 = new ContentValues();
						FileData file = files.get(j);
						values2.put(FID, feed.getId());
						values2.put(ISIMG, file.isImg());
						values2.put(TYPE, TYPE_IMG);
						values2.put(TITLE, file.getTitle());
						values2.put(PREVIEW, file.getPreviewString());
						values2.put(PATH, file.getPath());
						values2.put(NAME, file.getTitle());
						NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
					}
				}

				List<MemailFile> otherfiles = feed.getOtherfiles();
				if (otherfiles != null && otherfiles.size() > 0) {
					NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
							+ feed.getId() + " AND type=" + TYPE_OTHER);
					for (int j = 0; j < otherfiles.size(); j++) {
						ContentValues values2 = new ContentValues();
						MemailFile file = otherfiles.get(j);
						values2.put(FID, feed.getId());
						values2.put(TYPE, TYPE_OTHER);
						values2.put(TITLE, file.getName());
						values2.put(PREVIEW, file.getPreview());
						values2.put(PATH, file.getFilepath());
						values2.put(NAME, file.getName());
						values2.put(DOWNLOADURL, file.getFilepath());
						values2.put(FILESIZE, file.getFilesize());
						values2.put(EXT, file.getExt());
						values2.put(FILEPATH, file.getFilepath());
						// Extended file data is stored as JSON text. queryFiles parses it back into a
						// JSONObject when it reads the row.
						values2.put(FVEXTDATA, GsonUtils.toJson(file.getFvExtData()));
						NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
					}
				}
				List<MemailFile> videofiles = feed.getVideofiles();
				if (videofiles != null && videofiles.size() > 0) {
					NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
							+ feed.getId() + " AND type=" + TYPE_VIDEO);
					for (int j = 0; j < videofiles.size(); j++) {
						ContentValues values2 = new ContentValues();
						MemailFile file = videofiles.get(j);
						values2.put(FID, feed.getId());
						values2.put(TYPE, TYPE_VIDEO);
						values2.put(TITLE, file.getName());
						values2.put(PREVIEW, file.getPreview());
						values2.put(PATH, file.getFilepath());
						values2.put(NAME, file.getName());
						values2.put(DOWNLOADURL, file.getFilepath());
						values2.put(FILESIZE, file.getFilesize());
						values2.put(FILEPATH, file.getFilepath());
						values2.put(EXT, file.getExt());
						NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
					}
				}

			}
			// If any row above throws, setTransactionSuccessful is skipped, and all inserts made
			// since beginTransaction roll back when the transaction ends in the finally block.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * @DESC 更新
	 * @param mlist
	 */
	public static void banchUpdateFeedNum(List<FeedData> mlist, int the_type, int morid,
			int dataType) {
		if (null == mlist || mlist.size() == 0)
			return;
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		db.beginTransaction();
		for (int i = 0; i < mlist.size(); i++) {
		}
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * @DESC 删除一堆feed
	 * @param sql
	 */
	public static void deleteFeed(String sql) {
		// The argument is spliced as-is into an IN list, e.g. "3,5,8". Only feed_type rows are
		// removed, so the feed rows stay in the table but drop out of list queries that join on
		// feed_type.
		sql = "delete from   feed_type  WHERE    fid in(" + sql + ")";
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		NBSSQLiteInstrumentation.execSQL(db,sql);
	}

	/**
	 * 添加朋友圈数据
	 * 
	 * @param feed
	 */
	public static void addFeed(FeedData feed, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(FID, feed.getId());
		values.put(CREATE, feed.getCreateTime());

		values.put(MUID, feed.getMuid());
		values.put(UNAME, feed.getUserName());
		values.put(AVATAR, feed.getUserAvatars()[0]);
		values.put(CONTENT, feed.getContent());
		values.put(SNUM, feed.getSNum());
		values.put(RNUM, feed.getReplyNum());
		values.put(LNUM, feed.getLikeNum());

		if (feed.getSignGps() != null) {
			values.put(SIGN, feed.getSignGps().toString());
		}
		if (feed.getSFeed() != null) {
			values.put(SHARE_ID, feed.getSFeed().getId());
		}
		values.put(SOURCE_ID, feed.getSourceId());
		values.put(GNAME, feed.getGname());
		values.put(CLIENT_TYPE, feed.getClientType());
		values.put(HEAD_LINE_CONTENT, feed.getHeadLineContent());
		values.put(HEAD_LINE_TITLE, feed.getHeadLineTitle());
		values.put(HEAD_LINE_IMAGE, feed.getHeadLineImage());
		values.put(HEAD_LINE_URL, feed.getHeadLineUrl());
		NBSSQLiteInstrumentation.replace(db,FEED_TABLE_NAME, null, values);

		List<FileData> files = feed.getFiles();
		if (files != null && files.size() > 0) {
			NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
					+ feed.getId() + " AND type=" + TYPE_IMG);
			for (int j = 0; j < files.size(); j++) {
				ContentValues values2 = new ContentValues();
				FileData file = files.get(j);
				values2.put(FID, feed.getId());
				values2.put(ISIMG, file.isImg());
				values2.put(TYPE, TYPE_IMG);
				values2.put(TITLE, file.getTitle());
				values2.put(PREVIEW, file.getPreviewString());
				values2.put(PATH, file.getPath());
				values2.put(NAME, file.getTitle());
				NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
			}
		}
		List<MemailFile> otherfiles = feed.getOtherfiles();
		if (otherfiles != null && otherfiles.size() > 0) {
			NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
					+ feed.getId() + " AND type=" + TYPE_OTHER);
			for (int j = 0; j < otherfiles.size(); j++) {
				ContentValues values2 = new ContentValues();
				MemailFile file = otherfiles.get(j);
				values2.put(FID, feed.getId());
				values2.put(TYPE, TYPE_OTHER);
				values2.put(TITLE, file.getName());
				values2.put(PREVIEW, file.getPreview());
				values2.put(PATH, file.getFilepath());
				values2.put(NAME, file.getName());
				values2.put(DOWNLOADURL, file.getFilepath());
				values2.put(FILESIZE, file.getFilesize());
				values2.put(EXT, file.getExt());
				values2.put(FILEPATH, file.getFilepath());
				NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
			}
		}
		List<MemailFile> videofiles = feed.getVideofiles();
		if (videofiles != null && videofiles.size() > 0) {
			NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM " + TABLE_FEED_ATTACMENT + " WHERE fid="
					+ feed.getId() + " AND type=" + TYPE_VIDEO);
			for (int j = 0; j < videofiles.size(); j++) {
				ContentValues values2 = new ContentValues();
				MemailFile file = videofiles.get(j);
				values2.put(FID, feed.getId());
				values2.put(TYPE, TYPE_VIDEO);
				values2.put(TITLE, file.getName());
				values2.put(PREVIEW, file.getPreview());
				values2.put(PATH, file.getFilepath());
				values2.put(NAME, file.getName());
				values2.put(DOWNLOADURL, file.getFilepath());
				values2.put(FILESIZE, file.getFilesize());
				values2.put(FILEPATH, file.getFilepath());
				values2.put(EXT, file.getExt());
				NBSSQLiteInstrumentation.replace(db,TABLE_FEED_ATTACMENT, null, values2);
			}
		}
	}

	/**
	 * 话题列表
	 */
	public static List<FeedData> queryFeedList(int type, int max_fid, int dataType) {
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		List<FeedData> all = new ArrayList<FeedData>();
		Cursor cursor = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("select f.fid, createtime, muid, uname, avatar, content, snum, rnum, lnum, sign, shareId, source_id, gname,");
			sb.append(" client_type, moreid, group_pub, like, scontent, stitle, simg, surl from feed f, feed_type ft where f.fid=ft.fid and ft.type=");
			sb.append(type).append(" and datatype=").append(dataType).append(" and f.fid<").append(max_fid);
			// Pages are keyset-based. Callers pass the smallest fid already shown as max_fid, and
			// at most 10 newer-to-older rows are returned.
			sb.append(" order by f.fid desc limit 0,").append(10);
			cursor = NBSSQLiteInstrumentation.rawQuery(db,sb.toString(), null);
			while (cursor.moveToNext()) {
				if (cursor != null) {
					JSONObject item = new JSONObject();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Every column is copied as a string; FeedData does its own conversion
						// from the JSON.
						item.put(cursor.getColumnName(i), cursor.getString(i));
					}
					int fidIdx = cursor.getColumnIndex(FID);
					JSONArray filesJsonArray = FeedInfo.queryFiles(cursor.getInt(fidIdx),
							FeedInfo.TYPE_IMG);
					JSONArray filesVideoJsonArray = FeedInfo.queryFiles(cursor.getInt(fidIdx),
							FeedInfo.TYPE_VIDEO);
					JSONArray filesFileJsonArray = FeedInfo.queryFiles(cursor.getInt(fidIdx),
							FeedInfo.TYPE_OTHER);
					item.put("files", filesJsonArray);
					item.put("filesVideo", filesVideoJsonArray);
					item.put("filesFile", filesFileJsonArray);
					int idIdx = cursor.getColumnIndex(SHARE_ID);
					// A shareId above 0 links to the shared feed stored as its own row in feed. If
					// that row is missing, a placeholder FeedData with fid -1 stands in so callers
					// still get an sfeed object.
					if (cursor.getInt(idIdx) > 0) {
						// The shared feed is read twice; the first read only checks whether it
						// exists.
						FeedData id = queryById(cursor.getInt(idIdx));
						if (id != null) {
							item.put("sfeed", queryById(cursor.getInt(idIdx)));
						} else {
							JSONObject json = new JSONObject();
							json.put("fid", -1);
							item.put("sfeed", new FeedData(json));
						}
					}
					FeedData mItem = new FeedData(item);
					all.add(mItem);
					// A moreid above -1 marks the last row of a stored batch. The page ends there
					// even if fewer than 10 rows were read, so rows from another batch are never
					// mixed in.
					if(mItem.getMoreid() > -1){
						break;
					}
				}
			}
			return all;
		} catch (Exception e) {
			e.printStackTrace();
			return all;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * @DESC 查询朋友圈单挑
	 * @param fid
	 */
	public static FeedData queryById(int fid) {
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		Cursor cursor = null;
		boolean result = false;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("select f.fid,createtime,muid,uname,avatar,content,snum,rnum,lnum,sign,shareId,source_id,gname,client_type, scontent, stitle, simg, surl from feed f ");
			sb.append("  where  f.fid=" + fid);
			cursor = NBSSQLiteInstrumentation.rawQuery(db,sb.toString(), null);
			result = cursor.moveToFirst();
			if (cursor != null && result) {
				JSONObject item = new JSONObject();
				int columns = cursor.getColumnCount();
				if (columns > 0) {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						item.put(cursor.getColumnName(i), cursor.getString(i));
					}
				}
				int position = cursor.getColumnIndex(FID);
				JSONArray filesJsonArray = FeedInfo.queryFiles(cursor.getInt(position),
						FeedInfo.TYPE_IMG);
				JSONArray filesVideoJsonArray = FeedInfo.queryFiles(cursor.getInt(position),
						FeedInfo.TYPE_VIDEO);
				JSONArray filesFileJsonArray = FeedInfo.queryFiles(cursor.getInt(position),
						FeedInfo.TYPE_OTHER);

				item.put("files", filesJsonArray);
				item.put("filesVideo", filesVideoJsonArray);
				item.put("filesFile", filesFileJsonArray);
				FeedData mItem = new FeedData(item);
				return mItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static JSONArray queryFiles(int fid, int type) {
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		// Sets moreid on the next-higher fid in the same list (same type and datatype) so the
		// list's continuation marker is not lost with this row. The concatenated type||datatype
		// key can match other pairs, e.g. type 1, datatype 12 and type 11, datatype 2 both give
		// "112".
		Cursor cursor = null;
		JSONArray jsonArray = new JSONArray();
		try {
			String sql = "select * from " + TABLE_FEED_ATTACMENT + " where " + FID + "=" + fid
					+ " and type=" + type;
			cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null) {
					JSONObject item = new JSONObject();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						item.put(cursor.getColumnName(i), cursor.getString(i));
						// Each column is first put as a string; fvExtData is then overwritten with
						// the parsed object when the value is not null.
						if (FVEXTDATA.equals(cursor.getColumnName(i))) {
							if(cursor.getString(i) != null) {
								item.put(cursor.getColumnName(i), NBSJSONObjectInstrumentation.init(cursor.getString(i)));
							}
						}
					}
					jsonArray.put(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return jsonArray;
	}

	public String queryMax(String sql) {
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		Cursor cursor = null;
		try {
			cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
			cursor.moveToNext();
			return cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return "";
	}

	/**
	 * Returns 0 when no matching row exists, since max() of nothing is SQL NULL and getInt reads
	 * that as 0.
	 */
	public static int queryMaxId(int type, int datatyoe, int minfid) {
		String sql = "SELECT max(fid) FROM feed_type WHERE type=" + type + " AND datatype="
				+ datatyoe + " AND fid<" + minfid;
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		Cursor cursor = null;
		try {
			cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
			cursor.moveToNext();
			if (cursor != null) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}

	/**
	 * Clears the continuation marker of one row, so a later page query no longer stops at that
	 * fid.
	 */
	public static void updateMorid(int type, int datatyoe, int minfid) {
		String sql = "UPDATE   feed_type set moreid=-1 WHERE type=" + type + " AND datatype="
				+ datatyoe + " AND fid=" + minfid;
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		try {
			NBSSQLiteInstrumentation.execSQL(db,sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateSrl(List<FeedSrl> srl) {
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		try {

			db.beginTransaction();
			for (int i = 0; i < srl.size(); i++) {
				FeedSrl s = srl.get(i);
				if (s.getDelete() == 0) {
					String sql = "UPDATE   feed  set ";
					if (s.getLike() != 0) {
						sql = "UPDATE   feed  set " + LNUM + "=" + s.getLike() + ",";
					}
					if (s.getShare() != 0) {
						sql += SNUM + "=" + s.getShare() + ",";
					}
					if (s.getReply() != 0) {
						sql += RNUM + "=" + s.getReply() + ", ";
					}
					// The trailing "fid=fid" assignment absorbs the comma left by the preceding
					// clauses. It also keeps the SET list valid when like, share and reply are all
					// 0. A count of 0 means "unchanged", so a count can never be reset to zero
					// here.
					sql += " fid=" + s.getFid() + " WHERE  fid=" + s.getFid();
					NBSSQLiteInstrumentation.execSQL(db,sql);
				} else {
					// deleteFeed(int) opens no transaction of its own, so its statements run
					// inside this one and roll back with it.
					deleteFeed(s.getFid());
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 更新转发回复喜欢个数
	 * 
	 * @param fid
	 * @param like
	 * @param share
	 * @param reply
	 */
	public static void updateNum(int fid, int like, int share, int reply) {
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(
					ESNApplication.getContext());
			// A fid of 0 is treated as "no feed" and nothing is written.
			if (fid != 0) {
				String sql = "UPDATE   feed  set ";
				if (like != 0) {
					sql = "UPDATE   feed  set " + LNUM + "=" + like + ",";
				}
				if (share != 0) {
					sql += SNUM + "=" + share + ",";
				}
				if (reply != 0) {
					sql += RNUM + "=" + reply + ", ";
				}
				// Same pattern as updateSrl: the self-assignment of fid closes the SET list, and
				// zero arguments leave that column unchanged.
				sql += " fid=" + fid + " WHERE  fid=" + fid;
				NBSSQLiteInstrumentation.execSQL(db,sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除自己朋友圈数据
	 * 
	 * @param fid
	 */
	public static void deleteFeed(int fid) {
		// 更新前一条数据的morid
		String sql = "SELECT moreid FROM feed_type WHERE fid=" + fid + " AND moreid!=-1";
		SQLiteDatabase db = DatabaseManager.getInstance().getFeedDb(ESNApplication.getContext());
		Cursor cursor;
		cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
		boolean found = cursor.moveToNext();
		cursor.close();
		// The update runs only when a row of this feed has a moreid set, so the inner SELECT
		// never yields NULL into moreid.
		if (found) {
			sql = " update feed_type set moreid=(SELECT moreid FROM feed_type WHERE fid=" + fid
					+ " AND moreid!=-1) where fid in("
					+ "select min(fid) from feed_type where fid>" + fid
					+ " and  type||datatype in(select type||datatype from feed_type where fid="
					+ fid + "))";
			NBSSQLiteInstrumentation.execSQL(db,sql);
		}
		// feed_type rows must be deleted after the moreid hand-off above, because that update
		// reads this feed's own feed_type row. Attachment rows in table_feed_attacment are left in
		// place.
		sql = "delete FROM feed_type WHERE fid=" + fid;
		NBSSQLiteInstrumentation.execSQL(db,sql);

		sql = "delete FROM feed WHERE fid=" + fid;
		NBSSQLiteInstrumentation.execSQL(db,sql);
	}
}
