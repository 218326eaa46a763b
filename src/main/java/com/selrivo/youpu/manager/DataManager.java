package com.selrivo.youpu.manager;

import android.util.SparseArray;

import com.selrivo.youpu.data.AnnounceData;
import com.galnovex.cysatec.base.esn.data.AppPushData;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.FollowData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.vo.Vote;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of per-qzId lists and lookups; all maps are plain SparseArrays with no
 * locking, so callers must stay on one thread.
 */
public class DataManager {

	private static volatile DataManager instance;
	private SparseArray<List<QunzuData>> groupList = new SparseArray<List<QunzuData>>();
	private SparseArray<List<DiscussionGData>> discussionList = new SparseArray<List<DiscussionGData>>();
	private SparseArray<List<UserData>> colleagueGroups = new SparseArray<List<UserData>>();
	private SparseArray<List<FollowData>> mFollowGroups = new SparseArray<List<FollowData>>();
	private SparseArray<List<UserData>> allUsers = new SparseArray<List<UserData>>();
	private SparseArray<SparseArray<UserData>> userInfos = new SparseArray<SparseArray<UserData>>();
	private SparseArray<AppPushData> appPushs = new SparseArray<AppPushData>();
	private SparseArray<SparseArray<QunzuData>> groups = new SparseArray<SparseArray<QunzuData>>();
	private SparseArray<SparseArray<DiscussionGData>> discussions = new SparseArray<SparseArray<DiscussionGData>>();
	private SparseArray<SparseArray<List<AnnounceData>>> mAnnounces = new SparseArray<SparseArray<List<AnnounceData>>>();
	private SparseArray<List<Vote>> votes = new SparseArray<List<Vote>>();
	private List<UserData> mPhoneContacts;

	private DataManager() {}
	
	public static DataManager getInstance() {
		// Double-checked locking; volatile on instance makes the second check see a fully built
		// object.
		if (instance == null) {
			synchronized (DataManager.class) {
				if (instance == null) {
					instance = new DataManager();
				}
			}
		}
		return instance;
	}

	public void setQunzs(int qzId, List<QunzuData> qunzus) {
		// Stores a copy, so later changes to the caller's list do not reach the cache.
		groupList.put(qzId, new ArrayList<QunzuData>(qunzus));
	}
	
	public void addQunzuGroup(int qzId, List<QunzuData> qunznus) {
		List<QunzuData> oQunzus = groupList.get(qzId);
		if (oQunzus == null) {
			oQunzus = new ArrayList<QunzuData>(qunznus);
		} else {
			// Appends without removing duplicates; a repeated page adds the same entries twice.
			oQunzus.addAll(new ArrayList<QunzuData>(qunznus));
		}
		
		groupList.put(qzId, oQunzus);
	}

	public List<QunzuData> getQunzuGroup(int qzId) {
		return groupList.get(qzId);
	}

	public void setDiscussionGroups(int qzId, List<DiscussionGData> discussionGroups) {
		discussionList.put(qzId, new ArrayList<DiscussionGData>(discussionGroups));
	}
	
	public List<DiscussionGData> getDiscussionGroups(int qzId) {
		return discussionList.get(qzId);
	}
	
	public void setColleagues(int qzId, List<UserData> users) {
		colleagueGroups.put(qzId, new ArrayList<UserData>(users));
	}

	public void addColleagues(int qzId, List<UserData> users) {
		List<UserData> oUsers = colleagueGroups.get(qzId);
		if (null == oUsers) {
			oUsers = new ArrayList<UserData>(users);
		} else {
			oUsers.addAll(new ArrayList<UserData>(users));
		}
		
		colleagueGroups.put(qzId,  oUsers);
	}
	
	public List<UserData> getColleagues(int qzId) {
		return colleagueGroups.get(qzId);
	}
	
