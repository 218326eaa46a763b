// Stand-in for the Android-Wheel picker library (kankan.wheel): the wheel. It shows the visible items around the
// current one, top to bottom, with the current one in the middle under a light band; dragging up or down by an
// item's height moves the current item (wrapping round when cyclic).
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;
    private Interpolator interpolator;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint centerPaint = new Paint();
    private float lastY;
    private float dragged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // A flat tinted band stands in for the library's centre drawable and its top and bottom
        // shadow gradients.
        centerPaint.setColor(0x220000F0);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Sets the current item; out-of-range indexes wrap when cyclic. */
    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items, this still stores the index; the library returns and leaves
        // the current item unchanged.
        int count = itemsCount();
        if (count > 0) {
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    return;
                }
                index = ((index % count) + count) % count;
            }
        }
        // The animated flag is ignored, so the change is applied at once; the library scrolls to
        // the item with an animation when the flag is true.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        } else {
            rebuild();
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /** Sets the interpolator used for moves (kept; moves here are made a step at a time). */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuild() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = null;
            int index = i;
            if (isCyclic) {
                index = ((i % count) + count) % count;
            }
            if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(itemHeight());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            int h = getChildAt(i).getHeight();
            if (h > 0) {
                return h;
            }
        }
        return (int) (36 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int middle = getChildCount() / 2;
        if (middle < getChildCount()) {
            View center = getChildAt(middle);
            canvas.drawRect(0, center.getTop(), getWidth(), center.getBottom(), centerPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int step = itemHeight();
                while (Math.abs(dragged) >= step) {
                    int direction = dragged > 0 ? -1 : 1;
                    // Moves count whole item heights with no fling; the library's scroller flings
                    // and then settles on the nearest item.
                    dragged -= -direction * step;
                    setCurrentItem(currentItem + direction, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On a tap, the library tells its clicking listeners which item was tapped,
                // possibly several rows away, and leaves the current item as it is.
                if (Math.abs(dragged) < 1) {
                    // A tap above or below the middle moves one item that way.
                    int middle = getChildCount() / 2;
                    View center = middle < getChildCount() ? getChildAt(middle) : null;
                    if (center != null && event.getY() < center.getTop()) {
                        setCurrentItem(currentItem - 1, true);
                    } else if (center != null && event.getY() > center.getBottom()) {
                        setCurrentItem(currentItem + 1, true);
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
