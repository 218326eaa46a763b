package com.galnovex.cysatec.newcustomer.create.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.newcustomer.ConfigDefaultAddressAndPhoneActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerBuildAdapter;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe:新建客户
 */

public class CustomerCreateActivity extends BaseAppcompatActivity
		implements View.OnClickListener {
	public static final int TYPE_SHOW_DIALOG = -1;
	public static final int TYPE_SHOW_TOAST = -2;
	public final static int CUSTOMER_MODULE_BUILD = 1;
	public final static int CUSTOMER_MODULE_EDIT = 2;
	public final static int CUSTOMER_MODULE_TRANSFORM = 3;

	public static int CUSTOMER_MODULE;
	public static int CUSTOMER_ITEM_HEIGHT;//客户item 高度
	/**
	 * gallery activity
	 */
	public static final int IS_GALLERY = 1001;
	/**
	 * 负责人
	 */
	public static final int IS_G = 1002;
	/**
	 * 参加人员
	 */
	public static final int IS_P = 1003;
	/**
	 * 获取地址监听
	 */
	public static final int IS_ADDRESS = 1004;
	/**
	 * 客户来源 activity请求码
	 */
	public static final int CUSTOMER_SOURCE = 1005;
	/**
	 * 区域管理 activity请求码
	 */
	public static final int CUSTOMER_AREA = 1006;
	/**
	 * 客户等级 activity请求码
	 */
	public static final int CUSTOMER_LEVEL = 1007;
	/**
	 * 客户行业 activity请求码
	 */
	public static final int CUSTOMER_INDUSTRY = 1008;

	/**
	 * 默认地址设置的请求码
	 */
	public static final int CUSTOMER_DEFAULT_PHONE_ADDRESS = 1009;


	public static final int IS_LEVEL = 1000;
	public static final String KEY_ID = "ID";
	public static final String IS_PHOTO = "IS_PHOTO";
	public static final String IS_CUSTOMER_DATE = "is_customer_date";
	public static final String IS_CUSTOMER_DATE_TIME = "is_customer_date_time";
	public static final int CUSTOMER_DATE = 2001;
	public static final int CUSTOMER_DATE_TIME = 2002;

	public static final String IS_RELUSER = "IS_RELUSER";
	public static final String IS_CREATE = "IS_CREATE";
	/**
	 * 用户列表 action
	 */
	public static final String CUSTOMER_USER_LIST = "customer_user_list";
	public static final String CUSTOMER_GET_MAPVALUE = "customer_get_mapvalue";
	public static final String CUSTOMER_REDION_BROCAST = "customer_redion_brocast";
	public static final String CUSTOMER_OWNER_CHANGE = "customer_owner_change";
	public static boolean isJustSetDefaultAddress = true;
	public static boolean isJustSetDefaultPhone = true;
	/**
	 * 标题栏控件
	 */
	@ViewInject(R.id.btn_back)
	private TextView backTextView;
	@ViewInject(R.id.titleTextView)
	private TextView titleTextView;
	@ViewInject(R.id.btn_ok)
	private TextView okTextView;
	@ViewInject(R.id.recy_content)
	private RecyclerView recy_content;
	private CustomerBuildAdapter adapter;
	private List<CustomerModuleBean> listGroup;
	private iAlertDialog customAlertDialog;
	private ArrayList<AddressOrPhoneObject> addressDataList;//地址信息
	private ArrayList<AddressOrPhoneObject> phoneDataList;//电话信息

	private boolean isFirstSetedAddrss = true;
	boolean cancelSetAddress = false;//是否取消一次地址设定
	boolean cancelSetAddressSign = false;//是否取消一次地址坐标提示
	private List<MailObject> pList = new ArrayList<MailObject>();
	private List<MailObject> cList = new ArrayList<MailObject>();
	private String filePath = null;
	private AddressObject customerAddr;//客户地址封装类
	private int fromClueID=0;//来源线索ID
	private String fromActivity;
	private String fromType;

	private int customerId = 0;
	private ClueDetailObj clueDetailObj;
	private String companyName;
	private boolean isRelUsers = true;
	private Gson gson = new Gson();
	private JsonParser parser = new JsonParser();

	@Override
	protected int getInflateLayout() {
		return R.layout.activity_customer_build;
	}

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewAppTheme;
	}

	@Override
	protected void initView() {
		// Item height is ten times the Dip $4 value, stored statically for the adapter to use.
		CUSTOMER_ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
		initTitleView();
		initListener();
		// Runs after initTitleView so that CUSTOMER_MODULE and fromClueID are set before the
		// template request is built.
		getCustomModule();
	}

	@Override
	public void registerComponent() {
		super.registerComponent();
		BusProvider.register(this);
	}

	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	private void initListener() {
		backTextView.setOnClickListener(this);
		okTextView.setOnClickListener(this);

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleView() {
		// The mode is stored in a static field that the template request and the adapter both
		// read. A customer id of 0 means create, and a non-null clue object overrides either case
		// with transform.
		if (customerId == 0) {
			CUSTOMER_MODULE = CUSTOMER_MODULE_BUILD;
			titleTextView.setText(R.string.customer_create_title);
		} else {
			CUSTOMER_MODULE = CUSTOMER_MODULE_EDIT;
			titleTextView.setText(R.string.customer_edit_title);
		}
		if (clueDetailObj != null) {
			CUSTOMER_MODULE = CUSTOMER_MODULE_TRANSFORM;
			titleTextView.setText(R.string.customer_turm_title);
			fromClueID = clueDetailObj.id;
		}
	}

	/**
	 * 获取意图
	 */
	@Override
	protected void getBundle(Bundle mbundle) {
		super.getBundle(mbundle);
		// The extras are read here; initTitleView depends on customerId and clueDetailObj having
		// been set.
		clueDetailObj = (ClueDetailObj) mbundle.getSerializable("obj");
		customerId = mbundle.getInt("key_customer_edit_id");
		customerAddr = (AddressObject) mbundle.getSerializable("WORKADDRESS");
		fromActivity = mbundle.getString("fromActivity");
		fromType = mbundle.getString("type");
		companyName=mbundle.getString("companyName");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				StatService.trackCustomKVEvent(mContext, "CRM_kehu_0005a", null);
				addCustomer();
				break;
			case R.id.btn_back:
				showCancelDialog();
				break;
			default:
				break;
		}
	}

	private Map<String, Object> customerMap;
	private Map<String, Object> customerDataMap;

	HashMap<String, Object> map_value;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case CUSTOMER_DEFAULT_PHONE_ADDRESS://设定当前默认地址和电话
					isFirstSetedAddrss = false;
					cancelSetAddress = true;
					int defaultAddressType = data.getIntExtra("defaultAddressType", -1);
					int defaultPhoneType = data.getIntExtra("defaultPhoneType", -1);
					for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
						if (addressOrPhoneObject.getAddressType() == defaultAddressType) {
							addressOrPhoneObject.setIsDefaultAddress(1);
						} else {
							addressOrPhoneObject.setIsDefaultAddress(0);
						}
					}
					for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
						if (addressOrPhoneObject.getAddressType() == defaultPhoneType) {
							addressOrPhoneObject.setIsDefaultTel(1);
						} else {
							addressOrPhoneObject.setIsDefaultTel(0);
						}
					}
					break;
				case CUSTOMER_DATE:
					Bundle bundle = data.getExtras();
					FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) bundle.get(KeyConstants.KEY_DATA_OBJECT);
					String serverStartTime = baseFilterDateOperation.formatStartToNet();
					String serverEndTime = baseFilterDateOperation.formatEndToNet();
					String timeDateName = data.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
					customerMap.put(timeDateName, serverStartTime);
					updateList();
					break;
				case CUSTOMER_DATE_TIME:
					Bundle bundle_time = data.getExtras();
					FilterDateOperationObject baseFilterDateTimeOperation = (FilterDateOperationObject) bundle_time.get(KeyConstants.KEY_DATA_OBJECT);
					String timeDateTimeName = data.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
					String serverStartTimeWithHour = baseFilterDateTimeOperation.formatStartWithHourToNet();
					String serverEndTimeWithHour = baseFilterDateTimeOperation.formatEndWithHourToNet();
					customerMap.put(timeDateTimeName, serverStartTimeWithHour);
					updateList();
					break;
			}
		}
		// This switch runs on resultCode, not requestCode, so IS_GALLERY, IS_G and IS_P are result
		// codes from the child screens. Any RESULT_OK result also passes through the region
		// branch, which broadcasts only when an AddressObject extra is present.
		switch (resultCode) {
			case Activity.RESULT_OK:
				AddressObject addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
				int indexAddress = data.getIntExtra("INDEX", 0);
				if (addressObject != null) {
					Intent intent = new Intent();
					intent.putExtra("key_customer_region_string", addressObject);
					intent.putExtra("key_customer_region_index_string", indexAddress);
					intent.setAction(CUSTOMER_REDION_BROCAST);
					BaseApplication.getInstance().sendBroadcast(intent);
				}
				break;
			case IS_GALLERY:
				filePath = data.getStringExtra("url");
				if (!TextUtils.isEmpty(filePath)) {
					Intent intent = new Intent(IS_PHOTO);
					intent.putExtra("url", filePath);
					BaseApplication.getInstance().sendBroadcast(intent);
				}
				break;
			case IS_G:
				cList = (List<MailObject>) data.getSerializableExtra("IS_G");
				if (cList != null && cList.size() > 0) {
					customerMap.put("OwnerID", cList.get(0));
					// The owner is removed from the participants only if the owner's id is
					// nonzero. The filtered list is written back under "RelUsers".
					jiaoyanUserList(cList);
					updateList();
				} else {
					customerMap.put("OwnerID", null);
				}
				break;
			case IS_P:
				// Clearing the old list before reassigning it matters because the same list object
				// may already be stored under "RelUsers" in customerMap.
				pList.clear();
				pList = ((List<MailObject>) data.getSerializableExtra("IS_P"));
				if (pList != null && pList.size() > 0) {
					customerMap.put("RelUsers", pList);
				} else {
					customerMap.put("RelUsers", null);
				}
				updateList();
				break;
		}
	}

	/**
	 * 从参与人中移除负责人
	 *
	 * @param cList
	 */
	private void jiaoyanUserList(List<MailObject> cList) {
		MailObject creater = cList.get(0);
		int ownerId = creater.getId();
		if (pList != null && pList.size() > 0) {
			if (ownerId != 0) {
				Iterator<MailObject> iterator = pList.iterator();
				while (iterator.hasNext()) {
					MailObject mailObject = iterator.next();
					if (mailObject.getId() == ownerId) {
						iterator.remove();
					}
				}
			}
			customerMap.put("RelUsers", pList);
		}
	}

	private void updateList() {
		adapter.updateList();
	}

	/**
	 * Act as a callback function
	 */
	@Subscribe
	public void onUpdate(CustomWidgetEvent customerEvent) {
		if (customerEvent != null) {
			if (CustomWidgetEvent.ACTION_SOURCE_STRING.equals(customerEvent.getAction())) {
				if (customerEvent != null) {
					int key = customerEvent.getSourceKey();
					customerEvent.getSourceValue();
					String sourceName = customerEvent.getSourceName();
					customerMap.put(sourceName, key);
				}
				updateList();
			}
			if (CustomWidgetEvent.ACTION_MORE_STRING.equals(customerEvent.getAction())) {
				if (customerEvent != null) {
					String key = customerEvent.getMoreSelectKey();
					customerEvent.getSourceValue();
					String sourceName = customerEvent.getSourceName();
					customerMap.put(sourceName, key);
				}
				updateList();
			}
			if (CustomWidgetEvent.ACTION_CITY_DIALOG_STRING.equals(customerEvent.getAction())) {
			}
			//更新进度条状态
			if (CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING.equals(customerEvent.getAction())) {
				dismissProgressBar();
			}
			if (CustomWidgetEvent.ACTION_PROCESS_BAR_SHOW_STRING.equals(customerEvent.getAction())) {
				showProgressBar();
			}
			if (CustomWidgetEvent.ACTION_LOCATION_PERMISSON_STRING.equals(customerEvent.getAction())) {
				getPersimmions();
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			// With the default soft-input mode, the first back press only hides the keyboard.
			// Otherwise it asks before leaving.
			if (event.getAction() == KeyEvent.ACTION_UP && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED) {
				// 隐藏软键盘，输入框失去焦点
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				showCancelDialog();
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	private void showCancelDialog() {
		if (customAlertDialog == null) {
			customAlertDialog = new iAlertDialog(this);
		}
		customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle), getResources().getString(R.string.finishContent), getString(R.string.ensure), getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {

			@Override
			public void onClickYes() {
				CustomerCreateActivity.this.finish();
				iAlertDialog.dismissDialog();
			}
		}, new iAlertDialog.OnClickNoListener() {

			@Override
			public void onClickNo() {
				iAlertDialog.dismissDialog();
			}
		});
	}


	/**
	 * 已填写任一地址或电话时返回-1，否则返回0
	 *
	 * @return
	 */
	private int getAddressListConfig() {
		// Returns -1 as soon as any address or phone text is present.
		for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
			if (!TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
				return -1;
			}
		}
		for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
			if (!TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
				return -1;
			}
		}
		return 0;
	}

	private final int MAX_ADDRESS_PHONE_COUNT = 8;

	private int getSignAddressConfig() {
		for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {//默认地址
			if (addressOrPhoneObject.getIsDefaultAddress() == 1) {
				String latRealy = addressOrPhoneObject.getLat();
				String lngRealy = addressOrPhoneObject.getLng();
				// Compares the raw strings, so "null" and "4.9E-324" (Double.MIN_VALUE as text)
				// count as unset just like an empty value. Only addresses flagged as default with
				// isDefaultAddress == 1 are checked.
				if (TextUtils.isEmpty(latRealy) || TextUtils.isEmpty(lngRealy) || lngRealy.equals("null") || latRealy.equals("null") || lngRealy.equals("4.9E-324") || latRealy.equals("4.9E-324")) {
					return TYPE_SHOW_TOAST;
				}
			}
		}
		return 0;
	}

	/**
	 * 合并成网络数据
	 *
	 * @return
	 */
	private List<AddressOrPhoneObject> combineToNetList() {
		Map<Integer, AddressOrPhoneObject> resultMap = new LinkedHashMap<>();
		// This reassigns both lists from the copied form values. The later required checks, the
		// default-address dialog and the Address/Phone copy all read these fields, so this must
		// run before them.
		addressDataList = (ArrayList<AddressOrPhoneObject>) map_value.get(KeyConstant.KEY_CUSTOMER_ADDRESS_NAME);
		phoneDataList = (ArrayList<AddressOrPhoneObject>) map_value.get(KeyConstant.KEY_CUSTOMER_PHONE_NAME);
		if (addressDataList == null) addressDataList = new ArrayList<>();
		if (phoneDataList == null) phoneDataList = new ArrayList<>();
		if (CollectionsUtil.isNotEmpty(addressDataList)) {
			for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
				resultMap.put(addressOrPhoneObject.getAddressType(), addressOrPhoneObject);
			}
		}
		if (CollectionsUtil.isNotEmpty(phoneDataList)) {
			for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
				// An address and a phone with the same type are merged into a single object. The
				// phone fields are copied onto the address entry, so the address object in
				// addressDataList is changed in place.
				if (resultMap.containsKey(addressOrPhoneObject.getAddressType())) {
					AddressOrPhoneObject addressObject = resultMap.get(addressOrPhoneObject.getAddressType());
					addressObject.setIsDefaultTel(addressOrPhoneObject.getIsDefaultTel());
					addressObject.setTel(addressOrPhoneObject.getTel());
				} else {
					resultMap.put(addressOrPhoneObject.getAddressType(), addressOrPhoneObject);
				}
			}
		}
		// Pads the result so that every type from 1 to 8 has an entry, with empty objects for the
		// missing ones. Example: if the addresses have types 1 and 3 and the phones have type 2,
		// the list comes out in the order 1, 3, 2, 4, 5, 6, 7, 8, because LinkedHashMap keeps
		// insertion order.
		for (int i = 0; i < MAX_ADDRESS_PHONE_COUNT; i++) {//向List中都补齐八条空针对于type而已
			if (!resultMap.containsKey(i + 1)) {
				AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
				addressOrPhoneObject.setAddressType(i + 1);
				resultMap.put(i + 1, addressOrPhoneObject);
			}
		}
		Log.e("yy", "combineToNetList: result = " + new ArrayList<>(resultMap.values()));
		return new ArrayList<>(resultMap.values());
	}

	private void addCustomer() {
		int fuzeId = 0;
		List<Integer> list = new ArrayList<Integer>();
		// customerMap stays null until the template has loaded, so tapping OK too early only shows
		// a toast.
		if (customerMap == null) {
			Toast.showToast(CustomerCreateActivity.this, "请稍后再试，或者重新创建");
		} else {
			// Works on a copy so that the id substitutions below do not change customerMap, which
			// the form still reads.
			map_value = new HashMap<String, Object>();
			Set<Map.Entry<String, Object>> entys = customerMap.entrySet();
			for (Map.Entry<String, Object> enty : entys) {
				map_value.put(enty.getKey(), enty.getValue());
			}
			List<AddressOrPhoneObject> addressOrPhoneObjects = combineToNetList();//合并地址和电话
			if (listGroup != null && listGroup.size() > 0) {
				for (CustomerModuleBean bean : listGroup) {
					List<ModuleBean> moduleList = bean.getGroupcontent();
					if (moduleList != null && moduleList.size() > 0) {
						for (ModuleBean moduleBean : moduleList) {
							int isRequire = moduleBean.getIsRequired();
							if (isRequire == 1) {//判断不为空
								String moduleName = moduleBean.getName();
								if (!TextUtils.isEmpty(moduleName)) {
									if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHONE_LIST.value()) {
										if (phoneDataList == null || phoneDataList.size() <= 0) {
											showMustToast(moduleBean.getLabel());
											return;
										}
									} else if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ADDRESS_LIST.value()) {
										if (addressDataList == null || addressDataList.size() <= 0) {
											showMustToast(moduleBean.getLabel());
											return;
										}
									} else if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHOTO.value()) {
										if (TextUtils.isEmpty(filePath)) {
											showMustToast(moduleBean.getLabel());
											return;
										}
									} else if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_OWNER.value()) {
										// For a new or converted customer, a missing owner falls
										// back to the current user. When editing, a missing owner
										// blocks the save.
										MailObject customer_name = (MailObject) map_value.get(moduleBean.getName());
										if (customer_name == null || customer_name.getId() == 0) {
											if (CUSTOMER_MODULE == CUSTOMER_MODULE_BUILD || CUSTOMER_MODULE == CUSTOMER_MODULE_TRANSFORM) {//新建客户
												int ownerId = Preferences.getInstance(this).getUserId();
												map_value.put(moduleBean.getName(), ownerId);
											} else {//编辑
												showMustToast(moduleBean.getLabel());
												return;
											}
										}
									} else if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value()) {
										ArrayList<MailObject> list_name = (ArrayList<MailObject>) map_value.get(moduleBean.getName());
										if (list_name == null || list_name.size() == 0) {
											showMustToast(moduleBean.getLabel());
											return;
										}
									} else {
										// A null value is treated as empty, so a required field
										// that is missing from the map fails this check.
										String value = map_value.get(moduleBean.getName()) == null ? "" : String.valueOf(map_value.get(moduleBean.getName()));
										if (TextUtils.isEmpty(value) || "".equals(value.trim())) {
											showMustToast(moduleBean.getLabel());
											return;
										}
									}
								}
							}
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SINGLE_TEXT_EMAIL.value()) {
								String mail = map_value.get(moduleBean.getName()) == null ? "" : String.valueOf(map_value.get(moduleBean.getName()));
								if (!TextUtils.isEmpty(mail)) {
									if (!mail.contains("@")) {
										showToast(getString(R.string.customer_mail_err));
										return;
									}
								}
							}
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ADDRESS_LIST.value()) {
								if (addressOrPhoneObjects != null && addressOrPhoneObjects.size() > 0) {
									String json = gson.toJson(addressOrPhoneObjects);
									JsonArray Jarray = parser.parse(json).getAsJsonArray();
									map_value.put(moduleBean.getName(), Jarray);
								}
							}
							//负责人
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_OWNER.value()) {
								MailObject mailObject = (MailObject) customerMap.get(moduleBean.getName());
								if (mailObject != null && mailObject.getId() != 0) {
									fuzeId = mailObject.getId();
									map_value.put(moduleBean.getName(), fuzeId);
								} else {//新建客户时配置权限时没有配置上相应的权限 那么就默认成创建者（新建）
									fuzeId = Preferences.getInstance(this).getUserId();
									map_value.put(moduleBean.getName(), fuzeId);
								}
							}
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHOTO.value()) {
								if (customerMap.get("ThumbPath") != null) {
									String filePath_value = String.valueOf(customerMap.get("ThumbPath"));
									if (!TextUtils.isEmpty(filePath_value) && !"null".equals(filePath_value)) {
										filePath = filePath_value;
									}
								}
							}
							//关联人
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value()) {
								ArrayList<MailObject> relateList = (ArrayList<MailObject>) map_value.get(moduleBean.getName());
								if (relateList != null && relateList.size() != 0) {
									for (int i = 0; i < relateList.size(); i++) {
										list.add(relateList.get(i).id);
									}
									map_value.put(moduleBean.getName(), list);
								} else
									map_value.put(moduleBean.getName(), null);
							}

						}
					}
				}
			}
			// Computed after the module loop so that fuzeId and the id list reflect the final
			// owner and related users.
			isRelUsers = isRelUsers(fuzeId, list);
			int addressState = getAddressListConfig();
			// The first tap on OK with any address or phone filled in offers the default-setting
			// screen. Choosing "no" sets cancelSetAddress and calls addCustomer again, so the
			// prompt shows only once. A result from that screen also sets the flag.
			if (!cancelSetAddress && addressState == -1) {
				iAlertDialog.showAlertDialog(context, "提示", "是否去设置默认地址和电话?", "是", "否", new iAlertDialog.OnClickYesListener() {
					@Override
					public void onClickYes() {
						Intent intent = new Intent(context, ConfigDefaultAddressAndPhoneActivity.class);
						intent.putExtra("addressDataList", addressDataList);
						intent.putExtra("phoneDataList", phoneDataList);
						startActivityForResult(intent, CUSTOMER_DEFAULT_PHONE_ADDRESS);
					}
				}, new iAlertDialog.OnClickNoListener() {
					@Override
					public void onClickNo() {
						cancelSetAddress = true;
						addCustomer();
						iAlertDialog.dismissDialog();
					}
				}, true);
			} else {
				int singState = getSignAddressConfig();
				// The same pattern as above applies to the missing-coordinate warning: confirming
				// sets cancelSetAddressSign and resubmits. Declining leaves the flag unset, so the
				// next tap on OK warns again.
				if (!cancelSetAddressSign && singState == TYPE_SHOW_TOAST) {
					iAlertDialog.showAlertDialog(this.context, "提示", "你未为地址匹配坐标，将无法在该客户签到，确定创建吗？", "是", "否", new iAlertDialog.OnClickYesListener() {
						@Override
						public void onClickYes() {
							cancelSetAddressSign = true;
							addCustomer();
							iAlertDialog.dismissDialog();
						}
					}, new iAlertDialog.OnClickNoListener() {
						@Override
						public void onClickNo() {
							iAlertDialog.dismissDialog();
						}
					}, true);
				} else {
					if (customerDataMap != null) {
						// This assumes the template's data map holds "CreatedByID" as a map. The
						// nested "ID" is sent as the creator.
						HashMap<String, Object> create_id_maps = (HashMap<String, Object>) customerDataMap.get("CreatedByID");
						if (create_id_maps != null) {
							map_value.put("CreatedByID", create_id_maps.get("ID"));
						}
					}
					if(CUSTOMER_MODULE == CUSTOMER_MODULE_EDIT){
						String customer_id=String.valueOf(customerDataMap.get("ID"));
						if(!TextUtils.isEmpty(customer_id)){
							map_value.put("ID", customer_id);
						}
					}
					// Type 1 address and phone entries are also sent as the flat
					// Address/Lat/Lng/Phone fields.
					for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
						if (addressOrPhoneObject.getAddressType() == 1) {
							map_value.put("Address", addressOrPhoneObject.getAddress());
							map_value.put("Lat", addressOrPhoneObject.getLat());
							map_value.put("Lng", addressOrPhoneObject.getLng());
						}
					}
					for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
						if (addressOrPhoneObject.getAddressType() == 1) {
							map_value.put("Phone", addressOrPhoneObject.getTel());
						}
					}
					if(CUSTOMER_MODULE == CUSTOMER_MODULE_TRANSFORM){
						map_value.put("LeadID",String.valueOf(clueDetailObj.id));
					}
					saveIsRel();
				}

			}
		}
	}

	/**
	 * 当前用户是负责人或参与人时直接保存客户，否则先弹出确认框
	 */
	private void saveIsRel() {
		if (isRelUsers) {
			submitCustomerObject(map_value, filePath);
		} else {
			iAlertDialog.showAlertDialog(this.context, "提示", "您并不是本次创建的负责人或参与人，创建后您无法查看相关信息？", "确认创建", "取消保存", new iAlertDialog.OnClickYesListener() {
				@Override
				public void onClickYes() {
					submitCustomerObject(map_value, filePath);
				}
			}, new iAlertDialog.OnClickNoListener() {
				@Override
				public void onClickNo() {
					iAlertDialog.dismissDialog();
				}
			}, true);
		}
	}

	/**
	 * 判断当前用户是不是负责人或参与人
	 *
	 * @param fuzeId
	 * @param pList
	 * @return
	 */
	private boolean isRelUsers(int fuzeId, List<Integer> pList) {
		boolean isRel = false;
		int currentUserId = Preferences.getInstance(this).getUserId();
		if (currentUserId == fuzeId) {
			isRel = true;
		} else {
			if (pList != null && pList.size() > 0) {
				for (Integer p : pList) {
					if (currentUserId == p) {
						isRel = true;
						break;
					}
				}
			}
		}
		return isRel;
	}

	private void showMustToast(String lable) {
		android.widget.Toast.makeText(this, lable + "必填", android.widget.Toast.LENGTH_LONG).show();
	}

	private void sendCustomerDetailMessage(CustomerDetail result) {
		if (result != null) {
			CustomerDetailMessage message = new CustomerDetailMessage();
			message.setCustomerDetail(result);
			BusProvider.getInstance().post(message);
		}
	}

	private HashMap<String, String> getCustomerInfo(Map<String, Object> object) {
		// The request body is a single "param" field holding JSON of the form {"data": object}.
		HashMap<String, String> param_map = new HashMap<>();
		HashMap<String, Object> map = new HashMap<>();
		map.put("data", object);
		param_map.put("param", GsonUtils.ObjectToJson(map));
		return param_map;
	}

	private void submitCustomerObject(final Map<String, Object> object, final String filePath) {
		showProgressDialog("保存中");
		HttpUtil.upload(new HttpParams() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.save_customer_info);
			}

			@Override
			public File getUploadFile() {
				// A path containing "http" is an existing remote image, so no file is uploaded for
				// it.
				return !TextUtils.isEmpty(filePath) && !filePath.contains("http") ? new File(filePath) : null;
			}

			@Override
			public HashMap<String, String> getRequestParams() {
				return getCustomerInfo(object);
			}

			@Override
			public Object getTag() {
				return this.getClass().getSimpleName();
			}
		}, new HttpAsynCallback<CustomerDetail>() {
			@Override
			public CustomerDetail parseData(Gson gson, String data) {
				return gson.fromJson(data, CustomerDetail.class);
			}

			@Override
			public void onAsynSuccess(CustomerDetail object, Object tag) {
				dismissProgressDialog();
				showToast(getString(R.string.customer_save_ok));
				// 通知列表刷新
				BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
				// A save started from contacts posts the detail and closes the screen. A save from
				// the business picker returns the new id and name to the caller.
				if (!TextUtils.isEmpty(fromActivity) && "contact".equals(fromActivity)) {// 联系人过来的直接刷新
					sendCustomerDetailMessage(object);
					CustomerCreateActivity.this.finish();
				} else if (!TextUtils.isEmpty(fromActivity) && Utility.getTAG(BusinessSelectCustomerActivity.class).equals(fromActivity)) {
					Intent intent = new Intent(context, BusinessSelectCustomerActivity.class);
					intent.putExtra("key_customer_id", String.valueOf(object.id));
					intent.putExtra("key_customer_name", object.name);
					setResult(Activity.RESULT_OK, intent);
					CustomerCreateActivity.this.finish();
				} else {
					// 通知列表刷新
					if (TextUtils.isEmpty(fromType)) {
						CustomerEvent customerEvent = new CustomerEvent();
						customerEvent.setAction("update");
						BusProvider.getInstance().post(customerEvent);
						// Converting a clue posts status 1 for it. A brand-new customer opens its
						// detail page, and the screen then finishes.
						if(clueDetailObj!=null){
							showToast(getResources().getString(R.string.havetransed_customer_success));
							ClueChangeStatus message = new ClueChangeStatus();
							message.clueStatus = 1;
							BusProvider.getInstance().post(message);
							CustomerCreateActivity.this.finish();
						}else if(customerId==0){
							Intent intent = new Intent();
							intent.putExtra("customerId", String.valueOf(object.id));
							intent.putExtra("customerName", String.valueOf(object.name));
							intent.setClass(CustomerCreateActivity.this.context, NewCustomerDetailActivity.class);
							startActivity(intent);
						}
					} else {
						if (fromType.equals("MyCustomerListActivity")) {
							setResult(Activity.RESULT_OK);
						}
					}
					CustomerCreateActivity.this.finish();
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				dismissProgressDialog();
				showToast(exception.getError_description());
			}
		});
	}

	/**
	 * 获取客户模板数据
	 */
	private void getCustomModule() {
		showProgressBar();
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.Customer_Build_Module);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				final HashMap<String, String> mHashMap = new HashMap<String, String>() {{
					CustomerRequestBean customerRequestBean = new CustomerRequestBean();
					customerRequestBean.setFlag(CUSTOMER_MODULE);
					customerRequestBean.setFromID(fromClueID);
					String form = new Gson().toJson(customerRequestBean);
					put("ID", "" + customerId);
					put("from",form);
				}};
				return mHashMap;
			}

			@Override
			public Object getTag() {
				return this.getClass().getSimpleName();
			}
		}, new HttpAsynCallback<CustomerContentBean>() {
			@Override
			public CustomerContentBean parseData(Gson gson, String data) {
				Log.d("客户模板数据json:", data);
				CustomerContentBean product = null;
				if (TextUtils.isEmpty(data)) {
					return product;
				}
				JsonObject jsonObject = JsonDataFactory.parseJson(data);
				Map<String, Object> map = JsonDataFactory.toMap(jsonObject);
				JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
				String data_value = String.valueOf(map.get("data"));
				// customerDataMap is set only when "data" is present and not the literal string
				// "null". Edit mode reads its "ID" later.
				if (map.get("data") != null && !data_value.equals("null") && !TextUtils.isEmpty(data_value)) {
					customerDataMap = (Map<String, Object>) map.get("data");
				}
				product = new CustomerContentBean();
				Map<String, Object> customerData = JsonDataFactory.toIndividuationMap(data);
				product.setData(customerData);
				List<CustomerModuleBean> moduleList = JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
				product.setAttrDefs(moduleList);
				return product;
			}

			@Override
			public void onAsynSuccess(CustomerContentBean object, Object tag) {
				dismissProgressBar();
				if (object != null) {
					listGroup = object.getAttrDefs();
					customerMap = object.getData();
					// When converting a clue, the company name is prefilled from the clue.
					if (CUSTOMER_MODULE == CUSTOMER_MODULE_TRANSFORM) {
						String clueCompanyName = clueDetailObj.company;
						customerMap.put("Name", clueCompanyName);
					}
					/**
					 * 传入了客户地址时，预填地址和经纬度
					 */
					if (customerAddr != null) {
						customerMap.put("Address", customerAddr.address);
						customerMap.put("Lat", customerAddr.lat);
						customerMap.put("Lng", customerAddr.lng);
					}
					recy_content.setLayoutManager(new LinearLayoutManager(CustomerCreateActivity.this));
					adapter = new CustomerBuildAdapter(CustomerCreateActivity.this, object, CUSTOMER_MODULE);
					recy_content.setAdapter(adapter);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				dismissProgressBar();
				Toast.showToast(CustomerCreateActivity.this, exception.showErrorMessage());
			}
		});
	}
}
