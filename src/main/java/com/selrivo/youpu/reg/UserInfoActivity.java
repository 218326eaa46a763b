package com.selrivo.youpu.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoActivity extends MFragmentActivity implements View.OnClickListener,MAsyncTask.OnTaskListener
{
	private final static String TAG = UserInfoActivity.class.getSimpleName();
	
	public static final String REAL_NAME = "realName";
	public static final String PASSWORD = "password";
	
	//界面元素
	private EditText etRealName;
	private EditText etPwd;
	private EditText etPwdConfirm;
	private Button btnNext;
	private EditText mCurrText;
	
	private String realName;
	private String password;
	private String passwordConfirm;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_info);
		etRealName = (EditText)this.findViewById(R.id.real_name);
		etPwd = (EditText)this.findViewById(R.id.pwd);
		etPwdConfirm = (EditText)this.findViewById(R.id.pwd_confirm);
		btnNext = (Button)this.findViewById(R.id.btn_next);
		this.findViewById(R.id.nav_bar).setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnNext.setEnabled(true);
	}


	@Override
	public void onClick(View v)
	{
		NBSEventTrace.onClickEvent(v);
		switch(v.getId())
		{
			case R.id.btn_next:
				Util.hideInputMethod(UserInfoActivity.this);
				realName = etRealName.getText().toString();
				password = etPwd.getText().toString();
				passwordConfirm = etPwdConfirm.getText().toString();
				// Empty fields are checked first, so the mismatch and length messages appear only
				// when all three are filled.
				if(TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm) || TextUtils.isEmpty(realName))
				{
					MLog.showToast(this, "输入框不能为空");
					return;
				}
				if(!password.equals(passwordConfirm))
				{
					MLog.showToast(this, "两次密码输入不一致");
					return;
				}

				// Length is checked after the equality test, so a 6 to 20 character limit applies
				// to both entries alike.
				if(password.length()<6||password.length()>20)
				{
					MLog.showToast(this, getResources().getString(R.string.pwd_error));
					return;
				}

				// The pattern matches only strings made entirely of angle brackets, so this
				// rejects such a password; a password mixing other characters with brackets
				// passes.
				Pattern tt = Pattern.compile("[<>]*");
				Matcher matcha = tt.matcher(password);
				if(matcha.matches()){
					MLog.showToast(this, getResources().getString(R.string.pwd_error));
					return;
				}
				startNextActivity();
				break;
			case R.id.nav_left_bt:
				// No break follows, so this falls into default, which does nothing further.
				onBackPressed();
			default:
			break;
		}
	}
	private void startNextActivity()
	{
		Intent it = new Intent(this,CreateOrJoinCompanyActivity.class);
		// The next screen receives the name and password as plain extras under REAL_NAME and
		// PASSWORD.
		it.putExtra("typeFrom", "fromReg");
		it.putExtra(REAL_NAME, realName);
		it.putExtra(PASSWORD, password);
		startActivity(it);
	}
	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface type) {

	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface type, String _strResArr) {

	}

	@Override
	public void batchError(Jmodel mJmodel) {
		// An error code of "-1" shows the server description directly and skips the tip level
		// handling.
		if ("-1".equals(mJmodel.getError_code()))
		{
			MLog.showToast(this,mJmodel.getError_description());
			return;
		}
		// Tip levels other than -1, 1 and 2 show no message.
		switch (mJmodel.getTip_level())
		{
			case -1:
				MLog.showToast(this,getString(R.string.tip_level_fail));
				break;
			case 1:
			case 2:
				MLog.showToast(this,mJmodel.getError_description());
				break;
		}
	}

}
