package com.galnovex.cysatec.newcustomer.create;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.customer.adapter.CustomerMapPositionAadapter;
import com.galnovex.cysatec.newcustomer.presenter.CustomerPositionPrestener;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.view.iAlertDialog;

import java.util.List;

/**
 * Base screen for picking a customer address on a Baidu map, with two tabs: system recommendations
 * (currentPager 0) and nearby marked positions (currentPager 1). Subclasses supply the title,
 * which controls are shown, whether the map can be dragged, and the actual data requests. Results
 * come back through the ICustomerPositionView callbacks.
 */
public abstract class AddrPositionActivity extends BaseAppcompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, BaiduLocationUtils.OnRegistLocation, ICustomerPositionView {

    /**
     * The only message what the handler handles; it replays the location button animation.
     */
    private static final int ANIMATION = 1;
    @ViewInject(R.id.customerBack)
    private ImageView customerBack;
    @ViewInject(R.id.customerTitle)
    private TextView customerTitle;
    @ViewInject(R.id.customerAdd)
    private ImageView selectLocation;//确定地址
    @ViewInject(R.id.mMapView)
    private MapView mMapView;
    @ViewInject(R.id.positionMapListView)
    protected PullToRefreshListView positionListView;
    @ViewInject(R.id.addressName)
    private TextView addressName_tip;
    @ViewInject(R.id.def_line)
    private View def_line;
    @ViewInject(R.id.top_rl)
    private LinearLayout top_rl;
    @ViewInject(R.id.tab_line)
    private ImageView tab_line;//tab下面的线
    @ViewInject(R.id.tab_line_left)
    private ImageView tab_line_left;//tab左选中线
    @ViewInject(R.id.tab_line_right)
    private ImageView tab_line_right;//tab右选中线

    @ViewInject(R.id.map_location)
    private Button map_location;//当前位置
    @ViewInject(R.id.tv_biaoji_location)
    private TextView tv_biaoji_location;//标记位置或者推荐位置
    @ViewInject(R.id.customerMap)
    private ImageView searchLocation;//搜索位置

    @ViewInject(R.id.pager_tuijian)
    private TextView pager_tuijian;//系统推荐
    @ViewInject(R.id.pager_biaoji)
    private TextView pager_biaoji;//标记位置
    @ViewInject(R.id.ll_biaoji)
    protected LinearLayout ll_biaoji;
    @ViewInject(R.id.ll_noimage)
    protected LinearLayout ll_noimage;

    private CustomerMapPositionAadapter positionAdapter;
    /**
     * The flags below are raised before a programmatic map move. The next onMapStatusChangeStart
     * consumes one of them, so that move does not trigger a nearby-position query as if the user
     * had dragged the map.
     */
    private boolean isMoveUp = false;
    private boolean isFirstInTip = false;
    private boolean isFirstInHere = false;//是否地图不会滑动
    private boolean clickActionItem = false;
    private boolean isSearchResult = false;
    private boolean isRecommend = false;
    private boolean isonPullUpToRefresh = false;
    private int index = 0;
    /**
     * Only when this is true does onMapStatusChangeFinish reload nearby positions or switch to the
     * marked tab.
     */
    private boolean isStatusChangeStart = true;//true可以再搜索反查

    private static List<AddressObject> addList;
    //手动定位是否启动定位getPosition
    protected boolean isHandLocation;
    //判断getpoi携带的数据
    protected String keyWords;//关键字

    protected String addressDdetail;//TAB标记位置 中接口poi/getpois使用
    protected String isProvence;//TAB标记位置 中接口poi/getpois使用
    protected String isCity;//TAB标记位置 中接口poi/getpois使用
    protected String isDistry;//TAB标记位置 中接口poi/getpois使用

