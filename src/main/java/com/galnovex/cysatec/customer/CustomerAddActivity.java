/*
 * Provides the screen for creating a new customer or editing an existing one, and saves the result
 * through CustomerService. onCreate reads the caller's extras and registers a photo broadcast
 * receiver. It then loads city data in the background; only once that data arrives do the area
 * dialog and the form fill-in run. Picker screens for the owner, participants, photo, level and
 * map address send their choices back through onActivityResult, which updates the shared fields.
 * On OK, the form is checked, turned into a CustomerDetailInfo and saved, and invoke decides where
 * to go next based on where the screen was opened from.
 */
package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.cysatec.location.LocationClientOptions;
import com.cysatec.location.LocationListeners;
import com.cysatec.location.LocationProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Manifest;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfo;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.MailListActivity;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.record.PhotoChooseActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CityDataFile;
import com.galnovex.cysatec.utils.CityDialog;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.model.cityinfo.ProvinceEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户添加编辑界面
 */
public class CustomerAddActivity extends BaseActivity implements LocationListeners.LocationListener, YYCallback<CustomerDetail>, CityDialog.OnAddChooseListener {

	/**
	 * Request codes for the picker screens. onActivityResult compares these values with the result
	 * code the called screen returns, so each picker has to set the matching value as its result
	 * code. IS_LEVEL is also the result code this screen sets when it hands a saved customer back
	 * to its caller.
	 */
	private static final int IS_G = 1002;
	public static final int IS_GALLERY = 1001;
	public static final int IS_LEVEL = 1000;
	private static final int IS_P = 1003;
	public static final int IS_ADDRESS = 1004;
	/**
	 * Static pixel size of one participant avatar. onCreate sets it to 10 dp converted to pixels
	 * before initView uses it.
	 */
	private static int ITEM_HEIGHT = 0;

	/**
	 * Mode string from the caller. The code checks for "ISWORKMAP", "ISCUSTOMERMAP", "IS_DETAIL",
	 * and null or empty; the value changes both the prefilled address and where invoke navigates
	 * after a save.
	 */
	private String IS_DETAIL;

	/**
	 * Names of the chosen province, city and district. They start empty and are filled by
	 * getAreaString or onAddChoose, then passed to the address lookup and the map screen.
	 */
	private String isProvence = "";
	private String isCity = "";
	private String isDistry = "";
	/**
	 * Address picked on a map, taken from the intent or from the IS_ADDRESS result. When it is
	 * set, its lat and lng win over the stored customer coordinates in addCustomer.
	 */
	private AddressObject addressObject;
	@ViewInject(R.id.btn_back)
	private TextView backTextView;
	@ViewInject(R.id.btn_ok)
	private TextView okTextView;

	@ViewInject(R.id.customer_simple_address)
	TextView customerSimpleAddress;
	/**
	 * Placeholder view that is shown when the edited customer has no participants and hidden once
	 * initView has drawn their avatars.
	 */
	@ViewInject
	private TextView customer_no_text2;
	/**
	 * Shows the owner label, written as a prefix plus the owner name, in edit mode and after the
	 * owner picker returns.
	 */
	@ViewInject(R.id.customer_no_text1)
	private TextView chargeName;
	@ViewInject(R.id.titleTextView)
	private TextView titleTextView;

	@ViewInject(R.id.name_location_img)
	private ImageView name_location_img;
	@ViewInject(R.id.name_seach_img)
	private ImageView name_seach_img;

	@ViewInject(R.id.customer_location_name)
	EditText customer_location_name;
	@ViewInject(R.id.customer_add_name)
	EditText customerNameEditText;
	@ViewInject(R.id.customer_add_phone)
	private EditText customerPhoneEditText;
	@ViewInject(R.id.customer_add_web)
	private EditText customerWebEditText;

	@ViewInject(R.id.customer_add_creater_layout)
	private RelativeLayout createrLayout;
	@ViewInject(R.id.customer_add_participants_layout)
	private RelativeLayout participantsLayout;
	@ViewInject(R.id.customer_add_image_layout)
	private RelativeLayout photoLayout;
	@ViewInject(R.id.customer_add_image_content)
	ImageView photoImageView;
	@ViewInject(R.id.customer_add_creater_photo)
	private CircleImageView createrCircleImageView;
	@ViewInject(R.id.customer_add_participants_list)
	private LinearLayout participantsListLayout;
	@ViewInject(R.id.customer_add_scroll)
	private HorizontalScrollView customer_add_scroll;

	@ViewInject(R.id.customer_add_level)
	private TextView levelTextView;

	/**
	 * Caller identifiers that invoke reads to choose the screen to open, or the result to return,
	 * after a successful save.
	 */
	private String fromActivity, fromType;
	private CustomerService customerService = new CustomerService();
	/**
	 * A null value means create mode. Otherwise it is the customer being edited, and
	 * setCustomerDetail fills the form from it.
	 */
	CustomerDetail customerDetail = null;
	/**
	 * Local path of the chosen photo, set by the IS_PHOTO broadcast or the gallery result, and
	 * passed unchanged to saveCustomerInfo.
	 */
	String filePath = null;

