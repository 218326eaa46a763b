package com.galnovex.cysatec.workField;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Shows a single sign-in point on a Baidu map, with its address in an info window when one is
 * given.
 */
public class WorkMapActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.mMapView) private MapView mMapView;
	@ViewInject(R.id.back) private ImageView backButton;//返回按钮            
	@ViewInject(R.id.title) private TextView title;
	String rLatitude = "";//签到点的纬度
	String rLongitude = "";//签到点的经度
	private String addressStr;
	LatLng latLng = null;
	OverlayOptions overlayOptions = null;// 用于在地图上标注签到点的位置
	Marker marker = null;
	private InfoWindow mInfoWindow;
	private BaiduMap mBaiduMap;
	private View mPopView;
	
	private String titleStr = "位置信息";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_map);
		Intent intent = getIntent();
		rLatitude = intent.getStringExtra("ourLatitude");
		rLongitude = intent.getStringExtra("ourLongitude");
		addressStr = getIntent().getStringExtra("address");
		backButton.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 展示信息窗口
	 */
	public void showLocationInfo(String address, String mLatitude, String mLongitude) {
		//弹出信息窗口
		mPopView = LayoutInflater.from(WorkMapActivity.this).inflate(R.layout.chat_map_address, null);
		TextView addressTextView = (TextView) mPopView.findViewById(R.id.addressDetail);
		addressTextView.setText(address);
		// Double.parseDouble throws on text that is not a number; onResume checks only for empty
		// values.
		LatLng latLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
		mInfoWindow = new InfoWindow(mPopView , latLng, 1);
		// mBaiduMap is set in onResume, so calls before that build the window but show nothing.
		if (mBaiduMap != null && mInfoWindow != null) {
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		//隐藏缩放按钮  
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		/** 签到点地址 **/
		if (!TextUtils.isEmpty(rLatitude) && !TextUtils.isEmpty(rLongitude)) {
			ImageView markView = new ImageView(this);
			markView.setBackgroundResource(R.drawable.pic_img_10_a);
			BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromView(markView);// 将View转成描述器
			latLng = new LatLng(Double.parseDouble(rLatitude), Double.parseDouble(rLongitude));
			overlayOptions = new MarkerOptions().position(latLng).icon(mIconMaker).zIndex(3);
			// This runs on every resume, so the marker from the previous resume is removed first.
			if (marker != null) {
				marker.remove();
			}
			marker = (Marker)mBaiduMap.addOverlay(overlayOptions);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
			if (!TextUtils.isEmpty(addressStr)) {
				showLocationInfo(addressStr, rLatitude, rLongitude);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
 
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is released here.
		mMapView.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
