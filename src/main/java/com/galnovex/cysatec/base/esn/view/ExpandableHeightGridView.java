package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.UIFunction;

/**
 * Grid whose height is set from its item count, capped at three rows.
 */
public class ExpandableHeightGridView extends GridView {
    boolean expanded = true;
    public ExpandableHeightGridView(Context context) {
        super(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height must be set before super.onMeasure so the measure uses the new layout params.
        if (isExpanded()) {
            //计算GridView的高度
            setGridViewHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGridViewHeight() {
        int  paddingwidth = getResources().getDimensionPixelSize(R.dimen.size_25);
        float columnHeight = getResources().getDimensionPixelSize(R.dimen.size_47);
        float permenitemHeight = getResources().getDimensionPixelSize(R.dimen.size_10);
        int windowWidth = UIFunction.getDisplayWidth(getContext());
        int itemwidth = getResources().getDimensionPixelSize(R.dimen.size_32);
        int padingwidth = getResources().getDimensionPixelSize(R.dimen.size_25);
        // With paddings of 25 and items of 32 in the same units on a 360 wide screen, columns are
        // (360-25)/(32+25)=5. A screen narrower than one item plus padding gives 0 and the modulo
        // below throws.
        final int numColumns = (windowWidth - paddingwidth) / (itemwidth + padingwidth);// 获取列数

        setNumColumns(numColumns);
        // Requires an adapter to be set before the first measure.
        int itemCount = getAdapter().getCount();
        int rowCount;
        if (itemCount % numColumns == 0) {
            rowCount = itemCount / numColumns;
        } else {
            rowCount = itemCount / numColumns + 1;
        }
        // At most three rows are sized; further items must scroll.
        if (rowCount > 3) {
            rowCount = 3;
        }
        // For 2 rows with row height 47 and spacing 10: 2*47 + 3*10 = 124.
        float finalHeight = rowCount* columnHeight + (rowCount+1)*permenitemHeight;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) finalHeight;
        setLayoutParams(params);
    }
}
