package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.data.AdData;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;

/**
 * 悬浮窗图片广告
 */
public class HoverPicView extends LinearLayout {

    private AdView viewFli;// 浮动窗口
    private LinearLayout dotLt;

    private DisplayImageOptions options;

    public HoverPicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();

        inflate(getContext(), R.layout.ckp_app_ad_flipper, this);
        viewFli = (AdView) findViewById(R.id.ad_fli);
        dotLt = (LinearLayout) findViewById(R.id.dot_linearlayout);
    }

    public void startPicAnimation(AdData[] hoverPics) {
        // Old pages and dots are removed first, so calling this again replaces them instead of
        // adding to them.
        clear();
        if (hoverPics == null || hoverPics.length <= 0) {
            return;
        }
        int length = hoverPics.length;
        for(int i = 0;i<length;i++){
            ImageView pic = new ImageView(getContext());
            pic.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag holds the click target URL, which is read back by onClickListener; the
            // displayed image comes from a separate source.
            pic.setTag(hoverPics[i].getImageurl());
            pic.setOnClickListener(onClickListener);
            viewFli.addView(pic, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(
                    hoverPics[i].getImageSrc(),
                    pic, options);
            View v = inflate(getContext(), R.layout.ckp_view_dot, null);
            // Dots are 10 by 10 raw pixels with 2px side margins, with no dp scaling.
            LayoutParams parames = new LayoutParams(10, 10);
            parames.setMargins(2, 0, 2, 0);
            dotLt.addView(v, parames);
        }
        // Only the first dot is marked focused here, and nothing in this class moves the focus
        // when the pages flip.
        dotLt.getChildAt(0).setBackgroundResource(R.drawable.dot_focused);

        startAnim();
    }

    private void startAnim() {
        // 开始播放动画，每间隔6秒再切换到下一个
        viewFli.startFlipping();
        // 6000 ms gives the 6-second interval.
        viewFli.setFlipInterval(6000);
        viewFli.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_left_in));
        viewFli.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_left_out));
    }
    
    private OnClickListener onClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The tag is parsed as a URI, so every ad must carry a URL in its tag.
            String url = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(
                    Intent.createChooser(intent, "企业空间"));
        }
    };

    private void clear() {
        viewFli.removeAllViews();
        dotLt.removeAllViews();
    }

}
