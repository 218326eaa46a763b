package com.galnovex.cysatec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.home.HomeRightActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.workField.SignEditActvity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 外勤签到部分的流程
 */

public class SignFlowUtil implements BaiduLocationUtils.OnRegistLocation{
    @SuppressLint("StaticFieldLeak")
    private volatile static SignFlowUtil instance;
    private Context mContext;
    private SignConfigEnty mResult;
    private ProgressDialog progressDialog;
    BaiduLocationProxy locationProxy;
    private SignFlowUtil() {
    }
    /** 单例模式 */
    public static SignFlowUtil getInstance() {
        // Double-checked locking: the volatile field makes the second null check see a fully built
        // instance, so two threads racing here create only one object.
        if (instance == null) {
            synchronized (SignFlowUtil.class) {
                if (instance == null) {
                    instance = new SignFlowUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The singleton keeps this context until the next call, so callers must set it before starting
     * a flow. The dialog code casts it to Activity, so passing an application context fails when
     * the dialog is shown or dismissed.
     */
    public void setContext(Context context){
        mContext = context;
    }

    /** 外勤签到 流程  */
    public void startOutSignFlow(){
        // netWorkUtil returns true when the flow must stop, so the config request is only sent
        // when it returns false.
        if(!netWorkUtil()){
            // Empty coordinates are passed because the non-fixed path gets its position from the
            // location callback and never reads these arguments.
            getSignConfig(false,"","","","");
        }
    }

    /**
     * Fixed sign-in skips locating and goes straight to toSign with the given coordinates once the
     * config has loaded.
     */
    public void startFixedOutSignFlow(String mLatitude, String mLongitude,String address,String addrName){
        if(!netWorkUtil()){
            getSignConfig(true,mLatitude,mLongitude,address,addrName);
        }
    }


    /** 返回true表示不能继续签到流程（重复点击、无网络或GPS未开启） */
    private boolean netWorkUtil(){
        // Starts as "blocked" and is cleared only when the click is not a fast repeat, the network
        // is up and GPS is on. Any other case returns true with no message, except GPS off, which
        // shows the settings dialog.
        boolean isShowLoading = true;
        //fast double click
        if(!ConstantsStr.isSignFastDoubleClick()){
            if (GPSUtils.isConnectingToInternet(mContext)){
                if (!GPSUtils.isOPen(mContext)) {
                    GPSUtils.showAlertDialog(mContext);
                }else {
                    isShowLoading = false;
                }
            }
        }
        return isShowLoading;
    }

    private void getSignConfig(final boolean isFixed,final String mLatitude, final String mLongitude,final String address,final String addrName){
        // The dialog shown here is dismissed on every exit path: a null result, an error, toSign,
        // or the location callback.
        showProgressDialog();

        HttpUtil.request(new HttpParamsComble(){
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<>();
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.edit_sign_config);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<SignConfigEnty>() {
            @Override
            public SignConfigEnty parseData(Gson gson, String data) {
                // An empty body gives null, which onAsynSuccess treats the same as a failed
                // request.
                return !TextUtils.isEmpty(data)?gson.fromJson(data, SignConfigEnty.class):null;
            }

            @Override
            public void onAsynSuccess(SignConfigEnty result, Object tag) {
                if(result==null){
                    dismissProgressDialog();
                    Toast.showToast(mContext,R.string.no_sign_config_info);
                }else{
                    // mResult must be set before toSign runs, because toSign reads getcheckMode
                    // from it without a null check.
                    setSignConfigEnty(result);
                    if(isFixed){
                        toSign(mLatitude,mLongitude,address,addrName);
                    }else{
                        startLocation();
                    }
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressDialog();
                Toast.showToast(mContext,R.string.no_sign_config_info);
            }
        });
    }

    private void setSignConfigEnty(SignConfigEnty result){
        mResult = result;
    }

    /** LOCATION */
    private void startLocation() {

        // A 500 ms scan interval. The proxy is stopped after the first callback, so only one fix
        // is used.
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext())
                .setScanTime(500)
                .build();
        locationProxy = new BaiduLocationProxy(this,configuration);
        locationProxy.startLocation();
    }
    /**
     * 定位
     * */
    @Override
    public void onReceiveLocation(BDLocation poiLocation) {
        // The dialog is dismissed before branching so that a null location does not leave the
        // spinner on screen.
        dismissProgressDialog();
        if(poiLocation!=null){
            String address = "",addressName = "";
            // Defaults to an empty name when the POI list is null or empty. Otherwise the first
            // POI's name labels the place.
            address = CommonUtils.getLocationAddr(poiLocation.getAddrStr());
            List<Poi> poiList = poiLocation.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                addressName = poiList.get(0).getName();
            }

            String mLatitude = String.valueOf(poiLocation.getLatitude());
            String mLongitude = String.valueOf(poiLocation.getLongitude());
            toSign(mLatitude,mLongitude,address,addressName);
        }else{
            Toast.showToast(mContext,R.string.SignErrorAndCheck);
        }
        // Stopped after every callback, so each sign-in flow uses exactly one location result.
        if(locationProxy!=null){
            locationProxy.stopLocation();
        }
    }



    private void toSign(String mLatitude, String mLongitude,String address,String addrName){
        dismissProgressDialog();
        // "4.9E-324" is String.valueOf(Double.MIN_VALUE); coordinates with that text are rejected
        // like empty ones.
        if(TextUtils.isEmpty(mLatitude)|| TextUtils.isEmpty(mLongitude)
                ||mLatitude.equals("4.9E-324")||mLongitude.equals("4.9E-324")){
            Toast.showToast(mContext,R.string.SignErrorAndCheck);
        }else{
            // Mode 1 opens the photo edit screen with the config and address. Any other value goes
            // straight to the track screen as type 1.
            if(mResult.getcheckMode()==1){//启用拍照
                Intent signIntent = new Intent(mContext, SignEditActvity.class);
                AddressObject customerSign = new AddressObject();
                customerSign.address = address;
                customerSign.name = addrName;
                customerSign.lat = mLatitude;
                customerSign.lng = mLongitude;
                signIntent.putExtra("sign_track_config", mResult);
                signIntent.putExtra("sign_edit_address", customerSign);
                mContext.startActivity(signIntent);
            }else{//不启用拍照
                SignParamEnty signParamEnty = new SignParamEnty();
                signParamEnty.lat = String.valueOf(mLatitude);
                signParamEnty.lng = String.valueOf(mLongitude);
                signParamEnty.address = address;
                signParamEnty.addrName = addrName;
                signParamEnty.type = 1;
                Intent intent = new Intent(mContext, WorkTrackActivity.class);
                intent.putExtra("sign_track_type", 1);
                intent.putExtra("sign_object_param", signParamEnty);
                mContext.startActivity(intent);
            }
        }
        // Runs on both the success and the rejected branch, so the home right screen is always
        // closed after a sign attempt.
        ActivityListUtils.destoryActivity(HomeRightActivity.class.getName());
    }

    /**
     * Builds a new dialog on every call and overwrites the field, so a dialog still showing from
     * an earlier call is no longer reachable for dismissal.
     */
    private final ProgressDialog getProgressDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new ProgressDialog(mContext,R.style.NewDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The cancel listener does nothing, so back-cancel only hides the dialog; the request or
        // location keeps running.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {}
        });
        return progressDialog;
    }

    private void showProgressDialog() {
        showProgressDialog(R.string.loadingDialog);
    }

    private void showProgressDialog(@StringRes int strResId) {
        showProgressDialog(getResStr(strResId));
    }

    private String getResStr(@StringRes int id) {
        return mContext.getResources().getString(id);
    }

    private void showProgressDialog(String message) {
        if (mContext != null) {
            getProgressDialog().setMessage(message);
            // Skips show on a finishing activity to avoid a window leak or bad-token crash.
            if (!((Activity) mContext).isFinishing() && progressDialog != null)
                progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // The field is cleared only when a dialog was actually dismissed. If the activity is
        // finishing, the reference is kept.
        if (!((Activity) mContext).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