	public void setFollowGroups(int qzId, List<FollowData> followGroups) {
		// Unlike setQunzs, keeps the caller's list itself, so outside changes show through.
		mFollowGroups.put(qzId, followGroups);
	}

	public List<FollowData> getFollowGroups(int qzId) {
		return mFollowGroups.get(qzId);
	}
	
	public void setUsers(int qzId, List<UserData> users) {
		allUsers.put(qzId, users);
	}

	public void addUsers(int qzId, List<UserData> persons) {
		List<UserData> users = allUsers.get(qzId);
		if (null == users) {
			// On first call the caller's list becomes the stored list, and later addUsers calls
			// append into that same caller-owned list.
			users = persons;
		} else {
			users.addAll(persons);
		}
		allUsers.put(qzId, users);
	}
	
	public List<UserData> getUsers(int qzId) {
		return allUsers.get(qzId);
	}
	
	public void addUserInfo(int qzId, UserData user) {
		SparseArray<UserData> users = userInfos.get(qzId);
		if (users == null) {
			users = new SparseArray<UserData>();
			userInfos.put(qzId, users);
		}
		
		// Keyed by user id, so a second add for the same id replaces the earlier entry.
		users.put(user.getId(), user);
	}
	
	public UserData getUserInfo(int qzId, int userId) {
		return userInfos.get(qzId) != null ? userInfos.get(qzId).get(userId) : null;
	}
	
	public void putAppPushs(int qzId, AppPushData appPushData) {
		appPushs.put(qzId, appPushData);
	}
	
	public AppPushData getAppPush(int qzId) {
		return appPushs.get(qzId);
	}
	
	public void putGroup(int qzId, QunzuData group) {
		SparseArray<QunzuData> qzGroups = groups.get(qzId);
		if (qzGroups == null) {
			qzGroups = new SparseArray<QunzuData>();
			groups.put(qzId, qzGroups);
		}
		
		qzGroups.put(group.getId(), group);
	}
	
	public QunzuData getGroup(int qzId, int groupId) {
		return groups.get(qzId) != null ? groups.get(qzId).get(groupId) : null;
	}
	
	public void putDiscussion(int qzId, DiscussionGData discussion) {
		SparseArray<DiscussionGData> qzDiscussions = discussions.get(qzId);
		if (qzDiscussions == null) {
			qzDiscussions = new SparseArray<DiscussionGData>();
			discussions.put(qzId, qzDiscussions);
		}
		
		qzDiscussions.put(discussion.getId(), discussion);
	}
	
	public DiscussionGData getDiscussion(int qzId, int discussionId) {
		return discussions.get(qzId) != null ? discussions.get(qzId).get(discussionId) : null;
	}
	
	public void setAnnounces(int qzId, int type, List<AnnounceData> annouces) {
		SparseArray<List<AnnounceData>> annouceSpar = mAnnounces.get(qzId);
		if (annouceSpar == null) {
			annouceSpar = new SparseArray<List<AnnounceData>>();
			mAnnounces.put(qzId, annouceSpar);
		}

		// Stores the caller's list for this qzId and type, replacing any previous one.
		annouceSpar.put(type, annouces);
	}
	
	public List<AnnounceData> getAnnounces(int qzId, int type) {
		SparseArray<List<AnnounceData>> annouceSpar = mAnnounces.get(qzId);
		return annouceSpar != null ? annouceSpar.get(type) : null;
	}
	
	public void clear() {
		// Drops only the static reference; anyone still holding the old instance keeps its data,
		// and the next getInstance starts empty.
		instance = null;
	}

	public void setVotes(int qzId, List<Vote> votelist) {
		votes.put(qzId, votelist);
	}

	public List<Vote> getVotes(int qzId) {
		return votes.get(qzId);
	}
	
	public void setPhoneContacts(List<UserData> phoneContacts) {
		mPhoneContacts = phoneContacts;
	}
	
	public List<UserData> getPhoneContacts() {
		return mPhoneContacts;
	}
}
