package com.selrivo.youpu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrivo.youpu.feed.ExpressPagerAdapter;
import com.galnovex.cysatec.R;

/**
 * Emoji panel: a pager of expression pages with three indicator dots that follow the current page.
 */
public class ExpressContainerView extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager expressVp;
	private View[] dots;
	private ExpressPagerAdapter expressPagerAdapter;
	private int oldPosition = 0;

	public ExpressContainerView(Context context) {
		super(context);
		init(context);
	}

	public ExpressContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpressContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.express_container, this,
				true);
		expressVp = (ViewPager) findViewById(R.id.express_vp);
		expressPagerAdapter = new ExpressPagerAdapter(context);
		expressVp.setAdapter(expressPagerAdapter);
		expressVp.setOnPageChangeListener(this);
		// Exactly three dots; the adapter must not expose more than three pages or the dot lookup
		// below goes out of bounds.
		dots = new View[3];
		dots[0] = findViewById(R.id.v_dot0);
		dots[1] = findViewById(R.id.v_dot1);
		dots[2] = findViewById(R.id.v_dot2);
	}

	public void setOnExpressionSelectListener(
			ExpressPagerAdapter.OnExpressionSelectListener onExpressionSelectListener) {
		// Forwards straight to the adapter, which is created in init, so this may be called any
		// time after construction.
		expressPagerAdapter.SetOnExpressionSelectListener(onExpressionSelectListener);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs on every scroll frame; clear the previously focused dot first so only one dot stays
		// focused when position changes.
		dots[oldPosition].setBackgroundResource(R.drawable.dot_normal);
		dots[position].setBackgroundResource(R.drawable.dot_focused);
		oldPosition = position;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
