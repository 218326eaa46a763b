package com.selrivo.youpu.chat.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a discussion group's name, saves it to the server, and returns the new name to the caller
 * when something changed.
 */
public class ChatSettingNameActivity extends MFragmentActivity2 implements
		View.OnClickListener {
	
	private EditText nameEt;
	int mId;
	String mName;
	
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_ID = "id";
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat_setting_name);
		// -1 when no ID extra was passed; it is still sent to the server as the groupId.
		mId = getIntent().getIntExtra(EXTRA_ID, -1);
		mName = getIntent().getStringExtra(EXTRA_NAME);
		setupViews();
	}
	
	void setupViews(){
		((NavBar)findViewById(R.id.nav_bar)).setOnClickListener(this);
		nameEt = (EditText) findViewById(R.id.chat_setting_rename_et);
		nameEt.setText(mName);
		findViewById(R.id.chat_setting_rename_clear).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_tv:
			final String name = nameEt.getText().toString();
			// An empty name sends no request, so the screen just stays open.
			if(!TextUtils.isEmpty(name)){
				saveName(name);
			}
			break;
		case R.id.chat_setting_rename_clear:
			nameEt.getText().clear();
			break;
		}
	}
	
	/**
	 * Created in onPreExecute, so it is always set before onPostExecute dismisses it.
	 */
	ProgressDialog sLoadDialog;

	boolean hasChangeName;
	
	private void saveName(final String name) {

		MAsyncTask.OnTaskListener onApiTaskListener = new MAsyncTask.OnTaskListener() {

			@Override
			public void onPreExecute(MAsyncTask.TaskMessage taskMessage,
					ESNConstants.RequestInterface requestInfo) {
				sLoadDialog = new ProgressDialog(ChatSettingNameActivity.this);
				sLoadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				sLoadDialog.setMessage("正在修改讨论组名称...");
				sLoadDialog.setCanceledOnTouchOutside(false);
				sLoadDialog.show();
			}

			@Override
			public void onPostExecute(MAsyncTask.TaskMessage taskMessage,
					ESNConstants.RequestInterface requestInfo, String result) {
				sLoadDialog.dismiss();
				try {
					JSONObject json = NBSJSONObjectInstrumentation.init(result);
					int errorCode = json.getInt("error_code");
					// Any nonzero error code does nothing beyond closing the dialog: no message
					// appears and the screen stays open.
					if (errorCode == 0) {
						MLog.showToast(ChatSettingNameActivity.this, "修改成功");
						hasChangeName = true;
						mName = name;
						// Updates the cached group object in place so lists reading DataManager
						// show the new name without a new fetch.
						List<DiscussionGData> discussionGDatas = DataManager
								.getInstance().getDiscussionGroups(
										UserInfoManager.getInstance()
												.getQzId());
						if (discussionGDatas != null) {
							for (DiscussionGData discussionGData : discussionGDatas) {
								if (discussionGData.getId() == mId) {
									discussionGData.setName(name);
									break;
								}
							}
						}
						Intent intent = new Intent();
						intent.putExtra(EXTRA_NAME, mName);
						// -1 is Activity.RESULT_OK; the caller gets the new name under EXTRA_NAME.
						setResult(-1, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_SET_DISCUSSION_GROUP,
				true, false, onApiTaskListener,
				new BasicNameValuePair("groupId", String.valueOf(mId)), 
				new BasicNameValuePair("groupName", name));
	}

	/**
	 * Leaving by back still reports a name changed earlier as RESULT_OK, the same result a
	 * successful save gives.
	 */
	@Override
	public void onBackPressed() {
		if(hasChangeName){
			Intent intent = new Intent();
			intent.putExtra(EXTRA_NAME, mName);
			setResult(-1, intent);
		}
		super.onBackPressed();
	}
}
