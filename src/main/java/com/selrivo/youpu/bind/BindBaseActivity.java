/*
 * Base for binding screens. On create it takes the support fragment manager. It tracks whichever
 * fragment was last marked as selected, and lets that fragment consume the back key before the
 * default handling. It also offers a request for the current user's info within the current
 * circle.
 */
package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定页面的基类：持有碎片管理器，记住当前显示的绑定碎片，返回键先交给它处理。
 */
public abstract class BindBaseActivity extends MFragmentActivity implements
		BindBaseFragment.BackHandledListener {

	protected FragmentManager mFragmentManager;

	private BindBaseFragment mCurFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getSupportFragmentManager();
	}

	@Override
	public void setSelectedFragment(BindBaseFragment selected) {
		// Passing null sends the back key straight to the default handling.
		mCurFragment = selected;
	}

	public BindBaseFragment getCurFragment() {
		return mCurFragment;
	}

	@Override
	public void onBackPressed() {
		// The fragment returns true when it has handled the key; otherwise the activity's default
		// back behaviour runs.
		if (mCurFragment == null || !mCurFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	/** 取当前用户在本圈子的资料 */
	protected void requestUserInfo(MAsyncTask.OnTaskListener listener) {
		// Both ids are read from the user info manager at call time and sent as strings, together
		// with idtype "id". The listener receives the task result.
		Map<String, String> params = new HashMap<String, String>();
		params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
		params.put("id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
		params.put("idtype", "id");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, params, listener);
	}
}
