package com.selrivo.youpu.attachment;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

public class VideoGridAdapter extends CommonAdapter<MemailFile>{
	
	DisplayImageOptions options;

	public VideoGridAdapter(Context context) {
		super(context, R.layout.feed_video_items);
		options = BitmapUtils.getSimpleDisplayImageOptions();
	}

	@Override
	public void convert(ViewHolder holder, MemailFile t, int position) {
		// Not focusable in touch mode, so grid item taps reach the list instead of the image.
		holder.getView(R.id.feed_video_img).setFocusableInTouchMode(false);
		holder.setImageByUrl(R.id.feed_video_img, t.getPreview(), options);
	}

}
