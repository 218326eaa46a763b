/*
 * Drives one Android form screen that either creates a customer or edits an existing one. A
 * CustomerDetail in the launch bundle selects edit mode, and a clue object pre-fills the form from
 * that clue. setUpView wires the click handlers and calls setView, which fills the fields and
 * builds one address row and one phone row per type; city data then loads asynchronously and fills
 * the region field. Picker screens return through onActivityResult, which writes into shared
 * fields such as addressDataList, phoneDataList, cList and pList. Saving runs addCustomer, then
 * saveIsRel, then submitCustomerObject, which uploads the record and chooses where to go next from
 * fromActivity and fromType.
 */
package com.galnovex.cysatec.newcustomer.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Manifest;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.cityinfo.ProvinceEntry;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfo;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfoResponse;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.customer.CustomerLevelActivity;
import com.galnovex.cysatec.customer.CustomerSearchActivity;
import com.galnovex.cysatec.customer.CustomerSearchDupActivity;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.libs.toggle.ToggleButton;
import com.galnovex.cysatec.newcustomer.ConfigDefaultAddressAndPhoneActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.newcustomer.view.AddressLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerAddressLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerNameLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerPhoneLayout;
import com.galnovex.cysatec.record.PhotoChooseActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CityDataFile;
import com.galnovex.cysatec.utils.CityDialog;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户新建/编辑页面
 */
