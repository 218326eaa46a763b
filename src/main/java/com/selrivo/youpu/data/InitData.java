package com.selrivo.youpu.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view over the JSON returned at startup; every getter reads mObject on demand, so a
 * missing key yields 0, false or an empty string rather than an exception.
 */
public class InitData extends BasicData {

	public InitData(String json) throws JSONException {
		super(json);
	}

	public int getMuid() {
		return mObject.optInt("im_uid");
	}

	public int getQzId() {
		return mObject.optInt("qz_id");
	}

	/**
	 * A NoticeMessage is always returned, even when "notice" is absent; it then wraps a null
	 * object.
	 */
	public NoticeMessage getNotice() {
		return new NoticeMessage(mObject.optJSONObject("notice"));
	}

	/**
	 * Zeroes the notice counter inside this object's JSON; returns true only when the put
	 * succeeds.
	 */
	public boolean updateNoticeNewNum() {
		boolean flag = false;
		// optJSONObject returns null when "notice" is missing; there is nothing to update then.
		JSONObject temp = mObject.optJSONObject("notice");
		if (temp == null) {
			return false;
		}
		try {
			temp.put("noticeNums", 0);
			mObject.put("notice", temp);
			flag = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * @return List<Recently>, or null if there is no "recentlyList" array
	 */
	public List<Recently> getRecentlyList() {
		List<Recently> list = null;
		JSONArray arr = mObject.optJSONArray("recentlyList");
		if (arr != null) {
			list = new ArrayList<InitData.Recently>();
			for (int i = 0; i < arr.length(); i++) {
				list.add(new Recently(arr.optJSONObject(i)));
			}
		}
		return list;
	}
	
	
	public int getAllMsgCount() {
		return mObject.optInt("allMsgCount");
	}

	public String getSessionCode() {
		return mObject.optString("sesscode");
	}

	public String getSocketCode() {
		return mObject.optString("im_socket_code");
	}
	
	/**
	 * One row of the recent-conversation list; avatar, id and name handling come from SubjectData.
	 */
	public static class Recently extends SubjectData {

		public Recently(String json) throws JSONException {
			super(json);
		}

		public Recently(JSONObject jobj) {
			super(jobj);
		}
		
		/**
		 * Builds a row locally with the same keys the server sends, so getters treat local and
		 * server rows alike.
		 */
		public static Recently newInstance(int id, int type, String msg, int mtype, 
				long sendtime, int newMsgCount, String name, String[] avatar, int atFlag) throws JSONException {
			JSONObject jobj = new JSONObject();
			jobj.put("id", id);
			jobj.put("obj_type", type);//0:msg 1:群组 2:讨论组 3:直聊
			jobj.put("msg", msg);
			jobj.put("mtype", mtype);
			jobj.put("sendtime", sendtime);
			jobj.put("newMsgCount", newMsgCount);
			jobj.put("name", name);
			jobj.put("atFlag", atFlag);
			// A null avatar leaves the key out; getAvatars then yields a one-element array holding
			// an empty string.
			if (avatar != null) {
				JSONArray jarr = new JSONArray();
				for (String a : avatar) {
					jarr.put(a);
				}
				jobj.put("avatar", jarr);
			}
			return new Recently(jobj);
		}
		
		/**
		 * Same as the overload above, but also stores "isNoRemindWin" so isNoticeNewMsg can
		 * reflect it.
		 */
		public static Recently newInstance(int id, int type, String msg, int mtype, 
				long sendtime, int newMsgCount, String name, String[] avatar, int atFlag, int isNoRemindWin) throws JSONException {
			JSONObject jobj = new JSONObject();
			jobj.put("id", id);
			jobj.put("obj_type", type);//0:msg 1:群组 2:讨论组 3:直聊
			jobj.put("msg", msg);
			jobj.put("mtype", mtype);
			jobj.put("sendtime", sendtime);
			jobj.put("newMsgCount", newMsgCount);
			jobj.put("name", name);
			jobj.put("atFlag", atFlag);
			jobj.put("isNoRemindWin", isNoRemindWin);
			if (avatar != null) {
				JSONArray jarr = new JSONArray();
				for (String a : avatar) {
					jarr.put(a);
				}
				jobj.put("avatar", jarr);
			}
			return new Recently(jobj);
		}
		/**
		 * 
		 * @return 0:msg 1:群组 2:讨论组 3:直聊
		 */
		public int getType() {
			return mObject.optInt("obj_type");
		}
		
		public int getAtFlag() {
			return mObject.optInt("atFlag");
		}
		
		public String getMsg(){
		      return mObject.optString("msg");
		}
		
		public int getMtype(){
		      return mObject.optInt("mtype");
		}
		
		public long getSendTime(){
		      return mObject.optLong("sendtime");
		}
		
		/**
		 * Any positive "isTop" counts as pinned; missing or 0 means not pinned.
		 */
		public boolean isTop(){
		      return mObject.optInt("isTop") > 0;
		}
		
		/**
		 * True when "isNoRemindWin" is 0 or missing, so rows built without that key always notify.
		 */
		public boolean isNoticeNewMsg(){
			return mObject.optInt("isNoRemindWin") == 0;
		}
		
		public int getNewMsgCount(){
		      return mObject.optInt("newMsgCount");
		}
		
		public boolean isOnline(){
		      return mObject.optBoolean("online");
		}
	}
	
	public class RelatedObject extends BasicData{

		public RelatedObject(JSONObject jsonObj) {
			super(jsonObj);
		}
		
		public int getId(){
			return mObject.optInt("id");
		}
		
		public String getTypeName(){
			return mObject.optString("typeName");
		}
		
		public String getContent(){
			return mObject.optString("content");
		}
		
		public int getAuthorId(){
			return mObject.optInt("authorId");
		}
		
		public String getAuthorName(){
			return mObject.optString("authorName");
		}
		
		public String getAvatar(){
			return mObject.optString("avatar");
		}
		
	}
	public class NoticeInfo extends BasicData{

		public NoticeInfo(JSONObject jsonObj){
			super(jsonObj);
		}
		
		public int getId(){
			return mObject.optInt("id");
		}
		
		public int getType(){
			return mObject.optInt("type");
		}
		
		public String getTypeDetail(){
			return mObject.optString("typeDetail");
		}
		
		public String getCreatedTime(){
			return mObject.optString("created");
		}
		
		public boolean getIsQuan(){
			return mObject.optInt("isQuan") > 0;
		}
		
		public int getGroupId(){
			return mObject.optInt("groupId");
		}
		
		/**
		 * Always returns a wrapper, even when "relatedObj" is absent.
		 */
		public RelatedObject getRelatedObj(){
			return new RelatedObject(mObject.optJSONObject("relatedObj"));
		}
		
	}
	public class NoticeMessage extends BasicData{

		public NoticeMessage(JSONObject jsonObj){
			super(jsonObj);
		}
		
		public int getNums(){
			return mObject.optInt("noticeNums");
		}
		
		/**
		 * Unlike getNotice, this returns null when "noticeInfo" is absent, so callers must check.
		 */
		public NoticeInfo getNoticInfo(){
			return mObject.optJSONObject("noticeInfo")!=null?
					new NoticeInfo(mObject.optJSONObject("noticeInfo")):null;
		}
	}
	
}
