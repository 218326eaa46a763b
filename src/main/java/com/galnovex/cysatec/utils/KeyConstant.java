package com.galnovex.cysatec.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.workField.model.NavigationHistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the string keys, request codes and shared static fields used across screens. Keys are
 * compared by their string value, so two constants with the same text address the same entry in an
 * Intent, Bundle or request map.
 */
public class KeyConstant {

    /**
     * The private constructor means the class is never instantiated. Every member is reached
     * statically.
     */
    private KeyConstant() {
    }


    public final static String IS_SHOW = "isShow"; //是否显示费用信息
    
    public final static String KEY_STRING_ISIMPORTANT = "IsImportant";

    public final static String KEY_STRING_STATUS = "Status";

    public final static String KEY_STRING_MODIFIEDTIME = "ModifiedTime";

    public final static String KEY_STRING_WFFLAG = "WFFlag";

    public final static String KEY_STRING_DISCOVERDATE = "DiscoverDate";

    public final static String KEY_STRING_ID = "ID";

    /**
     * Sort direction values sent to the server. They are lowercase "asc" and "desc".
     */
    public final static String KEY_STRING_ASC = "asc";

    public final static String KEY_STRING_DESC = "desc";
    // http请求成功
    public final static int KEY_DISMISS_PROGRESS_BAR_INT = 4098;

    // http请求
    public final static int KEY_SHOW_PROGRESS_BAR_INT = 4097;


    public final static String KEY_ONE = "one";
    public final static String KET_TWO = "two";

    // 请求参数
    public final static String KEY_JSON_PARAM = "param";

    // key-任务类型
    public final static String KEY_TYPE = "key_type";

    // key-时间类型
    public final static String KEY_DATE_TYPE = "key_date_type";

    public final static String KEY_THRESS = "thress";

    public final static String KEY_CUSTOMER_CONFIG_RECIVER = "key_customer_config_reciver";

    // 系统升级
    public final static String KEY_DOWNLOAD_URL_STR = "key_download_url_str";

    // 密码重置验证类型
    public final static String KEY_VERIFY_TYPE_STRING = "key_verify_type_string";

    // 输入用户名
    public final static String KEY_USERNAME_STRING = "key_username_string";

    // 用户名
    public final static String KEY_NAME = "name";

    // 客户id
    public final static String KEY_CUSTOMERID_STRING = "customerId";
    // 公司名
    public final static String KEY_COMPANYNAME_STRING = "companyName";

    public final static String KEY_TYPE_CAPITAL = "Type";

    // 任务名
    public final static String KEY_TASKNAME_STRING = "taskName";
    // 标题名
    public final static String KEY_TITLE_REPORT = "key_title_report";
    // 时间类型
    public final static String KEY_TIME_REPORT = "key_time_report";

    // 任务Id
    public final static String KEY_TASKID_STRING = "taskId";

    // 日程Id
    public final static String KEY_SCHEDULEID_STRING = "scheduleId";

    // 客户跳转 根据按照跳转客户的String
    public final static String KEY_REQUESTCUSTOMER_TYPE = "key_requestcustomer_type";
    // 客户跳转过度值 传递给List接收
    public final static String KEY_REQUESTCUSTOMER_RECIVER = "key_requestcustomer_reciver";

    public final static String KEY_REQUESTCUSTOMER_CONDS = "key_requestcustomer_conds";

    public final static String KEY_REQUESTCUSTOMER_CONCERN = "key_requestcustomer_concern";

    public final static String KEY_REQUESTCUSTOMER_RECORDINDEX = "key_requestcustomer_recordindex";

    public final static String KEY_REQUESTCUSTOMER_PAGESIZE = "key_requestcustomer_pagesize";

    public final static String ERROR_CODE = "error_code";

    public final static String KEY_CUSTOMER_ADAPTER_SUCESS_RECIVER = "key_customer_adapter_sucess_reciver";

    public final static String KEY_CUSTOMER_ADAPTER_ERROR_RECIVER = "key_customer_adapter_error_reciver";

    public final static String KEY_CUSTOMER_ADAPTER_REFRESH = "key_customer_adapter_refresh";

    public final static String KEY_TASK_DETAIL_JUMP = "key_task_detail_jump";

    public static final String KEY_TASK_REF_OBJECT = "key_task_ref_object";

    public static final String KEY_APPID = "appID";

    public static final String KEY_TOKEN = "token";

    public static final String KEY_CUSTOMER_SIGN_IMG = "key_customer_sign_img";

    public static final String KEY_CUSTOMER_SIGN_CONTENT = "key_customer_sign_content";

    public static final String KEY_CUSTOMER_SIGN_ADDR = "key_customer_sign_addr";

    public static final String KEY_TASK_RELATION_OBJECT = "key_task_relation_object";

    public static final String KEY_TASK_REQUEST_PARAM = "key_task_request_param";

    public static final String KEY_CUSTOMER_REQUEST_PARAM = "key_customer_request_param";

    /** 附件预览的key */
    public static final String KEY_REPORT_FILE_PREVIEW = "key_report_file_preview";

    public static final String KEY_CUSTOMER_OBJECT = "key_customer_object";

    public static final String KEY_REF_OBJECT = "key_ref_object";


    public static final String ISSHOWCREATE = "isShowCreate";

    public static final String KEY_TASK_REF_OBJECT_ID = "key_task_ref_object_id";

