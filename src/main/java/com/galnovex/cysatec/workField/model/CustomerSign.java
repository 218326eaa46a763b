package com.galnovex.cysatec.workField.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerSignMutil;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.CustomerParticipateListActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.SignEditActvity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives a customer sign-in: locate the device, fetch the sign config, then either open the edit
 * screen or compare the device position with the customer's stored address(es) before opening the
 * track screen.
 */
public class CustomerSign implements BaiduLocationUtils.OnRegistLocation {
    private Context mContext;
    /**
     * Static, so every instance shares the last customer passed to a constructor; creating a
     * second instance replaces the customer seen by the first.
     */
    protected static CustomerDetail customerDetail;
    protected CustomerObject customerObject;
    /**
     * Static and overwritten by each showEditDialogTool response; the dialog click handlers read
     * whatever list was stored last.
     */
    public static List<Integer> privilegesList = new ArrayList<>();
    private BaiduLocationUtils locationUtils;
    private OnProgressShowListener onProgressShowListener;

    CustomerService customerService = new CustomerService();

    public interface OnProgressShowListener {
        void showMoreAddrSign(SignConfigEnty result, CustomerDetail mCustomerDetail, AddressObject addressObject);

        void showProgressGps();

        void dismissProgressGps();
    }

    /**
     * customerDetail must be non-null; the listener must be set through setProgressShowListener
     * before any flow runs, since most steps call it without a null check.
     */
    public CustomerSign(Context mContext, CustomerDetail customerDetail) {
        this.mContext = mContext;
        if (customerDetail == null) {
            throw new IllegalArgumentException("customerDetail is null");
        }
        CustomerSign.customerDetail = customerDetail;
        this.customerObject = convertCustomerObj(customerDetail);
    }

