package com.galnovex.cysatec.clinet;

import android.text.TextUtils;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.CheckInDataEnty;
import com.galnovex.cysatec.bean.CheckInParamEnty;
import com.galnovex.cysatec.bean.NearByPositionDataEnty;
import com.galnovex.cysatec.bean.NearByPositionEnty;
import com.galnovex.cysatec.bean.NearCustomerEnty;
import com.galnovex.cysatec.bean.SignParamDataEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfo;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfoResponse;
import com.galnovex.cysatec.bean.customer.CustomerSubObject;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method here only builds request parameters (a field map or a JSON body plus an endpoint
 * URL) through OkClient; none of them sends the request.
 */
public class CustomerClient {

    public static IHttpParams getProvence(String version) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("version", version);
        String url = Constants.GET_PROVENCE_CITYS();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * This convenience overload sends feedID and isRecord as 0.
     */
    public static IHttpParams getCustomerList(int lastTime, String type, int index, int count, String conds, int subtype, int id) {
        return getCustomerList(lastTime, type, index, count, conds, subtype, id, 0, 0);
    }

    /**
     * Optional fields are left out of the map entirely rather than sent as zero. A lastTime of 0
     * omits "timestamp", and a subtype of 0 omits "sub".
     */
    public static IHttpParams getCustomerList(int lastTime, String type, int index, int count, String conds, int subtype, int id,
                                              int feedID, int isRecord) {
        Map<String, Object> dataMap = new HashMap<>();
        if (lastTime != 0) {
            dataMap.put("timestamp", lastTime);
        }
        // The sub filter goes as a JSON string inside the map, for example {ID, Type} from
        // CustomerSubObject, and not as a nested object.
        if (subtype != 0) {
            CustomerSubObject cso = new CustomerSubObject();
            cso.setID(id);
            cso.setType(subtype);
            String subStr = GsonUtils.ObjectToJson(cso);
            dataMap.put("sub", subStr);
        }
        dataMap.put("isRecord", isRecord);
        dataMap.put("listMode", "card");
        dataMap.put("scope", type);
        dataMap.put("page", String.valueOf(index));
        // A count of 0 sends neither sortDir nor rowsPerPage, so the page size is left to the
        // server.
        if (count != 0) {
            dataMap.put("sortDir", "desc");
            dataMap.put("rowsPerPage", String.valueOf(count));
        }
        // TextUtils.isEmpty covers both null and "", so conds is sent only when it has text.
        if (!TextUtils.isEmpty(conds)) {
            dataMap.put("conds", conds);
        }
        dataMap.put("feedID", feedID);
        String url = Constants.CUSTOMER_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getDailyCustomerList(String hashDelayKey, int lastTime, int page, int rowsperpage, String key, int type) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("HashDelayKey", hashDelayKey);
        if (lastTime != 0) {
            dataMap.put("timestamp", lastTime);
        }
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsperpage);
        dataMap.put("SearchKeyword", key);
        String url;
        // DATASUMMARY requests go to the briefing endpoint and every other type goes to the daily
        // customer list. The parameters are the same either way.
        if (type == DataSummaryActivity.DATASUMMARY) {
            url = Constants.DAILY_SUMBRIEFINGTHROUGH();
        } else {
            url = Constants.DAILY_CUSTOMER_LIST();
        }
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * Unlike getCustomerList, this overload's main form uses subtype -1, not 0, to mean "no sub
     * filter".
     */
    public static IHttpParams getSubCustomerList(int lastTime, String type, int index, int count, String conds, int subtype, int id) {
        return getSubCustomerList(lastTime, type, index, count, conds, subtype, id, 0, 0);
    }

