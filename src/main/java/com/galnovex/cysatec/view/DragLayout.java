/*
 * Slides the second child horizontally over the first with ViewDragHelper, between left 0 (closed)
 * and range, which is 60% of the width. Finger drags, settle animations and direct jumps all pass
 * through onContentMoved. That method records contentLeft, reports the open fraction, and fires
 * onOpen or onClose only when the derived status changes. onLayout puts the content back at
 * contentLeft, so a relayout keeps its position. While opening is disabled and the content is
 * closed, touches get plain FrameLayout handling; an already open panel can still be dragged shut.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单的容器：第一个子控件是菜单，第二个是主内容。向右拖主内容（或调用 open()）
 * 露出左边的菜单，向左拖回（或 close()）收起；拖动时把进度（0 收起，1 打开）告诉 DragListener。
 * setCanOpen(false) 时不能拖开。
 */
public class DragLayout extends FrameLayout {

    /**
     * Derived from contentLeft by getStatus rather than set directly.
     */
    public enum Status {
        Drag, Open, Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    /** 打开时主内容右移的比例（占宽度） */
    private static final float OPEN_RANGE = 0.6f;

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private Status status = Status.Close;
    private boolean canOpen = true;
    /**
     * Set in onSizeChanged and 0 before the first sizing, so an open() call made earlier leaves
     * the content at 0.
     */
    private int range;
    /**
     * Last reported left edge of the content. It drives layout, status and touch routing.
     */
    private int contentLeft;
    private View contentView;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }

    /**
     * Recomputes and caches status. onContentMoved relies on the cached previous value to detect
     * transitions. With range 648, contentLeft 300 gives Drag.
     */
    public Status getStatus() {
        if (contentLeft == 0) {
            status = Status.Close;
        } else if (contentLeft == range) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }
        return status;
    }

    public void open() {
        // smoothSlideViewTo returns true when movement is needed, and computeScroll then continues
        // the animation. When the content is already there, moveContentTo only re-reports the
        // position.
        if (contentView != null && dragHelper.smoothSlideViewTo(contentView, range, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            moveContentTo(range);
        }
    }

    public void close() {
        if (contentView != null && dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            moveContentTo(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The second inflated child becomes the sliding content. With fewer than two children, or
        // when the layout is built in code, contentView stays null and moving does nothing.
        contentView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a width of 1080 gives an open position of 648.
        range = (int) (w * OPEN_RANGE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null) {
            // Reapplies contentLeft after FrameLayout's layout; the content is placed at top 0
            // with its measured size.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Closed and not allowed to open: children receive touches normally.
        if (!canOpen && contentLeft == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canOpen && contentLeft == 0) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Claims the whole gesture so that the later move and up events reach dragHelper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each settle step moves the view and triggers onViewPositionChanged, so listeners see the
        // animation's progress.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void moveContentTo(int left) {
        if (contentView == null) {
            return;
        }
        // Shifts by the difference from the current left; moving from 0 to 648 offsets by 648.
        contentView.offsetLeftAndRight(left - contentView.getLeft());
        onContentMoved(left);
    }

    private void onContentMoved(int left) {
        Status before = status;
        contentLeft = left;
        if (dragListener == null) {
            getStatus();
            return;
        }
        // Fraction open, for example 324 / 648 = 0.5; a zero range reports 0.
        dragListener.onDrag(range == 0 ? 0 : (float) left / range);
        Status now = getStatus();
        if (now != before) {
            if (now == Status.Open) {
                dragListener.onOpen();
            } else if (now == Status.Close) {
                dragListener.onClose();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be grabbed. With opening disabled it can still be grabbed while
            // not closed, so it can be dragged back.
            return child == contentView && (canOpen || contentLeft != 0);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between closed (0) and fully open (range).
            return Math.max(0, Math.min(range, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onContentMoved(left);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling opens and a leftward fling closes. With no velocity, a position
            // past half opens: with range 648, left 400 > 324 settles open.
            boolean toOpen = xvel > 0 || (xvel == 0 && contentLeft > range / 2);
            dragHelper.settleCapturedViewAt(toOpen ? range : 0, 0);
            invalidate();
        }
    }
}
