package com.galnovex.cysatec.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.version.UpdateAppBean;

public class DialogActivity extends Activity {
	private static final String downLoadurl = "http://updates.example/app/download/100";
	TextView tv_content;
	private UpdateAppBean versionInfoObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together with the blocked back key, the only way to leave this screen is the upgrade
		// button.
		this.setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_dialog);
		versionInfoObj = (UpdateAppBean) this.getIntent().getSerializableExtra(
				"key_download_url_str");
		Button ensure = (Button) this.findViewById(R.id.ensure_upgrade);
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		if (versionInfoObj != null) {
			String updataInfo = versionInfoObj.getInfo();
			// A server value of the literal text "null" is treated as having no info.
			if (!TextUtils.isEmpty(updataInfo)
					&& !"null".equals(updataInfo)) {
				tv_content.setText(versionInfoObj.getInfo());
			}
		}
		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without update info in the intent, the fixed download address is used.
				if (versionInfoObj == null) {
					updateVersion(downLoadurl);
				} else {
					updateVersion(versionInfoObj.getDownloadURL());
				}
			}
		});
	}

	/**
	 * 拦截下BackPress按键
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	/**
	 * 执行跳转更新操作。
	 */
	private void updateVersion(String url) {
		// Hands the URL to any app that can view it, then closes the dialog. If no app can handle
		// the URL, startActivity throws.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		finish();
	}
}
