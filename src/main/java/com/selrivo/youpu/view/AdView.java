package com.selrivo.youpu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.R;

public class AdView extends ViewFlipper implements View.OnTouchListener {
	private GestureDetector detector;
	OnFlipperListener mFlipperListener;
    private OnFinishListener onFinishListener;

	public void setOnFlipperListener(OnFlipperListener flipperListener) {
		mFlipperListener = flipperListener;
	}

    public void setOnFinishListener(OnFinishListener finishListener){
        this.onFinishListener = finishListener;
    }

	/**
	 * Both thresholds are compared with a strict >, so a fling must travel more than 20 px
	 * horizontally with any nonzero x velocity.
	 */
	int verticalMinDistance = 20;
	int minVelocity = 0;

	public AdView(Context context) {
		super(context);
		init(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Swipe left moves to the next child and swipe right to the previous one. For example, a fling
	 * from x=300 to x=250 covers 50 px, which is more than 20, so it shows the next child.
	 */
	public void init(final Context context) {
		//手势监听类
		detector = new GestureDetector(context,
				new GestureDetector.OnGestureListener() {
					/**
					 * 滑动手掌松开时调用
					 */
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						//左滑
						if (e1.getX() - e2.getX() > verticalMinDistance
								&& Math.abs(velocityX) > minVelocity) {
							// The animations are set before every flip so that the slide direction
							// matches the swipe.
							AdView.this.setInAnimation(AnimationUtils
									.loadAnimation(getContext(),
											R.anim.push_left_in));
							AdView.this.setOutAnimation(AnimationUtils
									.loadAnimation(getContext(),
											R.anim.push_left_out));
							showNext();
							return true;
						}
						//右划
						else if (e2.getX() - e1.getX() > verticalMinDistance
								&& Math.abs(velocityX) > minVelocity) {
							AdView.this.setInAnimation(AnimationUtils
									.loadAnimation(getContext(),
											R.anim.push_right_in));
							AdView.this.setOutAnimation(AnimationUtils
									.loadAnimation(getContext(),
											R.anim.push_right_out));
							showPrevious();
							return true;
						}
						return false;
					}

					public boolean onDown(MotionEvent e) {
						// Returning true here lets the detector receive the rest of the gesture;
						// otherwise onFling would never fire.
						return true;
					}

					public void onLongPress(MotionEvent e) {
					}

					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					public void onShowPress(MotionEvent e) {
					}

					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}
				});
		this.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		return this.detector.onTouchEvent(event);
	}

	@Override
	public void setDisplayedChild(int whichChild) {
        if (whichChild >= getChildCount()){
            if(onFinishListener!=null){
                onFinishListener.onFinish();
            }
            return;
        }else if (whichChild < 0) {
			return;
		}
		super.setDisplayedChild(whichChild);
	}
	
	@Override
	public void showNext() {
		// The listener fires only when a flip happened, not when it was blocked at either end.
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

    public interface OnFinishListener{
        void onFinish();
    }

	public interface OnFlipperListener {
		void onShowNext();
		void onShowPrevious();
	}
	
}
