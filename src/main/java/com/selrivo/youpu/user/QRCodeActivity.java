package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * Shows the QR code page from a web address inside a WebView.
 */
public class QRCodeActivity extends MFragmentActivity2 implements
		View.OnClickListener {

	private WebView wvQRCode;

	public static void startNewInstance(Activity context) {
		context.startActivity(new Intent(context, QRCodeActivity.class));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qr_code);

		NavBar mNavBar = (NavBar) findViewById(R.id.nav_bar);

		wvQRCode = (WebView) findViewById(R.id.wv_qr_code);

		// The bar's back button closes the screen in onClick.
		mNavBar.setOnClickListener(this);

		wvQRCode.loadUrl("http://m.app.example//html/ma.html");
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.nav_left_bt:
				onBackPressed();
				break;
		}
	}
}
