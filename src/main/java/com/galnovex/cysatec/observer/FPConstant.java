package com.galnovex.cysatec.observer;

/**
 * List type codes use the high hex digit for the page group and the low digit for the list; an
 * even code is a pull-down, and the next odd code is the matching pull-up.
 */
public class FPConstant {
	//cysatec.DB数据库的当前版本
	public static final int CYSATEC_DB_VERSION = 2;
	//cysatec.DB数据库的名称
	public static final String DATABASE_NAME = "cysatec.db";
	
	//数据来源于DB查询
	public static final int DATA_FROM_DB_METHOD = 4;
	//数据为第一次从Http返回
	public static final int DATA_FROM_HTTP_METHOD_FIRST = 1;
	//数据为第二次从Http返回，请求成功
	public static final int DATA_FROM_HTTP_METHOD_SECOND_SUCCESS = 2;
	//数据为第二次从Http返回，请求失败
	public static final int DATA_FROM_HTTP_METHOD_SECOND_FAIL = 3;
	
	//从DB中查询数据中的key
	public static final String KEY_RESPONCE = "key_responce";
	
	//前台页面的最新动态-----上拉
    public static final int BUSINESS_USER_PAGE_LIST_UP = 0x21; 
    //前台页面的最新动态-----下拉
    public static final int BUSINESS_USER_PAGE_LIST_DOWN = 0x20; 
    //前台页面的客户信息-----上拉
    public static final int CUSTOMER_USER_PAGE_LIST_UP = 0x31; 
    //前台页面的客户信息-----下拉
    public static final int CUSTOMER_USER_PAGE_LIST_DOWN = 0x30; 
    //前台页面的联系人信息-----上拉
    public static final int CONTACT_USER_PAGE_LIST_UP = 0x41; 
    //前台页面的联系人信息-----下拉
    public static final int CONTACT_USER_PAGE_LIST_DOWN = 0x40; 
	//前台客户列表页面-----上拉
    public static final int BUSINESS_CUSTOMER_PAGE_LIST_UP = 0x23; 
    //前台客户列表页面-----下拉
    public static final int BUSINESS_CUSTOMER_PAGE_LIST_DOWN = 0x22; 
    //前台联系人列表页面-----上拉
    public static final int BUSINESS_CONTACT_PAGE_LIST_UP = 0x25; 
    //前台联系人列表页面-----下拉
    public static final int BUSINESS_CONTACT_PAGE_LIST_DOWN = 0x24; 
    //前台客户详情页面中的跟踪记录页面-----上拉
    public static final int CUSTOMER_DETAIL_PAGE_RECORD_LIST_UP = 0x33; 
    //前台客户详情页面中的跟踪记录页面-----下拉
    public static final int CUSTOMER_DETAIL_PAGE_RECORD_LIST_DOWN = 0x32; 
    //前台客户详情页面中的动态页面-----上拉
    public static final int CUSTOMER_DETAIL_PAGE_DYNAMIC_LIST_UP = 0x35; 
    //前台客户详情页面中的动态页面-----下拉
    public static final int CUSTOMER_DETAIL_PAGE_DYNAMIC_LIST_DOWN = 0x34; 
    //前台联系人详情页面中的跟踪记录页面-----上拉
    public static final int CONTACT_DETAIL_PAGE_RECORD_LIST_UP = 0x43; 
    //前台联系人详情页面中的跟踪记录页面-----下拉
    public static final int CONTACT_DETAIL_PAGE_RECORD_LIST_DOWN = 0x42; 
    //前台联系人详情页面中的动态页面-----上拉
    public static final int CONTACT_DETAIL_PAGE_DYNAMIC_LIST_UP = 0x45; 
    //前台联系人详情页面中的动态页面-----下拉
    public static final int CONTACT_DETAIL_PAGE_DYNAMIC_LIST_DOWN = 0x44; 
    //业务信息详情页面中的跟踪记录页面-----上拉
    public static final int BUSINESS_DETAIL_PAGE_RECORD_LIST_UP = 0x27; 
    //业务信息详情页面中的跟踪记录页面-----下拉
    public static final int BUSINESS_DETAIL_PAGE_RECORD_LIST_DOWN = 0x26; 
    //业务信息详情页面中的动态页面-----上拉
    public static final int BUSINESS_DETAIL_PAGE_DYNAMIC_LIST_UP = 0x29; 
    //业务信息详情页面中的动态页面-----下拉
    public static final int BUSINESS_DETAIL_PAGE_DYNAMIC_LIST_DOWN = 0x28; 
    //前台首页中的跟踪记录页面-----上拉
    public static final int FRONT_PAGE_RECORD_LIST_UP = 0x11; 
    //前台首页中的跟踪记录页面-----下拉
    public static final int FRONT_PAGE_RECORD_LIST_DOWN = 0x10; 
    //前台首页中的动态页面-----上拉
    public static final int FRONT_PAGE_DYNAMIC_LIST_UP = 0x13; 
  //前台首页中的动态页面-----下拉
    public static final int FRONT_PAGE_DYNAMIC_LIST_DOWN = 0x12; 
    
	//数据库SQL连接字符串
	public static final String DB_SQL_CLAUSE = " = ? ";
	/**
	 * Joined with DB_SQL_CLAUSE to build selections, e.g. "a = ? and b = ? ".
	 */
	public static final String DB_SQL_AND = " and ";
	
	
	private FPConstant(){
		
	}
}