    //判断是不是fisrtLoc 保证 自动定位就一次.
    private boolean isFirstLoc = true;
    /**
     * These start at 0 and are replaced by the device fix, a selected list item, a search result
     * or the centre of a finished map drag.
     */
    protected double mLatitude = 0;
    protected double mLongitude = 0;
    //此值用来判断加载更多时状态。0推荐，1标记。
    protected int currentPager = 0;
    /**
     * Only read where KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN is set. There it decides whether a
     * full page of 20 results also enables pull-up loading.
     */
    boolean isTabSearch = false;//用来判断searcinfo>20的时候上拉是否可用。
    private AddressObject selectedAddressObject;//listview单击的bean。
    /**
     * This is 1 for a fresh list; adapterListTools clears the adapter only on page 1, and pull-up
     * increments it before fetching.
     */
    protected int page = 1;//用来加载更多
    protected String locationCity = "";//定位城市
    OverlayOptions overlayOptions = null;
    Marker marker = null;
    private String editaddress;//编辑页面跳转
    private LatLng latLng;
    private LatLng oldLatLng;//记录有滑动产生的上次经纬度
    /**
     * Title text compared against initTitle(). A match switches on marker drawing and the
     * adjust-result path and hides the marked-position block.
     */
    private String positionAdjust = "位置微调";
    protected CustomerPositionPrestener customerPositionPrestener = new CustomerPositionPrestener(this);

    private int showtab;//0：系统推荐，1：标记位置

    /**
     * Reads the showtab extra, which getBundle sets before this runs. Tab 0 shows the
     * recommendation list passed in the intent. Any other value starts a device location from the
     * passed coordinates, which default to -1 when absent.
     */
    @Override
    protected void initView() {
        selectLocation.setBackgroundResource(R.drawable.date_confirm_normal);
        String titleBack = initTitle();
        customerTitle.setText(titleBack);
        boolean isShowSearch = isShowSearch();
        if (isShowSearch) {
            searchLocation.setVisibility(View.VISIBLE);
        } else {
            searchLocation.setVisibility(View.INVISIBLE);
        }
        boolean isShowRec = isShowRecommend();
        if (isShowRec) {
            top_rl.setVisibility(View.VISIBLE);
            def_line.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
            def_line.setVisibility(View.GONE);
        }
        // Comparing in this order means initTitle() must not return null.
        if (titleBack.equals(positionAdjust)) {//位置微调
            ll_biaoji.setVisibility(View.GONE);
        } else {
            ll_biaoji.setVisibility(View.VISIBLE);
        }

        positionAdapter = new CustomerMapPositionAadapter(AddrPositionActivity.this);
        positionListView.setAdapter(positionAdapter);
        if (!isConnectingToInternet()) {
            Toast.showToast(AddrPositionActivity.this, getResources().getString(R.string.location_failed));
        }
        if (!GPSUtils.isOPen(AddrPositionActivity.this)) {
            GPSUtils.showAlertDialog(AddrPositionActivity.this);
        }
        initClickListener();
        initMap();
        // Raised before the first list is shown, so the first list centres the map, and the map
        // move that follows does not count as a user drag.
        isFirstInHere = true;
        if (showtab == 0) {
            addList = (List<AddressObject>) getIntent().getSerializableExtra("RECOMMEDADDR");
            adapterListTools(addList);
            setTitleColor(showtab, true);
        } else {//手动获取更多此位置的地区
            mLatitude = getIntent().getDoubleExtra("isLatitude", -1);
            mLongitude = getIntent().getDoubleExtra("isLongitude", -1);
            setTitleColor(showtab, true);//置为当前选中颜色
            isHandLocation = true;
            // Lets onReceiveLocation centre the map once for this fix.
            isFirstLoc = true;
            startLocation();
        }
    }

    /**
     * 初始化点击事件
     */
    protected void initClickListener() {
        positionListView.setOnRefreshListener(this);
        positionListView.setOnItemClickListener(this);
        map_location.setOnClickListener(this);
        searchLocation.setOnClickListener(this);
        pager_tuijian.setOnClickListener(this);
        pager_biaoji.setOnClickListener(this);
        customerBack.setOnClickListener(this);
        addressName_tip.setOnClickListener(this);
        selectLocation.setOnClickListener(this);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.customer_map_position;
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        showtab = getIntent().getIntExtra("SHOW_TAB", -1);
        addressDdetail = getIntent().getStringExtra("DETAILADDRESS");
        isProvence = getIntent().getStringExtra("SIMPLEA_PROVENCE");
        isCity = getIntent().getStringExtra("SIMPLEA_CITY");
        isDistry = getIntent().getStringExtra("SIMPLEA_DISTRY");
        editaddress = getIntent().getStringExtra("EDITADDRESS");
        // Sent back unchanged with the chosen address, so the caller can tell which slot it opened
        // the picker for.
        index = getIntent().getIntExtra("INDEX", 0);
    }

