/*
 * Draws a section index bar over the right edge of a ListView and turns touches on it into list
 * jumps. The inner IndexScroller reads sections from the adapter on every draw and every touch,
 * looking through a HeaderViewListAdapter wrapper, so replacing the adapter needs no extra call.
 * onInterceptTouchEvent claims gestures that start on the bar, and onTouchEvent offers each event
 * to the scroller before normal list handling. The bar exists only while the adapter supplies a
 * non-empty section array.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带右侧字母索引条的列表：适配器实现 SectionIndexer 时，索引条列出各分组，按住索引条滑动即跳到该组。
 * 索引条可用 getScroller().hide()/show() 收起、显示。
 */
public class IndexableListView extends ListView {

    private final IndexScroller mScroller = new IndexScroller();

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexScroller getScroller() {
        return mScroller;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the bar and its overlay sit on top of the rows.
        mScroller.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps row children from taking a touch that starts on the bar; the list's
        // onTouchEvent then hands it to the scroller.
        if (mScroller.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Unwraps the HeaderViewListAdapter that ListView puts around the adapter when headers or
     * footers exist, so the caller's indexer is still found; returns null when the adapter is not
     * a SectionIndexer.
     */
    private SectionIndexer getIndexer() {
        ListAdapter adapter = getAdapter();
        Adapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        return inner instanceof SectionIndexer ? (SectionIndexer) inner : null;
    }

    /** 右侧的分组索引条 */
    public class IndexScroller {

        /**
         * Visible by default; hide() also clears mTouching so the dim overlay does not linger.
         */
        private boolean mShowing = true;
        private boolean mTouching;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * 20dp measured in from the view's right edge, e.g. 40 px at density 2.0.
         */
        private float barWidth() {
            return 20 * getResources().getDisplayMetrics().density;
        }

        public void show() {
            mShowing = true;
            invalidate();
        }

        public void hide() {
            mShowing = false;
            mTouching = false;
            invalidate();
        }

        /**
         * Treats a null or empty section array like a missing indexer, so callers only need a null
         * check.
         */
        private Object[] sections() {
            SectionIndexer indexer = getIndexer();
            if (indexer == null) {
                return null;
            }
            Object[] sections = indexer.getSections();
            return sections == null || sections.length == 0 ? null : sections;
        }

        /**
         * Only x is tested because the bar spans the full height, so any y inside the view counts.
         */
        boolean contains(float x, float y) {
            return mShowing && sections() != null && x >= getWidth() - barWidth();
        }

        void draw(Canvas canvas) {
            Object[] sections = sections();
            if (!mShowing || sections == null) {
                return;
            }
            float left = getWidth() - barWidth();
            // Each section gets an equal slice of the height: 26 sections in 520 px give 20 px
            // cells.
            float cell = (float) getHeight() / sections.length;
            if (mTouching) {
                mPaint.setColor(0x33000000);
                canvas.drawRect(left, 0, getWidth(), getHeight(), mPaint);
            }
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Text is 80% of a cell but never above 12sp: a 20 px cell at scaledDensity 2.0 gives
            // min(16, 24) = 16 px, so long indexes shrink the letters.
            mPaint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
            for (int i = 0; i < sections.length; i++) {
                // Centres each label in its cell: descent plus ascent is negative, so subtracting
                // half of it moves the baseline down by half the text height.
                canvas.drawText(String.valueOf(sections[i]), left + barWidth() / 2,
                        cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            }
        }

        boolean onTouchEvent(MotionEvent ev) {
            // Only a DOWN on the bar starts a drag; MOVE, UP and CANCEL are claimed only while
            // that drag is active, so a gesture begun on the rows never jumps.
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (contains(ev.getX(), ev.getY())) {
                    mTouching = true;
                    jumpTo(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    jumpTo(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching) {
                    // Redraw so the dim overlay drawn while touching goes away.
                    mTouching = false;
                    invalidate();
                    return true;
                }
                return false;
            default:
                return false;
            }
        }

        private void jumpTo(float y) {
            Object[] sections = sections();
            if (sections == null) {
                return;
            }
            // Maps y to a section by its share of the height, then clamps: y 250 in 520 px with 26
            // sections gives 12.5, truncated to 12, and drags above or below the view land on the
            // first or last section.
            int section = (int) (y / getHeight() * sections.length);
            section = Math.max(0, Math.min(sections.length - 1, section));
            // getPositionForSection counts adapter rows only, so the header count is added to get
            // the ListView position.
            setSelection(getIndexer().getPositionForSection(section) + getHeaderViewsCount());
            invalidate();
        }
    }
}
