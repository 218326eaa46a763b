package com.selrivo.youpu.app.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * Hosts a TopicFeedFragment and exposes the nav bar to it through INavBar.
 */
public class TopicDetailActivity extends MFragmentActivity2 implements INavBar {
	private NavBar navBar;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_topic_detail);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		// Display the fragment as the main content.
		FragmentManager mFragmentManager = getSupportFragmentManager();
		TopicFeedFragment topicFragment = new TopicFeedFragment();
		// The fragment gets all of this activity's intent extras as its arguments.
		topicFragment.setArguments(getIntent().getExtras());
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, topicFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void updateNavTitle(String title) {
	}

	@Override
	public NavBar getNavBar() {
		return navBar;
	}

}
