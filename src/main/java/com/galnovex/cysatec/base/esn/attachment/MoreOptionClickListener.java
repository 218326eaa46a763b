package com.galnovex.cysatec.base.esn.attachment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.dispatch.IJumpCallBack;
import com.galnovex.cysatec.base.esn.helper.RedirectHelper;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.selrivo.youpu.feed.CustomGalleryActivity;

/**
 * Handles the chat "more options" panel. Each option starts an activity for result with its own
 * request code, which the delegate activity must match in onActivityResult.
 */
public class MoreOptionClickListener implements MoreOptionContainerView.OnMoreOptionClickListener {

	public static final int OPTION_CHOOSE_PICTURE_REQUEST_CODE = 37120;

	public static final int OPTION_CAPTURE_REQUEST_CODE = 37121;

	public static final int OPTION_CHOOSE_ATTACHMENT_REQUEST_CODE = 37122;

	public static final int OPTION_CHOOSE_VIDEO_REQUEST_CODE = 37123;

	public static final int OPTION_ADD_LOCATION_REQUEST_CODE = 37124;

	public static final int OPTION_ADD_VOICE_REQUEST_CODE = 37125;

	/**
	 * Codes are unique but not in declaration order; 37126 and 37127 are swapped.
	 */
	public static final int OPTION_DAILY_RECORD_REQUEST_CODE = 37127;

	public static final int OPTION_SEND_PACKET_REQUEST_CODE = 37126;

	public static final int OPTION_DUDU_REQUEST_CODE = 37128;

	protected Activity delegateActivity;

	private int optionMode;
	
	private int chatterType, chatterId;

	public MoreOptionClickListener(Activity delegateActivity, int mode) {
		super();
		this.delegateActivity = delegateActivity;
		this.optionMode = mode;
	}
	
	public MoreOptionClickListener(Activity delegateActivity, int mode, int chatterType, int chatterId) {
		super();
		this.delegateActivity = delegateActivity;
		this.optionMode = mode;
		this.chatterType = chatterType;
		this.chatterId = chatterId;
	}

	@Override
	public void onAddVideo() {
		Intent intent = new Intent(delegateActivity,
				CustomGalleryActivity.class);
		intent.setAction("action_multiple_pick");
		// Media type 1 asks the gallery picker for videos in multi-pick mode.
		intent.putExtra("req_media_type",
				1);
		delegateActivity.startActivityForResult(intent,
				OPTION_CHOOSE_VIDEO_REQUEST_CODE);
	}

	@Override
	public void onMemail() {
	}

	@Override
	public void onDudu() {
	}

	@Override
	public void onAddFile() {
		Intent intent = new Intent(delegateActivity, MyFileManagerActivity.class);
		delegateActivity.startActivityForResult(intent, OPTION_CHOOSE_ATTACHMENT_REQUEST_CODE);
	}

	@Override
	public void onAddLog() {
		// The access token goes in the URL's query string.
		String url = ESNConstants.DIARY_MODEL_URL + "?token="
				+ UserInfoManager.getInstance().getAccessToken();
		RedirectHelper.startWebBrowserForResult(delegateActivity, url, true,
				OPTION_DAILY_RECORD_REQUEST_CODE);
	}

	@Override
	public void onSpeechInput() {
	}

	@Override
	public void onAddLocation() {
		Bundle b = new Bundle();
		// The ISYINGXIAO build passes a chat marker instead of the option mode.
		if (ESNUrlConstants.ISYINGXIAO) {
			b.putString("PersonalLetter", "chat");
		} else {
			b.putInt("option_mode", optionMode);
		}
		DispatchManager.getInstance().dispatchEvent(
				DispatchAction.CHOOSE_MAP, delegateActivity,
				b, new IJumpCallBack() {
					
					@Override
					public void onJump(Intent intent) {
						delegateActivity.startActivityForResult(intent,
								OPTION_ADD_LOCATION_REQUEST_CODE);
					}
				});
	}

}