    /**
     * An empty response body parses to null and is treated the same as a network error: a toast
     * and no sign flow.
     */
    protected void getSignConfig(final AddressObject addressObject, final SignParamEnty signParamEnty) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>();
            }

            @Override
            public String getBaseUrl() {
                return mContext.getResources().getString(R.string.edit_sign_config);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<SignConfigEnty>() {
            @Override
            public SignConfigEnty parseData(Gson gson, String data) {
                return !TextUtils.isEmpty(data) ? gson.fromJson(data, SignConfigEnty.class) : null;
            }

            @Override
            public void onAsynSuccess(SignConfigEnty result, Object tag) {
                if (result == null) {
                    dismissProgress();
                    Toast.showToast(mContext, R.string.no_sign_config_info);
                } else {
                    signFlow(result,addressObject,signParamEnty);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgress();
                Toast.showToast(mContext, R.string.no_sign_config_info);
            }
        });
    }

    /**
     * checkMode 1 skips every distance check and hands the config, customer and device address to
     * the edit screen.
     */
    private void signFlow(final SignConfigEnty result,final AddressObject addressObject,final SignParamEnty signParamEnty) {
        if (result.getcheckMode() == 1) {
            onProgressShowListener.dismissProgressGps();
            Intent signIntent = new Intent(mContext, SignEditActvity.class);
            signIntent.putExtra("sign_track_config", result);
            signIntent.putExtra("relate_customer_info", customerObject);
            signIntent.putExtra("sign_edit_address", addressObject);
            mContext.startActivity(signIntent);
        } else {
            // customerDetail is static and set non-null by the constructor, so this branch is only
            // skipped if something else clears it.
            if (customerDetail != null) {
                //多地址签到
                requestMoreAddressList(result, String.valueOf(customerDetail.getId()), signParamEnty,addressObject);
            } else {
                Toast.showToast(mContext, R.string.no_sign_customer_info);
            }
        }
    }

    protected void location() {
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext())
                .setScanTime(500).build();
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.init(configuration);
        locationUtils.setOnLocationListener(this);
        locationUtils.startLoaction();

    }

    /**
     * Rejects three position values as failed fixes: empty text, "0.0", and "4.9E-324", which is
     * the text of Double.MIN_VALUE.
     */
    @Override
    public void onReceiveLocation(BDLocation poiLocation) {
        if (poiLocation == null) {
            return;
        }
        String address = poiLocation.getAddrStr();
        String addrName = null;
        address = CommonUtils.getLocationAddr(address);
        List<Poi> poiList = poiLocation.getPoiList();
        if (poiList != null && poiList.size() > 0) {
            addrName = poiList.get(0).getName();
        }
        String isLatitude = String.valueOf(poiLocation.getLatitude());
        String isLongitude = String.valueOf(poiLocation.getLongitude());
        // String.valueOf on a double never yields an empty string, so this branch only matters as
        // a guard.
        if (TextUtils.isEmpty(isLatitude) || TextUtils.isEmpty(isLongitude)) {
            onProgressShowListener.dismissProgressGps();
            Toast.showToast(mContext, R.string.location_sign_fail);
        } else if (isLatitude.equals("0.0") || isLongitude.equals("0.0")) {
            onProgressShowListener.dismissProgressGps();
            Toast.showToast(mContext, R.string.location_sign_fail);

        } else if (isLatitude.equals("4.9E-324") || isLongitude.equals("4.9E-324")) {
            onProgressShowListener.dismissProgressGps();
            Toast.showToast(mContext, R.string.location_sign_fail);

        } else {
            // Location is stopped here on success and again below for every path, so a failed fix
            // also ends the scan instead of retrying.
            Logger.e(poiLocation.getLatitude() + "   " + poiLocation.getLongitude() + "获取到的 位置信息", address + "   " + addrName);
            //定位成功之后停止定位
            locationUtils.stopLocation();
            AddressObject addressObject = convertAddrObj(address, addrName, isLatitude, isLongitude);
            SignParamEnty signParamEnty = convertSignParamEnty(address, addrName, isLatitude, isLongitude, "", null);
            getSignConfig(addressObject, signParamEnty);
        }
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
    }

    private AddressObject convertAddrObj(String address, String addrName, String mLatitude, String mLongitude) {
        AddressObject addressObject = new AddressObject();
        addressObject.address = address;
        addressObject.name = addrName;
        addressObject.lat = mLatitude;
        addressObject.lng = mLongitude;
        return addressObject;
    }

    /**
     * Empty content and empty or null image lists are left unset, not stored as empty values.
     */
    protected SignParamEnty convertSignParamEnty(String address, String addrName, String mLatitude, String mLongitude, String sign_content, ArrayList<String> sign_img) {
        SignParamEnty signParamEnty = new SignParamEnty();
        signParamEnty.lat = mLatitude;
        signParamEnty.lng = mLongitude;
        signParamEnty.address = address;
        signParamEnty.addrName = addrName;
        // Reads the static customerDetail, so the id is always the most recently constructed
        // customer's.
        signParamEnty.id = String.valueOf(customerDetail.id);
        if (!TextUtils.isEmpty(sign_content)) {
            signParamEnty.content = sign_content;
        }
        if (sign_img != null && sign_img.size() > 0)
            signParamEnty.image = sign_img;
        return signParamEnty;
    }

    /**
     * Returns null for null input; empty lat or lng is left at the object's default rather than
     * copied.
     */
    protected CustomerObject convertCustomerObj(CustomerDetail mCustomerDetail) {
        CustomerObject object = null;
        if (mCustomerDetail != null) {
            object = new CustomerObject();
            object.id = mCustomerDetail.id;
            object.address = mCustomerDetail.address;
            object.name = mCustomerDetail.name;
            if (!TextUtils.isEmpty(mCustomerDetail.lat)) {
                object.lat = mCustomerDetail.lat;
            }
            if (!TextUtils.isEmpty(mCustomerDetail.lng)) {
                object.lng = mCustomerDetail.lng;
            }
        }
        return object;
    }

    /**
     * 多地址签到
     *
     * @param signParamEnty 签到参数
     */
    protected void requestMoreAddressList(final SignConfigEnty result, final String id, final SignParamEnty signParamEnty, final AddressObject addressObject) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ID", id);
                return hashMap;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_address_list);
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
                if (addressOrPhoneObjects != null) {
                    List<AddressOrPhoneObject> addresss = addressOrPhoneObjects.getList();
                    toMutiSign(result, addresss, signParamEnty,addressObject);
                } else {
                    showEditDialogTool();
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgress();
                ToastCustom.showToast(mContext, exception.showErrorMessage());
            }
        });
    }

    /**
     * With multiAddress 1, picks among the server's address list; otherwise signs against the
     * single lat and lng on customerDetail.
     */
    private void toMutiSign(SignConfigEnty signConfigEnty, List<AddressOrPhoneObject> addressOrPhoneObjects, SignParamEnty signParamEnty, AddressObject addressObject) {
        List<AddressOrPhoneObject> addres = new ArrayList<>();
        //取此时check的地址集合
        if (signConfigEnty.getMultiAddress() == 1) {
            if (addressOrPhoneObjects != null && addressOrPhoneObjects.size() > 0) {
                //过滤DefaultAddress
                defaultAddrFilter(addressOrPhoneObjects);
                addres.addAll(addressOrPhoneObjects);
                // When the server returns exactly 8 addresses, the last one is dropped before
                // filtering.
                if (addressOrPhoneObjects.size() == 8) {
                    addres.remove(addres.size() - 1);
                }
                // Removes entries with no address text and no usable coordinates; an entry with
                // address text is kept even without coordinates.
                for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjects) {
                    if (TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                        if (TextUtils.isEmpty(addressOrPhoneObject.getLat())
                                || TextUtils.isEmpty(addressOrPhoneObject.getLng())
                                || addressOrPhoneObject.getLat().equals("0.0")
                                || addressOrPhoneObject.getLng().equals("0.0")) {
                            if (TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                                addres.remove(addressOrPhoneObject);
                            }
                        }
                    }
                }
                // The filtered list is stored so showMoreAddrSign can offer these choices.
                customerDetail.setAddressList(addres);
                // One usable address signs directly; several open the chooser; none falls back to
                // the permission dialog.
                if (addres.size() == 1) {
                    onProgressShowListener.dismissProgressGps();
                    AddressOrPhoneObject addressOrPhoneObject = addres.get(0);
                    if (addressOrPhoneObject == null
                            || TextUtils.isEmpty(addressOrPhoneObject.getLat())
                            || TextUtils.isEmpty(addressOrPhoneObject.getLng())
                            || addressOrPhoneObject.getLat().equals("0.0")
                            || addressOrPhoneObject.getLng().equals("0.0")
                            || addressOrPhoneObject.getLat().equals("null")
                            || addressOrPhoneObject.getLng().equals("null")) {
                        showEditDialogTool();
                    } else {
                        int addTypeKey = addressOrPhoneObject.getAddressType();
                        String addType = CommonUtils.getAddrType(mContext,addTypeKey);
                        // Stored in a static field and later copied into addrType by isToSign, so
                        // it carries over to later signs until replaced.
                        KeyConstant.KEY_MUTILE_SIGN_STRING = addType;
                        outSideSign(signConfigEnty, signParamEnty, addressOrPhoneObject.getLat(), addressOrPhoneObject.getLng());
                    }
                } else if (addres.size() > 1) {
                    onProgressShowListener.dismissProgressGps();
                    onProgressShowListener.showMoreAddrSign(signConfigEnty, customerDetail, addressObject);
                } else {
                    showEditDialogTool();
                }
            } else {
                showEditDialogTool();
            }
        } else {
            // defaultAddrFilter may overwrite customerDetail lat and lng from the stored list
            // before they are checked below.
            List<AddressOrPhoneObject> address = customerDetail.getAddressList();
            defaultAddrFilter(address);
            if (customerDetail == null || TextUtils.isEmpty(customerDetail.lat)
                    || TextUtils.isEmpty(customerDetail.lng)
                    || customerDetail.lat.equals("null")
                    || customerDetail.lng.equals("null")
                    || customerDetail.lat.equals("0.0")
                    || customerDetail.lng.equals("0.0")) {
                showEditDialogTool();
            } else {
                onProgressShowListener.dismissProgressGps();
                outSideSign(signConfigEnty, signParamEnty, customerDetail.lat, customerDetail.lng);
            }
        }
    }

    /**
     * Fills far with the distance in metres from the device to the customer point; cusLat and
     * cusLng must parse as doubles or this throws.
     */
    protected void outSideSign(SignConfigEnty result, SignParamEnty signParamEnty, String cusLat, String cusLng) {
        // outside 1 lets a too-far sign proceed as type 6; otherwise a too-far sign is marked
        // isFar "1" and goes to signError with a warning dialog.
        if (result.getOutside() == 1) {
            String mLat = cusLat;
            String mLng = cusLng;
            LatLng latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
            double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(signParamEnty.lat), Double.parseDouble(signParamEnty.lng)), latLng);
            signParamEnty.far = String.valueOf(distance);
            // Example: signScope 500 and distance 620.4 gives type 6 here, or isFar "1" in the
            // other branch.
            if (distance > result.getsignScope()) {
                signParamEnty.isFar = "0";
                isToSign(signParamEnty,6);
            } else {
                signParamEnty.isFar = "0";
                isToSign(signParamEnty,2);
            }
        } else {
            String mLat = cusLat;
            String mLng = cusLng;
            LatLng latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
            double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(signParamEnty.lat), Double.parseDouble(signParamEnty.lng)), latLng);
            signParamEnty.far = String.valueOf(distance);
            if (distance > result.getsignScope()) {
                signParamEnty.isFar = "1";
                isToSign(signParamEnty,2);
                showDistanceDialogTool(mContext.getResources().getString(R.string.sign_more_distance));
            } else {
                signParamEnty.isFar = "0";
                isToSign(signParamEnty,2);
            }
        }
    }

    /**
     * isFar empty or "0" opens the track screen with the given type; any other value posts the
     * sign straight through signError.
     */
    private void isToSign(SignParamEnty signParamEnty,int singCofig) {
        if (TextUtils.isEmpty(signParamEnty.isFar) || signParamEnty.isFar.equals("0")) {
            signParamEnty.type = singCofig;
            signParamEnty.addrType = KeyConstant.KEY_MUTILE_SIGN_STRING;
            Intent intent = new Intent(mContext, WorkTrackActivity.class);
            intent.putExtra("sign_track_type", 1);
            if (signParamEnty.image != null && signParamEnty.image.size() > 0) {
                intent.putStringArrayListExtra("sign_img_param", signParamEnty.image);
            }
            intent.putExtra("sign_object_param", signParamEnty);
            mContext.startActivity(intent);
        } else {
            signParamEnty.addrType = KeyConstant.KEY_MUTILE_SIGN_STRING;
            signError(signParamEnty, null);
        }
    }

    /**
     * When several entries have isDefaultAddress 1, the last one wins; a null or empty list
     * changes nothing.
     */
    public void defaultAddrFilter(List<AddressOrPhoneObject> addressOrPhoneObjectList) {
        if (addressOrPhoneObjectList != null && addressOrPhoneObjectList.size() > 0) {
            for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjectList) {
                if (addressOrPhoneObject.isDefaultAddress == 1) {
                    if (customerDetail != null) {
                        customerDetail.lng = addressOrPhoneObject.getLng();
                        customerDetail.lat = addressOrPhoneObject.getLat();
                        customerDetail.address = addressOrPhoneObject.getAddress();
                    }
                }
            }
        }

    }

    /**
     * 显示无权编辑客户信息弹框
     */
    protected void showEditDialogTool() {
        // Asks the server for the customer's privileges to decide which no-permission dialog to
        // show.
        customerService.getCustomerDetailInfo(new YYCallback<CustomerSummaryInfo>() {
            @Override
            public void invoke(CustomerSummaryInfo result, Throwable t, String errMsg) {
                onProgressShowListener.dismissProgressGps();
                if (result != null) {
                    privilegesList = result.privileges;
                    // Reads index 1, so a list of fewer than two entries counts as no privilege.
                    if (privilegesList == null || privilegesList.size() < 2 || privilegesList.get(1) == 0) {
                        showNoPermissionDialogTool(false, result, mContext.getResources().getString(R.string.no_permission_sign_edit_customer));
                    } else {
                        showNoPermissionDialogTool(true, result, mContext.getResources().getString(R.string.no_position_sign_edit_customer));
                    }
                } else {
                    onProgressShowListener.dismissProgressGps();
                    Toast.showToast(mContext, R.string.on__customer_info_sign);
                }

            }
        }, String.valueOf(customerDetail.id), "1");
    }

    private void showNoPermissionDialogTool(boolean isPrivileges, final CustomerSummaryInfo result, String content) {
        if (isPrivileges) {
            // Assumes mContext is an Activity; any other context fails this cast.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            iAlertDialog.showEditAlertDialog(mContext, content, new iAlertDialog.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    iAlertDialog.dismissDialog();
                    CustomerAddPermissionModel.editCustomerInfo(mContext, result.customerDetail.getId());
                }
            }, new iAlertDialog.OnClickNoListener() {
                @Override
                public void onClickNo() {
                    iAlertDialog.dismissDialog();
                }
            });
        } else {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            iAlertDialog.showEditNoAlertDialog(mContext, content, new iAlertDialog.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    iAlertDialog.dismissDialog();
                    //关联人员权限
                    Intent intent = new Intent(mContext, CustomerParticipateListActivity.class);
                    intent.putExtra("type", "customer");
                    if (result.customerDetail != null) {
                        intent.putExtra("id", result.customerDetail.id);
                        intent.putExtra("name", result.customerDetail.name);
                    }
                    // Reads indexes 6 and 7; a list shorter than 8 leaves the screen not editable.
                    if (privilegesList != null && privilegesList.size() > 7 && privilegesList.get(6) == 1 && privilegesList.get(7) == 1) {
                        intent.putExtra("editable", true);
                    }
                    mContext.startActivity(intent);
                }
            }, new iAlertDialog.OnClickNoListener() {
                @Override
                public void onClickNo() {
                    iAlertDialog.dismissDialog();
                }
            });
        }
    }

    private void showDistanceDialogTool(String content) {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        iAlertDialog.showSignAlertDialog(mContext, content, new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                iAlertDialog.dismissDialog();
            }
        });
    }

    protected void shwoProgress() {
        onProgressShowListener.showProgressGps();
    }

    protected void dismissProgress() {
        onProgressShowListener.dismissProgressGps();
    }

    public void setProgressShowListener(OnProgressShowListener onProgressShowListener) {
        this.onProgressShowListener = onProgressShowListener;
    }

    /**
     * 外勤签到
     */
    private void signError(SignParamEnty signParamEnty, List<File> imgPathList) {
        TrackBiz trackBiz = new TrackBiz();
        trackBiz.sign(signParamEnty, imgPathList, new ISignListener() {
            @Override
            public void sucess(boolean sucess) {

            }

            @Override
            public void fail(String fail) {
                ToastCustom.showToast(mContext, fail);
            }
        });
    }

}
