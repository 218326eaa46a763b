package com.selrivo.youpu.bind;

import android.app.Activity;

/**
 * The host activity must implement OnBindEmailViewClickListener as well as BackHandledListener.
 */
public abstract class BindEmailBaseFragment extends BindBaseFragment {

	protected OnBindEmailViewClickListener mCallback;

	public interface OnBindEmailViewClickListener {

		void onBindEmailClicked();

		void onUpdateEmailClicked(String email);

		void onChangeEmail();
		
		void onEmailChanged(String email);
		
		void onEmailDelete();
		
		void onSendVerifyEmail(int type, String email);

		void onBindEmailFinish();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Checked after super.onAttach, so the back-handler check runs first.
		if (!(activity instanceof OnBindEmailViewClickListener)) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBindEmailViewClickListener");
		}

		mCallback = (OnBindEmailViewClickListener) activity;

	}
}
