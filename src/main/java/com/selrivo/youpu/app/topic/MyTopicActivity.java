package com.selrivo.youpu.app.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.galnovex.cysatec.R;

/**
 * Topic screen for the current user's own topics, using three tabs and hiding the entry button.
 */
public class MyTopicActivity extends TopicBaseActivity {

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		navBar.setTitle(R.string.app_topic_mine);
		tab_my_topic.setVisibility(View.GONE);
		topic_tab3.setVisibility(View.VISIBLE);
		topic_tab1.setText(R.string.app_topic_created);
		topic_tab2.setText(R.string.app_topic_followed);
		topic_tab3.setText(R.string.app_topic_partied);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tabs map to topic_type 3 created, 4 followed and 5 taken part in; -1 if no tab matches.
		int type = -1;
		switch (checkedId) {
		case R.id.topic_tab1:
			type = 3;
			break;
		case R.id.topic_tab2:
			type = 4;
			break;
		case R.id.topic_tab3:
			type = 5;
			break;
		}
		Bundle data = new Bundle();
		data.putInt("topic_type", type);
		showFrag(TopicFragment.newInstance(data));
	}

}
