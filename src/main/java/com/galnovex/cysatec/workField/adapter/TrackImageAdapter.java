package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsMoreCountViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;

/**
 * Grid adapter for images given as local file paths.
 */
public class TrackImageAdapter extends AbsMoreCountViewHolderAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.track_gridview_item;
    }

    public TrackImageAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageLoader.getInstance().displayImage("file://" + item, (ImageView) holder.getView(R.id.iv_sign_image), BaseApplication.getInstance().options_pic);
    }

    @Override
    public void convertOffset(BaseViewHolder holder, String item) {

    }
}
