/*
 * A horizontal scroll view that forwards each change of its scroll position to at most one
 * registered listener. Only the new horizontal offset is passed on; the vertical and old offsets
 * are dropped.
 */
package com.galnovex.cysatec.crmreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 报表的横向滚动区：滚动时通知监听者，表头和各行据此一起滚动。
 */
public class MyHScrollView extends HorizontalScrollView {

    /**
     * Only one listener is held: setting another replaces it, and setting null turns forwarding
     * off.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is finished before the
        // listener reacts to the new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(MyHScrollView view, int scrollX);
    }
}
