/*
 * Lets a user search for a company, ask to join it, and then return to LoginActivity with saved
 * credentials. Typing in the search box or pulling the list fetches one page of companies; pulling
 * up appends the next page. Tapping a company that allows joining opens a confirm dialog, and
 * confirming sends a join request built from either the login token or the registration details,
 * depending on the launch extra. All server replies come back through onPostExecute, which uses
 * the request type to choose between filling the list and handling the join result. Shared state
 * is mCompanyList, the selected mCompanyInfo, mPageNum and mType.
 */
package com.selrivo.youpu.reg;


import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.e_2;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.selrivo.youpu.LoginActivity;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.app.toutiao.adapter.CircleBitmapDisplayer;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.DESUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.vo.CompanyInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.SpaceInfo;
import com.galnovex.cysatec.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public class JoinCompanyActivity extends MFragmentActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, MAsyncTask.OnTaskListener {
	/**
	 * These values match the flag argument of showJoinInDialog: 1 opens the join confirmation and
	 * 2 opens the waiting-for-audit notice.
	 */
	private static final int TYPE_AUDIT = 2;
	private static final int TYPE_JOIN_IN = 1;
	/**
	 * Holds the "typeFrom" extra, "fromLogin" or "fromReg"; it decides which extras are read and
	 * which parameters the join request sends.
	 */
	String mType;
	String mToken;
	private EditText etSearch;
	PullToRefreshListView refreshLv;
	String realName;
	String password;
	/**
	 * After each list reply this points at the adapter's full data, so onItemClick can index
	 * across every loaded page.
	 */
	private List<CompanyInfo> mCompanyList;
	CompanyInfo mCompanyInfo;
	private MListAdapter mAdapter;
	private String mKeywords;
	private String userName;
	/**
	 * Set in requestCompanyList before the reply arrives, so the next pull-up asks for this value
	 * plus one even if this request failed.
	 */
	private int mPageNum = 1; // 当前pageNum
	private int mPageCount = 20; // 默认pageCount

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For "fromLogin" it reads token, userName and password; for "fromReg" it reads realName
		// and password. Any other value leaves all of them null.
		mType = getIntent().getStringExtra("typeFrom");
		if ("fromLogin".equals(mType)) {
			mToken = getIntent().getStringExtra("token");
			userName = getIntent().getStringExtra("userName");
			password = getIntent().getStringExtra("password");
		} else if ("fromReg".equals(mType)) {
			realName = getIntent().getStringExtra("realName");
			password = getIntent().getStringExtra("password");
		}
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_join_in_company);
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.addTextChangedListener(this);
		refreshLv = (PullToRefreshListView) findViewById(R.id.refresh_company_list);

		findViewById(R.id.nav_bar).setOnClickListener(this);
		mAdapter = new MListAdapter(this, R.layout.company_list_item);
		// BOTH lets a pull-down reload page 1 and a pull-up load the next page.
		refreshLv.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		refreshLv.setOnItemClickListener(this);
		refreshLv.setOnRefreshListener(this);

		refreshLv.setAdapter(mAdapter);
	}

	/**
	 * Empty or null keywords are sent as an empty string. With count 20, page 3 asks for the
	 * companies after the first 40.
	 */
	private void requestCompanyList(String keywords, int pageNum) {
		this.mPageNum = pageNum;
		if (TextUtils.isEmpty(keywords)) {
			keywords = "";
		}
		MAsyncTask.doPost(ESNConstants.RequestInterface.ACTION_REQEST_COMPANY_LIST,
				"http://api.service.example/rest/NLUser/requestCompanyList",
				this, new BasicNameValuePair("page", pageNum + ""),
				new BasicNameValuePair("count", mPageCount + ""),
				new BasicNameValuePair("keyword", keywords));

		// Completing the refresh is queued on the message loop instead of called at once, so it
		// runs after the current refresh callback returns.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				refreshLv.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

		case R.id.nav_left_bt:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Every edit sends a fresh page-1 request with the trimmed text, and that text is kept for
	 * later pull-down and pull-up requests.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		mKeywords = etSearch.getText().toString().trim();
		requestCompanyList(mKeywords, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long ids) {
		// The pull-to-refresh list counts its header row as position 0, so tapping the first
		// company gives position 1 and list index 0.
		mCompanyInfo = mCompanyList.get(position - 1);
		if (mCompanyInfo.getEnableJoin() == 0) {
			MLog.showToast(JoinCompanyActivity.this, R.string.disallow_join);
		} else {
			showJoinInDialog(1);
		}
	}

	// 1表示确认加入对话框，2表示等待审核提示

	private void showJoinInDialog(final int flag) {
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		if (flag == 2) {
			dialog.setMessage(String.format(getString(R.string.audit),
					mCompanyInfo.getCompanyName()));
			dialog.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MLog.showToast(JoinCompanyActivity.this,
									R.string.join_company_success);
							startNextActivity();
						}
					});
		}
		if (flag == 1) {
			dialog.setTitle(getString(R.string.join_in));
			dialog.setMessage(mCompanyInfo.getCompanyName());
			dialog.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Reads a stored "lastPhone" value with an empty default. It is sent
							// only in the registration branch.
							final String phone = e_2.a(JoinCompanyActivity.this,
									"lastPhone", "");
							// A login user is identified by the token alone. A newly registered
							// user sends realName, phone and password along with companyId.
							if ("fromLogin".equals(mType)) {
								MAsyncTask.doPost(
										ESNConstants.RequestInterface.ACTION_JOIN_IN_COMPANY,
										"https://api.service.example/rest/NLUser/joinCompany",
										JoinCompanyActivity.this,
										new BasicNameValuePair("token", mToken),
										new BasicNameValuePair("companyId", ""
												+ mCompanyInfo.getCompanyId()));
							} else if ("fromReg".equals(mType)) {
								MAsyncTask.doPost(
										ESNConstants.RequestInterface.ACTION_JOIN_IN_COMPANY,
										"https://api.service.example/rest/NLUser/joinCompany",
										JoinCompanyActivity.this,
										new BasicNameValuePair("realName",
												realName),
										new BasicNameValuePair("phone", phone),
										new BasicNameValuePair("password",
												password),
										new BasicNameValuePair("companyId", ""
												+ mCompanyInfo.getCompanyId()));
							}
							System.out.println("realName=" + realName
									+ "&phone=" + phone + "&companyId="
									+ mCompanyInfo.getCompanyId());
						}
					});
			dialog.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		dialog.create().show();

	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMsg,
			ESNConstants.RequestInterface requestInterface) {
		// This runs before every request, including the join request, so the same progress text
		// appears for both.
		showProgressDialog("正在查询企业列表");
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMsg,
			ESNConstants.RequestInterface requestInterface, String data) {
		dismissProgressDialog();
		// This reply stops all handling, and the pull-to-refresh indicator is then cleared only by
		// the Runnable queued in requestCompanyList.
		if (data.equals("API METHOD ERROR")) {
			return;
		}
		switch (requestInterface) {
		case ACTION_REQEST_COMPANY_LIST:
			if (refreshLv != null) {
				refreshLv.onRefreshComplete();
			}
			Type listType = new TypeToken<List<CompanyInfo>>(){}
					.getType();
			Jmodel jmodel = GsonUtils.getJmodel(data, listType);
			if ("0".equals(jmodel.getError_code())) {
				mCompanyList = (List<CompanyInfo>) jmodel.getData();
				// Page 1 replaces the adapter data and warns when the result is empty. Later pages
				// are appended, so the list grows page by page.
				if (mPageNum <= 1) {
					mAdapter.setData(mCompanyList);
					if (mCompanyList == null || mCompanyList.size() == 0) {
						MLog.showToast(JoinCompanyActivity.this,
								R.string.no_company_list);
					}
				} else {
					mAdapter.addData(mCompanyList);
				}
				// The list is re-read from the adapter so it holds every page loaded so far, not
				// just the page in this reply.
				mCompanyList = mAdapter.getData();
			} else {
				batchError(jmodel);
			}
			break;
		case ACTION_JOIN_IN_COMPANY:
			Type joinType = new TypeToken<SpaceInfo>(){}
					.getType();
			Jmodel jmJoin = GsonUtils.getJmodel(data, joinType);
			if ("0".equals(jmJoin.getError_code())) {
				com.f.a.a_2.a(userName);
				SpaceInfo info = (SpaceInfo) jmJoin.getData();
				// isOut 0 shows the audit notice, whose OK button leads to startNextActivity.
				// isOut 1 goes there right away. Any other value shows nothing and stays on this
				// screen.
				if (info.getIsOut() == 0) {
					showJoinInDialog(2);
				} else if (info.getIsOut() == 1) {
					MLog.showToast(JoinCompanyActivity.this, getResources()
							.getString(R.string.join_company_success1));
					startNextActivity();
				}
			} else {
				batchError(jmJoin);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The username and the encoded password are saved before LoginActivity starts. CLEAR_TOP lets
	 * an existing LoginActivity in the task come to the front and removes the activities above it.
	 */
	final void startNextActivity() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_login_username", userName);
		editor.putString("key_login_password",
				DESUtil.enCode(userName, password));
		// commit writes synchronously, so the values are stored before the next screen can read
		// them.
		editor.commit();
		Intent intent = new Intent(JoinCompanyActivity.this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void batchError(Jmodel jmodel) {
		if ("-1".equals(jmodel.getError_code())) {
			MLog.showToast(JoinCompanyActivity.this,
					jmodel.getError_description());
		} else {
			switch (jmodel.getTip_level()) {
			case -1:
				MLog.showToast(JoinCompanyActivity.this,
						getString(R.string.tip_level_fail));
				break;
			case 1:
			case 2:
				MLog.showToast(JoinCompanyActivity.this,
						jmodel.getError_description());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestCompanyList(mKeywords, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging continues from the last requested page. After pages 1 and 2, a pull-up requests
		// page 3 with the current keywords.
		int page = mPageNum + 1;
		requestCompanyList(mKeywords, page);
	}

	private class MListAdapter extends CommonAdapter<CompanyInfo> {
		private List<CompanyInfo> mDatas;
		/**
		 * Holds one remembered background colour per row position. A 0 entry means no colour has
		 * been picked for that position yet.
		 */
		private List<Integer> list = new ArrayList<Integer>();

		public MListAdapter(Context context, List<CompanyInfo> mDatas,
				int layoutId) {
			super(context, mDatas, layoutId);
			this.mDatas = mDatas;
		}

		public MListAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void setData(List<CompanyInfo> data) {
			super.setData(data);
		}

		@Override
		public void addData(List<CompanyInfo> data) {
			super.addData(data);
		}

		@Override
		public void convert(ViewHolder holder, CompanyInfo t, int position) {
			// When there is no icon URL, the default icon is shown. getDrawable is still called
			// because it recolours the view's mutated background in place, even though its return
			// value is dropped.
			String iconUrl = getData().get(position).getIconUrl();
			ImageView iv_company = (ImageView) holder.getConvertView()
					.findViewById(R.id.iv_company);
			iv_company.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.company_bg1));
			if (TextUtils.isEmpty(iconUrl)) {
				holder.setImageResource(R.id.iv_company,
						R.drawable.icon_company_default);
				getDrawable(position, iv_company);
			} else {
				// A failed download falls back to the default icon, and CircleBitmapDisplayer
				// draws the loaded image.
				holder.setImageByUrl(
						R.id.iv_company,
						iconUrl,
						new DisplayImageOptions.Builder().showImageOnFail(R.drawable.icon_company_default)
								.displayer(new CircleBitmapDisplayer()).build());
				holder.setImageBackground(R.id.iv_company,
						getDrawable(position, iv_company));
			}

			holder.setText(R.id.tv_company, getData().get(position)
					.getCompanyName());
		}

		private Drawable getDrawable(int position, ImageView iv_company) {
			// mutate() keeps the colour change from affecting other views that share the same
			// background drawable, which matters because rows are recycled.
			GradientDrawable backtang = (GradientDrawable) iv_company
					.getBackground().mutate();
			int color = getColor();
			// A row reuses its stored colour so it keeps the same colour when redrawn. Otherwise
			// the list is padded with zeros up to the position and the new random colour is stored
			// there; for position 3 on an empty list, four zeros are added and index 3 is then
			// set.
			if (list.size() > position && list.get(position) != 0) {
				backtang.setColor(list.get(position));
			} else {
				backtang.setColor(color);
				while (list.size() <= position) {
					list.add(0);
				}
				list.set(position, color);
			}
			return backtang;
		}

		private int getColor() {
			Random random = new Random();
			// Each channel falls between 50 and 199, which avoids very dark and very light
			// colours.
			return Color.rgb(random.nextInt(150) + 50,
					random.nextInt(150) + 50, random.nextInt(150) + 50);
		}
	}

}