	/**
	 * 注册
	 */
	private void registerBoradcastReceiver() {
		// The receiver listens only for the IS_PHOTO action and only from senders that hold the
		// push broadcast permission. onDestroy unregisters it, so this call has to run exactly
		// once, in onCreate.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(IS_PHOTO);
		registerReceiver(receiver, myIntentFilter, Manifest.permission.PUSH_BROADCAST_PERSISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location proxy exists only after initMap has run, hence the null check before
		// stopping it.
		unregisterReceiver(receiver);
		if (locationProxy != null) {
			locationProxy.stop();
		}
	}

	/**
	 * 定义广播接收者
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(IS_PHOTO)) {
				// filePath is overwritten even when the extra is missing or empty, while the image
				// view then keeps its previous bitmap.
				filePath = intent.getStringExtra("url");
				if (!TextUtils.isEmpty(filePath)) {
					photoImageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(filePath));
				}
			}
		}
	};

	public static final String IS_PHOTO = "IS_PHOTO";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_add);
        // The two extras from the caller that invoke later uses to route the screen after a save.
        fromActivity = getIntent().getStringExtra("fromActivity");
		fromType = getIntent().getStringExtra("type");

		// Prefills the name from the caller. In edit mode, setCustomerDetail later replaces it
		// with the stored customer name.
		String companyName = getIntent().getStringExtra("companyName");
		if (!TextUtils.isEmpty(companyName)) {
			customerNameEditText.setText(companyName);
		}

		registerBoradcastReceiver();
		// Limits the customer name field to 40 characters.
		customerNameEditText.addTextChangedListener(new MaxLengthWatcher(40, customerNameEditText, "", true));
		customerDetail = (CustomerDetail) getIntent().getSerializableExtra(CustomerDetail.class.getName());
		addressObject = (AddressObject) getIntent().getSerializableExtra(AddressObject.class.getName());
		IS_DETAIL = getIntent().getStringExtra("IS_DETAIL");
		// In both map modes the address comes from the "WORKADDRESS" extra, which replaces any
		// AddressObject extra. The field shows the address followed by the place name, and the
		// icon switches to its located state. This branch expects that extra to be present.
		if (!TextUtils.isEmpty(IS_DETAIL) && (IS_DETAIL.equals("ISWORKMAP") || IS_DETAIL.equals("ISCUSTOMERMAP"))) {
			addressObject = (AddressObject) getIntent().getExtras().getSerializable("WORKADDRESS");
			customer_location_name.setText(addressObject.address + addressObject.name);
			name_location_img.setImageResource(R.drawable.btn_281_s);
		}
		// The title follows the mode: create when no CustomerDetail was passed in, edit otherwise.
		// Only in create mode is the current user's avatar shown as the owner.
		if (customerDetail == null) {
			titleTextView.setText("创建客户");

			String header = Preferences.getInstance(this).getUserAvatar();
			ImageLoader.getInstance().displayImage(header, createrCircleImageView, BaseApplication.getInstance().options_persion);
		} else {
			titleTextView.setText("编辑客户");
		}
		backTextView.setOnClickListener(listener);
		okTextView.setOnClickListener(listener);

		name_location_img.setOnClickListener(listener);
		participantsListLayout.setOnClickListener(listener);
		participantsLayout.setOnClickListener(listener);
		customer_add_scroll.setOnClickListener(listener);
		customerSimpleAddress.setOnClickListener(listener);

		// Opens the participant picker as soon as a finger goes down on the avatar strip.
		// Returning false leaves the event unconsumed, so the scroll view still receives the
		// gesture.
		customer_add_scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Intent intent = new Intent(CustomerAddActivity.this, MailListActivity.class);
					// 参与人
					intent.putExtra("type", IS_P);
					intent.putExtra("list", (Serializable) pList);

					intent.putExtra("FromCustomerWhere", "FromDepartment");
					if (cList != null && cList.size() > 0) {
						// The picker receives the first responsible person's id as the owner, when
						// one exists.
						intent.putExtra("owner", cList.get(0).id);
					}
					startActivityForResult(intent, IS_P);
					break;
				default:
					break;
				}

				return false;
			}
		});
		customerNameEditText.setOnClickListener(listener);
		customerPhoneEditText.setOnClickListener(listener);
		customerWebEditText.setOnClickListener(listener);
		createrLayout.setOnClickListener(listener);
		photoLayout.setOnClickListener(listener);
		// 照片点击事件
		photoImageView.setOnClickListener(listener);

		customer_location_name.setOnClickListener(listener);

		levelTextView.setOnClickListener(listener);
		Dip dip = new Dip(getResources());
		// Converts 10 dp into pixels. For example, a density of 2.0 gives an ITEM_HEIGHT of 20.
		ITEM_HEIGHT = (int) (dip.density * 10);// 图标宽高

		name_seach_img.setOnClickListener(listener);
		// City data loads asynchronously. Both initCityDialog and setCustomerDetail need
		// provencesEnty, so they run only in this callback. Until it fires, cityDialog stays null
		// and the area row does nothing when tapped.
		CityDataFile.initCityInfo(CustomerAddActivity.this,new CityDataFile.OnGetCityDataListener() {
			
			@Override
			public void onGet(ProvinceEntry result) {
				provencesEnty = result;
				initCityDialog();
				setCustomerDetail();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	CityDialog cityDialog;
	/**
	 * Numeric keys in the order province, city, district that match the chosen area names. The
	 * array stays null until an area is resolved, and addCustomer copies it into the save request.
	 */
	private int cityKeyArr[];
	ProvinceEntry provencesEnty;

	final void initCityDialog() {
		cityDialog = new CityDialog(CustomerAddActivity.this,provencesEnty);
		cityDialog.setOnAddChooseListener(CustomerAddActivity.this);
	}

	  /**
	   * Guards against a double submit. It is set when OK is pressed and cleared on every
	   * validation failure, just before saveIsRel, and again in invoke.
	   */
	  boolean isAdd = false;
	  private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				iAlertDialog.showAlertDialog(CustomerAddActivity.this,getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {
					@Override
					public void onClickYes() {
						finish();
					}
				}, new iAlertDialog.OnClickNoListener() {
					@Override
					public void onClickNo() {
						iAlertDialog.dismissDialog();
					}
				});
				break;
			case R.id.btn_ok:
				if (isAdd) {
					return;
				}
				isAdd = true;
				String addressName =customerSimpleAddress.getText().toString().trim();;
				String customerNameStr =customer_location_name.getText().toString().trim();
				// Blocks the save only when the area text is empty and the location text is not.
				// For example, an empty area with location "X" shows the alert, and its yes button
				// clears isAdd again. An empty area with an empty location goes on to addCustomer.
				if(!ConstantsStr.isNotEmty(addressName)&&ConstantsStr.isNotEmty(customerNameStr)){
					iAlertDialog.showAlertDialog(CustomerAddActivity.this, getResources().getString(R.string.location_name), new iAlertDialog.OnClickYesListener() {
						
						@Override
						public void onClickYes() {
							isAdd=false;
							iAlertDialog.dismissDialog();
						}
					});
					return;
				}
				// 点确定按钮添加,编辑客户
				addCustomer(customerNameStr);
				break;
			case R.id.name_seach_img:
				// A non-empty name opens the duplicate search for that text. An empty name opens
				// the general customer search with its create option turned on.
				String seachStr = customerNameEditText.getText().toString().trim();
				if (ConstantsStr.isNotEmty(seachStr)) {
					Intent intent = new Intent();
					intent.setClass(mContext, CustomerSearchDupActivity.class);
					intent.putExtra("seachStr", seachStr);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CustomerAddActivity.this, CustomerSearchActivity.class);
					intent.putExtra("isShowCreate", "isShowCreate");
					startActivity(intent);
				}

