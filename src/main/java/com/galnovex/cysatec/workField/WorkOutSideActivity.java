package com.galnovex.cysatec.workField;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerListNum;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactListActivity;
import com.galnovex.cysatec.customer.CustomerBusinessListActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.customer.PositionListActivity;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SignFlowUtil;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MapCircleView;
import com.galnovex.cysatec.workField.model.CustomerSign;
import com.galnovex.cysatec.workField.model.NormalCustomerSignModel;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkOutSideActivity extends BaseActivity implements
        YYCallback<List<CustomerDetail>>, BaiduLocationUtils.OnRegistLocation {

    @ViewInject(R.id.customerTitle)
    private TextView customerTitle;
    @ViewInject(R.id.customerTitleArrow)
    private ImageView customerTitleArrow;
    @ViewInject(R.id.customerBack)
    private ImageView customerBack;
    @ViewInject(R.id.customerAdd)
    private ImageView customerAdd;
    @ViewInject(R.id.customerList)
    private ImageView customerList;


    @ViewInject(R.id.mMapView)
    private MapView mMapView;

    @ViewInject(R.id.customer_map_avatar)
    private CircleImageView avatarCircleImageView;
    @ViewInject(R.id.customerMapLayout)
    public RelativeLayout customerMapLayout;
    @ViewInject(R.id.customer_map_sign)
    public ImageView signBtn;
    @ViewInject(R.id.customer_map_business)
    public ImageView businessBtn;
    @ViewInject(R.id.customer_map_person)
    public ImageView personBtn;
    @ViewInject(R.id.customer_map_look)
    public TextView lookBtn;

    @ViewInject(R.id.customer_map_name)
    private TextView nameTextView;
    @ViewInject(R.id.customer_map_address)
    private TextView addressTextView;
    @ViewInject(R.id.customer_map_detail)
    private LinearLayout detailLayout;
    @ViewInject(R.id.iv_custome_bg)
    private ImageView titleBg;
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;
    @ViewInject(R.id.rl_title_bg)
    public RelativeLayout rl_titleBg;


    @ViewInject(R.id.map_title)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.map_sign)
    private Button signButton;
    @ViewInject(R.id.map_location)
    private Button locationButton;

    //选择客户类型
    private PopupWindow popCustomer;
    private GPSUtils gpsUtils;
    private BaiduMap mBaiduMap;
    private BaiduLocationProxy locationProxy;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private InfoWindow mInfoWindow;
    private boolean isHidePoi = false;
    private boolean detailIsShowing = false;
    private boolean locationlIsShowing = false;
    private View mPopView;
    private String addrName;
    private String address;
    private String mLatitude;
    private String mLongitude;
    private WifiManager wifiManager;


    boolean isFirstLoc = true;// 是否首次定位
    private static final int ANIMATION = 1;
    private static final int SHOWPICTURE = 2;

    private ScaleAnimation mShowAction;
    private ScaleAnimation mHiddenAction;
    private AddressObject addressobject;
    private Marker marker = null;
    private boolean isHandLocation;
    private WorkHandler mhandler;//弱引用静态Handler

    String tag;
    /**
     * Sent as the list type to the server. 123 is local only and switches loading to the
     * department query.
     */
    private int type = 1;//1表示我负责的客户，2表示我下属的客户，4表示我参与的客户，7表示所有的客户，123表示按部门查看
    @StringInject(R.string.all_customer)
    private String all_customer;

    private CustomerListNum customerNum;

    private final static int RELATECUSTOMER = 113; //关联客户
    private DepartmentTypeModel model;
    private int departId;
    public static final int WORKQUEST = 112; //按部门查看
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_outside);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        userId = String.valueOf(Preferences.getInstance(this).getUserId());
        signButton.setOnClickListener(listener);
        locationButton.setOnClickListener(listener);
        customerAdd.setOnClickListener(listener);
        customerBack.setOnClickListener(listener);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        customerTitle.setCompoundDrawables(null, null,
                drawable, null);

        customerTitle.setText(R.string.myResponsibleCustomer);
        if (!isConnectingToInternet(this)) {
            Toast.showToast(this, getResources().getString(R.string.location_failed));
        }

        if (!GPSUtils.isOPen(this)) {
            GPSUtils.showAlertDialog(this);
        }
        getListNum();
        initAnimationMethod();

        customerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerNum != null) {
                    initPop(true);
                } else {
                    initPop(false);
                }

                if (popCustomer.isShowing()) {
                    popCustomer.dismiss();
                } else {
                    popCustomer.showAsDropDown(relativeLayout);
                    customerTitle.setTextColor(getResources().getColor(R.color.green));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_h);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    customerTitle.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        locationButton.setBackgroundResource(R.drawable.work_location);
        mhandler = new WorkHandler(this);
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        customerList.setVisibility(View.GONE);
    }

    /**
     * 界面隐藏
     */
    private void hideCustomerDetails() {
        if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.startAnimation(mHiddenAction);
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 百度地图初始化
     */
    private void initMap() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));


        mBaiduMap.setOnMapClickListener(omc);
        initLocation(5000);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.pic_img_9);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));//定位图层显示方式
    }

    /**
     * 定位相关参数设置
     *
     * @param scan 扫描时间
     */
    private void initLocation(int scan) {
        LocationConfiguration configuration = new LocationConfiguration.Builder(getApplicationContext()).setScanTime(scan).build();
        locationProxy = new BaiduLocationProxy(this, configuration);
        getPersimmions();
        locationProxy.startLocation();
    }


    @Override
    public void invoke(List<CustomerDetail> result, Throwable t, String errMsg) {
        if (result != null) {
            removeMaker();
            addInfosOverlay(result, null);
        }
    }

    /**
     * 添加marker和overlay；有头像地址时去加载头像，没有头像地址或加载失败时显示默认头像
     */
    public void addInfosOverlay(final List<CustomerDetail> infos, String hId) {
        if (infos == null) {
            return;
        }
        if (mBaiduMap != null) {
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
        // makeList is replaced here without removing earlier markers. Callers must call
        // removeMaker first, as invoke does, or the old markers stay on the map without being
        // tracked.
        makeList = new ArrayList<Marker>();
        for (final CustomerDetail info : infos) {
            // Customers with no latitude or longitude are skipped. A non-numeric value would throw
            // NumberFormatException in parseDouble below.
            if (TextUtils.isEmpty(info.lat) || TextUtils.isEmpty(info.lng)) {
                continue;
            }
            final View markView = LayoutInflater.from(mContext).inflate(R.layout.mark_layout, null);
            final MapCircleView mImageView = (MapCircleView) markView.findViewById(R.id.map_mark);
            final LatLng latLng = new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng));
            final CustomerDetail myInfo = info;
            // With no avatar URL, the marker is built synchronously from the default image.
            // Otherwise it is added later from the image loader callback, so the order of makeList
            // follows load completion, not list order.
            if (TextUtils.isEmpty(myInfo.thumbPath)) {
                mImageView.setImageResource(R.drawable.icon_ditutouxiang);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(markView);// 绑定marker
                MarkerOptions option = new MarkerOptions().position(latLng)
                        .icon(bitmap).zIndex(3);
                Marker marke = (Marker) mBaiduMap.addOverlay(option);
                makeList.add(marke);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", myInfo);
                marke.setExtraInfo(bundle);
                continue;
            }
            // Avatars are cached in memory only. A cancelled load adds no marker for that
            // customer.
            ImageLoader.getInstance().loadImage(info.thumbPath, new DisplayImageOptions.Builder().
                    cacheInMemory(true).cacheOnDisc(false).build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mImageView.setImageResource(R.drawable.icon_ditutouxiang);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(markView);// 绑定marker
                    MarkerOptions option = new MarkerOptions().position(latLng)
                            .icon(bitmap).zIndex(3);
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);
                    makeList.add(marker);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", myInfo);
                    marker.setExtraInfo(bundle);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mImageView.setImageBitmap(loadedImage);
                    BitmapDescriptor mIconMaker = BitmapDescriptorFactory
                            .fromView(markView);
                    MarkerOptions option = new MarkerOptions().position(latLng)
                            .icon(mIconMaker).zIndex(3);
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);
                    makeList.add(marker);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", myInfo);
                    marker.setExtraInfo(bundle);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // One listener serves all markers. It expects each marker to carry a CustomerDetail under
        // "info".
        mBaiduMap.setOnMarkerClickListener(markListener);
    }


    /**
     * marker 监听器
     */
    private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only customer markers set extra info. The marker added by reLocation has none, so
            // its click is not handled here.
            if (marker.getExtraInfo() == null) {
                return false;
            }
            CustomerDetail info = (CustomerDetail) marker.getExtraInfo().get("info");
            setCustmerDetail(info);

            return true;
        }
    };

    private void initAnimationMethod() {

        mShowAction = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(800);
        mShowAction.setInterpolator(new BounceInterpolator());
        mShowAction.setStartOffset(100);
        mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setStartOffset(200);

    }

    private void setCustmerDetail(final CustomerDetail info) {
        if (info == null) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.startAnimation(mShowAction);
            detailLayout.setVisibility(View.VISIBLE);
            final String customerId = String.valueOf(info.id);

            ImageLoader.getInstance().displayImage(info.thumbPath, avatarCircleImageView, BaseApplication.getInstance().options_customer_map_bg);

            final BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
            // Decodes at one sixth of the width and height, which is 1/36 of the pixels, to keep
            // the header background small.
            bitmapOption.inSampleSize = 6;
            //单独线程去下载图片
            if (!TextUtils.isEmpty(info.thumbPath)) {
                // Network decoding runs off the main thread. The bitmap is handed to mhandler so
                // it is set on the UI thread. On any failure the default background is sent
                // instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL picUrl = new URL(info.thumbPath);
                            // decodeStream can return null for unreadable data, and the handler
                            // would then set a null bitmap.
                            InputStream in = picUrl.openStream();
                            Bitmap pngBM;
                            try {
                                pngBM = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            Message mss = mhandler.obtainMessage();
                            mss.what = SHOWPICTURE;
                            mss.obj = pngBM;
                            mhandler.sendMessage(mss);
                        } catch (Exception e) {
                            Bitmap bitBg = BitmapFactory.decodeResource(WorkOutSideActivity.this.getResources(), R.drawable.bg_ditu, bitmapOption);
                            Message mss = mhandler.obtainMessage();
                            mss.what = SHOWPICTURE;
                            mss.obj = bitBg;
                            mhandler.sendMessage(mss);
                        }
                    }
                }).start();
            } else {
                String customerName;
                // The avatar text is the first two characters of the short name, or of the trimmed
                // full name if there is no short name. For example, a name of "ABCD" shows "AB",
                // and a one-character name is shown whole.
                if (TextUtils.isEmpty(info.getShortName())) {
                    customerName = info.name.trim();
                } else {
                    customerName = info.getShortName();
                }
                if (!TextUtils.isEmpty(customerName)) {
                    if (customerName.length() >= 2) {
                        String simpleName = customerName.substring(0, 2);
                        tv_customer_name.setText(simpleName);
                    } else if (customerName.length() == 1) {
                        tv_customer_name.setText(customerName);
                    }
                }
                Bitmap bitBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ditu, bitmapOption);
                titleBg.setImageBitmap(bitBg);
            }
            nameTextView.setText(info.name);
            nameTextView.setTextSize(16);
            addressTextView.setText(info.address);
            addressTextView.setTextSize(14);

            signBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Location updates stop before signing, so a later fix cannot redraw the info
                    // window during the sign flow.
                    locationProxy.stopLocation();
                    detailLayout.setVisibility(View.GONE);
                    NormalCustomerSignModel customerSign = new NormalCustomerSignModel(WorkOutSideActivity.this, info);
                    customerSign.setProgressShowListener(signListener);
                    customerSign.sign();
                }
            });
            businessBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(WorkOutSideActivity.this, CustomerBusinessListActivity.class);
                    intent.putExtra(CustomerDetail.class.getName(), info);
                    startActivity(intent);
                }
            });
            personBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(WorkOutSideActivity.this, ContactListActivity.class);
                    intent.putExtra("customerId", customerId);
                    startActivity(intent);
                }
            });

            lookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCustomerDetail(customerId);
                }
            });
            rl_titleBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCustomerDetail(customerId);
                }
            });

        }

    }

    /**
     * Options with inPurgeable let the system reclaim decoded pixels under memory pressure. The
     * explicit gc runs before each call.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 跳转到用户详情
     */
    private void goToCustomerDetail(String customerId) {
        detailLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(this, NewCustomerDetailActivity.class);
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    BaiduMap.OnMapClickListener omc = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A map tap first closes the customer detail panel. Only when that panel is hidden
            // does it close the location info window.
            if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
                detailLayout.startAnimation(mHiddenAction);
                detailLayout.setVisibility(View.GONE);
            } else if (mPopView != null && locationlIsShowing) {
                mBaiduMap.hideInfoWindow();
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };

    private ArrayList<Marker> makeList;

    //销毁marker
    private void removeMaker() {
        if (makeList != null && makeList.size() > 0) {
            for (Marker mMarker : makeList) {
                mMarker.remove();
            }
        }
    }

    private String getAddrName(String poi) {
        String string = null;
        try {
            JSONObject jsonObject = new JSONObject(poi);
            // Reads the name of the first entry in the "p" array. Returns null when the JSON is
            // malformed or the array is missing.
            JSONArray aojson = jsonObject.getJSONArray("p");

            JSONObject jsonObject2 = aojson.getJSONObject(0);

            string = jsonObject2.getString("name");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return string;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from PositionListActivity use request code 1. Any code other than WORKQUEST or
        // RELATECUSTOMER is treated as a picked position and must carry "ISFROMPOSTION".
        if (resultCode == RESULT_OK) {
            if (requestCode == WORKQUEST) {
                // departId is -1 when the extra is missing, and that value is passed on to the
                // department query.
                departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
                model = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
                // model is dereferenced without a null check, so the result must carry
                // "CUSTOMER_DEPT".
                if (TextUtils.isEmpty(model.getName())) {
                    customerTitle.setText("--");
                } else {
                    customerTitle.setText(model.getName());
                }
                getCustomerList(departId, model.getID());
            } else if (requestCode != RELATECUSTOMER) {
                AddressObject addressobj = (AddressObject) data.getExtras().getSerializable("ISFROMPOSTION");
                reLocation(addressobj);
            }
        }
    }

    public void reLocation(AddressObject addressobj) {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
        ImageView miv = new ImageView(this);
        miv.setBackgroundResource(R.drawable.pic_img_9);
        BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromView(miv);
        // The position's lat and lng must be numeric strings, or parseDouble throws.
        LatLng latLng = new LatLng(Double.parseDouble(addressobj.lat), Double.parseDouble(addressobj.lng));
        overlayOptions = new MarkerOptions().position(latLng).icon(mIconMaker).zIndex(3);
        // Stored in the field so the next location update removes this marker.
        marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
        showLocationInfo(latLng, addressobj.name, addressobj.address, addressobj.lat, addressobj.lng);
    }

    public void showLocationInfo(LatLng ll, String addrName, String address, final String mLatitude, final String mLongitude) {
        mPopView = LayoutInflater.from(this).inflate(R.layout.customer_map_address, null);
        TextView nameTextView = (TextView) mPopView.findViewById(R.id.addressName);
        TextView addressTextView = (TextView) mPopView.findViewById(R.id.addressDetail);
        nameTextView.setText(addrName);
        addressTextView.setText(address);
        this.addrName = addrName;
        this.address = address;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(mContext, "gongzuo_waiqin_0003", null);
                KeyConstant.isFromWhere = "ISWORKMAP";
                Intent intent = new Intent(WorkOutSideActivity.this, PositionListActivity.class);
                intent.putExtra("mLatitude", String.valueOf(mLatitude));
                intent.putExtra("mLongitude", String.valueOf(mLongitude));

                // Request code 1 routes the result to reLocation in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        // The y offset of 1 pixel places the window just above the point.
        mInfoWindow = new InfoWindow(mPopView, ll, 1);
        if (mBaiduMap != null && mInfoWindow != null) {
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
        locationlIsShowing = true;
    }

    OverlayOptions overlayOptions = null;

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (location == null || mMapView == null) {
            return;
        }
        // Removes the marker placed by a picked position, so the live location and a chosen
        // address are not shown together.
        if (marker != null) {
            marker.remove();
        }

        // The location layer is updated on every fix, and mLatitude and mLongitude always follow
        // the latest fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);


        mLatitude = String.valueOf(location.getLatitude());
        mLongitude = String.valueOf(location.getLongitude());


        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        // The camera recentres only on the first fix or right after the relocate button, so
        // periodic updates do not pull the view away from where the user has panned.
        if (isFirstLoc || isHandLocation) {
            isHandLocation = false;
            mBaiduMap.animateMapStatus(u);
        }
        // The customer list loads once, after the first fix. With type 123 the department model
        // is loaded only once a department pick has set it.
        if (isFirstLoc) {
            isFirstLoc = false;
            if (type == 123) {
                if (model != null) {
                    getCustomerList(departId, model.getID());
                }
            } else {
                getCustomerList(type);
            }
        }
        // location was already null-checked above, so this block always runs.
        if (location != null) {
            address = location.getAddrStr();
            address = CommonUtils.getLocationAddr(address);
            List<Poi> poiList = location.getPoiList();
            // The first POI names the place. If the list is empty, addrName keeps its previous
            // value, which may be null.
            if (poiList != null && poiList.size() > 0) {
                addrName = poiList.get(0).getName();
            }
            addressobject = new AddressObject();
            addressobject.name = addrName;
            addressobject.address = address;
            addressobject.lat = String.valueOf(location.getLatitude());
            addressobject.lng = String.valueOf(location.getLongitude());
            // Each location update inflates a new popup view and replaces the shown info window.
            showLocationInfo(ll, addrName, address, String.valueOf(mLatitude), String.valueOf(mLongitude));
        }
    }

    /**
     * 获取customer列表。
     */
    CustomerService customerService = new CustomerService();


    private void getCustomerList(int departId, int id) {
        String conds = configFrozen();
        customerService.getCustomerDeptMapList(this, null, departId, id, conds);
    }

    private void getCustomerList(int type) {
        String conds = configFrozen();
        customerService.getCustomerMapList(this, type, null, conds);
    }

    /**
     * 设置不显示冰冻客戶
     */
    private String configFrozen() {
        ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
        // A single filter on the "IsPool" field is sent with every map list request, both by type
        // and by department.
        ServerFilterCommand serverFilterCommand = new ServerFilterCommand("IsPool", 3, "0", "");
        condsObjectList.add(serverFilterCommand);
        return GsonUtils.ObjectToJson(condsObjectList);
    }


    /**
     * 地图坐标转换
     * 百度转GPS
     */

    public static LatLng convertBaiduToGPS(LatLng sourceLatLng) {

        CoordinateConverter converter = new CoordinateConverter();
        // The source type is GPS even though the input is a Baidu point; the reflection below
        // depends on running the forward conversion.
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();

        // The converter maps GPS to Baidu coordinates, so reflecting the source point across that
        // forward result approximates the inverse shift. Example: source lat 39.915000 converting
        // to 39.916000 gives 2*39.915000 - 39.916000 = 39.914000.
        double latitude = 2 * sourceLatLng.latitude - desLatLng.latitude;
        double longitude = 2 * sourceLatLng.longitude - desLatLng.longitude;

        // Results are rounded half-up to 6 decimal places, about a tenth of a metre, so 39.9140004
        // becomes 39.914000.
        BigDecimal bdLatitude = new BigDecimal(latitude);
        bdLatitude = bdLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal bdLongitude = new BigDecimal(longitude);
        bdLongitude = bdLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);

        return new LatLng(bdLatitude.doubleValue(), bdLongitude.doubleValue());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped before teardown, so a late SHOWPICTURE cannot touch
        // views after destroy.
        mhandler.removeCallbacksAndMessages(null);

        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 静态Handler弱引用
     */
    private static class WorkHandler extends Handler {

        private WeakReference<WorkOutSideActivity> mActivity;

        public WorkHandler(WorkOutSideActivity activity) {
            mActivity = new WeakReference<WorkOutSideActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity can be collected. The cases below dereference it without a null check.
            WorkOutSideActivity activity = mActivity.get();
            switch (msg.what) {
                case ANIMATION:
                    setStaticMap(activity);
                    break;
                case SHOWPICTURE:
                    Bitmap dBg = (Bitmap) msg.obj;
                    activity.titleBg.setImageBitmap(dBg);
                    break;
            }
        }
    }

    private static void setStaticMap(WorkOutSideActivity activity) {
        // The location button background must be an AnimationDrawable, set in onCreate as
        // work_location, or this cast fails.
        AnimationDrawable _animaition = (AnimationDrawable) activity.locationButton.getBackground();
        // Stopping first lets a repeat tap restart the one-shot animation from the first frame.
        _animaition.setOneShot(true);
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        _animaition.start();
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_location://重新定位
                    hideCustomerDetails();

                    if (!isConnectingToInternet(WorkOutSideActivity.this)) {
                    }
                    if (!GPSUtils.isOPen(WorkOutSideActivity.this)) {//GPS提示框
                        GPSUtils.showAlertDialog(WorkOutSideActivity.this);
                        // The relocate is abandoned while GPS is off, and the existing proxy keeps
                        // running.
                        return;
                    }
                    if (locationProxy != null) {
                        locationProxy.stopLocation();
                    }
                    // Set before restarting location, so the next fix recentres the map.
                    isHandLocation = true;
                    // A new proxy replaces the old one, which is stopped just above.
                    initLocation(5000);
                    Message mss = mhandler.obtainMessage();
                    mss.what = ANIMATION;
                    mhandler.sendMessage(mss);

                    break;
                case R.id.map_sign://外勤签到
                    StatService.trackCustomKVEvent(mContext, "gongzuo_waiqin_0004", null);
                    if (locationProxy != null) {
                        locationProxy.stopLocation();
                    }

                    hideCustomerDetails();
                    SignFlowUtil signFlowUtil = SignFlowUtil.getInstance();
                    signFlowUtil.setContext(WorkOutSideActivity.this);
                    signFlowUtil.startOutSignFlow();
                    break;
                case R.id.customerBack:
                    finish();
                    break;
                case R.id.customerAdd:
                    StatService.trackCustomKVEvent(mContext, "gongzuo_waiqin_0002", null);
                    AddressObject customerAdd = new AddressObject();
                    customerAdd.address = address;
                    customerAdd.name = addrName;
                    customerAdd.lat = String.valueOf(mLatitude);
                    customerAdd.lng = String.valueOf(mLongitude);
                    Bundle signBundle = new Bundle();
                    signBundle.putSerializable("WORKADDRESS", customerAdd);
                    signBundle.putString("IS_DETAIL", "ISCUSTOMERMAP");
                    // This case falls through to default, which only breaks.
                    new CustomerAddPermissionModel.PowerBuild()
                            .setmContext(WorkOutSideActivity.this)
                            .setBundle(signBundle)
                            .setForResult(false)
                            .setNeedFinish(false).build();
                default:
                    break;
            }
        }
    };

    private void getListNum() {
        customerService.getCustomerListNum(new YYCallback<CustomerListNum>() {
            @Override
            public void invoke(CustomerListNum result, Throwable t, String errMsg) {
                customerNum = result;
            }
        });
    }

    private void initPop(boolean isobj) {
        View layout = LayoutInflater.from(this).inflate(R.layout.customer_pop, null);
        RadioGroup rg_contact = (RadioGroup) layout.findViewById(R.id.rg_customer);
        final RadioButton rb_down_depart = (RadioButton) layout.findViewById(R.id.rb_down_depart);
        RadioButton rb_all_customer = (RadioButton) layout.findViewById(R.id.rb_all_customer);
        RadioButton rb_my_customer = (RadioButton) layout.findViewById(R.id.rb_my_customer);
        RadioButton rb_participate_customer = (RadioButton) layout.findViewById(R.id.rb_participate_customer);
        RadioButton rb_down_customer = (RadioButton) layout.findViewById(R.id.rb_down_customer);
        if (isobj) {
            // Counts appear only once getListNum has returned a result. Before that, the default
            // labels are used and the department option stays as inflated.
            rb_all_customer.setText(getResources().getString(R.string.allCustomer) + "(" + customerNum.getAll() + ")");
            rb_my_customer.setText(getResources().getString(R.string.myResponsibleCustomer) + "(" + customerNum.getOwn() + ")");
            rb_participate_customer.setText(getResources().getString(R.string.myParticipateCustomer) + "(" + customerNum.getRel() + ")");
            rb_down_customer.setText(getResources().getString(R.string.mySubordinateCustomer) + "(" + customerNum.getSub() + ")");
            rb_down_depart.setText("按部门查看 (" + customerNum.getDept() + ")");

            // The department option is hidden for users whose isMaster flag is 0.
            if (customerNum.getIsMaster() == 0) {
                rb_down_depart.setVisibility(View.GONE);
            } else {
                rb_down_depart.setVisibility(View.VISIBLE);
            }
        }
        rg_contact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all_customer://全部客户
                        customerTitle.setText(R.string.allCustomer);
                        type = 7;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_my_customer://我负责的客户
                        customerTitle.setText(R.string.myResponsibleCustomer);
                        type = 1;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_participate_customer://我参与的客户
                        customerTitle.setText(R.string.myParticipateCustomer);
                        type = 4;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_down_customer://我的下级
                        type = 2;
                        customerTitle.setText(R.string.mySubordinateCustomer);
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_down_depart://按部门查看
                        Intent intent = new Intent(WorkOutSideActivity.this, CustomerDepartmentListActivity.class);
                        startActivityForResult(intent, WORKQUEST);
                        // The department option is unchecked so picking it again fires the
                        // listener. type 123 makes the first location fix load by department.
                        rb_down_depart.setChecked(false);
                        popCustomer.dismiss();
                        type = 123;
                        break;
                }

            }
        });
        // A full-screen, focusable popup. The empty background drawable lets outside touches and
        // back dismiss it.
        popCustomer = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popCustomer.setTouchable(true);
        popCustomer.setOutsideTouchable(true);
        popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                customerTitle.setTextColor(Color.BLACK);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                customerTitle.setCompoundDrawables(null, null, drawable, null);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Map and location setup run again after any permission result, so a location start denied
        // earlier is retried.
        if (locationProxy != null) {
            locationProxy.stopLocation();
        }
        initMap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private CustomerSign.OnProgressShowListener signListener = new CustomerSign.OnProgressShowListener() {
        @Override
        public void showProgressGps() {
            WorkOutSideActivity.this.showProgressDialog(WorkOutSideActivity.this);
        }

        @Override
        public void dismissProgressGps() {
            WorkOutSideActivity.this.dismissProgressDialog();
        }

        @Override
        public void showMoreAddrSign(SignConfigEnty signConfigEnty, CustomerDetail mCustomerDetail, AddressObject addressObject) {
            if (addressObject != null) {
                FragmentManager fm = getSupportFragmentManager();
                // Create and show the dialog.
                FragmentTransaction ft = fm.beginTransaction();
                // Any existing "dialog" fragment is removed in the same transaction, so only one
                // sign dialog is shown.
                Fragment prev = fm.findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("sign_more_address", mCustomerDetail);
                bundle.putSerializable("sign_more_configenty", signConfigEnty);
                bundle.putSerializable("key_customer_sign_addr", addressObject);
                ft.addToBackStack(null);
                SignDialogFragment newFragment = new SignDialogFragment();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "dialog");
            } else {
                // Without a sign address, the user is asked to locate again.
                ToastCustom.showToast(WorkOutSideActivity.this, "请重新定位位置");
            }
        }
    };
}
