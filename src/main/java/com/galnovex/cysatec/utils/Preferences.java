package com.galnovex.cysatec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.base.BaseApplication;

import java.util.Set;

/**
 * All values share one preferences file named by FILE_NAME, except the user snapshot written by
 * storeUserInfo, which goes to its own file named by IM_USER_INFO.
 */
@Deprecated
public class Preferences {
	private static final String FILE_NAME = "cysatec";
	private static final String PREF_USER_ID = "user_id";
	private static final String PREF_USER_AVATAR = "user_avatar";

	/**
	 * This is static and is set by the private constructor. Static accessors such as getDeptStr
	 * and setIsMaster read it directly, so they depend on the class having been initialised first.
	 */
	private static SharedPreferences m_prefs;
	/**
	 * The instance is built when the class loads, using the application context. It therefore
	 * needs BaseApplication.getInstance() to return a context before any member of this class is
	 * touched.
	 */
	private static Preferences preferences = new Preferences(BaseApplication.getInstance());
	private static final String PREF_MUID = "mu_id";
	private static final String PREF_FIRSTRUN = "firstrun";
	// 是否是企业用户
	private static final String PREF_ID_ENTERPRISE = "enterpriseId";
	// userName userId
	private static final String USERNAME = "username";
	private static final String PERSONEL_DEPT_ID = "deptId";
	private static final String ISMASTER = "ismaster";

	private static final String VERSION_CODE = "version_code";
	private static final String PRENCE_VERSION = "provences";
	private static final String DEFAULT_USER_NAME = "default_user_name";
	private static final String DEFAULT_COMPANY_ID = "default_company_id";
	private static final String DEFAULT_SHORT_NAME = "default_short_name";
	private static final String QZ_LIST_ENTITY = "qz_list_entity";
	private static final String IS_ADMIN = "isadmin";
	private static final String USN = "username_login";

	private static final String IS_LOGIN_NUMBER = "is_login_number";// 登陆次数

	private static final String ADD_CUSTOMER_AREA_PRO = "add_customer_area_pro";// 记住地区选择
	private static final String ADD_CUSTOMER_AREA_CITY = "add_customer_area_city";// 记住地区选择
	private static final String ADD_CUSTOMER_AREA_DIS = "add_customer_area_dis";// 记住地区选择

	private static final String EDIT_CUSTOMER_AREA_PRO = "edit_customer_area_pro";// 记住地区选择
	private static final String EDIT_CUSTOMER_AREA_CITY = "edit_customer_area_city";// 记住地区选择
	private static final String EDIT_CUSTOMER_AREA_DIS = "edit_customer_area_dis";// 记住地区选择

	private static final String IS_FIRST_RUN_LIFE_CYCLE = "isFirstRunLifeCycle";
	private static final String IS_FIRST_RUN_CUSTOMER_LIST = "isFirstRunCustomerList";
	private static final String IS_FIRST_CUSTOMER_SORT_LIST = "is_first_customer_sort_list";//记住客户筛选状态刷新列表
	private static final String IS_FIRST_CUSTOMER_SORT_ALL_LIST = "is_first_customer_sort_all_list";//所有客户状态下
	private static final String IS_FIRST_CUSTOMER_TYPE_LIST = "is_first_customer_type_list";//记住客户筛选状态刷新列表
	private static final String IS_FIRST_CUSTOMER_TYPE_ALL_LIST = "is_first_customer_type_all_list";//所有客户状态下
	private static final String IS_FIRST_RUN_CUSTOMER_DETAIL = "isFirstRunCustomerDetail";
	private static final String IS_FIRST_RUN_BUSINESS_LIST = "isFirstRunBusinessList";
	private static final String IS_FIRST_RUN_BUSINESS_DETAIL = "isFirstRunBusinessDetail";
	private static final String IS_FIRST_RUN_REPORT_LIST = "isFirstRunReportList";
	private static final String IS_FIRST_RUN_SIGNLIST = "is_first_run_signlist";// 签单
	private static final String IS_FIRST_RUN_TRACKLIST = "is_first_run_tracklist";// 跟踪
	private static final String IS_FIRST_RUN_CHECKLIST = "is_first_run_checklist";// 签到
	private static final String IS_FIRST_RUN_BUSINESS_STATUS = "isFirstRunBusinessStatus";// 在项目首页点击加入项目

