/*
 * Builds endpoint address strings. Most getters call `url(name)`, which places `/api/` plus the
 * name between the `{hostname}` and `{access_token}` placeholders. `GET_INTIVE_IMAGE` and
 * `GET_REGISTER_IMAGE` instead use `fullUrl`, which joins the production host name string resource
 * directly to the path. Every getter builds a new `String` per call, while
 * `GET_EXPERIENCES_USERINFO` is computed once when the class initialises. `getPaymentType` turns a
 * fixed array of string resources into display text.
 */
package com.galnovex.cysatec.utils;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口地址。返回的是地址模板,{hostname} 与 {access_token} 在请求时由 HttpParams 通过 TaggerString 填充;
 * 直接当作图片地址使用的接口返回完整地址(不带参数,参数由 NetHelper 追加)。
 */
public class Constants {

    /**
     * `PATH_PREFIX` is a compile-time constant, so it is already available when the static field
     * `GET_EXPERIENCES_USERINFO` is initialised, whatever the declaration order.
     */
    private static final String PATH_PREFIX = "/api/";

    /**
     * For example, `url("buss_list")` gives `{hostname}/api/buss_list{access_token}`. The token
     * placeholder follows the name directly, with no separator.
     */
    private static String url(String name) {
        return "{hostname}" + PATH_PREFIX + name + "{access_token}";
    }

    /**
     * Looks up `BaseApplication.getInstance()` on every call, so it only works once the
     * application object exists. The result contains neither placeholder.
     */
    private static String fullUrl(String name) {
        return BaseApplication.getInstance().getString(R.string.host_name_production) + PATH_PREFIX + name;
    }

    /** 回款方式,按编号 1~7 的顺序 */
    private static final int[] PAYMENT_TYPES = {R.string.paymentType1, R.string.paymentType2,
            R.string.paymentType3, R.string.paymentType4, R.string.paymentType5,
            R.string.paymentType6, R.string.paymentType7};

    /**
     * Index `i` of the list holds `paymentType(i+1)`, so code 1 is at index 0 and code 7 at index
     * 6. A new list is built on each call, with text from the given context's resources.
     */
    public static List<String> getPaymentType(Context context) {
        List<String> list = new ArrayList<String>();
        for (int resId : PAYMENT_TYPES) {
            list.add(context.getString(resId));
        }
        return list;
    }

    /** 体验账号信息 */
    public static final String GET_EXPERIENCES_USERINFO = url("get_experiences_userinfo");

    /**
     * Each getter below only calls `url` with a fixed lowercase name. The address depends on that
     * string alone: renaming the method leaves the request unchanged, while editing the string
     * changes the path.
     */
    public static String ADD_OR_MODIFY_CONTACT() {
        return url("add_or_modify_contact");
    }

    /**
     * The `buss_` getters through `BUSS_SUSPEND` share one pattern; for example,
     * `BUSS_DELETECONTACT()` returns `{hostname}/api/buss_deletecontact{access_token}`.
     */
    public static String BUSS_DELETECONTACT() {
        return url("buss_deletecontact");
    }

    public static String BUSS_DELETERELUSER() {
        return url("buss_deletereluser");
    }

    public static String BUSS_DETAIL() {
        return url("buss_detail");
    }

    public static String BUSS_DISABLE() {
        return url("buss_disable");
    }

    public static String BUSS_GETCONTACTS() {
        return url("buss_getcontacts");
    }

    public static String BUSS_GETRELUSERS() {
        return url("buss_getrelusers");
    }

    public static String BUSS_LIST() {
        return url("buss_list");
    }

    public static String BUSS_MODIFYOWNER() {
        return url("buss_modifyowner");
    }

    public static String BUSS_MODIFYRELUSERS() {
        return url("buss_modifyrelusers");
    }

    public static String BUSS_MODIFYSTAGE() {
        return url("buss_modifystage");
    }

    public static String BUSS_RESUME() {
        return url("buss_resume");
    }

    public static String BUSS_SAVE() {
        return url("buss_save");
    }

    public static String BUSS_SUMMARY() {
        return url("buss_summary");
    }

    public static String BUSS_SUSPEND() {
        return url("buss_suspend");
    }

    /**
     * A stored result is still an unfilled template containing both placeholders, so it cannot be
     * used as an address until they are substituted.
     */
    public static String CALL_TO_CONTACT() {
        return url("call_to_contact");
    }

    public static String CANCEL_APPLY() {
        return url("cancel_apply");
    }

