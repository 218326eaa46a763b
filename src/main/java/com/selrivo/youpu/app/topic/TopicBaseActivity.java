package com.selrivo.youpu.app.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * Shared layout for topic screens; subclasses decide what each checked tab shows.
 */
public abstract class TopicBaseActivity extends MFragmentActivity2 implements
		RadioGroup.OnCheckedChangeListener {
	protected NavBar navBar;
	protected RadioGroup tabs;
	protected FragmentManager mFragmentManager;
	protected RadioButton topic_tab1;
	protected RadioButton topic_tab2;
	protected RadioButton topic_tab3;
	protected Button tab_my_topic;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_topic);
		topic_tab1 = (RadioButton) findViewById(R.id.topic_tab1);
		topic_tab2 = (RadioButton) findViewById(R.id.topic_tab2);
		topic_tab3 = (RadioButton) findViewById(R.id.topic_tab3);
		tab_my_topic = (Button) findViewById(R.id.tab_my_topic);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		tabs = (RadioGroup) findViewById(R.id.topic_tabs);
		// The listener is set before tab 1 is checked so the first fragment is shown during init.
		tabs.setOnCheckedChangeListener(this);
		mFragmentManager = getSupportFragmentManager();
		// Checking triggers onCheckedChanged, which subclasses rely on; their fields must be ready
		// by then.
		topic_tab1.setChecked(true);
		tab_my_topic.setOnClickListener(this);
	}

	/**
	 * Replaces whatever is in content_frame with the given fragment and commits it.
	 */
	protected void showFrag(Fragment fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public abstract void onCheckedChanged(RadioGroup group, int checkedId);

}
