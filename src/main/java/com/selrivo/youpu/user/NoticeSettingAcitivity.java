package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * Notification settings screen: each icon gets this activity as its click listener.
 */
public class NoticeSettingAcitivity extends MFragmentActivity2 implements
		View.OnClickListener {

	private ImageView speechReplyIv;
	private ImageView speechAtIv;
	private ImageView speechLikeIv;
	private ImageView speechFavoriteIv;

	private ImageView docVersionIv;

	private ImageView groupInviteIv;
	private ImageView groupAuditIv;
	private ImageView groupOtherIv;

	private ImageView voteReplyIv;
	private ImageView voteAtIv;

	private ImageView otherAttentionIv;
	private ImageView otherHonourIv;

	public static void startNewInstance(Activity context) {
		context.startActivity(new Intent(context, NoticeSettingAcitivity.class));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.notice_setting);

		// Every icon id must exist in notice_setting, or the cast and setOnClickListener fail
		// while the screen is being built.
		speechReplyIv = (ImageView) findViewById(R.id.speech_reply_iv);
		speechReplyIv.setOnClickListener(this);
		speechAtIv = (ImageView) findViewById(R.id.speech_at_iv);
		speechAtIv.setOnClickListener(this);
		speechLikeIv = (ImageView) findViewById(R.id.speech_like_iv);
		speechLikeIv.setOnClickListener(this);
		speechFavoriteIv = (ImageView) findViewById(R.id.speech_favorite_iv);
		speechFavoriteIv.setOnClickListener(this);

		docVersionIv = (ImageView) findViewById(R.id.doc_version_iv);
		docVersionIv.setOnClickListener(this);

		groupInviteIv = (ImageView) findViewById(R.id.group_invite_iv);
		groupInviteIv.setOnClickListener(this);
		groupAuditIv = (ImageView) findViewById(R.id.group_audit_iv);
		groupAuditIv.setOnClickListener(this);
		groupOtherIv = (ImageView) findViewById(R.id.group_other_iv);
		groupOtherIv.setOnClickListener(this);

		voteReplyIv = (ImageView) findViewById(R.id.vote_reply_iv);
		voteReplyIv.setOnClickListener(this);
		voteAtIv = (ImageView) findViewById(R.id.vote_at_iv);
		voteAtIv.setOnClickListener(this);

		otherAttentionIv = (ImageView) findViewById(R.id.other_attention_iv);
		otherAttentionIv.setOnClickListener(this);
		otherHonourIv = (ImageView) findViewById(R.id.other_honour_iv);
		otherHonourIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Each icon has its own case but none does anything, so tapping an icon changes no state
		// and sends nothing.
		switch (v.getId()) {
			case R.id.speech_reply_iv:

				break;
			case R.id.speech_at_iv:

				break;
			case R.id.speech_like_iv:

				break;
			case R.id.speech_favorite_iv:

				break;
			case R.id.doc_version_iv:

				break;
			case R.id.group_invite_iv:

				break;
			case R.id.group_audit_iv:

				break;
			case R.id.group_other_iv:

				break;
			case R.id.vote_reply_iv:

				break;
			case R.id.vote_at_iv:

				break;
			case R.id.other_attention_iv:

				break;
			case R.id.other_honour_iv:

				break;
		}
	}
}
