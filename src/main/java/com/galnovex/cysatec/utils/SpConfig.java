package com.galnovex.cysatec.utils;

/**
 * Function :程序设置
 */
public class SpConfig {
    //空间和任务页面刷新状态的保存
    private static final String IS_PRESS_CUSTOMER_LIST = "is_press_customer_list";
    //是否是第一次进入客户页面
    private static final String IS_FIRST_RUN_CUSTOMER_LIST = "isFirstRunCustomerList";

    //当前最新的版本号
    private static final String VERSION_CODE = "version_code";
    private static final String PREF_USER_ID = "user_id";
    private static final String PREF_USER_AVATAR = "user_avatar";
    private static final String PREF_ID_ENTERPRISE = "enterpriseId";
    //当前个人的部门
    private static final String PERSONEL_DEPT_ID = "deptId";
    //当前是否是第一次进入任务页面
    private static final String IS_TASK_FIRST_SHOW_START = "isFirstShowStart";
    /**
     * The key value differs from the constant's name; existing stored data is under "provences".
     */
    private static final String PRENCE_VERSION = "provences";
    private static final String FILE_NAME = "cysatec";
    //当前登录用户是否是管理员
    private static final String ISMASTER = "ismaster";
    //当前用户id
    private static final String PREF_MUID = "mu_id";
    //注册用户名
    private static final String USERNAME = "username";
    //当前使用账户
    private static final String USN = "username";
    //第一次运行标志
    private static final String PREF_FIRSTRUN = "firstrun";
    //体验信息
    private static final String PREF_EXPERIENCE = "experience";
    //提醒部门标示符
    private static final String STORERMINDER_QZID = "storerminder_qzid";
    //提醒人的标示符
    private static final String STORERMINDER_UID = "storerminder_uid";
    //打卡的时间年
    private static final String NET_YEAR = "net_year";
    //打卡的时间日
    private static final String NET_DAY = "net_day";
    //当前用户的部门id
    private static final String CURRENT_USER_DEPARTMENT_ID = "current_user_department_id";
    //登录手机号
    private static final String IS_LOGIN_NUMBER = "is_login_number";

    private static final String CUSTOMER_SERVICE_COUNT = "CustomerServiceCount";
    private static final String IS_ADMIN = "isadmin";
    //选中的 默认部门 id
    private static final String DEFAULT_COMPANY_ID = "default_company_id";
    //选中的 默认部门 短名称
    private static final String DEFAULT_SHORT_NAME = "default_short_name";
    //选中的 默认部门 用户名称
    private static final String DEFAULT_USER_NAME = "default_user_name";
    private static final String QZ_LIST_ENTITY = "qz_list_entity";

    /**
     * Returns an empty string when the value has never been stored.
     */
    public static String isPressCustomerList() {
        return SpUtil.getValue(IS_PRESS_CUSTOMER_LIST,"");
    }


    public static void setPressRunCustomerList(String b) {
       SpUtil.putValue(IS_PRESS_CUSTOMER_LIST,b);
    }


    /**
     * Defaults to true until setFirstRunCustomerList stores false.
     */
    public static boolean isFirstRunCustomerList() {
        return SpUtil.getValue(IS_FIRST_RUN_CUSTOMER_LIST, true);
    }


    public static void setFirstRunCustomerList() {
        SpUtil.putValue(IS_FIRST_RUN_CUSTOMER_LIST, false);
    }

    public static void setMyDepartmentId(int mMyEmployeeDeptId) {
        SpUtil.putValue(CURRENT_USER_DEPARTMENT_ID, mMyEmployeeDeptId);
    }

    public static int getMyDepartmentId() {
        // 0 means no department has been stored.
        return SpUtil.getValue(CURRENT_USER_DEPARTMENT_ID,0);
    }

    public static int getUserId() {
        // Reads the mu_id key, not PREF_USER_ID; 0 means no user is stored.
        return SpUtil.getValue(PREF_MUID,0);
    }

    public static void storeUserId(int mId) {
        SpUtil.putValue(PREF_MUID,mId);
    }

    public static boolean isTaskFirstShowStart() {
        return SpUtil.getValue(IS_TASK_FIRST_SHOW_START, true);
    }

    public static int getCustomerServiceCount() {
        return SpUtil.getValue(CUSTOMER_SERVICE_COUNT, 0);
    }

    public static void setCustomerServiceCount( int CustomerServiceCount) {
        SpUtil.putValue(CUSTOMER_SERVICE_COUNT, CustomerServiceCount);
    }



    public static void setTaskFirstShowStart() {
        SpUtil.putValue(IS_TASK_FIRST_SHOW_START, false);
    }

    public static Boolean isFirstRun() {
        return SpUtil.getValue(PREF_FIRSTRUN, true);
    }

    public static void storeFirstRun() {
        SpUtil.putValue(PREF_FIRSTRUN,false);
    }

    public static String getLoginPhone() {
        return SpUtil.getValue(IS_LOGIN_NUMBER, "");
    }

    public static void saveLoginPhone(String loginNum) {
        SpUtil.putValue(IS_LOGIN_NUMBER, loginNum);
    }

    public static void storeNetTime(String netTime) {
        // The "net time" is stored under the day key; getNetDay reads the same entry back.
        SpUtil.putValue(NET_DAY, netTime);
    }

    public static void storeRminder_qzId(int storeRminder_qzId) {
        SpUtil.putValue(STORERMINDER_QZID, storeRminder_qzId);
    }

    public static void storeRminder_uId(int storeRminder_uId) {
        SpUtil.putValue(STORERMINDER_UID, storeRminder_uId);
    }

    public static String getNetDay() {
        return SpUtil.getValue(NET_DAY, "");
    }

    public static int getRminder_qzId() {
        return SpUtil.getValue(STORERMINDER_QZID, 0);
    }
    public static int getRminder_uId() {
       return SpUtil.getValue(STORERMINDER_UID, 0);
    }

}
