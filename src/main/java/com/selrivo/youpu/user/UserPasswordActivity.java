package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for changing the account password. The old password and two copies of the new one are
 * checked locally, then posted to the server.
 */
public class UserPasswordActivity extends MFragmentActivity2 implements OnClickListener {

	private EditText oldPasswordEt;
	private EditText newPasswordEt;
	private EditText confirmEt;

	public static void startNewInstance(Activity context) {
		context.startActivity(new Intent(context, UserPasswordActivity.class));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.user_password);
		((NavBar) findViewById(R.id.nav_bar)).setOnClickListener(this);
		oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
		newPasswordEt = (EditText) findViewById(R.id.new_password_et);
		confirmEt = (EditText) findViewById(R.id.confirm_et);
	}

	@Override
	public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_tv:
			// An empty field stops here. A field holding only spaces passes this check but fails
			// the length check after trimming.
			if (TextUtils.isEmpty(oldPasswordEt.getText())
					|| TextUtils.isEmpty(newPasswordEt.getText())
					|| TextUtils.isEmpty(confirmEt.getText())) {
				Toast.makeText(this, "输入框不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// The new password is compared and length-checked with surrounding whitespace trimmed.
			String pwd = newPasswordEt.getText().toString().trim();
			if (!pwd.equals(confirmEt.getText().toString().trim())) {
				Toast.makeText(this, "两次输入不一致", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// This pattern matches only strings made entirely of '<' and '>' characters, so
				// such a password is rejected. Any other character mix passes this test.
				Pattern p = Pattern.compile("[<>]*");
				Matcher m = p.matcher(pwd);

				// Length is counted after trimming and must be 6 to 20 inclusive. For example,
				// "abc12" (5) fails and "abc123" (6) passes.
				if ((pwd.length()) < 6 || pwd.length() > 20 || m.matches()) {
					Toast.makeText(this, "密码格式错误! 长度在6-20位之间，允许字母、数字和特殊字符",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
			MAsyncTask
					.doPost(null, "https://api.service.example/rest/user/modifyPassword",
							new OnTaskListener() {

								@Override
								public void onPreExecute(TaskMessage message,
														 RequestInterface request) {
									showProgressDialog(R.string.user_modify_pwd);
								}

								@Override
								public void onPostExecute(TaskMessage message,
														  RequestInterface request, String result) {
									dismissProgressDialog();
									try {
										JSONObject json = NBSJSONObjectInstrumentation
												.init(result);
										// A missing error_code falls back to -1, so only an
										// explicit 0 counts as success. Only on success does the
										// screen close.
										if (json.optInt("error_code", -1) == 0) {
											MLog.showToast(
													UserPasswordActivity.this,
													"修改成功");
											onBackPressed();
										} else {
											MLog.showToast(
													UserPasswordActivity.this,
													json.optString("error_description"));
										}
									} catch (JSONException e) {
										MLog.showToast(
												UserPasswordActivity.this,
												"服务器返回数据异常，请确认密码是否已修改");
									}
								}
							},
							new BasicNameValuePair("oldpwd", oldPasswordEt.getText().toString()),
							new BasicNameValuePair("newpwd", pwd));

			break;
		default:
			break;
		}
	}

}
