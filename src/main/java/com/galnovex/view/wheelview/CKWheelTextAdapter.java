package com.galnovex.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.R;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel 适配器工程类
 *
 */

public class CKWheelTextAdapter<T> implements IWheelAdapterAction {
    /**
     * Used by the short constructors; being public and not final, changing them affects every
     * adapter created afterwards.
     */
    public static int DEFAULT_LAYOUT = R.layout.item_text_wheelview;
    public static int DEFAULT_TEXTVIEW = R.id.tempValue;

    /**
     * 地址适配器
     */
    private AddressTextAdapter adapter;

    /**
     * 获取text文本的监听器
     */
    private OnGetItemTextListener<T> onGetItemTextListener;

    public void setList(List<T> list){
        adapter.setList(list);
    }

    public List<T> getList(){return adapter.getList();}
    /**
     * 构造函数
     *
     */
    public CKWheelTextAdapter(Context context) {
        // Starts with a fresh mutable list so that a later setList can clear and refill it.
        this(context, new ArrayList<T>());
    }
    /**
     * 构造函数
     *
     */
    public CKWheelTextAdapter(Context context,List<T> list) {
        this(context,list,null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param list
     */
    public CKWheelTextAdapter(Context context,List<T> list, OnGetItemTextListener<T> listener) {
        this(context,DEFAULT_LAYOUT,DEFAULT_TEXTVIEW,list,listener);
    }

    /**
     * 自定义textview layout
     * @param context
     * @param textViewResId
     * @param itemTextResId
     * @param list
     * @param listener
     */
    public CKWheelTextAdapter(Context context,int textViewResId,int itemTextResId,List<T> list, OnGetItemTextListener<T> listener) {
        // A custom layout is used only when both resource ids are positive; otherwise the base
        // adapter's built-in layout is used and both ids are ignored.
        if(textViewResId>0&&itemTextResId>0){
            adapter = new AddressTextAdapter(context,textViewResId,list);
            adapter.setItemTextResource(itemTextResId);
        }else{
            adapter = new AddressTextAdapter(context,list);
        }
        this.onGetItemTextListener = listener;
    }



    /**
     * 获取条目的text文本
     *
     * @param item 底层数据封装表
     * @return 返回data的toString文本或者通过{@link OnGetItemTextListener} 获得自定义文本
     */
    public String getTextFromItem(T item) {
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

        List<T> list;

        protected AddressTextAdapter(Context context,List<T> list) {
            super(context);

            this.list = list;
        }

        protected AddressTextAdapter(Context context,int layoutId,List<T> list) {
            super(context,layoutId,0);
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return getTextFromItem(list.get(index));
        }

        /**
         * Copies into the existing list instead of replacing it, so the list passed at
         * construction is cleared and refilled, and any caller still holding it sees the change.
         * If the adapter was built with a null list nothing is stored, but the wheel is still
         * invalidated.
         */
        public void setList(List<T> list){
            if(this.list!=null&&this.list!=list){
                this.list.clear();
                this.list.addAll(list);
            }

            this.notifyDataInvalidatedEvent();
        }

        public List<T> getList(){return this.list;}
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
