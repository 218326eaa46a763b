/*
 * Swipes by scrolling the touched row's own content with scrollTo rather than moving the row; the
 * revealed width is how far the row's visible children reach past its width. onInterceptTouchEvent
 * records the down point, picks the row and closes any other open row; once a move is horizontal
 * and past touch slop, the list claims the gesture and onTouchEvent drags from the row's starting
 * scroll. On release the row snaps fully open or shut, and a synthetic cancel ends ListView's own
 * handling of the gesture.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 行可左滑的列表：行布局最右边超出行宽的部分（例如删除按钮）在左滑时露出，松手时过半则停在打开处，
 * 否则收回；同一时刻只开一行。{@link #hiddenRight(int)} 收回某一行；{@link #isHiddenRight(int[])}
 * 指定不能左滑的行（例如分组标题行）。
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private View swipingRow;
    private View openRow;
    private int startScroll;
    private boolean swiping;
    /**
     * Adapter positions that cannot swipe; null means every row may swipe.
     */
    private int[] fixedPositions;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 收回 position 行露出的右侧部分（该行不在屏幕上时什么也不做） */
    public void hiddenRight(int position) {
        // Converts an adapter position to a child index; getChildAt returns null for rows off
        // screen.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            row.scrollTo(0, 0);
            if (row == openRow) {
                openRow = null;
            }
        }
    }

    /** 这些位置上的行不能左滑（right stays hidden） */
    public void isHiddenRight(int[] positions) {
        fixedPositions = positions;
    }

    private boolean isFixed(int position) {
        if (fixedPositions != null) {
            for (int p : fixedPositions) {
                if (p == position) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rightmost edge of any visible child minus the row width: a 480 px row whose button ends at
     * 600 reveals 120 px; 0 means nothing to reveal and disables swiping for that row.
     */
    private static int rightWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        return Math.max(0, right - row.getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            swipingRow = position == INVALID_POSITION || isFixed(position) ? null
                    : getChildAt(position - getFirstVisiblePosition());
            // Touching another row or empty space closes the open row, which keeps at most one row
            // open.
            if (openRow != null && openRow != swipingRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
            // Starting from the current scroll lets an already open row be dragged shut.
            startScroll = swipingRow == null ? 0 : swipingRow.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Horizontal only when movement passes touch slop and exceeds vertical movement: dx 20 and
        // dy 8 with slop 16 qualifies.
        return swipingRow != null && rightWidth(swipingRow) > 0 && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Checked again here for moves that reach onTouchEvent without passing through
            // onInterceptTouchEvent.
            if (!swiping && isHorizontalSwipe(ev)) {
                swiping = true;
            }
            if (swiping) {
                int max = rightWidth(swipingRow);
                // Dragging left raises x, which is clamped to 0..max: startScroll 0, down at 300
                // and now at 220 scrolls 80.
                int x = (int) (startScroll + downX - ev.getX());
                swipingRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                int max = rightWidth(swipingRow);
                // More than half snaps open: with max 120, a scroll of 61 opens and 60 closes.
                if (swipingRow.getScrollX() > max / 2) {
                    swipingRow.scrollTo(max, 0);
                    openRow = swipingRow;
                } else {
                    swipingRow.scrollTo(0, 0);
                    openRow = null;
                }
                // A copy changed to CANCEL lets ListView end its touch state without a click or
                // fling; recycle returns the copy to the pool.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