public class CustomerffActivity extends AbsBaseFragmentActivity implements
        CityDialog.OnAddChooseListener, BaiduLocationUtils.OnRegistLocation {

    /**
     * Negative return codes of isSetDefaultAddressOrPhone. addCustomer stops saving on any
     * negative value, and only TYPE_SHOW_DIALOG leads to the prompt for choosing defaults; success
     * is reported as 1.
     */
    public final static int TYPE_SHOW_DIALOG = -1;//显示对话框
    public final static int TYPE_SHOW_TOAST = -2;//显示Toast

    @ViewInject(R.id.titleTextView)
    private TextView titleTextView;
    @ViewInject(R.id.btn_back)
    private TextView btn_back;
    @ViewInject(R.id.btn_ok)
    private TextView btn_ok;
    @ViewInject(R.id.focus_tv)
    private TextView focus_tv;
    @ViewInject(R.id.customer_name_value)
    private EditText et_name_value;
    @ViewInject(R.id.customer_participants_label)
    private TextView customer_participants_label;
    @ViewInject(R.id.customer_add_scroll)
    private HorizontalScrollView customer_add_scroll;
    @ViewInject(R.id.customer_profile_value)
    private EditText customer_profile_value;

    /**
     * Side length of each participant avatar in initPersonView, and the base for its right margin.
     * setUpView assigns it before calling setView, which can already call initPersonView in edit
     * mode.
     */
    private static int ITEM_HEIGHT;
    /**
     * Display labels of the four picklists. addCustomer checks these strings, not the indices,
     * when a picklist is required, so an empty label blocks the save even if an index is set.
     */
    private String source;
    private String agent;
    private String area;
    private String industry;

    /**
     * Selected keys of the four picklists, 0 until chosen. They are passed to each picker screen
     * as its preselection and sent to the server as Source, AccountLevel, Area and Industry.
     */
    private int sourceIndex = 0;
    private int agentIndex = 0;
    private int areaIndex = 0;
    private int industryIndex = 0;

    /**
     * Launch extras that only steer navigation after a successful save in submitCustomerObject;
     * null means the default path.
     */
    private String fromActivity;
    private String fromType;
    private String companyName;
    private ClueDetailObj clueDetailObj;

    @ViewInject(R.id.creater_person_layout)
    private RelativeLayout rl_creater_layout;
    @ViewInject(R.id.customer_name_label)
    private TextView tv_name;
    @ViewInject(R.id.customer_name_search)
    private ImageView iv_name_search;
    @ViewInject(R.id.creater_person_label)
    private TextView tv_name_label;
    @ViewInject(R.id.customer_creater_name)
    private TextView tv_customer_name;
    @ViewInject(R.id.customer_creater_photo)
    private CircleImageView iv_creater_photo;

    @ViewInject(R.id.main_products_value)
    private EditText et_main_products;

    @ViewInject(R.id.business_type_value)
    private EditText et_business_type;
    @ViewInject(R.id.customer_notes)
    private EditText et_customer_notes;

    @ViewInject(R.id.customer_phone_layout)
    private LinearLayout ll_phone_add;
    @ViewInject(R.id.customer_phone_add)
    private LinearLayout tv_phone_add;
    @ViewInject(R.id.customer_address_layout)
    private LinearLayout ll_address_add;
    @ViewInject(R.id.customer_address_add)
    private LinearLayout tv_address_add;

    @ViewInject(R.id.customer_abbreviation)
    private CustomerNameLayout ll_abbreviation;
    @ViewInject(R.id.bank_name)
    private CustomerNameLayout ll_bank_name;
    @ViewInject(R.id.bank_account)
    private CustomerNameLayout ll_bank_account;
    @ViewInject(R.id.customer_source)
    private CustomerChooseLayout ll_customer_source;
    @ViewInject(R.id.customer_level)
    private CustomerChooseLayout ll_customer_level;
    @ViewInject(R.id.the_area)
    private CustomerChooseLayout ll_the_area;
    @ViewInject(R.id.industry_classification)
    private CustomerChooseLayout ll_industry_classification;
    @ViewInject(R.id.customer_size)
    private CustomerChooseLayout ll_customer_size;
    @ViewInject(R.id.customer_area)
    private CustomerChooseLayout ll_customer_area;
    @ViewInject(R.id.company_web_site)
    private CustomerNameLayout ll_company_website;
    @ViewInject(R.id.wang_wang)
    private CustomerNameLayout ll_wangwang;
    @ViewInject(R.id.msn_qq)
    private CustomerNameLayout ll_msn_qq;
    @ViewInject(R.id.mail)
    private CustomerNameLayout ll_mail;
    @ViewInject(R.id.wechat)
    private CustomerNameLayout ll_wechat;
    @ViewInject(R.id.customer_clue_source)
    private CustomerNameLayout ll_clue_source;
    @ViewInject(R.id.customer_clue_contact)
    private CustomerNameLayout ll_clue_contact;
    @ViewInject(R.id.customer_clue_person)
    private CustomerNameLayout ll_clue_person;
    @ViewInject(R.id.company_address)
    private CustomerAddressLayout ll_company_address;
    @ViewInject(R.id.company_phone)
    private CustomerPhoneLayout ll_company_phone;
    @ViewInject(R.id.company_person)
    private CustomerNameLayout ll_company_person;
    @ViewInject(R.id.ll_customer_sea_info)
    private LinearLayout ll_customer_sea_info;
    @ViewInject(R.id.customer_add_participants_layout)
    private RelativeLayout participantsLayout;
    @ViewInject(R.id.customer_add_participants_list)
    private LinearLayout participantsListLayout;
    @ViewInject(R.id.customer_add_image_layout)
    private RelativeLayout photoLayout;
    @ViewInject(R.id.customer_add_image_content)
    private ImageView photoImageView;
    @ViewInject(R.id.focus_tb)
    private ToggleButton focus_tb;
    @ViewInject(R.id.customer_clue_layout)
    private LinearLayout ll_clue_layout;

    /**
     * Local path of the chosen customer photo, set by the IS_PHOTO broadcast or the gallery
     * result. submitCustomerObject uploads no file when it is null or empty.
     */
    private String filePath = null;

    /**
     * Request body assembled by addCustomer. setView creates a fresh one in both modes, and
     * setInitView puts the existing id on it so the save updates that record.
     */
    CustomerDetailInfo customerDetailInfo;

    /**
     * User id of the current owner, sent to the contact picker as "owner". It starts as the
     * logged-in user when creating, or the record's owner when editing.
     */
    private int ownerId = 0;

    /**
     * Row views keyed by type (1 company, 2 to 8 other kinds). The type is the only link between a
     * row view and its data object, and combineToNetList reads each row's text back through it.
     * LinkedHashMap keeps the order in which rows were added.
     */
    private Map<Integer, AddressLayout> addressMap = new LinkedHashMap<>();
    private Map<Integer, CustomerPhoneLayout> phoneMap = new LinkedHashMap<>();
    /**
     * Data objects behind the rows, one per type shown. Each list is replaced in
     * setAddressAndPhone and gets more entries from createOther*Layout; the default-selection
     * result and combineToNetList change the objects in place.
     */
    private List<AddressOrPhoneObject> addressDataList = new ArrayList<>();
    private List<AddressOrPhoneObject> phoneDataList = new ArrayList<>();
    /**
     * Stay true unless the server list holds a non-empty address or phone for a type other than 1.
     * In edit mode, isSetDefaultAddressOrPhone asks the user to pick defaults when these are true
     * and a non-company entry now has text.
     */
    boolean isJustSetDefaultAddress = true;
    boolean isJustSetDefaultPhone = true;
    /**
     * Attribute names the server marks as required, filled by setCustomList. It stays empty if
     * that request fails, and then addCustomer checks no picklist.
     */
    private List<String> requiredAttrList = new ArrayList<>();
    /**
     * Number of phone types (1 to 8). combineToNetList pads its result to exactly this many
     * entries, and the add-button thresholds are derived from it.
     */
    private final int MAX_ADDRESS_PHONE_COUNT = 8;
    /**
     * Address types 1 to 7 mapped to their title strings. Type 8 has no address title, so
     * splitNetAddressList leaves type 8 out of the address list, because getString needs a
     * non-null id here.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Integer> addressNameMap = new LinkedHashMap<Integer, Integer>() {
        {
            put(1, R.string.company_address_label);
            put(2, R.string.customer_sales_address);
            put(3, R.string.customer_factory_address);
            put(4, R.string.customer_warehouse_address);
            put(5, R.string.customer_delivery_address);
            put(6, R.string.customer_store_address);
            put(7, R.string.customer_other_address);
        }
    };

    /**
     * Phone types 1 to 8 mapped to their title strings, type 8 being the fax line. Every phone
     * type that arrives from the server must appear here, because its title is looked up by type.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Integer> phoneNameMap = new LinkedHashMap<Integer, Integer>() {
        {
            put(1, R.string.company_phone_label);
            put(2, R.string.customer_sales_phone);
            put(3, R.string.customer_factory_phone);
            put(4, R.string.customer_warehouse_phone);
            put(5, R.string.customer_delivery_phone);
            put(6, R.string.customer_store_phone);
            put(7, R.string.customer_other_phone);
            put(8, R.string.customer_fax);
        }
    };
    /**
     * Broadcast action that delivers a photo path in the "url" extra; the receiver is registered
     * for it with a permission in registerBoradcastReceiver.
     */
    public static final String IS_PHOTO = "IS_PHOTO";

    /**
     * Request codes for child screens. onActivityResult switches on resultCode, so the IS_LEVEL,
     * IS_GALLERY, person and picklist branches only run when the child screen finishes with that
     * same constant as its result code.
     */
    public static final int IS_GALLERY = 1001;
    private static final int REQUEST_CREATER_PERSON = 1002;
    private static final int REQUEST_PARTICIPANT_PERSON = 1003;
    public static final int IS_ADDRESS = 1004;
    public static final int CUSTOMER_SOURCE = 1005;
    public static final int CUSTOMER_AREA = 1006;
    public static final int CUSTOMER_LEVEL = 1007;
    public static final int CUSTOMER_INDUSTRY = 1008;
    public static final int CUSTOMER_DEFAULT_PHONE_ADDRESS = 1009;

    //私有客户属性字段
    private static final String CUSTOMER_SOURCE_STRING = "Source";
    private static final String CUSTOMER_AREA_STRING = "Area";
    private static final String CUSTOMER_ACCOUNTLEVEL_STRING = "AccountLevel";
    private static final String CUSTOMER_INDUSTRY_STRING = "Industry";

    /**
     * Participants (pList) and owner (cList). Only the first cList element is used as owner; both
     * lists are sent to the contact picker and replaced by what it returns.
     */
    private List<MailObject> pList = new ArrayList<MailObject>();
    private List<MailObject> cList = new ArrayList<MailObject>();

    public static final int IS_LEVEL = 1000;

    private CustomerDetail customerDetail;

    /**
     * Created only in initMap. It is stopped after the first fix in onReceiveLocation and again in
     * onDestroy when present.
     */
    private BaiduLocationProxy locationProxy = null;
    /**
     * City data tree, null until CityDataFile's callback delivers it. cityDialog, getAreaString
     * and onAddChoose all look names and keys up in it.
     */
    private ProvinceEntry provencesEnty;
    private CityDialog cityDialog;
    /**
     * Set when an address row's locate action is tapped. indexAddress is that row's type; it is
     * sent to the map screen as "INDEX" and comes back with the result, so the chosen place lands
     * in the same row.
     */
    private String detailaddr;
    private String detailaddrTip;
    private int indexAddress;
    /**
     * Province, city and district keys, in that order, for the chosen region. addCustomer sends
     * them as State, City and District when the array is present.
     */
    private int[] cityKeyArr;

    /**
     * Region names of the current selection, empty until a region is loaded or chosen. They are
     * passed to the address search and to the map screen.
     */
    private String isProvence = "";
    private String isCity = "";
    private String isDistry = "";

    CustomerService customerService = new CustomerService();
    /**
     * Coordinates of the last device fix, forwarded to the map screen only on the recommend path
     * of goToAddressLocation.
     */
    private double isLatitude;
    private double isLongitude;

    /**
     * Shows a photo chosen elsewhere in the app. It is registered in setUpView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(IS_PHOTO)) {
                filePath = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(filePath)) {
                    photoImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            }
        }
    };

    /**
     * Needs provencesEnty, so it is called only from the city-data callback. Until then cityDialog
     * is null and the area click does nothing.
     */
    private void initCityDialog() {
        cityDialog = new CityDialog(context, provencesEnty);
        cityDialog.setOnAddChooseListener(this);
    }

    /**
     * Create mode restores the last region used from Preferences, but only when both province and
     * city keys are not -1. Edit mode stores the record's region under the separate edit keys and
     * shows it. Both paths go through getAreaString, which also recomputes cityKeyArr.
     */
    private void setCustomerArea() {
        if (customerDetail == null) {
            int proKey = Preferences.getInstance().getCustomerProvence();
            int cityKey = Preferences.getInstance().getCustomerCity();
            int disKey = Preferences.getInstance().getCustomerDistct();
            if (proKey != -1 && cityKey != -1) {
                getAreaString(proKey, cityKey, disKey);
            }
        } else {
            Preferences.getInstance().setEditCustomerProvence(customerDetail.state);
            Preferences.getInstance().setEditCustomerCity(customerDetail.city);
            Preferences.getInstance().setEditCustomerDistct(customerDetail.district);
            getAreaString(customerDetail.state, customerDetail.city, customerDetail.district);
        }
    }

    /**
     * Reads the launch extras. The clue arrives under "obj" and the record to edit under the
     * CustomerDetail class name; a missing key leaves the field null, which the rest of the screen
     * reads as "not converting a clue" or "create mode".
     */
    @Override
    protected void getBundle(Bundle mbundle) {
        super.getBundle(mbundle);
        clueDetailObj = (ClueDetailObj) mbundle.getSerializable("obj");
        customerDetail = (CustomerDetail) mbundle.getSerializable(CustomerDetail.class.getName());
        fromActivity = mbundle.getString("fromActivity");
        fromType = mbundle.getString("type");
        companyName = mbundle.getString("companyName");
    }

    /**
     * Order matters: ITEM_HEIGHT before setView (avatars), the receiver before anything can finish
     * the screen (onDestroy unregisters unconditionally), and city data last, because its callback
     * writes into the region field that setView has labelled.
     */
    @Override
    protected void setUpView(View view) {

        // Avatar size is ten units of the Dip helper's $4 value; the same value later gives a
        // quarter of it as spacing.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);

        this.titleTextView.setText(getResources().getString(R.string.customer_create));

        // A companyName extra pre-fills the name; setView can still overwrite it from a clue or an
        // edited record.
        if (!TextUtils.isEmpty(companyName)) {
            et_name_value.setText(companyName);
        }
        registerBoradcastReceiver();

        // The fixed company address and phone views stay hidden; the rows built into
        // ll_address_add and ll_phone_add take their place.
        ll_company_address.setVisibility(View.GONE);
        ll_company_phone.setVisibility(View.GONE);

        tv_address_add.setOnClickListener(listener);
        tv_phone_add.setOnClickListener(listener);
        iv_name_search.setOnClickListener(listener);
        ll_customer_size.setOnClickListener(listener);
        rl_creater_layout.setOnClickListener(listener);
        participantsListLayout.setOnClickListener(listener);
        participantsLayout.setOnClickListener(listener);
        customer_add_scroll.setOnClickListener(listener);
        customer_participants_label.setOnClickListener(listener);
        customer_add_scroll.setVisibility(View.GONE);
        photoLayout.setOnClickListener(listener);
        photoImageView.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);

        ll_customer_area.setOnClickListener(listener);
        ll_customer_source.setOnClickListener(listener);
        ll_customer_level.setOnClickListener(listener);
        ll_industry_classification.setOnClickListener(listener);
        ll_the_area.setOnClickListener(listener);
        setView();
        // Loads the province, city and district data asynchronously. On failure only a toast is
        // shown ("province and city info unavailable"), so the area dialog never opens and
        // cityKeyArr keeps whatever it had.
        CityDataFile.initCityInfo(context, new CityDataFile.OnGetCityDataListener() {
            @Override
            public void onGet(ProvinceEntry cityEntry) {
                if (cityEntry != null) {
                    provencesEnty = cityEntry;
                    initCityDialog();
                    setCustomerArea();
                } else {
                    Toast.makeText(mContext, "暂时无法获取省市信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.customer_create_layout;
    }

    /**
     * One click handler for the whole form, dispatching on view id; several ids share a branch,
     * for example all four participant views.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String seachStr;
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_ok:
                    addCustomer();
                    break;
                case R.id.btn_back:
                    // Back asks for confirmation and closes only on Yes; nothing is saved.
                    iAlertDialog.showAlertDialog(
                            context,
                            getResources().getString(
                                    R.string.finishContent),
                            new iAlertDialog.OnClickYesListener() {

                                @Override
                                public void onClickYes() {
                                    finish();
                                }
                            },
                            new iAlertDialog.OnClickNoListener() {

                                @Override
                                public void onClickNo() {
                                    iAlertDialog.dismissDialog();
                                }
                            });
                    break;
                case R.id.customer_area:
                    if (cityDialog != null) {
                        cityDialog.show();
                    }
                    break;
                // One tap adds every missing address type at once through
                // createOtherAddressLayout, then hides the button at six or more rows. Example:
                // with only the company row, the tap brings the rows to seven, 7 >= 6, so the
                // button is hidden.
                case R.id.customer_address_add:
                    createOtherAddressLayout();
                    if (ll_address_add.getChildCount() >= MAX_ADDRESS_PHONE_COUNT - 2) {
                        tv_address_add.setVisibility(View.GONE);
                    } else {
                        tv_address_add.setVisibility(View.VISIBLE);
                    }
                    break;
                // Same for phones: all missing types 1 to 8 are added, giving eight rows, and the
                // button hides at seven or more.
                case R.id.customer_phone_add:
                    createOtherPhoneLayout();
                    if (ll_phone_add.getChildCount() >= MAX_ADDRESS_PHONE_COUNT - 1) {
                        tv_phone_add.setVisibility(View.GONE);
                    } else {
                        tv_phone_add.setVisibility(View.VISIBLE);
                    }
                    break;
                // Non-empty name text opens the duplicate search with that text; empty text opens
                // the general customer search, flagged so it can offer creating.
                case R.id.customer_name_search:
                    seachStr = et_name_value.getText().toString().trim();
                    if (!TextUtils.isEmpty(seachStr)) {
                        intent = new Intent();
                        intent.setClass(context, CustomerSearchDupActivity.class);
                        intent.putExtra("seachStr", seachStr);
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, CustomerSearchActivity.class);
                        intent.putExtra("isShowCreate", "isShowCreate");
                        startActivity(intent);
                    }
                    break;
                // Owner picker, seeded with the current owner id and list; the choice returns
                // under "IS_G" with this code.
                case R.id.creater_person_layout:
                    intent = new Intent(context, CommonMailListActivity.class);
                    intent.putExtra("type", REQUEST_CREATER_PERSON);
                    intent.putExtra("owner", ownerId);
                    intent.putExtra("list", (Serializable) cList);
                    startActivityForResult(intent, REQUEST_CREATER_PERSON);
                    break;
                // Participant picker. When an owner is chosen, its id replaces ownerId as "owner",
                // so the picker sees the currently selected owner rather than the initial one.
                case R.id.customer_add_participants_layout:
                case R.id.customer_participants_label:
                case R.id.customer_add_scroll:
                case R.id.customer_add_participants_list:
                    intent = new Intent(context, CommonMailListActivity.class);
                    intent.putExtra("type", REQUEST_PARTICIPANT_PERSON);
                    intent.putExtra("owner", ownerId);
                    intent.putExtra("list", (Serializable) pList);
                    intent.putExtra("FromCustomerWhere", "FromDepartment");
                    if (cList != null && cList.size() > 0) {
                        intent.putExtra("owner", cList.get(0).id);
                    }
                    startActivityForResult(intent, REQUEST_PARTICIPANT_PERSON);
                    break;
                case R.id.customer_add_image_layout:
                case R.id.customer_add_image_content:
                    // MAXNUM is a static shared with the gallery screens; setting it to 1 here
                    // limits this pick to a single image.
                    ImageFolderActivity.MAXNUM = 1;
                    Intent photoIntent = new Intent(context, PhotoChooseActivity.class);
                    photoIntent.putExtra("IS_ADD_CUSTOMER", "IS_ADD_CUSTOMER");
                    startActivityForResult(photoIntent, IS_GALLERY);
                    break;
                case R.id.customer_source:
                    // Each picklist screen receives the current key to preselect and answers with
                    // its own constant as the result code, read in onActivityResult.
                    startActivityForResult(new Intent(context, CustomerSourceActivity.class).putExtra("selectSourceIndex", sourceIndex), CUSTOMER_SOURCE);
                    break;
                case R.id.customer_level:
                    startActivityForResult(new Intent(context, AgentActivity.class).putExtra("selectAgentIndex", agentIndex), CUSTOMER_LEVEL);
                    break;
                case R.id.the_area:
                    startActivityForResult(new Intent(context, DistrictDynamicallyActivity.class).putExtra("selectDistrictIndex", areaIndex), CUSTOMER_AREA);
                    break;
                case R.id.industry_classification:
                    startActivityForResult(new Intent(context, IndustryClassificationActivity.class).putExtra("selectIndustryIndex", industryIndex), CUSTOMER_INDUSTRY);
                    break;
                // In edit mode the record's scale code preselects the size picker, otherwise 0;
                // the label comes back under "LEVEL" with IS_LEVEL.
                case R.id.customer_size:
                    int level;
                    if (customerDetail != null) {
                        level = customerDetail.scale;
                    } else {
                        level = 0;
                    }
                    startActivityForResult(new Intent(context, CustomerLevelActivity.class).putExtra("LEVEL", level), IS_LEVEL);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unregisters the receiver that setUpView registered and stops location updates if initMap
     * ever ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
    }

    public CustomerffActivity() {
        super();
    }

    /**
     * Sets the labels and input limits, then fills the form for create or edit mode and builds the
     * address and phone rows. The clue block runs both before and after the mode branch; the
     * second pass sets the conversion title and replaces the notes with the clue description, so
     * those win over values set in setInitView.
     */
    private void setView() {
        ll_customer_sea_info.setVisibility(View.GONE);
        tv_name.setText(getResources().getString(
                R.string.customer_name_label));
        ll_abbreviation.setTextView(getResources().getString(
                R.string.customer_abbreviation_label));
        ll_abbreviation.setEditTextMessage(8, null);
        ll_bank_name.setTextView(getResources().getString(
                R.string.bank_name_label));
        // The bank name field is switched to accept Chinese characters only, through the layout's
        // setter.
        ll_bank_name.setChineseOnly();
        ll_bank_account.setTextView(getResources().getString(
                R.string.bank_account_label));
        ll_bank_account.setEditText(21);
        ll_bank_account.setEditTextNum(false);

        ll_customer_source.setTextView(getResources().getString(
                R.string.customer_source_label));
        ll_customer_level.setTextView(getResources().getString(
                R.string.customer_level_label));
        ll_the_area.setTextView(getResources().getString(
                R.string.the_area_label));
        ll_industry_classification.setTextView(getResources().getString(
                R.string.industry_classification_label));
        ll_customer_size.setTextView(getResources().getString(
                R.string.customer_size_label));
        ll_customer_area.setTextView(getResources().getString(
                R.string.area_label));
        ll_company_website.setTextView(getResources().getString(
                R.string.company_web_site_label));
        ll_wangwang.setTextView(getResources().getString(
                R.string.wang_wang_label));
        ll_msn_qq.setTextView(getResources()
                .getString(R.string.msn_qq_label));
        ll_mail.setTextView(getResources()
                .getString(R.string.mail_label));
        ll_wechat.setTextView(getResources().getString(
                R.string.wechat_label));

        ll_clue_source.setTextView(getResources().getString(
                R.string.clue_source));
        ll_clue_contact.setTextView(getResources().getString(
                R.string.clue_contact));
        ll_clue_person.setTextView(getResources().getString(
                R.string.clue_person));

        if (clueDetailObj == null) {
            ll_clue_layout.setVisibility(View.GONE);
        } else {
            ll_clue_layout.setVisibility(View.VISIBLE);
            et_name_value.setText(TextUtils
                    .isEmpty(clueDetailObj.company) ? ""
                    : clueDetailObj.company);
            ll_clue_source.setEditText(clueDetailObj.getValueByKey(this,
                    clueDetailObj.source), false);
            ll_clue_contact
                    .setEditText(
                            TextUtils.isEmpty(clueDetailObj.name) ? getResources()
                                    .getString(R.string.none)
                                    : clueDetailObj.name, false);
            ll_clue_person.setEditText(clueDetailObj.createdByID.name,
                    false);
        }

        ll_company_person.setTextView(getResources().getString(
                R.string.company_person_label));
        ll_company_person.setEditText(10);
        tv_name_label.setText(getResources().getString(
                R.string.person_label));
        // Colours only the first character of the focus label red; setSpan over 0 to 1 needs that
        // label to have at least one character.
        Spannable mspan = new SpannableString(focus_tv.getText());
        mspan.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        focus_tv.setText(mspan);

        // Create mode: the logged-in user from Preferences becomes the default owner and the first
        // cList entry, then the picklist definitions are fetched.
        if (customerDetail == null) {
            customerDetailInfo = new CustomerDetailInfo();
            titleTextView
                    .setText(R.string.customer_create_title);
            String url = Preferences.getInstance(this)
                    .getUserAvatar();
            String name = Preferences.getInstance(this).getUsn();
            ownerId = Preferences.getInstance(this).getUserId();
            tv_customer_name.setText(String.format("%s%s", getString(R.string.customer_person), name));
            ImageLoader.getInstance().displayImage(url,
                    iv_creater_photo,
                    BaseApplication.getInstance().options_persion);

            MailObject mailObject = new MailObject();
            mailObject.setId(ownerId);
            mailObject.setName(name);
            mailObject.avatar = url;
            cList.add(mailObject);
            setCustomList();
        } else {
            titleTextView
                    .setText(R.string.customer_edit_title);
            customerDetailInfo = new CustomerDetailInfo();
            setInitView();
        }

        // Runs after both branches, because it reads customerDetail to decide whether to load the
        // stored addresses and phones.
        setAddressAndPhone();

        if (clueDetailObj == null) {
            ll_clue_layout.setVisibility(View.GONE);
        } else {
            ll_clue_layout.setVisibility(View.VISIBLE);
            titleTextView
                    .setText(R.string.customer_turm_title);
            et_customer_notes.setText(TextUtils
                    .isEmpty(clueDetailObj.description) ? ""
                    : clueDetailObj.description);
            ll_clue_contact
                    .setEditText(
                            TextUtils.isEmpty(clueDetailObj.name) ? getResources()
                                    .getString(R.string.none)
                                    : clueDetailObj.name, false);
            ll_clue_source.setEditText(clueDetailObj.getValueByKey(this,
                    clueDetailObj.source), false);
            ll_clue_person.setEditText(clueDetailObj.createdByID.name,
                    false);
        }
    }

    /**
     * Copies the edited record into the form. setCustomList is started here so the stored picklist
     * keys turn into labels once the server answers. The owner goes into cList, related users into
     * pList, then the photo and the focus toggle are set.
     */
    private void setInitView() {
        customerDetailInfo.setId(String.valueOf(customerDetail.getId()));
        et_name_value.setText(customerDetail.getName());
        ll_abbreviation.setEditText(customerDetail.getShortName());
        ll_bank_name.setEditText(customerDetail.getBank());
        ll_bank_account.setEditText(customerDetail
                .getBankAccount());
        setCustomList();
        ll_company_website.setEditText(customerDetail.getWebSite());
        ll_wangwang.setEditText(customerDetail.getWangwang());
        ll_msn_qq.setEditText(customerDetail.getMsn_qq());
        ll_mail.setEditText(customerDetail.getEmail());
        ll_wechat.setEditText(customerDetail.getWechat());
        et_business_type.setText(customerDetail.getBusinessType());
        et_main_products.setText(customerDetail.getMainProduct());
        et_customer_notes.setText(customerDetail.getNotes());
        customer_profile_value.setText(customerDetail.getDescriptions());

        // Turns the stored scale code into the label shown in the size field; addCustomer turns
        // the label back into a code through CustomerUtil.getLevelCode.
        ll_customer_size.setEditText(getLevel(customerDetail.scale));
        // With no owner, cList stays empty, so addCustomer stops with customer_person_err until an
        // owner is picked.
        if (customerDetail.owner != null) {
            MailObject object = new MailObject();
            object.id = customerDetail.owner.id;
            object.avatar = customerDetail.owner.avatar;
            object.title = customerDetail.owner.title;
            object.dept = customerDetail.owner.dept;
            object.mobile = customerDetail.owner.mobile;
            object.phone = customerDetail.owner.phone;
            ownerId = customerDetail.owner.id;
            cList.add(object);
            ImageLoader.getInstance().displayImage(object.avatar, iv_creater_photo, BaseApplication.getInstance().options_persion);
            tv_customer_name.setText(String.format("%s%s", getString(R.string.customer_person), customerDetail.owner.name));
        } else {
            tv_customer_name.setVisibility(View.VISIBLE);
        }
        // Participants are rebuilt from the record's related users and shown as avatars; with
        // none, the avatar strip stays hidden.
        if (customerDetail.relUsersList != null && customerDetail.relUsersList.size() > 0) {
            for (CustomerDetail.RelUsers relUsers : customerDetail.relUsersList) {
                MailObject object = new MailObject();
                object.id = relUsers.id;
                object.avatar = relUsers.avatar;
                object.title = relUsers.title;
                object.dept = relUsers.dept;
                object.mobile = relUsers.mobile;
                object.phone = relUsers.phone;
                pList.add(object);
            }
            initPersonView();
        }
        if (customerDetail.thumbPath != null
                && !"".equals(customerDetail.thumbPath)) {
            ImageLoader.getInstance().displayImage(
                    customerDetail.thumbPath,
                    photoImageView,
                    BaseApplication.getInstance().options_persion);
        }
        ll_company_person.setEditText(customerDetail.getCustomer());
        // A focus value of 1 turns the toggle on; any other value turns it off. addCustomer writes
        // 1 or 0 back.
        if (customerDetail.getIsFocus() == 1) {
            focus_tb.toggleOn();
        } else {
            focus_tb.toggleOff();
        }
    }

    /**
     * Splits the server list, where each entry carries both the address and the phone of one type,
     * into the address and phone lists. Type 1 is always kept; other types only when they have
     * text. If type 1 is absent, an empty one is put first. Example: entries {1: no address, tel
     * t}, {3: address A, no tel}, {8: tel f} give addresses [1,3] and phones [1,8], and both
     * isJustSet flags become false.
     */
    private void splitNetAddressList(List<AddressOrPhoneObject> addressList) {
        if (CollectionsUtil.isNotEmpty(addressList)) {
            Log.e("yy", "splitNetAddressList: addressList " + addressList);
            addressDataList.clear();
            boolean isContainCompanyAddress = false;
            for (AddressOrPhoneObject addressOrPhoneObject : addressList) {
                // Type 8 has no address title in addressNameMap, so it is left out of the address
                // list and kept only as a phone.
                if (addressOrPhoneObject.getAddressType() != 8) {
                    addressOrPhoneObject.setAddressTitle(getString(addressNameMap.get(addressOrPhoneObject.getAddressType())));
                    if (addressOrPhoneObject.getAddressType() == 1) {
                        isContainCompanyAddress = true;
                    }
                    if (addressOrPhoneObject.getAddressType() == 1 || !TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                        addressDataList.add(addressOrPhoneObject);
                    }
                    if (addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                        isJustSetDefaultAddress = false;
                    }
                }
            }
            // Guarantees a company address row even when the server sent none; the empty entry has
            // no default flag set.
            if (!isContainCompanyAddress) {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(1);
                addressOrPhoneObject.setAddressTitle(getString(addressNameMap.get(1)));
                addressDataList.add(0, addressOrPhoneObject);
            }
            phoneDataList.clear();
            boolean isContainCompanyPhone = false;
            for (AddressOrPhoneObject addressOrPhoneObject : addressList) {
                addressOrPhoneObject.setPhoneTitle(getString(phoneNameMap.get(addressOrPhoneObject.getAddressType())));
                if (addressOrPhoneObject.getAddressType() == 1) {
                    isContainCompanyPhone = true;
                }
                if (addressOrPhoneObject.getAddressType() == 1 || !TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                    phoneDataList.add(addressOrPhoneObject);
                }
                if (addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                    isJustSetDefaultPhone = false;
                }
            }
            if (!isContainCompanyPhone) {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(1);
                addressOrPhoneObject.setPhoneTitle(getString(phoneNameMap.get(1)));
                phoneDataList.add(0, addressOrPhoneObject);
            }
        }
    }

    /**
     * True until the default-selection screen returns; while it is true,
     * isSetDefaultAddressOrPhone may ask the user to choose defaults.
     */
    private boolean isFirstSetedAddrss = true;

    /**
     * Checks addresses, then phones, and stops at the first decision. It returns TYPE_SHOW_DIALOG
     * when a non-company entry has text but the last such entry is not marked default, while the
     * company entry counts as empty (always so in create mode). It returns TYPE_SHOW_TOAST after a
     * toast when a non-company entry marked default is empty. Example, create mode: [1 empty, 3
     * "A" not default] hits type 3 with both flags true and returns -1.
     */
    private int isSetDefaultAddressOrPhone() {
        boolean companyAddressIsEmpty = false;
        boolean hasOtherAddress = false;
        for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
            if (customerDetail == null) {
                companyAddressIsEmpty = true;
            } else if (addressOrPhoneObject.getAddressType() == 1 && TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                companyAddressIsEmpty = true;
            }
            if (addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                // hasOtherAddress reflects only the most recent non-company entry with text,
                // because each such entry overwrites it.
                if (addressOrPhoneObject.isDefaultAddress > 0) {
                    hasOtherAddress = false;
                } else {
                    hasOtherAddress = true;
                }
            }
            if (isFirstSetedAddrss && companyAddressIsEmpty && hasOtherAddress) {
                return TYPE_SHOW_DIALOG;
            }
            // The toast reads "default address (title) cannot be empty".
            if (addressOrPhoneObject.getIsDefaultAddress() > 0 && addressOrPhoneObject.getAddressType() != 1 && TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                showToast("默认地址(" + addressOrPhoneObject.getAddressTitle() + ")不能为空");
                return TYPE_SHOW_TOAST;
            }
            // Edit mode when the server had no non-company addresses: any non-company entry with
            // text now triggers the prompt.
            if (isFirstSetedAddrss && isJustSetDefaultAddress && (customerDetail != null) && addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                return TYPE_SHOW_DIALOG;
            }
        }
        // Same three checks for phones, using the tel field and isDefaultTel; the toast says the
        // default phone cannot be empty.
        boolean companyPhoneIsEmpty = false;
        boolean hasOtherPhone = false;
        for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
            if (customerDetail == null) {
                companyPhoneIsEmpty = true;
            } else if (addressOrPhoneObject.getAddressType() == 1 && TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                companyPhoneIsEmpty = true;
            }
            if (addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                if (addressOrPhoneObject.isDefaultTel > 0) {
                    hasOtherPhone = false;
                } else {
                    hasOtherPhone = true;
                }
            }
            if (isFirstSetedAddrss && companyPhoneIsEmpty && hasOtherPhone) {
                return TYPE_SHOW_DIALOG;
            }
            if (addressOrPhoneObject.getIsDefaultTel() > 0 && addressOrPhoneObject.getAddressType() != 1 && TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                showToast("默认电话(" + addressOrPhoneObject.getPhoneTitle() + ")不能为空");
                return TYPE_SHOW_TOAST;
            }
            if (isFirstSetedAddrss && isJustSetDefaultPhone && (customerDetail != null) && addressOrPhoneObject.getAddressType() != 1 && !TextUtils.isEmpty(addressOrPhoneObject.getTel())) {
                return TYPE_SHOW_DIALOG;
            }
        }
        return 1;
    }

    /**
     * Builds the list sent to the server. Row text is copied into each data object by type; phones
     * are merged into the address object of the same type (tel and isDefaultTel); phone-only types
     * are added; missing types 1 to 8 are padded with empty objects. Example: addresses [1,3] and
     * phones [1,8] give types 1, 3, 8, then 2, 4, 5, 6, 7, which is eight entries. Because the
     * data objects change in place, addCustomer runs this before isSetDefaultAddressOrPhone so the
     * checks see the current text.
     */
    private List<AddressOrPhoneObject> combineToNetList() {
        Map<Integer, AddressOrPhoneObject> map = new LinkedHashMap<>();
        if (CollectionsUtil.isNotEmpty(addressDataList)) {
            for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
                if (addressMap.containsKey(addressOrPhoneObject.getAddressType())) {
                    AddressLayout addressLayout = addressMap.get(addressOrPhoneObject.getAddressType());
                    addressOrPhoneObject.setAddress(addressLayout.getEditText());
                }
                map.put(addressOrPhoneObject.getAddressType(), addressOrPhoneObject);
            }
        }
        if (CollectionsUtil.isNotEmpty(phoneDataList)) {
            for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
                if (phoneMap.containsKey(addressOrPhoneObject.getAddressType())) {
                    CustomerPhoneLayout customerPhoneLayout = phoneMap.get(addressOrPhoneObject.getAddressType());
                    addressOrPhoneObject.setTel(customerPhoneLayout.getEditTextValue());
                }
                if (map.containsKey(addressOrPhoneObject.getAddressType())) {
                    AddressOrPhoneObject addressObject = map.get(addressOrPhoneObject.getAddressType());
                    addressObject.setIsDefaultTel(addressOrPhoneObject.getIsDefaultTel());
                    addressObject.setTel(addressOrPhoneObject.getTel());
                } else {
                    map.put(addressOrPhoneObject.getAddressType(), addressOrPhoneObject);
                }
            }
        }
        // Padding keeps the request at exactly MAX_ADDRESS_PHONE_COUNT entries, one per type from
        // 1 to 8.
        for (int i = 0; i < MAX_ADDRESS_PHONE_COUNT; i++) {
            if (!map.containsKey(i + 1)) {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(i + 1);
                map.put(i + 1, addressOrPhoneObject);
            }
        }
        Log.e("yy", "combineToNetList: result = " + map.values());
        return new ArrayList<>(map.values());
    }

    /**
     * Orders a list by type, ascending, so the company row (type 1) is built first.
     */
    private void sort(List<AddressOrPhoneObject> list) {
        Collections.sort(list, new Comparator<AddressOrPhoneObject>() {

            @Override
            public int compare(AddressOrPhoneObject lhs, AddressOrPhoneObject rhs) {
                return lhs.getAddressType() < rhs.getAddressType() ? -1 : 1;
            }
        });
    }

    /**
     * Starts from one company-only entry marked default in each list, replaces them with the
     * server data in edit mode, sorts, and builds the rows. The add button for addresses hides at
     * seven rows (all address types) and the one for phones at eight.
     */
    private void setAddressAndPhone() {
        addressDataList = createDefaultAddressObjectList();
        phoneDataList = createDefaultPhoneObjectList();
        if (customerDetail != null) {
            splitNetAddressList(customerDetail.getFormatAddressList());
        }
        sort(addressDataList);
        sort(phoneDataList);
        createAddressViewList(addressDataList);
        createPhoneViewList(phoneDataList);
        if (ll_address_add.getChildCount() >= MAX_ADDRESS_PHONE_COUNT - 1) {
            tv_address_add.setVisibility(View.GONE);
        } else {
            tv_address_add.setVisibility(View.VISIBLE);
        }
        if (ll_phone_add.getChildCount() >= MAX_ADDRESS_PHONE_COUNT) {
            tv_phone_add.setVisibility(View.GONE);
        } else {
            tv_phone_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the picklist definitions for object "Account". The required attribute names are
     * stored for addCustomer. In edit mode each stored key is turned into its label through
     * CustomerUtil.getValueByKey, and labels and keys are written to the fields. On error nothing
     * changes.
     */
    private void setCustomList() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("objName", "Account");
                    }
                };
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {

            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }


            // Without an attribute list the whole response is ignored, including its required
            // names.
            @Override
            public void onAsynSuccess(CustomListObject object, Object tag) {
                if (object != null && object.getAttrList() != null) {
                    if (object.getRequiredAttrList() != null) {
                        requiredAttrList = object.getRequiredAttrList();
                    }
                    if (customerDetail != null) {
                        List<CustomObject> industryList = object.getAttrList().getIndustryList();
                        List<CustomObject> sourceList = object.getAttrList().getSourceList();
                        List<CustomObject> accountLevelList = object.getAttrList().getAccountLevelList();
                        List<CustomObject> areaList = object.getAttrList().getAreaList();
                        sourceIndex = customerDetail.getSource();
                        source = CustomerUtil.getValueByKey(sourceList, sourceIndex);
                        ll_customer_source.setEditText(source);
                        agentIndex = customerDetail.getAccountLevel();
                        agent = CustomerUtil.getValueByKey(accountLevelList, agentIndex);
                        ll_customer_level.setEditText(agent);
                        areaIndex = customerDetail.getArea();
                        area = CustomerUtil.getValueByKey(areaList, areaIndex);
                        ll_the_area.setEditText(area);
                        industryIndex = customerDetail.getIndustry();
                        industry = CustomerUtil.getValueByKey(industryList,
                                industryIndex);
                        ll_industry_classification
                                .setEditText(industry);
                    }
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {

            }
        });
    }

    /**
     * Adds every phone type not yet on screen, in phoneNameMap order (1 to 8), to both
     * phoneDataList and the view, so one call shows all remaining types.
     */
    private void createOtherPhoneLayout() {
        for (Integer type : phoneNameMap.keySet()) {
            if (phoneMap.get(type) == null) {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(type);
                addressOrPhoneObject.setPhoneTitle(getString(phoneNameMap.get(type)));
                phoneDataList.add(addressOrPhoneObject);
                createPhoneView(addressOrPhoneObject);
            }
        }
    }

    /**
     * Same for addresses over types 1 to 7; existing rows in addressMap are left alone.
     */
    private void createOtherAddressLayout() {
        for (Integer type : addressNameMap.keySet()) {
            if (addressMap.get(type) == null) {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(type);
                addressOrPhoneObject.setAddressTitle(getString(addressNameMap.get(type)));
                addressDataList.add(addressOrPhoneObject);
                createAddressView(addressOrPhoneObject);
            }
        }
    }

    /**
     * Clears the container but not addressMap, so it expects the map to have no entry for these
     * types; createAddressView would reuse an existing entry without adding it back to the cleared
     * container.
     */
    private void createAddressViewList(List<AddressOrPhoneObject> list) {
        ll_address_add.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            createAddressView(list.get(i));
        }
    }

    private void createPhoneViewList(List<AddressOrPhoneObject> list) {
        ll_phone_add.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            createPhoneView(list.get(i));
        }
    }

    /**
     * A single company address entry marked as the default, used as the starting list in both
     * modes.
     */
    private List<AddressOrPhoneObject> createDefaultAddressObjectList() {
        List<AddressOrPhoneObject> result = new ArrayList<>();
        AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
        addressOrPhoneObject.setAddressType(1);
        addressOrPhoneObject.setIsDefaultAddress(1);
        addressOrPhoneObject.setAddressTitle(getString(addressNameMap.get(1)));
        result.add(addressOrPhoneObject);
        return result;
    }

    /**
     * A single company phone entry marked as the default tel.
     */
    private List<AddressOrPhoneObject> createDefaultPhoneObjectList() {
        List<AddressOrPhoneObject> result = new ArrayList<>();
        AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
        addressOrPhoneObject.setAddressType(1);
        addressOrPhoneObject.setIsDefaultTel(1);
        addressOrPhoneObject.setPhoneTitle(getString(phoneNameMap.get(1)));
        result.add(addressOrPhoneObject);
        return result;
    }

    /**
     * Dispatches child results. The default-selection result is handled first by request code;
     * everything after that dispatches on resultCode, so each child screen must finish with its
     * own constant (RESULT_OK only for the address map screen).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user picks defaults, exactly the chosen type is flagged in each list and every
        // other entry is cleared; a missing extra gives -1, which clears all flags. Clearing
        // isFirstSetedAddrss stops further default prompts.
        if (requestCode == CUSTOMER_DEFAULT_PHONE_ADDRESS && data != null) {
            isFirstSetedAddrss = false;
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
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The map screen returns a place and the row type under "INDEX". The matching data
                // object gets the new address, unless the address is "不覆盖" ("do not overwrite"),
                // in which case the row's current text is kept. The coordinates are stored and the
                // row is refreshed; the return ends handling at the first match.
                AddressObject addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
                int indexAddress = data.getIntExtra("INDEX", 0);
                if (addressObject != null) {
                    AddressLayout addressLayout = addressMap.get(indexAddress);
                    for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
                        if (addressOrPhoneObject.getAddressType() == indexAddress) {
                            if (!addressObject.address.equals("不覆盖")) {
                                addressOrPhoneObject.setAddress(addressObject.address);
                            } else {
                                addressOrPhoneObject.setAddress(addressLayout.getEditText());
                            }
                            addressOrPhoneObject.setLng(addressObject.lng);
                            addressOrPhoneObject.setLat(addressObject.lat);
                            createAddressView(addressOrPhoneObject);
                            return;
                        }
                    }
                }
                break;
            case IS_LEVEL:
                ll_customer_size.setEditText(data.getStringExtra("LEVEL"));
                break;
            case IS_GALLERY:
                filePath = data.getStringExtra("url");
                if (!TextUtils.isEmpty(filePath)) {
                    photoImageView.setImageBitmap(BitmapFactory
                            .decodeFile(filePath));
                }
                break;
            case REQUEST_CREATER_PERSON:
                // The returned list replaces cList as a whole; when it is empty, the owner display
                // is left unchanged.
                cList = (List<MailObject>) data.getSerializableExtra("IS_G");
                if (null != cList && !cList.isEmpty()) {
                    tv_customer_name.setText(String.format("%s%s", getString(R.string.customer_person), cList.get(0).name));
                    ImageLoader.getInstance()
                            .displayImage(cList.get(0).avatar,
                                    iv_creater_photo,
                                    BaseApplication.getInstance().options_persion);
                }
                break;
            case REQUEST_PARTICIPANT_PERSON:
                // pList is replaced by the returned list and the avatar strip is rebuilt from it.
                pList.clear();
                pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                initPersonView();
                break;
            case CUSTOMER_SOURCE:
                // Each picklist result sets both the label used in the required check and the key
                // sent to the server; a missing index extra falls back to 0.
                source = data.getStringExtra("selectSource");
                sourceIndex = data.getIntExtra("selectSourceIndex", 0);
                ll_customer_source.setEditText(source);
                break;
            case CUSTOMER_AREA:
                area = data.getStringExtra("selectDistrict");
                areaIndex = data.getIntExtra("selectDistrictIndex", 0);
                ll_the_area.setEditText(area);
                break;
            case CUSTOMER_LEVEL:
                agent = data.getStringExtra("selectAgent");
                agentIndex = data.getIntExtra("selectAgentIndex", 0);
                ll_customer_level.setEditText(agent);
                break;
            case CUSTOMER_INDUSTRY:
                industry = data.getStringExtra("selectIndustry");
                industryIndex = data.getIntExtra("selectIndustryIndex", 0);
                ll_industry_classification.setEditText(industry);
                break;
            default:
                break;
        }

    }

    /**
     * One round avatar per participant, ITEM_HEIGHT square with a right margin of a quarter of it.
     * Example: ITEM_HEIGHT 100 gives 100×100 avatars spaced 25 apart. The strip is shown even when
     * pList is empty.
     */
    private void initPersonView() {
        participantsListLayout.removeAllViews();
        for (int i = 0; i < pList.size(); i++) {
            CircleImageView img = new CircleImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ITEM_HEIGHT, ITEM_HEIGHT);
            layoutParams.rightMargin = ITEM_HEIGHT / 4;
            img.setLayoutParams(layoutParams);
            ImageLoader.getInstance()
                    .displayImage(pList.get(i).avatar,
                            img,
                            BaseApplication.getInstance().options_persion);
            participantsListLayout.addView(img);
        }
        customer_add_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * Registered with a permission argument, so only senders holding PUSH_BROADCAST_PERSISSION
     * reach the receiver.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(IS_PHOTO);

        registerReceiver(receiver, myIntentFilter, Manifest.permission.PUSH_BROADCAST_PERSISSION, null);
    }

    /**
     * Called by cityDialog with the chosen names. When the province name equals the city name it
     * is shown only once, for example "A A B" is shown as "A B". The names are turned into keys,
     * and the keys are saved as the region to restore for the next new customer; if no keys are
     * found, cityKeyArr becomes null and addCustomer sends no region.
     */
    @Override
    public void onAddChoose(String provence, String city, String distry) {
        isProvence = provence;
        isCity = city;
        isDistry = distry;
        if (provence.equals(city)) {
            ll_customer_area.setEditText(city + " " + distry);
        } else {
            ll_customer_area.setEditText(provence + " " + city + " "
                    + distry);
        }
        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty, provence, city, distry);
        if (cityKeyArr != null) {
            Preferences.getInstance().setCustomerProvence(cityKeyArr[0]);
            Preferences.getInstance().setCustomerCity(cityKeyArr[1]);
            Preferences.getInstance().setCustomerDistct(cityKeyArr[2]);
        }
    }

    /**
     * Company address lookup. Without typed text, the district name (or the city name, which then
     * also serves as the district) becomes the query. Server matches open the map screen on its
     * list tab; with no match the user is asked whether to locate the device instead.
     */
    private void locationCondition() {
        KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN = false;
        if (!ConstantsStr.isNotEmty(detailaddr)) {
            if (ConstantsStr.isNotEmty(isDistry)) {
                detailaddr = isDistry;
            } else {
                detailaddr = isCity;
                isDistry = isCity;
            }
        }
        customerService.getAddressList(new YYCallback<List<AddressObject>>() {
            @Override
            public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
                if (result != null && result.size() > 0) {
                    dismissProgressDialog();
                    goToAddressLocation(false, result);
                } else {
                    dismissProgressDialog();
                    iAlertDialog.showAddressAlertDialog(context,
                            R.string.add_customer_addr_tip, new iAlertDialog.OnClickYesListener() {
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
     * Lookup for non-company addresses, using only the typed text. The global flag is set to true
     * here, while locationCondition sets it to false.
     */
    private void locationAddressCondition(String address) {
        KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN = true;
        customerService.getOtherAddressList(new YYCallback<List<AddressObject>>() {
            @Override
            public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
                if (result != null && result.size() > 0) {
                    dismissProgressDialog();
                    goToAddressLocation(false, result);
                } else {
                    dismissProgressDialog();
                    iAlertDialog.showAddressAlertDialog(context,
                            R.string.add_customer_addr_tip, new iAlertDialog.OnClickYesListener() {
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
        }, address);

    }

    /**
     * Builds the location proxy with this screen as its listener, calls getPersimmions, then
     * starts locating; the first fix arrives in onReceiveLocation.
     */
    private void initMap() {
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext()).build();
        locationProxy = new BaiduLocationProxy(this, configuration);
        getPersimmions();
        locationProxy.startLocation();
    }

    /**
     * Takes only one fix by stopping updates at once. Coordinates whose string form is "0.0" or
     * "4.9E-324" (the text Double.toString gives for Double.MIN_VALUE) count as no position and
     * only show a toast; anything else opens the map screen on the recommend tab.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
        dismissProgressDialog();
        isLatitude = location.getLatitude();
        isLongitude = location.getLongitude();
        String mLatitude = String.valueOf(location.getLatitude());
        String mLongitude = String.valueOf(location.getLongitude());
        if (ConstantsStr.isNotEmty(mLatitude)
                && ConstantsStr.isNotEmty(mLongitude)) {
            if (mLatitude.equals("0.0") || mLongitude.equals("0.0")) {
                showNoLocationToast();
            } else if (mLatitude.equals("4.9E-324") || mLongitude.equals("4.9E-324")) {
                showNoLocationToast();
            } else {
                goToAddressLocation(true, null);
            }
        } else {
            showNoLocationToast();
        }
    }

    private void showNoLocationToast() {
        showToast("没有查询到当前位置坐标");
    }

    /**
     * Opens the map screen. DETAILADDRESS is the typed text or, without text, the city name, and
     * EDITADDRESS marks that text was present when the row was tapped. A recommendation sends the
     * device coordinates with tab 1; otherwise the server matches go with tab 0. INDEX lets the
     * result find its row again.
     */
    private void goToAddressLocation(boolean isRecommend, List<AddressObject> result) {
        Intent mapIntent = new Intent(CustomerffActivity.this,
                CustomerAddrActivity.class);
        if (TextUtils.isEmpty(detailaddr)) {
            mapIntent.putExtra("DETAILADDRESS", isCity);
        } else {
            mapIntent.putExtra("DETAILADDRESS", detailaddr);
            if (!TextUtils.isEmpty(detailaddrTip)) {
                mapIntent.putExtra("EDITADDRESS", "EDITADDRESS");
            }
        }
        mapIntent.putExtra("SIMPLEA_PROVENCE", isProvence);
        mapIntent.putExtra("SIMPLEA_CITY", isCity);
        mapIntent.putExtra("SIMPLEA_DISTRY", isDistry);
        if (isRecommend) {
            mapIntent.putExtra("SHOW_TAB", 1);
            mapIntent.putExtra("isLatitude", isLatitude);
            mapIntent.putExtra("isLongitude", isLongitude);
        } else {
            mapIntent.putExtra("RECOMMEDADDR", (Serializable) result);
            mapIntent.putExtra("SHOW_TAB", 0);
        }
        mapIntent.putExtra("INDEX", indexAddress);
        startActivityForResult(mapIntent, IS_ADDRESS);
    }

    /**
     * Turns region keys into names, shows them the same way as onAddChoose, then turns the names
     * back into keys to fill cityKeyArr. It needs provencesEnty, so it is called only after the
     * city data has loaded.
     */
    private void getAreaString(int state, int city, int district) {
        String[] aeraArray = CityDataFile.keyToDistrctFilter(provencesEnty, state, city, district);

        isProvence = aeraArray[0];
        isCity = aeraArray[1];
        isDistry = aeraArray[2];

        if (ConstantsStr.isNotEmty(isProvence)) {
            if (isProvence.equals(isCity)) {
                ll_customer_area.setEditText(isCity + " "
                        + isDistry);
            } else {
                ll_customer_area.setEditText(isProvence + " "
                        + isCity + " " + isDistry);
            }
        }
        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty, isProvence, isCity, isDistry);
    }

    /**
     * Uploads the record as a multipart request: the photo file only when a path is set, plus one
     * "param" field holding the JSON from getCustomerInfo. A progress dialog covers the request
     * and is dismissed on both outcomes.
     */
    private void submitCustomerObject(final CustomerDetailInfo object, final String filePath) {
        showProgressDialog("保存中");
        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.save_customer_info);
            }

            @Override
            public File getUploadFile() {
                File file = null;
                if (!TextUtils.isEmpty(filePath)) {
                    try {
                        file = new File(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return file;
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getCustomerInfo(object);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomerDetail>() {
            @Override
            public CustomerDetail parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomerDetail.class);
            }

            // Every success broadcasts an update event first. Then: from contacts, the saved
            // record is posted and the screen closes; from the business customer picker, its id
            // and name are returned as RESULT_OK; otherwise the default path below runs.
            @Override
            public void onAsynSuccess(CustomerDetail object, Object tag) {
                dismissProgressDialog();
                showToast(getString(R.string.customer_save_ok));
                BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
                if (!TextUtils.isEmpty(fromActivity)
                        && "contact".equals(fromActivity)) {
                    sendCustomerDetailMessage(object);
                    finish();
                } else if (!TextUtils.isEmpty(fromActivity)
                        && Utility.getTAG(BusinessSelectCustomerActivity.class)
                        .equals(fromActivity)) {
                    Intent intent = new Intent(context,
                            BusinessSelectCustomerActivity.class);
                    intent.putExtra("key_customer_id",
                            String.valueOf(object.id));
                    intent.putExtra("key_customer_name",
                            object.name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // With no fromType, another "update" event is posted. A clue conversion then
                    // posts clue status 1 and finishes; a new customer opens its detail screen by
                    // id and name. fromType "MyCustomerListActivity" only sets RESULT_OK; every
                    // path of this branch finishes the screen.
                    if (TextUtils.isEmpty(fromType)) {
                        CustomerEvent customerEvent = new CustomerEvent();
                        customerEvent.setAction("update");
                        BusProvider.getInstance().post(customerEvent);

                        if (clueDetailObj != null) {
                            showToast(getResources().getString(
                                    R.string.havetransed_customer_success));
                            ClueChangeStatus message = new ClueChangeStatus();
                            message.clueStatus = 1;
                            BusProvider.getInstance().post(message);
                            finish();
                        } else if (customerDetail == null) {
                            Intent intent = new Intent();
                            intent.putExtra("customerId",
                                    String.valueOf(object.id));
                            intent.putExtra("customerName",
                                    String.valueOf(object.name));
                            intent.setClass(context,
                                    NewCustomerDetailActivity.class);
                            startActivity(intent);
                        }
                    } else if (fromType.equals("MyCustomerListActivity")) {
                        setResult(Activity.RESULT_OK);
                    }

                    finish();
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
     * 通过事件总线发送当前客户信息
     */
    private void sendCustomerDetailMessage(CustomerDetail result) {
        // A null result posts nothing.
        if (result != null) {
            CustomerDetailMessage message = new CustomerDetailMessage();
            message.setCustomerDetail(result);

            BusProvider.getInstance().post(message);
        }
    }

    /**
     * The server expects the whole record as JSON in one "param" field, wrapped as the data member
     * of a CustomerDetailInfoResponse.
     */
    private HashMap<String, String> getCustomerInfo(CustomerDetailInfo customerInfo) {
        CustomerDetailInfoResponse customerDetailInfoResponse = new CustomerDetailInfoResponse();
        customerDetailInfoResponse.data = customerInfo;
        HashMap<String, String> map = new HashMap<>();
        map.put("param", GsonUtils.ObjectToJson(customerDetailInfoResponse));
        return map;
    }

    /**
     * Validates and assembles the record, then hands it to saveIsRel. Order: merge the rows, check
     * defaults, name, owner, e-mail, the region keys and the company address and phone, then the
     * required picklists. Each failure shows a toast and returns without saving. Declining the
     * default prompt sets cancelSetAddress and calls this method again, now skipping that check.
     */
    private void addCustomer() {
        List<AddressOrPhoneObject> addressOrPhoneObjects = combineToNetList();
        customerDetailInfo.setAddressList(addressOrPhoneObjects);
        int type = isSetDefaultAddressOrPhone();
        if (!cancelSetAddress && type < 0) {
            if (type != TYPE_SHOW_TOAST) {
                iAlertDialog.showAlertDialog(context, "提示", "是否去设置默认地址和电话?", "是", "否", new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        Intent intent = new Intent(context, ConfigDefaultAddressAndPhoneActivity.class);
                        intent.putExtra("addressDataList", (Serializable) addressDataList);
                        intent.putExtra("phoneDataList", (Serializable) phoneDataList);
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
            }
            return;
        }
        // The name is trimmed; blank input stops the save with customer_name_err.
        String name = et_name_value.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.customer_name_err));
            return;
        }
        customerDetailInfo.setName(name);
        // The first cList element is the owner; an empty list or a null first element stops the
        // save.
        if (cList == null || cList.size() == 0 || cList.get(0) == null) {
            showToast(getString(R.string.customer_person_err));
            return;
        }
        customerDetailInfo.ownerId = cList.get(0).id;
        // Participants are sent as ids only; with none, RelUsersList is sent as null rather than
        // an empty list.
        if (pList != null && pList.size() != 0) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < pList.size(); i++) {
                list.add(pList.get(i).id);
            }
            customerDetailInfo.RelUsersList = list;
        } else {
            customerDetailInfo.RelUsersList = null;
        }
        //判断当前选择的负责人或使用者是否包含我
        isRelUsers = isRelUsers(cList, pList);

        String abbreviation = ll_abbreviation.getEditTextValue();
        String bankName = ll_bank_name.getEditTextValue();
        String bankAccount = ll_bank_account.getEditTextValue();
        customerDetailInfo.setShortName(abbreviation);
        customerDetailInfo.setBank(bankName);
        customerDetailInfo.setBankAccount(bankAccount);
        String website = ll_company_website.getEditTextValue();
        String wangwang = ll_wangwang.getEditTextValue();
        String msn = ll_msn_qq.getEditTextValue();
        String mail = ll_mail.getEditTextValue();
        String weChat = ll_wechat.getEditTextValue();
        String businessType = et_business_type.getText().toString().trim();
        String mainProducts = et_main_products.getText().toString().trim();
        customerDetailInfo.setWebSite(website);
        customerDetailInfo.setWangwang(wangwang);
        customerDetailInfo.setMsn_qq(msn);
        customerDetailInfo.setWechat(weChat);
        // E-mail is checked only for containing "@" and only when entered; empty input leaves the
        // field unset on the record.
        if (!TextUtils.isEmpty(mail)) {
            if (!mail.contains("@")) {
                showToast(getString(R.string.customer_mail_err));
                return;
            }
            customerDetailInfo.setEmail(mail);
        }
        customerDetailInfo.setWechat(ll_wechat.getEditTextValue());
        customerDetailInfo.setBusinessType(businessType);
        customerDetailInfo.setMainProduct(mainProducts);
        // Reads indices 0 to 2, so a non-empty array must hold the province, city and district
        // keys in that order.
        if (cityKeyArr != null && cityKeyArr.length > 0) {
            customerDetailInfo.State = cityKeyArr[0];
            customerDetailInfo.City = cityKeyArr[1];
            customerDetailInfo.District = cityKeyArr[2];
        }
        // The company row's text and its stored coordinates become the record's main address and
        // position.
        if (addressMap.containsKey(1)) {
            customerDetailInfo.setAddress(addressMap.get(1).getEditText());
            for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
                if (addressOrPhoneObject.getAddressType() == 1) {
                    customerDetailInfo.setLat(addressOrPhoneObject.getLat());
                    customerDetailInfo.setLng(addressOrPhoneObject.getLng());
                }
            }
        }
        if (phoneMap.containsKey(1)) {
            customerDetailInfo.setPhone(phoneMap.get(1).getEditTextValue());
        }
        customerDetailInfo.setScale(CustomerUtil
                .getLevelCode(ll_customer_size.getEditTextValue()));
        //判断私有字段是否为空
        for (String s : requiredAttrList) {
            if (CUSTOMER_SOURCE_STRING.equals(s) && TextUtils.isEmpty(source)) {
                showToast(getString(R.string.customer_source_err));
                return;
            } else if (CUSTOMER_INDUSTRY_STRING.equals(s) && TextUtils.isEmpty(industry)) {
                showToast(getString(R.string.customer_industry_err));
                return;
            } else if (CUSTOMER_ACCOUNTLEVEL_STRING.equals(s) && TextUtils.isEmpty(agent)) {
                showToast(getString(R.string.customer_accountlevel_err));
                return;
            } else if (CUSTOMER_AREA_STRING.equals(s) && TextUtils.isEmpty(area)) {
                showToast(getString(R.string.customer_area_err));
                return;
            }
        }

        customerDetailInfo.setSource(sourceIndex);
        customerDetailInfo.setIndustry(industryIndex);
        customerDetailInfo.setArea(areaIndex);
        customerDetailInfo.setAccountLevel(agentIndex);
        String profile = customer_profile_value.getText().toString();

        customerDetailInfo.setDescriptions(profile);
        if (clueDetailObj != null) {
            customerDetailInfo.setLeadID(String.valueOf(clueDetailObj.id));
        }
        String companyPerson = ll_company_person.getEditTextValue();
        customerDetailInfo.setCustomer(companyPerson);
        String notes = et_customer_notes.getText().toString();
        customerDetailInfo.setNotes(notes);
        // The focus toggle is sent as 1 when on and 0 when off.
        int i = focus_tb.isToggleOn() ? 1 : 0;
        customerDetailInfo.setIsFocus(i);
        saveIsRel();
    }

    /**
     * Saves at once when the current user is owner or participant; otherwise first asks whether to
     * create a record that user will not be able to see afterwards.
     */
    private void saveIsRel() {
        if (isRelUsers) {
            submitCustomerObject(customerDetailInfo, filePath);
        } else {
            iAlertDialog.showAlertDialog(context, "提示", "您并不是本次创建的负责人或参与人，创建后您无法查看相关信息？", "确认创建", "取消保存", new iAlertDialog.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    submitCustomerObject(customerDetailInfo, filePath);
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
     * 判断当前选择的负责人和参与人列表里是否包含当前操作对象
     */
    private boolean isRelUsers(List<MailObject> cList, List<MailObject> pList) {
        // Compares the logged-in user id with every owner, then every participant. Both lists must
        // be non-null, because the for-each loops dereference them.
        int userId = Preferences.getInstance(this).getUserId();
        for (MailObject c : cList) {
            if (userId == c.id) {
                return true;
            }
        }
        for (MailObject p : pList) {
            if (userId == p.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set only when the user declines the default prompt and never reset in this class, so every
     * later save skips the default check.
     */
    boolean cancelSetAddress = false;
    /**
     * Starts true and is recomputed on every addCustomer run before saveIsRel reads it.
     */
    private boolean isRelUsers = true;

    /**
     * Creates the row for this type, or reuses the one already in addressMap, then refreshes its
     * text. The location background is set only when both coordinates are non-empty and neither is
     * "0.0". The click listener is registered again on every call, so the latest data object is
     * the one it reads.
     */
    private void createAddressView(@NonNull final AddressOrPhoneObject addressOrPhoneObject) {
        AddressLayout addressLayout = addressMap.get(addressOrPhoneObject.getAddressType());
        if (addressLayout == null) {
            addressLayout = new AddressLayout(context, null);
            ll_address_add.addView(addressLayout);
            addressMap.put(addressOrPhoneObject.getAddressType(), addressLayout);
            if (addressNameMap.containsKey(addressOrPhoneObject.getAddressType())) {
                addressLayout.setTextView(getString(addressNameMap.get(addressOrPhoneObject.getAddressType())));
            }
        }
        String address = addressOrPhoneObject.getAddress();
        String lat = addressOrPhoneObject.getLat();
        String lng = addressOrPhoneObject.getLng();
        addressLayout.setEditText(address);
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !lat.equals("0.0") && !lng.equals("0.0")) {
            addressLayout.setLocationBackground();
        }
        final AddressLayout finalAddressLayout = addressLayout;
        addressLayout.setOnAddressClickListener(new AddressLayout.OnAddressClickListener() {
            @Override
            public void onAddressClickListener() {
                // The company row needs a region chosen in the area field before the server lookup
                // by region; other rows need typed text to search with.
                indexAddress = addressOrPhoneObject.getAddressType();
                detailaddr = finalAddressLayout.getEditText();
                detailaddrTip = detailaddr;
                if (indexAddress == 1) {
                    String simpleAddress = ll_customer_area.getEditTextValue();
                    if (ConstantsStr.isNotEmty(simpleAddress)) {
                        locationCondition();
                    } else {
                        showToast(getString(R.string.customer_diqu_err));
                    }
                } else {
                    if (!TextUtils.isEmpty(detailaddr)) {
                        locationAddressCondition(detailaddr);
                    } else {
                        showToast(getString(R.string.customer_address_err));
                    }
                }
            }
        });
    }

    /**
     * Same reuse-or-create pattern for phones, keyed by type in phoneMap; the input is switched to
     * numbers before the stored number is shown.
     */
    private void createPhoneView(@NonNull AddressOrPhoneObject addressOrPhoneObject) {
        CustomerPhoneLayout phoneLayout = phoneMap.get(addressOrPhoneObject.getAddressType());
        if (phoneLayout == null) {
            phoneLayout = new CustomerPhoneLayout(context, null);
            ll_phone_add.addView(phoneLayout);
            phoneMap.put(addressOrPhoneObject.getAddressType(), phoneLayout);
            if (phoneNameMap.containsKey(addressOrPhoneObject.getAddressType())) {
                phoneLayout.setTextView(getString(phoneNameMap.get(addressOrPhoneObject.getAddressType())));
            }
        }
        phoneLayout.setEditTextNum();
        phoneLayout.setEditText(addressOrPhoneObject.getTel());
    }

    /**
     * Maps a scale code to its label: 1 "无" (none), 2 small, 3 medium, 4 large, 5 VIP customer; 0
     * and any other code give an empty string.
     */
    private String getLevel(int code) {
        String level = "";
        switch (code) {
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
                level = "";
                break;
        }
        return level;
    }
}
