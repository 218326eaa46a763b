package com.selrivo.youpu.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.view.NavBar;

public class UserActivity extends MFragmentActivity2 implements View.OnClickListener, INavBar {
	public static final String EXTRA_USER_INFO = "user_info";
	public static final String EXTRA_USER_ID = "user_id";
	
	private NavBar navBar;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.user);
		navBar = (NavBar)findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		
		// -1 when no id is passed, which only matches the current user if that id is also -1.
		int userId = getIntent().getIntExtra(EXTRA_USER_ID, -1); 
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Only the signed-in user gets the UserFragment; for others the transaction commits empty
		// and the bar stays transparent.
		if (userId == UserInfoManager.getInstance().getMuserId()) {
			navBar.setBackgroundColor(getResources().getColor(R.color.nav_bg));
			Fragment fragment = new UserFragment();
			fragmentTransaction.replace(R.id.fragment_container_2, fragment);
		} else {
			navBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
		
		fragmentTransaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void updateNavTitle(String title) {
		
	}

	@Override
	public NavBar getNavBar() {
		return navBar;
	}
}
