package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.baidu.mapapi.model.LatLng;
import com.cysatec.maplibrary.BaiduLocationProxy;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.ConnectionDetector;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactListActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.SignFlowUtil;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MapCircleView;
import com.galnovex.cysatec.workField.SignDialogFragment;
import com.galnovex.cysatec.workField.model.CustomerSign;
import com.galnovex.cysatec.workField.model.NormalCustomerSignModel;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Map view of customers. Each customer with usable coordinates gets a marker, and tapping a marker
 * opens a detail panel. It also tracks the user's location through BaiduLocationProxy, which calls
 * back into onReceiveLocation.
 */
public class CustomerMapFragment extends AbsBaseCustomerListFragment implements BaiduLocationUtils.OnRegistLocation {

	@Bind(R.id.mMapView)
	MapView mMapView;
	@Bind(R.id.map_location)
	Button locationButton;
	@Bind(R.id.map_sign)
	Button signButton;
	@Bind(R.id.iv_custome_bg)
	ImageView titleBg;
	@Bind(R.id.customer_map_detail)
	LinearLayout detailLayout;
	@Bind(R.id.customer_map_avatar)
	CircleImageView avatarCircleImageView;
	@Bind(R.id.customer_map_name)
	TextView nameTextView;
	@Bind(R.id.customer_map_address)
	TextView addressTextView;
	@Bind(R.id.customer_map_person)
	ImageView personBtn;
	@Bind(R.id.customer_map_business)
	ImageView businessBtn;
	@Bind(R.id.customer_map_sign)
	ImageView signBtn;
	@Bind(R.id.tv_customer_name)
	TextView tv_customer_name;
	@Bind(R.id.customer_map_look)
	TextView lookBtn;
	@Bind(R.id.rl_title_bg)
	RelativeLayout rl_titleBg;

	private BaiduMap mBaiduMap;
	/**
	 * Handler message code for setting the decoded header bitmap on titleBg. It must differ from
	 * ANIMATION.
	 */
	private static final int SHOWPICTURE = 2;
	private WorkHandler mhandler;
	private String mLatitude;
	private String mLongitude;
	private InfoWindow mInfoWindow;
	private View mPopView;
	private String addrName, address;
	private AddressObject addressObject;
	private Marker marker = null;
	private boolean locationlIsShowing = false; // 标识是否显示infoWindow

	/**
	 * Set when the user taps the location button, so the next location fix re-centres the map even
	 * after the first fix. onReceiveLocation clears it.
	 */
	private boolean isHandLocation;

	private BaiduLocationProxy locationProxy;
	private ScaleAnimation appearAnimation, hiddenAnimation;
	private CustomerService customerService = new CustomerService();
	/**
	 * 上一页传过来的客户数据
	 */
	private List<CustomerObject> previousData;
	/**
	 * Raised whenever the markers are cleared, so thumbnail callbacks of an earlier result are
	 * ignored.
	 */
	private int overlayGeneration;

	@Override
	protected void setUpView(View rootView) {
		initAnimationMethod();

		signButton.setOnClickListener(listener);
		locationButton.setOnClickListener(listener);
		if (!GPSUtils.isOPen(getActivity()))
			GPSUtils.showAlertDialog(getActivity());

		locationButton.setBackgroundResource(R.drawable.work_location);
		mhandler = new WorkHandler(this);
		initMap();
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.fragment_customer_map;
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		// If this key is absent, previousData stays null and requestData fetches the first page
		// from the server instead.
		previousData = (List<CustomerObject>) bundle.getSerializable("key_adapter_customer_obj");
		CustomerListParams customerListParams = (CustomerListParams) bundle
				.getSerializable("key_customer_request_param");
		setCustomerListParams(customerListParams);
	}

	public static CustomerMapFragment getInstance(List<CustomerObject> list, CustomerListParams customerListParams) {
		CustomerMapFragment customerMapFragment = new CustomerMapFragment();
		Bundle bundle = new Bundle();
		try {
			// The cast throws if the list is not an ArrayList. The exception is swallowed, so the
			// customer key is simply left out of the bundle and the fragment falls back to
			// requesting data.
			bundle.putSerializable("key_adapter_customer_obj", (ArrayList<CustomerObject>) list);
		} catch (Exception e) {
			e.printStackTrace();
		}

		bundle.putSerializable("key_customer_request_param", customerListParams);
		customerMapFragment.setArguments(bundle);
		return customerMapFragment;
	}