				break;
			case R.id.customer_add_creater_layout:
				Intent creater = new Intent(CustomerAddActivity.this, MailListActivity.class);
				// 负责人
				creater.putExtra("type", IS_G);
				// Passes the current owner id and the current owner list so the picker can show
				// what is already chosen.
				creater.putExtra("owner", ownerId);
				creater.putExtra("list", (Serializable) cList);
				startActivityForResult(creater, IS_G);
				break;

			case R.id.customer_add_participants_layout:
			case R.id.customer_add_scroll:
			case R.id.customer_add_participants_list:
				Intent intent = new Intent(CustomerAddActivity.this, MailListActivity.class);
				// 参与人
				intent.putExtra("type", IS_P);
				// The "owner" extra set just above is replaced by the first responsible person's
				// id whenever cList holds one.
				intent.putExtra("owner", ownerId);
				intent.putExtra("list", (Serializable) pList);
				intent.putExtra("FromCustomerWhere", "FromDepartment");
				if (cList != null && cList.size() > 0) {
					intent.putExtra("owner", cList.get(0).id);
				}
				startActivityForResult(intent, IS_P);
				break;
			case R.id.customer_add_image_layout:
				// 照片点击事件
			case R.id.customer_add_image_content:
				// Sets the shared limit of the image picker to one photo before launching it.
				ImageFolderActivity.MAXNUM = 1;
				Intent i = new Intent(CustomerAddActivity.this, PhotoChooseActivity.class);
				i.putExtra("IS_ADD_CUSTOMER", "IS_ADD_CUSTOMER");
				startActivityForResult(i, IS_GALLERY);
				break;
			case R.id.customer_simple_address:
				// The dialog is null until the city data has loaded, so a tap before then is
				// ignored.
				if (cityDialog != null) {
					cityDialog.show();
				}
				break;
			case R.id.customer_add_address:
				Intent intentMap = new Intent(CustomerAddActivity.this, PositionMapActivity.class);
				startActivityForResult(intentMap, IS_ADDRESS);
				break;
			case R.id.name_location_img:
				// Both fields take the typed location text. detailaddrTip being non-empty later
				// marks the map request as an edit of that text. The lookup runs only once an area
				// has been chosen.
				detailaddr = customer_location_name.getText().toString();
				detailaddrTip = customer_location_name.getText().toString();
				if (ConstantsStr.isNotEmty(customerSimpleAddress.getText().toString())) {
					locationCondition();
				} else {
					Toast.showToast(CustomerAddActivity.this, "请选择地区");
				}
				break;
			case R.id.customer_add_level:
				// Level 0 is sent for a new customer; otherwise the stored scale is sent so the
				// level screen can preselect it.
				int level = 0;
				if (customerDetail != null) {
					level = customerDetail.scale;
				}
				Intent intentLevel = new Intent(CustomerAddActivity.this, CustomerLevelActivity.class).putExtra("LEVEL", level);
				startActivityForResult(intentLevel, IS_LEVEL);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set in addCustomer and read again in invoke. When the current user is neither owner nor
	 * participant, a confirmation is asked before saving, and afterwards the screen goes to the
	 * main screen instead of the detail screen.
	 */
	private boolean isRelUsers = true;
	/**
	 * pList is replaced as a whole by the participant picker. For cList, only index 0 is used as
	 * the owner when saving.
	 */
	List<MailObject> pList = new ArrayList<MailObject>();// 参与人
	List<MailObject> cList = new ArrayList<MailObject>();// 负责人

