package com.selrivo.youpu.facetoface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrivo.youpu.app.BaseFragment;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Base for the face-to-face screens. The host activity must implement BackHandledListener and
 * FaceToFaceCallBack.
 */
public abstract class FaceBaseFragment extends BaseFragment implements View.OnClickListener {
	protected BackHandledListener mBackHandledListener;
	public static final int TYPE_FACE_MAIN = 0;
	public static final int TYPE_FACE_DISCUSS = 1;
	public static final int TYPE_FACE_QZCODE = 2;
	public static final int TYPE_FACE_INVITE_REG = 3;
	protected FaceToFaceCallBack mCallback;

	/**
	 * Maps a TYPE_FACE_* constant to its fragment. Any other type leaves fragment null, and
	 * setArguments then throws.
	 */
	public static FaceBaseFragment newInstance(int type, Bundle bundle) {
		FaceBaseFragment fragment = null;
		switch (type) {
		case TYPE_FACE_MAIN:
			fragment = new FaceMainFragment();
			break;

		case TYPE_FACE_DISCUSS:
			fragment = new FaceDiscussFragment();
			break;

		case TYPE_FACE_QZCODE:
			fragment = new FaceQzCodeFragment();
			break;

		case TYPE_FACE_INVITE_REG:
			fragment = new FaceInviterRegFragment();
			break;
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	public interface BackHandledListener {
		public void setSelectedFragment(FaceBaseFragment selectedFragment);
	}

	public interface FaceToFaceCallBack {
		public void onShowDiscussView();

		public void onShowQzCodeView();

		public void onShowInviteRegView();

		public void onBackToMain();

		public void onJoinDiscuss(DiscussionGData discuss);

		public void onGetDiscuss(String pwd);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registers this fragment with the host as the selected one, so the host can route back
		// presses to onBackPressed.
		if (!(activity instanceof BackHandledListener)) {
			throw new ClassCastException(activity.toString()
					+ " must implement BackHandledListener");
		}
		this.mBackHandledListener = (BackHandledListener) activity;
		this.mBackHandledListener.setSelectedFragment(this);
		super.onAttach(activity);
		if (!(activity instanceof FaceToFaceCallBack)) {
			throw new ClassCastException(activity.toString()
					+ " must implement FaceToFaceCallBack");
		}
		this.mCallback = (FaceToFaceCallBack) activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The nav bar gets its click listener in every resume, once the view exists.
		View rootView = getView();
		if (rootView != null) {
			NavBar navBar = (NavBar) rootView.findViewById(R.id.nav_bar);
			navBar.setOnClickListener(this);
		}
	}
	
	/**
	 * Returns true when the fragment consumed the back press.
	 */
	public abstract boolean onBackPressed();
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_bt:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

}
