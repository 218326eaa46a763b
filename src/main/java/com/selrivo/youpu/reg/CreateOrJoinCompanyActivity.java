/*
 * Entry screen offering to create or join a company, reached from either login or registration. It
 * keeps the identity extras it was started with and forwards them, plus the origin marker, to
 * whichever next screen is chosen. That lets the next screen tell which path it is on.
 */
package com.selrivo.youpu.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.R;

public class CreateOrJoinCompanyActivity extends MFragmentActivity implements View.OnClickListener {

	/** 登录注册区分 **/
	public static final String TYPE_FROM = "typeFrom";
	/**
	 * Values for TYPE_FROM; CreateCompanyActivity compares against these same constants to choose
	 * its request parameters.
	 */
	public static final String TYPE_FROM_LOGIN = "fromLogin";
	public static final String TYPE_FROM_REG = "fromReg";
	
	/**
	 * Intent key for the login token, forwarded only on the login path.
	 */
	public static final String TOKEN  = "token";
	

	private Button btnCreate;
	private Button btnJoin;
	
	//登录时
	private String userName;
	private String password;
	private String mToken;
	// 注册时
	private String realName;
	private String mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getStringExtra(TYPE_FROM);
		if (TYPE_FROM_LOGIN.equals(mType)) {
			userName = getIntent().getStringExtra("userName");
			password = getIntent().getStringExtra("password");
			mToken = getIntent().getStringExtra(TOKEN);
		} else if(TYPE_FROM_REG.equals(mType)){
			realName = getIntent().getStringExtra("realName");
			password = getIntent().getStringExtra("password");
		}
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_or_join_company);

		btnCreate = (Button) findViewById(R.id.btn_create_company);
		btnJoin = (Button) findViewById(R.id.btn_join_company);
		btnCreate.setOnClickListener(this);
		btnJoin.setOnClickListener(this);

		findViewById(R.id.nav_bar).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_create_company:
			startActivity(CreateCompanyActivity.class);
			break;
		case R.id.btn_join_company:
			startActivity(JoinCompanyActivity.class);
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
			default:
			
			break;
			
		}
	}

	/**
	 * Builds the intent for the next screen. User name and password go out on every path, with the
	 * user name null when arriving from registration, while the type marker and the token or real
	 * name depend on mType. If mType matches neither constant, no TYPE_FROM is forwarded.
	 */
	private void startActivity(Class<?> intentClass) {
		Intent intent = new Intent(this, intentClass);
		intent.putExtra("userName", userName);
		intent.putExtra("password", password);
		if (TYPE_FROM_LOGIN.equals(mType)) {
			intent.putExtra(TYPE_FROM, TYPE_FROM_LOGIN);
			intent.putExtra(TOKEN, mToken);
		} else if(TYPE_FROM_REG.equals(mType)){
			intent.putExtra(TYPE_FROM, TYPE_FROM_REG);
			intent.putExtra("realName", realName);
			intent.putExtra("password", password);
		}
		startActivity(intent);
	}

}
