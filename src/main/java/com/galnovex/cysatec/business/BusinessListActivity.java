package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Preferences;

/**
 * 商机列表，从Intent读取参数feedID和isRecord，并传给BusinessListFragment
 */
public class BusinessListActivity extends BaseActivity {
	@ViewInject(R.id.fl)
	private FrameLayout fl;
	
	
	/**
	 * 动态的ID
	 */
	public int feedID;
	public int isRecord;

	private BusinessListFragment businessListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiuvity_analyse_content);
		// Must run before the fragment is built, since feedID and isRecord are copied into its
		// arguments below; a missing extra gives 0.
		getBundle();

		FragmentManager fm =   getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		businessListFragment = new BusinessListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("feedID", feedID);
		bundle.putInt("is_record", isRecord);
		businessListFragment.setArguments(bundle);
		// Replace runs on every onCreate, including after rotation, so a fresh fragment takes the
		// container.
		ft.replace(R.id.fl, businessListFragment);
		ft.commit();
		
		if (Preferences.getInstance(this).isFirstRunBusinessStatus()) {
			Toast.showTopHint(this, getResources().getString(R.string.business_hint));
			// Cleared after the first display, so the hint shows only once per install.
			Preferences.getInstance(this).setFirstRunBusinessStatus(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void getBundle() {
		feedID = getIntent().getIntExtra("feedID", 0);
		isRecord = getIntent().getIntExtra("is_record", 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment is forwarded results explicitly, so its handler runs even for requests the
		// activity started; it is null only before onCreate creates it.
		if (businessListFragment != null) 
			businessListFragment.onActivityResult(requestCode, resultCode, data);
		
	}
}