    /**
     * A URL query fragment, not a map key. It is appended before the token value, giving for
     * example "...?a=1&token=abc", so the URL must already contain a "?".
     */
    public static final String KEY_TOKEN_MOSAIC = "&token=";

    public static final String KEY_POSITION = "position";

    public static final String KEY_ENDDATE_PARAM = "endDate";


    public static final String KEY_URL = "url";

    public static final String KEY_ISCONNECTED = "isConnected";

    public static final String KEY_BEGINDATE_PARAM = "beginDate";

    public static final String KEY_OPPORTUNITYID_PARAM = "opportunityID";

    public static final String KEY_TASK_REF_OBJECT_TYPE = "key_task_ref_object_type";

    // 评论内容
    public static final String KEY_REPORT_COMMENT_LIST = "key_report_comment_list";

    public static final String KEY_COMMENT_REPORT_LIST = "key_comment_report_list";

    // 点赞内容
    public static final String KEY_REPORT_LIKE_LIST = "key_report_like_list";

    public static final String DESCRIPTION = "description";

    public static final String GENDER = "gender";

    public static final String ISWORKMAP = "ISWORKMAP";

    public static final String RECOMMEDADDR = "RECOMMEDADDR";

    public static final String WMPURL = "wmpUrl";

    public static final String UID = "uid";

    public static final String DEPARTMENTID = "departmentId";

    public static final String TYPE = "type";

    public static final String SIGNATURE = "signature";

    public static final String SCHEDULE_ITEM_TYPE = "scheduleItemType";

    public static final String REASON_NAME_STRING = "reasonName";

    public static final String REASON_ID_INT = "reasonID";

    public static final String DESCRIPTIONCKTT = "descriptioncktt";

    public static final String CODE = "code";

    public static final String TASK_REMARK_STRING = "remark";

    public static final String CURRSTAGE = "currStage";


    public static final String HEIGHT = "height";


    public static final String INDEX = "index";

    public static final String IS_CHANGE = "isChange";

    public static final String IS_SALEABILITY = "isSaleAbility";


    public static final String MOSTVALUE = "MOSTVALUE";

    public static final String NAME = "Name";

    public static final String MONTH = "month";

    public static final String ISFROMNAVI = "isfromnavi";

    public static final String ISFROMSIGNEDIT = "isfromsignedit";

    public static final String ISFROMPOSTION = "ISFROMPOSTION";

    public static final String ADDRESS_SEARCH_KEY = "address_search_key";
    public static final String ADDRESS_SEARCH_LAT = "address_search_lat";
    public static final String ADDRESS_SEARCH_LON = "address_search_lon";


    public static final String ADDRESS_ADJUST = "address_adjust";

    public static final String MLONGITUDE = "mLongitude";

    public static final String MLATITUDE = "mLatitude";

    public static final String OURLONGITUDE = "ourLongitude";

    public static final String OURLATITUDE = "ourLatitude";

    public static final String MSELECTEDIMAGE = "mSelectedImage";

    public static final String OBJID = "objID";

    public static final String OWNER = "owner";

    public static final String BELONGPREDICT = "belongpredict";

    public static final String PAGE = "page";

    public static final String PERSONEL = "personel";

    public static final String PHONE = "phone";

    // 计划费用
    public static final String KEY_AMOUNT = "amount";
    public static final String SPEAK_IS_RECORD = "is_record";
    public static final String SPEAK_IMAGE_SELECT_NUM = "selectnum";
    public static final String FROM = "from";
    // 动态

    public static final String SPEAK_FEEDID = "feedID";
    public static final String PARAM_ACTION_DATA = "key_param_action_data";
    /**
     * Request codes 2001 and 2002 must not collide with other codes handled by the same screen's
     * result callback.
     */
    public static final int SPEAK_RECEIPT_USER_VALUE = 2002;
    public static final int SPEAK_AT_USER_VALUE = 2001;

    //回款单

    public static final String VALUE_PAYMENT_DELETE = "value_payment_delete";

    public static final String VALUE_PAYMENT_EDIT = "value_payment_edit";

    public static final String VALUE_PAYMENT_ADD = "value_payment_add";


    public static final String TYPE_DATA_SUMMARY = "type_data_summary";

    public static final String UPDATE = "update";


    // 是否是编辑页面
    public static final String ISEDIT = "isEdit";

    public final static String CUSTOMER = "CUSTOMER";

    public final static String DIALOG = "dialog";

    public final static String ACTIVITY = "activity";

    // //Customer提交相关

    public final static String ISSYS = "isSys"; // 是否是系统领域
    public final static String CUSTOMER_TYPE_DRAG = "customer_type_drag"; // 客户类型
    public final static String CUSTOMER_TYPE_DRAG_TO_LIST = "customer_type_drag_to_list"; // 客户类型
    public final static String CUSTOMER_SOURCE_TAG = "customer_source_tag"; // 客户来源
    public final static String CUSTOMER_SOURCE_VALUE = "customer_source_value"; // 客户来源
    public final static String CUSTOMER_SOURCE = "selectSource"; // 客户来源
    public final static String CUSTOMER_AGENT = "selectAgent"; // 客户代理
    public final static String CUSTOMER_INDUSTRY = "selectIndustry"; // 客户行业
    public final static String CUSTOMER_DISTRICT = "selectDistrict"; // 客户区域
    public final static String CUSTOMER_DEPT  = "CUSTOMER_DEPT"; // 客户部门
    public final static String CUSTOMER_DEPTID  = "CUSTOMER_DEPTID"; // 客户部门
    /**
     * Same text as TYPE. If both are put into one Bundle, the later put replaces the earlier
     * value.
     */
    public final static String CUSTOMER_INTEGER_TYPE  = "type"; // 客户类型
    public final static String CUSTOMER_DEPART  = "customer_depart"; // 客户分享
    public final static String CUSTOMER_AGENT_INDEX = "selectAgentIndex"; // 客户代理下标
    public final static String CUSTOMER_INDUSTRY_INDEX = "selectIndustryIndex"; // 客户行业下标
    public final static String CUSTOMER_DISTRICT_INDEX = "selectDistrictIndex"; // 客户区域下标
    public final static String CUSTOMER_SOURCE_INDEX = "selectSourceIndex"; // 客户来源下标

