package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerSignMutil;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.common.ConnectionDetector;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.SignEditActvity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSUtils {

    private boolean isMulti;//是否多地址
    private Context context;
    private BaiduLocationUtils locationUtils;
    private CustomerDetail mCustomerDetail;//判断是否拾取对应有客户
    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）  
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //此判断是判定当前网络定位的优先级<p>其中gps是高精度定位,网络次之,WiFi定位在此无法判断.但是当网络定位能够拾取到当前的定位时,isProviderEnabled(LocationManager.NETWORK_PROVIDER)方法
        //返回true,而仅WiFi定位时返回值则为false<p>因此在此方法中有网络定位方式的判断,以避免仅有wifi定位的情况产生定位失败.
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Network location counts as enabled so that devices without GPS but with network
        // positioning do not report location as off.
        if (gps || network) {//根据当前不同的定位,以及当前的网络状态设定是否开启gps
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络
     *
     * @param context
     * @return
     */
    public static boolean isConnectingToInternet(final Context context) {
        boolean flag = true;
        // Shows the internet error toast as a side effect before returning false.
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            Toast.showToast(context, R.string.internetError);
            return false;
        }
        return flag;
    }

    /**
     * 是否开启虚拟定位
     *
     * @param context
     * @return
     */
    public static boolean isOpenVirtuslLocation(final Context context) {
        return false;
    }

    public static void isWifiConnected(Context context) {
    }

    public static void showWifiAlertDialog(Context context) {
        // The cast assumes the context is an Activity; any other context throws
        // ClassCastException.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ToastCustom.showToast(context, "打开wifi开关,可以提高定位精度。");
    }

    /**
     * 打开GPS提示框
     *
     * @param context
     */
    public static void showAlertDialog(final Context context) {
        // Not null-checked here, unlike showWifiAlertDialog; the context must be a non-null
        // Activity.
        if (!((Activity) context).isFinishing()) {
            iAlertDialog.showAlertDialog(context, "提示", "请在设置中允许超客确定您的位置。", "设置", "取消", new iAlertDialog.OnClickYesListener() {

                @Override
                public void onClickYes() {
                    Intent checkInternetIntent = new Intent();
                    // SDK level 10 is Android 2.3.3; only later versions use the location settings
                    // action, older ones open the main settings component.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        //系统位置设置
                        checkInternetIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    } else {
                        //旧版系统设置页
                        ComponentName cm = new ComponentName("com.android.settings",
                                "com.android.settings.Settings");
                        checkInternetIntent.setComponent(cm);
                        checkInternetIntent.setAction(Intent.ACTION_VIEW);
                    }
                    context.startActivity(checkInternetIntent);
                }

            }, new iAlertDialog.OnClickNoListener() {
                @Override
                public void onClickNo() {
                    iAlertDialog.dismissDialog();
                }
            }, true);
        }
    }
    /*
    普通
    任意模式
     */

    private void isToSignEdit(String address, String addrName, String mLatitude, String mLongitude, SignConfigEnty result) {
        Intent signIntent = new Intent(context, SignEditActvity.class);
        AddressObject addressObject = new AddressObject();
        addressObject.address = address;
        addressObject.name = addrName;
        addressObject.lat = mLatitude;
        addressObject.lng = mLongitude;
        CustomerObject customerObject = new CustomerObject();
        if (mCustomerDetail != null) {
            customerObject.id = mCustomerDetail.id;
            customerObject.address = mCustomerDetail.address;
            customerObject.name = mCustomerDetail.name;
            // Customer coordinates are copied only when non-empty, leaving the CustomerObject
            // defaults otherwise.
            if (!TextUtils.isEmpty(mCustomerDetail.lat)) {
                customerObject.lat = mCustomerDetail.lat;
            }

            if (!TextUtils.isEmpty(mCustomerDetail.lng)) {
                customerObject.lng = mCustomerDetail.lng;
            }

        }

        signIntent.putExtra("sign_track_config", result);
        signIntent.putExtra("relate_customer_info", customerObject);
        signIntent.putExtra("sign_edit_address", addressObject);
        context.startActivity(signIntent);
    }

    /*
   签到
    */
    private void isToSign(String address, String addrName, String mLatitude, String mLongitude, int singCofig) {
        SignParamEnty signParamEnty = new SignParamEnty();
        signParamEnty.lat = mLatitude;
        signParamEnty.lng = mLongitude;
        signParamEnty.address = address;
        signParamEnty.addrName = addrName;
        // Assumes mCustomerDetail is set; a null value throws NullPointerException here.
        signParamEnty.id = String.valueOf(mCustomerDetail.id);//签到默认单客户
        signParamEnty.type = singCofig;
        signParamEnty.content = content_sign;
        signParamEnty.addrType = KeyConstant.KEY_MUTILE_SIGN_STRING;
        Intent intent = new Intent(context, WorkTrackActivity.class);
        intent.putExtra("sign_track_type", 1);
        // The image list is attached only when non-empty, so the receiver sees no extra rather
        // than an empty list.
        if (content_img != null && content_img.size() > 0) {
            intent.putStringArrayListExtra("sign_img_param", content_img);
        }
        intent.putExtra("sign_object_param", signParamEnty);
        context.startActivity(intent);
    }

    private String content_sign;//签到内容
    private ArrayList<String> content_img;//签到图片
    private SignConfigEnty signConfigEnty;//签到模式
    CustomerService customerService = new CustomerService();

    /*
    多地址
    单地址
    任意模式
     */
    private void requestSignConfig(String address, String addrName, String isLatitude, String isLongitude) {
        // Check mode 1 skips all address matching and opens the sign edit page straight away;
        // every other mode needs customer addresses.
        if (signConfigEnty.getcheckMode() == 1) {
            onProgressShowListener.dismissProgressGps();
            isToSignEdit(address, addrName, isLatitude, isLongitude, signConfigEnty);
        } else {
            if (mCustomerDetail != null) {
                List<AddressOrPhoneObject> addressOrPhoneObjects = mCustomerDetail.getAddressList();
                // Uses the cached address list when present; otherwise it is fetched from the
                // server, which then calls toSign with the result.
                if (addressOrPhoneObjects != null && addressOrPhoneObjects.size() > 0) {
                    toSign(address, addrName, isLatitude, isLongitude, addressOrPhoneObjects);
                } else {
                    requestMoreAddressList(mCustomerDetail.getId(), address, addrName, isLatitude, isLongitude);
                }
            } else {
                //未查询到客户信息
                Toast.showToast(context, R.string.no_sign_customer_info);
            }
        }

    }

    /**
     * @param address
     * @param addrName
     * @param isLatitude
     * @param isLongitude
     * @param addressOrPhoneObjects
     */
    private void toSign(String address, String addrName, String isLatitude, String isLongitude, List<AddressOrPhoneObject> addressOrPhoneObjects) {
        List<AddressOrPhoneObject> addres = new ArrayList<>();
        // Multi-address mode 1 matches against the filtered address list; any other value compares
        // only with the customer's own lat and lng, which defaultAddrFilter can fill from the
        // default address.
        if (signConfigEnty.getMultiAddress() == 1) {//多地址

            if (addressOrPhoneObjects != null && addressOrPhoneObjects.size() > 0) {//判定是多地址
                addres.addAll(addressOrPhoneObjects);
                // When the list holds exactly 8 entries the last one is treated as an extra filter
                // row, not a real address, and is dropped from the working copy; lists of any
                // other length are kept whole.
                if (addressOrPhoneObjects.size() == 8) {//表示有新增地址过滤条目
                    addres.remove(addres.size() - 1);
                }
                // Iterates the original list while removing from the copy, so no
                // ConcurrentModificationException occurs. An entry is dropped only when its
                // address is empty and it also lacks usable coordinates (empty lat or lng, or
                // either equal to the literal "0.0").
                for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjects) {
                    if (TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                        if (TextUtils.isEmpty(addressOrPhoneObject.getLat()) || TextUtils.isEmpty(addressOrPhoneObject.getLng())
                                || addressOrPhoneObject.getLat().equals("0.0") || addressOrPhoneObject.getLng().equals("0.0")) {
                            if (TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                                addres.remove(addressOrPhoneObject);
                            }
                        }

                    }
                }
                // Overwrites the customer's address list with the filtered copy, so later reads of
                // getAddressList see the reduced list.
                mCustomerDetail.setAddressList(addres);
                // Exactly one usable address signs against it directly; more than one hands the
                // choice to the listener; none opens the edit prompt.
                if (addres.size() == 1) {//表示只有默认地址
                    onProgressShowListener.dismissProgressGps();
                    AddressOrPhoneObject addressOrPhoneObject = addres.get(0);
                    if (TextUtils.isEmpty(addressOrPhoneObject.getLat()) || TextUtils.isEmpty(addressOrPhoneObject.getLng()) || addressOrPhoneObject.getLat().equals("0.0") || addressOrPhoneObject.getLng().equals("0.0")) {
                        //表示没有经纬度，进入到签到编辑
                        showEditDialogTool();
                    } else {
                        int addTypeKey = addressOrPhoneObject.getAddressType();
                        String addType = CommonUtils.getAddrType(context, addTypeKey);
                        // Writes a static field shared across the app; isToSign reads it into
                        // addrType, so this assignment must happen before outSideSign is called.
                        KeyConstant.KEY_MUTILE_SIGN_STRING = addType;
                        outSideSign(signConfigEnty, isLatitude, isLongitude, address, addrName, addressOrPhoneObject.getLat(), addressOrPhoneObject.getLng());
                    }
                } else if (addres.size() > 1) {
                    onProgressShowListener.dismissProgressGps();
                    //多地址时交给监听处理
                    AddressObject addressObject = new AddressObject();
                    addressObject.address = address;
                    addressObject.name = addrName;
                    addressObject.lat = isLatitude;
                    addressObject.lng = isLongitude;
                    showDialog(address, addrName, isLatitude, isLongitude, signConfigEnty, addressObject);
                } else {
                    onProgressShowListener.dismissProgressGps();
                    showEditDialogTool();
                }
            } else {
                //没有地址,直接进入到签到编辑
                showEditDialogTool();
            }
        } else {
            // Dereferences mCustomerDetail without a null check; requestSignConfig only reaches
            // here when it is non-null.
            if (TextUtils.isEmpty(mCustomerDetail.lat) || TextUtils.isEmpty(mCustomerDetail.lng) ||
                    mCustomerDetail.lng.equals("0.0") || mCustomerDetail.lat.equals("0.0")) {
                //没有默认地址，进入到签到编辑页。
                showEditDialogTool();
            } else {
                onProgressShowListener.dismissProgressGps();
                outSideSign(signConfigEnty, isLatitude, isLongitude, address, addrName, mCustomerDetail.lat, mCustomerDetail.lng);
            }
        }
    }

    /**
     * 拾取坐标经纬度跟当前拾取到的经纬度做对比
     *
     * @param result        当前签到模式
     * @param isLatitude    当前定位纬度
     * @param isLongitude   当前所拾取的经纬度
     * @param address       当前定位所拾取的地址
     * @param addrName      当前所拾取的地点名称
     * @param cusLat        客户所属的纬度
     * @param cusLng        客户所属的经度
     */
    private void outSideSign(SignConfigEnty result, String isLatitude, String isLongitude, String address, String addrName, String cusLat, String cusLng) {
        if (result.getOutside() == 1) {//调用外勤打卡
            // Double.parseDouble throws NumberFormatException on an empty or non-numeric string
            // and NullPointerException on null; callers check the customer coordinates first, but
            // the current location strings are not checked.
            LatLng latLng = new LatLng(Double.parseDouble(cusLat), Double.parseDouble(cusLng));
            LatLng ll = new LatLng(Double.parseDouble(isLatitude), Double.parseDouble(isLongitude));
            double distance = DistanceUtil.getDistance(ll, latLng);
            // Distance is in meters from Baidu's DistanceUtil; a value exactly equal to the sign
            // scope counts as inside. Type 6 marks an out-of-range field sign, type 2 an in-range
            // sign.
            if (distance > result.getsignScope()) {//超出签到范围
                isToSign(address, addrName, isLatitude, isLongitude, 6);
            } else {
                isToSign(address, addrName, isLatitude, isLongitude, 2);
            }
        } else {//不调用外勤
            LatLng latLng = new LatLng(Double.parseDouble(cusLat), Double.parseDouble(cusLng));
            LatLng ll = new LatLng(Double.parseDouble(isLatitude), Double.parseDouble(isLongitude));
            double distance = DistanceUtil.getDistance(ll, latLng);
            // Without the field-sign option, signing out of range is refused with a dialog instead
            // of going to the sign page.
            if (distance > result.getsignScope()) {//超出签到范围
                showDistanceDialogTool(context.getResources().getString(R.string.sign_more_distance));
            } else {
                isToSign(address, addrName, isLatitude, isLongitude, 2);
            }
        }
    }

    private void showEditDialogTool() {
        customerService.getCustomerDetailInfo(new YYCallback<CustomerSummaryInfo>() {
            @Override
            public void invoke(CustomerSummaryInfo result, Throwable t, String errMsg) {
                // Dismisses the progress indicator before either branch, so the dismiss in the
                // null branch repeats it.
                onProgressShowListener.dismissProgressGps();
                if (result != null) {
                    // Stores into a static field, so the last response replaces the privileges
                    // seen by every instance, including the dialog click handler that reads it
                    // later.
                    privilegesList = result.privileges;
                    // Reads index 1 of the privilege list; a list with fewer than two elements
                    // takes the no-permission branch.
                    if (privilegesList != null && privilegesList.size() > 1 && privilegesList.get(1) != 0) {
                        showNoPermissionDialogTool(true, result, context.getResources().getString(R.string.no_position_sign_edit_customer));
                    } else {
                        //无修改和协同的权限
                        showNoPermissionDialogTool(false, result, context.getResources().getString(R.string.no_permission_sign_edit_customer));
                    }
                } else {
                    //没有请求到客户详情数据
                    onProgressShowListener.dismissProgressGps();
                    Toast.showToast(context, R.string.on__customer_info_sign);
                }
            }
        }, String.valueOf(mCustomerDetail.id), "1");
    }

    private void showNoPermissionDialogTool(boolean isPrivileges, final CustomerSummaryInfo result, String
            content) {
        if (isPrivileges) {
            if (context != null) {
                iAlertDialog.showEditAlertDialog(context, content, new iAlertDialog.OnClickYesListener() {

                    @Override
                    public void onClickYes() {
                        iAlertDialog.dismissDialog();
                        CustomerAddPermissionModel.editCustomerInfo(context, result.customerDetail.getId());
                    }

                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
            }
        } else {
            if (context != null) {
                iAlertDialog.showEditNoAlertDialog(context, content, new iAlertDialog.OnClickYesListener() {

                    @Override
                    public void onClickYes() {
                        iAlertDialog.dismissDialog();
                        Intent intent = new Intent(context, CustomerParticipateListActivity.class);
                        intent.putExtra("type", "customer");
                        // The id and name are attached only when customerDetail is present.
                        if (result.customerDetail != null) {
                            intent.putExtra("id", result.customerDetail.id);
                            intent.putExtra("name", result.customerDetail.name);
                        }
                        if (privilegesList != null && privilegesList.size() > 7) {
                            // Reads indexes 6 and 7 once the list holds at least 8 entries.
                            // Unboxing throws if either entry is null.
                            if (privilegesList.get(6) == 1 && privilegesList.get(7) == 1) {
                                intent.putExtra("editable", true);
                            }
                        }
                        context.startActivity(intent);
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
            }
        }
    }

    private void showDistanceDialogTool(String content) {
        iAlertDialog.showSignAlertDialog(context, content, new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                iAlertDialog.dismissDialog();
            }
        });
    }

    private String getAddrName(String poi) {
        String name = null;
        JSONObject obj = null;
        try {
            // Expects JSON of the form {"p":[{"name":...}]}; returns null on malformed input, a
            // missing key, or an empty array.
            obj = new JSONObject(poi);
            JSONArray childArray = obj.getJSONArray("p");
            JSONObject childObj = childArray.getJSONObject(0);
            name = childObj.getString("name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void showDialog(String address, String addrName, String mLatitude, String mLongitude, SignConfigEnty
            signConfigEnty, AddressObject addressObject) {
        SignParamEnty signParamEnty = new SignParamEnty();
        signParamEnty.lat = mLatitude;
        signParamEnty.lng = mLongitude;
        signParamEnty.address = address;
        signParamEnty.addrName = addrName;
        onProgressShowListener.showMoreAddrSign(signParamEnty, signConfigEnty, mCustomerDetail, addressObject);
    }

    /*
       添加默认地址
        */
    public void defaultAddrFilter() {
        List<AddressOrPhoneObject> addressOrPhoneObjectList = mCustomerDetail.getAddressList();
        if (addressOrPhoneObjectList != null) {
            for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjectList) {
                // If several entries are flagged default, the last one wins; if none is, the
                // customer's lat, lng and address stay unchanged.
                if (addressOrPhoneObject.isDefaultAddress == 1) {
                    mCustomerDetail.lng = addressOrPhoneObject.getLng();
                    mCustomerDetail.lat = addressOrPhoneObject.getLat();
                    mCustomerDetail.address = addressOrPhoneObject.getAddress();
                }
            }
        }
    }

    public static List<Integer> privilegesList = new ArrayList<>();
    private OnProgressShowListener onProgressShowListener;

    public void setProgressShowListener(OnProgressShowListener onProgressShowListener) {
        this.onProgressShowListener = onProgressShowListener;
    }

    public interface OnProgressShowListener {
        void showProgressGps();

        void dismissProgressGps();

        void showMoreAddrSign(SignParamEnty signParamEnty, SignConfigEnty signConfigEnty, CustomerDetail mCustomerDetail,
                              AddressObject addressObject);


    }

    private void requestMoreAddressList(int id, final String address, final String addrName, final String isLatitude, final String isLongitude) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return context.getString(R.string.get_address_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> token = new HashMap<>();
                // The server expects the customer id under the key "ID", sent as a string.
                token.put("ID", id + "");
                return token;
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomerSignMutil>() {
            @Override
            public CustomerSignMutil parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomerSignMutil.class);
            }

            @Override
            public void onAsynSuccess(CustomerSignMutil addressOrPhoneObjects, Object tag) {

                // A null response falls back to the edit prompt; a non-null response with a null
                // or empty list goes through toSign, which also ends in the edit prompt.
                if (addressOrPhoneObjects != null) {
                    List<AddressOrPhoneObject> addresss = addressOrPhoneObjects.getList();
                    toSign(address, addrName, isLatitude, isLongitude, addresss);

                } else {
                    showEditDialogTool();
                }
            }

            // Network errors dismiss the progress indicator and show an error message.
            @Override
            public void onAsynError(HttpException exception, Object tag) {
                onProgressShowListener.dismissProgressGps();
                Toast.showToast(context, R.string.internetError);
            }
        });
    }


}
