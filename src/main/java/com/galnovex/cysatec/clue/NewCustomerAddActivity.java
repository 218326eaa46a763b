/*
 * Converts a sales lead into a new customer record. The lead passed in the launching intent
 * pre-fills the company name, lead source, contact name, recorder and phone, and the user then
 * completes owner, participants, level, photo and address before saving. Most of these choices are
 * made in child screens started for a result, and onActivityResult writes each answer back into
 * the fields and lists here: owner list, participant list, photo path, address object and area
 * keys. Address lookup first asks CustomerService for matching addresses, falls back to a device
 * location fix, and opens a map screen either way. Saving builds a CustomerDetailInfo, sends it
 * through CustomerService with this activity as the callback, and on success posts a lead status
 * change on the event bus and closes.
 */
package com.galnovex.cysatec.clue;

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
import com.baidu.location.LocationClient;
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
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.MailListActivity;
import com.galnovex.cysatec.customer.CustomerLevelActivity;
import com.galnovex.cysatec.customer.CustomerPositionMapActivity;
import com.galnovex.cysatec.customer.CustomerSearchActivity;
import com.galnovex.cysatec.customer.CustomerSearchDupActivity;
import com.galnovex.cysatec.customer.PositionMapActivity;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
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
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.model.cityinfo.ProvinceEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 新客户录入界面
 */
public class NewCustomerAddActivity extends BaseActivity implements LocationListeners.LocationListener, YYCallback<CustomerDetail>, CityDialog.OnAddChooseListener {

    @ViewInject(R.id.btn_back)
    private TextView backTextView;

    @ViewInject(R.id.btn_ok)
    private TextView okTextView;

    @ViewInject(R.id.customer_add_name)
    EditText customerNameEditText;

    @ViewInject(R.id.customer_location_name)
    EditText customer_location_name;

    @ViewInject(R.id.customer_add_phone)
    private EditText customerPhoneEditText;

    @ViewInject(R.id.customer_add_web)
    private EditText customerWebEditText;

    @ViewInject(R.id.titleTextView)
    private TextView titleTextView;

    @ViewInject(R.id.customer_add_creater_layout)
    private  RelativeLayout createrLayout;

    @ViewInject(R.id.customer_add_creater_photo)
    private  CircleImageView createrCircleImageView;

    @ViewInject(R.id.customer_add_level)
    private TextView levelTextView;

    @ViewInject(R.id.customer_add_participants_layout)
    private RelativeLayout participantsLayout;

    @ViewInject(R.id.customer_add_participants_list)
    private LinearLayout participantsListLayout;

    @ViewInject(R.id.customer_add_scroll)
    private HorizontalScrollView customer_add_scroll;

    @ViewInject(R.id.customer_add_image_layout)
    private RelativeLayout photoLayout;

    /**
     * Shows the chosen customer photo; it is updated both by the photo broadcast and by the 1001
     * result.
     */
    @ViewInject(R.id.customer_add_image_content)
    ImageView photoImageView;

    /**
     * Shows the chosen province, city and district, and opens the area dialog when tapped. Its
     * text must be non-empty before an address lookup can start, and it also decides whether OK
     * saves straight away.
     */
    @ViewInject(R.id.customer_simple_address)
    TextView customerSimpleAddress;

    @ViewInject(R.id.name_location_img)
    private ImageView name_location_img;

    @ViewInject(R.id.name_seach_img)
    private ImageView name_seach_img;

    /**
     * Built by addCustomer and held as a field so the confirmation dialog's yes-callback can save
     * the same object later.
     */
    CustomerDetailInfo object;

    /**
     * Created in initCityDialog only after the city data arrives, so it stays null until then and
     * the area click checks it before showing.
     */
    CityDialog cityDialog;

    LocationClient mLocClient;

    /**
     * Serves both the address search in locationCondition and the final save.
     */
    CustomerService customerService = new CustomerService();

