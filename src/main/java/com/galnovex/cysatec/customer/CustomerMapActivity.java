package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cysatec.location.LocationClientOptions;
import com.cysatec.location.LocationListeners;
import com.cysatec.location.LocationProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerListNum;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactListActivity;
import com.galnovex.cysatec.customer.rotation.RotationHelper;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MapCircleView;
import com.galnovex.cysatec.workField.SignEditActvity;
import com.galnovex.cysatec.workField.WorkTrackListActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen that shows customers as markers and the user's own position. It receives location
 * fixes as a LocationListener and customer lists as a YYCallback; invoke replaces all customer
 * markers with the new list.
 */
public class CustomerMapActivity extends BaseActivity implements LocationListeners.LocationListener,
        YYCallback<List<CustomerDetail>> {
    @ViewInject(R.id.customerMapLayout)
    public RelativeLayout customerMapLayout;
    @ViewInject(R.id.customerBack)
    private ImageView customerBack;
    @ViewInject(R.id.customerList)
    private ImageView customerList;
    @ViewInject(R.id.customerTitle)
    TextView customerTitle;
    @ViewInject(R.id.customerTitleArrow)
    private ImageView customerTitleArrow;
    /** 定位图标 */
    @ViewInject(R.id.map_location)
    private Button locationButton;
    @ViewInject(R.id.map_sign)
    private Button signButton;
    @ViewInject(R.id.customerAdd)
    private ImageView customerAdd;

    private static final int SHOWPICTURE = 2;
    private static final int ANIMATION = 1;
    LocationProxy locationProxy;
    @ViewInject(R.id.customer_map_detail)
    LinearLayout detailLayout;
    /** 顶部布局 */
    @ViewInject(R.id.map_title)
    RelativeLayout relativeLayout;
    @ViewInject(R.id.mMapView)
    private MapView mMapView;// 地图控件
    String mLatitude;
    String mLongitude;
    String address;
    String addrName;
    /** 客户列表类型 */
    private int coustomerTag;
    BaiduMap mBaiduMap;
    ScaleAnimation mHiddenAction;
    PopupWindow popCustomer;
    private DepartmentTypeModel fromCustomerModel;
    private int departId;// 部门ID
    private int myDepartId;

    private Marker marker = null;
    private InfoWindow mInfoWindow;
    private boolean isHidePoi = false;
    private boolean detailIsShowing = false;
    boolean locationlIsShowing = false;
    private CustomerService customerService = new CustomerService();
    private AddressObject addressobject;
    private String tag;
    private ScaleAnimation mShowAction;
    CustomerListNum customerNum;
    private static final int TOREQUEST = 111;
    @ViewInject(R.id.customer_map_name)
    private TextView nameTextView;
    @ViewInject(R.id.customer_map_address)
    private TextView addressTextView;
    @ViewInject(R.id.customer_map_avatar)
    private CircleImageView avatarCircleImageView;
    @ViewInject(R.id.customer_map_sign)
    private ImageView signBtn;
    @ViewInject(R.id.customer_map_business)
    private ImageView businessBtn;
    @ViewInject(R.id.customer_map_person)
    private ImageView personBtn;
    @ViewInject(R.id.customer_map_look)
    private TextView lookBtn;
    @ViewInject(R.id.rl_title_bg)
    private RelativeLayout rl_titleBg;
    @ViewInject(R.id.iv_custome_bg)
    ImageView titleBg;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LocationClient mLocClient;
    View mPopView;
    boolean isHandLocation;
    /**
     * Main-thread handler. The detail-avatar thread posts SHOWPICTURE with a Bitmap in obj, and
     * the locate button posts ANIMATION to replay the button animation. Its queue is cleared in
     * onDestroy and before the list rotation, so no stale message touches views.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOWPICTURE:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    titleBg.setImageBitmap(bitmap);
                    break;
                case ANIMATION:
                    setStaticMap();
                    break;
            }
        }
    };
    RotationHelper rotateHelper;
    /**
     * Current list filter sent to getCustomerMapList: 7 all, 1 responsible, 4 participating, 2
     * subordinate. 123 means the department view, which goes through getCustomerList(departmentId,
     * type) instead.
     */
    int type = 7;
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_location:
                    hideCustomerDetails();
                    if (!isConnectingToInternet(CustomerMapActivity.this)) {
                        Toast.showToast(CustomerMapActivity.this, "定位失败，请稍后重试。");
                    }
                    // The network check above only shows a toast and does not return, so locating
                    // is still tried offline. Only a closed GPS stops it.
                    if (!GPSUtils.isOPen(CustomerMapActivity.this)) {
                        GPSUtils.showAlertDialog(CustomerMapActivity.this);
                    } else {
                        // The running proxy is stopped before initLocation builds a new one,
                        // because initLocation overwrites locationProxy and the old one could not
                        // be stopped later.
                        locationProxy.stop();
                        // Makes the next fix recenter the map even though it is not the first fix;
                        // onReceiveLocation clears the flag after one use.
                        isHandLocation = true;
                        initLocation(5000);
                        Message msg = mhandler.obtainMessage();
                        msg.what = ANIMATION;
                        mhandler.sendMessage(msg);
                    }
                    break;
                case R.id.map_sign:
                    hideCustomerDetails();
                    if (!isConnectingToInternet(CustomerMapActivity.this)) {
                        Toast.showToast(CustomerMapActivity.this, "定位失败，请稍后重试。");
                    }
                    if (!GPSUtils.isOPen(CustomerMapActivity.this)) {
                        GPSUtils.showAlertDialog(CustomerMapActivity.this);
                    } else {
                        requestSignConfig();
                    }

                    break;
                case R.id.customerBack:
                    finish();
                    break;
                case R.id.customerAdd:
                    AddressObject object = new AddressObject();
                    object.address = address;
                    object.name = addrName;
                    // mLatitude and mLongitude may still be null before the first fix.
                    // String.valueOf then gives the text "null", not an empty value.
                    object.lat = String.valueOf(mLatitude);
                    object.lng = String.valueOf(mLongitude);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("WORKADDRESS", object);
                    Intent intent = new Intent(CustomerMapActivity.this, CustomerAddActivity.class);
                    intent.putExtra("IS_DETAIL", "ISCUSTOMERMAP");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_map);
        // Starts loading the list counts in the background. Until the callback stores customerNum,
        // the dropdown shows labels without counts.
        getListNum();
        initAnimationMethod();
        signButton.setOnClickListener(listener);
        locationButton.setOnClickListener(listener);
        customerAdd.setOnClickListener(listener);
        customerBack.setOnClickListener(listener);
        Drawable drawableRight = mContext.getResources().getDrawable(
                com.galnovex.cysatec.R.drawable.nav_img_2_n);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());
        customerTitle.setCompoundDrawables(null, null, drawableRight, null);
        if (!isConnectingToInternet(this)) {
            Toast.showToast(this, "定位失败，请稍后重试。");
        }
        if (!GPSUtils.isOPen(this)) {
            GPSUtils.showAlertDialog(this);
        }
        customerTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on every tap. This picks up counts that arrived after
                // onCreate, and initPop(true) needs customerNum to be non-null.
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
                    Drawable drawableRight = mContext.getResources().getDrawable(
                            R.drawable.nav_img_2_h);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                            drawableRight.getMinimumHeight());
                    customerTitle.setCompoundDrawables(null, null, drawableRight, null);
                }

            }
        });
        locationButton.setBackgroundResource(R.drawable.work_location);
        // showView reads the start extras (coustomerTag and related values) and must run before
        // initTitle, which branches on coustomerTag.
        showView();
        initTitle();
        // initMap starts the first location request. The first fix then loads the customer list
        // for the type set in initTitle.
        initMap();
    }

    private void getListNum() {
        customerService.getCustomerListNum(new YYCallback<CustomerListNum>() {

            @Override
            public void invoke(CustomerListNum result, Throwable error, String message) {
                customerNum = result;
            }
        });
    }

    /**
     * Builds a new filter popup. When b is true, each option shows its count from customerNum, so
     * the caller must pass true only when customerNum is non-null. The department option is hidden
     * when getIsMaster() is 0.
     */
    final void initPop(boolean b) {
        View popView = LayoutInflater.from(this).inflate(R.layout.customer_pop, null);
        RadioGroup rg_customer = (RadioGroup) popView.findViewById(com.galnovex.cysatec.R.id.rg_customer);
        final RadioButton rb_department = (RadioButton) popView
                .findViewById(com.galnovex.cysatec.R.id.rb_down_depart);
        RadioButton rb_all_customer = (RadioButton) popView
                .findViewById(com.galnovex.cysatec.R.id.rb_all_customer);
        RadioButton rb_my_customer = (RadioButton) popView
                .findViewById(com.galnovex.cysatec.R.id.rb_my_customer);
        RadioButton rb_participate_customer = (RadioButton) popView
                .findViewById(com.galnovex.cysatec.R.id.rb_participate_customer);
        RadioButton rb_down_customer = (RadioButton) popView
                .findViewById(com.galnovex.cysatec.R.id.rb_down_customer);
        if (b) {
            rb_all_customer.setText(getResources().getString(R.string.allCustomer) + "("
                    + customerNum.getAll() + ")");
            rb_my_customer.setText(getResources().getString(R.string.myResponsibleCustomer) + "("
                    + customerNum.getOwn() + ")");
            rb_participate_customer.setText(getResources().getString(
                    R.string.myParticipateCustomer) + "(" + customerNum.getRel() + ")");
            rb_down_customer.setText(getResources().getString(R.string.mySubordinateCustomer) + "("
                    + customerNum.getSub() + ")");
            rb_department.setText("按部门查看 (" + customerNum.getDept() + ")");
            if (customerNum.getIsMaster() != 0) {
                rb_department.setVisibility(View.VISIBLE);
            } else {
                rb_department.setVisibility(View.GONE);
            }
        }
        rg_customer.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.galnovex.cysatec.R.id.rb_all_customer:
                        customerTitle.setText(R.string.allCustomer);
                        type = 7;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case com.galnovex.cysatec.R.id.rb_my_customer:
                        customerTitle.setText(R.string.myResponsibleCustomer);
                        type = 1;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case com.galnovex.cysatec.R.id.rb_participate_customer:
                        customerTitle.setText(R.string.myParticipateCustomer);
                        type = 4;
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case com.galnovex.cysatec.R.id.rb_down_customer:
                        type = 2;
                        customerTitle.setText(R.string.mySubordinateCustomer);
                        getCustomerList(type);
                        popCustomer.dismiss();
                        break;
                    case com.galnovex.cysatec.R.id.rb_down_depart:
                        Intent intent = new Intent(CustomerMapActivity.this,
                                CustomerDepartmentListActivity.class);
                        startActivityForResult(intent, TOREQUEST);
                        // The department option is unchecked so it can be chosen again later. The
                        // list itself is loaded in onActivityResult once a department comes back
                        // under TOREQUEST.
                        rb_department.setChecked(false);
                        popCustomer.dismiss();
                        type = 123;
                        break;

                    default:
                        break;
                }

            }

        });
        popCustomer = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popCustomer.setTouchable(true);
        popCustomer.setOutsideTouchable(true);
        // A non-null background is set, even though it wraps a null bitmap. This keeps
        // setOutsideTouchable working, so a tap outside closes the popup.
        popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popCustomer.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of closing the popup ends here, so the title text and arrow return to
                // their idle look.
                customerTitle.setTextColor(Color.BLACK);
                Drawable drawableRight = mContext.getResources().getDrawable(
                        com.galnovex.cysatec.R.drawable.nav_img_2_n);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                        drawableRight.getMinimumHeight());
                customerTitle.setCompoundDrawables(null, null, drawableRight, null);
            }
        });
    }

    private void initTitle() {
        // Maps the tag passed in at start onto the title and type. For 123 the title comes from
        // the passed DepartmentTypeModel, and type keeps its default of 7.
        if (coustomerTag == 7) {
            customerTitle.setText(R.string.allCustomer);
            type = coustomerTag;
        } else if (coustomerTag == 1) {
            customerTitle.setText(R.string.myResponsibleCustomer);
            type = coustomerTag;
        } else if (coustomerTag == 4) {
            customerTitle.setText(R.string.myParticipateCustomer);
            type = coustomerTag;
        } else if (coustomerTag == 2) {
            customerTitle.setText(R.string.mySubordinateCustomer);
            type = coustomerTag;
        } else if (coustomerTag == 123) {
            customerTitle.setText(fromCustomerModel.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        customerList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending handler messages are dropped and location is stopped before flipping to
                // the list view. This keeps a late fix or picture from updating this screen after
                // it has turned away.
                mhandler.removeCallbacksAndMessages(null);
                locationProxy.stop();
                rotateHelper = new RotationHelper(CustomerMapActivity.this, 4);
                rotateHelper.applyFirstRotation(customerMapLayout, 180, 90);
            }
        });
    }

    final void hideCustomerDetails() {
        if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.startAnimation(mHiddenAction);
            detailLayout.setVisibility(View.GONE);
        }
    }

    private void showView() {
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            tag = extraBundle.getString("front");
        }

        // This line runs even when extraBundle is null, so the activity must always be started
        // with extras. It also needs a "front" extra, because tag.equals is called below without a
        // null check.
        coustomerTag = extraBundle.getInt("CustomerTag");
        if (coustomerTag == 123) {
            fromCustomerModel = (DepartmentTypeModel) extraBundle.getSerializable("DepartmentTypeModel");
            // The key starts with a space, " DepartId". A caller must put the value under the same
            // key, or 0 is read.
            myDepartId = extraBundle.getInt(" DepartId");
        }
        System.out.println("bundle =" + tag);
        // 判断点击的哪个页面
        if (tag.equals("First")) {
            rotateHelper = new RotationHelper(this, 3);
            rotateHelper.applyLastRotation(customerMapLayout, 90, 0);
        }

    }

    private void initAnimationMethod() {
        // 出现动画
        mShowAction = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(800);
        mShowAction.setInterpolator(new BounceInterpolator());
        mShowAction.setStartOffset(100);

        // 隐藏动画
        mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setStartOffset(200);
    }

    public void jumpToFirst() {
        Intent mainintent = new Intent();
        mainintent.setClass(this, CustomerListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("second", "Second");
        mainintent.putExtras(bundle);
        startActivity(mainintent);
        finish();
    }

    private void initMap() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom 14 is also used by reLocation, so both entry points show the map at the same scale.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
        mBaiduMap.setOnMapClickListener(omc);
        initLocation(5000);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.pic_img_9);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
    }

    /**
     * Creates a new LocationProxy on each call, with span as the scan interval in milliseconds
     * (5000 means about one fix every 5 s). Any previous proxy must be stopped by the caller
     * first.
     */
    final void initLocation(int span) {
        // 建立定位参数
        LocationClientOptions option = new LocationClientOptions.Builder(getApplicationContext())
                .setScanSpan(span).build();
        locationProxy = new LocationProxy(this, option);
        // Permissions are requested before start, so the first fix is not lost for lack of a
        // grant.
        getPersimmions();
        locationProxy.start();
    }

    private ArrayList<Marker> makeList;

    /**
     * makeList is created in addInfosOverlay but no marker is ever added to it, so this loop has
     * nothing to remove. Clearing the old markers is done by mBaiduMap.clear() there.
     */
    private void removeMaker() {
        if (makeList != null && makeList.size() > 0) {
            for (Marker mMarker : makeList) {
                mMarker.remove();
            }
        }
    }

    private DepartmentTypeModel model = null;

    @Override
    public void invoke(List<CustomerDetail> result, Throwable error, String message) {
        // A null result, for example after a failed request, leaves the current markers on the
        // map.
        if (result != null) {
            removeMaker();
            addInfosOverlay(result);
        }
    }

    private OverlayOptions overlayOptions = null;

    private void addInfosOverlay(List<CustomerDetail> result) {
        // clear() removes every overlay, including the location marker from reLocation and the
        // info window. The saved info window is put back on the next line.
        mBaiduMap.clear();
        if (result != null) {
            if (mBaiduMap != null) {
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
            makeList = new ArrayList<>();
            for (final CustomerDetail detail : result) {
                // Customers without coordinates are skipped. The values must parse as doubles, or
                // parseDouble throws and stops the whole loop.
                if (!TextUtils.isEmpty(detail.lat) && !TextUtils.isEmpty(detail.lng)) {
                    final View markLayout = LayoutInflater.from(mContext).inflate(R.layout.mark_layout,
                            null);
                    final MapCircleView markImage = (MapCircleView) markLayout
                            .findViewById(R.id.map_mark);
                    final LatLng point = new LatLng(Double.parseDouble(detail.lat),
                            Double.parseDouble(detail.lng));
                    // With no image path, the marker is built at once from the default image. When
                    // there is a path, the marker is added only in the load callback, so it
                    // appears later and only after a success or failure; a cancelled load adds no
                    // marker.
                    if (TextUtils.isEmpty(detail.imgPath)) {
                        ImageLoader.getInstance().displayImage(detail.imgPath,
                                markImage, BaseApplication.getInstance().options_customer);
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markLayout);
                        MarkerOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(3);
                        Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", detail);
                        // The marker carries its CustomerDetail under "info". markListener reads
                        // it back from there when the marker is tapped.
                        mMarker.setExtraInfo(bundle);
                        continue;
                    }
                    ImageLoader.getInstance().loadImage(
                            detail.imgPath, new DisplayImageOptions.Builder()
                                    .cacheInMemory(true).cacheOnDisc(false).build(),
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                                    markImage.setImageResource(R.drawable.bg_img_42);
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                                            .fromView(markLayout);
                                    MarkerOptions options = new MarkerOptions().position(point)
                                            .icon(bitmap).zIndex(3);
                                    Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", detail);
                                    mMarker.setExtraInfo(bundle);
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
                                    markImage.setImageBitmap(loadedImage);
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                                            .fromView(markLayout);
                                    MarkerOptions options = new MarkerOptions().position(point)
                                            .icon(bitmap).zIndex(3);
                                    Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", detail);
                                    mMarker.setExtraInfo(bundle);
                                }
                            });
                }
            }
            mBaiduMap.setOnMarkerClickListener(markListener);
        }
    }

    private OnMarkerClickListener markListener = new OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker clickedMarker) {
            // Every customer marker carries "info". Other markers, such as the reLocation marker,
            // have no extra info, so getExtraInfo() returns null for them and they are skipped.
            if (clickedMarker.getExtraInfo() == null) {
                return false;
            }
            CustomerDetail detail = (CustomerDetail) clickedMarker.getExtraInfo().get("info");
            setCustmerDetail(detail);
            return true;
        }
    };

    final void setCustmerDetail(final CustomerDetail detail) {
        if (detail == null) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.startAnimation(mShowAction);
            detailLayout.setVisibility(View.VISIBLE);
            final String customerId = String.valueOf(detail.id);
            ImageLoader.getInstance()
                    .displayImage(detail.thumbPath,
                            avatarCircleImageView,
                            BaseApplication.getInstance().options_customer);
            final BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes the fallback picture at 1/6 of its width and height, so 1/36 of the pixels
            // (600x600 becomes 100x100), which keeps the title background small.
            opt.inSampleSize = 6;
            if (!TextUtils.isEmpty(detail.thumbPath)) {
                // The URL is read on a worker thread because network I/O on the main thread is not
                // allowed. The Bitmap is passed back through mhandler, because only the main
                // thread may set it on titleBg.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = new URL(detail.thumbPath).openStream();
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactoryInstrumentation.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            Message msg = mhandler.obtainMessage();
                            msg.what = SHOWPICTURE;
                            msg.obj = bitmap;
                            mhandler.sendMessage(msg);
                        } catch (Exception e) {
                            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
                                    R.drawable.bg_img_42,
                                    opt);
                            Message msg = mhandler.obtainMessage();
                            msg.what = SHOWPICTURE;
                            msg.obj = bitmap;
                            mhandler.sendMessage(msg);
                        }
                    }
                }).start();

            } else {
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
                        R.drawable.bg_img_42,
                        opt);
                titleBg.setImageBitmap(bitmap);
            }

            nameTextView.setText(detail.name);
            nameTextView.setTextSize(16);
            addressTextView.setText(detail.address);
            addressTextView.setTextSize(14);

            signBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Location updates are stopped before the sign flow starts its own location
                    // lookup.
                    locationProxy.stop();
                    detailLayout.setVisibility(View.GONE);
                    GPSUtils gpsUtils = new GPSUtils();
                    gpsUtils.baiduLocation(CustomerMapActivity.this, detail);
                }
            });

            businessBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(CustomerMapActivity.this,
                            CustomerBusinessListActivity.class);
                    intent.putExtra(CustomerDetail.class.getName(), detail);
                    startActivity(intent);
                }
            });

            personBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(CustomerMapActivity.this, ContactListActivity.class);
                    intent.putExtra("customerId", customerId);
                    startActivity(intent);
                }
            });

            lookBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看客户详情
                    goToCustomerDetail(customerId);
                }
            });

            rl_titleBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCustomerDetail(customerId);
                }
            });

        }
    }

    final void goToCustomerDetail(String customerId) {
        detailLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(CustomerMapActivity.this, CustomerDetailActivity.class);
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    private OnMapClickListener omc = new OnMapClickListener() {

        /**
         * 底图标注被点击事件
         */
        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }

        /**
         * 地图点击事件监听处理
         */
        @Override
        public void onMapClick(LatLng latLng) {
            if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
                detailLayout.startAnimation(mHiddenAction);
                detailLayout.setVisibility(View.GONE);
            } else if (mPopView != null && locationlIsShowing) {
                mBaiduMap.hideInfoWindow();
            }
        }

    };

    private String getAddrName(String str) {
        String name = null;
        try {
            // Reads the first element's "name" from the JSON array "p". It returns null on any
            // JSON error, including an empty array.
            JSONObject jsonNode = JSONObjectInstrumentation.init(str);
            JSONArray jsonArray = jsonNode.getJSONArray("p");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TOREQUEST) {
                // -1 if the returned intent has no department id. The department model must be
                // present, because getName() is called without a null check.
                departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
                model = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
                if (TextUtils.isEmpty(model.getName())) {
                    customerTitle.setText("--");
                } else {
                    customerTitle.setText(model.getName());
                }
                getCustomerList(departId, model.getID());
            } else {
                // The my-location layer is turned off so the picked position is not moved by live
                // fixes. mLocClient is never assigned in this class, so the null check skips the
                // stop.
                mBaiduMap.setMyLocationEnabled(false);
                locationProxy.stop();
                if (mLocClient != null) {
                    mLocClient.stop();
                }
                Bundle bundle = data.getExtras();
                AddressObject addrObject = (AddressObject) bundle.getSerializable("ISFROMPOSTION");
                reLocation(addrObject);
            }
        }
    }

    /**
     * 按部门获取地图客户列表
     * 
     * @param departmentId
     *            部门ID
     * @param type
     *            部门类型ID
     */
    private void getCustomerList(int departmentId, int type) {
        customerService.getCustomerDeptMapList(this, null, departmentId,
                type);
    }

    private void reLocation(AddressObject addressObject) {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
        ImageView imgView = new ImageView(this);
        imgView.setBackgroundResource(R.drawable.pic_img_9);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imgView);
        final LatLng point = new LatLng(Double.parseDouble(addressObject.lat),
                Double.parseDouble(addressObject.lng));
        overlayOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(3);
        marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(point);
        mBaiduMap.animateMapStatus(u);
        // The info window is shown only if one has already been created, meaning at least one
        // location fix has arrived.
        if (mBaiduMap != null && mInfoWindow != null) {
            showLocationInfo(point, addressObject.name, addressObject.address,
                    addressObject.lat, addressObject.lng);
        }
    }

    /**
     * Besides showing the popup, this makes lat/lng/name/address the current position. The
     * add-customer and sign flows read these fields later.
     */
    private void showLocationInfo(LatLng latLng, String name, String address, final String lat,
            final String lng) {
        mPopView = LayoutInflater.from(this).inflate(R.layout.customer_map_address, null);
        TextView textName = (TextView) mPopView.findViewById(R.id.addressName);
        TextView textDetail = (TextView) mPopView.findViewById(R.id.addressDetail);
        textName.setText(name);
        textDetail.setText(address);
        this.addrName = name;
        this.address = address;
        this.mLatitude = lat;
        this.mLongitude = lng;
        mPopView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Static marker that tells PositionListActivity which screen opened it. Its result
                // comes back to onActivityResult under request code 1.
                KeyConstant.isFromWhere = "ISWORKMAP";
                Intent listIntent = new Intent(CustomerMapActivity.this, PositionListActivity.class);
                listIntent.putExtra("mLatitude", String.valueOf(lat));
                listIntent.putExtra("mLongitude", String.valueOf(lng));
                startActivityForResult(listIntent, 1);

            }
        });
        mInfoWindow = new InfoWindow(mPopView, latLng, 1);
        mBaiduMap.showInfoWindow(mInfoWindow);
        locationlIsShowing = true;
    }

    final void getCustomerList(int type) {
        customerService.getCustomerMapList(this, type, null);
    }

    @Override
    protected void onDestroy() {
        mhandler.removeCallbacksAndMessages(null);
        if (locationProxy != null) {
            locationProxy.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    final void setStaticMap() {
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) locationButton
                .getBackground();
        // Plays the button's frame animation once from the start. If it is already running it is
        // stopped first, so a repeated tap restarts it.
        mAnimationDrawable.setOneShot(true);
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        mAnimationDrawable.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mMapView == null) {
            return;
        }
        // The pin from a manually picked position is removed, since live location has taken over.
        if (marker != null) {
            marker.remove();

        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(locData);
        mLatitude = String.valueOf(location.getLatitude());
        mLongitude = String.valueOf(location.getLongitude());
        final LatLng point = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(point);
        // The map is recentered only on the first fix or after a locate-button tap. Periodic fixes
        // every 5 s keep the user's current pan.
        if (isFirstLoc || isHandLocation) {
            isHandLocation = false;
            mBaiduMap.animateMapStatus(u);
        }
        // The customer list is loaded once, after the first fix, so the markers load only after
        // the map has been centered on the user's position.
        if (isFirstLoc) {
            isFirstLoc = false;
            if (coustomerTag == 123) {
                getCustomerList(myDepartId, fromCustomerModel.getID());
            } else {
                getCustomerList(type);
            }
        }
        // location was already checked for null at the top, so this block always runs. Its popup
        // replaces the one showing any picked position.
        if (location != null) {
            address = location.getAddrStr();
            address = CommonUtils.getLocationAddr(address);
            List<Poi> listPoi = location.getPoiList();
            if (listPoi != null && listPoi.size() > 0) {
                // addrName keeps its previous value when the fix has no POIs.
                addrName = listPoi.get(0).getName();
            }
            addressobject = new AddressObject();
            addressobject.address = address;
            addressobject.lat = String.valueOf(location.getLatitude());
            addressobject.lng = String.valueOf(location.getLongitude());
            showLocationInfo(point, addrName, address, String.valueOf(mLatitude),
                    String.valueOf(mLongitude));
        }
    }

    private boolean isFirstLoc = true;


    /**
     * 请求签到参数
     */
    final void requestSignConfig() {
        customerService.signEditConfig(new YYCallback<SignConfigEnty>() {

            @Override
            public void invoke(SignConfigEnty result, Throwable error, String message) {
                if (result == null) {
                    Toast.showToast(mContext, R.string.no_sign_config_info);
                } else if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
                    Toast.showToast(CustomerMapActivity.this, R.string.map_uncomplete);
                } else {
                    if (result.getcheckMode() == 1) {// 1表示位置签到
                        Intent intent = new Intent(CustomerMapActivity.this, SignEditActvity.class);
                        AddressObject addr = new AddressObject();
                        addr.address = address;
                        addr.name = addrName;
                        addr.lat = String.valueOf(mLatitude);
                        addr.lng = String.valueOf(mLongitude);
                        intent.putExtra("sign_track_config", result);
                        intent.putExtra("sign_edit_address", addr);
                        startActivity(intent);
                    } else {
                        SignParamEnty paramEnty = new SignParamEnty();
                        paramEnty.lat = String.valueOf(mLatitude);
                        paramEnty.lng = String.valueOf(mLongitude);
                        paramEnty.address = address;
                        paramEnty.addrName = addrName;
                        paramEnty.type = 1;
                        Intent intent = new Intent(CustomerMapActivity.this, WorkTrackListActivity.class);
                        intent.putExtra("sign_track_type", 1);
                        intent.putExtra("sign_object_param", paramEnty);
                        startActivity(intent);
                    }

                }
            }
        });
    }
}
