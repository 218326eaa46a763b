package com.galnovex.cysatec.speak.post;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.base.esn.CommonAdapter;

/**
 * Adapter whose delete buttons report their list position, together with the fixed index given at
 * construction, to one listener.
 */
public abstract class AttachmentDeletableAdapter<T> extends CommonAdapter<T> implements
		View.OnClickListener {

	private OnAttachmentDeleteListener mOnDeleteListener;
	private int mIndex;

	public AttachmentDeletableAdapter(Context context, int itemLayoutId,
			int index) {
		super(context, itemLayoutId);
		mIndex = index;
	}

	public void setOnAttachmentDeleteListener(
			OnAttachmentDeleteListener deleteListener) {
		mOnDeleteListener = deleteListener;
	}

	@Override
	public void onClick(View v) {
		// String.valueOf turns a null tag into "null", so this check never blocks; a tag that is
		// not an integer string makes Integer.valueOf throw.
		if (!TextUtils.isEmpty(String.valueOf(v.getTag()))) {
			int position = Integer.valueOf(String.valueOf(v.getTag()));
			if (null != mOnDeleteListener) {
				// mIndex tells the listener which attachment group the clicked position belongs
				// to.
				mOnDeleteListener.onAttachmentDelete(mIndex, position, v);
			}
		}
	}

}
