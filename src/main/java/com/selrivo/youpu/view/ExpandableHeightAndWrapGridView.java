package com.selrivo.youpu.view;


import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * Grid that, after normal measuring, shrinks its measured width to just fit the requested columns,
 * so it wraps its content horizontally.
 */
public class ExpandableHeightAndWrapGridView extends
		ExpandableHeightGridView {

	private int mRequestedNumColumns = 1;

	public ExpandableHeightAndWrapGridView(Context context) {
		super(context);
	}

	public ExpandableHeightAndWrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightAndWrapGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Keep the last value passed to setNumColumns, since onMeasure needs it for the width.
		if (numColumns != mRequestedNumColumns) {
			mRequestedNumColumns = numColumns;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// A value of -1 or any non-positive count leaves the width that super.onMeasure measured.
		if (mRequestedNumColumns != -1) {
			if (mRequestedNumColumns > 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Width is columns times column width, plus one gap fewer than columns, plus
					// list padding; e.g. 3 columns of 100 with spacing 10 and padding 5+5 gives
					// 330.
					int width = mRequestedNumColumns * getColumnWidth() + (mRequestedNumColumns - 1)
							* getHorizontalSpacing() + getListPaddingLeft() + getListPaddingRight();
					setMeasuredDimension(width, getMeasuredHeight());
				}
			}
		}
	}
}