    // 公海相关
    public final static String HIGH_SEA_SELECT_CUSTOMER_LIST = "selected_list"; // 公海，保存选中的Customer

    //公海转移员工用到的常量
    public final static String CUSTOMER_SEA_USERID = "userId";
    /**
     * CUSTOMER_SEA_USERID above is plain "userId". Keep that in mind before reusing the text
     * elsewhere in the same map.
     */
    public final static String CUSTOMER_SEA_OVER = "over";

    // //任务提交相关
    public final static String CREATE_TYPE = "create_type"; // 任务大类型
    public final static String SCHEDULE_TYPE = "scheduleType"; // 日程小类型
    public final static String SCHEDULE_TYPE_INDEX = "scheduleTypeIndex"; // 日程小类型下标

    // //Customer其他信息配置页相关

    public final static String SELECT_TYPE = "select_type"; // 选择联系人拉起类别
    public final static String CUSTOMER_LIST = "customer_list"; // 客户列表跳转Customer信息页面
    public final static String CUSTOMER_MAP = "customer_map"; // 工作地图跳转Customer信息页面
    public final static String CUSTOMER_FORM = "customer_form"; // 客户列表跳转联系人列表跳转Customer详情页面
    public final static String CUSTOMER_SORT_DRAG = "customer_sort_drag"; // 拖拽排序客户状态
    public final static String CUSTOMER_DELECT = "delect_home"; // 删除某个
    public final static String CUSTOMER_ALL_DELECT = "delect_all_home"; // 删除所有
    public final static String CUSTOMER_OBJ_DELECT = "delect_obj_home"; // 拖拽客户状态为4的集合
    public final static String CUSTOMER_SORT_DRAG_TO_LIST = "customer_sort_drag_to_list"; // 拖拽排序客户状态

    public final static String IS_OPEN = "isOpen"; // 是否需要开放
    public final static String IS_DETAIL = "IS_DETAIL";//是否是从关联客户列表过来的。
    public final static String IS_RELATE = "is_relate";
    public final static String KEY_CUSTOMER_DETAIL_OBJECT = "customerDetail";
    public final static String CUSTOMER_ADD_CREATE= "customer_add_create"; // 补录客户，获取新创建客户的拜访指引信息

    /** 相关客户 */
    public final static String CUSTOMER_CARD = "customer_card"; // 名片
    public final static String CUSTOMER_MAILOBJECT_CLIST = "cList"; // 关联联系人列表
    public final static String CUSTOMER_MAILOBJECT_PLIST = "pList"; // 代理人列表
    public final static String TASK_TYPE_INDEX = "selectTypeIndex";
    public final static String TASK_REMINDTIME_INDEX = "selectRemindTimeIndex";
    public final static String TASK_SOURCE_INT = "sourceIndex";

    // 搜索
    public final static String SEARCH_KEY = "search_key";
    public final static String SEARCH_CITY = "search_city";
    public final static String SEARCH_DISTRICT = "search_district";
    public final static String SEARCH_PROCVENCE = "search_procvence";

    public static final String SELECTIDS = "selectIds"; // 选择人员时候的ids
    //获取手机app联系人
    public static final String PHONEBOOK = "phoneBook";
    // 相关联系人
    public static final String ISREFRESH = "isRefresh";
    // 日志的key
    public static final String SERACHTYPE = "serachType";
    public static final String HASHDELAYKEY = "hashDelayKey";

    public static final String MIALOBJ = "MialObj";

    public static final String TYPEFROM = "typeFrom";
    // uploadloadImage
    public final static String STORAGE = "storage";
    public final static String UPLOADTHREAD = "uploadThread";

    public final static String ISCUSTOMERMAP = "ISCUSTOMERMAP";

    // 日程
    // 时间
    public final static String TIMETYPE = "timeType";

    // NEW
    public final static String HEADIMG = "headImg";
    public final static String INTIMACY = "intimacy";
    public final static String SCOPE = "scope";
    public final static String RELATION = "relation";
    public final static String PHONES = "phones";
    public final static String EMAIL = "email";
    public final static String CONCERN = "concern";
    public final static String CREATE = "create";
    public final static String MODIFY = "modify";
    public final static String NEW = "new";
    public final static String UNCHECKLIST = "unchecklist";
    public final static String SELECTION = "selection";
    public final static String IDS = "ids";

    /** 搜索 */
    public final static String COMPANGNAME = "compangname";

    public final static String EDITABLE = "editable"; // 编辑

    /** 通讯录复写搜索选项 */
    public final static String DEPARTMENTTYPEMODEL = "DepartmentTypeModel";

