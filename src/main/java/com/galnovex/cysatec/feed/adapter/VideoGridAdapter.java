package com.galnovex.cysatec.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.feed.bean.MemailFile;

public class VideoGridAdapter extends CommonAdapter<MemailFile>{
    
    DisplayImageOptions options;

    public VideoGridAdapter(Context context) {
        super(context, R.layout.feed_video_items);
        options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
    }

    @Override
    public void convert(ViewHolder helper, MemailFile item, int position) {
        helper.getView(R.id.feed_video_img).setFocusableInTouchMode(false);
        String imgUrl = item.getFilepath();
        if(!TextUtils.isEmpty(imgUrl)) {
            if(!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {  //本地视频
                Bitmap bitmap = BitmapUtils.getVideoThumbnail(imgUrl, 150, 150, 3);
                ((ImageView) helper.getView(R.id.feed_video_img)).setImageBitmap(bitmap);
            }else { // 网络视频
            	imgUrl = imgUrl + ".thumb.jpg";
                helper.setImageByUrl(R.id.feed_video_img, imgUrl, options);
            }
        }else {
            helper.setImageByUrl(R.id.feed_video_img, item.getPreview(), options);
        }
    }
}