    /**
     * Request codes for the child screens. onActivityResult matches the same numbers, 1000 to
     * 1004, against resultCode rather than requestCode, so each child screen has to return the
     * number listed here. ITEM_HEIGHT is static, so it is shared across instances; initViewContent
     * sets it.
     */
    public static int IS_LEVEL = 1000, ITEM_HEIGHT,IS_GALLERY=1001,IS_ADDRESS=1004;
    public static int IS_G=1002;
    public static int IS_P=1003;
    /**
     * Action string of the photo broadcast that receiver listens for; the broadcast intent carries
     * the chosen file path under "url".
     */
    public static String IS_PHOTO = "IS_PHOTO";
    /**
     * Province, city and district data tree, filled asynchronously by CityDataFile.initCityInfo
     * and used to convert between area names and keys.
     */
    public ProvinceEntry provencesEnty;
    private LocationProxy locationProxy;

    //地图界面点
    private double isLatitude,isLongitude;
    /**
     * Currently selected area names. They start as empty strings so the concatenations and equals
     * checks in getAreaString, onAddChoose and goToAddressLocation never meet null.
     */
    private String isProvence = "",isCity = "",isDistry = "";
    //地图搜索地址
    String detailaddr,detailaddrTip;
    //地址Obj
    private AddressObject addressObject;
    //线索
    private ClueDetailObj clueDetailObj;

