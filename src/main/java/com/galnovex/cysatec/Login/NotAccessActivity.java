package com.galnovex.cysatec.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen shown when the account is not yet allowed into the enterprise named by the "qzName"
 * extra; it offers to log out or pick an enterprise.
 */
public class NotAccessActivity extends BaseActivity{
	@Bind(R.id.left)
	TextView quitLogin;
	@Bind(R.id.middle)
	TextView midTitle;
	@Bind(R.id.btn_ok)
	Button ok;
	@Bind(R.id.tv_companyName)
	TextView tvCompanyName;
	private String qzName;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_access);
		BusProvider.register(this);
		qzName = getIntent().getStringExtra("qzName");
		// A missing "qzName" extra leaves the label empty rather than failing.
		tvCompanyName.setText(qzName);
		midTitle.setText(R.string.join_enterprises);
		quitLogin.setText(R.string.quit_login);
		quitLogin.setVisibility(View.VISIBLE);
		quitLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logging out clears both the stored token and the cached user info before
				// closing, so the next start has no session.
				Oauth2AccessToken.clearAccessToken(NotAccessActivity.this);
				Preferences.getInstance(NotAccessActivity.this).clearUserInfo();
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enterprise list replaces this screen, so back does not return here.
				Intent intent = new Intent(NotAccessActivity.this, EnterprisesListActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy(){
		BusProvider.unRegister(this);
		super.onDestroy();
	}
	/**
	 * Closes this screen only for a quit code of 1000; any other QuitMessage is ignored.
	 */
	@Subscribe
	public void finish(QuitMessage msg){
		if(msg.getQuit() == 1000){
			finish();			
		}
	}
	
}
