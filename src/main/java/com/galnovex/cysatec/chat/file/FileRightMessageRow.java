/*
 * Builds the row view for a sent file message. A new row inflates the right-side file layout, and
 * its FileRowViewHolder is prepared with initRightView before it is tagged; a recycled view is
 * returned unchanged. getRowType reports the ordinal for right-side file rows.
 */
package com.galnovex.cysatec.chat.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 发送的文件消息
 */
public class FileRightMessageRow extends FileMessageRow {

	public FileRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_file_right, parent, false);
			FileRowViewHolder viewHolder = new FileRowViewHolder(view);
			// Only inflated views reach this line; recycled ones already carry the prepared
			// holder.
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.FILE_RIGHT_MESSAGE_ENUM.ordinal();
	}
}
