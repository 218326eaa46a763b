/*
 * Stores the signed-in user's roster and roster tags in local content-provider tables and reads
 * them back as YYRoster lists. Rows are keyed by the full form of the roster jid plus the full
 * form of the session user id, which ties each query and write to that user. Writes replace a
 * roster's tags by deleting all of them and inserting the new set. Batch writes notify observers
 * once, after the loop. Reads build YYRoster objects from cursors and then attach tags with
 * addRosterTag, which costs one extra query per roster.
 */
package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.db.RecentMessageDBTable;
import com.galnovex.sns.im.db.RosterDBTable;
import com.galnovex.sns.im.db.RosterTagDBTable;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

import java.util.ArrayList;
import java.util.List;

public class YYIMRosterDBUtil {
	
	/**
	 * Upserts each roster: a row matching jid and user_jid is updated, otherwise a full row is
	 * inserted. The four presence-state columns are dropped from the update values, so states
	 * already stored for a known contact survive a roster refresh, while a new row takes them from
	 * toContentValues. One notifyRoster call fires after the whole list, not once per roster.
	 */
	public static void bulkUpdateRosters(List<YYRoster> rosters) {
		for (YYRoster rosterTemp : rosters) {
			Cursor cursorExist = null;
			try {
				cursorExist = YYIMDBHandler.getInstance().query(
						RosterDBTable.CONTENT_URI,
						RosterDBTable.ALL_COLUMNS,
						"jid=? and user_jid=?",
						new String[] {
								JUMPHelper.getFullId(rosterTemp.getRosterId()),
								JUMPHelper.getFullId(YYIMSessionManager
										.getInstance().getUserId()) }, null);
				if (cursorExist.moveToFirst()) {
					ContentValues values = rosterTemp.toContentValues();
					values.remove("android_state");
					values.remove("web_state");
					values.remove("ios_state");
					values.remove("desk_state");
					YYIMDBHandler.getInstance().update(
							RosterDBTable.CONTENT_URI,
							values,
							"jid=? and user_jid=?",
							new String[] {
									JUMPHelper.getFullId(rosterTemp
											.getRosterId()),
									JUMPHelper.getFullId(YYIMSessionManager
											.getInstance().getUserId()) });
				} else {
					YYIMDBHandler.getInstance().insert(
							RosterDBTable.CONTENT_URI,
							rosterTemp.toContentValues());
				}
				// Tags are replaced, not merged: all stored tags for this roster are deleted
				// first, then each current tag is inserted, so an empty tag list leaves none.
				delRosterTag(rosterTemp.getRosterId());
				for (String tag : rosterTemp.getTags()) {
					addRotsterTag(rosterTemp.getRosterId(), tag);
				}
			} finally {
				if (cursorExist != null) {
					cursorExist.close();
				}
			}
		}
		YYIMDBNotifier.getInstance().notifyRoster();
	}

	/**
	 * Deletes every tag row for the jid under the current user; the overload below narrows this to
	 * one tag.
	 */
	public static void delRosterTag(String jid) {
		YYIMDBHandler.getInstance().delete(
				RosterTagDBTable.CONTENT_URI,
				"jid =? and user_jid =?",
				new String[] {
						JUMPHelper.getFullId(jid),
						JUMPHelper.getFullId(YYIMSessionManager.getInstance()
								.getUserId()) });

	}

	public static void delRosterTag(String jid, String rosterTag) {
		YYIMDBHandler.getInstance().delete(
				RosterTagDBTable.CONTENT_URI,
				"jid =? and user_jid =? and roster_tag =?",
				new String[] {
						JUMPHelper.getFullId(jid),
						JUMPHelper.getFullId(YYIMSessionManager.getInstance()
								.getUserId()), rosterTag });

	}
	
	/**
	 * Stores jid and user_jid in full form to match the keys used by the deletes and queries here,
	 * while the tag text is stored as given.
	 */
	private static ContentValues buildRosterTagDbValue(String jid,
			String rosterTag) {
		ContentValues result = new ContentValues();
		result.put("jid", JUMPHelper.getFullId(jid));
		result.put("roster_tag", rosterTag);
		result.put("user_jid",
				JUMPHelper.getFullId(YYIMSessionManager.getInstance()
						.getUserId()));
		return result;
	}
	
