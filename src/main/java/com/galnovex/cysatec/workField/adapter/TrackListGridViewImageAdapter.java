package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsMoreCountViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.workField.model.TrackBean;

/**
 * Grid adapter for a track record's attached files. Each cell shows the file's thumbnail.
 */
public class TrackListGridViewImageAdapter extends AbsMoreCountViewHolderAdapter<TrackBean.FileEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.track_gridview_item;
    }

    public TrackListGridViewImageAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, TrackBean.FileEntity item) {
        // The thumbnail path is passed as is, so it must already be a URI the image loader can
        // handle.
        ImageLoader.getInstance().displayImage(item.getThumbPath(), (ImageView) holder.getView(R.id.iv_sign_image), BaseApplication.getInstance().options_pic);
    }

    @Override
    public void convertOffset(BaseViewHolder holder, TrackBean.FileEntity item) {

    }
}
