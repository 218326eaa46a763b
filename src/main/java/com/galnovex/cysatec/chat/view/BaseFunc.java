/*
 * Holds the Activity given at construction for subclasses, which read it through getActivity;
 * nothing here replaces it later.
 */
package com.galnovex.cysatec.chat.view;

import android.app.Activity;

/**
 * 选择功能（相片/拍照/文件）的基类，持有发起选择的界面
 */
public abstract class BaseFunc {

	private Activity mActivity;

	public BaseFunc(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public Activity getActivity() {
		return mActivity;
	}
}
