package com.selrivo.youpu.app.topic;

import android.os.Bundle;
import android.support.v4.app.ae;
import android.support.v4.app.r;

import com.selrivo.youpu.INavBar;
import com.selrivo.youpu.MFragmentActivity2;
import com.selrivo.youpu.view.NavBar;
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
		r mFragmentManager = getSupportFragmentManager();
		TopicFeedFragment topicFragment = new TopicFeedFragment();
		// The fragment gets all of this activity's intent extras as its arguments.
		topicFragment.setArguments(getIntent().getExtras());
		ae fragmentTransaction = mFragmentManager
				.a();
		fragmentTransaction.b(R.id.content_frame, topicFragment);
		fragmentTransaction.a();
	}

	@Override
	public void updateNavTitle(String title) {
	}

	@Override
	public NavBar getNavBar() {
		return navBar;
	}

}
