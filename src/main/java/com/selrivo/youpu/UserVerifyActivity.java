package com.selrivo.youpu;


import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.CompanyInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.Map;

/***
 * 类描述:用户验证界面
 * 
 */
public class UserVerifyActivity extends MFragmentActivity2 {

	private TextView tvCompanyName;
	private TextView tvRemindAdmin;
	private CompanyInfo mCompanyInfo;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_verify);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvRemindAdmin = (TextView) findViewById(R.id.tv_remind_admin);
		// The HTML makes only the reminder text coloured; the whole view is clickable.
		tvRemindAdmin.setText(Html.fromHtml("或"+"<font color=\"#007ddc\">提醒空间管理员</>"));
		tvRemindAdmin.setOnClickListener(this);
		requestCompany();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_remind_admin:
			remindAdmin();
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		}
	}

	/**
	 * companyId is sent only after requestCompany has succeeded; earlier taps send muid alone.
	 */
	private void remindAdmin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("muid", "" + UserInfoManager.getInstance().getMuserId());
		if (null != mCompanyInfo) {
			params.put("companyId", "" + mCompanyInfo.getCompanyId());
		}
		MAsyncTask.invokeApi(InvokeRequestCategory.USER,
				RequestInterface.INVOKE_REMIND_ADMIN, params, this);
	}

	private void requestCompany() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("muid", "" + UserInfoManager.getInstance().getMuserId());
		MAsyncTask.invokeApi(InvokeRequestCategory.USER,
				RequestInterface.INVOKE_GET_USER_VERIFY_INFO, params, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(TaskMessage msg,
			RequestInterface requestInterface, String result) {
		// The literal "API METHOD ERROR" reply is ignored silently; a null result would throw
		// here.
		if (!result.equals("API METHOD ERROR")) {
			switch (requestInterface) {
			case INVOKE_GET_USER_VERIFY_INFO:
				// On success data is a CompanyInfo, which the cast below relies on.
				Jmodel jmodel = GsonUtils.getJmodel(result, CompanyInfo.class);
				if ("0".equals(jmodel.getError_code())) {
					mCompanyInfo = (CompanyInfo) jmodel.getData();
					tvCompanyName.setText("\"" + mCompanyInfo.getCompanyName()
							+ "\"空间");
				} else {
					batchError(jmodel);
				}
				break;
			case INVOKE_REMIND_ADMIN:
				// The remind reply is only checked for code 0; its data is unused.
				jmodel = GsonUtils.getJmodel(result, CompanyInfo.class);
				if ("0".equals(jmodel.getError_code())) {
					MLog.showToast(UserVerifyActivity.this, getResources()
							.getString(R.string.has_remind));
				} else {
					batchError(jmodel);
				}
				break;
			}
		}

	}
}
