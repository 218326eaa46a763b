package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Confirmation shown after a verification email is sent; the title comes from the caller through
 * "send_email_finish_data".
 */
public class SendEmailSuccessFrag extends BindEmailBaseFragment {

	private Button bindSuccessBtn;
	
	private TextView emailTV;
	
	private NavBar navBar;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_email_bind_finish, null);
		bindSuccessBtn = (Button) view.findViewById(R.id.bind_phone_success);
		emailTV = (TextView) view.findViewById(R.id.send_verifyemail_tip);
		bindSuccessBtn.setOnClickListener(this);
		Bundle bundle = getArguments();
		String title = bundle.getString("send_email_finish_data");
		String email = bundle.getString("email_address");
		// A missing "email_address" is formatted as the text "null".
		emailTV.setText(String.format(getString(R.string.send_email_tip), email));
		navBar = (NavBar) view.findViewById(R.id.nav_bar);
		navBar.setTitle(title);
		return view;
	}
	
	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bind_phone_success:
			mCallback.onBindEmailFinish();
			break;
		}
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

}
