package com.galnovex.cysatec.personalCenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.version.UpdateAppBean;
import com.galnovex.cysatec.version.VersionInfoUtil;
import com.galnovex.cysatec.version.VersionUpdateManager;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;

/**
 * 版本更新界面
 */
public class AppUpdateActivity extends BaseActivity {

	/**
	 * 本地版本
	 */
	private String localVersionName = "";

	/**
	 * 标题
	 */
	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * 返回
	 */
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	/**
	 * 本地版本信息（最上面的显示当前应用版本信息）
	 */
	@ViewInject(R.id.version_txt)
	private TextView versionTextView;

	/**
	 * 版本更新按钮（显示版本更新）
	 */
	@ViewInject(R.id.version_update_txt)
	private TextView versionUpdateTextView;

	@ViewInject(R.id.version_content)
	private TextView version_content;

	private UpdateAppBean myResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versionupdate);
		// The fields are used right after setContentView without an explicit inject call, so
		// BaseActivity has to have injected the @ViewInject views by this point.
		versionUpdateTextView.setOnClickListener(this);
		localVersionName = VersionInfoUtil.getVersionName();
		initView();
	}

	public void initView() {
		title.setText(R.string.versionUpdateTitle);
		backBtn.setOnClickListener(this);
		versionTextView.setText(String.format("%s%s", getResources().getString(R.string.versionName), localVersionName));
		updateVersion();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending version check so its callback does not touch this activity's views
		// after destruction.
		cancelCheckUpdate();
	}

	private void cancelCheckUpdate() {
		VersionUpdateManager.cancelCheck();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		case R.id.version_update_txt:
			// The update label is visible only after a successful check has set myResult, so a
			// click sees the fetched bean.
			showUpdateDialog(this, myResult);
			break;
		default:
			break;
		}
	}
	public void showUpdateDialog(Activity activity, UpdateAppBean versionInfoObj) {
		iAlertDialog.showUpdateAlertDialog(activity,versionInfoObj);
	}

	/**
	 * 检查版本更新
	 */
	private void updateVersion() {
		VersionUpdateManager.getUpdateApp(new VersionUpdateManager.OnCheckVersionListener() {
			@Override
			public void onAsynSuccess(UpdateAppBean uab, Object tag) {
				//判断是否显示版本更新
				if (uab == null || uab.getNeedUpdate() != 1) {
					dismissVersionInfo();
				} else {
					myResult = uab;
					showVersionInfo();
				}
			}

			@Override
			public void onAsynError(HttpException e, Object tag) {
				//如果版本请求失败，不显示提示
				dismissVersionInfo();
			}
		});
	}
	private void showVersionInfo() {
		// The label is made of the start string, the remote version and the end string.
		versionUpdateTextView.setText(getResources().getString(R.string.versionUpContentStar)+myResult.getVersion()+getResources().getString(R.string.versionUpContentEnd));
		versionUpdateTextView.setVisibility(View.VISIBLE);
		version_content.setVisibility(View.GONE);
	}

	private void dismissVersionInfo() {
		version_content.setVisibility(View.VISIBLE);
		versionUpdateTextView.setVisibility(View.GONE);
	}
}
