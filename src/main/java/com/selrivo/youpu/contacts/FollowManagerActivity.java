package com.selrivo.youpu.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FollowManagerActivity
 * @Description: 分组管理Activity
 */
public class FollowManagerActivity extends MFragmentActivity2 implements View.OnClickListener, MAsyncTask.OnTaskListener {
	
	/**
	 * The mode decides whether saving creates a new group or renames the group given by
	 * EXTRA_GROUP_ID.
	 */
	public static final int MODE_CREATE_GROUP = 0;
	public static final int MODE_MODIFY_NAME = 1;
	
	public static final String EXTRA_GROUP_ID = "group_id";
	public static final String EXTRA_GROUP_NAME = "group_name";
	public static final String EXTRA_MODE = "mode";
	
	private final int FOLLOW_NAME_LIMITE = 12;
	
	private EditText nameEt;
	private int mMode = MODE_CREATE_GROUP;
	private int gId;
	private String gName;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.contacts_follow_create);
		mMode = getIntent().getIntExtra(EXTRA_MODE, MODE_CREATE_GROUP);
		// Without the extra, the group id is -1, which is then sent as "gid" if rename mode is
		// used.
		gId = getIntent().getIntExtra(EXTRA_GROUP_ID, -1);
		gName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		if (mMode == MODE_MODIFY_NAME) {
			navBar.setTitle(R.string.contacts_follow_modify_name);
		}
		nameEt = (EditText) findViewById(R.id.name_et);
		if (!TextUtils.isEmpty(gName)) {
			nameEt.setText(gName);
		}
	
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_tv:
			
			String group_name = nameEt.getText().toString();
			if (TextUtils.isEmpty(group_name)) {
				MLog.showToast(this, "分组名不能为空");
			}else if (group_name.length() > FOLLOW_NAME_LIMITE) {
				MLog.showToast(this, "分组名称不能超出12个字符");
			}else {
				switch (mMode) {
				case MODE_CREATE_GROUP:
					requestCreatFollowGroup(group_name);
					break;
				case MODE_MODIFY_NAME:
					requestModifyFollowGroupName(group_name);
					break;
				}
				
			}
			
			break;
		}
	}
	
	
	
	/** 创建分组 */
	private void requestCreatFollowGroup(String group_name) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("name", group_name);
		// The group name travels in the task message so the result Intent can return it under
		// "name".
		MAsyncTask.invokeApi(new TaskMessage(0, group_name),
				InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_ADD_FOLLOW_GROUP, param, this);

	}
	
	
	/** 修改分组名称 */
	private void requestModifyFollowGroupName(String group_name) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("name", group_name);
		param.put("gid", String.valueOf(gId));
		MAsyncTask.invokeApi(new TaskMessage(0, group_name),
				InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_EDIT_FOLLOW_GROUP, param, this);

	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface ri) {
		switch (ri) {
		case INVOKE_USER_ADD_FOLLOW_GROUP:
			showProgressDialog("正在创建...");
			break;
		case INVOKE_USER_EDIT_FOLLOW_GROUP:
			showProgressDialog("正在修改...");
			break;
		}
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface ri, String result) {
		dismissProgressDialog();
		try {
			JSONObject jo = NBSJSONObjectInstrumentation.init(result);
			// A missing error_code counts as -1, so only an explicit 0 is taken as success.
			if (jo.optInt("error_code", -1) == 0) {
				if (ri == RequestInterface.INVOKE_USER_ADD_FOLLOW_GROUP) {
					MLog.showToast(this, "创建成功");
				} else {
					MLog.showToast(this, "修改成功");
				}
				
				Intent intent = new Intent();
				intent.putExtra("name", (String) msg.obj);
				// RESULT_OK lets the caller refresh its groups. On failure the screen stays open
				// with the server's message.
				setResult(RESULT_OK, intent);
				finish();
			}else {
				MLog.showToast(this, jo.optString("error_description"));
			}
		} catch (JSONException e) {
			MLog.showToast(this, "请求失败");
			
		}
	}

}