    /**
     * Starts at zoom level 15. The status listener that turns drags into queries is attached only
     * for screens that allow dragging.
     */
    protected void initMap() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        boolean isDrag = isPositionDrag();
        if(isDrag){//可拖动地图的activity
            mBaiduMap.setOnMapStatusChangeListener(mapStatus);
        }else{//不可拖动
            mBaiduMap.setOnMapStatusChangeListener(null);
        }
    }

    /**
     * 调用定位服务获取当前的位置
     */
    protected void startLocation() {
        LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext()).build();
        locationProxy = new BaiduLocationProxy(this, configuration);
        getPersimmions();
        locationProxy.startLocation();
    }

    /**
     * 定位获取数据（经纬度）并且第一次进入显示地图位置
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mMapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        locationCity = location.getCity();
        mBaiduMap.setMyLocationData(locData);
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        //手动需要重新加载更多状态
        isHandLocation = false;
        // Cleared at once, so later fixes from the same session do not keep moving the map.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            setLocation(mLatitude, mLongitude);
            if (currentPager == 1) {//标记位置
                // Marks the animation that follows as programmatic, so it does not trigger a
                // second query.
                isRecommend = true;
                mBaiduMap.animateMapStatus(u);//地图移近该点
                onPullDownToRefresh(positionListView);
            }
        }
    }

    /**
     * 真正定位并且获取地图上的位置
     *
     * @param myLat
     * @param myLng
     */
    protected void setLocation(double myLat, double myLng) {
        LatLng latLng = new LatLng(myLat, myLng);
        String rLatitude = String.valueOf(myLat);
        String rLongitude = String.valueOf(myLng);
        if (TextUtils.isEmpty(rLatitude) || TextUtils.isEmpty(rLongitude)) {
            Toast.showToast(AddrPositionActivity.this, "没有获取到经纬度，请手动定位");
        } else {
            if (initTitle().equals(positionAdjust)) {//位置微调
                // The icon is built once from a view and reused for every marker.
                if (mIconMaker == null) {//初始化图标
                    ImageView miv = new ImageView(this);
                    miv.setBackgroundResource(R.drawable.pic_img_10);
                    mIconMaker = BitmapDescriptorFactory.fromView(miv);
                }
                overlayOptions = new MarkerOptions().position(latLng)
                        .icon(mIconMaker).zIndex(3);
                //先删除，然后再进行添加
                if (marker != null) {
                    marker.remove();
                }
                //在地图上添加Marker，并显示
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(u);//地图移近该点
        }
    }

    /**
     * 以下是adapter获取的数据技术处理
     */
    protected void adapterListTools(List<AddressObject> result) {
        if (result == null || result.size() == 0) {
            initNullImage();
        } else {
            ll_noimage.setVisibility(View.GONE);
            if (page == 1) {
                positionAdapter.clear();
            }
            positionAdapter.setList(result);
            positionAdapter.setSelection(0);
            selectedAddressObject = result.get(0);//请求完列表自动选中第一个
            // Only results shown on the recommendation tab are copied into the shared
            // KeyConstant.tuiJianResult, so a search from the marked tab leaves it alone.
            if (currentPager == 0) {//推荐状态下的搜索不覆盖推荐信息
                if (KeyConstant.tuiJianResult.size() > 0) {
                    KeyConstant.tuiJianResult.clear();
                }
                KeyConstant.tuiJianResult.addAll(result);
            }
            if (isFirstInHere || isSearchResult) {//数据解析地址中、搜索结果点击中第一次进显示位置；
                setFirstLocation();
            }
            //20把数据显示完，但是地图没有滑动。不加载；地图滑动了，确是需要加载
            if (KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN) {//地图滑动后
                if (!isTabSearch) {//非搜索后结果数据，不管数据是否大于20 条，都不能加载更多
                    positionListView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {//搜索结果数据接口
                    // Fewer than 20 items is taken as the last page, so only pull-down stays
                    // enabled; for example, 20 items enables both directions and 19 disables
                    // pull-up.
                    if (result.size() < 20) {
                        positionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        positionListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } else {//地图没挪动前，推荐位置点击后
                if (result.size() < 20) {
                    positionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    positionListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            positionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 空数据提示
     */
    protected void initNullImage() {
        // Any other currentPager value leaves the previous hint text in place.
        if (currentPager == 0) {
            tv_biaoji_location.setText("暂无系统推荐");
        } else if (currentPager == 1) {
            tv_biaoji_location.setText("暂无附近位置");
        }
        if (positionAdapter != null) {
            positionAdapter.clear();
        }
        ll_noimage.setVisibility(View.VISIBLE);
    }

    /**
     * 列表定位的时候，查找列表的第一条数据
     */
    private void setFirstLocation() {
        if (ConstantsStr.isNotEmty(selectedAddressObject.lat) && ConstantsStr.isNotEmty(selectedAddressObject.lng)) {
            mLatitude = Double.parseDouble(selectedAddressObject.lat);
            mLongitude = Double.parseDouble(selectedAddressObject.lng);
            if (isFirstInHere) {
                // Consumes the first-entry flag here, so the next map move is treated by its own
                // flags.
                isFirstInHere = false;//可以滑动
                isRecommend = false;
                setLocation(Double.parseDouble(selectedAddressObject.lat), Double.parseDouble(selectedAddressObject.lng));
            } else if (isStatusChangeStart) {//防止搜索和推荐数据不断创建地图
                isRecommend = false;
                setLocation(Double.parseDouble(selectedAddressObject.lat), Double.parseDouble(selectedAddressObject.lng));
            } else {
                setLocation(Double.parseDouble(selectedAddressObject.lat), Double.parseDouble(selectedAddressObject.lng));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location://再次进gps定位
                if (!isConnectingToInternet()) {
                    Toast.showToast(AddrPositionActivity.this, "定位失败，请稍后重试。");
                }
                if (!GPSUtils.isOPen(AddrPositionActivity.this)) {
                    GPSUtils.showAlertDialog(AddrPositionActivity.this);
                } else {
                    isHandLocation = true;
                    isFirstLoc = true;
                    // This value is replaced straight away: setTitleColor(1, ...) sets
                    // currentPager to 1, so the coming fix reloads the marked tab.
                    currentPager = 2;//判断的第一个参数
                    setTitleColor(1, true);
                    startLocation();
                    // The spin animation starts at once, whether or not the location request
                    // succeeds.
                    Message mss = mhandler.obtainMessage();
                    mss.what = ANIMATION;
                    mhandler.sendMessage(mss);
                }
                break;
            case R.id.addressName://已经选择过位置再次选取
                // Lat and lng given as "0.0" count as missing coordinates here. setAddressTo also
                // rejects "0" and "null".
                if (selectedAddressObject != null && !TextUtils.isEmpty(selectedAddressObject.lng) && !TextUtils.isEmpty(selectedAddressObject.lat) && !selectedAddressObject.lng.equals("0.0") && !selectedAddressObject.lat.equals("0.0")) {
                    // When the caller is editing an existing address, the user is asked first
                    // whether to overwrite it.
                    if (ConstantsStr.isNotEmty(editaddress)) {
                        showCoverAddr(selectedAddressObject);
                    } else {
                        setAddressTo(selectedAddressObject);
                    }
                } else {
                    Toast.showToast(AddrPositionActivity.this, "该地址没有经纬度");
                }
                break;
            case R.id.pager_tuijian://系统推荐
                currentPager = 0;//判断的第一个参数
                setTitleColor(currentPager, true);
                if (positionAdapter != null) {
                    positionAdapter.clear();
                }
                // The adapter is cleared first, so old marked results are not shown while the
                // recommendations load.
                goRecommend();
                break;
            case R.id.pager_biaoji://标记位置
                currentPager = 1;//判断的第一个参数
                setTitleColor(currentPager, true);
                onPullDownToRefresh(positionListView);//刷新去
                break;
            case R.id.customerBack:
                finish();
                break;
            case R.id.customerAdd://编辑页面拿到地址
                if (selectedAddressObject != null && ConstantsStr.isNotEmty(editaddress)) {
                    showCoverAddr(selectedAddressObject);
                } else {
                    setAddressTo(selectedAddressObject);
                }
                break;
            case R.id.customerMap://搜索
                goSearchPosition();
                break;
        }
    }

    /**
     * 推荐位置 标记位置 都是用的适配器修改对位置的进行选中状态
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedAddressObject = (AddressObject) positionAdapter.getItem((int) id);
        if (selectedAddressObject != null) {
            positionAdapter.setSelection((int) id);
            if (ConstantsStr.isNotEmty(selectedAddressObject.lat) && ConstantsStr.isNotEmty(selectedAddressObject.lng)) {
                clickActionItem = true;
                double lat = Double.parseDouble(selectedAddressObject.lat);
                double lng = Double.parseDouble(selectedAddressObject.lng);
                mLatitude = lat;
                mLongitude = lng;
                isStatusChangeStart = false;//点击列表移动地图时不再反查
                setLocation(lat, lng);
            }
        }
    }

    /**
     * 下拉刷新，上拉加载的入口
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        getPositionPullDown();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Incremented before the request, so subclasses read the page that is about to be fetched.
        page += 1;
        getPositionPullUp();
    }

    @Override
    public void getAddressSucess(List<AddressObject> result) {
        adapterListTools(result);
    }

    @Override
    public void getAddressFail(String fail) {
        // If a list is already shown, a failed request keeps it and only shows the message.
        // Otherwise it shows the empty hint and turns off pulling.
        if (positionAdapter != null && positionAdapter.getList() != null && positionAdapter.getList().size() != 0) {
            ll_noimage.setVisibility(View.GONE);
        } else {
            initNullImage();
            positionListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        Toast.showToast(AddrPositionActivity.this, fail);
    }

    @Override
    public void getRecommendAddressSucess(List<AddressObject> result) {
        // The position-adjust screen hands recommendations to initAdjustResult instead of the
        // list.
        if (initTitle().equals(positionAdjust)) {//位置微调
            initAdjustResult(result);
        } else {
            adapterListTools(result);
        }
    }

    @Override
    public void getRecommendAddressFail(String fail) {
        if (positionAdapter != null && positionAdapter.getList() != null && positionAdapter.getList().size() != 0) {
            ll_noimage.setVisibility(View.GONE);
        } else {
            initNullImage();
            positionListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        Toast.showToast(AddrPositionActivity.this, fail);
    }

    @Override
    public void showProgressDailog() {
        showProgressDialog();
    }

    @Override
    public void dismissProgressDailog() {
        dismissProgressDialog();
    }

    @Override
    public void finishRefresh() {
        // Guards against completing the refresh on a list whose activity is already closing.
        if (!isFinishing()) {
            positionListView.onRefreshComplete();
        }
    }

    /**
     * 数据收集
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GETSEARCHLOCATION && resultCode == RESULT_OK) {//搜索
            isSearchResult = true;
            List<AddressObject> myaddList = (List<AddressObject>) data.getSerializableExtra("SEARCHLOCATION");
            keyWords = data.getStringExtra("address_search_key");
            setTitleColor(0, true);//去tab>0 修改ui
            adapterListTools(myaddList);
        }
    }

    /**
     * 询问是否覆盖原地址
     *
     * @param addressObject
     */
    private void showCoverAddr(final AddressObject addressObject) {
        iAlertDialog.showAlertMapDialog(AddrPositionActivity.this, getResources().getString(R.string.location_cover),
                new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        iAlertDialog.dismissDialog();
                        setAddressTo(addressObject);
                    }
                },
                new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        // "不覆盖" in the address tells the caller to keep its old address text,
                        // while the new coordinates are still returned.
                        addressObject.address = "不覆盖";
                        setAddressTo(addressObject);
                        iAlertDialog.dismissDialog();
                    }
                });
    }

    /**
     * Returns the address to the caller and closes, but only when both coordinates are present and
     * not "0.0", "0" or "null". Otherwise the user stays on the screen with a message.
     */
    private void setAddressTo(AddressObject addressObject) {
        if (addressObject == null
                || TextUtils.isEmpty(addressObject.lat) || TextUtils.isEmpty(addressObject.lng)
                || addressObject.lat.equals("0.0") || addressObject.lng.equals("0.0") || addressObject.lat.equals("0") || addressObject.lng.equals("0") || addressObject.lat.equals("null") || addressObject.lng.equals("null")) {
            Toast.showToast(AddrPositionActivity.this, "该地址信息不完整，请选择其他地址，或者重新定位");
        } else {
            Intent intent = new Intent();
            intent.putExtra(AddressObject.class.getName(), addressObject);
            intent.putExtra("INDEX", index);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 修改TabUi
     *
     * @param x
     */
    private void setTitleColor(int x, boolean isTrue) {
        if (x == 0) {
            currentPager = 0;//判断的第一个参数
            pager_tuijian.setTextColor(getResources().getColor(R.color.color_1cbf9b));
            pager_biaoji.setTextColor(getResources().getColor(R.color.color_231815));
            tab_line_right.setVisibility(View.GONE);
            tab_line_left.setVisibility(View.VISIBLE);
        } else if (x == 1) {
            currentPager = 1;//判断的第一个参数
            pager_tuijian.setTextColor(getResources().getColor(R.color.color_231815));
            pager_biaoji.setTextColor(getResources().getColor(R.color.color_1cbf9b));
            tab_line_right.setVisibility(View.VISIBLE);
            tab_line_left.setVisibility(View.GONE);
        }
    }

    /**
     * The button background must be an AnimationDrawable, or the cast fails. A running one is
     * stopped first so each tap plays the one-shot animation from the start.
     */
    private void setStaticMap() {
        AnimationDrawable _animaition = (AnimationDrawable) map_location.getBackground();
        _animaition.setOneShot(true);
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        _animaition.start();
    }

    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIMATION:
                    setStaticMap();
                    break;
            }
        }
    };
    /**
     * Request code for the search screen, checked in onActivityResult.
     */
    protected static final int GETSEARCHLOCATION = 101;


    //跟进接口设置 true可以滑动地图 ，false不可以滑动地图
    public abstract boolean isPositionDrag();
    //判断搜索位置是否需要显示搜索按钮
    public abstract boolean isShowSearch();
    //判断推荐位置是否需要显示
    public abstract boolean isShowRecommend();
    //获取位置
    public abstract void getPosition();
    //系统推荐
    public abstract void goRecommend();
    //标记位置
    public abstract void getPositionPullDown();
    //加载更多
    public abstract void getPositionPullUp();
    //搜索位置
    public abstract void goSearchPosition();
    //title
    public abstract String initTitle();

    /*********************************************
     * 地图滑动时用的几个全局变量
     ********************************************/

    BaiduLocationProxy locationProxy;
    protected BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mIconMaker;

    /**
     * Attached only when isPositionDrag() is true.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatus = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Records where the move began, so a move that ends at the same point can be ignored.
            oldLatLng = mapStatus.target;
            // The checks run in this order, and only the first raised flag is consumed for each
            // move. The move is treated as a user drag only when no flag is raised.
            if (isFirstInHere) {//进详情tab推荐，第一次滑动地图不能改变经纬度
                isFirstInHere = false;
                isStatusChangeStart = false;
            } else if (isSearchResult) {//进搜索结果，第一次滑动地图不能改变经纬度
                isSearchResult = false;
                isStatusChangeStart = false;
            } else if (clickActionItem) {//点击列表单位置上状态
                clickActionItem = false;
                isStatusChangeStart = false;
            } else if (isonPullUpToRefresh) {//加载搜索状态
                isonPullUpToRefresh = false;
                isStatusChangeStart = false;
            } else if (isRecommend) {//刷新推荐状态
                isRecommend = false;
                isStatusChangeStart = false;
            } else {//地图手动滑动
                isStatusChangeStart = true;
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            latLng = mapStatus.target;
            if (oldLatLng != null) {
                // The coordinates are compared exactly, so any difference at all counts as a real
                // move.
                if (latLng.latitude == oldLatLng.latitude && latLng.longitude == oldLatLng.longitude) {
                    return;
                } else {
                    oldLatLng = latLng;
                }
            }
            mLatitude = latLng.latitude;
            mLongitude = latLng.longitude;
            Log.e("devuser  " + "aaa", "调用获取附近信息接口");
            Log.e("devuser  " + "mLatitude", String.valueOf(latLng.latitude));
            Log.e("devuser  " + "mLongitude", String.valueOf(latLng.longitude));
            if (isStatusChangeStart) {
                // A drag on the recommendation tab only switches to the marked tab, without
                // loading it here.
                if (currentPager == 1) {//标记位置不需要跳转
                    onPullDownToRefresh(positionListView);
                } else {
                    setTitleColor(1, true);// 去标记位置菜单状态；
                }
            }
        }
    };

    /**
     * 可微调
     */
    public void initAdjustMap() {
    }

    public void initAdjustResult(List<AddressObject> result) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no fix arrives after the activity has gone.
        super.onDestroy();
        if(locationProxy != null){
            locationProxy.stopLocation();
        }
        mMapView.onDestroy();
    }
}