	/**
	 * 设置客户详情
	 */
	final void setCustomerDetail() {
		// In create mode the owner defaults to the current user, with only the id filled in. The
		// area is restored from the last saved choice, but only when neither the province key nor
		// the city key is -1.
		if (customerDetail == null) {
			KeyConstant.CUSTOMER_EDIT = false;
			ownerId = Preferences.getInstance(CustomerAddActivity.this).getUserId();
			MailObject mail = new MailObject();
			mail.id = ownerId;

			int provence = Preferences.getInstance().getCustomerProvence();
			int city = Preferences.getInstance().getCustomerCity();
			int district = Preferences.getInstance().getCustomerDistct();
			if (provence != -1 && city != -1) {
				getAreaString(provence, city, district);
			}

			// This default owner is enough to pass the owner check in addCustomer, even though it
			// has no name or avatar.
			cList.add(mail);
			if (addressObject != null) {
				customer_location_name.setText(addressObject.address);
			}
		} else {
			// Edit mode copies the stored customer into the form. The placeholder "未设置地址" address
			// is never put into the location field.
			KeyConstant.CUSTOMER_EDIT = true;
			customerNameEditText.setText(customerDetail.name);
			if (ConstantsStr.isNotEmty(customerDetail.address) && !customerDetail.address.equals("未设置地址")) {
				customer_location_name.setText(customerDetail.address);
			}

			// The located icon is shown only when the stored address is real and both coordinates
			// are present.
			if (!"未设置地址".equals(customerDetail.address) && ConstantsStr.isNotEmty(customerDetail.lat) && ConstantsStr.isNotEmty(customerDetail.lng)) {
				name_location_img.setImageResource(R.drawable.btn_281_s);
			}
			// Stores the edited customer's area keys under the edit preferences, which are
			// separate from the create defaults that onAddChoose writes.
			Preferences.getInstance().setEditCustomerProvence(customerDetail.state);
			Preferences.getInstance().setEditCustomerCity(customerDetail.city);
			Preferences.getInstance().setEditCustomerDistct(customerDetail.district);
			getAreaString(customerDetail.state, customerDetail.city, customerDetail.district);

			customerPhoneEditText.setText(customerDetail.phone);
			customerWebEditText.setText(customerDetail.webSite);
			// Turns the stored scale code back into its label, which getLevelCode turns back into
			// a code when saving.
			levelTextView.setText(getLevel(customerDetail.scale));

			if (customerDetail.thumbPath != null && !"".equals(customerDetail.thumbPath)) {
				ImageLoader.getInstance().displayImage(customerDetail.thumbPath, photoImageView, BaseApplication.getInstance().options_persion);
			}

			// The stored owner becomes cList's only entry and also sets ownerId, which the picker
			// screens receive. With no owner, the label is only made visible.
			if (customerDetail.owner != null) {
				MailObject mail = new MailObject();
				mail.id = customerDetail.owner.id;
				mail.avatar = customerDetail.owner.avatar;
				mail.title = customerDetail.owner.title;
				mail.dept = customerDetail.owner.dept;
				mail.mobile = customerDetail.owner.mobile;
				mail.phone = customerDetail.owner.phone;
				ownerId = customerDetail.owner.id;
				cList.add(mail);

				ImageLoader.getInstance().displayImage(mail.avatar, createrCircleImageView, BaseApplication.getInstance().options_persion);
				chargeName.setText("负责人：" + customerDetail.owner.name);
			} else {
				chargeName.setVisibility(View.VISIBLE);
			}

			// Each related user is copied into pList so that isRelUsers and the save request see
			// the existing participants.
			if (customerDetail.relUsersList != null && customerDetail.relUsersList.size() > 0) {
				for (CustomerDetail.RelUsers relUsers : customerDetail.relUsersList) {
					MailObject mail = new MailObject();
					mail.id = relUsers.id;
					mail.avatar = relUsers.avatar;
					mail.title = relUsers.title;
					mail.dept = relUsers.dept;
					mail.mobile = relUsers.mobile;
					mail.phone = relUsers.phone;
					pList.add(mail);
				}
				initView();
				customer_no_text2.setVisibility(View.GONE);
			} else {
				customer_no_text2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 转化地址经纬度
	 */
	String detailaddr;
	/**
	 * detailaddr is the text sent to the address lookup and the map. detailaddrTip stays non-empty
	 * only when the user had typed a location.
	 */
	String detailaddrTip;

	final void locationCondition() {
		showProgressDialog(this, "获取相关位置信息");
		// Without typed text, the lookup falls back to the district, or else to the city. For
		// example, district "" and city "X" sets both detailaddr and isDistry to "X", so the map
		// also receives "X" as its district.
		if (!ConstantsStr.isNotEmty(detailaddr)) {
			if (ConstantsStr.isNotEmty(isDistry)) {
				detailaddr = isDistry;
			} else {
				detailaddr = isCity;
				isDistry = isCity;
			}
		}
		// Matches found open the map on its suggestions tab with the results. No matches show a
		// dialog whose yes button starts device location through initMap. The progress dialog is
		// closed on both paths.
		customerService.getAddressList(new YYCallback<List<AddressObject>>() {
			@Override
			public void invoke(List<AddressObject> result, Throwable error, String message) {
				if (result != null && result.size() > 0) {
					dismissProgressDialog();
					goToAddressLocation(false, result);
				} else {
					dismissProgressDialog();
					iAlertDialog.showAddressAlertDialog(CustomerAddActivity.this, R.string.add_customer_addr_tip, new iAlertDialog.OnClickYesListener() {
						@Override
						public void onClickYes() {
							initMap();
						}
					}, new iAlertDialog.OnClickNoListener() {
						@Override
						public void onClickNo() {
							iAlertDialog.dismissDialog();
						}
					});
				}
			}
		}, "", "", detailaddr, 1, isCity, isDistry);
	}

	/**
	 * 初始化百度定位
	 */
	private LocationProxy locationProxy;

	final void initMap() {
		// Builds default options, creates the proxy with this activity as listener, requests
		// permissions and starts location. onReceiveLocation stops the proxy after the first fix.
		LocationClientOptions option =new LocationClientOptions.Builder(BaseApplication.getContext()).build();
		locationProxy =new LocationProxy(this,option);
		getPersimmions();
		locationProxy.start();
	}

	private double isLatitude;
	private double isLongitude;

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping here makes the location request a single fix rather than continuous updates.
		if (locationProxy != null) {
			locationProxy.stop();
		}
		dismissProgressDialog();
		isLatitude =location.getLatitude();
		isLongitude = location.getLongitude();
		String Latitude =String.valueOf(location.getLatitude());
		String longitude =String.valueOf(location.getLongitude());
		if (ConstantsStr.isNotEmty(Latitude) && ConstantsStr.isNotEmty(longitude)) {
			// A coordinate that prints as 0.0, or as the text of Double.MIN_VALUE, is treated as
			// no fix and only shows the toast. Any other fix opens the map with these coordinates.
			if (!Latitude.equals("0.0") && !longitude.equals("0.0")) {
				if (!Latitude.equals("4.9E-324") && !longitude.equals("4.9E-324")) {
					goToAddressLocation(true, null);
				} else {
					showNoLocationToast();
				}
			} else {
				showNoLocationToast();
			}
		} else {
			showNoLocationToast();
		}
	}

	private void showNoLocationToast() {
		Toast.showToast(CustomerAddActivity.this, "没有查询到当前位置坐标");
	}

	/**
	 * Builds the map request. DETAILADDRESS is the query text, or the city when that text is
	 * empty. isLoc selects tab 1 with the device coordinates, or tab 0 with the suggested
	 * addresses. The map's reply comes back as IS_ADDRESS.
	 */
	final void goToAddressLocation(boolean isLoc, List<AddressObject> result) {
		Intent intentMap = new Intent(CustomerAddActivity.this, CustomerPositionMapActivity.class);

		if (ConstantsStr.isNotEmty(detailaddr)) {
			intentMap.putExtra("DETAILADDRESS", detailaddr);

			if (ConstantsStr.isNotEmty(detailaddrTip)) {
				intentMap.putExtra("EDITADDRESS", "EDITADDRESS");
			}
		} else {
			intentMap.putExtra("DETAILADDRESS", isCity);
		}

		intentMap.putExtra("SIMPLEA_PROVENCE", isProvence);
		intentMap.putExtra("SIMPLEA_CITY", isCity);
		intentMap.putExtra("SIMPLEA_DISTRY", isDistry);

		if (isLoc) {
			intentMap.putExtra("SHOW_TAB", 1);
			intentMap.putExtra("isLatitude", isLatitude);
			intentMap.putExtra("isLongitude", isLongitude);
		} else {
			intentMap.putExtra("RECOMMEDADDR", (Serializable) result);
			intentMap.putExtra("SHOW_TAB", 0);
		}
		startActivityForResult(intentMap, IS_ADDRESS);
	}

	/**
	 * 根据客户联系Id获取省市区字符串
	 * 
	 * @param keyProvence
	 * @param keyCity
	 * @param keyDistricts
	 */
	private void getAreaString(int keyProvence, int keyCity, int keyDistricts) {
		// Turns the stored numeric keys into names, then shows them. When the province equals the
		// city, only the city and district are shown; for example, "A", "A", "B" displays "A B".
		// The keys are then recomputed from those names, so cityKeyArr always matches the
		// displayed area.
		String[] areaStr = CityDataFile.keyToDistrctFilter(provencesEnty,keyProvence, keyCity, keyDistricts);
		isProvence = areaStr[0];
		isCity = areaStr[1];
		isDistry = areaStr[2];
		if (ConstantsStr.isNotEmty(isProvence)) {
			if (isProvence.equals(isCity)) {
				customerSimpleAddress.setText(isCity + " " + isDistry);
			} else {
				customerSimpleAddress.setText(isProvence + " " + isCity + " " + isDistry);
			}
		}
		cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty,isProvence, isCity, isDistry);
	}

	@Override
	public void onAddChoose(String isProvence, String isCity,String isDistry) {
		this.isProvence = isProvence;
		this.isCity = isCity;
		this.isDistry = isDistry;
		if (isProvence.equals(isCity)) {
			customerSimpleAddress.setText(isCity + " " + isDistry);
		} else {
			customerSimpleAddress.setText(isProvence + " " + isCity + " " + isDistry);
		}
		
		cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty,isProvence, isCity, isDistry);
		if (cityKeyArr != null) {
			Preferences.getInstance().setCustomerProvence(cityKeyArr[0]);
			Preferences.getInstance().setCustomerCity(cityKeyArr[1]);
			Preferences.getInstance().setCustomerDistct(cityKeyArr[2]);
		}
	}