	public static void addRotsterTag(String jid, String rosterTag) {
		YYIMDBHandler.getInstance().insert(RosterTagDBTable.CONTENT_URI,buildRosterTagDbValue(jid, rosterTag));
	}
	
	/**
	 * Returns the current user's rosters whose subscription is 1 or whose type is 1, sorted by
	 * alias, each with tags attached. An empty session user id gives an empty list without a
	 * query.
	 */
	static List<YYRoster> queryRostersContainAsk() {
        Cursor cursor = null;
        List<YYRoster> rosters;
        String userId = YYIMSessionManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            rosters = new ArrayList<YYRoster>();
        } else {
            try {
                rosters = new ArrayList<YYRoster>();
                cursor = YYIMDBHandler.getInstance().query(
                        RosterDBTable.CONTENT_URI, RosterDBTable.ALL_COLUMNS,
                        RosterDBTable.tableColumn("user_jid") + "=? and (" + RosterDBTable.tableColumn("subscription") + " =? or "+RosterDBTable.tableColumn("type")+ " = ?)",
                        new String[]{ JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), String.valueOf(1), String.valueOf(1)},
                        RosterDBTable.tableColumn("alias"));
                while (cursor.moveToNext()) {
                	YYRoster itemTemp = new YYRoster(cursor);
                    addRosterTag(itemTemp);
                    rosters.add(itemTemp);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return rosters;
    }
	
	/**
	 * Removes each jid's roster row and all its tags for the current user, then sends one delete
	 * notification that carries the whole list.
	 */
	public static void deleteRosters(List<String> deleted) {
		for (String jid : deleted) {
			YYIMDBHandler.getInstance().delete(RosterDBTable.CONTENT_URI, "jid=? and user_jid=?", new String[]{JUMPHelper.getFullId(jid), JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId())});
			delRosterTag(jid);
		}
		YYIMDBNotifier.getInstance().notifyRotserDel(deleted);
	}
	
