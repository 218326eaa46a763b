package com.galnovex.cysatec.base.esn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.selrivo.youpu.feed.ExpressPagerAdapter;

/**
 * 自定义表情容器
 * 
 */
public class ExpressContainerView extends LinearLayout implements
		ViewPager.OnPageChangeListener {

	private ViewPager expressVp;
	private ExpressPagerAdapter expressPagerAdapter;
	private View[] dots;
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
		LayoutInflater.from(context).inflate(R.layout.ckp_express_container,
				this, true);
		expressVp = (ViewPager) findViewById(R.id.express_vp);
		expressPagerAdapter = new ExpressPagerAdapter(context);
		expressVp.setAdapter(expressPagerAdapter);
		expressVp.setOnPageChangeListener(this);
		// There are exactly three dots, so the adapter must provide at most three pages; a fourth
		// page position would index past the array.
		dots = new View[3];
		dots[0] = findViewById(R.id.v_dot0);
		dots[1] = findViewById(R.id.v_dot1);
		dots[2] = findViewById(R.id.v_dot2);
	}

	public void setOnExpressionSelectListener(
			ExpressPagerAdapter.OnExpressionSelectListener expressionSelectListener) {
		expressPagerAdapter.SetOnExpressionSelectListener(expressionSelectListener);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Dots are updated while scrolling, not in onPageSelected, and position is the page at the
	 * left edge. For example, a drag from page 0 to page 1 keeps dot 0 focused until page 1
	 * reaches that edge.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		dots[oldPosition].setBackgroundResource(R.drawable.dot_normal);
        dots[position].setBackgroundResource(R.drawable.dot_focused);
		oldPosition = position;
	}

	@Override
	public void onPageSelected(int position) {
	}

}
