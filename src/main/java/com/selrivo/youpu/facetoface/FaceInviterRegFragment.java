package com.selrivo.youpu.facetoface;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;

/**
 * Shows a QR code that invites registration for the current user's qzid.
 */
public class FaceInviterRegFragment extends FaceBaseFragment {
	private ImageView qz_code;
	private DisplayImageOptions options;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.fragment_face_invite_reg, null);
		qz_code = (ImageView) view.findViewById(R.id.invite_reg_code);
		// The same drawable serves as the placeholder in all three image states.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ad_bg)
				.showImageForEmptyUri(R.drawable.ad_bg)
				.showImageOnFail(R.drawable.ad_bg).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
		return view;
	}

	@Override
	public void initData() {
		StringBuilder qrCodeBuilder = new StringBuilder();
		// Built like the group invite URL, but without a gid, and it also carries the access
		// token.
		qrCodeBuilder
				.append(ESNUrlConstants.URL_INVOKE_PREFIX)
				.append("/rest/QRCode/inviteReg")
				.append("?access_token=")
				.append(UserInfoManager.getInstance().getAccessToken())
				.append("&qzid=")
				.append(UserInfoManager.getInstance().getQzId())
				.append("&memberid=")
				.append(UserInfoManager.getInstance()
						.getMuserId());
		String qrCode = qrCodeBuilder.toString();
		ImageLoader.getInstance().displayImage(qrCode, qz_code, options);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public boolean onBackPressed() {
		// Back returns to the main face-to-face view instead of leaving the activity.
		mCallback.onBackToMain();
		return true;
	}
}
