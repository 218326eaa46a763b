/*
 * Binds video grid cells to a thumbnail image. Remote file paths load a ".thumb.jpg" thumbnail
 * stored next to the file; all other cells load the item's preview.
 */
package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

public class VideoGridAdapter extends CommonAdapter<MemailFile> {
	
	DisplayImageOptions options;
	
	public VideoGridAdapter(Context context) {
		super(context, R.layout.ckp_feed_video_items);
		options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
	}

	@Override
	public void convert(ViewHolder helper, MemailFile item, int position) {
		// Keeps the image from taking touch focus; this is set again on every bind.
		helper.getView(R.id.feed_video_img).setFocusableInTouchMode(false);
		
		String filePath = item.getFilepath();
		// Only http: or https: paths get the suffix, so a remote "v.mp4" becomes
		// "v.mp4.thumb.jpg". An empty or local path uses getPreview instead.
		if(!TextUtils.isEmpty(filePath) && (filePath.startsWith("http:") || filePath.startsWith("https:"))) {
			filePath = filePath+".thumb.jpg";
			helper.setImageByUrl(R.id.feed_video_img, filePath, options);
		} else {
			helper.setImageByUrl(R.id.feed_video_img, item.getPreview(), options);
		}
		
	}

}