	/**
	 * 添加客户
	 */
	int ownerId = 0;
	/**
	 * The request built by addCustomer. It is kept in a field because saveIsRel's confirmation
	 * callback saves it later.
	 */
	CustomerDetailInfo object;

	/**
	 * Checks that a name and an owner exist, then fills the request. For coordinates in edit mode,
	 * the stored values come first and a picked addressObject overrides them; in create mode only
	 * addressObject supplies them.
	 */
	final void addCustomer(String location_name) {
		String name = customerNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.showToast(CustomerAddActivity.this, "请填写客户名称");
			isAdd=false;
			return;
		}

		// cList can become null or empty after the owner picker returns, so every case is checked
		// before cList.get(0) is used.
		if (cList == null || cList.size() == 0 || cList.get(0) == null) {
			Toast.showToast(CustomerAddActivity.this, "请选择创建人");
			isAdd=false;
			return;
		}

		String phone = customerPhoneEditText.getText().toString().trim();

		String level = levelTextView.getText().toString().trim();

		String web = customerWebEditText.getText().toString().trim();
		// Converts the displayed level label into its code. A blank label, as shown for level 0,
		// falls through to "1".
		String scale = getLevelCode(level);
		object = new CustomerDetailInfo();
		if (customerDetail == null) {
			// 客户添加
			object.id = null;
			if (addressObject != null) {
				object.lat = addressObject.lat;
				object.lng = addressObject.lng;
			}
		} else {
			// 客户编辑
			object.id = String.valueOf(customerDetail.id);
			if(customerDetail.lat!=null&&customerDetail.lng!=null){
				object.lat = customerDetail.lat;
				object.lng =customerDetail.lng;
			}
			if (addressObject != null) {
				object.lat = addressObject.lat;
				object.lng = addressObject.lng;
			}
		}

