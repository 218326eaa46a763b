package com.galnovex.cysatec.speak.post;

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

public class ExpressContainerView extends LinearLayout implements ViewPager.OnPageChangeListener{
	private ViewPager expressVp;
	private ExpressPagerAdapter expressPagerAdapter;
	private View dots[];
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
		// Exactly three dots exist, so the adapter must have no more than three pages, or
		// onPageScrolled indexes past the array.
		dots = new View[3];
		dots[0] = this.findViewById(R.id.v_dot0);
		dots[1] = this.findViewById(R.id.v_dot1);
		dots[2] = this.findViewById(R.id.v_dot2);

	}
	public void setOnExpressionSelectListener(ExpressPagerAdapter.OnExpressionSelectListener expressionSelectListener){
		expressPagerAdapter.SetOnExpressionSelectListener(expressionSelectListener);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// onPageScrolled runs many times during a swipe. position is the page at the left edge, so
		// the focused dot changes as soon as a drag starts.
		dots[oldPosition].setBackgroundResource(R.drawable.dot_normal);
		dots[position].setBackgroundResource(R.drawable.dot_focused);
		oldPosition = position;
	}
	@Override
	public void onPageSelected(int position) {
		
	}

	
}
