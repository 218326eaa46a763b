package com.galnovex.cysatec.invitation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.selrivo.youpu.contacts.adapter.ContactsUserSectionIndexer;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.esn.scan.CaptureActivity;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.SideBar;
import com.zbar.lib.CKZbarConfig;
import com.zbar.lib.decode.CaptureActivityHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteActivity extends BaseActivity implements FDialog.OndialogSelectedListener, TextWatcher,
		IUiListener, IWXAPIEventHandler, LoaderManager.LoaderCallbacks<List<UserData>>,
		PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<String> {

	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.dialog)
	private TextView letterDialog;

	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;

	@ViewInject(R.id.title)
	private TextView title;

	private LinearLayout llInvite;
	private LinearLayout llInviteCard;
	private LinearLayout llInviteContacts;
	private EditText etSearch;
	private Button btnCancelSearch;
	private PullToRefreshListView indexListView;
	private PhoneContactsSelectableAdapter mAdapter;
	private PhoneAsyncTaskLoader phoneAsyncTaskLoader;
	private LinearLayout llContactsInfo;
	private TextView tvPhoneNum;
	private TextView tvQzname;
	private FrameLayout llContacts;

	/** 联系人类型：邀请联系人，邀请加入 */
	private final static String TYPE_INVITE_CONTACTS = "type_invite_contacts";

	private String mType;
	private String navTitle;

	private static final String INVITE_TYPE = "invite_type";

	public static final String EXTRA_NAV_TITLE = "nav_title";

	private ContactStateBean contactStateBean;

	private int mLoadNum;

	private boolean firstRequest = true;

	private String mTitleShare;

	private IWXAPI weixinApi;

	private boolean firstIn = true;

	private TrackService trackService = new TrackService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		sideBar.setTextView(letterDialog);

		weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// Handled both here and in onNewIntent so WeChat callbacks reach this activity whether it
		// is created or reused; onReq and onResp ignore them.
		weixinApi.handleIntent(getIntent(), this);

		getIntentData();
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras.
		setIntent(intent);
		weixinApi.handleIntent(intent, this);
	}

	private void sendShareWX(int flag, String title, String content, String htmlUrl) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = htmlUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id, so two sends in
		// the same millisecond share it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Flag 0 sends to a single chat; any other value posts to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		weixinApi.sendReq(req);
	}

	public void getIntentData() {
		mType = this.getIntent().getStringExtra(INVITE_TYPE);
		navTitle = this.getIntent().getStringExtra(EXTRA_NAV_TITLE);
	}

	private void initView() {
		if (!TextUtils.isEmpty(navTitle)) {
			title.setText(navTitle);
		}
		findViewById(
				R.id.activityRoot);
		etSearch = (EditText) findViewById(R.id.contacts_search_et);
		tvQzname = (TextView) findViewById(R.id.tv_current_qz);
		tvQzname.setText(String.format(getString(R.string.current_qz), UserInfoManager.getInstance().getQzName()));

		Preferences.getInstance(this);
		mTitleShare = Preferences.getUserName()+"邀请您加入"+UserInfoManager.getInstance().getQzName();
		
		btnCancelSearch = (Button) findViewById(R.id.btn_cancel_search);
		llInvite = (LinearLayout) findViewById(R.id.ll_invite);
		llInviteCard = (LinearLayout) findViewById(R.id.ll_invite_card);
		llInviteContacts = (LinearLayout) findViewById(R.id.ll_invite_contacts);
		llContactsInfo = (LinearLayout) findViewById(R.id.ll_contacts_info);
		llContacts = (FrameLayout) findViewById(R.id.ll_contacts);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
		indexListView = (PullToRefreshListView) findViewById(R.id.list);

		llInviteCard.setOnClickListener(this);
		llInviteContacts.setOnClickListener(this);
		etSearch.addTextChangedListener(this);
		btnCancelSearch.setOnClickListener(this);
		// Starts with no rows; data arrives through onLoadFinished.
		mAdapter = new PhoneContactsSelectableAdapter(this, new int[0]);
		// setCurrentType receives 4369 as the adapter's display mode.
		mAdapter.setCurrentType(4369);
		mAdapter.setSectionIndexer(new ContactsUserSectionIndexer(mAdapter));
		indexListView.setAdapter(mAdapter);
		indexListView.setOnRefreshListener(this);
		indexListView.setMode(PullToRefreshBase.Mode.BOTH);
		


			// The same activity is started with TYPE_INVITE_CONTACTS to show phone contacts;
			// without that type it shows the invite options, and contacts are loaded only when a
			// search is typed.
			if (TYPE_INVITE_CONTACTS.equals(mType)) {
				llContactsInfo.setVisibility(View.GONE);
				llInvite.setVisibility(View.GONE);
				llContacts.setVisibility(View.VISIBLE);
				loadContacts();
			} else {
				if (View.GONE == llInvite.getVisibility()) {
					llContactsInfo.setVisibility(View.VISIBLE);
				}
			}
		this.findViewById(R.id.ll_invite_share).setOnClickListener(this);
		this.findViewById(R.id.ll_invite_swip).setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Sections are looked up by the letter's first character. The +1 skips the header
				// row the pull-to-refresh list puts before the adapter rows.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					indexListView.getRefreshableView().setSelection(position+1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_linear:
				finish();
				break;
			case R.id.btn_cancel_search:
				etSearch.setText("");
				break;
			case R.id.ll_invite_card:
				StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0006", null);
				startInviteCardActivity();
				break;
			case R.id.ll_invite_contacts:
				StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0007", null);
				startContactsActivity();
				break;
			case R.id.nav_left_bt:
				onBackPressed();
				break;
			case R.id.ll_invite_share:
				StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0009", null);
				sendShare();
				break;
			case R.id.ll_invite_swip:
				StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0010", null);
				// The listener must be set before CaptureActivity starts, since the scanner
				// reports its result through it.
				CKZbarConfig.getInstance().setScanListener(new CKZbarConfig.ScanListener() {
					
					@Override
					public void scanResult(final Context context,final String qrCodeString, final CaptureActivityHandler handler) {
						Map<String, String> map = Util.URLRequest(qrCodeString);
						StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0011", null);
						// QR codes with scrmQRCodeType "invite" offer to join the space; any other
						// type is opened as a link. Codes with no type open as a link only when
						// they start with "http", otherwise the text is shown.
						if(map.get("scrmQRCodeType")!=null){
							if ("invite".equals(map.get("scrmQRCodeType"))) {
								//加入空间
								final String qzName = map.get("qzName");
								String deptName =  map.get("deptName");
								final String invitorToken = map.get("invitorToken");
								
								new CustomDialog.Builder(context).setTitle("加入空间")
								.setMessage("是否加入"+qzName)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										// With an empty invitor token no join request is sent, but
										// the scanner is still closed.
										if(ConstantsStr.isNotEmty(invitorToken)){
										trackService.getJoinByInvitation(new YYCallback<String>(){
											@Override
											public void invoke(String t,
													Throwable e, String errMsg) {
												  if (errMsg != null) {
													  Toast.showToast(mContext, errMsg);
												  }else{
													  Toast.showToast(mContext, "加入成功");
												  }
												}}, invitorToken);}
										if(context instanceof CaptureActivity){
											((CaptureActivity)context).finish();
										}
									}
								})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Restarting the preview lets the scanner read another
										// code after the dialog is cancelled.
										handler.sendEmptyMessage(R.id.restart_preview);
									}
								}).create().show();
							} else{
								Intent mIntent = new Intent(Intent.ACTION_VIEW);
								mIntent.setData(Uri.parse(qrCodeString));
								startActivity(mIntent);
							}
						}else{
							if(qrCodeString.startsWith("http")){
								Intent mIntent = new Intent(Intent.ACTION_VIEW);
								mIntent.setData(Uri.parse(qrCodeString));
								startActivity(mIntent);
							}else{
								new CustomDialog.Builder(context).setTitle("扫描结果").setMessage(qrCodeString)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										handler.sendEmptyMessage(R.id.restart_preview);
									}
								}).create().show();
							}
						}
						
					}
				});
				Intent intent4 = new Intent();
				intent4.setClass(mContext, CaptureActivity.class);
				startActivity(intent4);	
				
				
				break;
			default:
				break;
		}
	}
	

	public void sendShare() {
		trackService.getRegisterURL(new YYCallback<String>(){
			@Override
			public void invoke(String t, Throwable e, String errMsg) {
				// A null body means failure; a toast is shown only when there is an error message.
				if (t==null) {
					if (errMsg != null) {
						Toast.showToast(mContext, errMsg);
					}
				}else {
					final String registerURL = (String) GsonUtils.getElement(t, "registerURL");
					// Sharing goes ahead only with a non-empty URL and WeChat installed; the
					// install check shows its own toast when WeChat is missing.
					if (ConstantsStr.isNotEmty(registerURL) && isMWXAppInstalled()) {
						sendShareWX(0, mTitleShare, getResources().getString(R.string.shareHintMsg), registerURL);
					}
				}
			}});
	}

	@Override
	public void onComplete(Object o) {
		Toast.showToast(this, "分享成功");
	}

	@Override
	public void onError(UiError uiError) {
		Toast.showToast(this, "分享失败");
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSelected(int flag, int position, String content, int id) {

	}

	private void startContactsActivity() {
		Intent intent = new Intent(InviteActivity.this, InviteActivity.class);
		intent.putExtra(INVITE_TYPE, TYPE_INVITE_CONTACTS);
		intent.putExtra(EXTRA_NAV_TITLE, getResources().getString(R.string.phone_contacts));
		startActivity(intent);
	}

	private void startInviteCardActivity() {
		Intent intent = new Intent(InviteActivity.this, InviteCardActivity.class);
		startActivity(intent);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(etSearch.getText().toString())) {
			btnCancelSearch.setVisibility(View.GONE);
			if (!TYPE_INVITE_CONTACTS.equals(mType)) {
				llInvite.setVisibility(View.VISIBLE);
				llContacts.setVisibility(View.GONE);
			} else {
				llContacts.setVisibility(View.VISIBLE);
				// Clearing the search on the contacts screen reloads the full list from offset 0.
				getSupportLoaderManager().restartLoader(0, null, this);

			}
		} else {
			StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0005", null);
			btnCancelSearch.setVisibility(View.VISIBLE);
			llInvite.setVisibility(View.GONE);
			llContacts.setVisibility(View.VISIBLE);
			tvPhoneNum.setText(etSearch.getText().toString());
			String searchStr = etSearch.getText().toString();
			// Always true in this branch; the key is trimmed of nothing, so a search of spaces is
			// sent as is.
			if (!TextUtils.isEmpty(searchStr)) {
				Bundle bundle = new Bundle();
				bundle.putString("search_key", searchStr);
				getSupportLoaderManager().restartLoader(0, bundle, this);
			}
		}
		// Repeats the empty check so the info row is hidden after the branch above has set the
		// other views.
		if (TextUtils.isEmpty(etSearch.getText().toString())) {
			llContactsInfo.setVisibility(View.GONE);
		}
	}

	private void loadContacts() {
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<UserData>> onCreateLoader(int i, Bundle bundle) {
		String searchStr = null;
		long offset = 0;
		if (bundle != null) {
			searchStr = bundle.getString("search_key");
			offset = bundle.getLong("offset");
		}
		try {
			phoneAsyncTaskLoader = new PhoneAsyncTaskLoader(this, searchStr, offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If construction throws, the loader from the previous call, or null on the first call, is
		// returned.
		return phoneAsyncTaskLoader;
	}

	@Override
	public void onLoadFinished(Loader<List<UserData>> listLoader, final List<UserData> chatBeanList) {
		dismissProgressDialog();
		PhoneAsyncTaskLoader phoneLoader = (PhoneAsyncTaskLoader) listLoader;
		indexListView.onRefreshComplete();
		if (!TYPE_INVITE_CONTACTS.equals(mType)) {
			llContactsInfo.setVisibility(View.VISIBLE);
		}
		// 没有数据时隐藏搜索栏或列表
		if (chatBeanList == null || chatBeanList.size() == 0) {
			if (firstIn && TYPE_INVITE_CONTACTS.equals(mType)) {
				findViewById(R.id.contacts_search_rt).setVisibility(View.GONE);
			} else {
				if (phoneLoader.getOffset() == 0) {
					llContacts.setVisibility(View.GONE);
				}
			}
		}
		// Cleared after the first result so only that one can hide the search bar.
		firstIn = false;
		// Runs on every load, including an empty one, so the join-state request is sent with an
		// empty phone list. The reply comes back through invoke on this activity.
		getInitiate(chatBeanList);
		// Offset 0 marks a fresh load (first load, search or pull-down), so the list is replaced
		// and the page counter reset to 1; any other offset appends a page and advances the
		// counter.
		if (phoneLoader.getOffset() == 0) {
			mAdapter.setData(chatBeanList);
			mLoadNum = 1;
		} else {
			// 加载更多
			mAdapter.addData(chatBeanList);
			mLoadNum++;
		}
	}

	private void getInitiate(List<UserData> data) {
		ArrayList<String> contacts = new ArrayList<String>();
		for (int i = 0; data != null && i < data.size(); i++) {
			contacts.add(data.get(i).getMobilePhone());
		}
		final String contactsStr = GsonUtils.ObjectToJson(contacts);
		trackService.getJoinState(this, contactsStr);
	}

	@Override
	public void invoke(String t, Throwable e, String errMsg) {
		dismissProgressDialog();
		if (t==null) {
			  if (errMsg != null) {
				  Toast.showToast(mContext, errMsg);
			  }
		  }else {
			  contactStateBean = GsonUtils.JsonToObject(t, ContactStateBean.class);
			  setListAdapter(contactStateBean);
		  }
	}

	public void setListAdapter(ContactStateBean contactStateBean) {
		// An empty joined array leaves the adapter's registered phones unchanged, even after a
		// fresh load.
		if (contactStateBean != null && contactStateBean.joined.length > 0) {
			List<String> regMobileList = new ArrayList<String>(Arrays.asList(contactStateBean.joined));
			// mLoadNum is 1 only right after a fresh load, so the registered phones replace the
			// old set then and are added to it for later pages. A reply arriving after another
			// page has loaded is matched against the counter's current value.
			if (mLoadNum == 1) {
				mAdapter.setRegPhones(regMobileList);
			} else {
				mAdapter.addRegPhones(regMobileList);
			}

		}
	}

	/**
	 * 邀请注册
	 */
	public void inviteReg(String mobileNumber) {
		// An empty number fails at once with no request sent.
		if (ConstantsStr.isNotEmty(mobileNumber)) {
			trackService.setScrmInvitation(new YYCallback<Boolean>(){
				@Override
				public void invoke(Boolean t, Throwable e, String errMsg) {
					if (ConstantsStr.isNotEmty(errMsg)) {
						Toast.showToast(mContext, errMsg);
					} else {
						Toast.showToast(mContext, "邀请成功!");
					}
				}}, mobileNumber);
		} else {
			Toast.showToast(mContext, "邀请失败!");
		}
	}

	public void inviteQzinviteurl() {
		Map<String, String> maps = new HashMap<>();
		maps.put("memberid", "" + UserInfoManager.getInstance().getMuserId());
	}

	@Override
	public void onLoaderReset(Loader<List<UserData>> listLoader) {
		// Clears the rows when the loader is reset so the list holds no data from a dropped
		// loader.
		mAdapter.setData(null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down always reloads from offset 0, keeping the current search key.
		Bundle bundle = new Bundle();
		String str = etSearch.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			bundle.putString("search_key", str);
		}
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Bundle bundle = new Bundle();
		String str = etSearch.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			bundle.putString("search_key", str);
		}
		// Offset is pages already loaded times page size: with mLoadNum 2 and a page count of 20,
		// the next page starts at 40. Relies on phoneAsyncTaskLoader having been created by an
		// earlier load.
		bundle.putLong("offset", mLoadNum * phoneAsyncTaskLoader.getPageCount());
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	public boolean isMWXAppInstalled() {
		boolean isInstall = true;

		if (!weixinApi.isWXAppInstalled()) {
			Toast.showToast(this, "您还未安装微信客户端", false);
			isInstall = false;
		}
		return isInstall;
	}
}
