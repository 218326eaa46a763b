package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivo.youpu.reg.SmsContent;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;

/**
 * Screen for entering the SMS code sent to "phone_number"; incoming SMS content can fill the field
 * automatically.
 */
public class PhoneVerifyFrag extends BindPhoneBaseFragment {

	private Button nextStepBtn, resendCodeBtn;

	private String phone;
	
	private EditText verifyCode;

	private SmsContent sms;
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Finishing is enabled only at exactly six characters.
			nextStepBtn.setEnabled(s.length() == 6);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) { }
	};
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_input_verifycode, null);
		nextStepBtn = (Button) view.findViewById(R.id.input_verify_finish);
		TextView tip = (TextView) view.findViewById(R.id.send_verifycode_tip);
		verifyCode = (EditText)view.findViewById(R.id.verify_code);
		resendCodeBtn = (Button) view.findViewById(R.id.resend_code);
		Bundle bundle = getArguments();
		phone = bundle.getString("phone_number");
		tip.setText(String.format(getString(R.string.edit_verifycode_tip), phone));
		// 下一步按钮事件
		nextStepBtn.setOnClickListener(this);
		resendCodeBtn.setOnClickListener(this);
		fillVerifyCode();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		if (sms != null && getActivity() != null) {
			getActivity().getContentResolver().unregisterContentObserver(sms);
			sms = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.resend_code:
			// Type -1 marks a resend to the same number rather than a bind or update.
			mCallback.onSendVerifyCode(-1, phone);
			break;
		case R.id.input_verify_finish:
			mCallback.verifyCode(phone, verifyCode.getText().toString());
			break;
		}
	}

	@Override
	protected boolean onBackPressed() {
		// Returning true consumes the back press; the callback decides where to go instead.
		mCallback.onNotVerifyPhone();
		return true;
	}

	public void updateUI(Message message) {
		switch (message.what) {
		case 0:
			resendCodeBtn.setText(getString(R.string.resend_msg));
			resendCodeBtn.setClickable(true);
			break;
		case 1:
			// arg1 holds the seconds left; the button stays unclickable until message 0 arrives.
			resendCodeBtn.setText(String.format(getString(R.string.count_down), message.arg1));
			resendCodeBtn.setClickable(false);
			break;
		}
	}
	
	// 监听短信，自动填入验证码
	private void fillVerifyCode() {
		// The observer is registered on every initView call and unregistered in onDestroyView.
		sms = new SmsContent(getActivity(), new Handler(), verifyCode);
		getActivity().getContentResolver().registerContentObserver(ESNConstants.SMS_URI, true, sms);
	}
}