	// im用户信息
	private static final String IM_USER_INFO = "im_user_info";
	/**
	 * Holds a string, not a boolean, despite the "is" prefix. An unset value reads back as an
	 * empty string.
	 */
	private static final String IS_PRESS_CUSTOMER_LIST = "is_press_customer_list";//用以区分是否触发的刷新列表

	private static final String PREF_EXPERIENCE = "experience";

	private Preferences() {

	}

	/**
	 * The context argument is ignored. The instance is always built from the application context,
	 * so passing an Activity does not keep that Activity alive.
	 */
	public static Preferences getInstance(Context context) {
		if (preferences == null)
			preferences = new Preferences(BaseApplication.getInstance());
		return preferences;
	}

	public static Preferences getInstance() {
		if (preferences == null)
			preferences = new Preferences(BaseApplication.getInstance());
		return preferences;
	}

	/**
	 * Each construction replaces the shared static m_prefs, so
	 * only one file handle is live at a time.
	 */
	private Preferences(Context context) {
		m_prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 如果不是企业用户，将不能定位，其他功能暂时不能使用，直到用户接受邀请并审核通过
	 *
	 * @return
	 */
	public Boolean isExperienceUser() {
		// An unset value reads as false, so a fresh install or a cleared file is treated as not
		// being an experience user.
		return m_prefs.getBoolean(PREF_EXPERIENCE, false);
	}

	public void storeIsExperienceUser(boolean isE) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(PREF_EXPERIENCE, isE);
		// Every setter in this class uses commit(), which writes synchronously and blocks the
		// calling thread until the disk write finishes.
		editor.commit();
	}

	/**
	 * 获取省市区的版本
	 *
	 * @return
	 */
	public String getProvenceVersion() {
		// Returns an empty string, not null, when no region version has been stored yet.
		return m_prefs.getString(PRENCE_VERSION, "");
	}

	/**
	 * 记录省市区的版本
	 *
	 * @param version
	 */
	public void storeProvenceVersion(String version) {
		Editor editor = m_prefs.edit();
		editor.putString(PRENCE_VERSION, version);
		editor.commit();
	}

	@Deprecated
    public int getUserId() {
		// Reads PREF_MUID, parses it as a base-10 int after trimming, and returns 0 when it is
		// unset or empty. A non-numeric value throws NumberFormatException. For example, " 42 "
		// gives 42.
		String userId = m_prefs.getString(PREF_MUID, null);
		return !TextUtils.isEmpty(userId) ? Integer.parseInt(userId.trim()) : 0;
	}

	@Deprecated
	public void storeUserId(int userId) {
		Editor editor = m_prefs.edit();
		editor.putInt(PREF_USER_ID, userId);
		editor.commit();
	}

	/**
	 * 企业用户上次登陆的帐号
	 *
	 * @param defaultUser
	 */
	public void storeDefaultUser(DefaultUser defaultUser) {
		Editor editor = m_prefs.edit();
		// The three default-user fields are written in one commit, so a reader never sees a
		// partial update.
		editor.putString(DEFAULT_USER_NAME, defaultUser.usn);
		editor.putInt(DEFAULT_COMPANY_ID, defaultUser.qzId);
		editor.putString(DEFAULT_SHORT_NAME, defaultUser.shortName);
		editor.commit();
	}

	/**
	 * 企业用户上次登陆的帐号
	 *
	 * @return
	 */
	public DefaultUser getDefaultUser() {
		// Never returns null. Missing fields come back as an empty string, an empty string, and 0
		// respectively, which is the same state that clearDefaultUser writes.
		DefaultUser defaultUser = new DefaultUser();
		defaultUser.usn = m_prefs.getString(DEFAULT_USER_NAME, "");
		defaultUser.qzId = m_prefs.getInt(DEFAULT_COMPANY_ID, 0);
		defaultUser.shortName = m_prefs.getString(DEFAULT_SHORT_NAME, "");
		return defaultUser;
	}