	/**
	 * Lists recent chats with chat_type "chat" for the current user, newest first by date; an
	 * empty user id returns an empty list.
	 */
	static List<YYRecentChat> queryRecentRosters() {
		Cursor cursor = null;
		List<YYRecentChat> rosters;
		if (TextUtils.isEmpty(YYIMSessionManager.getInstance().getUserId())) {
			rosters = new ArrayList<YYRecentChat>();
		} else {
			String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
			try {
				rosters = new ArrayList<YYRecentChat>();
				cursor = YYIMDBHandler.getInstance().query(
						RecentMessageDBTable.CONTENT_URI,
						RecentMessageDBTable.ALL_COLUMNS,
						"self_id =? and chat_type =?",
								new String[] {
										userId,
										"chat" }, "date DESC");
				while (cursor.moveToNext()) {
					YYRecentChat roster = new YYRecentChat(cursor);
					rosters.add(roster);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return rosters;
	}
	
	/**
	 * Searches the user's rosters whose alias or jid contains key, sorted by alias. In anonymous
	 * sessions the user filter becomes a fixed anonymous id. A null key turns into the text
	 * "%null%" through string concatenation, and any % or _ inside the key acts as a LIKE
	 * wildcard.
	 */
	static List<YYRoster> queryRostersByKey(String key,int limit) {
		Cursor cursor = null;
		String userId = JUMPHelper.getFullId(YYIMSessionManager.getInstance()
				.getUserId());
		if (YYIMSessionManager.getInstance().isAnonymous()) {
			userId = "anonymousUserId/ANONYMOUS";
		}
		// the search key is bound as an argument rather than concatenated into the SQL
		String likeKey = "%" + key + "%";
		List<YYRoster> rosters = new ArrayList<YYRoster>();
		try {
			// A positive limit is appended to the sort clause as "limit 0 , N", so limit 20
			// returns the first 20 matches by alias; zero or a negative value returns all matches.
			if(limit > 0){
				cursor = YYIMDBHandler.getInstance()
						.query(RosterDBTable.CONTENT_URI,
								RosterDBTable.ALL_COLUMNS,
								RosterDBTable.tableColumn("user_jid")
										+ " =? and ( "
										+ RosterDBTable.tableColumn("alias")
										+ " like ? or "
										+ RosterDBTable.tableColumn("jid")
										+ " like ? )",
								new String[] { userId, likeKey, likeKey },
								RosterDBTable.tableColumn("alias") +" limit "+String.valueOf(0)+" , "+ String.valueOf(limit));
			}else{
				cursor = YYIMDBHandler.getInstance()
						.query(RosterDBTable.CONTENT_URI,
								RosterDBTable.ALL_COLUMNS,
								RosterDBTable.tableColumn("user_jid")
										+ " =? and ( "
										+ RosterDBTable.tableColumn("alias")
										+ " like ? or "
										+ RosterDBTable.tableColumn("jid")
										+ " like ? )",
								new String[] { userId, likeKey, likeKey },
								RosterDBTable.tableColumn("alias"));
			}
			while (cursor.moveToNext()) {
				YYRoster roster = new YYRoster(cursor);
				addRosterTag(roster);
				rosters.add(roster);
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rosters;
	}
	
	
	 /**
	  * Pending invites are rows whose subscription and type are both 0. This is the reverse of the
	  * value-1 filter in queryRostersContainAsk. Results are sorted by alias, with tags.
	  */
	 static List<YYRoster> queryRosterInvites() {
	        Cursor cursor = null;
	        List<YYRoster> rosters;
	        String userId = YYIMSessionManager.getInstance().getUserId();
	        if (TextUtils.isEmpty(userId)) {
	            rosters = new ArrayList<YYRoster>();
	        } else {
	            try {
	                rosters = new ArrayList<YYRoster>();
	                cursor = YYIMDBHandler.getInstance().query(
	                		RosterDBTable.CONTENT_URI,RosterDBTable.ALL_COLUMNS,
	                        RosterDBTable.tableColumn("user_jid") + "=? and " + RosterDBTable.tableColumn("subscription") + " =? and "+RosterDBTable.tableColumn("type")+ " = ?",
	                        new String[]{JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()), String.valueOf(0), String.valueOf(0)},
	                        RosterDBTable.tableColumn("alias"));
	                while (cursor.moveToNext()) {
	                	YYRoster itemTemp = new YYRoster(cursor);
	                    addRosterTag(itemTemp);
	                    rosters.add(itemTemp);
	                }
	            } finally {
	                if (cursor != null) {
	                    cursor.close();
	                }
	            }
	        }
	        return rosters;
	    }
	 
	 /**
	  * Counts the same subscription 0 and type 0 rows as queryRosterInvites, but without the empty
	  * user id check. The count is read only after moveToNext succeeds, so an empty result stays
	  * 0, and three matching rows give 3.
	  */
	 static int queryRosterInviteCount() {
	        Cursor cursor = null;
	        int inviteCount = 0;
	        String userId = JUMPHelper
					.getFullId(YYIMSessionManager.getInstance().getUserId());
	        try {
	            cursor = YYIMDBHandler.getInstance().query(
	            		RosterDBTable.CONTENT_URI,RosterDBTable.ALL_COLUMNS,
	                    "user_jid=? and subscription =? and type = ?",
	                    new String[]{userId, String.valueOf(0), String.valueOf(0)},
	                    "alias");
	            if(cursor.moveToNext()) {
	            	inviteCount = cursor.getCount();
	            }

	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        return inviteCount;
	    }
	 
	 /**
	  * Loads tags for the roster's own user id, not the session user, sorted by tag text. It
	  * overwrites any tag list the roster already held, and no matches sets an empty list.
	  */
	 public static void addRosterTag(YYRoster roster){
		 Cursor cr = null;
			try {
				cr = YYIMDBHandler.getInstance().query(
						RosterTagDBTable.CONTENT_URI,
						RosterTagDBTable.REQUIRED_COLUMNS,
						"jid =? and user_jid =?",
						new String[] {
								JUMPHelper.getFullId(roster
										.getRosterId()),
								JUMPHelper.getFullId(roster.getUserId()) },
						"roster_tag");
				List<String> tags = new ArrayList<String>();
				while (cr.moveToNext()) {
					tags.add(YMDbUtil.getString(cr,
							"roster_tag"));
				}
				roster.setTags(tags);
			} finally {
				if (cr != null)
					cr.close();
			}
	 }
}
