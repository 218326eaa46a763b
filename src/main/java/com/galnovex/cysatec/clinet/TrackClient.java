package com.galnovex.cysatec.clinet;

import android.text.TextUtils;

import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.HashMap;

public class TrackClient {

	/**
	 * Builds the track list request. Empty user and timestamp are left out, while page and
	 * rowsPerPage are always sent as given.
	 */
	public static IHttpParams getTrackList(String user, String page, String rowsPerPage,String timesTamp) {
		HashMap<String, Object> dataMap = new HashMap<>();		
		if (!TextUtils.isEmpty(user))
			dataMap.put("user", user);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		if(!TextUtils.isEmpty(timesTamp)){
			dataMap.put("timestamp", timesTamp);
		}
		String url = Constants.GET_TRACK_LIST_CONTENT();
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams getDailyTrackList(String user, String timesTamp, int page, int rowsPerPage) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("HashDelayKey", user);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);

		if (!TextUtils.isEmpty(timesTamp)) {
			dataMap.put("timestamp", timesTamp);
		} else {
			// An empty or null timestamp is sent as the number 0, not left out, so this request
			// always carries a "timestamp" key, unlike getTrackList and getNoticeList.
			dataMap.put("timestamp", 0);
		}

		String url = Constants.GET_DAILY_TRACK_LIST_CONTENT();
		return OkClient.getHttpParams(dataMap, url);
	}

	
	/**
	 * type is sent under the key "box"; an empty timestamp is left out.
	 */
	public static IHttpParams getNoticeList(int page, int rowsPerPage, String timesTamp, int type) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		if(!TextUtils.isEmpty(timesTamp)){
			dataMap.put("timestamp", timesTamp);
		}
		dataMap.put("box", type);

		
		String url = Constants.GET_NOTICE_LIST_CONTENT();
		
		return OkClient.getHttpParams(dataMap, url);
	}
	
	/**
	 * An empty or null id sends an empty map, so no "ID" key is sent.
	 */
	public static IHttpParams getPersonelCenter(String id) {
		HashMap<String, Object> dataMap = new HashMap<>();
		if (!TextUtils.isEmpty(id))
			dataMap.put("ID", id);
		String url = Constants.GET_USER_CONTENT();
		return OkClient.getHttpParams(dataMap, url);
	}
	public static IHttpParams getPersonelCenterSet(String id) {
		HashMap<String, Object> dataMap = new HashMap<>();
		if (!TextUtils.isEmpty(id))
			dataMap.put("ID", id);
		String url = Constants.GET_USER_CONTENT_SET();
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams setPersonelData(String customerjson) {
		// The caller's JSON is spliced in as raw text, not escaped, so customerjson must already
		// be a complete JSON value; for example "{...}" becomes {"data":{...}}.
		StringBuilder builder = new StringBuilder("{\"data\":");
		builder.append(customerjson).append("}");
		String url = Constants.GET_USER_CONTENT_SAVE();
		return OkClient.getHttpParams(builder.toString(), url);
	}

	public static IHttpParams getDelTrackInfo(int id) {
		String url = Constants.GET_DEL_TRACK_KEY_CODE();
		
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("ID", id);
		
		// Unlike most builders here, this one serialises the map itself and hands OkClient a JSON
		// string rather than the map.
		String customer = GsonUtils.ObjectToJson(dataMap);
		
		return OkClient.getHttpParams(customer, url);
	}

	public static IHttpParams honorList(String date,String userId) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("type", date);
		if (!TextUtils.isEmpty(userId))
			dataMap.put("user", userId);
		String url = Constants.GET_SCRMUSER_HONORLIST_KEY_CODE();
		return OkClient.getHttpParams(dataMap, url);
	}


	public static IHttpParams getRecordList(String timestamp, String type,String objType,String id,String page,String rowsPerPage,String userId) {
		HashMap<String, Object> dataMap = new HashMap<>();
		if(!TextUtils.isEmpty(timestamp))
			dataMap.put("timestamp", timestamp);
		dataMap.put("type", type);
		if(!TextUtils.isEmpty(objType))
			dataMap.put("objType", objType);
		if(!TextUtils.isEmpty(id))
			dataMap.put("ID", id);
		if(!TextUtils.isEmpty(userId))
			dataMap.put("user", userId);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		String keyUrl = Constants.GET_RECORD_LIST_KEY_CODE();
		return OkClient.getHttpParams(dataMap, keyUrl);
	}

	public static IHttpParams saveHeadImg(String url) {

		String maxUrl = Constants.SAVE_USER_HEADIMAGE();
		// A null path sends an empty body to the upload endpoint instead of building a File.
		if (url != null) {
			// The path is not checked here; whether the file exists is left to
			// OkClient.getAvatarParams.
			File file = new File(url);
			return OkClient.getAvatarParams(file, maxUrl);
		} else {
			return OkClient.getHttpParams("", maxUrl);
		}

	}

	public static IHttpParams getLisyDepartment(int deptmentId) {

		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("deptID", deptmentId);

		String keyUrl = Constants.GET_DEPARTMENT_LIST_KEY_CODE();
		return OkClient.getHttpParams(dataMap, keyUrl);

	}

	public static IHttpParams getCustomerDepartment(int deptId, int type, String client) {

		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("deptID", deptId);
		
		dataMap.put("onlyDepts", type);
		
		if (!TextUtils.isEmpty(client)){
			// client is sent under "onlyEnabled" only when it is not empty; type always goes out
			// as "onlyDepts".
			dataMap.put("onlyEnabled", client);
		}

		String keyUrl = Constants.GET_DEPARTMENT_LIST_KEY();
		return OkClient.getHttpParams(dataMap, keyUrl);

	}

	public static IHttpParams getCustomerDepartmentBean(int deptId) {

		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("deptID", deptId);
		
		
		String keyUrl = Constants.GET_DEPARTMENT_BEAN_LIST_KEY();
		return OkClient.getHttpParams(dataMap, keyUrl);

	}

	/**
	 * Sends an empty string body to the same endpoint as getPersonelCenter, with no ID.
	 */
	public static IHttpParams getPersonelResult() {
		String url = Constants.GET_USER_CONTENT();
		return OkClient.getHttpParams("", url);
	}

	public static IHttpParams getPersonelDetailResult() {
		String url = Constants.GET_USER_CONTENT_SET();
		return OkClient.getHttpParams("", url);
	}

	
	/**
	 * Returns the JSON text itself rather than request parameters, so the caller chooses the
	 * endpoint.
	 */
	public static String getjsonStr(int timestamp,String type,String page,String rowsPerPage,int objType,String user) {
		HashMap<String, Object> dataMap = new HashMap<>();
		// A timestamp of 0 and an objType of 0 both mean "not set", and those keys are then left
		// out of the JSON.
		if (timestamp != 0) {
			dataMap.put("timestamp", timestamp);
		}
		if(objType != 0){
			dataMap.put("objType", objType);
		}
		// user must not be null because equals is called on it; the string "0" means no user, so
		// the "user" key is left out.
		if(!user.equals("0")){
			dataMap.put("user", user);
		}
		dataMap.put("type", type);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		
		return OkClient.getJson(dataMap);
	}
	
	/**
	 * key is sent under "HashDelayKey", as in getDailyTrackList.
	 */
	public static String getDailyjsonStr(String  key, int timestamp,int page, int rowsPerpage ) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("HashDelayKey", key);

		// The timestamp is always sent, even when it is 0; this method has no "not set" value.
		dataMap.put("timestamp", timestamp);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerpage);


		return OkClient.getJson(dataMap);
	}
	


	
	public static IHttpParams getPaymentjson(String timeStamp,String page,String rowsPerPage,String user) {
		String url = Constants.GET_PAYMENT_LIST_KEY_CODE();

		HashMap<String, Object> dataMap = new HashMap<>();
		if(!TextUtils.isEmpty(timeStamp))
		dataMap.put("timestamp", timeStamp);
		if(!TextUtils.isEmpty(user)){
			dataMap.put("user", user);
		}
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		return OkClient.getHttpParams(dataMap, url);
	}
	
	 //回款计划列表
	public static IHttpParams getReportPaymentListJson(String user,String page,String rowsPerPage,String timestamp,String paymentTimeStart,String paymentTimeEnd, int onlyOwner ,int belongpredict){
		String url = Constants.GET_REPORT_PAYMENT_LIST();

		HashMap<String, Object> dataMap = new HashMap<>();
		// Every key is put even when its value is null or empty; this builder filters nothing.
		dataMap.put("timestamp", timestamp);
		dataMap.put("user", user);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);
		dataMap.put("paymentTimeStart", paymentTimeStart);
		dataMap.put("paymentTimeEnd", paymentTimeEnd);
		dataMap.put("onlyOwner", onlyOwner);
		dataMap.put("belongpredict", belongpredict);
		
		
		return OkClient.getHttpParams(dataMap, url);
	
	}
	

	public static IHttpParams getDailyPaymentjson(String key, int timestamp,String page,String rowsPerPage,int type) {
		String url  ;
		// DATASUMMARY sends the same parameters to a different endpoint; any other type falls
		// through to the daily payment list.
		if(type==DataSummaryActivity.DATASUMMARY){
			url= Constants.DAILY_SUMBRIEFINGTHROUGH();
		}else{
			 url = Constants.GET_DAILY_PAYMENT_LIST_KEY_CODE();
		}
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("HashDelayKey",key);


		dataMap.put("timestamp", timestamp);
		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);


		return OkClient.getHttpParams(dataMap, url);
	}
	// 商机详情
	public static IHttpParams getBusinessDetailJson(String id) {
		String url = Constants.GET_BUSINESS_DETAIL_KEY_CODE();

		HashMap<String, Object> dataMap = new HashMap<>();
		if (!TextUtils.isEmpty(id))
			dataMap.put("ID", Integer.parseInt(id));

		return OkClient.getHttpParams(dataMap, url);
	}
	
	/**
	 * Notification read
	 * @return
	 */
	@Deprecated
	public static IHttpParams setNotiicationJson(int flag) {
		String url = Constants.SET_NOTIFICATION_READ();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("timestamp", flag);
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams setNotiicationJson(int flag,int box) {
		String url = Constants.SET_NOTIFICATION_READ();
		HashMap<String, Object> dataMap = new HashMap<>();
		// flag is sent as "timestamp", and box names the notice box, as in getNoticeList.
		dataMap.put("timestamp", flag);
		dataMap.put("box", box);
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams getJoinJson(String contacts) {
		String url = Constants.GET_JOIN_CODE();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("contacts", contacts);
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams getRegisterJson() {
		String url = Constants.GET_TREGISTE_URL();
		return OkClient.getHttpParams("", url);
	}

	public static IHttpParams getInviteRegisterJson() {
		String url = Constants.GET_INVITE_TREGISTE_URL();
		return OkClient.getHttpParams("", url);
	}
	
	public static IHttpParams getScrmInvitationJson(String mobile) {
		String url = Constants.GET_SCRMINVITATION_URL();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("mobile", mobile);
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams getJoinByInvitationJson(String invitecode) {
		String url = Constants.GET_JOINBYINVITATION_URL();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("invitorToken", invitecode);
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams getClueListJson(int scope, int belong, int timestamp, int page, int rowsPerPage, String conds, int feedID , int isRecord) {
		
		String url = Constants.GET_CLUELIST_URL();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("scope", scope);
		dataMap.put("belong", belong);

		if (timestamp != 0)
			dataMap.put("timestamp", timestamp);

		if (!TextUtils.isEmpty(conds))
			dataMap.put("conds", conds);

		// -1 means no feed, so "feedID" is left out; 0 is sent as given. A timestamp of 0 is left
		// out the same way.
		if (feedID != -1)
			dataMap.put("feedID", feedID);

		dataMap.put("isRecord", isRecord);

		dataMap.put("page", page);
		dataMap.put("rowsPerPage", rowsPerPage);

		return OkClient.getHttpParams(dataMap, url);
	}
	
	
	public static IHttpParams getAssingmentJson(int myclueID, int userID ) {
		String url = Constants.CHANGE_OWNER_URL();
		
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("ID", myclueID);
		// myclueID goes out as "ID" and userID as "OwnerID".
		dataMap.put("OwnerID",userID);
		
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams createClueJson(int myclueId, int shareClueTo) {
	
		String url = Constants.GET_CLUELIST_URL();
		
		HashMap<String, Object> dataMap = new HashMap<>();
		
		dataMap.put("clueId",myclueId);
		dataMap.put("receiverId", shareClueTo);
		

		
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams getClueNum() {
 
		// The map is sent empty, so the request carries no parameters.
		HashMap<String, Object> dataMap = new HashMap<>();

		String url = Constants.CLUE_LIST_NUM();
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams createClueJson(String clue_json) {
		
		// As in setPersonelData, clue_json is wrapped unescaped as the value of "data" and must
		// already be valid JSON.
		StringBuilder builder=new StringBuilder("{\"data\":");
		builder.append(clue_json).append("}");
		String url =Constants.CREATE_CLUE_DATA();
		return OkClient.getHttpParams(builder.toString(), url);
	}
	
	//获取单个线索详情
	public static IHttpParams getClueDetail(int login,int ID) {
 
		HashMap<String, Object> dataMap = new HashMap<>();

		dataMap.put("ID", ID);
		// login is sent under the key "type".
		dataMap.put("type", login);
		
		String url = Constants.GET_CLUE_DETAIL_KEY_CODE();
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams getWckUrl(String url) {
		// The caller supplies the full URL, and an empty body is sent to it.
		return OkClient.getHttpParams("", url);
	}

	public static IHttpParams getChangeStateClue(int clueID, int isLock) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("ID", clueID);
		// isLock is sent under the key "status".
		dataMap.put("status", isLock);
		
		String url = Constants.GET_CLUE_CHANGE_STATE();
		return OkClient.getHttpParams(dataMap, url);
	}
	
	public static IHttpParams getLeadJson(String contacts) {
		String url = Constants.GET_LEAD_CODE();
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("contacts", contacts);
		return OkClient.getHttpParams(dataMap, url);
	}
	public static IHttpParams getClueJson(int id ) {
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("ID", id);
		String url = Constants.GET_CLUE();
		return OkClient.getHttpParams(dataMap, url);
	}
	
	//按日期与来源查询线索
	public static IHttpParams getClueFromJson(int Date,String sub, int Source,String clue_type,int isCreator ,int isOwner) {
		String url = Constants.GET_CLUEFROM_URL();
		HashMap<String, Object> dataMap = new HashMap<>();
		// Date goes out as "dateType" and sub as "date"; clue_type is sent as "sub" only when it
		// is not empty.
		dataMap.put("dateType", Date);
		dataMap.put("date", sub);
		
		if(!TextUtils.isEmpty(clue_type)){
		dataMap.put("sub", clue_type);
		}
		dataMap.put("Source", Source);
		dataMap.put("isCreator", isCreator);
		dataMap.put("isOwner", isOwner);
		
		return OkClient.getHttpParams(dataMap, url);
	}

	public static IHttpParams getUsersForAssign() {
		HashMap<String, Object> dataMap = new HashMap<>();
		String url = Constants.MY_DEPART_USERS();
		return OkClient.getHttpParams(dataMap, url);
	}
}
