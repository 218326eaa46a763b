package com.selrivo.youpu.facetoface;

import android.view.LayoutInflater;
import android.view.View;

import com.galnovex.cysatec.R;

/**
 * Entry screen of face-to-face. Its three buttons ask the host to switch to the discuss, qz code
 * or invite view.
 */
public class FaceMainFragment extends FaceBaseFragment {
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_face_main, null);
		View createDiscuss = view.findViewById(R.id.create_discuss);
		View qzCode = view.findViewById(R.id.qz_code);
		View inviteReg = view.findViewById(R.id.invite_reg);
		createDiscuss.setOnClickListener(this);
		qzCode.setOnClickListener(this);
		inviteReg.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.qz_code: 
			mCallback.onShowQzCodeView();
			break;
		case R.id.create_discuss: 
			mCallback.onShowDiscussView();
			break;
		case R.id.invite_reg: 
			mCallback.onShowInviteRegView();
			break;
		}

	}
	@Override
	public void initData() {
		
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns false so the host performs its normal back handling from the main screen.
		return false;
	}
}