    @ViewInject(R.id.clue_from_rel)
    private RelativeLayout clue_from_rel;
    @ViewInject(R.id.clueFrom)
    private TextView clueFrom;
    @ViewInject(R.id.relatedName)
    private EditText relatedName;
    @ViewInject(R.id.recordName)
    private TextView recordName;
    /**
     * Zero-based lead-source index chosen in the source screen, with -1 meaning none chosen yet.
     * It is sent back to that screen so it can mark the current choice.
     */
    int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_customer_add);
        // The lead to convert; if it is null, setData shows an error and finishes.
        clueDetailObj = (ClueDetailObj) getIntent().getSerializableExtra("obj");
        registerBoradcastReceiver();
        // Views are wired before setData so the lead's values land on ready views. This order also
        // lets setData's recorder name replace the current user name that initViewContent sets.
        initViewContent();
        setData(clueDetailObj);
    }

    /**
     * 注册图片返回广播
     */
    public void registerBoradcastReceiver() {
        // Registered with a permission argument, so only senders holding that permission can
        // deliver the photo broadcast. The receiver is unregistered in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(IS_PHOTO);
        //注册广播
        registerReceiver(receiver, myIntentFilter, Manifest.permission.PUSH_BROADCAST_PERSISSION, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The lead stores its source one-based, but getClueFrom takes a zero-based index, hence the
     * minus one: source 1 gives index 0, the marketing-activities label, and values outside the
     * range give an empty label.
     */
    public void setData(ClueDetailObj obj){
        if(obj != null){
            customerNameEditText.setText(""+obj.company);
            clueFrom.setText(getClueFrom(obj.source - 1));
            relatedName.setText(""+obj.name);
            recordName.setText(""+obj.createdByID.name);
            customerPhoneEditText.setText(""+obj.phone);
        }else{
            // Without a lead there is nothing to convert, so the screen closes right after the
            // error toast.
            Toast.showToast(this,getResources().getString(R.string.dataErro));
            finish();
        }
    }

    /**
     * 设置广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Handled the same way as resultCode 1001 in onActivityResult; an empty path leaves
            // the current picture in place.
            if(intent.getAction().equals(IS_PHOTO)){
                filePath = intent.getStringExtra("url");
                if(!TextUtils.isEmpty(filePath)){
                    photoImageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(filePath));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The location proxy is stopped as well, in case a
        // fix request started by initMap is still running.
        unregisterReceiver(receiver);
        if (locationProxy != null) {
            locationProxy.stop();
        }
    }

     public void initViewContent() {

         // Caps the company name at 40 characters through MaxLengthWatcher.
         customerNameEditText.addTextChangedListener(new MaxLengthWatcher(40, customerNameEditText,"",true));
         String str = this.getString(R.string.parse_customer);
         titleTextView.setText(str);
        String imgUrl = Preferences.getInstance(this).getUserAvatar();
        ImageLoader.getInstance().displayImage(imgUrl, createrCircleImageView, BaseApplication.getInstance().options_persion);

        backTextView.setOnClickListener(listener);
        clue_from_rel.setOnClickListener(listener);
        okTextView.setOnClickListener(listener);
        name_location_img.setOnClickListener(listener);
        participantsListLayout.setOnClickListener(listener);
        participantsLayout.setOnClickListener(listener);
        customer_add_scroll.setOnClickListener(listener);
        customerSimpleAddress.setOnClickListener(listener);
        // Touching the participant strip opens the contact picker on ACTION_DOWN. Returning false
        // leaves the event to the scroll view, so scrolling still works. The current owner's id is
        // passed as "owner" when an owner exists.
        customer_add_scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(NewCustomerAddActivity.this,MailListActivity.class);
                        intent.putExtra("type",IS_P);
                        intent.putExtra("list", (Serializable) pList);
                        intent.putExtra("FromCustomerWhere","FromDepartment");
                        if(cList != null && cList.size() > 0){
                            intent.putExtra("owner",cList.get(0).id);
                        }
                        startActivityForResult(intent, IS_P);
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
        photoImageView.setOnClickListener(listener);
        customer_location_name.setOnClickListener(listener);
        levelTextView.setOnClickListener(listener);
        // Avatar size for the participant strip, ten times Dip's px value; initView uses it for
        // width and height and a quarter of it for the right margin.
        ITEM_HEIGHT = (int) (new Dip(this.getResources()).px * 10);

        name_seach_img.setOnClickListener(listener);
        // City data loads through a callback, and the area dialog can only be built once the data
        // tree is available, so initCityDialog runs from there.
        CityDataFile.initCityInfo(NewCustomerAddActivity.this, new CityDataFile.OnGetCityDataListener() {
            @Override
            public void onGet(ProvinceEntry obj) {
                provencesEnty = obj;
                initCityDialog();
            }
        });
        // Seeds the owner list with the current user and restores the last-used area.
        setCustomerDetail();

        // Shows the current user as recorder. When a lead is passed, setData overwrites this with
        // the lead creator's name.
        if (Preferences.getUserName() != null) {
            recordName.setText(Preferences.getUserName());
        }else{
            recordName.setText("---");
        }
        }

    /**
     * 初始化省市区选择对话框
     */
    public void initCityDialog() {
        // This activity receives the user's area pick through onAddChoose.
        cityDialog = new CityDialog(this, provencesEnty);
        cityDialog.setOnAddChooseListener(this);
    }

    /**
     * 设置默认创建人及缓存的省市区
     */
    private void setCustomerDetail(){
        //把缓存中的edit empty
        KeyConstant.CUSTOMER_EDIT = false;
        // Resets the shared edit flag, then makes the current user the default owner. A MailObject
        // with only its id set becomes the first element of cList, which addCustomer requires and
        // sends as the owner id.
        ownerId = Preferences.getInstance(NewCustomerAddActivity.this).getUserId();
        MailObject mailobj = new MailObject();
        mailobj.id = ownerId;
        int provence = Preferences.getInstance().getCustomerProvence();
        int city = Preferences.getInstance().getCustomerCity();
        int distry = Preferences.getInstance().getCustomerDistct();
        // Keys saved by an earlier onAddChoose, where -1 means nothing is stored; the label is
        // restored only when both the province and city keys exist.
        if(provence != -1 && city != -1){
            getAreaString(provence, city, distry);
        }
        cList.add(mailobj);
        if (addressObject != null) {
            customer_location_name.setText(addressObject.address);
        }

    }
    /**
     * 设置显示省市区
     */
    private void getAreaString(int provence,int city,int distry){
        // Converts the stored keys to names and the names back to keys, so cityKeyArr ends up
        // holding the keys of the names actually found. When province and city names are equal
        // only city and district are shown: province "A", city "A", district "D" gives "A D";
        // otherwise "P C D".
        String[] sstr = CityDataFile.keyToDistrctFilter(provencesEnty, provence, city, distry);
        isProvence = sstr[0];
        isCity = sstr[1];
        isDistry = sstr[2];
        if(ConstantsStr.isNotEmty(isProvence)){
            if (isProvence.equals(isCity)) {
                customerSimpleAddress.setText(isCity + " " + isDistry);
            }else{
                customerSimpleAddress.setText(isProvence + " " + isCity + " " + isDistry);
            }
        }
        //获取省市区key
        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty,isProvence,isCity,isDistry);
    }

    /**
     * 根据城市名 或 地址名获取地址数据
     */
    final void locationCondition(){
        // On the fallback path the progress dialog stays up until onReceiveLocation dismisses it.
        showProgressDialog(this, getResources().getString(R.string.get_related_location_information));
        // With no typed detail address, the district name is searched instead. detailaddrTip is
        // left unchanged, so goToAddressLocation will not mark the address as typed by the user.
        if(!ConstantsStr.isNotEmty(detailaddr)){
            detailaddr = isDistry;
        }
        customerService.getAddressList(new YYCallback<List<AddressObject>>() {

            @Override
            public void invoke(List<AddressObject> result, Throwable error,
                               String msg) {
                // Any result opens the map on the recommended-address tab; an empty or failed
                // search falls back to a device location fix.
                if (result != null && result.size() > 0) {
                    dismissProgressDialog();
                    goToAddressLocation(false,result);
                }else{
                    initMap();
                }
            }
        }, "", "", detailaddr, 1,isCity,isDistry);
    }

    /**
     * 初始化定位信息
     */
    final void initMap(){
        // Permissions are requested through getPersimmions before the proxy starts; the fix
        // arrives in onReceiveLocation.
        LocationClientOptions mLocClientOptions = new LocationClientOptions.LocationOptionsBuilder(BaseApplication.getContext()).build();
        locationProxy = new LocationProxy(NewCustomerAddActivity.this, mLocClientOptions);
        getPersimmions();
        locationProxy.start();
    }

    /**
     * Stops the proxy first, so only one fix is handled per request. Coordinates are compared by
     * their String form: "0.0" or "4.9E-324" in either value counts as no fix and shows a toast,
     * while any other pair is stored and opens the map on the location tab.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationProxy != null) {
            locationProxy.stop();
        }
        dismissProgressDialog();
        isLatitude = location.getLatitude();
        isLongitude = location.getLongitude();
        String lat = String.valueOf(location.getLatitude());
        String lgt = String.valueOf(location.getLongitude());
        if(ConstantsStr.isNotEmty(lat) && ConstantsStr.isNotEmty(lgt)){
            if(lat.equals("0.0") || lgt.equals("0.0")){
                showNoLocationToast();
            }else if(lat.equals("4.9E-324") || lgt.equals("4.9E-324")){
                showNoLocationToast();
            }else{
                goToAddressLocation(true,null);
            }
        }else{
            showNoLocationToast();
        }
    }

    /**
     * Set whenever the no-location toast is shown; nothing here resets it.
     */
    boolean noSignLocation = false;
    private void showNoLocationToast(){
        noSignLocation = true;
        Toast.showToast(NewCustomerAddActivity.this, getResources().getString(R.string.no_address));
    }

    /**
     * 跳到地图选点界面
     * @param islocation 是否为定位结果
     * @param list 推荐地址列表
     */
    final void goToAddressLocation(boolean islocation,List<AddressObject> list){
        // DETAILADDRESS carries the searched text, or the city name when that text is empty, and
        // EDITADDRESS is added only when the user had typed an address. The three area names
        // always go along. A location fix opens tab 1 with coordinates, a search hit opens tab 0
        // with the recommended list, and the map screen answers with resultCode 1004.
        Intent intent = new Intent(this, CustomerPositionMapActivity.class);
        if(ConstantsStr.isNotEmty(detailaddr)){
            intent.putExtra("DETAILADDRESS", detailaddr);
            if(ConstantsStr.isNotEmty(detailaddrTip)){
                intent.putExtra("EDITADDRESS", "EDITADDRESS");
            }
        }else{
            intent.putExtra("DETAILADDRESS", isCity);
        }
        intent.putExtra("SIMPLEA_PROVENCE", isProvence);
        intent.putExtra("SIMPLEA_CITY", isCity);
        intent.putExtra("SIMPLEA_DISTRY", isDistry);
        if(islocation){
            intent.putExtra("SHOW_TAB", 1);
            intent.putExtra("isLatitude", isLatitude);
            intent.putExtra("isLongitude", isLongitude);
        }else{
            intent.putExtra("RECOMMEDADDR", (Serializable) list);
            intent.putExtra("SHOW_TAB", 0);
        }
        startActivityForResult(intent,IS_ADDRESS);
    }

    /**
     * Uses the same label rule as getAreaString. The keys are written to Preferences so
     * setCustomerDetail can restore this area the next time the screen opens.
     */
    @Override
    public void onAddChoose(String provence, String city, String distry) {
        isProvence = provence;
        isCity = city;
        isDistry = distry;
        if (provence.equals(city)) {
            customerSimpleAddress.setText(city + " " + distry);
        }else{
            customerSimpleAddress.setText(provence + " " + city + " " + distry);
        }
        //获取省市区key
        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty,provence,city,distry);
        if(cityKeyArr != null){
            //建存到缓存里
            Preferences.getInstance().setCustomerProvence(cityKeyArr[0]);
            Preferences.getInstance().setCustomerCity(cityKeyArr[1]);
            Preferences.getInstance().setCustomerDistct(cityKeyArr[2]);
        }

    }
    /**
     * Switches on resultCode, and each case reads the extra its child screen puts. Result codes
     * not listed here leave the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1000:
                // The level text returned here is mapped to a numeric code by getLevelCode when
                // saving.
                levelTextView.setText(data.getStringExtra("LEVEL"));
                break;
            case 1001:
                filePath = data.getStringExtra("url");
                if(!TextUtils.isEmpty(filePath)){
                    photoImageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(filePath));
                }
                break;
            case 1002:
                // Replaces the owner list. Only the first entry is used, both for the avatar here
                // and as the owner id on save.
                cList = (List<MailObject>) data.getSerializableExtra("IS_G");
                if(cList != null && !cList.isEmpty()){
                    ImageLoader.getInstance().displayImage(cList.get(0).avatar, createrCircleImageView, BaseApplication.getInstance().options_persion);
                }
                break;
            case 1003:
                //清掉老数据
                pList.clear();
                //选中的参与人
                pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                // Redraws the participant avatars from the newly returned list.
                initView();
                break;
            case 1004:
                // The address object's coordinates go into the saved customer. An address equal to
                // the not-covered string is not copied into the text field, but the locate icon
                // still changes to show that a pick was made.
                addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
                if(addressObject != null){
                    if(!addressObject.address.equals(getResources().getString(R.string.not_cover))){
                        customer_location_name.setText(addressObject.address);
                    }
                    name_location_img.setImageResource(R.drawable.btn_281_s);
                }
                break;

            case 1111:
                //从线索来源页面传递来的值
                type = data.getIntExtra("type", -1);
                // type is kept so the next visit to the source screen shows this choice.
                String clue = getClueFrom(type);
                clueFrom.setText(""+clue);
                break;
        }
    }

    /**
     * Maps a zero-based source index from 0 to 7 to its label; any other value, -1 included, gives
     * an empty string.
     */
    public String getClueFrom(int type){
        String clueFrom = "";
        switch(type){
            case 0:
                clueFrom = getResources().getString(R.string.marketing_activities);
                break;
            case 1:
                clueFrom = getResources().getString(R.string.search_engines);
                break;
            case 2:
                clueFrom = getResources().getString(R.string.advertisement);
                break;
            case 3:
                clueFrom = getResources().getString(R.string.conference_sales);
                break;
            case 4:
                clueFrom = getResources().getString(R.string.mobile_phone_address_book);
                break;
            case 5:
                clueFrom = getResources().getString(R.string.business_card);
                break;
            case 6:
                clueFrom = getResources().getString(R.string.wck_str);
                break;
            case 7:
                clueFrom = getResources().getString(R.string.chaokett);
                break;
        }
        return clueFrom;
    }

    /**
     * The back key asks for confirmation instead of closing. Returning true consumes the key, so
     * the activity closes only through the dialog's yes button; other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        switch (paramInt) {
            case KeyEvent.KEYCODE_BACK://点击了返回键
                iAlertDialog.showAlertDialog(this,
                        getResources().getString(R.string.finishContent),
                        new iAlertDialog.OnClickYesListener() {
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
                default:
                bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    /**
     * The current user's id, set in setCustomerDetail and sent as "owner" to the contact pickers.
     */
    int ownerId =0;
    /**
     * Guards the OK button against repeat taps. It is set on tap and cleared on each validation
     * failure, just before the save request, and again in invoke.
     */
    boolean isAdd = false;
    /**
     * 保存客户
     */
    final void addCustomer(String address) {
        // The name is required and the owner list must have a non-null first entry. If either
        // check fails, a toast is shown, isAdd is cleared and nothing is sent.
        String customerName = customerNameEditText.getText().toString().trim();
        if (customerName != null && !TextUtils.isEmpty(customerName)) {
            if(cList == null || cList.size() == 0 || cList.get(0)==null){
                Toast.showToast(NewCustomerAddActivity.this, getResources().getString(R.string.please_choose_to_create_a_person));
                isAdd = false;
                return;
            }
            String customerPhone = customerPhoneEditText.getText().toString().trim();
            String customerLevel = levelTextView.getText().toString().trim();
            String customerWeb = customerWebEditText.getText().toString().trim();
            String customerLevelData = getLevelCode(customerLevel);
            object = new CustomerDetailInfo();
            object.id = null;
            if(addressObject != null){
                object.lat = addressObject.lat;
                object.lng = addressObject.lng;
            }
            // leadID links the new customer to the lead, but only when the lead's id is non-zero;
            // it is sent as text.
            if(clueDetailObj.id != 0){
                object.leadID = clueDetailObj.id+"";
            }
            object.address = address;
            object.name = customerName;
            object.ownerId = cList.get(0).id;
            object.phone = customerPhone;
            object.scale = customerLevelData;
            object.webSite = customerWeb;
            // Area keys come from getAreaString or onAddChoose and are copied only when a key
            // array exists.
            if(cityKeyArr != null){
                object.State = cityKeyArr[0];
                object.City = cityKeyArr[1];
                object.District = cityKeyArr[2];
            }
            // Participants are sent as a list of user ids; when there are none, the list field is
            // null.
            if(pList != null && pList.size() != 0){
                List<Integer> relList = new ArrayList<Integer>();
                for (int i=0;i<pList.size();i++) {
                    relList.add(pList.get(i).id);
                }
                object.RelUsersList = relList;
            }else{
                object.RelUsersList = null;
            }
            isAdd = false;
            // When the current user is neither owner nor participant, the save waits for a
            // confirmation dialog; otherwise it goes straight through.
            isRelUsers = isRelUsers(cList, pList);
            if(isRelUsers){
                saveCustomerInfo(object, filePath);
            }else{
                iAlertDialog.showAlertDialog(NewCustomerAddActivity.this,
                        getResources().getString(R.string.hintTitle),
                        getResources().getString(R.string.dialog_customer_content),
                        getResources().getString(R.string.ensure_create),
                        getResources().getString(R.string.no_save), new iAlertDialog.OnClickYesListener() {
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
        } else {
            Toast.showToast(NewCustomerAddActivity.this,
                    getResources().getString(R.string.please_fill_in_the_customers_name));
            isAdd = false;
        }
    }
    /**
     * 保存客户详情
     */
    final void saveCustomerInfo(CustomerDetailInfo object, String url) {
        // The result comes back through invoke because this activity is the callback. The photo
        // path is null when no picture was chosen.
        showProgressDialog(this, getResources().getString(R.string.saveIng));
        customerService.saveCustomerInfo(this, object, url);
    }

    /**
     * 判断显示弹框逻辑
     */
    private boolean isRelUsers(List<MailObject> cList, List<MailObject>  pList) {
        // Returns true as soon as the current user's id matches an owner entry or a participant
        // entry. For example, user 7 with owner 3 and participants [7] gives true.
        int uId = Preferences.getInstance(NewCustomerAddActivity.this).getUserId();
        for (MailObject str : cList) {
            if (uId == str.id) {
                return true;
            }
        }
        for (MailObject str : pList) {
            if (uId == str.id) {
                return true;
            }
        }
        return false;
    }
    /**
     * 转成对应级别code
     * @param customerLevel
     * @return
     */
    private String getLevelCode(String customerLevel) {
        // Turns level text back into a code: VIP gives 5, large 4, medium 3 and small 2, while
        // anything else, blank text included, gives 1.
        if(getResources().getString(R.string.vip_customers).equals(customerLevel)){
            customerLevel = "5";
        }else if(getResources().getString(R.string.small_customers).equals(customerLevel)){
            customerLevel = "2";
        }else if(getResources().getString(R.string.medium_sized_customers).equals(customerLevel)){
            customerLevel = "3";
        }else if(getResources().getString(R.string.large_customers).equals(customerLevel)){
            customerLevel = "4";
        }else{
            customerLevel = "1";
        }
        return customerLevel;
    }

    /**
     * 转成对应级别 string
     * @param customerLevel
     * @return
     */
    private String getLevel(int customerLevel) {
        // Inverse of getLevelCode: 0 maps to empty text, 1 to the none label, and 2 to 5 to the
        // sized labels; other values give empty text.
        String level = "";
        switch (customerLevel) {
            case 0:
                level = "";
                break;
            case 1:
                level = getResources().getString(R.string.none);
                break;
            case 2:
                level = getResources().getString(R.string.small_customers);
                break;
            case 3:
                level = getResources().getString(R.string.medium_sized_customers);
                break;
            case 4:
                level = getResources().getString(R.string.large_customers);
                break;
            case 5:
                level = getResources().getString(R.string.vip_customers);
                break;
        }
        return level;
    }

    /**
     * Chosen participants. The IS_P result replaces this list, and it is sent to the picker as the
     * preselection.
     */
    List<MailObject> pList = new ArrayList<MailObject>();
    /**
     * Owner list, whose first element is the owner.
     */
    List<MailObject> cList = new ArrayList<MailObject>();
    /**
     * Local path of the chosen customer photo, set by the broadcast or by the 1001 result.
     */
    String filePath=null;
    /**
     * One shared click handler for all tappable views, dispatching on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clue_from_rel:
                    // The current source index goes out so the source screen can mark it, and the
                    // answer comes back as resultCode 1111.
                    Intent i = new Intent(mContext,ClueFromActivity.class);
                    i.putExtra("type", type);
                    startActivityForResult(i, 1111);
                    break;
                case R.id.btn_back:
                    iAlertDialog.showAlertDialog(NewCustomerAddActivity.this,
                            getResources().getString(R.string.finishContent),
                            new iAlertDialog.OnClickYesListener() {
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
                case R.id.name_seach_img:
                    // With a name typed, customers with that name are searched for duplicates;
                    // otherwise the general customer search opens with a flag to show its create
                    // option.
                    String seach = customerNameEditText.getText().toString().trim();
                    if(ConstantsStr.isNotEmty(seach)){
                        Intent intent = new Intent();
                        intent.setClass(mContext, CustomerSearchDupActivity.class);
                        intent.putExtra("seachStr", seach);
                        startActivity(intent);
                    }else{
                        Intent seachIntent = new Intent(NewCustomerAddActivity.this, CustomerSearchActivity.class);
                        seachIntent.putExtra("isShowCreate", "isShowCreate");
                        startActivity(seachIntent);
                    }
                    break;
                case R.id.customer_add_level:
                    startActivityForResult(
                            new Intent(NewCustomerAddActivity.this, CustomerLevelActivity.class).putExtra("LEVEL", 0), IS_LEVEL);
                    break;
                case R.id.btn_ok:
                    // The save goes ahead when an area is chosen or the detail address is empty. A
                    // detail address without an area shows a dialog whose button clears isAdd so
                    // the user can try again.
                    if(!isAdd){
                        isAdd = true;
                        final String simpleAddress = customerSimpleAddress.getText().toString().trim();
                        final String detailedAddress = customer_location_name.getText().toString().trim();
                        if(ConstantsStr.isNotEmty(simpleAddress) || !ConstantsStr.isNotEmty(detailedAddress)){
                            addCustomer(detailedAddress);
                        }else{
                            iAlertDialog.showAlertDialog(NewCustomerAddActivity.this,
                                    getResources().getString(R.string.location_name),
                                    new iAlertDialog.OnClickYesListener() {
                                        @Override
                                        public void onClickYes() {
                                            isAdd = false;
                                            iAlertDialog.dismissDialog();
                                        }
                                    });
                        }
                    }
                    break;
                case R.id.customer_add_creater_layout:
                    Intent intent = new Intent(NewCustomerAddActivity.this,MailListActivity.class);
                    intent.putExtra("type",IS_G);
                    intent.putExtra("owner",ownerId);
                    intent.putExtra("list", (Serializable) cList);
                    startActivityForResult(intent, IS_G);
                    break;
                case R.id.customer_add_participants_layout:
                case R.id.customer_add_scroll:
                case R.id.customer_add_participants_list:
                    Intent intent1 = new Intent(NewCustomerAddActivity.this,MailListActivity.class);
                    intent1.putExtra("type",IS_P);
                    intent1.putExtra("owner",ownerId);
                    intent1.putExtra("list", (Serializable) pList);
                    intent1.putExtra("FromCustomerWhere","FromDepartment");
                    if(cList != null && cList.size() > 0){
                        intent1.putExtra("owner",cList.get(0).id);
                    }
                    startActivityForResult(intent1, IS_P);
                    break;
                case R.id.customer_add_image_layout:
                case R.id.customer_add_image_content:
                    // Limits the image picker to one picture before opening it.
                    ImageFolderActivity.MAXNUM = 1;
                    Intent intent2 = new Intent(NewCustomerAddActivity.this,PhotoChooseActivity.class);
                    intent2.putExtra("IS_ADD_CUSTOMER","IS_ADD_CUSTOMER");
                    startActivityForResult(intent2,IS_GALLERY);
                    break;
                case R.id.customer_simple_address://切换到view_city_choice
                    // cityDialog is null until the city data has loaded, so taps before that do
                    // nothing.
                    if(cityDialog != null){
                        cityDialog.show();
                    }
                    break;
                case R.id.customer_add_address://切换到address
                    Intent intent3 = new Intent(NewCustomerAddActivity.this, PositionMapActivity.class);
                    startActivityForResult(intent3,IS_ADDRESS);
                    break;
                case R.id.name_location_img://获取地址信息
                    // Both fields take the typed text. An area must be chosen first because the
                    // search and the map screen use its names.
                    detailaddr = customer_location_name.getText().toString();
                    detailaddrTip = customer_location_name.getText().toString();
                    if(ConstantsStr.isNotEmty(customerSimpleAddress.getText().toString())){
                        locationCondition();
                    }else{
                        Toast.showToast(NewCustomerAddActivity.this, getResources().getString(R.string.please_select_area));
                    }
                    break;
                case R.id.customer_add_name://客户姓名
                    break;
                case R.id.customer_add_phone://联系电话
                    break;
                case R.id.customer_add_web://网址
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * 图片显示
     */
    private void initView(){
        // Rebuilds the strip from scratch each time, adding one square avatar of side ITEM_HEIGHT
        // per participant with a right margin of a quarter of that. With ITEM_HEIGHT 30 the margin
        // is 7, by integer division.
        participantsListLayout.removeAllViews();
        for(int i=0;i<pList.size();i++){
            CircleImageView circleImg = new CircleImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
            params.rightMargin = ITEM_HEIGHT / 4;
            circleImg.setLayoutParams(params);
            String imgUrl = pList.get(i).avatar;
            ImageLoader.getInstance().displayImage(imgUrl, circleImg, BaseApplication.getInstance().options_persion);
            participantsListLayout.addView(circleImg);
        }
    }
    //省市区key
    private int[] cityKeyArr = new int[3];


    /**
     * Callback for the save. It clears the busy flag and the progress dialog; a null result shows
     * the message argument. On success it closes the screen, shows a toast and posts a
     * ClueChangeStatus with clueStatus 1 on the bus so listeners can update the lead.
     */
    @Override
    public void invoke(CustomerDetail arg0, Throwable arg1, String arg2) {
        isAdd = false;
        dismissProgressDialog();
        if(arg0 == null){
            Toast.showToast(this,arg2);
        }else{
            finish();
            Toast.showToast(this, getResources().getString(R.string.havetransed_customer_success));
            //change status
            ClueChangeStatus changeStatus = new ClueChangeStatus();
            changeStatus.clueStatus = 1;
            //updata clue status
            BusProvider.getInstance().post(changeStatus);
        }
    }

    /**
     * Result of the last isRelUsers check, starting as true.
     */
    private boolean  isRelUsers = true;//如果包含的是自己 不显示弹框
}
