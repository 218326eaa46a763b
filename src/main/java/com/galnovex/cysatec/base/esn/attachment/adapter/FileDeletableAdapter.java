/*
 * Does the same binding as FileAdapter but with the deletable row layout: the ext code chooses the
 * icon, an empty name gets a placeholder and FileUtil formats the size. Each row's delete view is
 * wired to the base class's click handler, which reports the delete to the listener.
 */
package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

public class FileDeletableAdapter extends AttachmentDeletableAdapter {

	private DisplayImageOptions options;

	/**
	 * The base class keeps index and reports it with every delete.
	 */
	public FileDeletableAdapter(Context context, int index) {
		super(context, R.layout.ckp_attachment_file_deletable_item, index);
		options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
	}

	@Override
	public void convert(ViewHolder helper, MemailFile item, int position) {
		switch (item.getExt()) {
		case 0:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_doc);
			break;
		case 1:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_ppt);
			break;
		case 2:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_xlsx);
			break;
		case 3:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_txt);
			break;
		case 4:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_pdf);
			break;
		case 5:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_rar);
			break;
		case 6:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_video2);
			break;
		case 7:
			// Images load a thumbnail at the file path plus ".thumb.jpg"; other files with code 7
			// fall back to the generic icon.
			if (item.isImg()) {
				helper.setImageByUrl(R.id.attachment_avatar, item.getFilepath() + ".thumb.jpg", options);
			} else {
				helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
			}
			break;
		case 8:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_audio);
			break;
		default:
			helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
			break;
		}
		if (TextUtils.isEmpty(item.getName())) {
			helper.setText(R.id.attachment_name, "未命名");
		} else {
			helper.setText(R.id.attachment_name, item.getName());
		}
		helper.setText(R.id.attachment_size, FileUtil.formatFileSize(item.getFilesize()));
		// The tag is rewritten on every bind because rows are recycled; the base onClick parses it
		// back into the position.
		helper.getView(R.id.delete).setTag(position);
		helper.getView(R.id.delete).setOnClickListener(this);
	}

}
