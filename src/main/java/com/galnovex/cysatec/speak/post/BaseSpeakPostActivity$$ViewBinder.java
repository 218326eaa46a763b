package com.galnovex.cysatec.speak.post;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class BaseSpeakPostActivity$$ViewBinder<T extends com.galnovex.cysatec.speak.post.BaseSpeakPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up and cast against the same id. The description string appears in the
    // error if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.content_with_attachment, "field 'contentWithAttachmentView'");
    target.contentWithAttachmentView = finder.castView(view, R.id.content_with_attachment, "field 'contentWithAttachmentView'");
    view = finder.findRequiredView(source, R.id.location_address, "field 'mTextGPSPosition'");
    target.mTextGPSPosition = finder.castView(view, R.id.location_address, "field 'mTextGPSPosition'");
    view = finder.findRequiredView(source, R.id.express_lt, "field 'mExpressLinearLayout'");
    target.mExpressLinearLayout = finder.castView(view, R.id.express_lt, "field 'mExpressLinearLayout'");
    view = finder.findRequiredView(source, R.id.more_option_container, "field 'attachmentContainer'");
    target.attachmentContainer = finder.castView(view, R.id.more_option_container, "field 'attachmentContainer'");
    view = finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanleView'");
    target.voicePanleView = finder.castView(view, R.id.voice_panel, "field 'voicePanleView'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'mShowLocationLL'");
    target.mShowLocationLL = finder.castView(view, R.id.ll_location, "field 'mShowLocationLL'");
    view = finder.findRequiredView(source, R.id.org_feed_info, "field 'mOrginalFeedInfoRL'");
    target.mOrginalFeedInfoRL = finder.castView(view, R.id.org_feed_info, "field 'mOrginalFeedInfoRL'");
    view = finder.findRequiredView(source, R.id.send_scope, "field 'mSendScopeTV'");
    target.mSendScopeTV = finder.castView(view, R.id.send_scope, "field 'mSendScopeTV'");
    view = finder.findRequiredView(source, R.id.receipt_scope, "field 'mReceiptScopeTV'");
    target.mReceiptScopeTV = finder.castView(view, R.id.receipt_scope, "field 'mReceiptScopeTV'");
    view = finder.findRequiredView(source, R.id.expression, "field 'mExpressionIV'");
    target.mExpressionIV = finder.castView(view, R.id.expression, "field 'mExpressionIV'");
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhotoIV'");
    target.mPhotoIV = finder.castView(view, R.id.photo, "field 'mPhotoIV'");
    view = finder.findRequiredView(source, R.id.voice, "field 'mVoiceIV'");
    target.mVoiceIV = finder.castView(view, R.id.voice, "field 'mVoiceIV'");
    view = finder.findRequiredView(source, R.id.speech_to_text, "field 'mSpeechToTextIV'");
    target.mSpeechToTextIV = finder.castView(view, R.id.speech_to_text, "field 'mSpeechToTextIV'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionIV'");
    target.mPositionIV = finder.castView(view, R.id.position, "field 'mPositionIV'");
    view = finder.findRequiredView(source, R.id.at, "field 'mAtIV'");
    target.mAtIV = finder.castView(view, R.id.at, "field 'mAtIV'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'mAttachmentIV'");
    target.mAttachmentIV = finder.castView(view, R.id.attachment, "field 'mAttachmentIV'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMoreIV'");
    target.mMoreIV = finder.castView(view, R.id.more, "field 'mMoreIV'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIV'");
    target.mAvatarIV = finder.castView(view, R.id.avatar, "field 'mAvatarIV'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTV'");
    target.mUserNameTV = finder.castView(view, R.id.user_name, "field 'mUserNameTV'");
    view = finder.findRequiredView(source, R.id.org_content, "field 'mOrgContentTV'");
    target.mOrgContentTV = finder.castView(view, R.id.org_content, "field 'mOrgContentTV'");
  }

  /**
   * Clears every bound view reference so that views are not reached after unbinding; afterwards
   * none of these fields may be used.
   */
  @Override public void unbind(T target) {
    target.contentWithAttachmentView = null;
    target.mTextGPSPosition = null;
    target.mExpressLinearLayout = null;
    target.attachmentContainer = null;
    target.voicePanleView = null;
    target.mShowLocationLL = null;
    target.mOrginalFeedInfoRL = null;
    target.mSendScopeTV = null;
    target.mReceiptScopeTV = null;
    target.mExpressionIV = null;
    target.mPhotoIV = null;
    target.mVoiceIV = null;
    target.mSpeechToTextIV = null;
    target.mPositionIV = null;
    target.mAtIV = null;
    target.mAttachmentIV = null;
    target.mMoreIV = null;
    target.mAvatarIV = null;
    target.mUserNameTV = null;
    target.mOrgContentTV = null;
  }
}
