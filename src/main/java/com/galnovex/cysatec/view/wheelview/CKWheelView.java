package com.galnovex.cysatec.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.OnWheelChangedListener;
import com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

// 支持xml 布局
public class CKWheelView extends LinearLayout implements IWheelAction {
	private WheelView wheelView;
	// wrappers registered on the inner wheel, so they can be removed again
	private final Map<ICKWheelChangedListener, OnWheelChangedListener> changingListeners = new HashMap<ICKWheelChangedListener, OnWheelChangedListener>();

	public CKWheelView(Context context) {
		super(context);
		initData();
	}

	public CKWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CKWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	private void initData() {
		wheelView = new WheelView(getContext());
		// The inner wheel fills this layout.
		wheelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(wheelView);
	}

	@Override
	public void setCurrentItem(int index) {
		wheelView.setCurrentItem(index);
	}

	@Override
	public void setCurrentItem(int itemIndex, boolean animated) {
		wheelView.setCurrentItem(itemIndex, animated);
	}

	@Override
	public int getCurrentItem() {
		return wheelView.getCurrentItem();
	}

	@Override
	public void setViewAdapter(IWheelAdapterAction adapter) {
		wheelView.setViewAdapter(adapter);
	}

	@Override
	public void setInterpolator(Interpolator interpolator) {
		wheelView.setInterpolator(interpolator);
	}

	@Override
	public int getVisibleItems() {
	return	wheelView.getVisibleItems();
	}

	@Override
	public void setVisibleItems(int count) {
		wheelView.setVisibleItems(count);
	}

	@Override
	public void addChangingListener(final ICKWheelChangedListener listener) {
		// The inner wheel reports itself as the source. The wrapper passes this view on instead,
		// so listeners only ever see a CKWheelView.
		OnWheelChangedListener wrapper = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onChanged(CKWheelView.this, oldValue, newValue);
			}
		};
		changingListeners.put(listener, wrapper);
		wheelView.addChangingListener(wrapper);
	}

	@Override
	public void removeChangingListener(final ICKWheelChangedListener listener) {
		// Removing a listener that was never added does nothing.
		OnWheelChangedListener wrapper = changingListeners.remove(listener);
		if (wrapper != null) {
			wheelView.removeChangingListener(wrapper);
		}
	}
	
	@Override
	public boolean isCyclic() {
		return wheelView.isCyclic();
	}
	
	@Override
	public void setCyclic(boolean cyclic) {
		wheelView.setCyclic(cyclic);
	};
	
	public interface ICKWheelChangedListener {
		public void onChanged(CKWheelView wheel, int oldValue, int newValue);
	}
}
