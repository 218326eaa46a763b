package com.selrivo.youpu.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

public class FollowGroupManagerActivity extends MFragmentActivity2 implements View.OnClickListener {
	
	private final int REQUEST_CODE_CREATE = 0;
	
	ContactsGFollowFragment mFragment;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.contacts_follow_manager);
		View navBar = findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		
		mFragment = new ContactsGFollowFragment();
		Bundle arg = new Bundle();
		// A mode of 1 is passed to ContactsGFollowFragment, and only that fragment reads it.
		arg.putInt("mode", 1);
		mFragment.setArguments(arg);
		// This creates a fragment transaction, puts the fragment into follow_ft and then commits
		// it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.follow_ft, mFragment);
		ft.commit();
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_bt:
			Intent intent = new Intent(FollowGroupManagerActivity.this,
						FollowManagerActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CREATE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancel, whatever the request code, reloads the groups so a newly
		// created group appears.
		if(resultCode != RESULT_CANCELED){
			mFragment.requestFollows();
		}
	}

}
