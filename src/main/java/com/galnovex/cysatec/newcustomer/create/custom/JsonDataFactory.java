package com.galnovex.cysatec.newcustomer.create.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.daily.HashDelayKey;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.business.custom.RelationCusotmer;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.custom.CutomComment;
import com.galnovex.cysatec.daily.custom.CutomLike;
import com.galnovex.cysatec.daily.custom.DetailTableSummaryBean;
import com.galnovex.cysatec.daily.custom.RefFile;
import com.galnovex.cysatec.daily.custom.ReportDataTableBean;
import com.galnovex.cysatec.daily.custom.ReportListIntroBean;
import com.galnovex.cysatec.daily.custom.ReportListItemBean;
import com.galnovex.cysatec.daily.custom.ReportTitleBean;
import com.galnovex.cysatec.daily.delegate.VisiblePeopleDelegate;
import com.galnovex.cysatec.utils.KeyConstant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description:json解析工具类
 */
public class JsonDataFactory {

    /**
     * Maps each element of the array onto a CustomerModuleBean with Gson. The array must not be
     * null, because the for-each loop dereferences it. Output order follows the array order.
     */
    public static List<CustomerModuleBean> paseJsonArrayTo(JsonArray ja) {
        Gson gson = new Gson();
        List<CustomerModuleBean> customerModuleList = new ArrayList<>();
        for (JsonElement user : ja) {
            CustomerModuleBean userBean = gson.fromJson(user, CustomerModuleBean.class);
            customerModuleList.add(userBean);
        }
        return customerModuleList;
    }

    /**
     * Builds one list item per element of the array. Every element must be a JSON object, or
     * getAsJsonObject throws. Each row's map is passed through the report-list field conversion
     * using moduleList as the layout.
     */
    public static List<ReportListItemBean> paseJsonArrayToMapList(List<CustomerModuleBean> moduleList, JsonArray ja) {
        Gson gson = new Gson();
        List<ReportListItemBean> customerModuleList = new ArrayList<>();
        for (JsonElement user : ja) {
            ReportListItemBean item = new ReportListItemBean();
            JsonObject jsonObject = user.getAsJsonObject();
            Map<String, Object> value = toMap(jsonObject);
            Map<String, Object> lastedValue = toReportlistIndividuationMap(value, moduleList);
            item.setMap(lastedValue);
            customerModuleList.add(item);
        }
        return customerModuleList;
    }

    /**
     * The input must be well-formed JSON whose root is an object. Otherwise the parser or
     * getAsJsonObject throws.
     */
    public static JsonObject parseJson(String json){
        JsonParser parser = new JsonParser( ) ;  //创建JSON解析器
        JsonObject jsonObj = parser.parse(json).getAsJsonObject() ;  //创建JsonObject对象
        return jsonObj;
    }

