package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.data.FeedData;
import com.galnovex.cysatec.base.esn.helper.RedirectHelper;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;

/**
 * feed header line view
 */

public class FeedHeadLineView extends RelativeLayout implements View.OnClickListener {
    private FeedData mFeed;
    private DisplayImageOptions options;
    private ImageView avatarIv;
    private TextView titleTv;

    public FeedHeadLineView(Context context) {
        super(context);
        initView(context);
    }

    public FeedHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedHeadLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        options = ImageLoaderUtil.getSimpleDisplayImageOptions(R.drawable.link_default);
        LayoutInflater.from(context).inflate(R.layout.ckp_feed_head_line, this, true);
        avatarIv = (ImageView) findViewById(R.id.avatar);
        titleTv = (TextView) findViewById(R.id.title);
        // The whole header is clickable and opens the headline URL.
        setOnClickListener(this);
    }

    /**
     * The feed must not be null, because it is dereferenced at once; the null check in onClick
     * only covers clicks made before setFeed.
     */
    public void setFeed(FeedData feed) {
        this.mFeed = feed;
        ImageLoader.getInstance().displayImage(mFeed.getHeadLineImage(), avatarIv, options);
        titleTv.setText(mFeed.getHeadLineTitle());
    }

    @Override
    public void onClick(View v) {
        if(mFeed!=null){
            // The false flag is passed to startWebBrowser unchanged.
            RedirectHelper.startWebBrowser(getContext(),mFeed.getHeadLineUrl(),false);
        }
    }

}
