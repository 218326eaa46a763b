package com.galnovex.cysatec.chat.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * 文件信息的RowHolder
 * 
 * 
 */
public class FileRowViewHolder extends BaseRowViewHolder {
	/**
	 * 文件状态
	 */
	TextView fileState;
	/**
	 * 文件大小
	 */
	TextView fileSize;
	/**
	 * 文件图标
	 */
	ImageView fileIcon;
	/**
	 * 文件名称
	 */
	TextView fileName;
	/**
	 * 文件区域
	 */
	View fileArea;

	/**
	 * 构造函数
	 * 
	 * @param convertView
	 *            行视图
	 */
	public FileRowViewHolder(View convertView) {
		// Each findViewById result is null if the row layout lacks that id, and bindView would
		// then fail on first use.
		super(convertView);

		fileState = (TextView) convertView.findViewById(R.id.chat_item_file_state);
		fileSize = (TextView) convertView.findViewById(R.id.chat_item_file_size);
		fileIcon = (ImageView) convertView.findViewById(R.id.chat_item_file_icon);
		fileName = (TextView) convertView.findViewById(R.id.chat_item_file_name);
		fileArea = convertView.findViewById(R.id.chat_item_file);
	}
}