    public static String CHANGE_OWNER_URL() {
        return url("change_owner_url");
    }

    public static String CHANGE_PWD() {
        return url("change_pwd");
    }

    /**
     * `CHECK_IN` and `CHECK_IN_POINT` differ only by the `_point` suffix, giving `/api/check_in`
     * and `/api/check_in_point` before the token placeholder.
     */
    public static String CHECK_IN() {
        return url("check_in");
    }

    public static String CHECK_IN_POINT() {
        return url("check_in_point");
    }

    public static String CHECK_SAFE_ACCOUNT_CODE() {
        return url("check_safe_account_code");
    }

    public static String CHECK_SAFE_LOGIN_CODE() {
        return url("check_safe_login_code");
    }

    public static String CHECK_VERIFY_CODE() {
        return url("check_verify_code");
    }

    public static String CLUE_LIST_NUM() {
        return url("clue_list_num");
    }

    public static String CONTACT_BUSINESS_LIST() {
        return url("contact_business_list");
    }

    public static String CONTACT_LIST() {
        return url("contact_list");
    }

    public static String CONTACT_NUM() {
        return url("contact_num");
    }

    public static String CREATE_CLUE_DATA() {
        return url("create_clue_data");
    }

    public static String CREATE_ENTERPRISE() {
        return url("create_enterprise");
    }

    /**
     * The `customer_` getters follow the same pattern. `CUSTOMER_LIST()` and `CUSTOMER_LIST_NUM()`
     * map to the separate paths `customer_list` and `customer_list_num`.
     */
    public static String CUSTOMER_ADD() {
        return url("customer_add");
    }

    public static String CUSTOMER_ADDRESS_LIST() {
        return url("customer_address_list");
    }

    public static String CUSTOMER_ALL_LIST() {
        return url("customer_all_list");
    }

    public static String CUSTOMER_BUSINESS_LIST() {
        return url("customer_business_list");
    }

    public static String CUSTOMER_DELETE_RELUSERS() {
        return url("customer_delete_relusers");
    }

    public static String CUSTOMER_DETAIL() {
        return url("customer_detail");
    }

    public static String CUSTOMER_DETAILINFO() {
        return url("customer_detailinfo");
    }

    public static String CUSTOMER_LIST() {
        return url("customer_list");
    }

    public static String CUSTOMER_LIST_NUM() {
        return url("customer_list_num");
    }

    public static String CUSTOMER_MODIFY_OWNER() {
        return url("customer_modify_owner");
    }

    public static String CUSTOMER_MODIFY_RELUSERS() {
        return url("customer_modify_relusers");
    }

    public static String CUSTOMER_OTHER_ADDRESS_LIST() {
        return url("customer_other_address_list");
    }

    public static String CUSTOMER_SIGN() {
        return url("customer_sign");
    }

    /**
     * The `daily_` getters likewise keep their prefix inside the path; for example,
     * `DAILY_BUSS_LIST()` yields `{hostname}/api/daily_buss_list{access_token}`.
     */
    public static String DAILY_BUSS_LIST() {
        return url("daily_buss_list");
    }

    public static String DAILY_CONTACT_LIST() {
        return url("daily_contact_list");
    }

    public static String DAILY_CUSTOMER_LIST() {
        return url("daily_customer_list");
    }

    public static String DAILY_SUMBRIEFINGTHROUGH() {
        return url("daily_sumbriefingthrough");
    }

    /**
     * Deletion getters use the `url` pattern too, so they share host and token handling with all
     * the others.
     */
    public static String DELETE_DAILY() {
        return url("delete_daily");
    }

    public static String DELETE_DAILY_COMMENT() {
        return url("delete_daily_comment");
    }

    public static String DELETE_PARTICIPATE() {
        return url("delete_participate");
    }

    public static String DELETE_RECORD() {
        return url("delete_record");
    }

    public static String DEL_RECORD_COMMENT() {
        return url("del_record_comment");
    }

    public static String EDIT_SIGN() {
        return url("edit_sign");
    }

    public static String EDIT_SIGN_CONFIG() {
        return url("edit_sign_config");
    }

    public static String ENTERPRISES_LIST() {
        return url("enterprises_list");
    }

    /**
     * The `GET_` getters keep the `get_` prefix in the path as well; for example,
     * `GET_RECORD_LIST()` yields `{hostname}/api/get_record_list{access_token}`.
     */
    public static String GET_ANALYSIS_REPORT() {
        return url("get_analysis_report");
    }

