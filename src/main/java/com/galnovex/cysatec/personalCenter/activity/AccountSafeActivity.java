package com.galnovex.cysatec.personalCenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.Login.OpenSafeAccountActivity;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.SafeAccountInfo;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

public class AccountSafeActivity extends BaseActivity {

	@Bind(R.id.leftimg)
	ImageView leftimg;
	@Bind(R.id.middle)
	TextView middle;
	@Bind(R.id.tv_account_protect)
	TextView tvAccountProtect;
	@Bind(R.id.rl_account_protect)
	RelativeLayout rlAccountProtect;
	@Bind(R.id.tv_login_mail)
	TextView tvLoginMail;
	@Bind(R.id.rl_login_mail)
	RelativeLayout rlLoginMail;
	@Bind(R.id.tv_login_phone)
	TextView tvLoginPhone;
	@Bind(R.id.rl_login_phone)
	RelativeLayout rlLoginPhone;
	@Bind(R.id.rl_login_password)
	RelativeLayout rlLoginPassword;
	private LoginService loginService;
	private SafeAccountInfo safeAccountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
		// The activity registers for QuitMessage events here. The matching unregister is in
		// onDestroy, so the two must stay paired.
		BusProvider.register(this);
		// Views must be bound before initView touches them, and before the async callback from
		// initData fills them.
		ButterKnife.bind(this);
		initData();
		initView();
	}

	private void initView() {
		middle.setText("帐号与安全");
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(this);
		rlAccountProtect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_account_protect:
				// Until the async info request succeeds, safeAccountInfo is null, and a tap then
				// shows a server error instead of opening protection settings.
				if (safeAccountInfo != null && safeAccountInfo.data != null) {
					Intent intent = new Intent(AccountSafeActivity.this, OpenSafeAccountActivity.class);
					intent.putExtra("protection_state", safeAccountInfo.data.protection_state);
					intent.putExtra("mobile",safeAccountInfo.data.mobile);
					startActivity(intent);
				} else {
					Toast.showToast(AccountSafeActivity.this,getResources().getString(R.string.server_error));
				}
				break;
			case R.id.leftimg:
				finish();
				break;
			default:
				break;
		}
	}

	private void initData() {
		loginService = LoginService.getInstance();
		loginService.getSafeAccountInfo(new YYCallback<SafeAccountInfo>() {
			@Override
			public void invoke(SafeAccountInfo result, Throwable t, String errMsg) {
				// On failure, only a non-empty message is shown, and any previously loaded info is
				// kept.
				if(result == null || result.data == null) {
					if(!TextUtils.isEmpty(errMsg)) {
						Toast.showToast(AccountSafeActivity.this,errMsg);
					}
				} else {
					// The result is cached for onClick before the labels are filled.
					initSafeAccountInfo(safeAccountInfo = result);
				}
			}
		}, Oauth2AccessToken.getAccessToken(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so that changes made in OpenSafeAccountActivity show up on
		// return. Together with onCreate, this sends two requests on first launch.
		initData();
	}

	private void initSafeAccountInfo(SafeAccountInfo safeAccountInfo) {
		// A protection_state of 0 means not protected, and any other value means enabled.
		tvAccountProtect.setText(safeAccountInfo.data.protection_state == 0 ? "未保护" : "已开启");
		tvLoginMail.setText(safeAccountInfo.data.email);
		tvLoginPhone.setText(safeAccountInfo.data.mobile);
	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}

	@Subscribe
	public void finish(QuitMessage quitMessage) {
		// Only a quit code of 1000 closes this screen. Other QuitMessage codes are ignored.
		if (quitMessage.getQuit() == 1000) {
			finish();
		}
	}
}
