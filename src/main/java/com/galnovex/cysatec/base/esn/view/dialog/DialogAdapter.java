package com.galnovex.cysatec.base.esn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Base for bottom-sheet style dialogs: subclasses supply the theme, content view and window
 * layout, and the Dialog is built once and reused.
 */
public abstract class DialogAdapter {

	protected Context mContext;
	private Dialog mDialog;

	public Context getContext() {

		return mContext;
	}

	public abstract int getDialogTheme();

	public abstract View getContentView();

	public abstract int getWindowAnimations();

	public abstract int getWidth();

	public abstract int getHeight();
	
	public abstract int getGravity();

	public DialogAdapter(Context context) {
		mContext = context;
	}
	public Dialog createDialog() {
		// The content view is built only the first time, so later calls show the same wheels and
		// selections.
		if (mDialog == null) {
			mDialog = new Dialog(mContext, getDialogTheme());
			mDialog.setContentView(getContentView());
			Window window = mDialog.getWindow();
			window.getAttributes().windowAnimations = getWindowAnimations();
			window.setLayout(getWidth(), getHeight());
			window.setGravity(getGravity());
		}
		
		return mDialog;
	}

	/**
	 * Builds the dialog on first use in the same way as createDialog, then shows it.
	 */
	public void showDialog() {
		if (mDialog == null) {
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
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
