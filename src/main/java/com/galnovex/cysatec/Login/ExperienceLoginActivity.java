package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * 体验账户登陆界面
 *
 */
public class ExperienceLoginActivity extends BaseActivity implements
		YYCallback<Boolean> {

	/**
	 * 销售经理
	 */
	public static final int SALE_MANAGER = 1;
	/**
	 * 销售
	 */
	public static final int SALE_MAN = 2;

	@Bind(R.id.leftimg) ImageView leftimg;
	@Bind(R.id.middle) TextView middle;
	@Bind(R.id.tv_experience_prefix) TextView tvExperiencePrefix;
	@Bind(R.id.et_experience_phoneNumber) EditText etExperiencePhoneNumber;//手机号
	@Bind(R.id.et_experience_checkNumber) EditText etExperienceCheckNumber;//验证码
	@Bind(R.id.btn_experience_sendNumber) Button btnExperienceSendNumber;//发送验证码
	@Bind(R.id.btn_experience_sale_manager) Button btnExperienceSaleManager;//销售经理
	@Bind(R.id.btn_experience_saleman) Button btnExperienceSaleMan;//销售

	/**
	 * 手机号
	 */
	public String phoneNumber;
	/**
	 * 验证码
	 */
	public String code;
	/**
	 * Also receives the requestVerifyCode result through invoke below, since this activity is
	 * passed as the callback.
	 */
	private LoginService loginService;
	private TimeCount timeCount;
	private int type;//验证码类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_login);
		BusProvider.register(this);
		ButterKnife.bind(this);
		loginService  = LoginService.getInstance();
		// Verification-code type sent with both the request and the check; the same value must be
		// used for both calls or the check would not match the sent code.
		type = 6;

		initView();
	}

	private void initView() {
		middle.setText(R.string.experience_account);
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The "+86"-style prefix view is shown only while the field has focus or holds text.
		etExperiencePhoneNumber.clearFocus();
		etExperiencePhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tvExperiencePrefix.setVisibility(View.VISIBLE);
				}else{
					// On focus loss the prefix stays visible when a number was typed, and hides
					// only for blank or whitespace-only input.
					if (etExperiencePhoneNumber.getText().toString().trim().equals("")) {
						tvExperiencePrefix.setVisibility(View.GONE);
					}
				}

			}
		});

		btnExperienceSaleMan.setOnClickListener(this);
		btnExperienceSaleManager.setOnClickListener(this);
	}

	/**
	 * Both role buttons route here; checkNotNull must pass before any network call.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			//销售经理
			case R.id.btn_experience_sale_manager:
				if (checkNotNull()) {
					loginByType(SALE_MANAGER);
				}
				break;
			//销售
			case R.id.btn_experience_saleman:
				if (checkNotNull()) {
					loginByType(SALE_MAN);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 判断验证码和手机号是否为空
	 * @return 是否可以登录
	 */
	public boolean checkNotNull(){
		boolean canLogin = false;
		code =  etExperienceCheckNumber.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.showToast(this,R.string.verificationCodeString);
		}else if (TextUtils.isEmpty(phoneNumber)) {
			Toast.showToast(this, getString(R.string.send_code_first));
		}else{
			canLogin = true;
		}
		return canLogin;
	}

	/**
	 * 校验验证码后登录体验账号
	 * @param type 1 销售经理  2为销售
	 */
	public void loginByType(final int type){
		showProgressDialog(this, getString(R.string.loading));
		loginService.checkVerifyCode(new YYCallback<Boolean>() {
			@Override
			public void invoke(Boolean result, Throwable t, String errMsg) {
				// The dialog is dismissed here and shown again by nobody, so getUserInfo's later
				// dismiss is a no-op on this path.
				dismissProgressDialog();
				// A null result counts as failure, like false.
				if (result != null && result){
					getUserInfo(phoneNumber,type);
				}else{
					if (!TextUtils.isEmpty(errMsg)) {
						Toast.showToast(ExperienceLoginActivity.this,errMsg);
					}
				}
			}
		},phoneNumber,code,this.type);//验证码登录

	}

	/**
	 * 发送验证码
	 * @param view
	 */
	@OnClick(R.id.btn_experience_sendNumber)
	public void sendNumber(View view) {
		phoneNumber = etExperiencePhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.showToast(this, R.string.phoneString);
		} else {
			if (isConnectingToInternet(this)) {
				showProgressDialog(ExperienceLoginActivity.this, getString(R.string.loading));
				loginService.requestVerifyCode(this,phoneNumber,type);
				//发送60秒内不能再发
				timeCount = new TimeCount(60000, 1000);
				timeCount.start();
				btnExperienceSendNumber.setEnabled(false);
			}
		}
	}

	/**
	 * 体验账号登陆
	 * @param phoneNumber 手机号
	 * @param userType 1为销售经理，2为销售
     */
	private void getUserInfo(String phoneNumber, final int userType){
		loginService.getExperiencesUserInfo(new YYCallback<User>() {
			@Override
			public void invoke(User result, Throwable t, String errMsg) {
				dismissProgressDialog();
				if (result == null) {
					if (!TextUtils.isEmpty(errMsg)) {
						Toast.showToast(ExperienceLoginActivity.this, errMsg);
					}
				}else{
					saveUserInfoToPreferences(result);
					initLoginInfo(result);
					Preferences.getInstance(ExperienceLoginActivity.this).storeIsExperienceUser(true);
					Intent intent = new Intent(ExperienceLoginActivity.this, MainActivity.class);
					startActivity(intent);
					// Posts a QuitMessage so this and other login screens listening for it can
					// close.
					sendQuitMessage();
				}
			}
		},phoneNumber,userType);
	}

	/**
	 * Result of requestVerifyCode; on failure the countdown is stopped and the send button
	 * restored at once so the user can retry.
	 */
	@Override
	public void invoke(Boolean result, Throwable t, String errMsg) {
		dismissProgressDialog();
		if (result == null || !result  ) {
			if (!TextUtils.isEmpty(errMsg)) {
				Toast.showToast(this,errMsg);
			}
			// timeCount is set before the request in sendNumber, so it is not null when this
			// callback runs.
			timeCount.cancel();
			btnExperienceSendNumber.setText(getString(R.string.send_number));
			btnExperienceSendNumber.setEnabled(true);
		}
	}


	/**
	 * 保存用户信息到preferences
	 *
	 */
	public void saveUserInfoToPreferences(User result) {
		Preferences.getInstance(this).saveQzListEntity(
				GsonUtils.ObjectToJson(result.qz_list));
		Preferences.getInstance(this).storeUserId(result.user_id);
		Oauth2AccessToken.setAccessToken(this ,result.access_token);
		Preferences.getInstance(this).storeUserAvatar(result.avatar_middle);
		Preferences.getInstance(this).storeMuId(result.muid);
		Preferences.getInstance(this).storeAdmin(result.isadmin);
	}

	/**
	 * 保存登录信息
	 */
	public void initLoginInfo(User result) {
		LoginMethod.saveLoginInfo(result);

	}

	@Override
	protected void onDestroy() {
		// Unregister before super so no bus event reaches a destroyed activity.
		BusProvider.unRegister(this);
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 *退出
	 * @param quitMessage
	 */

	@Subscribe
	public void finish(QuitMessage quitMessage) {
		// Only the quit code 1000 closes this screen; other values are ignored.
		if (quitMessage.getQuit() == 1000) {
			finish();
		}
	}


	/**
	 * Counts down the resend lock on the send button and restores it when time runs out.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程中触发
			btnExperienceSendNumber.setEnabled(false);
			// millisUntilFinished / 1000 is integer division, so 59400 ms shows as 59.
			btnExperienceSendNumber.setText(millisUntilFinished	/ 1000 + ExperienceLoginActivity.this.getResources().getString(R.string.repeatString));
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnExperienceSendNumber.setText(R.string.send_number);
			btnExperienceSendNumber.setEnabled(true);
		}
	}
}
