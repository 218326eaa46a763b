package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Static screen that shows contact details from string resources; only the back button reacts to
 * taps.
 */
public class ContactUsActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.contact_us_email)
	private TextView contact_us_email;
	@ViewInject(R.id.email_txt)
	private TextView email_txt;
	@ViewInject(R.id.contact_us_phone)
	private TextView contact_us_phone;
	@ViewInject(R.id.contact_us_phone_hint)
	private TextView contact_us_phone_hint;
	@ViewInject(R.id.phone_txt)
	private TextView phone_txt;
	/**
	 * Held but not read anywhere in this class.
	 */
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		context = this;
		initView();
	}

	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView() {
		title.setText(R.string.contactUsTitle);
		backBtn.setOnClickListener(this);
		contact_us_email.setText(R.string.contactUs_email);
		email_txt.setText(R.string.contactUs_email_txt);
		contact_us_phone.setText(R.string.contactUs_phone);
		contact_us_phone_hint.setText(R.string.contactUs_phone_hint);
		phone_txt.setText(R.string.contactUs_phone_txt);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		default:
			break;
		}
	}

}
