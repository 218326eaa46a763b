package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * About screen that shows the installed app version.
 */
public class SettingAboutActivity extends MFragmentActivity2 implements View.OnClickListener{
	public static void startNewInstance(Activity context) {
        context.startActivity(new Intent(context, SettingAboutActivity.class));
    }

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_about);
		NavBar mNavBar = (NavBar) findViewById(R.id.nav_bar);
		mNavBar.setOnClickListener(this);
		TextView tv_version = (TextView) findViewById(R.id.version_name);
		// If the version lookup fails, the label reads "null 版".
		tv_version.setText(getVersionName()+" 版");
	}
	
	@Override
	public void onClick(View view){
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()){
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		}
	}

	/**
	 * Returns null when the package manager cannot find this package; the exception is only
	 * logged.
	 */
	String getVersionName() {
		String versionName = null;
		try {
			String pkName = getPackageName();
			versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
