/*
 * A full-screen photo pager: one ViewPager backed by BigPagerAdapter. It is fed either every photo
 * of a track record or a single image address, then moved to the requested page.
 */
package com.galnovex.cysatec.workField;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.workField.adapter.BigPagerAdapter;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到照片大图：sign_small_image 为一条轨迹（TrackBean）时翻看它的全部照片，
 * 为图片地址时只看这一张（sign_big_image 优先）；从 position 那张开始。
 */
public class SignBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_big_image);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_sign_big_image);
        BigPagerAdapter adapter = new BigPagerAdapter(this, this);
        Serializable small = getIntent().getSerializableExtra("sign_small_image");
        // A TrackBean in sign_small_image takes priority. A String in that same extra is used only
        // when sign_big_image is absent.
        if (small instanceof TrackBean) {
            adapter.setImageTrackBean((TrackBean) small);
        } else {
            String big = getIntent().getStringExtra("sign_big_image");
            List<String> list = new ArrayList<String>();
            // If neither extra gives an address, the adapter receives an empty list.
            if (big != null) {
                list.add(big);
            } else if (small instanceof String) {
                list.add((String) small);
            }
            adapter.setImageList(list);
        }
        viewPager.setAdapter(adapter);
        // position defaults to 0, the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
