package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/**
 * 修改密码设置页面
 */
public class ChangePasswordActivity extends BaseAppcompatActivity {

	@Bind(R.id.middle)
	TextView midTitle;
	@Bind(R.id.leftimg)
	ImageView backBtn;
	@Bind(R.id.btn_ensure)
	Button ensure;
	@Bind(R.id.et_newPwd)
	EditText newPwd;
	@Bind(R.id.et_ensureNew)
	EditText ensureNew;

	private LoginService loginService;

	private String phoneNumber;

	@Override
	protected void initView() {
		loginService=LoginService.getInstance();
		// The phone number passed by the caller identifies the account whose password is reset.
		phoneNumber=getIntent().getStringExtra("phone_number");

		midTitle.setText(R.string.reset_password);
		backBtn.setImageResource(R.drawable.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePasswordActivity.this.finish();
			}
		});
		ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePassword();
			}
		});
	}

	@Override
	public void registerComponent() {
		BusProvider.register(this);
	}
	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.change_password;
	}

	/**
	 * Closes on any quit message, including the one this screen sends after a successful reset.
	 */
	@Subscribe
	public void finish(QuitMessage message) {
		if (message.isQuit()) {
			finish();
		}
	}

	/**
	 * 重设密码
	 */
	private void ChangePassword(){
		String strPwd = newPwd.getText().toString().trim();
		String strEnsurePwd = ensureNew.getText().toString().trim();
		if(checkPwd(strPwd,strEnsurePwd)){
			loginService.changePassword(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					if(result==null){
						if (!TextUtils.isEmpty(errMsg)) {
							showToast(errMsg);
						}
					}else {
						if(result){
							showToast(R.string.savePersonelSuccess);
							// Opens login first, then broadcasts the quit message that closes this
							// and other listening screens.
							startActivity(new Intent(ChangePasswordActivity.this, RobotLoginActivity.class));
							QuitMessage.sendToQuit();
						}else if (!TextUtils.isEmpty(errMsg)) {
							showToast(errMsg);
						}
					}
				}
			},phoneNumber,strPwd);
		}
	}

	/**
	 * Both fields must be non-empty and equal; each failure shows its own message and stops the
	 * request.
	 */
	private boolean checkPwd(String newpwd,String enpwd){
		if(TextUtils.isEmpty(newpwd)){
			showToast(R.string.passwordStr);
			return false;
		}else if(TextUtils.isEmpty(enpwd)){
			showToast(R.string.aginPasswordStr);
			return false;
		}else if(!newpwd.equals(enpwd)){
			showToast(R.string.passwordString);
			return false;
		}

		return true;
	}
}
