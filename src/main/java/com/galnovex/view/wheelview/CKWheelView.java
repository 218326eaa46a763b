package com.galnovex.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * 封装的WheelView
 *
 */

public class CKWheelView extends LinearLayout implements IWheelAction {
    private WheelView wheelView;
    private final Map<ICKWheelChangedListener, List<OnWheelChangedListener>> changingWrappers = new HashMap<ICKWheelChangedListener, List<OnWheelChangedListener>>();

    public CKWheelView(Context context) {
        super(context);
        initData();
    }

    public CKWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CKWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    /**
     * The wrapped WheelView fills this layout; every IWheelAction call is forwarded to it.
     */
    private void initData() {
        wheelView = new WheelView(getContext());
        wheelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(wheelView);
    }

    @Override
    public void setCurrentItem(int currentIndex) {
        wheelView.setCurrentItem(currentIndex);
    }

    @Override
    public void setCurrentItem(int currentIndex, boolean isNeedAni) {
        // Overload that lets the caller choose whether the move to the new index is animated.
        wheelView.setCurrentItem(currentIndex, isNeedAni);
    }

    @Override
    public int getCurrentItem() {
        return wheelView.getCurrentItem();
    }

    @Override
    public void setViewAdapter(IWheelAdapterAction adapterAction) {
        wheelView.setViewAdapter(adapterAction);
    }

    @Override

    public void setInterpolator(Interpolator interpolator) {
        wheelView.setInterpolator(interpolator);
    }

    @Override
    public int getVisibleItems() {
        return wheelView.getVisibleItems();
    }

    @Override
    public void setVisibleItems(int count) {
        wheelView.setVisibleItems(count);
    }

    @Override
    public void addChangingListener(final ICKWheelChangedListener listener) {
        // Each call wraps the listener in a new callback object, so adding the same listener twice
        // delivers every change twice.
        OnWheelChangedListener wrapper = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(CKWheelView.this, oldValue, newValue);
            }
        };
        List<OnWheelChangedListener> list = changingWrappers.get(listener);
        if (list == null) {
            list = new ArrayList<OnWheelChangedListener>();
            changingWrappers.put(listener, list);
        }
        list.add(wrapper);
        wheelView.addChangingListener(wrapper);
    }

    @Override
    public void removeChangingListener(final ICKWheelChangedListener listener) {
        // Removes one wrapper that addChangingListener registered for this listener.
        List<OnWheelChangedListener> list = changingWrappers.get(listener);
        if (list == null || list.isEmpty()) {
            return;
        }
        OnWheelChangedListener wrapper = list.remove(list.size() - 1);
        if (list.isEmpty()) {
            changingWrappers.remove(listener);
        }
        wheelView.removeChangingListener(wrapper);
    }

    @Override
    public boolean isCyclic() {
        return wheelView.isCyclic();
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        wheelView.setCyclic(isCyclic);
    }


    /**
     * WheelView 改变的回调
     *
     */
    public interface ICKWheelChangedListener {
        void onChanged(CKWheelView wheel, int oldValue, int newValue);
    }


}
