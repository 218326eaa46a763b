package com.galnovex.cysatec.view.wheelview;

import android.view.animation.Interpolator;

/**
 * 支持的属性
 */
public interface IWheelAction {

    /**
     * Sets view adapter.
     *
     * @param adapter the view adapter
     */
    public void setViewAdapter(IWheelAdapterAction adapter);

    /**
     * Sets interpolator which determines changing item animation
     *
     * @param interpolator animation interpolator
     */
    public void setInterpolator(Interpolator interpolator);

    /**
     * Tells wheel to rotate the wheel cyclically
     *
     * @param isCyclic Flag that determines whether the wheel should rotate cyclically (true) or not
     *                 (false).
     */
    public void setCyclic(boolean isCyclic);

    /**
     * Tells should it be any cyclic scroll operations or not
     *
     * @return true if wheel scrolling is cyclic
     */
    public boolean isCyclic();

    /**
     * Gets count of visible items
     *
     * @return the count of visible items
     */
    public int getVisibleItems();

    /**
     * Sets count of visible items
     *
     * @param count the new visible
     */
    public void setVisibleItems(int count);

    /**
     * Index of the selected item in the adapter, not the item value itself.
     */
    public int getCurrentItem();

    /**
     * Sets the current item w/o animation.
     *
     * @param index the item index
     */
    public void setCurrentItem(int index);

    /**
     * Sets the current item.
     *
     * @param index    the item index
     * @param animated the animation flag(true or false)
     */
    public void setCurrentItem(int index, boolean animated);

    /**
     * Adds wheel changing listener
     *
     * @param listener the listener
     */
    public void addChangingListener(CKWheelView.ICKWheelChangedListener listener);

    /**
     * Removes wheel changing listener
     *
     * @param listener the listener
     */
    public void removeChangingListener(CKWheelView.ICKWheelChangedListener listener);
}
