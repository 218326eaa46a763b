package com.selrivo.youpu.library.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selrivo.youpu.library.LibraryListActivity;

public class SearchTextWatcher implements TextWatcher {

	private LibraryListActivity mActivity;

	public SearchTextWatcher(LibraryListActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than the passed text; appending "" turns the Editable into
		// a String.
		String keyword = mActivity.edtSearch.getText() + "";
		// Shows the clear button only while the search box has text.
		if (!TextUtils.isEmpty(keyword)) {
			mActivity.cancel.setVisibility(View.VISIBLE);
		} else {
			mActivity.cancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Same check as onTextChanged, so the button state is settled again once the edit is
		// complete.
		String keyword = mActivity.edtSearch.getText() + "";
		if (!TextUtils.isEmpty(keyword)) {
			mActivity.cancel.setVisibility(View.VISIBLE);
		} else {
			mActivity.cancel.setVisibility(View.GONE);
		}
	}

}
