package com.galnovex.cysatec.speak.post;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Builds the dialog once, from the subclass's view, theme and window settings, and reuses it
 * afterwards.
 */
public abstract class DialogAdapter {

	protected Context mContext;
	private Dialog mDialog;

	public DialogAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract View getContentView();

	public abstract int getWindowAnimations();

	public abstract int getGravity();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getDialogTheme();

	public Dialog createDialog() {
		if (null == mDialog) {
			mDialog = new Dialog(mContext, getDialogTheme());
			mDialog.setContentView(getContentView());
			Window window = mDialog.getWindow();
			// The animation is set on the window attributes before setLayout, which applies those
			// attributes.
			window.getAttributes().windowAnimations = getWindowAnimations();
			window.setLayout(getWidth(), getHeight());
			window.setGravity(getGravity());
		}
		return mDialog;
	}

	public void showDialog() {
		// Same setup as createDialog, so showing first and then creating returns the same dialog.
		if (null == mDialog) {
			mDialog = new Dialog(mContext, getDialogTheme());
			mDialog.setContentView(getContentView());
			Window window = mDialog.getWindow();
			window.getAttributes().windowAnimations = getWindowAnimations();
			window.setLayout(getWidth(), getHeight());
			window.setGravity(getGravity());
		}
		mDialog.show();
	}

	public void dismissDialog() {
		if (null != mDialog) {
			mDialog.dismiss();
		}
	}
}
