package com.galnovex.cysatec.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 重新测量view高度 的 ViewPager
 * 
 */
public class CustomCalendarViewPager extends ViewPager {

	/**
	 * Holds the tallest child found during one measure pass. It is reset to 0 afterwards so that
	 * pages which get shorter can shrink the pager.
	 */
	int maxHegith = 0;

	public CustomCalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomCalendarViewPager(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		boolean wrap = false;
		// Only wrap_content height, which gives AT_MOST, triggers the second pass. EXACTLY and
		// UNSPECIFIED keep the default ViewPager size.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			wrap = true;
		}
		if (wrap) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();

			int widthSpec = MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY);

			if (getChildCount() > 0) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Each child gets the pager's full width exactly and at most the first-pass
					// height, so no child can grow the pager past its limit.
					child.measure(widthSpec,
							MeasureSpec.makeMeasureSpec(height,
									MeasureSpec.AT_MOST));
					int h = child.getMeasuredHeight(); // 子view高度
					if (h > maxHegith) {
						//设置最大高度 
						maxHegith = h;
					}
				}
			}
			//new 测量规则
			int measrueH = MeasureSpec.makeMeasureSpec(maxHegith,
					MeasureSpec.EXACTLY);
			maxHegith = 0;// 恢复
			// Measures again with the tallest child's height as an exact height.
			super.onMeasure(widthSpec, measrueH);
		}
	}
}
