package com.galnovex.cysatec.net;

import android.text.TextUtils;

import com.galnovex.cysatec.bean.business.BusinessCanyuReq;
import com.galnovex.cysatec.bean.business.BusinessCreateObjectReq;
import com.galnovex.cysatec.bean.customer.CustomerSubObject;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.util.HashMap;

/**
 * Each method builds one request. Maps pass through OkClient.getJson, so numbers become strings
 * and key order does not matter.
 */
public class RequestManager {

    /**
     * Only read in this file. Its value is sent as the timestamp on every page except the first.
     */
    private static String TIMESTAMP = "";

    public static IHttpParams bussList(String scope, String page, String rowsPerPage, String conds, int subtype, int ID,
                                       int feedID, int isRecord, String sortAttr, String sortDir, int belongMyAccount, int belongpredict) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // Page "1" always sends an empty timestamp, and later pages send TIMESTAMP. The page is
        // compared as a string, so "01" is not treated as the first page.
        dataMap.put("timestamp", "1".equals(page) ? "" : TIMESTAMP);
        dataMap.put("scope", scope);
        dataMap.put("sortAttr", sortAttr);
        dataMap.put("sortDir", sortDir);
        dataMap.put("isRecord", isRecord);
        dataMap.put("page", page);
        dataMap.put("belongMyAccount", belongMyAccount);
        // A subtype of 0 means no sub-object filter. Otherwise the ID and type are serialized to
        // JSON and nested as a string value, so the payload contains escaped JSON.
        if (subtype != 0) {
            CustomerSubObject subObject = new CustomerSubObject();
            subObject.setID(ID);
            subObject.setType(subtype);
            String result = GsonUtils.ObjectToJson(subObject);
            dataMap.put("sub", result);
        }
        dataMap.put("rowsPerPage", rowsPerPage);
        // conds is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(conds)) {
            dataMap.put("conds", conds);
        }
        dataMap.put("feedID", feedID);
        // belongpredict is sent only when it is nonzero, so 0 cannot be sent explicitly.
        if (belongpredict != 0){
            dataMap.put("belongpredict", belongpredict);
        }
        String url = Constants.BUSS_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams dailyBussList(String hashDelayKey, int timestamp, int page, int rowsPerPage, String conds, int conditionType){
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("HashDelayKey", hashDelayKey);
        // The timestamp is an int here, and getJson sends it as a string, for example 0 becomes
        // "0".
        dataMap.put("timestamp", timestamp);
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsPerPage);
        // Unlike bussList, the search text is always sent, even when empty, and under the key
        // "SearchKeyword".
        dataMap.put("SearchKeyword", conds);
        String url;
        // DATASUMMARY selects the summary endpoint, and any other conditionType falls through to
        // the daily list.
        if (conditionType == DataSummaryActivity.DATASUMMARY){
            url = Constants.DAILY_SUMBRIEFINGTHROUGH();
        }else{
            url = Constants.DAILY_BUSS_LIST();
        }
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussCanYu(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_GETRELUSERS();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussDeleteRelUser(String businessID, String userid) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        // The same key "user" is used here and by bussModifyowner for a different purpose.
        dataMap.put("user", userid);
        String url = Constants.BUSS_DELETERELUSER();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussDeleteContact(String businessID, String contactsID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        dataMap.put("contactID", contactsID);
        String url = Constants.BUSS_DELETECONTACT();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussModifyowner(String businessID, String ownerId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        dataMap.put("user", ownerId);
        String url = Constants.BUSS_MODIFYOWNER();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussModifyStage(String businessID, int stageId, int tid) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        // Stage and template IDs are ints and are sent as strings.
        dataMap.put("stage", stageId);
        dataMap.put("templateID", tid);
        String url = Constants.BUSS_MODIFYSTAGE();
        return OkClient.getHttpParams(dataMap, url);
    }


    /**
     * The request object is serialized whole and sent as the "param" value, so it skips the string
     * conversion and key sorting that maps get.
     */
    public static IHttpParams bussModifyRelUsers(BusinessCanyuReq reqBody) {
        String url = Constants.BUSS_MODIFYRELUSERS();
        return OkClient.getHttpParams(GsonUtils.ObjectToJson(reqBody), url);
    }

    public static IHttpParams bussConact(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_GETCONTACTS();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * 新建商机
     */
    public static IHttpParams bussSave(BusinessCreateObjectReq data) {
        String url = Constants.BUSS_SAVE();
        // The object is serialized as is, and its field names decide the JSON keys.
        String obj = GsonUtils.ObjectToJson(data);
        return OkClient.getHttpParams(obj, url);
    }

    public static IHttpParams bussSummary(String id, String action) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        // The action is sent under the key "type".
        dataMap.put("type", action);
        String url = Constants.BUSS_SUMMARY();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussBaseIfno(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_DETAIL();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams busStop(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_SUSPEND();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams busClose(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_DISABLE();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams bussResume(String businessID) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", businessID);
        String url = Constants.BUSS_RESUME();
        return OkClient.getHttpParams(dataMap, url);
    }
}
