package com.selrivo.youpu.app.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * Shows one topic's feed, titled from the "topic_name" extra.
 */
public class TopicFeedActivity extends MFragmentActivity2 {

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_topic_feed);

		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		// Needs extras present; a missing "topic_name" puts null into the formatted title.
		String topicName=getIntent().getExtras().getString("topic_name");
		navBar.setTitle(String.format(getString(R.string.topic_name),
				topicName));

		// Display the fragment as the main content.
		FragmentManager mFragmentManager = getSupportFragmentManager();
		TopicFeedFragment topicFragment = new TopicFeedFragment();
		// The same extras are passed to the fragment so it can identify the topic.
		topicFragment.setArguments(getIntent().getExtras());
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, topicFragment);
		fragmentTransaction.commit();
	}

}
