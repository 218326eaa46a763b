package com.galnovex.cysatec.newcustomer.create.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.cityinfo.ProvinceEntry;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.create.CustomerAddrActivity;
import com.galnovex.cysatec.newcustomer.create.CustomerAddressActivity;
import com.galnovex.cysatec.newcustomer.create.CustomerUtil;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.AddressLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CityDataFile;
import com.galnovex.cysatec.utils.CityDialog;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.StringFormatUtils;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerRegionDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements BaiduLocationUtils.OnRegistLocation, CityDialog.OnAddChooseListener,AddressLayout.TextWatchListener {
    private RegionViewHolder vh;
    private ReceiveBroadCast receiveBroadCast;
    private Activity activity;
    private LayoutInflater inflater;

    private CityDialog cityDialog;
    private ProvinceEntry provencesEnty;
    private int[] cityKeyArr;
    private View itemView;
    private CustomerService customerService;

    private int indexAddress;
    private String detailaddr;
    private String detailaddrTip;
    private double isLatitude;
    private double isLongitude;
    private String isProvence = "";
    private String isCity = "";
    private String isDistry = "";
    private int customer_module;
    private int type;

    /**
     * This is static, so the expanded state of the address list is shared by all instances and
     * survives recreating the delegate.
     */
    private static boolean isCheck = false;

    private Map<Integer, AddressLayout> addressMap = new LinkedHashMap<>();

    private Map<String, Object> customerDetail;

    private List<AddressOrPhoneObject> addressDataList = new ArrayList<>();

    /**
     * At most eight address types exist: seven named ones plus the separately kept type 8.
     */
    private final int MAX_ADDRESS_PHONE_COUNT = 8;

    private boolean isShow = false;

    //地理位置的声明
    private BaiduLocationProxy locationProxy;

    private ModuleBean moduleBean;

    private AddressOrPhoneObject remainObject;

    public static final String KEY_STATE = "State";
    public static final String KEY_CITY = "City";
    public static final String KEY_DISTRICT = "District";
    public static final String KEY_ADDRESS = "Address";
    public static final String KEY_LNG = "Lng";
    public static final String KEY_LAG = "Lat";


    private Gson gson = new Gson();
    private JsonParser parser = new JsonParser();

    /**
     * 地址名称
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Integer> addressNameMap = new LinkedHashMap<Integer, Integer>(){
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

    public CustomerRegionDelegate(Activity activity, Map<String,Object> customerMap) {
       this.customerService = new CustomerService();

        this.inflater = activity.getLayoutInflater();
        this.activity=activity;
        this.customerDetail = customerMap;

    }

    @Override
    public void setValue(@NonNull Map<String,Object> data){
        this.customerDetail=data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：93",(items.get(position).getAttrType()==93)+"");
        return (items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ADDRESS_LIST.value());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerReginDelegate create");
        itemView=inflater.inflate(R.layout.customer_regin_widget, parent, false);

        vh=new RegionViewHolder(itemView);

        vh.tv_address_add.setChecked(false);

        // The receiver is registered once per delegate; later view holders reuse it.
        registerBrocast();
        initCityDialogMethod();

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position,  @NonNull RecyclerView.ViewHolder holder,@Nullable List<Object> payloads, int type) {
        this.type=type;
        this.customer_module=type;
        moduleBean=items.get(position);
        if (CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {
            vh.ll_detail_customer.setVisibility(View.VISIBLE);
            vh.ll_eidt_customer.setVisibility(View.GONE);
            setAddess();
        } else {
            vh.ll_detail_customer.setVisibility(View.GONE);
            vh.ll_eidt_customer.setVisibility(View.VISIBLE);
            setAddressAndPhone();
            setCityData();
            vh.ll_customer_area.setTextView("地区");
            vh.ll_customer_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog opens only when the module has a name, because that name is the
                    // key the addresses are stored under.
                    if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getName()) && cityDialog != null)
                        cityDialog.show();
                }
            });

            if(moduleBean.getIsRequired()==1){
                String lable="添加地址 *";
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(lable);
                vh.tv_address_add.setText(myName);
            }else {
                String lable="添加地址";
                vh.tv_address_add.setText(lable);
            }

            // The listener is set after the restore, so setChecked here does not trigger it;
            // initCheckoutBox applies the visibility directly.
            vh.tv_address_add.setChecked(isCheck);
            initCheckoutBox(isCheck);

            vh.tv_address_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initCheckoutBox(isChecked);
                }
            });

            vh.ll_company_address.setOnAddressClickListener(new AddressLayout.OnAddressClickListener() {
                @Override
                public void onAddressClickListener() {
                    indexAddress =1;
                    detailaddrTip =detailaddr = vh.ll_company_address.getEditText();
                    String simpleAddress = vh.ll_customer_area.getEditTextValue();
                    if (ConstantsStr.isNotEmty(simpleAddress)) {
                        locationCondition();
                    } else {
                        showToast(activity.getString(R.string.customer_diqu_err));
                    }
                }
            });

            Log.d("Scroll", "CustomerReginDelegate bind  " + position);
        }

    }

    //根据复选框的状态，初始化默认的地址布局不同显示
    private void initCheckoutBox(boolean isSelect){
        if(isSelect){
            vh.ll_address_add.setVisibility(View.VISIBLE);
            isCheck = true;
        }else{
            vh.ll_address_add.setVisibility(View.GONE);
            isCheck = false;
        }
    }

    public void registerBrocast() {
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("customer_redion_brocast");
        filter.addAction("customer_address_action");
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(receiveBroadCast, filter);
    }

    /**
     * Updates every entry whose type matches. "不覆盖" keeps the old address text while still
     * replacing the coordinates. Type 1 refreshes the fixed company row, and other types reuse or
     * create their row in addressMap.
     */
    public void getAddressData(AddressObject addressObject,int indexAddress){
        AddressLayout layout=addressMap.get(indexAddress);
        for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
            if (addressOrPhoneObject.getAddressType() == indexAddress) {
                if (!addressObject.address.equals("不覆盖")) { // "不覆盖"时忽略修改address信息
                    addressOrPhoneObject.setAddress(addressObject.address);
                }
                addressOrPhoneObject.setLng(addressObject.lng);
                addressOrPhoneObject.setLat(addressObject.lat);
                if (indexAddress == 1) {
                    initCompanyAddress(addressOrPhoneObject);
                } else {
                    createAddressView(addressOrPhoneObject);
                }
            }
        }
    }
    private void setCityData() {
        if (null != customerDetail ) {

            if (ConstantsStr.isNotEmty(isProvence)) {

                // For regions where province and city share a name, the name is shown once. For
                // example, "X X Y" is shown as "X Y".
                if (isProvence.equals(isCity)) {
                    vh.ll_customer_area.setEditText(isCity + " " + isDistry);
                } else {
                    vh.ll_customer_area.setEditText(isProvence + " " + isCity + " " + isDistry);
                }
            }
        } else {
            vh.ll_customer_area.setEditText("");
        }
    }

    private void initCityDialogMethod() {
        // The dialog exists only after the city data loads; clicks before that are ignored by the
        // null check in the area click listener.
        CityDataFile.initCityInfo(activity, new CityDataFile.OnGetCityDataListener() {
            @Override
            public void onGet(ProvinceEntry cityEntry) {
                if (cityEntry != null) {
                    provencesEnty = cityEntry;

                    initCityDialog();
                    setCustomerArea();
                } else {
                    Toast.makeText(activity, "暂时无法获取省市信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initCityDialog() {


        cityDialog = new CityDialog(activity, provencesEnty);
        cityDialog.setOnAddChooseListener(this);
    }


    @Override
    public void onAddChoose(String provence, String city, String distry) {
        isProvence = provence;
        isCity = city;
        isDistry = distry;

        setCityData();

        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty, provence, city, distry);

        if (cityKeyArr != null) {
            Preferences.getInstance().setCustomerProvence(cityKeyArr[0]);
            Preferences.getInstance().setCustomerCity(cityKeyArr[1]);
            Preferences.getInstance().setCustomerDistct(cityKeyArr[2]);
            saveDistrict();
        }
    }




    private void setCustomerArea() {


        // Modules 1 and 3 restore the last picked area from preferences; -1 means not set. Other
        // modules read the area keys from customerDetail and copy them into the edit preferences.
        if (CustomerCreateActivity.CUSTOMER_MODULE == 1 ||
                CustomerCreateActivity.CUSTOMER_MODULE == 3) {
            int proKey = Preferences.getInstance().getCustomerProvence();
            int cityKey = Preferences.getInstance().getCustomerCity();
            int disKey = Preferences.getInstance().getCustomerDistct();

            if (proKey != -1 && cityKey != -1) {

                getAreaString(proKey, cityKey, disKey);
            }
        } else {

            if (customerDetail.get(KEY_STATE) != null &&
                    customerDetail.get(KEY_CITY) != null &&
                    customerDetail.get(KEY_DISTRICT) != null) {
                // The stored values may be numbers or strings, so they go through String.valueOf
                // before parsing. A non-numeric value throws NumberFormatException.
                int state = Integer.parseInt(String.valueOf(customerDetail.get(KEY_STATE)));
                int city = Integer.parseInt(String.valueOf(customerDetail.get(KEY_CITY)));
                int district = Integer.parseInt(String.valueOf(customerDetail.get(KEY_DISTRICT)));

                Preferences.getInstance().setEditCustomerProvence(state);
                Preferences.getInstance().setEditCustomerCity(city);
                Preferences.getInstance().setEditCustomerDistct(district);

                getAreaString(state, city, district);
            }
        }


    }

    private void getAreaString(int state, int city, int district) {
        String[] aeraArray = CityDataFile.keyToDistrctFilter(provencesEnty, state, city, district);

        isProvence = aeraArray[0];
        isCity = aeraArray[1];
        isDistry = aeraArray[2];

        setCityData();

        // Maps the names back to keys so saveDistrict writes numeric keys into customerDetail.
        cityKeyArr = CityDataFile.distrctToKeyFilter(provencesEnty, isProvence, isCity, isDistry);
        saveDistrict();
    }

    /**
     * Expects cityKeyArr to have at least three entries; onAddChoose calls this only when the
     * lookup returned keys.
     */
    private void saveDistrict() {
        customerDetail.put(KEY_STATE, cityKeyArr[0]);
        customerDetail.put(KEY_CITY, cityKeyArr[1]);
        customerDetail.put(KEY_DISTRICT, cityKeyArr[2]);
    }

    private void setAddressAndPhone() {
        // Types 1 and 3 build the list from the current map or from one empty entry per address
        // type; every other type reformats the server list via splitNetAddressList.
        if (1 != type && 3 != type) {
            splitNetAddressList(getFormatAddressList());
            if (addressDataList.isEmpty()) {
                addressDataList.addAll(createDefaultAddressObjectList());
            }
        } else {
            createOtherAddressLayout();
        }
        sort(addressDataList);
        setCompanyAddressByBuild();

        // After sort, index 0 is the entry with the lowest address type; this assumes
        // addressDataList is non-empty, which holds only when one of the branches above added at
        // least one entry.
        AddressOrPhoneObject company = addressDataList.get(0);

        initCompanyAddress(company);

        createAddressViewList(addressDataList);
    }

    private void setCompanyAddressByBuild() {
        // 只对客户进行修改；如果是联系人无权限修改
        if (1 == type && CollectionsUtil.isNotEmpty(addressDataList)) {
            // Unlike getFormatAddressList, this overwrites addressDataList in place and only for
            // type 1.
            String address = (String) customerDetail.get(KEY_ADDRESS);
            String lag = (String) customerDetail.get(KEY_LAG);
            String lng = (String) customerDetail.get(KEY_LNG);

            if (!TextUtils.isEmpty(address)) {
                addressDataList.get(0).setAddress(address);
                addressDataList.get(0).setLng(lng);
                addressDataList.get(0).setLat(lag);
            }
        }
    }

    private void initCompanyAddress(AddressOrPhoneObject company) {
        String address = company.getAddress();
        String lat = company.getLat();
        String lng = company.getLng();

        vh.ll_company_address.setEditText(address);

        // "0.0" is how an unset coordinate reads after conversion to a string, so such values do
        // not get the located background.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !lat.equals("0.0") && !lng.equals("0.0")) {
            vh.ll_company_address.setLocationBackground();
        }

        if (addressNameMap.containsKey(company.getAddressType())) {
            vh.ll_company_address.setTextView(company.getAddressTitle());
        }
        vh.ll_company_address.setOnTextWatchListener(this, company.getAddressType());
        vh.ll_company_address.addTextWatchListener();

    }

    private void sort(List<AddressOrPhoneObject> list) {
        Collections.sort(list, new Comparator<AddressOrPhoneObject>() {
            @Override
            public int compare(AddressOrPhoneObject lhs, AddressOrPhoneObject rhs) {
                // Never returns 0, so two entries with equal type compare as unequal both ways;
                // types are expected to be unique in the list. Ascending order puts type 1
                // (company address) first.
                return lhs.getAddressType() < rhs.getAddressType() ? -1 : 1;
            }
        });
    }

    // 获取地址信息
    public List<AddressOrPhoneObject> getFormatAddressList() {
        // The address list is stored in customerDetail under the module's name, the same key
        // getTextWatcherValue writes back to.
        List<AddressOrPhoneObject> addressList = (List<AddressOrPhoneObject>) customerDetail.get(moduleBean.getName());
        List<AddressOrPhoneObject> result;
        if (addressList != null && addressList.size() > 0) {
          result = new ArrayList<>();
          if (CollectionsUtil.isNotEmpty(addressList)) {
              result.addAll(addressList);

              // 细节地址以一级地址为准
              String address = (String) customerDetail.get(KEY_ADDRESS);
              String lag = (String) customerDetail.get(KEY_LAG);
              String lng = (String) customerDetail.get(KEY_LNG);

              // The top-level Address, Lat and Lng override the first entry only when Address is
              // non-empty; an empty Address leaves the entry's own values.
              if (!TextUtils.isEmpty(address)) {
                  result.get(0).setAddress(address);
                  result.get(0).setLng(lng);
                  result.get(0).setLat(lag);
              }
          }
        } else {
            // With no list in the map this returns addressDataList itself, not a copy, so callers
            // that change the result change the shared list.
            result = addressDataList;
        }
        return result;
    }

    // 设置默认元素
    private List<AddressOrPhoneObject> createDefaultAddressObjectList() {
        List<AddressOrPhoneObject> result = new ArrayList<>();
        AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
        addressOrPhoneObject.setAddressType(1);
        addressOrPhoneObject.setIsDefaultAddress(1);
        addressOrPhoneObject.setAddressTitle(activity.getString(addressNameMap.get(1)));
        result.add(addressOrPhoneObject);
        return result;
    }

    // 显示所有地址
    private void createAddressViewList(List<AddressOrPhoneObject> list) {
        vh.ll_address_add.removeAllViews();
        // the rows removed (or left in an earlier holder's layout) are made again below
        addressMap.clear();
        for (int i = 0; i < list.size(); i++) {
            createAddressView(list.get(i));
        }
    }

    // 整理网络数据的格式
    private void splitNetAddressList(List<AddressOrPhoneObject> addressList) {
        if (CollectionsUtil.isNotEmpty(addressList)) {
            Log.e("yy", "splitNetAddressList: addressList "+addressList );
            addressDataList.clear();
            boolean isContainCompanyAddress = false;
            for (AddressOrPhoneObject addressOrPhoneObject : addressList) {
                // Type 8 is kept aside in remainObject instead of the shown list, so it gets no
                // layout and no title lookup in addressNameMap, which has no key 8.
                if (addressOrPhoneObject.getAddressType() == 8) {
                    // 单独保留邮寄地址
                    remainObject = addressOrPhoneObject;
                } else {
                    // addressNameMap covers types 1 to 7 only; any other type besides 8 makes get
                    // return null, and unboxing that for getString throws.
                    addressOrPhoneObject.setAddressTitle(activity.getString(addressNameMap.get(addressOrPhoneObject.getAddressType())));
                    if(addressOrPhoneObject.getAddressType()==1){
                        isContainCompanyAddress = true;
                    }
                    addressDataList.add(addressOrPhoneObject);
                    // Any non-company address with text clears the shared isJustSetDefaultAddress
                    // flag on the activity.
                    if (addressOrPhoneObject.getAddressType() != 1&&!TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                        CustomerCreateActivity.isJustSetDefaultAddress = false;
                    }
                }
            }
            //添加地址默认为第一个地址
            if(!isContainCompanyAddress){//不包含公司地址
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(1);
                addressOrPhoneObject.setAddressTitle(activity.getString(addressNameMap.get(1)));
                addressDataList.add(0, addressOrPhoneObject);
            }
        }
    }

    // 已有地址直接使用，否则为每种地址类型创建空地址予以展示
    private void createOtherAddressLayout(){

        List<AddressOrPhoneObject> addressList = (List<AddressOrPhoneObject>) customerDetail.get(moduleBean.getName());
        if (addressList != null && addressList.size() > 0) {
            // The map may hold addressDataList itself (getTextWatcherValue puts it there): copy before clearing.
            addressList = new ArrayList<>(addressList);
            addressDataList.clear();
            for (AddressOrPhoneObject obj : addressList) {
                addressDataList.add(obj);
            }
        } else {

            // Only types without an existing row get an empty entry. Entries are appended to
            // addressDataList without clearing it, so the list is sorted afterwards.
            for (Integer type : addressNameMap.keySet()) {
                if (addressMap.get(type) == null) {
                    AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                    addressOrPhoneObject.setAddressType(type);
                    addressOrPhoneObject.setAddressTitle(activity.getString(addressNameMap.get(type)));
                    addressDataList.add(addressOrPhoneObject);
                }
            }
        }
    }

    private void createAddressView(@NonNull AddressOrPhoneObject addressOrPhoneObject) {
        // Type 1 is drawn by ll_company_address, so it never gets an entry in addressMap.
        if (addressOrPhoneObject.getAddressType() != 1) {
            AddressLayout addressLayout = addressMap.get(addressOrPhoneObject.getAddressType());
            // Rows are cached per type until the next rebind, so calling this again for the same
            // type only refreshes text and listeners.
            if (addressLayout == null) {
                addressLayout = new AddressLayout(activity, null);
                vh.ll_address_add.addView(addressLayout);
                addressMap.put(addressOrPhoneObject.getAddressType(), addressLayout);

                if (addressNameMap.containsKey(addressOrPhoneObject.getAddressType())) {
                    addressLayout.setTextView(activity.getString(addressNameMap.get(addressOrPhoneObject.getAddressType())));
                }
            }

            addressLayout.setOnTextWatchListener(this, addressOrPhoneObject.getAddressType());
            addressLayout.addTextWatchListener();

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
                    // The click records which type is being located; results are matched back to
                    // it through indexAddress.
                    indexAddress = addressOrPhoneObject.getAddressType();
                    detailaddrTip = detailaddr = finalAddressLayout.getEditText();

                    if (indexAddress != 1) {
                        if (!TextUtils.isEmpty(detailaddr)) {
                            locationAddressCondition(detailaddr);
                        } else {
                            showToast(activity.getString(R.string.customer_address_err));
                        }
                    }
                }
            });
        }
    }

    private void locationAddressCondition(String address) {
        // This shared flag is set to true here and to false in locationCondition; it marks which
        // kind of search started the map screen.
        KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN = true;
        customerService.getOtherAddressList(new YYCallback<List<AddressObject>>() {
            @Override
            public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
                if (null != result && result.size() > 0) {
                    BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING));
                    goToAddressLocation(false, result);
                } else {
                    BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING));
                    iAlertDialog.showAddressAlertDialog(activity, R.string.add_customer_addr_tip, new iAlertDialog.OnClickYesListener() {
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

    private void locationCondition() {
        KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN = false;
        // With no detail text the district is used as the query, and if there is no district the
        // city fills both the query and isDistry. For example, city "A" with no district sends "A"
        // twice.
        if (!ConstantsStr.isNotEmty(detailaddr)) {
            // 没有详细地址时以区县代替，区县也没有时以城市代替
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
                if (null != result && result.size() > 0) {
                    BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING));
                    goToAddressLocation(false, result);
                } else {
                    BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING));
                    iAlertDialog.showAddressAlertDialog(activity, R.string.add_customer_addr_tip, new iAlertDialog.OnClickYesListener() {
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
    private void goToAddressLocation(boolean isRecommend,List<AddressObject> result) {
        Intent mapIntent = new Intent(activity, CustomerAddrActivity.class);
        // DETAILADDRESS falls back to the city when no detail text exists. EDITADDRESS is set only
        // when the user typed text, because detailaddrTip keeps the typed value even after
        // locationCondition replaces detailaddr.
        if (TextUtils.isEmpty(detailaddr)) {
            mapIntent.putExtra("DETAILADDRESS", isCity);

        } else {
            mapIntent.putExtra("DETAILADDRESS", detailaddr);
            if(!TextUtils.isEmpty(detailaddrTip)){
                mapIntent.putExtra("EDITADDRESS", "EDITADDRESS");
            }
        }
        mapIntent.putExtra("SIMPLEA_PROVENCE", isProvence);
        mapIntent.putExtra("SIMPLEA_CITY", isCity);
        mapIntent.putExtra("SIMPLEA_DISTRY", isDistry);

        // A recommendation launch opens tab 1 with the device coordinates. Otherwise the server
        // results go to tab 0 and the list must be Serializable at runtime.
        if(isRecommend){
            mapIntent.putExtra("SHOW_TAB", 1);
            mapIntent.putExtra("isLatitude", isLatitude);
            mapIntent.putExtra("isLongitude", isLongitude);
        }else {
            mapIntent.putExtra("RECOMMEDADDR", (Serializable) result);
            mapIntent.putExtra("SHOW_TAB", 0);
        }

        mapIntent.putExtra("INDEX", indexAddress);
        // Request code 1004; the result comes back to the activity, not to this delegate. Picked
        // addresses come back through the customer_redion_brocast broadcast instead.
        activity.startActivityForResult(mapIntent, 1004);

    }
    private void initMap() {
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext()).build();
        locationProxy = new BaiduLocationProxy(CustomerRegionDelegate.this, configuration);
        //显示正在定位状态
        BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_LOCATION_PERMISSON_STRING));
        locationProxy.startLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stops the location request after the first fix so this callback is not repeated.
        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
        BusProvider.getInstance().post(new CustomWidgetEvent(CustomWidgetEvent.ACTION_PROCESS_BAR_DIAMISS_STRING));
        // Raw coordinates are kept in fields because goToAddressLocation(true, ...) sends them as
        // extras.
        isLatitude = location.getLatitude();
        isLongitude = location.getLongitude();
        String mLatitude = String.valueOf(location.getLatitude());
        String mLongitude = String.valueOf(location.getLongitude());
        if (ConstantsStr.isNotEmty(mLatitude) && ConstantsStr.isNotEmty(mLongitude)) {
            if (!mLatitude.equals("0.0") && !mLongitude.equals("0.0")) {
                // 4.9E-324 is Double.MIN_VALUE as printed by String.valueOf; it is treated as a
                // missing fix just like 0.0.
                if (!mLatitude.equals("4.9E-324") && !mLongitude.equals("4.9E-324")) {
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
        showToast("没有查询到当前位置坐标");
    }

    private void setAddess() {

        vh.address_right_button.setImageResource(R.drawable.btn_arrow);
        // getFormatAddressList is called again on each pass, so the top-level address override is
        // reapplied to entry 0 every time; the loop stops at the first default address.
        for (int i = 0; i < getFormatAddressList().size(); i++) {
            final AddressOrPhoneObject object = getFormatAddressList().get(i);
            if (object.getIsDefaultAddress() == 1) {
                final String addressType = CustomerUtil.getAddressNameForKey(activity, object.getAddressType());

                vh.customer_address_value.setText(object.getAddress());
                vh.customer_address_label.setText(addressType);
                vh.address_right_button.setImageResource(R.drawable.btn_arrow);
                int ownerId = Preferences.getInstance(activity).getUserId();
                MailObject ower = (MailObject) customerDetail.get(KeyConstant.KEY_CUSTOMER_OWNER_NAME);
                String isPool = String.valueOf(customerDetail.get("IsPool"));

                // Assumes the owner object is present; a null owner throws here.
                int requestId = Integer.parseInt(String.valueOf(ower.getId()));

                // 此处判断是否为负责人 和 客户是否在公海  具备修改联系人地址的权限
                if (requestId == ownerId && (TextUtils.isEmpty(isPool) || isPool.equals("null") || !isPool.equals("1"))) {
                    final String customerId = String.valueOf(customerDetail.get("ID"));
                    vh.ll_detail_customer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //默认地址详情事件统计
                            StatService.trackCustomKVEvent(activity, "CRM_kehu_0005", null);

                            activity.startActivityForResult(new Intent(activity, CustomerAddressActivity.class).putExtra("customerId", customerId).putExtra("type", addressType), 1000);
                        }
                    });
                } else {
                    vh.ll_detail_customer.setFocusable(false);
                    vh.ll_detail_customer.setClickable(false);


                    vh.customer_address_value.setText(object.getAddress());
                    vh.address_right_button.setImageResource(0);
                }
                break;
            }
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes typed text into every entry of the matching type, then stores the whole list back
     * under the module name so the save path sees edits.
     */
    @Override
    public void getTextWatcherValue(String s, int type) {
        if (addressDataList != null && addressDataList.size() > 0) {
            for (AddressOrPhoneObject addressObject : addressDataList) {
                if (addressObject.getAddressType() == type) {
                    addressObject.setAddress(s);
                }
            }
            customerDetail.put(moduleBean.getName(), addressDataList);
        }
    }

   static class  RegionViewHolder extends RecyclerView.ViewHolder {
        CustomerChooseLayout ll_customer_area;
        AddressLayout ll_company_address;
        LinearLayout ll_address_add;
        LinearLayout ll_detail_customer;
        LinearLayout ll_eidt_customer;
        CheckBox tv_address_add;
        ImageView address_right_button;

        TextView customer_address_value;
        TextView customer_address_label;

       public RegionViewHolder(View itemView) {
           super(itemView);
           ll_customer_area = (CustomerChooseLayout) itemView.findViewById(R.id.customer_area);
           ll_company_address = (AddressLayout) itemView.findViewById(R.id.company_address);
           ll_address_add = (LinearLayout) itemView.findViewById(R.id.customer_address_layout);
           ll_detail_customer = (LinearLayout) itemView.findViewById(R.id.ll_detail_customer);
           ll_eidt_customer = (LinearLayout) itemView.findViewById(R.id.ll_eidt_customer);
           tv_address_add = (CheckBox) itemView.findViewById(R.id.customer_address_add);
           address_right_button = (ImageView) itemView.findViewById(R.id.address_right_button);

           customer_address_value = (TextView) itemView.findViewById(R.id.customer_address_value);
           customer_address_label = (TextView) itemView.findViewById(R.id.customer_address_label);
       }
   }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("customer_redion_brocast")) {
                AddressObject addressObject = (AddressObject) intent.getSerializableExtra("key_customer_region_string");
                int indexAddress = intent.getIntExtra("key_customer_region_index_string", 0);
                getAddressData(addressObject, indexAddress);
            }

            // The label comes from the type of the broadcast object, but the value text comes from
            // whichever entry in addressDataList is marked default.
            if (intent.getAction().equals("customer_address_action")) {
                AddressOrPhoneObject object = (AddressOrPhoneObject) intent.getSerializableExtra("key_customer_defale_address_string");
                final String addressType = CustomerUtil.getAddressNameForKey(activity, object.getAddressType());

                if (addressDataList != null && addressDataList.size() > 0) {
                    for (AddressOrPhoneObject obj : addressDataList) {
                        if (obj.getIsDefaultAddress() == 1) {
                            vh.customer_address_value.setText(obj.getAddress());
                            vh.customer_address_label.setText(addressType);
                            vh.address_right_button.setImageResource(R.drawable.btn_arrow);
                        }
                    }
                }

            }
        }
    }
}
