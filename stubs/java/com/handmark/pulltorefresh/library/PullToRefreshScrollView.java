// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): a pull-to-refresh wrapper around a ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            // the indicator takes its room from this view (the library's slides in over it): a change of height
            // keeps the scroll position, where a ScrollView would bring its focused child (a list) to the top
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                int y = getScrollY();
                super.onSizeChanged(w, h, oldw, oldh);
                scrollTo(getScrollX(), y);
            }
        };
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
    }
}
