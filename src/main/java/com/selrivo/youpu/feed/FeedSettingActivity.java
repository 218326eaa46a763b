package com.selrivo.youpu.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * Settings screen with one toggle image per feed event type; the click handler does not yet act on
 * any of them.
 */
public class FeedSettingActivity extends MFragmentActivity2 implements
		View.OnClickListener {
	
	/**
	 * Plain start with no extras; the screen needs no input.
	 */
	public static void startNewInstance(Activity activity) {
		Intent intent = new Intent(activity, FeedSettingActivity.class);
		activity.startActivity(intent);
	}

	ImageView newAnnounceIv;
	ImageView newBlogReleaseIv;
	ImageView blogRecommendIv;
	ImageView uploadDocIv;
	ImageView downloadDocIv;
	ImageView attentionDocIv;
	ImageView createGroupIv;
	ImageView joinGroupIv;
	ImageView gainMedalIv;
	ImageView newMemberJoinQzIv;
	ImageView newSpeechIv;
	ImageView newVoteIv;
	ImageView joinVoteIv;

	@Override
	protected void init(Bundle savedInstanceState) {
		// Every id looked up below must exist in app_user_feed_setting, or setOnClickListener
		// fails on null.
		setContentView(R.layout.app_user_feed_setting);

		newAnnounceIv = (ImageView) findViewById(R.id.new_announce_iv);
		newAnnounceIv.setOnClickListener(this);

		newBlogReleaseIv = (ImageView) findViewById(R.id.new_blog_release_iv);
		newBlogReleaseIv.setOnClickListener(this);

		blogRecommendIv = (ImageView) findViewById(R.id.blog_recommend_iv);
		blogRecommendIv.setOnClickListener(this);

		uploadDocIv = (ImageView) findViewById(R.id.upload_doc_iv);
		uploadDocIv.setOnClickListener(this);

		downloadDocIv = (ImageView) findViewById(R.id.download_doc_iv);
		downloadDocIv.setOnClickListener(this);

		attentionDocIv = (ImageView) findViewById(R.id.attention_doc_iv);
		attentionDocIv.setOnClickListener(this);

		createGroupIv = (ImageView) findViewById(R.id.create_group_iv);
		createGroupIv.setOnClickListener(this);

		joinGroupIv = (ImageView) findViewById(R.id.join_group_iv);
		joinGroupIv.setOnClickListener(this);

		gainMedalIv = (ImageView) findViewById(R.id.gain_medal_iv);
		gainMedalIv.setOnClickListener(this);

		newMemberJoinQzIv = (ImageView) findViewById(R.id.new_member_join_qz_iv);
		newMemberJoinQzIv.setOnClickListener(this);

		newSpeechIv = (ImageView) findViewById(R.id.new_speech_iv);
		newSpeechIv.setOnClickListener(this);

		newVoteIv = (ImageView) findViewById(R.id.new_vote_iv);
		newVoteIv.setOnClickListener(this);

		joinVoteIv = (ImageView) findViewById(R.id.join_vote_iv);
		joinVoteIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The switch has no cases, so clicks are only traced and change nothing.
		switch (v.getId()) {
		
		}

	}

}
