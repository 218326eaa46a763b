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
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.sdk.requestparams.speak.SpeakShareRequestParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Utility;

import java.util.Map;

/**
 * Compose screen for forwarding a feed item, with the original shown above the editor.
 */
public class SpeakShareActivity extends BaseSpeakPostActivity {

	private static final String TAG = Utility.getTAG(SpeakShareActivity.class);

	protected FeedData mFeed;
	private String fromWhere = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		dialogText = getString(R.string.give_up_edit_payment);
		mFeed = (FeedData) getIntent().getSerializableExtra(FeedData.class.getName());
		fromWhere = getIntent().getStringExtra("fromWhere");
	}

	@Override
	protected MoreOptionClickListener getMoreOptionClickListener() {
		return new PictureOptionClickListener(this);
	}

	@Override
	protected void configMode() {
		initViewOfForward();
	}

	protected void initViewOfForward() {
		showTitle(getString(R.string.share));

		mExpressionIV.setVisibility(View.VISIBLE);
		mPhotoIV.setVisibility(View.GONE);
		mReceiptScopeTV.setVisibility(View.GONE);
		mVoiceIV.setVisibility(View.GONE);
		mSpeechToTextIV.setVisibility(View.VISIBLE);
		mPositionIV.setVisibility(View.GONE);
		mShowLocationLL.setVisibility(View.GONE);
		mAttachmentIV.setVisibility(View.GONE);
		mMoreIV.setVisibility(View.GONE);
		mSendScopeTV.setVisibility(View.GONE);

		mOrginalFeedInfoRL.setVisibility(View.VISIBLE);
		// A forward carries text only, so attachment views are hidden even though the picture
		// listener exists.
		contentWithAttachmentView.hideAllAttachmentView();

		// mFeed is dereferenced without a null check, so the launching intent must supply it.
		if (!mFeed.isNull()) {
			// A feed that is itself a forward (its SFeed has a positive id) shows the innermost
			// original; otherwise the feed itself is shown.
			FeedData mShareFeed = (mFeed.getSFeed() != null && mFeed.getSFeed().getId() > 0) ? mFeed.getSFeed() : mFeed;
			// The avatar comes from mShareFeed, so it matches the name shown beside it.
			ImageLoader.getInstance().displayImage(mShareFeed.getAvatar(), mAvatarIV);
			mUserNameTV.setText(mShareFeed.getUname());
			CharSequence contentCS;
			// A headline entry is shown through its @-mention text instead of the parsed rich
			// content.
			if (TextUtils.isEmpty(mShareFeed.getHeadLineContent())) {
				contentCS = ContentParser.getInstance().parsorContent(mShareFeed.content, this, true, null, null, null);
			} else {
				contentCS = ContentParser.getInstance().atToStrAndIds(mShareFeed.getHeadLineContent());
			}
			mOrgContentTV.setText(contentCS);
			// Only when re-forwarding, the previous forwarder's text is kept, so the chain grows
			// by one link each time.
			if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() > 0) {
				// prefill the editor with the forwarding chain "//@uid@@name content"
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append("//@").append(mFeed.getMuid()).append("@@").append(mFeed.getUname()).append(" ").append(mFeed.content);
				// Also records the mentioned member ids in mSpeakAssociationModel, so they end up
				// in the "users" field when sending.
				contentCS = ContentParser.getInstance().atToStrAndIds(strBuilder.toString(), mSpeakAssociationModel.getAtMemberIds());
				contentCS = ContentParser.getInstance().parsorContent(contentCS, this, false, null, null, null);
				contentWithAttachmentView.setContent(contentCS);
			}
		}
	}

	@Override
	protected ICKRequestParams getRequestParams() {

		CharSequence contentCS = contentWithAttachmentView.getContent();
		String contentStr = contentCS.toString();
		// An empty forward is still sent, with a default text put in.
		if (TextUtils.isEmpty(contentStr)) {
			contentStr = getString(R.string.forward_speak);
		}
		Map<String, String> postMap = Utility.mapNewInstance();
		postMap.put("content", contentStr);
		postMap.put("users", getStringBuilder(mSpeakAssociationModel.getAtMemberIds()).toString());

		processPostMap(postMap);

		return new SpeakShareRequestParams.Builder(this).setRequestParams(postMap).build();
	}

	@Override
	protected RequestStatus getSpeakPostTypeStatus() {
		return RequestStatus.SPEAK_FORWARD;
	}

	@Override
	protected void processPostMap(Map<String, String> postMap) {
		postMap.put("fid", String.valueOf(mFeed.getId()));
		// source_id goes out as "fromid" next to this feed's id as "fid".
		postMap.put("fromid", String.valueOf(mFeed.source_id));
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
		super.onSuccess(responce, mStatus);
		showMsg(getString(R.string.forward_speak_success));
		// Extra untagged broadcasts are skipped when started from the feed detail screen; the
		// tagged one below is always sent.
		if (!"FeedDetailActivity".equals(fromWhere)) {
			Intent intent = new Intent("FEED_SHARE");
			BaseApplication.getInstance().sendBroadcast(intent);
			BaseApplication.getInstance().sendBroadcast(new Intent("FEED_SHARE"));
			BaseApplication.getInstance().sendBroadcast(new Intent("FEED_SHARE"));// 分享转发
		}
		BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
		Intent intent2 = new Intent("FEED_SHARE");
		intent2.putExtra("fromWhere", fromWhere);
		BaseApplication.getInstance().sendBroadcast(intent2);

		finish();

	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		super.onFailure(error, mStatus);
	}

	class PictureOptionClickListener extends MoreOptionClickListener {

		public PictureOptionClickListener(Activity delegateActivity) {
			super(delegateActivity);
		}

		@Override
		public void onAddPicture() {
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
