package com.selrivo.youpu.facetoface;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.g.a.b.c.d_2;
import com.g.a.b.c_2;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;

/**
 * Shows a QR code that invites registration for the current user's qzid.
 */
public class FaceInviterRegFragment extends FaceBaseFragment {
	private ImageView qz_code;
	private c_2 options;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.fragment_face_invite_reg, null);
		qz_code = (ImageView) view.findViewById(R.id.invite_reg_code);
		// The same drawable serves as the placeholder in all three image states.
		options = new c_2.a_2()
				.a(R.drawable.ad_bg)
				.b(R.drawable.ad_bg)
				.c(R.drawable.ad_bg).b(true).d(true)
				.e(true).a(new d_2()).a();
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
		com.g.a.b.d_2.a().a(qrCode, qz_code, options);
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
