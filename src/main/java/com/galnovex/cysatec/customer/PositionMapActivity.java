/*
 * Lets the user pick a place from a list of nearby addresses, with the list centred on a point on
 * a map. onCreate uses the lat/lng of the passed AddressObject when both are present. Otherwise it
 * starts a location request, and onReceiveLocation takes the first fix. showCenter stores the
 * point and triggers a page-1 load; a pull-up loads the next page, and invoke fills the adapter,
 * clearing it only for page 1. A tapped item is either broadcast or returned as the activity
 * result, and then the activity finishes. The map view's lifecycle is forwarded in onResume,
 * onPause and onDestroy.
 */
package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.CustomerMapPositionAadapter;
import com.galnovex.cysatec.record.PhotoFragment;
import com.galnovex.cysatec.record.VoiceFragment;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.List;

/**
 * 在地图上选一个位置：以传入的地址（没有时以当前定位）为中心列出附近的地点，点一项即选中。
 * 带 PhotoFragment.IS_PIC 或 VoiceFragment.IS_VIOCE 参数打开时，选中的地址以同名广播发回写记录的页面；
 * 否则作为结果返回（AddressObject.class.getName()）。
 */
public class PositionMapActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, BaiduLocationUtils.OnRegistLocation, YYCallback<List<AddressObject>> {
	@ViewInject(R.id.mMapView) private MapView mMapView;
	@ViewInject(R.id.positionMapListView) private PullToRefreshListView positionListView;

	private BaiduMap mBaiduMap;
	private BaiduLocationProxy locationProxy;
	private CustomerMapPositionAadapter positionAdapter;
	private CustomerService customerService = new CustomerService();
	/**
	 * 1-based page of the address list: pull-down resets it to 1, each pull-up increments it
	 * before requesting, and invoke compares it with 1 to decide whether to clear the adapter
	 * first.
	 */
	private int page = 1;
	/**
	 * Centre coordinates as strings, null until showCenter runs; a non-null mLatitude also tells
	 * onReceiveLocation that a centre already exists.
	 */
	private String mLongitude, mLatitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_map);
		showTitle("位置选择");
		showCommonBackButton();
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
		positionListView.setOnRefreshListener(this);
		positionListView.setAdapter(positionAdapter = new CustomerMapPositionAadapter(this));
		positionListView.setOnItemClickListener(this);

		AddressObject current = (AddressObject) getIntent().getSerializableExtra(AddressObject.class.getName());
		// Both coordinates must be non-empty to skip locating; an address carrying only one of
		// them falls back to the device location.
		if (current != null && !TextUtils.isEmpty(current.lat) && !TextUtils.isEmpty(current.lng)) {
			showCenter(current.lat, current.lng);
		} else {
			// locationProxy is only created on this branch, which is why onDestroy checks it for
			// null.
			LocationConfiguration configuration = new LocationConfiguration.Builder(BaseApplication.getContext()).build();
			locationProxy = new BaiduLocationProxy(this, configuration);
			getPersimmions();
			locationProxy.startLocation();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Once showCenter has set mLatitude, any later fix is dropped, so only the first usable
		// location moves the map.
		if (location == null || mMapView == null || mLatitude != null) {
			return;
		}
		mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
				.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
		// Locating stops after the first fix because the list is centred only once.
		locationProxy.stopLocation();
		showCenter(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
	}

	/** 地图移到该点并列出它附近的地点 */
	private void showCenter(String lat, String lng) {
		mLatitude = lat;
		mLongitude = lng;
		// An unparsable coordinate leaves the map where it is, but the list request below still
		// runs with the raw strings already stored in mLatitude/mLongitude.
		try {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Reuses the pull-down handler so the first load shows the same progress dialog and resets
		// page to 1.
		onPullDownToRefresh(positionListView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Longitude is passed before latitude, and page is set to 1 inline so the result handler
		// sees page 1.
		customerService.getAddressList(this, mLongitude, mLatitude, null, page = 1, null, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// page is advanced before the call, so from page 1 the request asks for page 2.
		customerService.getAddressList(this, mLongitude, mLatitude, null, ++page, null, null);
	}

	@Override
	public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
		dismissProgressDialog();
		// The dialog is dismissed in every case, but the views are left alone once the activity is
		// finishing.
		if (isFinishing()) {
			return;
		}
		positionListView.onRefreshComplete();
		// A null result (failed request) leaves the list and its pull mode unchanged; t and errMsg
		// are not used here.
		if (result != null) {
			if (page == 1) {
				positionAdapter.clear();
			}
			positionAdapter.setList(result);
			// A page of fewer than 20 items is treated as the last one and pull-up is switched
			// off. For example, 15 results give PULL_FROM_START only, and exactly 20 give BOTH.
			positionListView.setMode(result.size() < 20 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddressObject addressObject = (AddressObject) parent.getItemAtPosition(position);
		if (addressObject == null) {
			return;
		}
		// The list position counts the header views of the pull-to-refresh list, so they are
		// subtracted. With one header, tapped position 3 selects adapter index 2.
		positionAdapter.setSelection(position - positionListView.getRefreshableView().getHeaderViewsCount());
		// IS_PIC is checked first, so if both extras are present the photo action wins.
		String action = getIntent().hasExtra(PhotoFragment.IS_PIC) ? PhotoFragment.IS_PIC
				: getIntent().hasExtra(VoiceFragment.IS_VIOCE) ? VoiceFragment.IS_VIOCE : null;
		Intent data = new Intent();
		data.putExtra(AddressObject.class.getName(), addressObject);
		if (action != null) {
			data.setAction(action);
			// Restricting the package keeps the broadcast within this app's receivers.
			data.setPackage(getPackageName());
			sendBroadcast(data);
		} else {
			// On the broadcast path no result is set, so a caller that used startActivityForResult
			// gets the default RESULT_CANCELED.
			setResult(RESULT_OK, data);
		}
		finish();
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
		if (locationProxy != null) {
			locationProxy.stopLocation();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
