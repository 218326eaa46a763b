package com.galnovex.cysatec.speak.post;

import com.selrivo.youpu.feed.CustomGalleryActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.feed.FeedEvent;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.sdk.requestparams.speak.SpeakReplyRequestParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Utility;

import java.util.List;
import java.util.Map;

/**
 * Compose screen for answering a feed item: a reply to one reply when an "rid" extra is present,
 * otherwise a plain comment on the feed.
 */
public class SpeakReplyActivity extends BaseSpeakPostActivity {

	private static final String TAG = Utility.getTAG(SpeakReplyActivity.class);

	private FeedData mFeed;

	private int replyId;
	private String replyName;
	private String fromWhere = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		dialogText = getString(R.string.give_up_edit_payment);
		// -1 marks "no reply target"; getSpeakPostTypeStatus and processPostMap both test against
		// it, so keep the sentinel in step.
		replyId = getIntent().getIntExtra("rid", -1);
		replyName = getIntent().getStringExtra("rname");
		// May be null; the header block below is skipped then, but processPostMap reads mFeed
		// unguarded.
		mFeed = (FeedData) getIntent().getSerializableExtra(FeedData.class.getName());
		fromWhere = getIntent().getStringExtra("fromWhere");
	}

	@Override
	protected MoreOptionClickListener getMoreOptionClickListener() {
		return new PictureOptionClickListener(this);
	}

	@Override
	protected void configMode() {
		initViewOfReplay();
	}

	protected void initViewOfReplay() {
		showTitle(getString(R.string.app_announc_reply));

		mExpressionIV.setVisibility(View.VISIBLE);
		mPhotoIV.setVisibility(View.VISIBLE);
		mReceiptScopeTV.setVisibility(View.GONE);
		mVoiceIV.setVisibility(View.VISIBLE);
		mSpeechToTextIV.setVisibility(View.VISIBLE);
		mPositionIV.setVisibility(View.GONE);
		mShowLocationLL.setVisibility(View.GONE);
		mAttachmentIV.setVisibility(View.GONE);
		mMoreIV.setVisibility(View.GONE);
		mOrginalFeedInfoRL.setVisibility(View.VISIBLE);
		// The later GONE wins, so the original-feed block never shows on this screen.
		mOrginalFeedInfoRL.setVisibility(View.GONE);
		mSendScopeTV.setVisibility(View.GONE);

		// With no name the hint is formatted with an empty string, so the placeholder still gets a
		// value.
		if ((replyName != null) && !replyName.isEmpty()) {
			contentWithAttachmentView.setHint(String.format(getString(R.string.speak_reply_default), replyName));
		} else {
			contentWithAttachmentView.setHint(String.format(getString(R.string.speak_reply_default), ""));
		}

		if (mFeed != null) {
			ImageLoader.getInstance().displayImage(mFeed.getAvatar(), mAvatarIV);
			mUserNameTV.setText(mFeed.getUname());
			CharSequence contentCS = ContentParser.getInstance().parsorContent(mFeed.content, this, true, null, null, null);
			mOrgContentTV.setText(contentCS);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected ICKRequestParams getRequestParams() {
		// Returns null when there is nothing to send or the files are too large; the toast has
		// already told the user why.
		CKRequestParams params = null;
		CharSequence contentCS = contentWithAttachmentView.getContent();
		String contentStr = contentCS.toString();
		// Text and attachments must both be empty to block the send; either one alone is enough.
		if (TextUtils.isEmpty(contentStr) && contentWithAttachmentView.isAttachmentEmpty()) {
			Toast.showToast(mContext, getString(R.string.nothing_input));
		} else {
			Map<String, String> postMap = Utility.mapNewInstance();
			postMap.put("content", contentStr);
			postMap.put("users", getStringBuilder(mSpeakAssociationModel.getAtMemberIds()).toString());

			// Adds "fid" and, for replies, "rid" before the request is built.
			processPostMap(postMap);

			Files fileParams = getAllFiles();
			List<MemailFile> uploadMeailFileList = getMemailFiles(fileParams);

			// upload limit: 100 MB
			if (fileParams.getTotalSize() > 104857600L) {
				Toast.showToast(this, getString(R.string.upload_files_is_too_large));
				return params;
			}

			params = new SpeakReplyRequestParams.Builder(this).setUploadMeailFileList(uploadMeailFileList).setRequestParams(postMap).build();
		}
		return params;
	}

	@Override
	protected RequestStatus getSpeakPostTypeStatus() {
		// Chooses the request type from the same -1 sentinel used for the "rid" field.
		return replyId != -1 ? RequestStatus.SPEAK_REPLY : RequestStatus.SPEAK_COMMENT;
	}

	@Override
	protected void processPostMap(Map<String, String> postMap) {
		postMap.put("fid", String.valueOf(mFeed.getId()));
		// Comments omit "rid" entirely rather than sending -1.
		if (replyId != -1)
			postMap.put("rid", String.valueOf(replyId));
	}

	@Override
	public void onExpressionSelected(int position, int total, String expressName, String iconResourceID) {
		// the last item of a page is the delete key
		if (position != total - 1) {
			contentWithAttachmentView.insertTextInEditor(expressName + " ");
		} else {
			contentWithAttachmentView.deleteEditTextCharSequence();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		 // When opened from the feed detail screen the extra broadcasts and the FeedEvent are
		 // skipped; that screen relies only on the tagged broadcast below.
		 if (!"FeedDetailActivity".equals(fromWhere)) {
			Intent intent = new Intent("FEED_REPLY");
			BaseApplication.getInstance().sendBroadcast(intent);
			BaseApplication.getInstance().sendBroadcast(new Intent("FEED_REPLY"));
			BaseApplication.getInstance().sendBroadcast(new Intent("FEED_REPLY"));
			FeedEvent event = new FeedEvent();
			event.action = "comment";
			event.data = mFeed;
			BusProvider.getInstance().post(event);
		}
		BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
		// Always sent, carrying fromWhere so receivers can tell where the reply started.
		Intent intent2 = new Intent("FEED_REPLY");
		intent2.putExtra("fromWhere", fromWhere);
		BaseApplication.getInstance().sendBroadcast(intent2);

		finish();

	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {

		super.onFailure(error, mStatus);

	}

	private class PictureOptionClickListener extends MoreOptionClickListener {

		public PictureOptionClickListener(Activity delegateActivity) {
			super(delegateActivity);
		}

		@Override
		public void onAddPicture() {
			// At most 9 images per post; the gallery is told how many are already chosen so it can
			// cap the rest.
			if (contentWithAttachmentView.getImages() != null && contentWithAttachmentView.getImages().size() >= 9) {
				Toast.showToast(delegateActivity, getString(R.string.limit_nine_photos));
			} else {
				Intent intent = new Intent(delegateActivity, CustomGalleryActivity.class);
				intent.setAction("action_multiple_pick");
				intent.putExtra("selectnum", contentWithAttachmentView.getImages() == null ? 0 : contentWithAttachmentView.getImages().size());
				delegateActivity.startActivityForResult(intent, 37120);
			}
		}

		@Override
		public void onTakePhoto() {
			if (contentWithAttachmentView.getImages() != null && contentWithAttachmentView.getImages().size() >= 9) {
				Toast.showToast(delegateActivity, getString(R.string.limit_nine_photos));
			} else {
				super.onTakePhoto();
			}

		}
	}

}
