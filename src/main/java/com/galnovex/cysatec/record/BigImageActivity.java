/*
 * Builds a list of images from the intent and shows them in a ViewPager. Its adapter creates one
 * full-screen ImageView per page on demand and removes it when the pager discards the page. The
 * list is PICTUREPATHLIST or, when that is absent, the single IMAGENAME extra. Each page resolves
 * its item to a URI and hands it to Universal Image Loader, and tapping any page closes the
 * screen.
 */
package com.galnovex.cysatec.record;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.record.File;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪记录图片大图：PICTUREPATHLIST 为全部图片（File 或本地路径），从 IMAGEPOSITION 那张开始左右翻看，点图片关闭。
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_big_image);
        // 跟踪记录里是 File，新建记录时选的本地图片是路径字符串
        List<?> list = (List<?>) getIntent().getSerializableExtra("PICTUREPATHLIST");
        // Copied into a final local so the anonymous adapter can read it; items stay untyped
        // because both kinds of entry may appear.
        final List<Object> files = new ArrayList<Object>();
        if (list != null) {
            files.addAll(list);
        } else if (getIntent().getSerializableExtra("IMAGENAME") != null) {
            files.add(getIntent().getSerializableExtra("IMAGENAME"));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_record_big_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Object item = files.get(position);
                String uri;
                if (item instanceof File) {
                    // Prefers the full image path and falls back to the thumbnail when it is null.
                    uri = ((File) item).imgPath != null ? ((File) item).imgPath : ((File) item).thumbPath;
                } else {
                    uri = String.valueOf(item);
                    if (uri.startsWith("/")) {
                        uri = "file://" + uri;
                    }
                }
                ImageLoader.getInstance().displayImage(uri, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager has pages to move to; ViewPager clamps a position
        // beyond the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("IMAGEPOSITION", 0));
    }
}
