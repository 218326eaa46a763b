package com.galnovex.cysatec.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/**
 * Phone verification for registration, password reset or phone checks; it sends a code, runs a
 * 60-second resend countdown, then checks the code.
 */
public class PhoneCheckActivity extends BaseAppcompatActivity implements
		YYCallback<Boolean> {
	@Bind(R.id.leftimg)
	ImageView backBtn;
	@Bind(R.id.middle)
	TextView midTitle;
	@Bind(R.id.tv_phone_prefix)
	TextView phone_prefix;
	@Bind(R.id.et_phoneNumber)
	EditText etPhoneNumber;
	@Bind(R.id.et_checkNumber)
	EditText etCheckNumber;
	@Bind(R.id.btn_sendNumber)
	Button btnSendNumber;
	@Bind(R.id.tv_phoneCheck_service)
	TextView note;// 有事热线文本信息
	@Bind(R.id.rl_phoneCheck_service)
	RelativeLayout rlService;
	private String phoneNumber = "";
	private String verifyType = "";// 请求类型
	private SharedPreferences preferences;
	private LoginService loginService;
	/**
	 * Countdown length of 60,000 ms ticking every 1,000 ms gives labels from 59 down to 0 seconds.
	 */
	public static final int MILLIS_IN_FUTURE = 60 * 1000;
	public static final int COUNT_DOWN_INTERVAL = 1000;
	private TimeCount timeCount;
	/**
	 * 1 is registration, 2 is phone verification, 3 is password reset; a missing or unknown extra
	 * falls back to 1.
	 */
	private int type = 1;

	@Override
	protected void initView() {
		loginService = LoginService.getInstance();
		verifyType = getIntent().getStringExtra("key_verify_type_string");
		if (!TextUtils.isEmpty(verifyType)) {
			switch (verifyType) {
			case "3":
				type = 3;
				break;
			case "2":
				type = 2;
				break;

			default:
				type = 1;
				break;
			}
		}
		if (type == 1) {
			// The service hotline row appears only during registration.
			rlService.setVisibility(View.VISIBLE);
		} else {
			rlService.setVisibility(View.GONE);
		}
		preferences = getSharedPreferences("register_info", Context.MODE_PRIVATE);
		initTitle();
		// 电话号码框焦点监听事件
		etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							phone_prefix.setVisibility(View.VISIBLE);
						} else {
							// The prefix hides on focus loss only when the number field is blank.
							if (etPhoneNumber.getText().toString().trim()
									.equals("")) {
								phone_prefix.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.phone_check;
	}

	@Override
	public void registerComponent() {
		BusProvider.register(this);
	}

	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	@OnClick(R.id.btn_sendNumber)
	public void sendNumber(View view) {
		phoneNumber = etPhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast(R.string.phoneString);
		} else {
			// The number is saved here, so goNext checks the code against the number last sent,
			// not the field's current text.
			loginService.requestVerifyCode(this, phoneNumber, type);
			etCheckNumber.requestFocus();
		}
	}

	@OnClick(R.id.tv_phoneCheck_service)
	public void goCysatecService(View view) {
		startActivity(new Intent(this, CysatecServiceActivity.class));
	}

	@Subscribe
	public void finish(QuitMessage msg) {
		// Any QuitMessage with isQuit() true closes this screen.
		if (msg.isQuit()) {
			finish();
		}
	}

	@OnClick(R.id.btn_next)
	public void goNext(View view) {
		String checkNum = etCheckNumber.getText().toString().trim();
		if (TextUtils.isEmpty(checkNum)) {
			showToast(R.string.verificationCodeString);
		} else {
			CheckVerifyCode(phoneNumber, checkNum, type);
		}
	}

	private void initTitle() {
		if (!TextUtils.isEmpty(verifyType)) {
			if (verifyType.equals("1")) {
				midTitle.setText(R.string.register); // 正常注册
			} else if (verifyType.equals("3")) {
				midTitle.setText(R.string.reset_password); // 重置密码
			}
		}
		backBtn.setImageResource(R.drawable.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Subscribe
	public void phoneCheckFinish(String str) {
		// The "9999" string event closes this screen; other strings are ignored.
		if (str != null && str.equals("9999")) {
			finish();
		}
	}

	private void CheckVerifyCode(final String phone, final String code,
			final int type) {
		loginService.checkVerifyCode(new YYCallback<Boolean>() {

			@Override
			public void invoke(Boolean data, Throwable e, String reason) {
				// Type "2" starts an Intent with no target class.
				if (data != null && data) {
					Intent nextIntent = new Intent();
					if (verifyType != null && verifyType.equals("3")) {// 重置密码
						nextIntent.setClass(PhoneCheckActivity.this,
								ChangePasswordActivity.class);
						nextIntent.putExtra("phone_number", phoneNumber);
					} else if ("2".equals(verifyType)) {// 手机验证
					} else {// 正常注册
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("phone_number", phoneNumber);
						// commit() writes synchronously, so the number is stored before the next
						// screen starts.
						editor.commit();// 保存用户输入的手机号码
						nextIntent.setClass(PhoneCheckActivity.this,
								InputUserInfoActivity.class);
						nextIntent.putExtra("phone", phone);
						nextIntent.putExtra("code", code);
					}
					startActivity(nextIntent);
				} else {
					if (!TextUtils.isEmpty(reason))
						showToast(reason);
				}
			}
		}, phone, code, type);
	}

	/**
	 * Reply to requestVerifyCode: the countdown starts only when the code was sent.
	 */
	@Override
	public void invoke(Boolean data, Throwable e, String reason) {
		if (data != null && data) {
			if (isFinishing()) {
				return;
			}
			// An earlier timer is cancelled so only one counts down.
			if (timeCount != null) {
				timeCount.cancel();
			}
			timeCount = new TimeCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
			timeCount.start();
		} else {
			if (!TextUtils.isEmpty(reason)) {
				showToast(reason);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick from updating the button after the activity is gone.
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	private class TimeCount extends CountDownTimer {
		public static final int SECOND = 1000;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables resending while the countdown runs; onFinish turns it back on.
			btnSendNumber.setClickable(false);
			// The value is whole seconds left, e.g. 59,400 ms / 1000 = 59.
			btnSendNumber.setText(millisUntilFinished / SECOND
					+ getString(R.string.repeatString));
		}

		@Override
		public void onFinish() {
			btnSendNumber.setText(R.string.send_number);
			btnSendNumber.setClickable(true);
		}
	}
}
