package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Screen for entering an email address; argument "edit_email_type" selects the mode: 1 binds, 2
 * updates, any other value edits the address and hands it back directly.
 */
public class EditEmailFrag extends BindEmailBaseFragment {

	public static final String OPERATION_TYPE = "operation_type";
	public static final int SEND_VERIFY_EMAIL = 0;
	public static final int CHANGE_EMAIL_ADDRESS = 1;
	
	private EditText emailET;
	private TextView notVerifyTV, newVerifyTV;
	private NavBar navBar;
	private Button nextStepBtn;
	private String lastEmail, boundEmail;
	private int type;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_email_edit, null);
		emailET = (EditText) view.findViewById(R.id.email);
		Bundle bundle = getArguments();
		// Missing arguments give type 0, which falls into the change-email branch below.
		type = bundle.getInt("edit_email_type");
		lastEmail = bundle.getString("last_email");
		boundEmail = bundle.getString("bound_email");
		emailET.setText(lastEmail);
		notVerifyTV = (TextView) view.findViewById(R.id.email_not_verify_tip);
		newVerifyTV = (TextView) view.findViewById(R.id.email_new_verify_tip);
		// The "not verified" tip is shown only when a previous address was passed in, since that
		// address is what it refers to.
		notVerifyTV.setVisibility(TextUtils.isEmpty(lastEmail)? View.GONE : View.VISIBLE);
		emailET.addTextChangedListener(watcher);
		nextStepBtn = (Button) view.findViewById(R.id.next_step);
		nextStepBtn.setOnClickListener(this);
		TextView editTipTV = (TextView) view.findViewById(R.id.edit_email_tip);
		String title;
		if(type == 1){
			title = getString(R.string.bind_email);
			// With a previous address prefilled, the button offers to resend to it rather than
			// advance.
			nextStepBtn.setText(TextUtils.isEmpty(lastEmail)? R.string.next_step : R.string.resend_msg);
			editTipTV.setText(R.string.bind_email_tip);
		}else if(type == 2){
			title = getString(R.string.update_email);
			nextStepBtn.setText(TextUtils.isEmpty(lastEmail)? R.string.next_step : R.string.resend_msg);
			editTipTV.setText(String.format(getString(R.string.update_email_tip), boundEmail));
		}else{
			title = getString(R.string.change_email);
			nextStepBtn.setText(R.string.bind_phone_finish);
			editTipTV.setText(R.string.bind_email_tip);
		}
		navBar = (NavBar) view.findViewById(R.id.nav_bar);
		navBar.setTitle(title);
		return view;
	}

	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// When the text matches the previous address the screen is in resend mode; any edit
			// switches to a new address needing fresh verification.
			if(!TextUtils.isEmpty(lastEmail)){
				if(TextUtils.equals(s,lastEmail)){
					notVerifyTV.setVisibility(View.VISIBLE);
					newVerifyTV.setVisibility(View.GONE);
					nextStepBtn.setText(R.string.resend_msg);
				}else{
					notVerifyTV.setVisibility(View.GONE);
					newVerifyTV.setVisibility(View.VISIBLE);
					nextStepBtn.setText(R.string.next_step);
				}
			}else{
				notVerifyTV.setVisibility(View.GONE);
				newVerifyTV.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) { }
	};
	
	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_step:
			//下一步
			if(type != 1 && type != 2){
				// Any other type returns the address without sending a verification email; types 1
				// and 2 request one.
				mCallback.onEmailChanged(emailET.getText().toString());
			}else{
				mCallback.onSendVerifyEmail(type, emailET.getText().toString());
			}
			break;
		}
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	/**
	 * message.what 0 ends the countdown and re-enables the button; 1 shows arg1 seconds remaining
	 * and keeps it disabled.
	 */
	public void updateUI(Message message) {
		switch (message.what) {
		case 0:
			nextStepBtn.setText(R.string.resend_msg);
			nextStepBtn.setEnabled(true);
			break;
		case 1:
			nextStepBtn.setText(String.format(getString(R.string.resend_count_down), message.arg1));
			nextStepBtn.setEnabled(false);
			break;
		}
	}
}