		object.address = location_name;
		object.name = name;
		object.ownerId = cList.get(0).id;
		object.phone = phone;
		object.scale = scale;
		object.webSite = web;
		// State, City and District are set only when an area has been resolved; otherwise the
		// request keeps its default values.
		if (cityKeyArr != null && cityKeyArr.length > 0) {
			object.State = cityKeyArr[0];
			object.City = cityKeyArr[1];
			object.District = cityKeyArr[2];
		}

		// Participants are sent as a list of user ids, or as null when there are none.
		if (pList == null || pList.size() == 0) {
			object.RelUsersList = null;
		} else {
			List<Integer> list = new ArrayList<Integer>();
			for (int index = 0; index < pList.size(); index++) {
				list.add(pList.get(index).id);
			}
			object.RelUsersList = list;
		}

		// Membership has to be known before saving, both for the confirmation prompt and for the
		// navigation in invoke.
		isRelUsers = isRelUsers(cList, pList);

		isAdd = false;
		saveIsRel();
	}

	/**
	 * A user who is a member saves right away. Anyone else must confirm the warning that they will
	 * not be able to see the customer afterwards, and declining just closes the dialog.
	 */
	private void saveIsRel() {
		if (isRelUsers) {
			saveCustomerInfo(object, filePath);
		} else {
			iAlertDialog.showAlertDialog(CustomerAddActivity.this, "提示", "您并不是本次创建的负责人或参与人，创建后您无法查看相关信息？", "确认创建", "取消保存", new iAlertDialog.OnClickYesListener() {
				@Override
				public void onClickYes() {
					saveCustomerInfo(object, filePath);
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
	 * 保存客户信息
	 * 
	 * @param object
	 * @param path
	 */
	final void saveCustomerInfo(CustomerDetailInfo object, String path) {
		// Shows progress and saves with this activity as callback, so the outcome arrives in
		// invoke, which closes the dialog.
		showProgressDialog(this, "保存ing...");
		customerService.saveCustomerInfo(this, object, path);
	}

	/**
	 * 判断当前用户是否负责人或参与人
	 */
	private boolean isRelUsers(List<MailObject> cList, List<MailObject> pList) {
		// Compares the logged-in user id with the owners first, then with the participants, and
		// returns true on the first match.
		boolean isRelUsers = false;
		int user_id = Preferences.getInstance(this).getUserId();
		for (MailObject mail : cList) {
			if (user_id == mail.id) {
				isRelUsers = true;
				return isRelUsers;
			}
		}
		for (MailObject mail : pList) {
			if (user_id == mail.id) {
				isRelUsers = true;
				return isRelUsers;
			}
		}
		return isRelUsers;
	}

	/**
	 * Maps the five level labels to codes "1" to "5". For example, "中型客户" gives "3". Any other
	 * text gives "1".
	 */
	private String getLevelCode(String level) {
		String levelCode = "1";
		if ("无".equals(level)) {
			levelCode = "1";
		} else if ("小型客户".equals(level)) {
			levelCode = "2";
		} else if ("中型客户".equals(level)) {
			levelCode = "3";
		} else if ("大型客户".equals(level)) {
			levelCode = "4";
		} else if ("VIP客户".equals(level)) {
			levelCode = "5";
		}
		return levelCode;
	}

	/**
	 * The inverse of getLevelCode. Codes 1 to 5 give their labels, while 0 and any code outside
	 * that range give an empty string.
	 */
	private String getLevel(int levelCode) {
		String level = "";
		switch (levelCode) {
		case 0:
			level = "";
			break;
		case 1:
			level = "无";
			break;
		case 2:
			level = "小型客户";
			break;
		case 3:
			level = "中型客户";
			break;
		case 4:
			level = "大型客户";
			break;
		case 5:
			level = "VIP客户";
			break;
		default:
			break;
		}
		return level;
	}

	/**
	 * 添加联系人头像显示
	 */
	private void initView() {
		// Rebuilds the avatar strip from pList. Each avatar is an ITEM_HEIGHT square with a right
		// margin of a quarter of that size; for example, 20 px gives a 5 px margin.
		participantsListLayout.removeAllViews();
		for (int i = 0; i < pList.size(); i++) {
			CircleImageView imageView = new CircleImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
			params.rightMargin = ITEM_HEIGHT / 4;
			imageView.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(pList.get(i).avatar, imageView, BaseApplication.getInstance().options_persion);
			participantsListLayout.addView(imageView);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch works on the returned result code, not the request code, so each picker must
		// finish with its own IS_ constant as the result code. These cases read data without
		// checking it for null.
		switch (resultCode) {
		case IS_LEVEL:
			levelTextView.setText(data.getStringExtra("LEVEL"));
			break;

		case IS_GALLERY:
			filePath = data.getStringExtra("url");
			if (!TextUtils.isEmpty(filePath)) {
				photoImageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(filePath));
			}
			break;
		case IS_G:
			// The returned list replaces cList. A null list is left in place and is caught later
			// by the owner check in addCustomer.
			cList = (List<MailObject>) data.getSerializableExtra("IS_G");
			if (cList != null && !cList.isEmpty()) {
				chargeName.setText("负责人：" + cList.get(0).name);
				ImageLoader.getInstance().displayImage(cList.get(0).avatar, createrCircleImageView, BaseApplication.getInstance().options_persion);
			}
			break;
		case IS_P:
			// The old list is cleared, then replaced by the returned participants, and the avatars
			// are redrawn.
			pList.clear();
			pList = (List<MailObject>) data.getSerializableExtra("IS_P");
			initView();
			break;
		case IS_ADDRESS:
			addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
			if (addressObject != null) {
				// A returned address equal to the "不覆盖" marker leaves the location text as it is,
				// while the picked coordinates are still kept and the icon is still marked as
				// located.
				if (!addressObject.address.equals("不覆盖")) {
					customer_location_name.setText(addressObject.address);
				}
				name_location_img.setImageResource(R.drawable.btn_281_s);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void invoke(CustomerDetail customerDetail, Throwable error, String message) {
		isAdd = false;
		dismissProgressDialog();
		if (customerDetail == null) {
			Toast.showToast(CustomerAddActivity.this, message);
		} else {
			CustomerEvent event = new CustomerEvent();
			event.action = "update";
			BusProvider.getInstance().post(event);
			// When opened from contacts, the saved detail is posted on the bus and the screen
			// closes.
			if (!TextUtils.isEmpty(fromActivity) && "contact".equals(fromActivity)) {
				sendCustomerDetailMessage(customerDetail);
				finish();
			}else if(!TextUtils.isEmpty(fromActivity) && Utility.getTAG(BusinessSelectCustomerActivity.class).equals(fromActivity )){//fromActivity从哪里进来,  目前是 从 BusinessSelectCustomerActivity 页面进入的
				// When opened from the business customer picker, the new id and name are returned
				// with RESULT_OK.
				Intent intent = new Intent(this, BusinessSelectCustomerActivity.class);
				intent.putExtra("key_customer_id", String.valueOf(customerDetail.id));
				intent.putExtra("key_customer_name", customerDetail.name);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// A user who is not a member cannot view the saved customer, so the screen goes to
				// the main screen instead.
				if (!isRelUsers) {
					Intent intent = new Intent();
					intent.setClass(CustomerAddActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Without a mode, the detail screen is opened. A caller that is the customer
					// list also gets RESULT_OK so it can react.
					if (IS_DETAIL == null || "".equals(IS_DETAIL)) {
						Intent intent = new Intent();
						intent.setClass(CustomerAddActivity.this, CustomerDetailActivity.class);
						intent.putExtra("customerId", String.valueOf(customerDetail.id));
						startActivity(intent);
						if (ConstantsStr.isNotEmty(fromType) && fromType.equals("MyCustomerListActivity")) {
							setResult(Activity.RESULT_OK);
						}
						finish();
					} else {
						// In the other modes, the saved detail is returned with the IS_LEVEL
						// result code. Both "IS_DETAIL" and the customer map mode also post it on
						// the bus through goToDetail.
						if ("IS_DETAIL".equals(IS_DETAIL)) {
							goToDetail(customerDetail);
						} else {
							Intent intent = new Intent();
							intent.putExtra(CustomerDetail.class.getName(), customerDetail);
							setResult(CustomerAddActivity.IS_LEVEL, intent);
							if(IS_DETAIL.equals("ISCUSTOMERMAP")){
								goToDetail(customerDetail);
							}
							finish();
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the detail to the caller under the IS_LEVEL result code, posts it on the bus, and
	 * closes the screen.
	 */
	private void goToDetail(CustomerDetail customerDetail) {
		Intent intent = new Intent();
		intent.putExtra(CustomerDetail.class.getName(), customerDetail);
		setResult(CustomerAddActivity.IS_LEVEL, intent);
		sendCustomerDetailMessage(customerDetail);
		finish();
	}

	/**
	 * Posts the saved detail on the event bus for any subscriber. A null detail posts nothing.
	 */
	private void sendCustomerDetailMessage(CustomerDetail customerDetail) {
		if (customerDetail != null) {
			CustomerDetailMessage message = new CustomerDetailMessage();
			message.setCustomerDetail(customerDetail);
			BusProvider.getInstance().post(message);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same discard confirmation as the back button and is consumed. All
		// other keys go to the default handling.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			iAlertDialog.showAlertDialog(CustomerAddActivity.this,getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {
				@Override
				public void onClickYes() {
					finish();
				}
			}, new iAlertDialog.OnClickNoListener() {
				@Override
				public void onClickNo() {
					iAlertDialog.dismissDialog();
				}
			});
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