	public void clearDefaultUser() {
		Editor editor = m_prefs.edit();
		// Writes empty or zero values rather than removing the keys, so later reads return those
		// values instead of the getter defaults.
		editor.putString(DEFAULT_USER_NAME, "");
		editor.putInt(DEFAULT_COMPANY_ID, 0);
		editor.putString(DEFAULT_SHORT_NAME, "");
		editor.commit();
	}

	public int getQId() {
		// Reads the same key as the qzId field of getDefaultUser, so it returns 0 after
		// clearDefaultUser has run.
		return m_prefs.getInt(DEFAULT_COMPANY_ID, 0);
	}

	public QzListEntity getQzListEntity() {
		// The value is stored as raw JSON text by saveQzListEntity. Both an empty string and a
		// missing key yield null.
		String qzString = m_prefs.getString(QZ_LIST_ENTITY, "");
		if (TextUtils.isEmpty(qzString)) {
			return null;
		}
		// The JSON is parsed into a QzListEntity on every call, with no caching.
		return GsonUtils.JsonToObject(qzString, QzListEntity.class);
	}

	/**
	 * Counts applyList plus inList and treats a null list as 0. For example, 2 applied plus 3
	 * joined gives 5, and no stored entity gives 0.
	 */
	public int getQzListSize() {
		QzListEntity entity = getQzListEntity();
		int size = 0;
		if (entity == null) {
			return size;
		}
		if (entity.applyList != null) {
			size += entity.applyList.size();
		}
		if (entity.inList != null) {
			size += entity.inList.size();
		}
		return size;
	}

	/**
	 * The caller passes JSON text, and it must parse as a QzListEntity for getQzListEntity to
	 * return a value.
	 */
	public void saveQzListEntity(String qzListEntity) {
		Editor editor = m_prefs.edit();
		editor.putString(QZ_LIST_ENTITY, qzListEntity);
		editor.commit();
	}

	public String getMuId() {
		// Returns null when the key is unset. After clearUserInfo it returns an empty string
		// instead.
		return m_prefs.getString(PREF_MUID, null);
	}

	public void storeMuId(String muId) {
		Editor editor = m_prefs.edit();
		editor.putString(PREF_MUID, muId);
		editor.commit();
	}

	/**
	 * 获取该企业的用户是否是管理员
	 *
	 * @return
	 */
	public int getIsAdmin() {
		return m_prefs.getInt(IS_ADMIN, 0);
	}

	/**
	 * 存储是否是管理员
	 *
	 * @param isAdmin
	 */
	public void storeAdmin(int isAdmin) {
		Editor editor = m_prefs.edit();
		editor.putInt(IS_ADMIN, isAdmin);
		editor.commit();
	}

	/**
	 * 专门用来存储登陆时的账户
	 *
	 * @param usn
	 */
	public void storeUsn(String usn) {
		Editor editor = m_prefs.edit();
		editor.putString(USN, usn);
		editor.commit();
	}

	public String getUsn() {
		return m_prefs.getString(USN, "");
	}

	public String getUserAvatar() {
		return m_prefs.getString(PREF_USER_AVATAR, null);
	}

	public void storeUserAvatar(String uname) {
		Editor editor = m_prefs.edit();
		editor.putString(PREF_USER_AVATAR, uname);
		editor.commit();
	}

	/**
	 * 清除用户不必要数据
	 */
	public void clearUserInfo() {
		Editor editor = m_prefs.edit();
		editor.putString(PREF_USER_ID, "");
		editor.putString(PREF_USER_AVATAR, "");
		editor.putString(PREF_MUID, "");
		editor.putString(QZ_LIST_ENTITY, "");
		editor.putInt(IS_ADMIN, 0);
		editor.putString(USN, "");
		editor.putBoolean(PREF_EXPERIENCE, false);
		editor.commit();
	}