    /** 评论成功后，键盘回弹至顶部 */
    public final static String SCROLLY = "scrollY";

    /** 是否有评论的弹出框 */
    public final static String COMMENT_WIDGET_IS_VISIBLE = "comment_widget_is_visible";

    public final static String STATUS = "status";
    public final static String DAILY_ID = "dailyId";
    public final static String SELECTEDAMOUNT = "selectedAmount";
    public final static String ROWTYPE = "rowtype";
    public final static String OFFSET = "offset";
    public final static String STAGE = "stage";
    public final static String TITLE = "title";
    public final static String TEXT = "text";
    public final static String TASK_TYPE = "selectType";
    public final static String TASK_REMINDTIME = "selectRemindTime";

    public final static String SHOW_TAB = "SHOW_TAB";// 是否显示我的日志和我的任务用的

    public final static String STAGESTR = "stageStr";

    public final static String FROMDEPARTMENT = "FromDepartment";
    public final static String WCKUSERID = "wckUserId";

    // 我的工作页面的列表跳转到日志详情
    public final static String DAY = "day";
    public final static String SIMPLEA_PROVENCE = "SIMPLEA_PROVENCE";

    public final static String SIMPLEA_CITY = "SIMPLEA_CITY";

    public final static String SIMPLEA_DISTRY = "SIMPLEA_DISTRY";

    public final static String USER = "user";

    /** 关联客户 类型标示 ---- 用于日报页面 */
    public static final int RELATE_CUSTOMER_TYPE = 8;
    public static final String ARG_INTENT_RELATION_TYPE = "ARG_INTENT_RELATION_TYPE";// 关联客户传的类型（CrmInfo，CRM，CUSTOMER）

    // //　目的地跳转的界面key
    public static final String CONTACTLISTACTIVITY = "ContactListActivity"; // 联系人界面
    public static final String CRMFRAGMENT = "CrmFragment";
    public static final String MYCONTACTLISTACTIVITY = "MyContactListActivity";// 联系人汇报跳转
    public static final String MYBUSINESSLISTACTIVITY = "MyBusinessListActivity";// 机会汇报跳转
    public static final String CONTACTRECORDFRAGMENT = "ContactRecordFragment";// 客户拜访回顾(联系人)
    public static final String RELATECUSTOMERACTIVITY = "RelateCustomerActivity";// 关联客户
    public static final String CURRENTSTAGETEMPLATE = "CurrentStageTemplate";// 客户当前阶段模板
    public static final String NEWESTSTAGETEMPLATE = "NewestStageTemplate";// 客户最新阶段模板（包含拜访指引）
    public static final String BUSSINESSDETAILRECORDFRA = "BussinessDetailRecordFra";// 机会汇报
    public static final String CONTACTDETAIL = "contactDetail";// 联系人详情
    public static final String RETURN_WAY = "return_way";// 返回方式
    public static final String SUM_TYPE = "sumType";
    public static final String SUBTYPE = "subType";
    public static final String CLUE = "clue";
    public static final String CLUEID = "clueId";
    public static final String DETAILADDRESS = "DETAILADDRESS";// 机会（商机）详情页面
    public static final String CONTACTLIST = "contactList";// 新建机会根据联系人返回json
    public static final String SCANCARD = "scanCard"; // 新建客户新加扫名片识别


    public static final String CLUESPEAKLISTACTIVITYSTR = "ClueSpeakListActivity"; // 线索进来的时候传过去的
    public static final String KEY_SCOPEACTENTITY_OBJECT = "scopeActEntity";
    public static final String FROMCONTACTWHERE = "FromContactWhere"; // 联系人从关联机会页面，还是从客户详情页面点的过来；

    public static final String FROMCUSTOMERWHERE = "FromCustomerWhere"; // 联系人从关联机会页面，还是从客户详情页面点的过来；

    public static final String CREATECLUE = "createClue"; // 新增线索跳转新增客户--->完成客户增加后跳转
    public static final String CSS1 = "css1"; // 出错页面
    public static final String CSS2 = "css2"; // 黑名单

    // 详情不传值
    public final static String MEMBERS = "members";
    public final static String BASEINFO = "baseInfo";



    public final static String FROMACTIVITY = "fromActivity";

    public final static String ROWSPERPAGE = "rowsPerPage";

    public final static String RELATETYPE = "relateType";
    public final static String OBJTYPE = "objType";

    public final static String LISTMODE = "listMode";

    public final static String RELATE_CUSTOMER_ID = "relate_customer_id";
    public final static String RELATE_CUSTOMER_INFO = "relate_customer_info";
    public final static String RELATE_CUSTOMER_SEARCH_NEAR = "relate_customer_search_near";

    public final static String DATE = "date"; // 客户动态调转客户详情数据格式

    public final static String TUE = "TUE";
    public final static String THU = "THU";
    public final static String SAT = "SAT";
    /**
     * Weekday abbreviations, with the remaining days declared further down as FRI and WED.
     */
    public final static String SUN = "SUN";
    /**
     * id
     */
    public final static String key_id = "id";

    /**
     * Mutable static flag, false at class load. Its value persists across screens until it is
     * reassigned.
     */
    public static boolean isWorkFragment = false;

    /**
     * 凭证详情页面
     */
    public static String isFromWhere;

    public final static String FRI = "FRI";

    public final static String WED = "WED";

