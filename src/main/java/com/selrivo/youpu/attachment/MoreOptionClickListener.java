package com.selrivo.youpu.attachment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selrivo.youpu.VoiceActivity;
import com.galnovex.cysatec.base.esn.attachment.MyFileManagerActivity;
import com.selrivo.youpu.feed.CustomGalleryActivity;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.galnovex.cysatec.customer.PositionMapActivity;

import java.io.File;
import java.io.IOException;

public class MoreOptionClickListener implements MoreOptionContainerView.OnMoreOptionClickListener {

	private Activity delegateActivity;

	private int optionMode;

	/**
	 * Request codes returned to the delegate activity's onActivityResult to tell which option
	 * produced the result.
	 */
	public final static int OPTION_CHOOSE_PICTURE_REQUEST_CODE = 0x9100;
	public final static int OPTION_CAPTURE_REQUEST_CODE = 0x9101;
	public final static int OPTION_CHOOSE_ATTACHMENT_REQUEST_CODE = 0x9102;
	public final static int OPTION_CHOOSE_VIDEO_REQUEST_CODE = 0x9103;
	public final static int OPTION_ADD_LOCATION_REQUEST_CODE = 0x9104;
	public final static int OPTION_ADD_VOICE_REQUEST_CODE = 0x9105;

	/**
	 * Path of the file the camera writes into; read back when the capture result arrives, and null
	 * if creating the file failed.
	 */
	public String mCurrentPhotoPath;

	public MoreOptionClickListener(Activity delegateActivity, int optionMode) {
		this.delegateActivity = delegateActivity;
		this.optionMode = optionMode;
	}

	public void onAddPicture() {
		Intent intent = new Intent(delegateActivity,
				CustomGalleryActivity.class);
		intent.setAction("action_multiple_pick");
		delegateActivity.startActivityForResult(intent,
				OPTION_CHOOSE_PICTURE_REQUEST_CODE);
	}

	public void onTakePhoto() {
		// Cleared first so a failed temp file leaves no stale path from an earlier capture.
		mCurrentPhotoPath = null;
		File mCurrentPhoto;
		try {
			// A random 16-character prefix under the app's external pictures directory; if that
			// directory is unavailable createTempFile may fail and the capture is silently
			// skipped.
			mCurrentPhoto = File.createTempFile(Util.createRandomStr(16), ".jpg",
					delegateActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			mCurrentPhotoPath = mCurrentPhoto.getAbsolutePath();
			if (mCurrentPhotoPath != null) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCurrentPhoto));
				delegateActivity.startActivityForResult(
						Intent.createChooser(intent, "Select Picture"),
						OPTION_CAPTURE_REQUEST_CODE);
			}
		} catch (IOException e) {

		}
	}

	public void onAddAttachment() {
		Intent intent = new Intent(delegateActivity,
				MyFileManagerActivity.class);
		delegateActivity.startActivityForResult(intent,
				OPTION_CHOOSE_ATTACHMENT_REQUEST_CODE);
	}

	@Override
	public void onSelectVideo() {
		Intent intent = new Intent(delegateActivity,
				CustomGalleryActivity.class);
		intent.setAction("action_multiple_pick");
		// Media type 1 switches the shared gallery picker to videos.
		intent.putExtra("req_media_type", 1);
		delegateActivity.startActivityForResult(intent,
				OPTION_CHOOSE_VIDEO_REQUEST_CODE);
	}

	@Override
	public void onAddLocation() {
		Intent intent = new Intent(delegateActivity, PositionMapActivity.class);
		intent.putExtra("PersonalLetter", "chat");
		delegateActivity.startActivityForResult(intent,
				OPTION_ADD_LOCATION_REQUEST_CODE);
	}

	@Override
	public void onAddVoice() {
		// Feed screens record voice themselves instead of opening the voice activity, so no
		// request code comes back for them.
		if (delegateActivity instanceof FeedOperateActivity) {
			((FeedOperateActivity) delegateActivity).onAddVoice();
		} else {
			Intent intent = new Intent();
			intent.setClass(delegateActivity, VoiceActivity.class);
			delegateActivity.startActivityForResult(intent,
					OPTION_ADD_VOICE_REQUEST_CODE);
		}

	}
}