    /**
     * The list variant differs from getCustomerList: it sends listMode "list", and it pairs the
     * page size with the absence of conds rather than with a non-zero count.
     */
    public static IHttpParams getSubCustomerList(int lastTime, String type, int index, int count, String conds, int subtype, int id,
                                                 int feedID, int isRecord) {
        Map<String, Object> dataMap = new HashMap<>();
        if (lastTime != 0) {
            dataMap.put("timestamp", lastTime);
        }
        CustomerSubObject cso = new CustomerSubObject();
        cso.setID(id);
        cso.setType(subtype);
        // Only -1 leaves out "sub". A subtype of 0 is still serialized and sent.
        if (subtype != -1) {
            String sub = GsonUtils.ObjectToJson(cso);
            dataMap.put("sub", sub);
        }
        // With no conds, rowsPerPage is always sent, even when count is 0, in which case it is
        // sent as "0". When conds are present, the page size and sort direction are both left out.
        if (conds == null || TextUtils.isEmpty(conds)) {
            dataMap.put("sortDir", "desc");
            dataMap.put("rowsPerPage", String.valueOf(count));
        }
        dataMap.put("scope", type);
        dataMap.put("isRecord", isRecord);
        dataMap.put("listMode", "list");
        dataMap.put("page", String.valueOf(index));
        dataMap.put("feedID", feedID);
        if (!TextUtils.isEmpty(conds)) {
            dataMap.put("conds", conds);
        }
        String url = Constants.CUSTOMER_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getCustomerInfo(String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.CUSTOMER_DETAIL();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getSrarchMailList(String name) {
        String url = Constants.MAIL_LIST();
        return OkClient.getHttpParams("", url);
    }

    public static IHttpParams getMailList() {
        String url = Constants.MAIL_LIST();
        return OkClient.getHttpParams("", url);
    }

    /**
     * The detail is wrapped in a CustomerDetailInfoResponse so it serializes under a "data" key. A
     * null filePath sends the JSON alone, and any other path attaches that file as a multipart
     * part.
     */
    public static IHttpParams saveCustomerInfo(CustomerDetailInfo customerDetail, String filePath) {
        CustomerDetailInfoResponse object = new CustomerDetailInfoResponse();
        object.data = customerDetail;
        String bodyJson = GsonUtils.ObjectToJson(object);
        String url = Constants.CUSTOMER_ADD();
        IHttpParams httpParams;
        if (filePath != null) {
            File file = new File(filePath);
            httpParams = OkClient.getHttpParams(bodyJson, url, file);
        } else {
            httpParams = OkClient.getHttpParams(bodyJson, url);
        }
        return httpParams;
    }

    public static IHttpParams getCustomerDetailInfo(String id, String type) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        dataMap.put("type", type);
        String url = Constants.CUSTOMER_DETAILINFO();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getCustomerContactList(String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.GET_CUSTOMER_CONTACT();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getParticipateList(int id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.GET_CUSTOMER_PARTICIPATE();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getPortraitList(String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.GET_CUSTOMER_PORTRAI();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getBusinessList(int id, int lastTime, int index, int count, String conds) {
        Map<String, Object> dataMap = new HashMap<>();
        if (lastTime != 0) {
            dataMap.put("timestamp", lastTime);
        }
        dataMap.put("ID", String.valueOf(id));
        dataMap.put("sortDir", "desc");
        dataMap.put("page", String.valueOf(index));
        dataMap.put("rowsPerPage", String.valueOf(count));
        if (!TextUtils.isEmpty(conds)) {
            dataMap.put("conds", conds);
        }
        String url = Constants.CUSTOMER_BUSINESS_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * The position entity is wrapped in a NearByPositionDataEnty so the JSON body carries it under
     * "data".
     */
    public static IHttpParams getNearByPosition(NearByPositionEnty nearByPositionEnty) {
        NearByPositionDataEnty nearByPositionDataEnty = new NearByPositionDataEnty();
        nearByPositionDataEnty.data = nearByPositionEnty;
        String json = GsonUtils.ObjectToJson(nearByPositionDataEnty);
        String url = Constants.POSITION_NEARBY_LIST();
        return OkClient.getHttpParams(json, url);
    }

    public static IHttpParams getAddressList(String lng, String lat, String key, int page, String city, String distrct) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // Lat is sent only together with Lng, and only the longitude is checked for emptiness.
        if (!TextUtils.isEmpty(lng)) {
            dataMap.put("Lng", lng);
            dataMap.put("Lat", lat);
        }
        // Only null is filtered here, so an empty search key is still sent as "search".
        if (key != null) {
            dataMap.put("search", key);
        }
        dataMap.put("page", page);
        if (!TextUtils.isEmpty(city)) {
            dataMap.put("city", city);
        }
        if (!TextUtils.isEmpty(distrct)) {
            dataMap.put("district", distrct);
        }

        String url = Constants.CUSTOMER_ADDRESS_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getOtherAddressList(String address) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(address)) {
            dataMap.put("address", address);
        }
        String url = Constants.CUSTOMER_OTHER_ADDRESS_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }


    /**
     * The sub object is always sent here, with departId as its type. Version and conds are
     * included only when non-empty.
     */
    public static IHttpParams getCustomerMapList(String version, int departId, int id, String conds) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        CustomerSubObject mapCso = new CustomerSubObject();
        mapCso.setID(id);
        mapCso.setType(departId);
        if (!TextUtils.isEmpty(version))
            dataMap.put("version", version);
        if (!TextUtils.isEmpty(conds))
            dataMap.put("conds", conds);
        String bodyJson = GsonUtils.ObjectToJson(mapCso);
        dataMap.put("sub", bodyJson);
        String url = Constants.CUSTOMER_ALL_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * This overload filters by a numeric scope instead of a sub object, against the same endpoint.
     */
    public static IHttpParams getCustomerMapList(int scope, String version, String conds) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("scope", scope);
        if (!TextUtils.isEmpty(version))
            dataMap.put("version", version);
        if (!TextUtils.isEmpty(conds))
            dataMap.put("conds", conds);
        String url = Constants.CUSTOMER_ALL_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    //校验客户的签到系统中客户签到数据
    public static IHttpParams getCustomerSign(String id, String lat, String lng, String addrName, String address) {
        // Lng and Lat are always put, even when null. ID, AddrName and Address are included only
        // when non-empty.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(id)) {
            dataMap.put("ID", id);
        }
        dataMap.put("Lng", lng);
        dataMap.put("Lat", lat);
        if (!TextUtils.isEmpty(addrName))
            dataMap.put("AddrName", addrName);

        if (!TextUtils.isEmpty(address))
            dataMap.put("Address", address);
        String url = Constants.CUSTOMER_SIGN();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getSignList(String userId, int type, int page, int rowsPerPage) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(userId)) {
            dataMap.put("uid", userId);
        }
        dataMap.put("type", type);
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsPerPage);
        String url = Constants.GET_TRACK_CHECK_CONTENT();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getSignPoint() {
        String url = Constants.CHECK_IN_POINT();
        return OkClient.getHttpParams(url);
    }

    public static IHttpParams getSysTime() {
        String url = Constants.GET_SYS_TIME();
        return OkClient.getHttpParams(url);
    }

    //签到
    public static IHttpParams toCheckIn(CheckInParamEnty checkInParamEnty) {
        // The caller's CheckInParamEnty is modified in place: its device name, model and id fields
        // are overwritten before it is wrapped under "data".
        CheckInDataEnty checkInDataEnty = new CheckInDataEnty();
        checkInParamEnty.deviceName = DeviceUtil.getDeviceName();
        checkInParamEnty.deviceModel = DeviceUtil.getDeviceModel();
        checkInParamEnty.deviceId = DeviceUtil.getDeviceID(BaseApplication.getInstance());
        checkInDataEnty.data = checkInParamEnty;
        String checkInParam = GsonUtils.ObjectToJson(checkInDataEnty);
        String url = Constants.CHECK_IN();
        return OkClient.getHttpParams(checkInParam, url);
    }

    //修改签到
    public static IHttpParams getEditSign(SignParamEnty signParamEnty, List<File> imgPathList) {
        SignParamDataEnty object = new SignParamDataEnty();
        // As with check-in, the caller's SignParamEnty gets its device fields overwritten here.
        signParamEnty.deviceName = DeviceUtil.getDeviceName();
        signParamEnty.deviceModel = DeviceUtil.getDeviceModel();
        signParamEnty.deviceId = DeviceUtil.getDeviceID(BaseApplication.getInstance());
        object.data = signParamEnty;

        String bodyJson = GsonUtils.ObjectToJson(object);
        String url = Constants.EDIT_SIGN();
        // A null or empty image list falls back to the plain JSON request instead of a multipart
        // one.
        return imgPathList != null && imgPathList.size() > 0 ? OkClient.getHttpParams(bodyJson, url, imgPathList) : OkClient.getHttpParams(bodyJson, url);
    }

    public static IHttpParams getEditConfig() {
        String url = Constants.EDIT_SIGN_CONFIG();
        return OkClient.getHttpParams(url);
    }

    //客户签到周边客户检索
    public static IHttpParams getNearByCustomer(NearCustomerEnty nearCustomerEnty, String conds) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // Only lat, lng, page, rowsPerPage and key are copied, so any other field on the caller's
        // entity is not sent. The copy is serialized to a JSON string and placed under "data".
        NearCustomerEnty nearEnty = new NearCustomerEnty();
        nearEnty.setLat(nearCustomerEnty.getLat());
        nearEnty.setLng(nearCustomerEnty.getLng());
        nearEnty.setPage(nearCustomerEnty.getPage());
        nearEnty.setRowsPerPage(nearCustomerEnty.getRowsPerPage());
        nearEnty.setKey(nearCustomerEnty.getKey());
        String data = GsonUtils.ObjectToJson(nearEnty);

        dataMap.put("data", data);
        dataMap.put("conds", conds);
        String url = Constants.NEARBY_CUSTOMER_CHECK();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * 管理签列表报告
     *
     * @param type:月请求月，周是周
     */
    public static IHttpParams getSignReport(int type, String date, int subType, int subId, int ttype) {
        SignReport signReport = new SignReport();
        signReport.type = type;
        signReport.ttype = ttype;
        if (!TextUtils.isEmpty(date)) {
            signReport.date = date;
        }
        // The sub filter is attached only when both subType and subId differ from -1. Otherwise
        // "sub" is left null in the serialized report.
        if (subType != -1 && subId != -1) {
            CustomerSubObject cso = new CustomerSubObject();
            cso.setID(subId);
            cso.setType(subType);
            signReport.sub = cso;
        }
        String signreport = GsonUtils.ObjectToJson(signReport);
        String url = Constants.SIGN_LIST_REPORT();
        return OkClient.getHttpParams(signreport, url);
    }

    /**
     * The field names here become the JSON keys of the report request, so renaming a field changes
     * the request.
     */
    static class SignReport {
        public int type;
        public int ttype;
        public String date;
        public CustomerSubObject sub;
    }

    /**
     * 获取客户数量
     */
    public static IHttpParams getCustomerNum() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        String url = Constants.CUSTOMER_LIST_NUM();
        return OkClient.getHttpParams(dataMap, url);

    }

    /**
     * 提交负责人
     *
     * @param id     传客户ID
     * @param userId 负责人ID
     */
    public static IHttpParams submitIncharge(int id, int userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", id);
        map.put("user", userId);
        // The map is serialized to a JSON body rather than passed as form fields.
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.CUSTOMER_MODIFY_OWNER();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 提交参与人
     *
     * @param id    传客户ID
     * @param users 参与人IDS
     */
    public static IHttpParams submitParticipates(int id, List<Integer> users) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", id);
        map.put("users", users);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.CUSTOMER_MODIFY_RELUSERS();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 删除参与人
     *
     * @param id     传客户ID
     * @param userId 参与人ID
     */
    public static IHttpParams deleteParticipate(int id, int userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", id);
        map.put("user", userId);
        String json = GsonUtils.ObjectToJson(map);
        String url = Constants.CUSTOMER_DELETE_RELUSERS();
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 获取经营地图巡展web地址
     *
     * @param subid 业务ID
     */
    public static IHttpParams getWebViewUrl(int subid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ID", subid);
        String url = Constants.GET_WEBURL();
        return OkClient.getHttpParams(map, url);
    }

    /**
     * 查重时，根据名称搜索客户信息
     */
    public static IHttpParams searchCustomerList(int index, int count, String searchStr) {
        // The page is sent as a string and rowsPerPage as a number.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page", String.valueOf(index));
        dataMap.put("rowsPerPage", count);
        dataMap.put("search", searchStr);
        String url = Constants.SERACH_DUP_CUSTOMER_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

}