    /**
     * 推荐地址返回解析值
     */
    public static List<AddressObject> tuiJianResult = new ArrayList<AddressObject>();


    /**
     * 展示类型 推荐选填，1是必填，2是选填
     */
    public final static String IMPORTTYPE = "importType";

    /**
     * Broadcast keys. Sender and receiver must use the same constant for the refresh to reach its
     * target.
     */
    public final static String SENDTOMENU = "refres_menu"; // 刷新工作IntentKey

    public final static String SENDTO_BUSINESS = "refresh_business"; // 刷新商机IntentKey

    public final static String SENDTOHOME = "refresh_home"; // 刷新首页IntentKey

    public final static String SENDTOWORK = "refresh_map"; // 刷新工作地图IntentKey

    /** --------------------------------工作地图约定-------------------------------- **/

    public static String timestamp = "";

    /** --------------------------------动态相关参数-------------------------------- **/

    public final static String CONTACT = "contact";

    public final static String DATA = "data";

    public static final String BUSINESS_ID = "business_id";

    /**
     * A process-wide map from an AlarmManager to its PendingIntent. It lives as long as the class
     * stays loaded, and a HashMap keeps one entry per key, so a second put with the same manager
     * replaces the earlier intent. It is not synchronized, so access from more than one thread
     * needs outside coordination.
     */
    public static  HashMap<AlarmManager, PendingIntent> hashMapAlarm = new HashMap<AlarmManager, PendingIntent>();



    //拜访注意事项
    public final static String PRE_PARTICIPATE = "pre_participate"; // 出席人
    public static final String TITLE_PARTICIPATE = "title_participate"; // 出席人标题
    public static final String SIGN_EDIT_ADDRESS = "sign_edit_address"; // 签到/签退调用高德的地址选择界面
    public static final String SIGN_WORK_ADDRESS = "sign_work_address"; // 工作地点
    public static final String SIGN_TRACK_TYPE = "sign_track_type"; // 客户签到轨迹类型：1签到；3签退
    public static final String SIGN_TRACK_CONFIG = "sign_track_config"; // 签到轨迹配置
    public static final String SIGN_TRACK_OUT_TYPE = "sign_track_out_type"; // 跳转的签到类型
    /**
     * Values 1 and 2 are distinct from each other only. SIGN_TRACK_OUT below is also 1.
     */
    public static final int SIGN_TRACK_OUT_POSITION = 1; // 贴在拜访指引签到
    public static final int SIGN_TRACK_OUT_CUSTOMER = 2;// 贴在客户详情签到
    public static final String SIGN_SELECTED_IMAGE = "sign_selected_image"; // 签到选择图片
    public static final String SIGN_SMALL_IMAGE = "sign_small_image"; // 签到小图片
    public static final String SIGN_BIG_IMAGE = "sign_big_image"; // 签到大图片
    public static final String SIGN_STATEMENT_TYPE = "sign_statement_type"; // 签到类型
    public static final String SIGN_BROCAST_IMAGE = "sign_brocast_image"; // 签到广播图片
    public static final String SIGN_IMG_PARAM = "sign_img_param"; // 签到上传图片
    public static final String SIGN_OBJECT_PARAM = "sign_object_param"; // 签到上传参数
    public static final String SIGN_MORE_CONFIGENTY = "sign_more_configenty"; // 多客户签到配置信息
    /**
     * Despite the KEY_ prefix, this is a mutable field holding data, not a fixed key. It starts
     * empty.
     */
    public static String KEY_MUTILE_SIGN_STRING = ""; // 多客户签到
    public static final String SIGN_MORE_ADDRESS = "sign_more_address"; // 签到工作地点
    public static final String SIGN_MORE_ADDRESS_LOCATION = "sign_more_address_location"; // 签到工作地点
    /**
     * Mutable static flag, false at class load, shared across the process.
     */
    public static boolean KEY_CUSTOMER_CLEAR = false; // 客户列表是否生成
    public static final String KEY_CUSTOMER_ID = "key_customer_id"; // 客户id
    public static final String KEY_CUSTOMER_NAME = "key_customer_name"; // 客户name
    public static final String KEY_CUSTOMER_EDIT_ID = "key_customer_edit_id"; // 客户id
    /**
     * Mutable int, starting at 500. Any code may reassign it, and the new value then applies
     * process-wide.
     */
    public static int locationScan = 500;
    /**
     * Defaults to false because it has no initialiser.
     */
    public static boolean CUSTOMER_EDIT; // 客户快捷编辑
    public static final String KEY_CUSTOMER_DEFALE_ADDRESS_STRING = "key_customer_defale_address_string"; // 客户默认地址
    /**
     * Not final, so its text can be reassigned at runtime. A key stored before a change will no
     * longer match a lookup made after it.
     */
    public static String KEY_CUSTOMER_SEARCH_TYPE_STRING = "key_customer_search_type_string"; // 客户类型
    public static final String KEY_CUSTOMER_DATE_STRING = "key_customer_date_string"; // 客户日期
    public static final String KEY_CUSTOMER_REGION_STRING = "key_customer_region_string";
    public static final String KEY_CUSTOMER_POINT_STRING = "key_customer_point_string";
    public static final String KEY_CUSTOMER_REGION_INDEX_STRING = "key_customer_region_index_string";
    public static final String KEY_REMINDER_LOGIN = "key_reminder_login"; // 登录提醒

