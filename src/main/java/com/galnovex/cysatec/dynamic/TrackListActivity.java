package com.galnovex.cysatec.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.TrackModel;
import com.galnovex.cysatec.bean.TrackResponce;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.dynamic.adapter.TrackListAdapter;
import com.galnovex.cysatec.home.HomeRightActivity;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.UserSignDialog;
import com.galnovex.cysatec.view.iAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹列表Activity
 */

public class TrackListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		YYCallback<String> {
	
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.right_img)
	private ImageView right_img;
	@ViewInject(R.id.dynamicListView)
	PullToRefreshListView mListView;
	TrackListAdapter mAdapter;
	Context context;

	private TrackResponce mTrackResponce; // 轨迹列表数据
	private TrackService service = new TrackService(); // 获取轨迹列表服务
	private String userId; // 用户id，看别人的轨迹时传入
	private String timesTamp;
	private int page = 1;
	private int rowsPerPage = 25;
	private int activityWid, activityhie;
	private Location locations;
	private String desc = "";
	private Dialog dialog;
	

	String addrName;
	String address;
	String mLongitude;
	String mLatitude;
	UserSignDialog builder;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		getIntentData();
		context = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		activityhie = dm.heightPixels;
		activityWid = dm.widthPixels;
		initView();
		onPullDownToRefresh(mListView);
		
	}

	//读取传入参数；从HomeRightActivity或工作页跳转过来时直接发起签到
	public void getIntentData() {

		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		
		String name = intent.getStringExtra("fromActivity");
		// The flag is cleared before signing so the sign-in from the work page runs once and is
		// not repeated when this screen is opened again.
		if (ActionData.isWorkToGuiJi || Utility.getTAG(HomeRightActivity.class).equals(name)) {
			ActionData.isWorkToGuiJi = false;
			
			mLatitude = intent.getStringExtra("mLatitude");
			mLongitude = intent.getStringExtra("mLongitude");
			addrName = intent.getStringExtra("addrName");
			address = intent.getStringExtra("address");
			
			customerService.customerSign(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean s, Throwable throwable, String function) {
					// A null result is a failed request; function then carries the message to
					// show, if there is one.
					if (s == null) {
						if (function != null) {
							Toast.showToast(TrackListActivity.this, function);
						}
					} else {
						if (s) {
							showDialog();
							// The sign dialog stays up for 3000 ms, then is closed and the list is
							// reloaded so the new sign-in shows.
							new Handler().postDelayed(new Runnable(){
							    public void run() {
							    	if (isFinishing()) {
							    		return;
							    	}
							    	if (builder!= null) {
							    		builder.dismiss();
							    	}
									onPullDownToRefresh(mListView);
							    } 
							 }, 3000);

						} else {
							Toast.showToast(TrackListActivity.this, R.string.signError);
						}
					}
				}
			}, null, mLatitude, mLongitude, addrName, address);
		}
	}

	//userId为空时看自己的轨迹并显示签到按钮，否则隐藏签到按钮
	public void initView() {
		
		findViewById(R.id.title_layout).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						if (mAdapter != null
								&& mListView.getVisibility() == View.VISIBLE
								&& mAdapter.getCount() > 0) {
							((ListView) mListView.getRefreshableView())
									.setSelection(1);
						}
					}
				});
		// An empty userId means the user is viewing their own track, so the sign button is shown.
		if (!ConstantsStr.isNotEmty(userId)) {
			title.setText(R.string.trackTitleMe);
			right_img.setBackgroundResource(R.drawable.selector_sign_background);
		} else {
			title.setText(R.string.trackTitle);
			right_img.setVisibility(View.GONE);
			
		}

		backBtn.setOnClickListener(this);
		
		// 初始化数据
		mAdapter = new TrackListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		right_img.setOnClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setMode(Mode.PULL_FROM_START);

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (null != refreshView) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			showProgressDialog(this,getResources().getString(R.string.loading));
			// Pull-down always restarts at page 1 with an empty timestamp; invoke then clears the
			// adapter before filling it.
			page = 1;
			timesTamp = "";
			service.trackListSign(this, userId, String.valueOf(page),
					String.valueOf(rowsPerPage), timesTamp);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this,getResources().getString(R.string.loading));
		service.trackListSign(this, userId, String.valueOf(page),
				String.valueOf(rowsPerPage), String.valueOf(timesTamp));
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;

		case R.id.right_img:
			// The last known network location is read here only when that provider is on; the
			// sign-in itself uses the Baidu result.
			LocationManager locationManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locations = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// A new client is created on every tap; the previous one is stopped first and the
			// latest is the one stopped in onDestroy.
			if (mLocClient != null) {
				mLocClient.stop();
			}
			mLocClient = new LocationClient(getApplicationContext());
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			
			option.disableCache(true);//禁止启用缓存定位
			option.setPoiNumber(5); //最多返回POI个数 
			option.setOpenGps(true); //可选，设置是否使用gps，默认false
			option.setCoorType("bd09ll");
			option.setServiceName("com.baidu.location.service");//必须
			option.setPriority(LocationClientOption.NetWorkFirst);//设置网络优先，如果gps没开，还是会取网络信息
			option.setAddrType("all");//返回的定位结果包含地址信息
			option.setPoiDistance(1000);// 查询范围
			option.setPoiExtraInfo(true);// 是否需要POI的电话和地址等详细信息
			mLocClient.setLocOption(option);
			
			//调用此方法来发起定位请求。该方法为异步方法，定位结果在BDLocationListener.onReceiveLocation中返回；
			mLocClient.start();
			break;
		}
	}
	
	/***
	 * Stop location service
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends location updates so the listener does not call into a finished
		// activity.
		if (mLocClient != null)
		mLocClient.stop();
		}

	@Override
	public void invoke(String s, Throwable throwable, String function) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (s == null)
			setNoContentImg(0);
		else {
			if (page == 1) {
				mAdapter.clearList();
			}
			// A null body keeps the current list and page, so the next pull-up asks for the same
			// page again; the image changes only when page is still 1.
			mTrackResponce = (TrackResponce) GsonUtils.JsonToObject(s,
					TrackResponce.class);
			if (mTrackResponce != null) {
				// The server timestamp is kept and sent with each pull-up request, so later pages
				// are asked for against the same timestamp.
				timesTamp = mTrackResponce.timestamp;
			}
			int size = 0;
			if (mTrackResponce != null && mTrackResponce.trackModelList != null) {
				size = mTrackResponce.trackModelList.size();
			}
			if (size != 0) {
				mAdapter.setList(mTrackResponce.trackModelList);
			}

			// A page shorter than rowsPerPage (25) is taken as the last one: pull-up is turned
			// off, e.g. 25 rows allow pull-up, 24 do not.
			if (size < rowsPerPage) {
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			setNoContentImg(size);
			// page advances only after a non-null response, so page 1 clears the adapter and later
			// pages are passed to setList.
			page++;
		}

	}

	public void setNoContentImg(int size) {

		if (size > 0) {
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		} else {

			// Only the first page can show the empty image; an empty later page leaves the loaded
			// rows visible.
			if (page == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastCustom.showToast(mContext,"===>" + position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The list view has a header row at position 0, so adapter indexes are one less than list
		// positions; the same shift is passed to delTrack.
		final TrackModel item = (TrackModel) mAdapter.getItem(position - 1);
		if (item.CanDel == 1) {
			iAlertDialog.showAlertDialog(context,
					this.getResources().getString(R.string.delTrack),
					new iAlertDialog.OnClickYesListener() {
						@Override
						public void onClickYes() {
							delTrack(item.id, position - 1);
						}
					}, new iAlertDialog.OnClickNoListener() {
						@Override
						public void onClickNo() {
							iAlertDialog.dismissDialog();
						}
					});
		}

		return true;
	}

	/**
	 * 删除轨迹记录
	 * @param trackId
	 */
	final void delTrack(int trackId, final int position) {

		service.getTrackDelInfo(new YYCallback<String>() {
			@Override
			public void invoke(String s, Throwable throwable, String function) {
				if (throwable == null) {
					if (function != null) {
						Toast.showToast(context, function);
					} else {
						Toast.showToast(context,
								R.string.delTrackSuccess);
						// The row is removed locally only when no message comes back; a returned
						// message means the delete was refused.
						mAdapter.removePositionData(position);
					}
				}
			}
		}, trackId);
	}

	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	
	
	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {
        
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The position fix itself is not used; it only triggers a POI request, and the sign-in
			// runs from onReceivePoi.
			mLocClient.requestPoi();
		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				String address = poiLocation.getAddrStr();
				// With no POI the name stays empty and the sign-in sends only the street address.
				String addrName = "";
				if (poiLocation.hasPoi()) {
					addrName = getAddrName(poiLocation.getPoi());
				}
				showProgressDialog(TrackListActivity.this,getResources().getString(R.string.loading));
				// customerId is null here because this is a personal sign-in, not a sign-in at a
				// customer.
				customerSign(null, String.valueOf(poiLocation.getLatitude()), String.valueOf(poiLocation.getLongitude()), addrName, address);
			} else {
				Toast.showToast(mContext, R.string.customerSignError);
			}

		}
	}
	
	CustomerService customerService = new CustomerService();
	private void customerSign(String customerId, String mLatitude, String mLongitude, String addrNames, final String addrs) {
		customerService.customerSign(new YYCallback<Boolean>() {
			@Override
			public void invoke(Boolean s, Throwable throwable, String function) {
				dismissProgressDialog();
				if (s != null) {
					if (s) {
						Toast.showToast(mContext, R.string.signSuccess);
						onPullDownToRefresh(mListView);
					} else {
						Toast.showToast(mContext, R.string.signError);
					}
				} else if (function != null) {
					Toast.showToast(mContext, function);
				}
			}

		}, customerId, mLatitude, mLongitude, addrNames, addrs);
	}
	final void showDialog() {
		// No dialog is shown once the activity is finishing, since showing it then would fail.
		if (!this.isFinishing()) {
	        // The dialog takes 85% of the screen width, e.g. 1080 px gives 918 px, and the full
	        // screen height.
	        int dialogWid = (int) (activityWid * 0.85);
	        View view = getLayoutInflater().inflate(R.layout.dialog_todsign, null);
	        builder =  new UserSignDialog(this, dialogWid, activityhie, view, R.style.dialog);
			builder.show(); 
		}
	}
	
	Handler mhandler =  new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			builder.dismiss();
		};
	};
	
	Handler myhandler = new Handler() {			
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TOSIGN:
				customerService.customerSign(new YYCallback<Boolean>() {
					@Override
					public void invoke(Boolean s, Throwable throwable, String function) {
						if (s) {
						
							showDialog();
							mhandler.postDelayed(new Runnable(){
							    public void run() {
									Message message = mhandler.obtainMessage();
									mhandler.sendMessage(message);
							    } 
							 }, 3000);
							

						} else {
							Toast.showToast(TrackListActivity.this, R.string.signError);
						}
					}
				}, null, mLatitude, mLongitude, addrName, address);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the name of the first entry in the "p" array of the POI JSON, or null when the JSON
	 * cannot be parsed.
	 */
	private String getAddrName(String poi) {
		String name = null;
		try {
			JSONObject result = NBSJSONObjectInstrumentation.init(poi);
			JSONArray ja = result.getJSONArray("p");
			JSONObject jo = ja.getJSONObject(0);
			name = jo.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}


	private static final int SHOIWDIA = 1;
	private static final int TOSIGN = 2;

}
