package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.libs.toggle.ToggleButton;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.view.iAlertDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Toggles account protection; the toggle is reset from protectState after every server reply, so
 * the UI follows the last confirmed state.
 */
public class OpenSafeAccountActivity extends BaseActivity implements
		YYCallback<Boolean> {

	@Bind(R.id.leftimg)
	ImageView leftimg;
	@Bind(R.id.middle)
	TextView middle;
	@Bind(R.id.tb_safe_account)
	ToggleButton tbSafeAccount;
	private int protectState;
	private LoginService loginService;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_safeaccount);
		BusProvider.register(this);
		ButterKnife.bind(this);
		loginService = LoginService.getInstance();
		// 0 means off and 1 means on; any other value leaves the toggle at its layout default.
		protectState = getIntent().getIntExtra("protection_state", 0);
		mobile = getIntent().getStringExtra("mobile");
		middle.setText("帐号与安全");
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (protectState == 0) {
			// 关闭状态
			tbSafeAccount.setToggleOff();
		} else if (protectState == 1) {
			tbSafeAccount.setToggleOn();
		}
		tbSafeAccount.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// Turning on sends "1" straight away; turning off asks first and sends "0" only
				// after confirmation.
				if (on) {
					loginService.openOrCloseProtection(
							OpenSafeAccountActivity.this, Oauth2AccessToken
									.getAccessToken(OpenSafeAccountActivity.this),
							"1", DeviceUtil
									.getDeviceID(OpenSafeAccountActivity.this),
							DeviceUtil.getDeviceName(), DeviceUtil
									.getDeviceModel());
				} else {
					iAlertDialog.showAlertDialog(
							OpenSafeAccountActivity.this,
							"确定关闭帐号保护吗？",
							new iAlertDialog.OnClickYesListener() {

								@Override
								public void onClickYes() {
									loginService
											.openOrCloseProtection(
													OpenSafeAccountActivity.this,
													Oauth2AccessToken
															.getAccessToken(OpenSafeAccountActivity.this),
													"0",
													DeviceUtil
															.getDeviceID(OpenSafeAccountActivity.this),
													DeviceUtil.getDeviceName(),
													DeviceUtil
															.getDeviceModel());
								}
							},
							new iAlertDialog.OnClickNoListener() {

								@Override
								public void onClickNo() {
									// Cancelling the off dialog moves the toggle back on, since no
									// request was sent.
									tbSafeAccount.setToggleOn();
								}
							});
				}
			}
		});
	}

	/**
	 * Server reply for openOrCloseProtection. A null data means the call failed, true means the
	 * change took effect, false means it was refused with a reason.
	 */
	@Override
	public void invoke(Boolean data, Throwable e, String reason) {
		if (data == null) {
			if(!TextUtils.isEmpty(reason)){
				Toast.showToast(this, reason);
			}
			// On failure the toggle goes back to the last confirmed protectState.
			if (protectState == 0) {
				tbSafeAccount.setToggleOff();
			} else {
				tbSafeAccount.setToggleOn();
			}
		} else if (data) {
			// protectState flips only on success, so it always holds the state the server last
			// accepted.
			switch (protectState) {
			case 0:
				protectState = 1;
				Toast.showToast(this, "帐号保护已开启");
				break;
			case 1:
				protectState = 0;
				Toast.showToast(this, "帐号保护关闭");
				break;
			}
		} else {
			if(!TextUtils.isEmpty(reason)){
				// This exact server text means no phone is bound, so offer to bind one; the toggle
				// stays off either way.
				if(reason.equals("该手机未绑定")){
					iAlertDialog.showAlertDialog(this, "提示",
							"您尚未绑定手机号，无法开启帐号保护功能。", "去绑定", "取消",
							new iAlertDialog.OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(
											OpenSafeAccountActivity.this,
											BindPhoneNumberActivity.class);
									startActivity(intent);
									tbSafeAccount.setToggleOff();
								}
							}, new iAlertDialog.OnClickNoListener() {

								@Override
								public void onClickNo() {
									tbSafeAccount.setToggleOff();
								}
							}, false);
				}
				// The reason is shown as a toast even after the bind dialog appears.
				Toast.showToast(this, reason);
			}
			// A refusal restores the toggle to the confirmed state.
			if (protectState == 0) {
				tbSafeAccount.setToggleOff();
			} else {
				tbSafeAccount.setToggleOn();
			}
		}

	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void finish(QuitMessage msg){
		// Only quit code 1000 closes the screen.
		if(msg.getQuit() == 1000){
			finish();			
		}
	}
}