	@Override
	protected void requestData() {
		// Customers handed over by the previous page are shown without a network call. Otherwise
		// page 1 is fetched with 25 items.
		if (previousData == null) {
			showProgressDialog(R.string.loading);
			request(1, 25);
		} else {
			onRequestComplete(previousData);
		}

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.map_sign: // 地图签到
			{
				if (locationProxy != null)
					locationProxy.stopLocation();
				hideCustomerDetails();

				SignFlowUtil signFlowUtil = SignFlowUtil.getInstance();
				signFlowUtil.setContext(getActivity());
				signFlowUtil.startOutSignFlow();

			}
				break;
			case R.id.map_location: // 刷新定位
				hideCustomerDetails();
				if (!isConnectingToInternet()) {
					com.galnovex.cysatec.common.Toast.showToast(context,
							getResources().getString(R.string.location_failed));
				}

				if (!GPSUtils.isOPen(getActivity())) {
					GPSUtils.showAlertDialog(getActivity());
				} else {
					// initLocation builds a new proxy and replaces the field. The old one is
					// stopped first so it does not keep delivering fixes.
					locationProxy.stopLocation();
					isHandLocation = true;
					// The scan interval is passed to LocationConfiguration.Builder.setScanTime as
					// 5000.
					initLocation(5000);
					// This starts the location button's frame animation through the handler, which
					// runs it in setStaticMap.
					Message mss = mhandler.obtainMessage();
					mss.what = ANIMATION;
					mhandler.sendMessage(mss);
				}

				break;
			default:
				break;
			}
		}
	};

	// 隐藏客户详情
	private void hideCustomerDetails() {
		// The visibility check keeps the hide animation from playing on a panel that is already
		// gone.
		if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
			detailLayout.startAnimation(hiddenAnimation);
			detailLayout.setVisibility(View.GONE);
		}
	}

	private void initAnimationMethod() {
		// 打开详情缓动动画效果，关闭缓动动画效果
		appearAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		appearAnimation.setDuration(800);
		appearAnimation.setInterpolator(new BounceInterpolator());
		appearAnimation.setStartOffset(100);

		hiddenAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		hiddenAnimation.setDuration(500);
		hiddenAnimation.setStartOffset(200);
	}

	// 点击地图则隐藏详情，详情未显示时隐藏infoWindow
	private BaiduMap.OnMapClickListener omc = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng latLng) {
			// The first tap only closes the detail panel. The location info window is hidden only
			// when no panel is open.
			if (detailLayout != null && detailLayout.getVisibility() == View.VISIBLE) {
				detailLayout.startAnimation(hiddenAnimation);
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

	/**
	 * My-location display and the marker icon are set up here. Location updates start before the
	 * map has received any data.
	 */
	private void initMap() {

		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 设置是否显示用户当前位置
		mBaiduMap.setMyLocationEnabled(true);
		// 设置地图放大比例
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mBaiduMap.setOnMapClickListener(omc);
		initLocation(5000);
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.pic_img_9); // 默认样式
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
				true, mCurrentMarker));
	}

	/*
	 * 按给定参数重新请求数据。
	 */
	public void sendRequest(CustomerListParams ps) {
		setCustomerListParams(ps);
		if (isAdded()) {
			showProgressDialog(R.string.loadingDialog);
			request(1, 25);
		}
	}

	/**
	 * This replaces locationProxy on every call. Callers holding an old proxy should stop it
	 * first.
	 */
	private void initLocation(int scan) {

		LocationConfiguration appConfiguration = new LocationConfiguration.Builder(context.getApplicationContext())
				.setScanTime(scan).build();
		locationProxy = new BaiduLocationProxy(this, appConfiguration);
		locationProxy.startLocation();
	}

	private void removeMaker() {
		overlayGeneration++;
		if (mBaiduMap != null)
			mBaiduMap.clear();
	}

	public void requestSuccess(List<CustomerObject> result) {
		List<CustomerDetail> customerDetails = new ArrayList<CustomerDetail>();
		for (CustomerObject customerObject : result) {
			CustomerDetail customerDetail = new CustomerDetail();
			customerDetail.address = customerObject.address;
			customerDetail.thumbPath = customerObject.thumbPath;
			customerDetail.id = customerObject.id;
			customerDetail.lat = customerObject.lat;
			customerDetail.lng = customerObject.lng;
			customerDetail.name = customerObject.name;
			customerDetail.owner = customerObject.owner;
			customerDetail.isPool = customerObject.isPool;
			customerDetails.add(customerDetail);
		}
		removeMaker();
		addInfosOverlay(customerDetails);
	}

	/**
	 * clear() also removes the current info window, so the last location window is shown again
	 * before the markers are added.
	 */
	private void addInfosOverlay(List<CustomerDetail> infos) {
		final int generation = ++overlayGeneration;
		if (null != mBaiduMap) {
			mBaiduMap.clear();
		}

		if (infos != null) {
			if (mBaiduMap != null) {
				mBaiduMap.showInfoWindow(mInfoWindow);
			}

			for (final CustomerDetail info : infos) {
				// Entries are skipped when lat or lng is empty, or is the text "0.0" or "null".
				// Double.parseDouble below would throw on the empty and "null" cases.
				if (info != null && !TextUtils.isEmpty(info.lat) && !TextUtils.isEmpty(info.lng)
						&& !info.lat.equals("0.0") && !info.lng.equals("0.0") && !info.lat.equals("null")
						&& !info.lng.equals("null")) {
					final View markView = LayoutInflater.from(getActivity()).inflate(R.layout.mark_layout, null);
					final MapCircleView mImageView = (MapCircleView) markView.findViewById(R.id.map_mark);

					final LatLng latLng = new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng));
					final CustomerDetail myInfo = info;
					// With no thumbnail, the marker is added at once. With a thumbnail, the marker
					// is added only in the failure or completion callback, and a cancelled load
					// adds no marker at all.
					if (TextUtils.isEmpty(myInfo.thumbPath)) {
						ImageLoader.getInstance().displayImage(info.thumbPath, mImageView,
								BaseApplication.getInstance().options_customer_map);
						// fromView snapshots the inflated view at this moment, so the icon shows
						// whatever the image view holds right now.
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markView);
						MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(3);
						Marker marke = (Marker) mBaiduMap.addOverlay(option);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", myInfo);
						marke.setExtraInfo(bundle);
					} else {
						ImageLoader.getInstance().loadImage(info.thumbPath,
								new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(false).build(),
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri, View view) {

									}

									@Override

									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										if (generation != overlayGeneration)
											return;
										mImageView.setImageResource(R.drawable.icon_ditutouxiang);
										BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markView);
										MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap)
												.zIndex(3);
										Marker marker = (Marker) mBaiduMap.addOverlay(option);
										Bundle bundle = new Bundle();
										bundle.putSerializable("info", myInfo);
										marker.setExtraInfo(bundle);
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
										if (generation != overlayGeneration)
											return;
										mImageView.setImageBitmap(loadedImage);
										BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromView(markView);
										MarkerOptions option = new MarkerOptions().position(latLng).icon(mIconMaker)
												.zIndex(3);
										Marker marker = (Marker) mBaiduMap.addOverlay(option);
										Bundle bundle = new Bundle();
										bundle.putSerializable("info", myInfo);
										marker.setExtraInfo(bundle);
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {

									}
								});
					}
				}
			}

			// 点击标记显示客户详情
			mBaiduMap.setOnMarkerClickListener(markListener);
		}
	}

	private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {

			// Every marker added above carries its CustomerDetail under the key "info". A marker
			// without that bundle would fail here.
			CustomerDetail info = (CustomerDetail) marker.getExtraInfo().get("info");
			setCustmerDetail(info);
			// Returning true consumes the click, so the map does not apply its own marker
			// handling.
			return true;
		}
	};

	private void setCustmerDetail(final CustomerDetail info) {
		if (null == info) {
			detailLayout.setVisibility(View.GONE);
		} else {
			detailLayout.startAnimation(appearAnimation);
			detailLayout.setVisibility(View.VISIBLE);
			final String customerId = String.valueOf(info.id);
			final String customerName = String.valueOf(info.name);
			ImageLoader.getInstance().displayImage(info.thumbPath, avatarCircleImageView,
					BaseApplication.getInstance().options_customer_map_bg);
			final BitmapFactory.Options ops = new BitmapFactory.Options();
			// The bitmap is decoded at 1/6 of its width and height. For example, a 1200x600 image
			// becomes 200x100, about 1/36 of the pixels.
			ops.inSampleSize = 6;
			if (!TextUtils.isEmpty(info.thumbPath)) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The image is loaded over the network on a worker thread. The bitmap
							// is posted through mhandler so that titleBg is updated on the main
							// thread. On any exception, the local fallback background is posted
							// instead.
							URL picUrl = new URL(info.thumbPath);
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
							Bitmap bitBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ditu, ops);
							Message mss = mhandler.obtainMessage();
							mss.what = SHOWPICTURE;
							mss.obj = bitBg;
							mhandler.sendMessage(mss);
						}
					}
				}).start();
			} else {
				// Without a thumbnail, the header shows the first two characters of the short
				// name, or of the full name when there is no short name. For example, "Galnovex"
				// becomes "Yo", and a one-character name is shown as is.
				String customeName;
				if (TextUtils.isEmpty(info.getShortName())) {
					customeName = info.name.trim();
				} else {
					customeName = info.getShortName();
				}
				if (!TextUtils.isEmpty(customeName)) {
					if (customeName.length() >= 2) {
						String simpleName = customeName.substring(0, 2);
						tv_customer_name.setText(simpleName);
					} else if (customeName.length() == 1) {
						tv_customer_name.setText(customeName);
					}
				}

				Bitmap bitBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ditu, ops);
				titleBg.setImageBitmap(bitBg);
			}

			nameTextView.setText(info.name);
			nameTextView.setTextSize(16);
			addressTextView.setText(info.address);
			addressTextView.setTextSize(14);
			signBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// isPool == 1 marks a frozen customer, which cannot be signed in.
					if (info.isPool == 1) {
						com.galnovex.cysatec.common.Toast.showToast(getActivity(), "该客户已经被冻结");

					} else {

						// Location updates stop before signing starts, so map fixes do not keep
						// arriving during the sign flow.
						locationProxy.stopLocation();
						detailLayout.setVisibility(View.GONE);
						NormalCustomerSignModel customerSign = new NormalCustomerSignModel(getActivity(), info);
						customerSign.setProgressShowListener(signListener);
						customerSign.sign();
					}

				}
			});
			businessBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					detailLayout.setVisibility(View.GONE);
					Intent intent = new Intent(context, CustomerBusinessListActivity.class);
					intent.putExtra(CustomerDetail.class.getName(), info);
					startActivity(intent);

				}
			});

			personBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					detailLayout.setVisibility(View.GONE);
					Intent intent = new Intent(context, ContactListActivity.class);
					intent.putExtra("customerId", customerId);
					intent.putExtra(CustomerDetail.class.getName(), info);
					startActivity(intent);
				}
			});
			lookBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToCustomerDetail(customerId, customerName);
				}
			});
			rl_titleBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToCustomerDetail(customerId, customerName);
				}
			});
		}
	}

	private void goToCustomerDetail(String customerId, String customerName) {
		detailLayout.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("customerId", String.valueOf(customerId));
		intent.putExtra("customerName", String.valueOf(customerName));
		intent.setClass(context, NewCustomerDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示当前定位的地址
	 * 
	 * @param latLng
	 */
	private void showLocationInfo(LatLng latLng, String addrName, String address, final String mLatitude,
			final String mLongitude) {
		mPopView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_map_address, null);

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
				KeyConstant.isFromWhere = "ISWORKMAP";
				Intent intent = new Intent(context, PositionListActivity.class);
				intent.putExtra("mLatitude", String.valueOf(mLatitude));
				intent.putExtra("mLongitude", String.valueOf(mLongitude));
				startActivityForResult(intent, 1);
			}
		});
		// This info window is kept in mInfoWindow, and addInfosOverlay shows it again after
		// clearing the map.
		mInfoWindow = new InfoWindow(mPopView, latLng, 1);

		mBaiduMap.showInfoWindow(mInfoWindow);
		// This flag lets a map click hide the info window.
		locationlIsShowing = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	public void onPause() {
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Pending picture and animation messages are dropped so they do not reach views after
		// destruction.
		mhandler.removeCallbacksAndMessages(null);
		if (locationProxy != null)
			locationProxy.stopLocation();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		overlayGeneration++;
		if (mMapView != null)
			mMapView.onDestroy();
		super.onDestroyView();
		mhandler.removeCallbacksAndMessages(null);
		if (locationProxy != null)
			locationProxy.stopLocation();

	}

	private static final int ANIMATION = 1;

	private static class WorkHandler extends Handler {
		/**
		 * A weak reference lets the fragment be collected while messages are still queued.
		 */
		private WeakReference<CustomerMapFragment> mActivity;

		public WorkHandler(CustomerMapFragment activity) {
			mActivity = new WeakReference<CustomerMapFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomerMapFragment activity = mActivity.get();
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

	private static void setStaticMap(CustomerMapFragment activity) {
		// The cast requires locationButton's background to be an AnimationDrawable, as set in
		// setUpView. Stopping and then starting restarts a one-shot run from its first frame.
		AnimationDrawable _animaition = (AnimationDrawable) activity.locationButton.getBackground();
		_animaition.setOneShot(true);
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		_animaition.start();
	}

	/**
	 * The map is centred automatically only on the first fix. Later fixes move it only after a
	 * manual location request.
	 */
	private boolean isFirstLoc = true;

	private CustomerSign.OnProgressShowListener signListener = new CustomerSign.OnProgressShowListener() {

		@Override
		public void showProgressGps() {
			showProgressBar();
		}

		@Override
		public void dismissProgressGps() {
			dismissProgressBar();
		}

		@Override
		public void showMoreAddrSign(SignConfigEnty entity, CustomerDetail customerDetail, AddressObject addrObject) {
			if (addrObject != null) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				// Any existing dialog tagged "dialog" is removed in the same transaction, so only
				// one sign dialog is shown.
				Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("sign_more_address", customerDetail);
				bundle.putSerializable("sign_more_configenty", entity);
				bundle.putSerializable("key_customer_sign_addr", addrObject);
				ft.addToBackStack(null);
				SignDialogFragment newFragment = new SignDialogFragment();
				newFragment.setArguments(bundle);
				newFragment.show(ft, "dialog");
			} else {
				com.galnovex.cysatec.common.Toast.showToast(getActivity(), "请重新定位位置");
			}
		}

	};

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location && mMapView != null) {
			// The map shows the current position through my-location data, not through this
			// marker.
			if (marker != null) {
				marker.remove();
			}

			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// 获取经纬度
			mLatitude = String.valueOf(location.getLatitude());
			mLongitude = String.valueOf(location.getLongitude());

			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

			// Both flags are checked before either is reset, so one fix handles both the first
			// load and a manual request.
			if (isFirstLoc || isHandLocation) {
				isHandLocation = false;
				mBaiduMap.animateMapStatus(u);
			}
			if (isFirstLoc) {
				isFirstLoc = false;
			}
			if (null != location) {
				address = location.getAddrStr();
				address = CommonUtils.getLocationAddr(address);
				List<Poi> poiList = location.getPoiList();
				// When a fix has no POI, addrName keeps the name from the previous fix.
				if (poiList != null && poiList.size() > 0)
					addrName = poiList.get(0).getName();
				addressObject = convertAddrObj(address, addrName, String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()));
				// 显示infoWindow
				showLocationInfo(ll, addrName, address, String.valueOf(mLatitude), String.valueOf(mLongitude));
			}
		}
	}

	public void clear() {
		removeMaker();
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
	 * 检查网络可用
	 */
	public boolean isConnectingToInternet() {
		boolean isConnected = true;
		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			Toast.showToast(context, R.string.internetError);
			isConnected = false;
		}
		return isConnected;
	}

	@Override
	protected void onRequestComplete(List<CustomerObject> result) {
		dismissProgressDialog();
		// An empty or null result clears all markers from the map, including any shown earlier.
		if (!CollectionsUtil.isEmpty(result)) {
			requestSuccess(result);
		} else {
			removeMaker();
		}
	}

}
