package com.galnovex.cysatec.clinet;

import com.google.gson.GsonBuilder;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.util.HashMap;

/**
 * Description :销售能力相关
 */
public class SaleAbilityClient {

    /**
     * countType is sent as timeType and kindType as sort. The names differ between the parameters
     * and the keys.
     */
    public static IHttpParams getSaleAbility(int countType, int deptid, int kindType, int order) {
        String url = Constants.GET_SALE_ABILITY();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timeType", countType);
        map.put("deptID", deptid);
        map.put("sort", kindType);
        map.put("order", order);
        String json = GsonUtils.ObjectToJson(map);
        return OkClient.getHttpParams(json, url);
    }
    public static IHttpParams getSaleUserList(int countType, int deptid, int kindType,int order,
                                              int page, int rowsPerPage ) {
        String url = Constants.GET_SALE_USERS();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timeType", countType);
        map.put("deptID", deptid);
        map.put("sort", kindType);
        map.put("order", order);
        map.put("page", page);
        map.put("rowsPerPage", rowsPerPage);
        String json = GsonUtils.ObjectToJson(map);
        return OkClient.getHttpParams(json, url);
    }


    /**
     * A missing sub sends an empty string rather than a JSON object with a null value.
     */
    public static IHttpParams getLifeCycleList(String sub) {
        String url = Constants.GET_LIFE_CYCLE();

        String json = "";
        if (ConstantsStr.isNotEmty(sub)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("sub", sub);
            json = OkClient.getJson(map);
        }
        return OkClient.getHttpParams(json, url);
    }

    public static IHttpParams getLifeCycleReport(int cycleId, HomeRequstType sub) {
        String url = Constants.GET_LIFE_CYCLE_REPORT();
        HashMap<String, Object> map = new HashMap<>();
        map.put("customCycleID", cycleId);
        map.put("sub", sub);
        // serializeNulls keeps "sub": null in the JSON when sub is null, so the key is always
        // present.
        String json = new GsonBuilder().serializeNulls().create().toJson(map);

        return OkClient.getHttpParams(json, url);
    }

    public static IHttpParams getBusinessReport(HomeRequstType sub) {
        String url = Constants.GET_BUSINESS_REPORT();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sub", sub);
        // As in getLifeCycleReport, a null sub is still sent explicitly as null.
        String json = new GsonBuilder().serializeNulls().create().toJson(map);
        return OkClient.getHttpParams(json, url);
    }


}