    public static String GET_BUSINESS_DETAIL_KEY_CODE() {
        return url("get_business_detail_key_code");
    }

    public static String GET_BUSINESS_REPORT() {
        return url("get_business_report");
    }

    public static String GET_CLUE() {
        return url("get_clue");
    }

    public static String GET_CLUEFROM_URL() {
        return url("get_cluefrom_url");
    }

    public static String GET_CLUELIST_URL() {
        return url("get_cluelist_url");
    }

    public static String GET_CLUE_CHANGE_STATE() {
        return url("get_clue_change_state");
    }

    public static String GET_CLUE_DETAIL_KEY_CODE() {
        return url("get_clue_detail_key_code");
    }

    public static String GET_CONTACT_INFO() {
        return url("get_contact_info");
    }

    public static String GET_CONTACT_PARTICIPATE() {
        return url("get_contact_participate");
    }

    public static String GET_CONTACT_SUMMARY() {
        return url("get_contact_summary");
    }

    public static String GET_CUSTOMER_CONTACT() {
        return url("get_customer_contact");
    }

    public static String GET_CUSTOMER_PARTICIPATE() {
        return url("get_customer_participate");
    }

    public static String GET_CUSTOMER_PORTRAI() {
        return url("get_customer_portrai");
    }

    public static String GET_CUSTOM_REPORT_DETAIL() {
        return url("get_custom_report_detail");
    }

    public static String GET_DAILY_LIST() {
        return url("get_daily_list");
    }

    public static String GET_DAILY_PAYMENT_LIST_KEY_CODE() {
        return url("get_daily_payment_list_key_code");
    }

    public static String GET_DAILY_TRACK_LIST_CONTENT() {
        return url("get_daily_track_list_content");
    }

    public static String GET_DEL_TRACK_KEY_CODE() {
        return url("get_del_track_key_code");
    }

    public static String GET_DEPARTMENT_BEAN_LIST_KEY() {
        return url("get_department_bean_list_key");
    }

    public static String GET_DEPARTMENT_LIST_KEY() {
        return url("get_department_list_key");
    }

    public static String GET_DEPARTMENT_LIST_KEY_CODE() {
        return url("get_department_list_key_code");
    }

    public static String GET_DYNAMIC_LIST() {
        return url("get_dynamic_list");
    }

    public static String GET_HISTORY_DEPORT_LIST() {
        return url("get_history_deport_list");
    }

    /**
     * Built with `fullUrl`, so the result already contains the production host name from resources
     * and has no `{access_token}` placeholder. The path is `/api/get_intive_image`, appended
     * directly to that host.
     */
    public static String GET_INTIVE_IMAGE() {
        return fullUrl("get_intive_image");
    }

    public static String GET_INVITE_TREGISTE_URL() {
        return url("get_invite_tregiste_url");
    }

    public static String GET_JOINBYINVITATION_URL() {
        return url("get_joinbyinvitation_url");
    }

    public static String GET_JOIN_CODE() {
        return url("get_join_code");
    }

    public static String GET_LEAD_CODE() {
        return url("get_lead_code");
    }

    public static String GET_LIFE_CYCLE() {
        return url("get_life_cycle");
    }

    public static String GET_LIFE_CYCLE_REPORT() {
        return url("get_life_cycle_report");
    }

    public static String GET_NOTICE_LIST_CONTENT() {
        return url("get_notice_list_content");
    }

    public static String GET_PAYMENT_LIST_KEY_CODE() {
        return url("get_payment_list_key_code");
    }

    public static String GET_PROVENCE_CITYS() {
        return url("get_provence_citys");
    }

    public static String GET_RECORD_DETAIL() {
        return url("get_record_detail");
    }

    public static String GET_RECORD_LIST() {
        return url("get_record_list");
    }

    public static String GET_RECORD_LIST_KEY_CODE() {
        return url("get_record_list_key_code");
    }

    /**
     * Works the same way as `GET_INTIVE_IMAGE`: a complete address with the production host and no
     * token placeholder, looked up from resources on each call.
     */
    public static String GET_REGISTER_IMAGE() {
        return fullUrl("get_register_image");
    }

    public static String GET_REPORT_LIST_URL() {
        return url("get_report_list_url");
    }

    public static String GET_REPORT_PAYMENT_LIST() {
        return url("get_report_payment_list");
    }

    public static String GET_SAFE_ACCOUNT_INFO() {
        return url("get_safe_account_info");
    }