    public static final String KEY_ADAPTER_CUSTOMER_NO_OBJ = "key_adapter_customer_no_obj"; // 客户状态为4(公共池)的list

    public static final String KEY_ADAPTER_CUSTOMER_OBJ = "key_adapter_customer_obj"; // 客户状态非4的list
    /**
     * Default order of customer states is 4,1,2,3,5,6, with state 4 being the public pool.
     */
    public static final String KEY_ADAPTER_DRAG_SORT = "key_adapter_drag_sort"; // 拖拽排序值(默认4,1,2,3,5,6)
    /**
     * Value 0 moves from the private to the public pool, 1 moves from public to private, 2 is the
     * public-to-private order for non-4 states, and 3 is the private-to-public order for non-4
     * states.
     */
    public static final String KEY_ADAPTER_DRAG_MODLE = "key_adapter_drag_modle"; // 进出公私海key(0:私海转公海
    // ,1:公海转私海,2,公海转私海非4的排序,3,私海转公海非４的排序)
    public static final String KEY_ADAPTER_DRAG_DETAIL = "key_adapter_drag_detail"; // 0为客户详情拖拽，1，为其他拖拽，刷新移除的客户(默认是０)
    /**
     * Same text as KEY_POSITION, so the two constants are interchangeable as keys.
     */
    public static final String POSITION = "position";

    /**
     * Has the same text as KEY_REMINDER_LOGIN, so an entry written under either name is read back
     * under the other.
     */
    public static final String KEY_ACTION_REMINDER = "key_reminder_login"; // 登录提醒

    // 点击查询按钮的key
    public static final String TEMPID = "tempId";

    /** 标签  **/
    public final static String LEVEL = "LEVEL";
    public final static String FLAG = "flag";

    // 根据用户提交报表
    public final static String NOM = "NOM";
    public final static String CHARTTITLE = "charttitle";
    public final static String YEAR = "year";
    public final static String WEEK = "week";
    public final static String CONDS = "conds";

    // key对饮Arg
    public static final String ARG_INTENT_SHOWSTYLE = "arg_intent_showstyle";




    public final static String WFFLAG = "wfflag";

    // 当我们修改任务类型的时候 用来记录修改之后被点击跳到了那一页
    public static final String KEY_TASK_DETAIL_TASK = "key_task_detail_task"; // 日程
    public static final String KEY_TASK_DETAIL_VISIT = "key_task_detail_visit"; // 拜访

    public static final String RELATE_CUSTOMER = "relate_customer";

    /** 适配器取消加载更多 **/
    public final static String KEY_CUSTOMER_OBJECT_LIST = "key_customer_object_list";

    /** 是否是从日报工作反馈页面过来的 true:from 工作 false;else * */
    public final static String KEY_IS_FROM_DAILY_BOOL = "isFromDaily";

    // ==========================IM=================================================

    /** 私聊，群聊 后台传过来是近期联系人的key * */
    public final static String KEY_RECENT_CHAT_OBJECT = "key_recent_chat_object"; // 好友对象

    /** 所属部门 item 点击对象 * */
    public final static String KEY_DEPARTMENT_ID = "key_department_id"; // id
    public final static String KEY_TASK_BRIEF_REPORT_TYPE_INT = "key_task_brief_report_type_int"; // 类型
    public final static String KEY_TASK_BRIEF_REPORT_STR = "key_task_brief_report_str"; // 类型

    /**
     * Same text as KEY_TASKNAME_STRING, so both name one entry.
     */
    public final static String TYPE_TASKNAME_STRING = "taskName";

    public final static String TYPE_TASKID_STRING = "taskID";

    public final static String KEY_REPORT_TAKS_SELECT_FROMTYPE_INT = "key_report_taks_select_fromtype_int";

    public final static String KEY_REPORT_TASK_SELECT_FROM_TYPE_INT = "key_report_task_select_from_type_int";

    public final static String KEY_REPORT_TASK_NAME = "key_report_task_name";

    public final static String KEY_REPORT_TASK_ADD = "key_report_task_add";

    public final static String KEY_OPEN_SEARCH_MODE = "key_open_search_mode"; // 打开search模式

    /**
     * Mutable static flag, false at class load.
     */
    public static boolean KEY_CUSTOMER_LOCATION_BOOLEAN = false;

    public final static String ISLATITUDE = "isLatitude";

    public final static String ISLONGITUDE = "isLongitude";

    public final static String KEY_MAINACTIVITY_POSITION = "key_mainactivity_position";

    /** 拜访执行、计划(原我的拜访） */
    public final static String KEY_TASK_REF_BOOLEAN_ISVISITPLAN = "key_task_ref_boolean_isvisitplane";

    public final static String KEY_RESULT_CODE = "result_code";


    /**
     * Mutable static flag, false at class load.
     */
    public static boolean KEY_QZID_ISCRM = false; // 圈子里的主页

    /** 任务类型 */
    public final static String KEY_CREATE_TASK_BY_TYPE_INT = "key_create_task_by_type_int";

    public final static String KEY_CANT_MODIFY_LIST = "key_cant_modify_list"; // 不能修改的客户list

    public final static String KEY_ONLY_DEPARTMENT = "key_only_department"; // 客户设置之给部门

    public final static String KEY_DAILY_EDIT_OBJ = "key_daily_edit_obj";

    public final static String KEY_DAILY_EDIT__BOOLEAN = "key_daily_edit__boolean";

