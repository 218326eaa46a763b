/*
 * Lets a user name a new company, submits it to the server, then routes onward depending on how
 * the screen was reached. onCreate reads the intent extras for either the login path (token, user
 * name, password) or the registration path (real name, password). onClick validates the names and
 * posts them, and onPostExecute interprets the reply, either opening the next screen or showing an
 * error. The create button is disabled when a request is sent and re-enabled when the reply
 * arrives.
 */
package com.selrivo.youpu.reg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.e_2;
import com.selrivo.youpu.LoginActivity;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.selrivo.youpu.MainActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.DESUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class CreateCompanyActivity extends MFragmentActivity implements View.OnClickListener ,MAsyncTask.OnTaskListener {

	private Button btnCreate;
	private EditText etCompanyName;
	private EditText etCompanyShortName;
	
	/**
	 * Holds the TYPE_FROM extra; it is compared with equals from the constant side, so a missing
	 * extra matches neither path instead of throwing.
	 */
	private Object mType;
	private String userName;
	private String password;
	private String realName;
	private String mToken;
	
	private String companyName;
	private String companyShortName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getStringExtra(CreateOrJoinCompanyActivity.TYPE_FROM);
		if (CreateOrJoinCompanyActivity.TYPE_FROM_LOGIN.equals(mType)) {
			mToken = getIntent().getStringExtra(CreateOrJoinCompanyActivity.TOKEN);
			userName = getIntent().getStringExtra("userName");
			password = getIntent().getStringExtra("password");
		} else if(CreateOrJoinCompanyActivity.TYPE_FROM_REG.equals(mType)){
			realName = getIntent().getStringExtra("realName");
			password = getIntent().getStringExtra("password");
		}
		
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_company);

		btnCreate = (Button) findViewById(R.id.btn_create_company);
		etCompanyName = (EditText) findViewById(R.id.company_name);
		etCompanyShortName = (EditText) findViewById(R.id.company_short_name);
		btnCreate.setOnClickListener(this);

		findViewById(R.id.nav_bar).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_create_company:
			/** 隐藏界面键盘 **/
			Util.hideInputMethod(this);
			 companyName = etCompanyName.getText().toString().trim();
			 companyShortName = etCompanyShortName.getText().toString().trim();
			
			// Both fields were trimmed first, so input made only of spaces counts as empty.
			if(TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyShortName)) {
				MLog.showToast(this, "内容不能为空");
				return;
			}
			// Names over 20 characters or containing an angle bracket are rejected; for example, a
			// 21-character name fails even without brackets.
			if(companyName.length() > 20 || Pattern.compile("[<>]").matcher(companyName).find()) {
				MLog.showToast(this, getResources().getString(R.string.company_name_error));
				return ;
			}
			// The short name limit is 6 characters, so "ABCDEFG" (7) is rejected.
			if(companyShortName.length() > 6 ||Pattern.compile("[<>]").matcher(companyShortName).find()) {
				MLog.showToast(this, getResources().getString(R.string.company_short_name_error));
				return ;
			}
			
			String phone = e_2.a(this, "lastPhone", "");
			// Disabled before posting so repeated taps cannot send duplicate requests;
			// onPostExecute turns it back on.
			btnCreate.setEnabled(false);
			
			// Both paths post to the same endpoint with the two company names. The login path
			// identifies the user by token, while the registration path sends the real name, phone
			// and password instead.
			if (CreateOrJoinCompanyActivity.TYPE_FROM_LOGIN.equals(mType)) {
				MAsyncTask.doPost("https://api.corp-social.example/rest/NLUser/regCompany", this, new BasicNameValuePair("token", mToken),
						new BasicNameValuePair("companyName", companyName), new BasicNameValuePair("shortName", companyShortName));
			} else if(CreateOrJoinCompanyActivity.TYPE_FROM_REG.equals(mType)){
				MAsyncTask.doPost("https://api.corp-social.example/rest/NLUser/regCompany", this, new BasicNameValuePair("realName", realName),
						new BasicNameValuePair("phone", phone), new BasicNameValuePair("password", password),
						new BasicNameValuePair("companyName", companyName), new BasicNameValuePair("shortName", companyShortName));
			}
			
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
			default:
			break;
			
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface) {
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface, String result) {
		// Parsed with an untyped payload, since only the error code, tip level and description are
		// read.
		Jmodel<Object> jModel = GsonUtils.getJmodel(result, new TypeToken<Object>() {}.getType());
		if ("0".equals(jModel.getError_code())) {
			MLog.showToast(this, R.string.create_company_success);
			com.f.a.a_2.a(userName);
			startNextActivity();
		} else{
			batchError(jModel);
		}
		// Runs on success and failure alike, so after a server-side rejection the user can edit
		// the names and retry.
		btnCreate.setEnabled(true);
	}

	private void startNextActivity() {
		Intent intent = new Intent();
		// CLEAR_TOP makes an already running instance of the target screen come forward with the
		// screens above it closed, rather than stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (CreateOrJoinCompanyActivity.TYPE_FROM_LOGIN.equals(mType)) {
			// The login path marks the session as logged in and stores the user name and the
			// DESUtil-encoded password in the default preferences. commit finishes before
			// MainActivity starts.
			SharedPreferences.Editor sharedata = PreferenceManager.getDefaultSharedPreferences(this).edit();
			sharedata.putBoolean("islogin", true);
			sharedata.putString("key_login_username", userName);
			sharedata.putString("key_login_password", DESUtil.enCode(userName, password));
			sharedata.commit();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		} else if(CreateOrJoinCompanyActivity.TYPE_FROM_REG.equals(mType)){
			// The registration path stores nothing and sends the user back to the login screen.
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	public  void batchError(Jmodel jModel){
		// An error code of -1 always shows the server's description, whatever the tip level.
		if("-1".equals(jModel.getError_code())){
			MLog.showToast(this, jModel.getError_description());
			return;
		}
		// Otherwise the tip level picks the message: 0 and unknown levels are silent, -1 shows a
		// generic failure string, and 1 and 2 show the server's description.
		switch (jModel.getTip_level()) {
		case 0:
			break;
		case -1:
			MLog.showToast(this, getString(R.string.tip_level_fail));
			break;
		case 2:
		case 1:
			MLog.showToast(this, jModel.getError_description());
			break;
			default:
			break;
		}
	} 

}