    /**
     * Converts a JSON object into a map. Nested objects become nested maps, arrays are kept as raw
     * JsonArray, and everything else becomes its JSON text with the surrounding quotes removed.
     */
    public static Map<String, Object> toMap(JsonObject json) {
        Map<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
        for (Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator(); iter.hasNext(); ) {
            Map.Entry<String, JsonElement> entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof JsonArray) {
                map.put(key, (JsonArray) value);
            } else if (value instanceof JsonObject) {
                map.put(key, toMap((JsonObject) value));
            } else {
                // String.valueOf on a JsonElement yields its JSON text. A string value arrives
                // quoted, for example "abc" with its quotes. Numbers and booleans arrive bare,
                // such as 12 or true. A JSON null arrives as the four-letter text null.
                String format = String.valueOf(value);
                if(!TextUtils.isEmpty(format) && format.startsWith("\"")) {
                    // A length of exactly 2 is the quoted empty string, so it maps to an empty
                    // string. Taking substring(1, 1) would also give an empty string; this branch
                    // only makes that case explicit.
                    if(format.length() == 2) {
                        map.put(key, "");
                    }else {
                        // Reads the string content, which drops the outer quotes and turns escape
                        // sequences back into their characters. For example, the text "abc" with
                        // quotes becomes abc.
                        format = ((JsonElement) value).getAsString();
                        map.put(key, format);
                    }
                }else{
                    // Non-string primitives and JSON null are kept as text. Later code therefore
                    // compares against the string "null" rather than checking for a null
                    // reference.
                    map.put(key, format);
                }
            }
        }
        return map;
    }


    /**
     * 解析定制字段数据，返回当前客户相关的数据源
     */
    public static Map<String, Object> toIndividuationMap(String data) {
        Map<String, Object> IndividuationMap = new HashMap<>();
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(data)) {
            JsonObject jsonObject = parseJson(data);
            Map<String, Object> map = toMap(jsonObject);
            JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
            // A JSON null under "data" becomes the text null in toMap, so the "null" comparison
            // treats it like a missing value. A present "data" must be a JSON object, because the
            // cast expects the map built by toMap.
            String cus_value = String.valueOf(map.get("data"));
            Map<String, Object> data_value;
            if (map.get("data") != null && !TextUtils.isEmpty(cus_value) && !"null".equals(cus_value)) {
                data_value = (Map) map.get("data");//json对象
            }else{
                data_value = new HashMap<>();
            }

            List<CustomerModuleBean> moduleList = JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
            for (CustomerModuleBean moduleBean : moduleList) {
                List<ModuleBean> moduleBeanList = moduleBean.getGroupcontent();
                if (moduleBeanList != null && moduleBeanList.size() > 0) {
                    for (ModuleBean bean : moduleBeanList) {
                        int type = bean.getAttrType();
                        //公共字段类型分类
                        if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_OWNER.value()){
                            //负责人特殊处理
                            KeyConstant.KEY_CUSTOMER_OWNER_NAME = bean.getName();
                            if(data_value.get(bean.getName())!=null && !"null".equals(String.valueOf(data_value.get(bean.getName())))){
                                // The stored value is a map produced by toMap. Serialising it back
                                // to JSON and reading it again converts it into a MailObject.
                                String json = gson.toJson(data_value.get(bean.getName()));
                                MailObject ower = gson.fromJson(json, MailObject.class);//返回值为mailObject
                                IndividuationMap.put(bean.getName(), ower);
                            }else{
                                IndividuationMap.put(bean.getName(), null);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value()){
                            //参与人
                            String person = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(person)){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<MailObject> realList = gson.fromJson(person, new TypeToken<List<MailObject>>(){}.getType());
                                IndividuationMap.put(bean.getName(), realList);
                            }
                        }else  if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ADDRESS_LIST.value() ){
                            //地址
                            KeyConstant.KEY_CUSTOMER_ADDRESS_NAME = bean.getName();
                            String address = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(address)){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<AddressOrPhoneObject> addressList  = gson.fromJson(address, new TypeToken<List<AddressOrPhoneObject>>(){}.getType());
                                IndividuationMap.put(bean.getName(), addressList);
                            }
                            // State, City and District are stored as top-level keys next to the
                            // address field. The check requires State and City to be present in
                            // the data.
                            if(data_value.get("State") != null && data_value.get("City") != null) {
                                String str_state = String.valueOf(data_value.get("State"));
                                String str_city = String.valueOf(data_value.get("City"));
                                String str_district = String.valueOf(data_value.get("District"));
                                if (!TextUtils.isEmpty(str_state) && !"null".equals(str_state))
                                    IndividuationMap.put("State", Integer.parseInt(str_state));
                                if (!TextUtils.isEmpty(str_city) && !"null".equals(str_city))
                                    IndividuationMap.put("City", Integer.parseInt(str_city));
                                if (!TextUtils.isEmpty(str_district) && !"null".equals(str_district))
                                    IndividuationMap.put("District", Integer.parseInt(str_district));
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHONE_LIST.value()){
                            //手机号码&公司电话
                            KeyConstant.KEY_CUSTOMER_PHONE_NAME = bean.getName();
                            String address = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(address)){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<AddressOrPhoneObject> addressList  = gson.fromJson(address, new TypeToken<List<AddressOrPhoneObject>>(){}.getType());
                                IndividuationMap.put(bean.getName(), addressList);
                            }
                        } else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHOTO.value()){
                            //客户头像
                            if(data_value.get("ThumbPath") != null) {
                                String filePath = String.valueOf(data_value.get("ThumbPath"));
                                if (!TextUtils.isEmpty(filePath))
                                    IndividuationMap.put("ThumbPath", filePath);
                            }
                        }else{
                            //普通字段和自定义字段的 都走这个
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(!TextUtils.isEmpty(json.trim()) && !"null".equals(json)) {
                                IndividuationMap.put(bean.getName(), json);
                            }else{
                                IndividuationMap.put(bean.getName(), "");
                            }
                        }
                    }
                }
            }
        }
        return IndividuationMap;
    }

    /**
     * 解析商机数据，返回当前商机相关的数据源
     */
    public static Map<String, Object> toIndividuationBusinessMap(String data) {
        Map<String, Object> IndividuationMap = new HashMap<>();
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(data)) {
            JsonObject jsonObject = parseJson(data);
            Map<String, Object> map = toMap(jsonObject);
            JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
            String cus_value = String.valueOf(map.get("data"));
            Map<String, Object> data_value;
            if (map.get("data") != null && !TextUtils.isEmpty(cus_value) && !"null".equals(cus_value)) {
                data_value = (Map) map.get("data");//json对象
            }else{
                data_value = new HashMap<>();
            }

            List<CustomerModuleBean> moduleList = JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
            for (CustomerModuleBean moduleBean : moduleList) {
                List<ModuleBean> moduleBeanList = moduleBean.getGroupcontent();
                if (moduleBeanList != null && moduleBeanList.size() > 0) {
                    for (ModuleBean bean : moduleBeanList) {
                        int type = bean.getAttrType();
                        //公共字段类型分类
                        if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_OWNER.value()){
                            //负责人特殊处理
                            KeyConstant.KEY_CUSTOMER_OWNER_NAME = bean.getName();
                            if(data_value.get(bean.getName())!=null && !"null".equals(String.valueOf(data_value.get(bean.getName())))){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                MailObject ower = gson.fromJson(json, MailObject.class);//返回值为mailObject
                                IndividuationMap.put(bean.getName(), ower);
                            }else{
                                IndividuationMap.put(bean.getName(), null);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value()){
                            //参与人
                            String person = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(person)){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<MailObject> realList = gson.fromJson(person, new TypeToken<List<MailObject>>(){}.getType());
                                IndividuationMap.put(bean.getName(), realList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ASSOCIATION.value()){
                            //关联客户
                            if(data_value.get(bean.getName())!=null){
                                // Round-trips the map produced by toMap through JSON so that Gson
                                // can bind it to RelationCusotmer.
                                String json = gson.toJson(data_value.get(bean.getName()));
                                RelationCusotmer customer = gson.fromJson(json, RelationCusotmer.class);
                                IndividuationMap.put(bean.getName(), customer);
                            }else{
                                IndividuationMap.put(bean.getName(), null);
                            }
                        } else{
                            //普通字段和自定义字段的 都走这个
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(!TextUtils.isEmpty(json.trim()) && !"null".equals(json)) {
                                IndividuationMap.put(bean.getName(), json);
                            }else{
                                IndividuationMap.put(bean.getName(), "");
                            }
                        }
                    }
                }
            }
        }
        return IndividuationMap;
    }


    /**
     * 解析日报列表布局数据
     */
    public static Map<String, Object> toReportlistIndividuationMap(Map<String, Object> data_value ,List<CustomerModuleBean> moduleList) {
        Map<String, Object> IndividuationMap = new HashMap<>();
        Gson gson = new Gson();
        if(data_value!=null && data_value.size()>0) {
            for (CustomerModuleBean moduleBean : moduleList) {
                List<ModuleBean> moduleBeanList = moduleBean.getGroupcontent();
                if (moduleBeanList != null && moduleBeanList.size() > 0) {
                    for (ModuleBean bean : moduleBeanList) {
                        int type = bean.getAttrType();
                        //公共字段类型分类
                        if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_TITLE.value()){
                            if(data_value.get(bean.getName())!=null){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                ReportTitleBean titleBean = gson.fromJson(json, ReportTitleBean.class);
                                data_value.put(bean.getName(), titleBean);
                            }else{
                                data_value.put(bean.getName(), null);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_TABLE.value()){
                            if(data_value.get(bean.getName())!=null){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                ReportDataTableBean tableBean = gson.fromJson(json, ReportDataTableBean.class);
                                data_value.put(bean.getName(), tableBean);
                            }else{
                                data_value.put(bean.getName(), null);
                            }

                            if(data_value.get("detailTable")!=null && !"null".equals(String.valueOf(data_value.get("detailTable")))){
                                String json = gson.toJson(data_value.get("detailTable"));
                                HashDelayKey  hashDelayKey = gson.fromJson(json, DetailTableSummaryBean.class).getHashDelayKey();
                                data_value.put("detailTable", hashDelayKey);
                            }else{
                                data_value.put("detailTable", null);
                            }

                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST.value()){
                            //任务列表
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json)){
                                data_value.put(bean.getName(), null);
                            }else{
                                List<TaskObject> taskList  = gson.fromJson(json, new TypeToken<List<TaskObject>>(){}.getType());
                                data_value.put(bean.getName(), taskList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_LEADER_LIST.value()){
                            //抄送列表、领导、下属
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                data_value.put(bean.getName(), null);
                            }else{
                                List<ViewUser> viewUserList  = gson.fromJson(json, new TypeToken<List<ViewUser>>(){}.getType());
                                data_value.put(bean.getName(), viewUserList);
                            }
                            // The visible-user list lives under its own fixed key next to the
                            // leader field, so it is converted in the same step.
                            String json01 = String.valueOf(data_value.get(VisiblePeopleDelegate.KEY_VIEWUSERLIST));
                            if(TextUtils.isEmpty(json01) || json01.equals("null")){
                                data_value.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST, null);
                            }else{
                                List<ViewUser> viewUserList  = gson.fromJson(json01, new TypeToken<List<ViewUser>>(){}.getType());
                                data_value.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST, viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SCOPER_LIST.value()){
                            //公开范围
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                data_value.put(bean.getName(), null);
                            }else{
                                List<ViewUser> viewUserList  = gson.fromJson(json, new TypeToken<List<ViewUser>>(){}.getType());
                                data_value.put(bean.getName(), viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_ACCESSORY.value()){
                            //附件列表
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                data_value.put(bean.getName(), null);
                            }else{
                                List<RefFile> viewUserList  = gson.fromJson(json, new TypeToken<List<RefFile>>(){}.getType());
                                data_value.put(bean.getName(), viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_LIST_INTRO.value()){
                            //列表简介
                            if(data_value.get(bean.getName())!=null){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                ReportListIntroBean record = gson.fromJson(json, ReportListIntroBean.class);
                                data_value.put(bean.getName(), record);
                            }else{
                                data_value.put(bean.getName(), null);
                            }
                        }else {
                            //普通字段和自定义字段的 都走这个
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(!TextUtils.isEmpty(json.trim()) && !"null".equals(json)) {
                                data_value.put(bean.getName(), json);
                            }else{
                                data_value.put(bean.getName(), "");
                            }
                        }
                    }
                }
            }

        }else{
            data_value = IndividuationMap;
        }
        return data_value;
    }

    /**
     * 解析日报对象数据
     */
    public static Map<String, Object> toReportIndividuationMap(String data) {
        Map<String, Object> IndividuationMap = new HashMap<>();
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(data)) {
            JsonObject jsonObject = parseJson(data);
            Map<String, Object> map = toMap(jsonObject);
            JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
            String cus_value = String.valueOf(map.get("data"));
            Map<String, Object> data_value;
            if (map.get("data") != null && !TextUtils.isEmpty(cus_value) && !"null".equals(cus_value)) {
                data_value = (Map) map.get("data");//json对象
            }else{
                data_value = new HashMap<>();
            }

            List<CustomerModuleBean> moduleList = JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
            for (CustomerModuleBean moduleBean : moduleList) {
                List<ModuleBean> moduleBeanList = moduleBean.getGroupcontent();
                if (moduleBeanList != null && moduleBeanList.size() > 0) {
                    for (ModuleBean bean : moduleBeanList) {
                        int type = bean.getAttrType();
                        //公共字段类型分类
                        if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_TITLE.value()){
                            if(data_value.get(bean.getName())!=null){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                ReportTitleBean titleBean = gson.fromJson(json, ReportTitleBean.class);
                                IndividuationMap.put(bean.getName(), titleBean);
                            }else{
                                IndividuationMap.put(bean.getName(), null);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_TABLE.value()){
                            if(data_value.get(bean.getName())!=null){
                                String json = gson.toJson(data_value.get(bean.getName()));
                                ReportDataTableBean tableBean = gson.fromJson(json, ReportDataTableBean.class);
                                IndividuationMap.put(bean.getName(), tableBean);
                            }else{
                                IndividuationMap.put(bean.getName(), null);
                            }
                            // "detailTable" is a sibling key of the table field. It is parsed as a
                            // summary bean, and only its HashDelayKey is stored under the same
                            // key.
                            if(data_value.get("detailTable")!=null && !"null".equals(String.valueOf(data_value.get("detailTable")))){
                                String json = gson.toJson(data_value.get("detailTable"));
                                DetailTableSummaryBean summaryBean   = gson.fromJson(json, DetailTableSummaryBean.class);
                                HashDelayKey hashDelayKey = summaryBean.getHashDelayKey();
                                IndividuationMap.put("detailTable", hashDelayKey);
                            }else{
                                IndividuationMap.put("detailTable", null);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST.value()){
                            //任务列表
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json)){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<TaskObject> taskList  = gson.fromJson(json, new TypeToken<List<TaskObject>>(){}.getType());
                                IndividuationMap.put(bean.getName(), taskList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_LEADER_LIST.value()){
                            //抄送列表、领导、下属
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                // The leader list is parsed into MailObject here, whereas the
                                // list-layout variant parses it into ViewUser.
                                List<MailObject> viewUserList  = gson.fromJson(json, new TypeToken<List<MailObject>>(){}.getType());//返回值为mailObject列表
                                IndividuationMap.put(bean.getName(), viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SCOPER_LIST.value()){
                            //公开范围
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<ViewUser> viewUserList  = gson.fromJson(json, new TypeToken<List<ViewUser>>(){}.getType());
                                IndividuationMap.put(bean.getName(), viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_ACCESSORY.value()){
                            //附件列表
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                List<RefFile> viewUserList  = gson.fromJson(json, new TypeToken<List<RefFile>>(){}.getType());
                                IndividuationMap.put(bean.getName(), viewUserList);
                            }
                        }else if(type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_COMMENT.value()){
                            //评论
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(TextUtils.isEmpty(json) || json.equals("null")){
                                IndividuationMap.put(bean.getName(), null);
                            }else{
                                CutomComment comment  = gson.fromJson(json, CutomComment.class);
                                IndividuationMap.put(bean.getName(), comment);
                            }
                            // Likes are read from the fixed sibling key "Like", which is alongside
                            // the comment field.
                            String json01 = String.valueOf(data_value.get("Like"));
                            if(TextUtils.isEmpty(json01) || json01.equals("null")){
                                IndividuationMap.put("Like", null);
                            }else{
                                CutomLike likes  = gson.fromJson(json01, CutomLike.class);
                                IndividuationMap.put("Like", likes);
                            }
                        }else {
                            //普通字段和自定义字段的 都走这个
                            String json = String.valueOf(data_value.get(bean.getName()));
                            if(!TextUtils.isEmpty(json.trim()) && !"null".equals(json)) {
                                IndividuationMap.put(bean.getName(), json);
                            }else{
                                IndividuationMap.put(bean.getName(), "");
                            }
                        }
                    }
                }
            }
        }
        return IndividuationMap;
    }

    /**
     * Converts a JsonArray recursively. Unlike toMap, primitive elements stay as JsonElement
     * instead of being turned into text.
     */
    public static List<Object> toList(JsonArray json) {
        List<Object> list = new ArrayList<>();
        Object value;
        for (int i = 0; i < json.size();i++) {
            value = json.get(i);
            if (value instanceof JsonArray) {
                list.add(toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.add(toMap((JsonObject) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }


    /**
     * The JSON text is bound to the given class with Gson. The caller has to cast the returned
     * Object itself.
     */
    public static Object getInstanceByJson(Class<?> clazz, String json) {
        Object value;
        Gson gson = new Gson();
        value = gson.fromJson(json, clazz);
        return value;
    }

    /**
     * The caller passes an array class such as Foo[].class. Arrays.asList returns a fixed-size
     * list backed by that array, so adding or removing elements throws.
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        return Arrays.asList(array);
    }


    /**
     * This works in two passes because a TypeToken of ArrayList<T> would lose T to erasure and
     * yield plain maps. Each JsonObject is therefore bound to clazz separately. The JSON root must
     * be an array of objects.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }
}
