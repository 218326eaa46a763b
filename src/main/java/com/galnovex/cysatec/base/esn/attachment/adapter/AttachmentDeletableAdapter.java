/*
 * Base for attachment list adapters whose rows carry a delete view. Subclasses tag that view with
 * the row position and register this adapter as its click listener. Each click is then forwarded
 * to the listener together with the index given at construction.
 */
package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

public abstract class AttachmentDeletableAdapter extends CommonAdapter<MemailFile> implements View.OnClickListener {

	/**
	 * Passed back unchanged, so one listener can tell which adapter a delete came from.
	 */
	private int mIndex;
	private OnAttachmentDeleteListener mOnDeleteListener;

	public AttachmentDeletableAdapter(Context context, int itemLayoutId, int index) {
		super(context, itemLayoutId);
		this.mIndex = index;
	}

	public void setOnAttachmentDeleteListener(OnAttachmentDeleteListener deleteListener) {
		this.mOnDeleteListener = deleteListener;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(String.valueOf(v.getTag()))) {
			int position = Integer.valueOf(String.valueOf(v.getTag()));
			if (mOnDeleteListener != null) {
				mOnDeleteListener.onAttachmentDelete(mIndex, position, v);
			}
		}
	}
}
