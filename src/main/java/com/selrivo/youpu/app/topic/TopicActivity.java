package com.selrivo.youpu.app.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.R;

/**
 * Main topic list with two tabs plus a button that opens MyTopicActivity.
 */
public class TopicActivity extends TopicBaseActivity {

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		topic_tab3.setVisibility(View.GONE);
		tab_my_topic.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab 1 requests topic_type 2 and tab 2 requests type 1.
		int type = -1;
		switch (checkedId) {
		case R.id.topic_tab1:
			type = 2;
			break;
		case R.id.topic_tab2:
			type = 1;
			break;
		}
		Bundle data = new Bundle();
		data.putInt("topic_type", type);
		showFrag(TopicFragment.newInstance(data));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tab_my_topic:
			startActivity(new Intent(this, MyTopicActivity.class));
			break;
		}
	}

}