    public final static String KEY_DAILY_EDIT_NOTIFI_STR = "key_daily_edit_notifi_str";

    /** 编辑通知 */
    public final static String KEY_DAILY_EDIT_NOTIFICATION_STR = "key_daily_edit_notification_str";

    // 对象 地址搜索界面 需要返回到主界面的值
    public final static String KEY_ADDRESS_INT =  "addressIndex";

    public final static String KEY_PHONE_INT =  "phoneIndex";

    public static final String CUSTOMER_CLEAR_CHECK = "customer_clear_check"; // 跳转清除选中人员集合

    public final static String KEY_FROM_NOTIFICATION_INTENT_YYMESSAGE_OBJ = "key_from_notification_intent_yymessage_obj";


    public final static String KEY_SAFE_LOGIN_CHECK_USERNAME_STRING = "KEY_SAFE_LOGIN_CHECK_USERNAME_STRING";

    public final static String KEY_SAFE_LOGIN_CHECK_USER_OBJ = "KEY_SAFE_LOGIN_CHECK_USER_OBJ"; //  用户的详情信息

    public final static String IM_RESULT = "im_result";

    public final static String ACCOUNTID = "accountId";

    public final static String KEY_OWNERID_INT = "ownerId";

    public static final String KEY_PAYMENTID = "paymentID";

    /**
     * Same text as FROMACTIVITY, so both name one entry.
     */
    public final static String KEY_FROM_ACTIVITY = "fromActivity";

    /**
     * Mutable static flag, false at class load. It is shared by every reader in the process.
     */
    public static boolean VALUE_LOCKACTIVITY_ISFROGROUND = false; // 标记手势锁滑动还是按下home键

    /** =============================================商机对应的key========================================*/
    public final static String KEY_BUSINESS_ID = "key_business_id";  // 商机id

    public final static String KEY_FROM_TASK_BOOLEAN = "key_from_task_boolean";

    public final static String KEY_BUSINESS_NAME = "key_business_name";  // 商机名字

    public final static String KEY_BUSINESS_NOTICETYPE = "key_business_noticetype";  // 商机阶段类型

    public final static String KEY_BUSINESS_OWNER_INFO = "key_business_owner_info";  // 负责人详情

    public final static String KEY_BUSINESS_MOUDLE = "key_business_moudle";  // 哪个模块跳转过去的

    public final static String KEY_BUSINESS_TIME = "key_business_time";  // 商机阶段时间

    public final static String KEY_BUSINESS_STAGE = "key_business_stage";  // 商机阶段

    public final static String KEY_BUSINESS_END_DATE = "key_business_end_date";  // 商机结束日期

    public final static String KEY_BUSINESS_RELEATE_ID = "key_business_releate_id";  // 关联客户的id

    public final static String KEY_BUSINESS_RELEATE_NAME = "key_business_releate_name";  // 关联客户name

    public final static String KEY_BUSINESS_WFFLAG = "key_business_wfflag";

    public final static String KEY_BUSINESS_INFO = "key_business_info";  // 商机详情

    public final static String KEY_BUSINESS_REL_USER_LIST = "key_business_rel_user_list";  // 商机关闭页面关联人员

    public final static String KEY_PAYMENT_BUSINESS_REL_USER_LIST = "key_payment_business_rel_user_list";  // 回款关闭页面关联人员

    public final static String KEY_PAYMENT_ID = "key_payment_id";  // 回款id

    public final static String KEY_PAYMENT_INFO= "key_payment_info";  //  回款详情

    public final static String KEY_PAYMENT_STAGE = "key_payment_stage";  // 回款阶段

    public final static String KEY_PAYMENT_OPERATION = "key_payment_operation";  // 操作函数

    public final static String SUBMI_TTIME = "submi_ttime"; // 客户提交时间，真正客户的创建时间，不一定是内建时间
    // 什么类型任务分享
    public final static int TYPE_PRINCIPAL = 1002; // 负责人modify

    public final static int TYPE_PARTICIPANT= 1003;  // 参与人read

    public final static int TYPE_INFORM = 1004;  //通知人read

    public final static String KEY_REPORT_FILTER_DEPART_USER = "key_report_filter_depart_user";

    public final static String KEY_CONFIG_LISTENER = "key_config_listener";

    /** 汇报总结筛选 */
    public final static String KEY_REPORT_TASK_FILTE_DATE_OBJ = "key_report_task_filte_date_obj"; // 日期

    public final static int TYPE_SHARE = 1009;// 1009传阅

    public final static String REPORT_USER_FILTER = "report_user_filter"; // 汇报人

    /** 重点关注 **/
    public final static String KEY_IS_G = "IS_G"; // 重点关注客户

    /** 重要联系人 **/
    public final static String KEY_IS_P = "IS_P"; // 重要联系人

    public final static String KEY_REPORT_TASK_FILTER_COMMAND_LIST_OBJ = "key_report_task_filter_command_list_obj"; // 所有筛选实体

    public final static String IN_FROM_WORKTRACK = "worktrack";

    public final static String CUSTOMER_SINGLE = "select_single";
    public final static String CUSTOMER_ALL = "select_all";
    public final static String IS_ADD_CUSTOMER = "IS_ADD_CUSTOMER";

    /**
     * Same text as DEPARTMENTID, so both name one entry.
     */
    public final static String KEY_STRING_DEPARTMENT_ID = "departmentId";

    public final static String KEY_TASK_DETAIL_OBJECT = "taskDetail";

