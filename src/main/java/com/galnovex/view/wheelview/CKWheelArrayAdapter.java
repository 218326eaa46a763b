package com.galnovex.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel 适配器工程类
 *
 */

public class CKWheelArrayAdapter<T> implements IWheelAdapterAction {
    /**
     * 地址适配器
     */
    private AddressTextAdapter adapter;

    /**
     * 获取text文本的监听器
     */
    private OnGetItemTextListener<T> onGetItemTextListener;

    /**
     * Replaces the whole backing array and invalidates the wheel so it redraws with the new items.
     */
    public void setList(T[] list){
        adapter.setList(list);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param listener
     */
    public CKWheelArrayAdapter(Context context,T[] list, OnGetItemTextListener<T> listener) {
        adapter = new AddressTextAdapter(context,list);
        this.onGetItemTextListener = listener;
    }

    /**
     * 构造函数
     *
     */
    public CKWheelArrayAdapter(Context context,T[] list) {
       this(context,list,null);
    }

    /**
     * 获取条目的text文本
     *
     * @param item 底层数据封装表
     * @return 返回data的toString文本或者通过{@link OnGetItemTextListener} 获得自定义文本
     */
    public String getTextFromItem(T item) {
        // Without a listener the item's own toString() is shown, so a null item throws here.
        return onGetItemTextListener != null ? onGetItemTextListener.onGetItemText(item) : item.toString();
    }

    @Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return adapter.getItem(index, convertView, parent);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return adapter.getEmptyItem(convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    /**
     * 地址预览适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter {

        T[] list;

        protected AddressTextAdapter(Context context,T[] list) {
            super(context);
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            // The array length is the item count, so a null array passed to the constructor or
            // setList throws on first layout.
            return list.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Text comes from the outer adapter so a listener set there also applies to every row
            // drawn by the inner adapter.
            return getTextFromItem(list[index]);
        }

        public void setList(T[] list){
            this.list = list;
            this.notifyDataInvalidatedEvent();
        }
    }


    /**
     * 获取条目文本监听器
     *
     * @param <T>
     */
    public interface OnGetItemTextListener<T> {
        /**
         * 获取条目文本监听器
         *
         * @param item 底层数据封装表
         * @return 返回条目的text
         */
        String onGetItemText(T item);
    }

}