    public static String GET_SAFE_LOGIN_CODE() {
        return url("get_safe_login_code");
    }

    public static String GET_SALES_FORECAST() {
        return url("get_sales_forecast");
    }

    public static String GET_SALES_TARGET() {
        return url("get_sales_target");
    }

    public static String GET_SALE_ABILITY() {
        return url("get_sale_ability");
    }

    public static String GET_SALE_USERS() {
        return url("get_sale_users");
    }

    public static String GET_SCRMINVITATION_URL() {
        return url("get_scrminvitation_url");
    }

    public static String GET_SCRMUSER_HONORLIST_KEY_CODE() {
        return url("get_scrmuser_honorlist_key_code");
    }

    public static String GET_SUMMRAY_TABLE() {
        return url("get_summray_table");
    }

    public static String GET_SYS_TIME() {
        return url("get_sys_time");
    }

    public static String GET_TRACK_CHECK_CONTENT() {
        return url("get_track_check_content");
    }

    public static String GET_TRACK_LIST_CONTENT() {
        return url("get_track_list_content");
    }

    public static String GET_TREGISTE_URL() {
        return url("get_tregiste_url");
    }

    public static String GET_USER_CONTENT() {
        return url("get_user_content");
    }

    public static String GET_USER_CONTENT_SAVE() {
        return url("get_user_content_save");
    }

    public static String GET_USER_CONTENT_SET() {
        return url("get_user_content_set");
    }

    public static String GET_WEBURL() {
        return url("get_weburl");
    }

    /**
     * From here to the end, every getter goes back to `url` and returns a template with both
     * placeholders.
     */
    public static String JOIN_ENTERPRISE() {
        return url("join_enterprise");
    }

    public static String JOIN_REGUSER() {
        return url("join_reguser");
    }

    public static String LIST_DYNAMIC() {
        return url("list_dynamic");
    }

    public static String LOGIN_NEW() {
        return url("login_new");
    }

    public static String LOGOUT() {
        return url("logout");
    }

    public static String MAIL_LIST() {
        return url("mail_list");
    }

    public static String MODIFY_INCHARGE() {
        return url("modify_incharge");
    }

    public static String MODIFY_RELUSERS() {
        return url("modify_relusers");
    }

    public static String MY_DEPART_USERS() {
        return url("my_depart_users");
    }

    public static String NEARBY_CUSTOMER_CHECK() {
        return url("nearby_customer_check");
    }

    public static String OPEN_OR_CLOSE_PROTECTION() {
        return url("open_or_close_protection");
    }

    public static String POSITION_NEARBY_LIST() {
        return url("position_nearby_list");
    }

    public static String REQUEST_SAFE_ACCOUNT_CODE() {
        return url("request_safe_account_code");
    }

    public static String REQUEST_VERIFY_CODE() {
        return url("request_verify_code");
    }

    /**
     * The `save_` getters each map to their own path; for example, `SAVE_RECORD()` and
     * `SAVE_RECORD_LIKE()` differ only in the `_like` suffix.
     */
    public static String SAVE_CUSTOM_REPROT_DETAIL() {
        return url("save_custom_reprot_detail");
    }

    public static String SAVE_DAILY_COMMENT() {
        return url("save_daily_comment");
    }

    public static String SAVE_DAILY_LIKE() {
        return url("save_daily_like");
    }

    public static String SAVE_DAILY_REPORT() {
        return url("save_daily_report");
    }

    public static String SAVE_RECORD() {
        return url("save_record");
    }

    public static String SAVE_RECORD_COMMENT() {
        return url("save_record_comment");
    }

    public static String SAVE_RECORD_LIKE() {
        return url("save_record_like");
    }

    public static String SAVE_USER_HEADIMAGE() {
        return url("save_user_headimage");
    }

    public static String SCAN_NUM() {
        return url("scan_num");
    }

    public static String SENDSCOPE_LIST() {
        return url("sendscope_list");
    }

    public static String SEND_TO_CONTACT() {
        return url("send_to_contact");
    }

    public static String SERACH_DUP_CUSTOMER_LIST() {
        return url("serach_dup_customer_list");
    }

    public static String SET_NOTIFICATION_READ() {
        return url("set_notification_read");
    }

    /**
     * A new endpoint follows the same shape: a public static method returning `url` with the exact
     * path name, or `fullUrl` when a complete address without a token placeholder is wanted.
     */
    public static String SIGN_LIST_REPORT() {
        return url("sign_list_report");
    }

}