    public final static String ITEM_COUNT = "ITEM_COUNT";

    public static final String FROMCRM = "FromCRM";

    /**
     * The standard empty-page URL for a WebView.
     */
    public static final String ABOUT_BLANK = "about:blank";

    public static final String ACCOUNT_ID_LIST_INT = "accountID";

    public static final String BUSINESSID = "businessId";

    public static final String BUSINESSPOSITION = "businessPosition";

    /**
     * File names rather than keys. They are joined to a directory path when used.
     */
    public static final String CARD_IMG = "card.jpg";

    public static final String CONTACTID = "contactId";

    public static final String CONTACT_ID = "contact_id";

    public static final String CREATE_WAY = "create_way";

    public static final String DALIY_TASK_SELECTED = "daliy_task_selected";

    public static final String DALIY_TONGJI_LIST = "daliy_tongji_list";

    public static final String DATETYPE = "dateType";

    /**
     * A SimpleDateFormat pattern with dot separators. For example, 2 March 2020 formats as
     * "2020.03.02"; MM is the month and mm would be minutes.
     */
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy.MM.dd";

    public static final String DEPARTID = "DepartId";

    public static final String DYNAMIC_LIST_RESPONCE = "dynamic_list_responce";

    public static final String EDITADDRESS = "EDITADDRESS";

    /**
     * Same numbers as TYPE_PARTICIPANT (1003) and TYPE_PRINCIPAL (1002) above.
     */
    public static final int ENTERPRISE_ADDRESS_MULTI_CHOICE = 1003;

    public static final int ENTERPRISE_ADDRESS_SINGLE_CHOICE = 1002;

    public static final String IMG_SUFFIX = "temp.jpg";

    public static final String ISEDITABLE = "isEditable";

    public static final String KEY_ADDRESS_INFO_NAVIGATION_OBJ = "key_address_info_navigation_obj";

    public static final String KEY_CLUE_ID = "key_clue_id";

    public static final String KEY_CUSTOMERNAME_STRING = "customerName";

    /**
     * Unlike the lists above, this is never initialised here, so it is null until assigned.
     * Readers must check it before use.
     */
    public static List<CustomerObject> KEY_CUSTOMER_LIST;

    public static final String KEY_MAX_SELECT_MAIL_LIST_INT = "key_max_select_mail_list_int";

    public static final String KEY_MESSAGE_OBJ = "key_message_obj";

    public static final String KEY_REMORT_CREATETYPE = "key_remort_createtype";

    public static final String KEY_REMORT_DAILYDATE = "key_remort_dailydate";

    public static final String KEY_REMORT_MODULE = "key_remort_module";

    public static final String KEY_REMORT_SCOPE_USER = "key_remort_scope_user";

    public static final String KEY_REMORT_TASK_LIST = "key_remort_task_list";

    public static final String KEY_REMORT_TASK_TYPE = "key_remort_task_type";

    public static final String KEY_TASK_SCHEDULE_REQUEST_OBJ = "key_task_schedule_request_obj";

    public static final String LIST = "list";

    public static final String MYDEPTNAME = "myDeptName";

    public static final String OBJ = "obj";

    public static final String Privileges = "Privileges";

    public static final String RECORD_LIST_RESPONCE = "record_list_responce";

    public static final String Refresh = "Refresh";

    public static final String Reply = "Reply";

    /**
     * Activity result codes 101 and 102 identify which child screen returned.
     */
    public static final int SALEABILITY_ACTIVITY_RESULT = 101;

    public static final int SALEABILITY_JUMP_SELECT_DEPARTMENT_ACTIVITY_RESULT = 102;

    public static final String SEACHSTR = "seachStr";

    public static final String SEARCHLOCATION = "SEARCHLOCATION";

    /**
     * Track type values. The constants are 1, 2, 3 and 6, so they can be told apart by value. The
     * comment on SIGN_TRACK_TYPE names 1 and 3 for sign-in and sign-out.
     */
    public static final int SIGN_TRACK_ALL = 3;

    public static final int SIGN_TRACK_INT = 2;

    public static final int SIGN_TRACK_OUT = 1;

    public static final int SIGN_TRACK_OUT_CUSTOMER_OUT = 6;

    public static final String SORT_DIR = "sortDir";

    public static final String SUB_KEY = "sub";

    public static final String TEMPLATEID = "templateID";

    public static final String TIME = "time";

    public static final String TRADE_ANALYSE = "trade_analyse";

    public static final String TRADE_IS_MASTER = "trade_is_master";

    public static final String TRADE_SUB_ID = "trade_sub_id";

    public static final String TRADE_SUB_TYPE = "trade_sub_type";

    public static final String WORKADDRESS = "WORKADDRESS";

    // 导航历史记录
    public static ArrayList<NavigationHistoryBean> naviHistoryList = new ArrayList<NavigationHistoryBean>();

    /**
     * Starts as an empty string and is mutable, shared across the process.
     */
    public static String KEY_CUSTOMER_OWNER_NAME = "";

    public static String KEY_CUSTOMER_ADDRESS_NAME = "";

    public static String KEY_CUSTOMER_PHONE_NAME = "";

    /**
     * Not final. The initial text acts as a key only until some code reassigns it.
     */
    public static String KEY_CUSTOMER_DATE_NAME = "key_customer_date_name";

    public static String KEY_CUSTOMER_DATE_GONE = "key_customer_date_gone";
}