	public void setEnterprise(String isEnterprise) {
		Editor editor = m_prefs.edit();
		editor.putString(PREF_ID_ENTERPRISE, isEnterprise);
		editor.commit();
	}

	public String getEnterprise() {
		// Stores a string, not a boolean. It returns null when the key was never set.
		return m_prefs.getString(PREF_ID_ENTERPRISE, null);
	}

	/**
	 * Writes to a separate preferences file, so clear() and clearUserInfo leave these fields
	 * untouched. The key names here are literals, and getUserInfo must use the same names.
	 */
	public static void storeUserInfo(Context context, User user) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				IM_USER_INFO, 0).edit();
		editor.putString("muid", user.muid);
		editor.putInt("user_id", user.user_id);
		editor.putString("uname", user.uname);
		editor.putString("avatar_middle", user.avatar_middle);
		editor.putInt("qz_id", user.qz_id);
		editor.putString("email", user.email);
		editor.putInt("is_active", user.is_active);
		editor.putString("loginName", user.loginName);
		editor.putInt("isadmin", user.isadmin);
		editor.putString("qzname", user.qzname);
		editor.putInt("qzQcShow", user.qzQcShow);
		editor.putString("sn", user.sn);
		editor.putString("qzFlag", user.qzFlag);
		editor.putString("access_token", user.access_token);
		editor.putString("refresh_token", user.refresh_token);
		editor.commit();
	}

	/**
	 * Never returns null. Missing string fields become empty strings and missing int fields become
	 * 0.
	 */
	public static User getUserInfo(Context context) {
		User user = new User();
		// This literal must match the IM_USER_INFO constant used by storeUserInfo, otherwise the
		// read finds nothing.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"im_user_info", 0);
		user.muid = sharedPreferences.getString("muid", "");
		user.user_id = sharedPreferences.getInt("user_id", 0);
		user.uname = sharedPreferences.getString("uname", "");
		user.avatar_middle = sharedPreferences.getString("avatar_middle", "");
		user.qz_id = sharedPreferences.getInt("qz_id", 0);
		user.email = sharedPreferences.getString("email", "");
		user.is_active = sharedPreferences.getInt("is_active", 0);
		user.loginName = sharedPreferences.getString("loginName", "");
		user.isadmin = sharedPreferences.getInt("isadmin", 0);
		user.qzname = sharedPreferences.getString("qzname", "");
		user.qzQcShow = sharedPreferences.getInt("qzQcShow", 0);
		user.qzFlag = sharedPreferences.getString("qzFlag", "");
		user.sn = sharedPreferences.getString("sn", "");
		user.access_token = sharedPreferences.getString("access_token", "");
		user.refresh_token = sharedPreferences.getString("refresh_token", "");
		return user;
	}

	/**
	 * 从返回结果里收到用户deptId
	 */
	@Deprecated
    public static void setDeptStr(String deptStr) {
		Editor editor = m_prefs.edit();
		editor.putString(PERSONEL_DEPT_ID, deptStr);
		editor.commit();
	}

	@Deprecated
    public static String getDeptStr() {
		return m_prefs.getString(PERSONEL_DEPT_ID, null);
	}

	public void storeVersionCode(int versionCode) {
		Editor editor = m_prefs.edit();
		editor.putInt(VERSION_CODE, versionCode);
		editor.commit();
	}

	public int getVersionCode() {
		return m_prefs.getInt(VERSION_CODE, 0);
	}

	public void clear() {
		// Removes every key in the main file, including the default user, the flags and the region
		// choices, but not the separate user-info file.
		m_prefs.edit().clear().commit();
	}

	/**
	 * 判断管理员
	 */
	public static void setIsMaster(int muids) {
		Editor editor = m_prefs.edit();
		editor.putInt(ISMASTER, muids);
		editor.commit();
	}

	public static int getIsMaster() {
		return m_prefs.getInt(ISMASTER, 0);
	}

	/**
	 * 用户名称
	 */
	public static String getUserName() {
		return m_prefs.getString(USERNAME, null);
	}

	public static void setUserName(String str) {
		Editor editor = m_prefs.edit();
		editor.putString(USERNAME, str);
		editor.commit();
	}

	public static boolean isFirstRunLifeCycle() {
		return m_prefs.getBoolean(IS_FIRST_RUN_LIFE_CYCLE, false);
	}

	public static void setFirstRunLifeCycle(boolean t) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_LIFE_CYCLE, t);
		editor.commit();
	}

	// 是否第一次签到
	public static boolean isFirstRuneCheckList() {
		// The sign-in, signing and tracking first-run flags read as true when unset. Callers store
		// false to turn them off.
		return m_prefs.getBoolean(IS_FIRST_RUN_CHECKLIST, true);
	}

	public static void setFirstRunCheckList(boolean t) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_CHECKLIST, t);
		editor.commit();
	}

	public static boolean isFirstRuneSignList() {
		return m_prefs.getBoolean(IS_FIRST_RUN_SIGNLIST, true);
	}

	public static void setFirstRunSignList(boolean t) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_SIGNLIST, t);
		editor.commit();
	}

	public static boolean isFirstRuneTrackList() {
		return m_prefs.getBoolean(IS_FIRST_RUN_TRACKLIST, true);
	}

	public static void setFirstRunTrackList(boolean t) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_TRACKLIST, t);
		editor.commit();
	}

	public static boolean isFirstRunCustomerList() {
		return m_prefs.getBoolean(IS_FIRST_RUN_CUSTOMER_LIST, true);
	}

	/**
	 * One-way switch: after this call isFirstRunCustomerList returns false until the file is
	 * cleared.
	 */
	public static void setFirstRunCustomerList() {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_CUSTOMER_LIST, false);
		editor.commit();
	}

	public static void setFirstRunCustomerSort(Set<String> list) {
		Editor editor = m_prefs.edit();
		// putStringSet stores the set's contents. The set returned by getStringSet should not be
		// modified in place.
		editor.putStringSet(IS_FIRST_CUSTOMER_SORT_LIST, list);
		editor.commit();
	}

	public static Set<String> getFirstRunCustomerSort() {
		// Returns null when nothing has been stored, so callers must handle null as well as an
		// empty set.
		return m_prefs.getStringSet(IS_FIRST_CUSTOMER_SORT_LIST, null);
	}

	public static void setFirstRunCustomerAllSort(Set<String> list) {
		Editor editor = m_prefs.edit();
		editor.putStringSet(IS_FIRST_CUSTOMER_SORT_ALL_LIST, list);
		editor.commit();
	}

	public static Set<String> getFirstRunCustomerAllSort() {
		return m_prefs.getStringSet(IS_FIRST_CUSTOMER_SORT_ALL_LIST, null);
	}


	public static void setFirstRunCustomerType(Set<String> list) {
		Editor editor = m_prefs.edit();
		editor.putStringSet(IS_FIRST_CUSTOMER_TYPE_LIST, list);
		editor.commit();
	}

	public static Set<String> getFirstRunCustomerType() {
		return m_prefs.getStringSet(IS_FIRST_CUSTOMER_TYPE_LIST, null);
	}

	public static void setFirstRunCustomerAllType(Set<String> list) {
		Editor editor = m_prefs.edit();
		editor.putStringSet(IS_FIRST_CUSTOMER_TYPE_ALL_LIST, list);
		editor.commit();
	}

	public static Set<String> getFirstRunCustomerAllType() {
		return m_prefs.getStringSet(IS_FIRST_CUSTOMER_TYPE_ALL_LIST, null);
	}

	public static boolean isFirstRunCustomerDetail() {
		return m_prefs.getBoolean(IS_FIRST_RUN_CUSTOMER_DETAIL, true);
	}

	public static void setFirstRunCustomerDetail() {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_CUSTOMER_DETAIL, false);
		editor.commit();
	}

	public static boolean isFirstRunBusinessStatus() {
		// Unlike most first-run flags, this one reads as false when unset.
		return m_prefs.getBoolean(IS_FIRST_RUN_BUSINESS_STATUS, false);
	}

	public static void setFirstRunBusinessStatus(boolean b) {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_BUSINESS_STATUS, b);
		editor.commit();
	}

	public static boolean isFirstRunBusinessList() {
		return m_prefs.getBoolean(IS_FIRST_RUN_BUSINESS_LIST, true);
	}

	public static void setFirstRunBusinessList() {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_BUSINESS_LIST, false);
		editor.commit();
	}

	public static boolean isFirstRunBusinessDetail() {
		// This flag reads as true when unset.
		return m_prefs.getBoolean(IS_FIRST_RUN_BUSINESS_DETAIL, true);
	}

	public static void setFirstRunBusinessDetail() {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_BUSINESS_DETAIL, false);
		editor.commit();
	}

	// record-第一次进入报表
	public boolean isFirstRunReportList() {
		return m_prefs.getBoolean(IS_FIRST_RUN_REPORT_LIST, true);
	}

	// record-第一次进入报表
	public void setIsFirstRunReportList() {
		Editor editor = m_prefs.edit();
		editor.putBoolean(IS_FIRST_RUN_REPORT_LIST, false);
		editor.commit();
	}

	public String getIsLoginNumber() {
		// Stored as a string. An unset value reads as an empty string.
		return m_prefs.getString(IS_LOGIN_NUMBER, "");
	}

	public void setIsLoginNumber(String isLoginNumber) {
		Editor editor = m_prefs.edit();
		editor.putString(IS_LOGIN_NUMBER, isLoginNumber);
		editor.commit();
	}

	// +地区选择
	public int getCustomerProvence() {
		// Region indexes read as -1 when no choice has been remembered. The add-customer keys are
		// kept separate from the edit-customer keys.
		return m_prefs.getInt(ADD_CUSTOMER_AREA_PRO, -1);
	}

	public void setCustomerProvence(int pro) {
		Editor editor = m_prefs.edit();
		editor.putInt(ADD_CUSTOMER_AREA_PRO, pro);
		editor.commit();
	}

	public int getCustomerCity() {
		return m_prefs.getInt(ADD_CUSTOMER_AREA_CITY, -1);
	}

	public void setCustomerCity(int city) {
		Editor editor = m_prefs.edit();
		editor.putInt(ADD_CUSTOMER_AREA_CITY, city);
		editor.commit();
	}

	public int getCustomerDistct() {
		return m_prefs.getInt(ADD_CUSTOMER_AREA_DIS, -1);
	}

	public void setCustomerDistct(int dis) {
		Editor editor = m_prefs.edit();
		editor.putInt(ADD_CUSTOMER_AREA_DIS, dis);
		editor.commit();
	}

	/**
	 * Edit-customer region choices are remembered separately from add-customer ones, with -1
	 * meaning none.
	 */
	public int getEditCustomerProvence() {
		return m_prefs.getInt(EDIT_CUSTOMER_AREA_PRO, -1);
	}

	public void setEditCustomerProvence(int pro) {
		Editor editor = m_prefs.edit();
		editor.putInt(EDIT_CUSTOMER_AREA_PRO, pro);
		editor.commit();
	}

	public int getEditCustomerCity() {
		return m_prefs.getInt(EDIT_CUSTOMER_AREA_CITY, -1);
	}

	public void setEditCustomerCity(int city) {
		Editor editor = m_prefs.edit();
		editor.putInt(EDIT_CUSTOMER_AREA_CITY, city);
		editor.commit();
	}

	public int getEditCustomerDistct() {
		return m_prefs.getInt(EDIT_CUSTOMER_AREA_DIS, -1);
	}

	public void setEditCustomerDistct(int dis) {
		Editor editor = m_prefs.edit();
		editor.putInt(EDIT_CUSTOMER_AREA_DIS, dis);
		editor.commit();
	}
	////<---记录列表刷新状态
	public static String isPressCustomerList() {
		return m_prefs.getString(IS_PRESS_CUSTOMER_LIST, "");
	}

	public static void setPressRunCustomerList(String str) {
		Editor editor = m_prefs.edit();
		editor.putString(IS_PRESS_CUSTOMER_LIST, str);
		editor.commit();
	}
	//--->
}
