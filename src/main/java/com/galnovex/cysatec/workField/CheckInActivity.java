package com.galnovex.cysatec.workField;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.CheckInParamEnty;
import com.galnovex.cysatec.bean.CheckPointEnty;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.DateTimeUtil;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.adapter.ShakeListener;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInActivity extends BaseAppcompatActivity implements ShakeListener.OnShakeListener, BaiduLocationUtils.OnRegistLocation, View.OnClickListener {

    CustomerService customerService = new CustomerService();
    private Vibrator mVibrator;
    //解析百度地图返回的详细信息中的地址名称
    private String addrName;
    private ShakeListener mShakeListener;
    LocationClient mLocClient;
    
    private static final String WEEK_FORMAT = "星期 %02d";//日期星期
    private static final String DAY_FORMAT = "%02d/%02d";//日期
    private static final String TIME_FORMAT = "%02d:%02d:%02d";//时间
    private static String defaultFormat = "yyyy-MM-dd HH:mm:ss";
    
    private CheckPointEnty mCheckPoint;
    private BaiduLocationProxy locationProxy;

    // 刷新时间间隔
    private static final int REFRESH_DELAY = 1000;
    private static final int SHOW_TIME = 1001;
    private static final String FONT_DIGITAL_7 = "fonts" + File.separator + "digital-7.ttf";
    private Runnable mTimeRefresher;
    private long mSecond;
    private final Handler mHandler = new Handler();
    @ViewInject(R.id.tv_check_name)
    private TextView checkName;
    @ViewInject(R.id.tv_check_address)
    private TextView checkAddress;
    private String mLatitude, mLongitude;
    @ViewInject(R.id.tv_check_time)
    private TextView checkTime;
    @ViewInject(R.id.tv_check_date)
    private TextView checkDate;
    @ViewInject(R.id.tv_check_mon)
    private TextView checkMon;
    @ViewInject(R.id.tv_check_tue)
    private TextView checktue;
    @ViewInject(R.id.tv_check_wed)
    private TextView checkWed;
    @ViewInject(R.id.tv_check_thu)
    private TextView checkThu;
    @ViewInject(R.id.tv_check_ffr)
    private TextView checkFfr;
    @ViewInject(R.id.tv_check_sat)
    private TextView checkSat;
    boolean noSignContent = false;

    @ViewInject(R.id.tv_check_sun)
    private TextView checkSun;
    
    @ViewInject(R.id.iv_sign_hand)
    private ImageView signHand;
    
    @ViewInject(R.id.customerMap)
    private ImageView customerMap;
    @ViewInject(R.id.customerAdd)
    private ImageView selectLocation;
    @ViewInject(R.id.customerBack)
    private ImageView customerBack;
    @ViewInject(R.id.customerTitle)
    private TextView customerTitle;
    private String titleStr="考勤";
    /**
     * Static, and holds the activity only weakly, so queued time messages do not keep a finished
     * activity alive.
     */
    private static class CheckHandler extends Handler {

        private WeakReference<CheckInActivity> checkInActivityWeak;
        public CheckHandler(CheckInActivity activity) {
            checkInActivityWeak = new WeakReference<CheckInActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference may already be cleared. onPause, onStop and onDestroy remove pending
            // messages so that no tick arrives after the activity goes away.
            CheckInActivity activity = checkInActivityWeak.get();
            switch (msg.what) {
                case SHOW_TIME: {
                    Calendar calendar = (Calendar) msg.obj;
                    // The returned day label is not used. The call only highlights the current
                    // weekday and sets the other six to black.
                    getDayOfWeekEng(activity, calendar.get(Calendar.DAY_OF_WEEK));

                    AssetManager assets = activity.getResources().getAssets();
                    // The digital-7 font is loaded from assets again on every one-second tick.
                    Typeface font = Typeface.createFromAsset(assets, FONT_DIGITAL_7);
                    activity.checkTime.setTypeface(font);
                    // Calendar.MONTH is zero-based, hence the +1. Example: January gives "01/15".
                    activity.checkDate.setText(String.format(DAY_FORMAT, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    activity.checkTime.setText(String.format(TIME_FORMAT, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));

                }
                break;
            }
        }
    }

    CheckHandler handler = new CheckHandler(this);


    @Override
    protected int getInflateLayout() {
        return R.layout.activity_check_in;
    }

    @Override
    protected void initView() {
        initWidget();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //发请求获取考勤点信息
        getPosintAddr();
        // Shake detection restarts on every resume, and the attendance point is fetched again each
        // time.
        mShakeListener.start();
    }

    private void getPosintAddr() {
        if (isConnectingToInternet()) {
            customerService.getSignPoint(new YYCallback<CheckPointEnty>() {
                @Override
                public void invoke(CheckPointEnty result, Throwable t, String errMsg) {
                    // A point without both coordinates counts as no attendance point.
                    // noSignContent then makes confirming the dialog close this screen.
                    if (result != null && ConstantsStr.isNotEmty(result.getLat()) && ConstantsStr.isNotEmty(result.getLng())) {
                        //获取考勤点信息，设置显示签到
                        mCheckPoint = result;
                        checkName.setText(result.getName());
                        checkAddress.setText(result.getAddress());
                        String myDate = result.getSysTime().getDate();
                        String myTime = result.getSysTime().getTime();
                        String myWeek = result.getSysTime().getWeek();
                        initTimeDate(myDate, myTime, myWeek);
                    } else {
                        noSignContent = true;
                        showDialogTool(getResources().getString(R.string.check_in_no_point));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sign_hand:
                StatService.trackCustomKVEvent(mContext, "gongzuo_daka_0002", null);
                if(mCheckPoint!=null){
                    // Rejects an attendance point whose latitude or longitude is empty, the text
                    // "null", or exactly "0.0". A point like that cannot be used for a distance
                    // check.
                    if(TextUtils.isEmpty(mCheckPoint.getLat())||TextUtils.isEmpty(mCheckPoint.getLng())||mCheckPoint.getLat().equals("null")||mCheckPoint.getLng().equals("null")||mCheckPoint.getLat().equals("0.0")||mCheckPoint.getLng().equals("0.0")){
                        ToastCustom.showToast(CheckInActivity.this, "打卡参数异常，请联系管理员");
                    }else{
                        // Stops shake detection before locating, so a shake cannot start a second
                        // location request at the same time.
                        if (!ConstantsStr.isSignFastDoubleClick()) {
                            stopShake();
                            // Marks that this check-in started from the hand button, not from a
                            // shake.
                            isSignHand = true;
                            startToLocation();
                        }
                    }
                }else{
                    ToastCustom.showToast(CheckInActivity.this, "正在初始化数据，请稍后操作");
                }
                break;
            case R.id.customerBack:
                finish();
                break;
            case R.id.customerAdd:
                StatService.trackCustomKVEvent(mContext, "gongzuo_daka_0003", null);
                stopShake();
                Intent intent = new Intent(CheckInActivity.this, WorkTrackActivity.class);
                intent.putExtra("sign_track_type", 2);
                startActivity(intent);
                break;
        }
    }

    private void initWidget(){

        customerTitle.setText(titleStr);

        selectLocation.setBackgroundResource(R.drawable.btn_sign_title);
        customerMap.setVisibility(View.GONE);
        selectLocation.setOnClickListener(this);
        customerBack.setOnClickListener(this);
        signHand.setOnClickListener(this);
        //定义震动服务,震动服务对象
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(this);
    }

    private void startToLocation() {
        if (isConnectingToInternet()) {
            // If GPS is off, only the settings prompt is shown, and no progress bar or location
            // request starts.
            if (!GPSUtils.isOPen(CheckInActivity.this)) {
                GPSUtils.showAlertDialog(CheckInActivity.this);
            } else {
                showProgressBar();
                initMap();
            }
        }
    }

    public void initTimeDate(String myDate, String myTime, String myWeek) {
        // Both the server date and the time are read in the GMT+8 zone. The displayed fields are
        // taken from this Calendar, so they show GMT+8 whatever zone the device uses.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        String isTime = myDate + " " + myTime;
        // defaultFormat expects "yyyy-MM-dd HH:mm:ss", so the server date and time must join into
        // that shape.
        Date date = DateTimeUtil.toDate(isTime, defaultFormat);
        calendar.setTime(date);
        mSecond = calendar.getTimeInMillis();
        // Keeps time from the server clock, not the device clock. mSecond starts at the server
        // time, and each tick adds 1000 ms and reposts itself every REFRESH_DELAY. Example: a
        // server time of 09:00:00 shows 09:00:01 on the first tick.
        mTimeRefresher = new Runnable() {
            @Override
            public void run() {
                mSecond += 1000;
                calendar.setTimeInMillis(mSecond);
                Message mess = Message.obtain();
                mess.what = SHOW_TIME;
                // The same Calendar instance is sent with every message. The handler reads it
                // while the next tick may already be changing it.
                mess.obj = calendar;
                handler.sendMessage(mess);
                mHandler.postDelayed(this, REFRESH_DELAY);
            }
        };
        mHandler.post(mTimeRefresher);

    }

    private int StringToInt(String value) {
        if (ConstantsStr.isNotEmty(value)) {
            // An empty or null value gives 0. Text that is not a number throws
            // NumberFormatException.
            return Integer.valueOf(value);
        } else {
            return 0;
        }
    }

    private void initMap() {
        // Scan interval of 500 ms. Updates stop after the first onReceiveLocation.
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext()).setScanTime(500).build();
        locationProxy = new BaiduLocationProxy(this, configuration);
        locationProxy.startLocation();
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // The progress bar is hidden before the null check. A null location only stops location.
        dismissProgressBar();
        if (location == null) {
            stopLocation();
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();

        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);

        if (location != null) {
            address = location.getAddrStr();
            address = CommonUtils.getLocationAddr(address);

            // 当前地点的节点信息
            List<Poi> poiList = location.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                // Only the first POI name is kept. addrName keeps its old value when the list is
                // empty.
                addrName = poiList.get(0).getName();
            }
            mLatitude = String.valueOf(location.getLatitude());
            mLongitude = String.valueOf(location.getLongitude());
            // A coordinate that prints as "4.9E-324" (Double.MIN_VALUE) is treated as no fix. Such
            // a location skips the distance check and only shows the network or settings toast.
            if (location != null && ConstantsStr.isNotEmty(mLatitude) && ConstantsStr.isNotEmty(mLongitude)&&!mLatitude.equals("4.9E-324")&&!mLongitude.equals("4.9E-324")) {
                distanceTools(location);
            } else {
                Toast.showToast(CheckInActivity.this, getResources().getString(R.string.please_check_your_network_or_phone_settings));
            }
        }
        // Location stops after the first result, whether that result was usable or not.
        stopLocation();

    }

    /**
     * 从逆地址解析的 JSON 信息中取出 "p" 数组第一项的地址名称
     *
     * @param address
     * @return 解析失败时为 null
     */
    private String getAddrName(String address) {
        String province = null;
        try {
            JSONObject response2 = new JSONObject(address); //先转成JSONObject
            JSONArray provinceArr = response2.getJSONArray("p");
            province = provinceArr.getJSONObject(0).getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return province;
    }

    private String address;


    boolean isSignHand = false;

    @Override
    public void onShake() {
        // Shake detection is stopped at once so that further shakes do not queue more runnables.
        // It restarts later only through startShake or the dialog.
        mShakeListener.stop();
        startVibrato();
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(mCheckPoint!=null){
                    if(TextUtils.isEmpty(mCheckPoint.getLat())||TextUtils.isEmpty(mCheckPoint.getLng())||mCheckPoint.getLat().equals("null")||mCheckPoint.getLng().equals("null")||mCheckPoint.getLat().equals("0.0")||mCheckPoint.getLng().equals("0.0")){
                        ToastCustom.showToast(CheckInActivity.this, "打卡参数异常，请联系管理员");
                    }else {
                        // 开始定位
                        startToLocation();
                        mVibrator.cancel();
                    }
                }else{
                    ToastCustom.showToast(CheckInActivity.this, "正在初始化数据，请稍后操作");
                }
            }
        };
        // Waits 2000 ms so the sound and vibration can play before locating begins. The attendance
        // point is checked again at that moment, because the request may still be pending.
        mHandler.postDelayed(runnable, 2000);
    }

    /**
     * 摇晃时，播放声音
     * 手机震动
     */
    public void startVibrato() {
        MediaPlayer player = MediaPlayer.create(CheckInActivity.this, R.raw.yaoyiyao);
        player.setLooping(false);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
        // The pattern alternates 500 ms of wait and vibration. Repeat index -1 plays it only once.
        mVibrator.vibrate(new long[]{500, 500, 500, 500}, -1);
    }


    public static String getDayOfWeekEng(CheckInActivity activity, int day) {
        String dayOfWeek = null;
        switch (day) {
            case Calendar.SUNDAY:
                dayOfWeek = "SUN";
                initTextColorBlue(activity, activity.checkSun);
                initTextColorBlack(activity, activity.checkMon, activity.checktue, activity.checkWed, activity.checkThu, activity.checkFfr, activity.checkSat);
                break;
            case Calendar.MONDAY:
                dayOfWeek = "NOM";
                initTextColorBlue(activity, activity.checkMon);
                initTextColorBlack(activity, activity.checkSun, activity.checktue, activity.checkWed, activity.checkThu, activity.checkFfr, activity.checkSat);
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "TUE";
                initTextColorBlue(activity, activity.checktue);
                initTextColorBlack(activity, activity.checkSun, activity.checkMon, activity.checkWed, activity.checkThu, activity.checkFfr, activity.checkSat);
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "WED";
                initTextColorBlue(activity, activity.checkWed);
                initTextColorBlack(activity, activity.checkSun, activity.checkMon, activity.checktue, activity.checkThu, activity.checkFfr, activity.checkSat);
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "THU";
                initTextColorBlue(activity, activity.checkThu);
                initTextColorBlack(activity, activity.checkSun, activity.checkMon, activity.checktue, activity.checkWed, activity.checkFfr, activity.checkSat);
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "FRI";
                initTextColorBlue(activity, activity.checkFfr);
                initTextColorBlack(activity, activity.checkSun, activity.checkMon, activity.checktue, activity.checkWed, activity.checkThu, activity.checkSat);
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "SAT";
                initTextColorBlue(activity, activity.checkSat);
                initTextColorBlack(activity, activity.checkSun, activity.checkMon, activity.checktue, activity.checkWed, activity.checkThu, activity.checkFfr);
                break;
        }
        return dayOfWeek;
    }

    private static void initTextColorBlue(CheckInActivity activity, TextView tv) {
        tv.setTextColor(activity.getResources().getColor(R.color.app_main_color));
    }

    private static void initTextColorBlack(CheckInActivity activity, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
        tv1.setTextColor(activity.getResources().getColor(R.color.black_font));
        tv2.setTextColor(activity.getResources().getColor(R.color.black_font));
        tv3.setTextColor(activity.getResources().getColor(R.color.black_font));
        tv4.setTextColor(activity.getResources().getColor(R.color.black_font));
        tv5.setTextColor(activity.getResources().getColor(R.color.black_font));
        tv6.setTextColor(activity.getResources().getColor(R.color.black_font));
    }


    private void goToSignList(CheckInParamEnty checkInParamEnty) {
        customerService.checkIn(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {
                dismissProgressBar();

                // An out-of-range check-in is still sent to the server with isFar "1", but its
                // result is ignored here. Only an in-range result opens the track screen, restarts
                // shake detection on failure, or shows the server message.
                if(TextUtils.isEmpty(checkInParamEnty.isFar) || !checkInParamEnty.isFar.equals("1")){
                    //签到成功后跳转考勤跟踪
                    if (result != null) {
                        stopShake();
                        Intent signintent = new Intent();
                        signintent.setClass(CheckInActivity.this, WorkTrackActivity.class);
                        signintent.putExtra("userId", "");
                        signintent.putExtra("sign_track_type", 2);
                        startActivity(signintent);
                    } else {
                        startShake();
                    }
                    if (!TextUtils.isEmpty(errMsg)) {
                        Toast.showToast(CheckInActivity.this, errMsg);
                    }
                }

            }
        }, checkInParamEnty);
    }

    // 按考勤点坐标和半径通过百度计算距离，判断是否在考勤范围内
    private void distanceTools(BDLocation poiLocation) {
        String mLat = mCheckPoint.getLat();
        String mLng = mCheckPoint.getLng();
        // The point's coordinates were checked only for empty, "null" and "0.0" text. parseDouble
        // throws on any other text that is not a number.
        LatLng latLng = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
        double distance = DistanceUtil.getDistance(new LatLng(poiLocation.getLatitude(), poiLocation.getLongitude()), latLng);
        String myScope = mCheckPoint.getScope();
        Logger.e(poiLocation.getLatitude()+"   "+poiLocation.getLongitude()+"计算的距离: ", distance+"");
        CheckInParamEnty checkInParamEnty = new CheckInParamEnty();
        checkInParamEnty.id = mCheckPoint.getID();
        checkInParamEnty.address = mCheckPoint.getAddress();
        checkInParamEnty.addrName = mCheckPoint.getName();
        checkInParamEnty.lat = String.valueOf(poiLocation.getLatitude());
        checkInParamEnty.lng = String.valueOf(poiLocation.getLongitude());
        checkInParamEnty.far = String.valueOf(distance);
        // A missing scope always counts as out of range. Integer.valueOf throws
        // NumberFormatException on a non-integer scope such as "100.5". A distance exactly equal
        // to the scope counts as in range, because only a strictly larger distance fails.
        if (!TextUtils.isEmpty(myScope)&&!(distance > Integer.valueOf(myScope))){
            checkInParamEnty.isFar = "0";
            goToSignList(checkInParamEnty);
        }else {
            //超出考勤范围,启动摇一摇
            dismissProgressBar();
            startShake();
            checkInParamEnty.isFar = "1";
            goToSignList(checkInParamEnty);
            showDialogTool(String.format(getResources().getString(R.string.check_in_out_scope_1), distance));
        }

    }
    /**
     * Stops shaking while the dialog is shown. Confirming it either finishes the activity, for the
     * no-point case, or resumes shake detection. Nothing is shown once the activity is finishing.
     */
    private void showDialogTool(String tipContent) {
        stopShake();
        if (!isFinishing()) {
            iAlertDialog.showSignAlertDialog(CheckInActivity.this, tipContent, new iAlertDialog.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    iAlertDialog.dismissDialog();
                    if(noSignContent){
                        // The flag is reset before finish so that a later dialog does not also
                        // close the screen.
                        noSignContent = false;
                        finish();
                    }else{
                        mShakeListener.start();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        // The runnable is removed by itself and again with all callbacks, so no pending tick
        // survives onStop.
        mHandler.removeCallbacks(mTimeRefresher);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startShake() {
        mShakeListener.start();
    }

    /**
     * Restarts shaking only once after a check-in started from the hand button, then clears the
     * flag.
     */
    private void handSignStartShake(){
        if (isSignHand) {
            mShakeListener.start();
            isSignHand = false;
        }
    }

    /**
     * Null check, because locationProxy exists only after the first location request.
     */
    private void stopLocation() {
        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
    }

    /**
     * Null check, because onDestroy can run before initWidget creates the listener.
     */
    private void stopShake() {
        if(mShakeListener!=null){
            mShakeListener.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopShake();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(mTimeRefresher);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopShake();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(mTimeRefresher);
        mHandler.removeCallbacksAndMessages(null);
        stopLocation();
    }
}
