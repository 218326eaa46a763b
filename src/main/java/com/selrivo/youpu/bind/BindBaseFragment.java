package com.selrivo.youpu.bind;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrivo.youpu.app.BaseFragment;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * 绑定的基类
 */
public abstract class BindBaseFragment extends BaseFragment implements
		View.OnClickListener {

	protected BackHandledListener mBackHandledListener;

	public interface BackHandledListener {
		void setSelectedFragment(BindBaseFragment selected);
	}

	public static final int TYPE_PHONE_STATUS = 0x00000000;
	public static final int TYPE_PHONE_EDIT = 0x00000001;
	public static final int TYPE_PHONE_VERIFY = 0x00000002;
	public static final int TYPE_PHONE_VERIFY_SUCCESS = 0x00000003;

	public static final int TYPE_EMAIL_STATUS = 0x00000004;
	public static final int TYPE_EMAIL_EDIT = 0x00000005;
	public static final int TYPE_EMAIL_VERIFY = 0x00000006;

	enum BIND_STATE {
		NOT_BIND, NOT_VERIFY, BIND
	}

	protected abstract boolean onBackPressed();
	
	/**
	 * Maps a TYPE_* constant to a new fragment and attaches bundle as its arguments; there is no
	 * case for any other type value.
	 */
	public static BindBaseFragment newInstance(int type,Bundle bundle){
		BindBaseFragment frag = null;
		switch (type) {
		case TYPE_PHONE_STATUS:
			frag  = new BindPhoneStatusFrag();
			break;
		case TYPE_PHONE_EDIT:
			frag = new EditPhoneFrag();
			break;
		case TYPE_PHONE_VERIFY:
			frag = new PhoneVerifyFrag();
			break;
		case TYPE_PHONE_VERIFY_SUCCESS:
			frag = new BindPhoneSuccessFrag();
			break;
		case TYPE_EMAIL_STATUS:
			frag = new BindEmailStatusFrag();
			break;
		case TYPE_EMAIL_EDIT:
			frag = new EditEmailFrag();
			break;
		case TYPE_EMAIL_VERIFY:
			frag = new SendEmailSuccessFrag();
			break;
		default:
			break;
		}
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The hosting activity must implement BackHandledListener; any other host fails at attach
		// time.
		if (!(activity instanceof BackHandledListener)) {
			throw new ClassCastException(activity.toString()
					+ " must implement BackHandledListener");
		}
		mBackHandledListener = (BackHandledListener) activity;
		// Registers this fragment with the activity on every attach, so the most recently attached
		// fragment is the selected one.
		mBackHandledListener.setSelectedFragment(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		View rootView = getView();
		// getView() is null when no view was created, so the nav bar listener is only wired when a
		// view exists.
		if (rootView != null) {
			NavBar navBar = (NavBar) rootView.findViewById(R.id.nav_bar);
			navBar.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left nav button is handled here; subclasses call super.onClick and then handle
		// their own ids.
		switch (v.getId()) {
		case R.id.nav_left_bt:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

}
