/*
 * Lets a vertical RecyclerView sit inside a scrolling parent by measuring every item up front.
 * onMeasure sums item heights and takes the widest item, then adds padding, so nothing is left to
 * scroll inside the list.
 */
package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在滚动容器里使用的纵向 LinearLayoutManager：高度为全部条目之和，列表一次全部展开。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Measures every item. For example, three items 40px tall with 4px top and bottom margins
        // give height 3 × 48 = 144, before padding is added.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view;
            // Stops at the first position the recycler cannot supply, keeping whatever was summed
            // so far.
            try {
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                break;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            // An UNSPECIFIED parent height lets each child report its natural height instead of
            // being capped by the list's own limit.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            width = Math.max(width, view.getMeasuredWidth() + p.leftMargin + p.rightMargin);
            // Returns the view to the recycler because it was fetched only to measure it.
            recycler.recycleView(view);
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        // An exact height from the parent overrides the sum. Padding is subtracted here because it
        // is added back in setMeasuredDimension.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize - getPaddingTop() - getPaddingBottom();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }
}
