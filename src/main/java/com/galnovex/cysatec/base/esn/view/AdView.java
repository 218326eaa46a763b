package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galnovex.cysatec.R;

/**
 * Swipe-driven flipper: a horizontal fling past the distance threshold shows the next or previous
 * child with a matching slide animation.
 */
public class AdView extends ViewFlipper implements View.OnTouchListener {

    private GestureDetector detector;

    // 判定为滑动的最小水平距离
    private int verticalMinDistance = 20;

    /**
     * Zero means any nonzero horizontal velocity passes the speed check, so only distance decides.
     */
    private int minVelocity = 0;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context c) {
        detector = new GestureDetector(c, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean consumed = false;
                // Finger moving left (start x minus end x above 20, e.g. 300 to 250 gives 50)
                // advances; the mirrored test below goes back.
                if (e1.getX() - e2.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                    setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
                    setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
                    showNext();
                    consumed = true;
                } else if (e2.getX() - e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                    setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
                    setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
                    showPrevious();
                    consumed = true;
                }
                return consumed;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is required, or the detector never receives the later
                // events and onFling is not called.
                return true;
            }
        });
        setOnTouchListener(this);
    }

    OnFlipperListener mFlipperListener;

    public interface OnFlipperListener {
        void onShowPrevious();

        void onShowNext();
    }

    public void setOnFlipperListener(OnFlipperListener flipperListener) {
        mFlipperListener = flipperListener;
    }

    public interface OnFinishListener {
        public void onFinish();
    }

    private OnFinishListener onFinishListener;

    public void setOnFinishListener(OnFinishListener finishListener) {
        onFinishListener = finishListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Asking for an index past the last child reports finish instead of wrapping; negative indexes
     * are ignored silently.
     */
    public void setDisplayedChild(int whichChild) {
        if (whichChild >= this.getChildCount()) {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            return;
        }
        if (whichChild < 0)
            return;
        else {
            super.setDisplayedChild(whichChild);
        }
    }

    @Override
    public void showNext() {
        // Listeners are notified after the flip, so they see the new displayed child.
        int before = getDisplayedChild();
        super.showNext();
        if (mFlipperListener != null && getDisplayedChild() != before) {
            mFlipperListener.onShowNext();
        }
    }

    @Override
    public void showPrevious() {
        int before = getDisplayedChild();
        super.showPrevious();
        if (mFlipperListener != null && getDisplayedChild() != before) {
            mFlipperListener.onShowPrevious();
        }
    }

}
