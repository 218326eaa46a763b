package com.galnovex.cysatec.clinet;

import android.text.TextUtils;

import com.galnovex.cysatec.bean.ContactDetailInfo;
import com.galnovex.cysatec.bean.SubObject;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <联系人接口相关>
 *
 */
public class ContactClient {

    public static IHttpParams getContactList(String scope, String conds, SubObject subObject) {
        return getContactList(scope, conds, subObject, 0, 0);
    }

    /**
     * Blank conds and a null subObject are left out of the map entirely, not sent as empty values.
     * feedID and isRecord are always sent; the shorter overload passes 0 for both.
     */
    public static IHttpParams getContactList(String scope, String conds, SubObject subObject, int feedID, int isRecord) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("scope", scope);
        if (!TextUtils.isEmpty(conds)) {
            dataMap.put("conds", conds);
        }
        if (subObject != null) {
            // The sub object is sent as a JSON string nested inside the map, so the server sees a
            // string field, not an object.
            dataMap.put("sub", GsonUtils.ObjectToJson(subObject));
        }
        dataMap.put("feedID", feedID);
        dataMap.put("isRecord", isRecord);
        String url = Constants.CONTACT_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getSendScopeList(String scope, int feedID) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("scope", scope);
        dataMap.put("feedID", feedID);
        String url = Constants.SENDSCOPE_LIST();
        return OkClient.getHttpParams(dataMap, url);

    }

    /**
     * The type only picks the endpoint: DATASUMMARY uses the summary URL and any other value uses
     * the daily contact list. The parameter map is the same either way.
     */
    public static IHttpParams getDailyContactList(String hashDelayKey, int timestamp, int
            page, int rowsPerPage, String SearchKeyword, int type) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("HashDelayKey", hashDelayKey);
        dataMap.put("timestamp", timestamp);
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsPerPage);
        // The search keyword is put even when null, unlike conds in getContactList.
        dataMap.put("SearchKeyword", SearchKeyword);
        String url;
        if (type == DataSummaryActivity.DATASUMMARY) {
            url = Constants.DAILY_SUMBRIEFINGTHROUGH();
        } else {
            url = Constants.DAILY_CONTACT_LIST();
        }
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * No parameters are sent; only the URL is passed.
     */
    public static IHttpParams getContactNum() {
        String url = Constants.CONTACT_NUM();
        return OkClient.getHttpParams(url);
    }

    public static IHttpParams addScanNum() {
        String url = Constants.SCAN_NUM();
        return OkClient.getHttpParams(url);
    }

    /**
     * The contact is wrapped under a "data" key before serialising. A non-null filePath sends the
     * file with the JSON. The file is not checked for existence here. A null path sends JSON only.
     */
    public static IHttpParams saveContactInfo(ContactDetailInfo detailInfo, String filePath) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", detailInfo);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.ADD_OR_MODIFY_CONTACT();
        if (filePath != null) {
            File file = new File(filePath);
            return OkClient.getHttpParams(json, url, file);
        }
        return OkClient.getHttpParams(json, url);
    }

    public static IHttpParams getContactSummary(int contactId, int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", contactId);
        map.put("type", type);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.GET_CONTACT_SUMMARY();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 获取联系人相关人
     *
     * @param contactId
     * @return
     */
    public static IHttpParams getParticipateList(int contactId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", contactId);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.GET_CONTACT_PARTICIPATE();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 获取联系人详情
     *
     * @param id
     * @return
     */
    public static IHttpParams getContactInfo(int id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", id);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.GET_CONTACT_INFO();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 提交相关人
     *
     * @param contactId
     * @param participates
     * @return
     */
    public static IHttpParams submitParticipates(int contactId, List<Integer> participates) {
        // The participant id list is serialised as a JSON array under "users"; an empty list is
        // sent as is.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", contactId);
        map.put("users", participates);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.MODIFY_RELUSERS();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 修改负责人
     *
     * @param contactId
     * @param inchargeId
     * @return
     */
    public static IHttpParams submitIncharge(int contactId, int inchargeId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", contactId);
        map.put("user", inchargeId);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.MODIFY_INCHARGE();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 删除相关人
     *
     * @param contactId
     * @param participateId
     * @return
     */
    public static IHttpParams deleteParticipate(int contactId, int participateId) {
        // Deleting uses the same "ID" and "user" keys as changing the person in charge; only the
        // endpoint differs.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", contactId);
        map.put("user", participateId);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.DELETE_PARTICIPATE();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 获取关联的商机列表
     *
     * @param id
     * @param page
     * @param rowsPeerPage
     * @return
     */
    public static IHttpParams getBusinessList(int id, int page, int rowsPeerPage) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("ID", id);
        // Sort order is fixed to descending; callers control only the page and page size.
        dataMap.put("sortDir", "desc");
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsPeerPage);
        String json = GsonUtils.ObjectToJson(dataMap);
        String url = Constants.CONTACT_BUSINESS_LIST();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 拨打联系人电话
     *
     * @param id
     * @param opportunityID
     * @return
     */
    public static IHttpParams callPhoneToContact(int id, String opportunityID) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("ID", id);
        dataMap.put("opportunityID", opportunityID);
        String json = GsonUtils.ObjectToJson(dataMap);
        String url = Constants.CALL_TO_CONTACT();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 给联系人发信息
     *
     * @param id
     * @param opportunityID
     * @return
     */
    public static IHttpParams sendMessageToContact(int id, String opportunityID) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("ID", id);
        dataMap.put("opportunityID", opportunityID);
        String json = GsonUtils.ObjectToJson(dataMap);
        String url = Constants.SEND_TO_CONTACT();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * All values are joined into the query string as given. The request goes through the variant
     * without encryption, with an empty body and the card file attached.
     */
    public static IHttpParams getCardMsgInfo(String pin, String user, String pass, long size, File cardf) {
        String url = "https://bcr2.intsig.net/BCRService/BCR_VCF2?" + "PIN=" + pin + "&" + "user=" + user + "&" + "pass=" + pass + "&" + "lang=15" + "&" + "size=" + size + "&" + "json=1";
        return OkClient.getHttpParamsWithNoEncrypt("", url, cardf);
    }
}
