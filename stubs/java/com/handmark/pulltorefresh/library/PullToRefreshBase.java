// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, Chris Banes' fork, never on Maven Central):
// a vertical LinearLayout holding a header indicator, the wrapped view and a footer indicator. Pulling the
// wrapped view down at its top (or up at its end) past a threshold starts a refresh and calls the listener;
// onRefreshComplete() ends it. Written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only these four modes and the one alias below, while the library also has
     * MANUAL_REFRESH_ONLY and the alias PULL_DOWN_TO_REFRESH.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header or footer indicator: one line of text showing the pull state. */
    class IndicatorView extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "下拉刷新";
        CharSequence releaseLabel = "松开刷新";
        CharSequence refreshingLabel = "正在加载...";
        CharSequence lastUpdatedLabel;

        IndicatorView(Context context, boolean start) {
            super(context);
            setGravity(Gravity.CENTER);
            if (!start) {
                pullLabel = "上拉加载更多";
            }
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
            setVisibility(VISIBLE);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }

    private final T mRefreshableView;
    private final IndicatorView mHeader;
    private final IndicatorView mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final int mTouchSlop;
    private float mInitialY;
    private boolean mBeingDragged;
    private Mode mPullDirection;
    private boolean mMade;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The layout attributes go only to LinearLayout and to the wrapped view. This stub reads none
     * of the library's ptr attributes, such as ptrMode, so the mode always starts as
     * PULL_FROM_START whatever the layout says.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new IndicatorView(context, true);
        mFooter = new IndicatorView(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMade = true;
    }

    /** A view added to the wrapper once it is made (a child of its tag in a layout) goes into the wrapped view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mMade && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** Creates the wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first line at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last line at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    private boolean isPullToRefreshEnabled() {
        return mMode != Mode.DISABLED;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** The labels of both indicators, set together. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                mHeader.setPullLabel(label);
                mFooter.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mHeader.setRefreshingLabel(label);
                mFooter.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mHeader.setReleaseLabel(label);
                mFooter.setReleaseLabel(label);
            }
        };
    }

    /** Shows the refreshing state at the top and calls the listener, as a pull from the start would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** As setRefreshing(); the indicator is shown in place, so there is nothing to scroll either way. */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(mMode.permitsPullFromEnd() && !mMode.permitsPullFromStart()
                    ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    /**
     * The refresh ends at once, and both indicators hide without animation even when no refresh is
     * running, whereas the library acts only while refreshing and slides its indicator away.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void startRefresh(Mode direction) {
        mRefreshing = true;
        IndicatorView indicator = direction == Mode.PULL_FROM_END ? mFooter : mHeader;
        (direction == Mode.PULL_FROM_END ? mHeader : mFooter).setVisibility(GONE);
        indicator.show(indicator.refreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs, every touch passes through to the wrapped view, which keeps
        // scrolling, whereas the library by default intercepts moves during a refresh so the view
        // stays still.
        if (!isPullToRefreshEnabled() || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullDirection = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPullDirection = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return event.getAction() == MotionEvent.ACTION_DOWN && isPullToRefreshEnabled() && !mRefreshing;
        }
        IndicatorView indicator = mPullDirection == Mode.PULL_FROM_END ? mFooter : mHeader;
        // A pull counts once it is more than a sixth of this view's height: in a 600 px view the
        // threshold is 100 px, so 101 px is far enough. The library instead compares the pull,
        // halved by its friction, with its indicator's size.
        boolean farEnough = Math.abs(event.getY() - mInitialY) > getHeight() / 6f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                indicator.show(farEnough ? indicator.releaseLabel : indicator.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                mBeingDragged = false;
                if (farEnough) {
                    startRefresh(mPullDirection);
                } else {
                    indicator.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                indicator.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
