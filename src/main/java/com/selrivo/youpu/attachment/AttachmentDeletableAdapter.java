package com.selrivo.youpu.attachment;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

public class AttachmentDeletableAdapter extends AttachmentAdapter implements
		View.OnClickListener {

	private View.OnClickListener onDeleteClickListener;

	public AttachmentDeletableAdapter(Context context) {
		super(context, R.layout.attachment_deletable_item);
	}

	public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
		this.onDeleteClickListener = onDeleteClickListener;
	}

	@Override
	public void convert(ViewHolder holder, MemailFile t, int position) {
		// The size text is set again after super.convert because the parent skips it when the
		// layout has no voice view.
		super.convert(holder, t, position);
		holder.setText(R.id.attachment_size,
				FileUtil.formatFileSize(t.getFilesize()));
		// The row position is stored as the tag so the shared delete listener can tell which item
		// was clicked.
		holder.getView(R.id.delete).setTag(position);
		holder.getView(R.id.delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (onDeleteClickListener != null) {
			onDeleteClickListener.onClick(v);
		}
	}
}
