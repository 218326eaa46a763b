package com.galnovex.cysatec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

public class TabView extends LinearLayout {

	/**
	 * 标签集合容器
	 */
	private LinearLayout mLinearLayout;

	/**
	 * 当前选中标签
	 */
	private int mSelectedPosition;

	/**
	 * 标签文字
	 */
	private String[] texts;

	/**
	 * 未选中时图片
	 */
	private int srcNormal;

	/**
	 * 选中时图片
	 */
	private int srcSelect;

	/**
	 * childid 数组
	 */
	private int[] childLayoutIdArray;

	/**
	 * 标签文字间距
	 */
	private int horizontalDivider;

	/**
	 * 标签文字与阴影的间距,以及阴影线条的粗细
	 */
	private int verticalDivider;

	/**
	 * 未选中时颜色
	 */
	private int textColorNormal;

	/**
	 * 选中时颜色
	 */
	private int textColorSelect;

	/**
	 * 关联到的viewPager
	 */
	private ViewPager mViewPager;

	private float textSize;

	/**
	 * 监听viewPager事件
	 */
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

	public TabView(Context context) {
		super(context);
		initView();
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
		initView();
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
		initView();
	}

	/**
	 * Builds one tab per entry only when the id array and the text array have the same length;
	 * with any mismatch the view stays empty.
	 */
	protected void initView() {
		mLinearLayout = this;
		setOrientation(LinearLayout.HORIZONTAL);

		if(childLayoutIdArray != null && texts != null && childLayoutIdArray.length == texts.length) {
			for (int i = 0, size = childLayoutIdArray.length; i < size; i++) {
				// Each child is a vertical LinearLayout whose child 0 is the TextView and child 1
				// is the ImageView; onClick and onViewPagerPageChanged rely on that order.
				addView(createChild(childLayoutIdArray[i], texts[i], i));
				onClick(0);
			}
		}
	}

	protected LinearLayout createChild(int id, String text, int position) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setId(id);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams linearParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only tabs after the first get a left margin, so the row starts flush; horizontalDivider
		// falls back to verticalDivider when it is 0.
		if (position != 0) {
			linearParams.leftMargin = horizontalDivider == 0 ? verticalDivider : horizontalDivider;
		}

		linearLayout.addView(createTextView(text));

		linearLayout.addView(createImageView());

		linearLayout.setLayoutParams(linearParams);

		linearLayout.setOnClickListener(new TabClickListener());

		return linearLayout;
	}

	protected TextView createTextView(String text) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		//设置Margin
		LayoutParams parames = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A verticalDivider of 0 falls back to the size_5 dimension, so text and indicator never
		// touch.
		parames.bottomMargin= verticalDivider == 0 ? (int) getResources().getDimension(R.dimen.size_5) : verticalDivider;
		textView.setLayoutParams(parames);
		textView.setTextColor(textColorNormal);
		return textView;
	}

	protected ImageView createImageView() {
		ImageView mImageView = new ImageView(getContext());
		mImageView.setImageResource(R.drawable.first_page_tab_img_shape);
		return mImageView;
	}

	/**
	 * 初始化属性
	 */
	protected void initAttrs(AttributeSet attrs) {
		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabView);
		try {
			// Styleable indices are read by position: 0 texts, 1 colors, 2 and 3 images, 4
			// horizontal gap, 5 text size, 6 vertical gap, 7 child ids.
			int textResId = mTypedArray.getResourceId(0, 0);
			if (textResId != 0) {
				texts = getResources().getStringArray(textResId);
			}

			srcNormal = mTypedArray.getResourceId(2, 0);
			srcSelect = mTypedArray.getResourceId(3, 0);

			int textChildLayoutIdArray = mTypedArray.getResourceId(7, 0);
			if (textChildLayoutIdArray != 0) {
				childLayoutIdArray = getResources().getIntArray(textChildLayoutIdArray);
			}

			int textColorResId = mTypedArray.getResourceId(1, 0);
			if (textColorResId != 0) {
				// The color array must hold at least two entries: index 0 is the normal color,
				// index 1 the selected one.
				int[] colors = getResources().getIntArray(textColorResId);
				textColorNormal = colors[0];
				textColorSelect = colors[1];
			}
			horizontalDivider = (int) mTypedArray.getDimension(4, 0);
			verticalDivider = (int) mTypedArray.getDimension(6, 0);
			// Text size defaults to 12 and is applied later as raw pixels, not sp.
			textSize = mTypedArray.getDimension(5, 12);
		} finally {
			// The TypedArray is recycled even if reading a resource throws.
			mTypedArray.recycle();
		}
	}

	// 设置关联的 viewPager
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	/**
	 * 关联到的viewPager事件
	 */
	public void onViewPagerPageChanged(int position) {
		// Resets every tab to the normal look, then marks only the given position as selected.
		mSelectedPosition = position;
		int chilSize = this.getChildCount();
		if (chilSize > 0) {
			for (int z = 0; z < chilSize; z++) {
				LinearLayout layout = (LinearLayout) this.getChildAt(z);
				TextView mTextView = (TextView) layout.getChildAt(0);
				ImageView mImageView = (ImageView) layout.getChildAt(1);
				mTextView.setTextColor(textColorNormal);
				mImageView.setImageResource(srcNormal);
			}
			onClick(position);
		}
	}

	/**
	 * 用来设置某一标签选中状态
	 */
	void onClick(int position) {
		// Position must be a valid child index; this does not check the range.
		LinearLayout layout = (LinearLayout) this.getChildAt(position);
		TextView mTextView = (TextView) layout.getChildAt(0);
		ImageView mImageView = (ImageView) layout.getChildAt(1);
		mTextView.setTextColor(textColorSelect);
		mImageView.setImageResource(srcSelect);
	}

	private class TabClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Finds the index of the clicked tab, updates the tab look first, then moves the
			// ViewPager to the same page.
			for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
				if (v == mLinearLayout.getChildAt(i)) {
					onViewPagerPageChanged(i);
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}
}
