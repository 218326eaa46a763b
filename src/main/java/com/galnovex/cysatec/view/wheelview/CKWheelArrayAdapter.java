package com.galnovex.cysatec.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Adapts a plain array to the wheel by wrapping a private text adapter and forwarding every
 * IWheelAdapterAction call to it.
 */
public class CKWheelArrayAdapter<T> implements IWheelAdapterAction {
	private AddressTextAdapter adapter;
	private OnGetItemTextListener<T> onGetItemTextListener;

	public interface OnGetItemTextListener<T> {
		public String onGetItemText(T t);
	}

	/**
	 * Replaces the array reference instead of copying it, so later changes to the caller's array
	 * show on the wheel without any notification.
	 */
	public void setList(T[] lists) {
		adapter.setList(lists);
	}

	public CKWheelArrayAdapter(Context context, T[] list, OnGetItemTextListener<T> _onGetItemTextListener) {
		adapter = new AddressTextAdapter(context, list);
		onGetItemTextListener = _onGetItemTextListener;
	}

	public CKWheelArrayAdapter(Context context, T[] list) {
		this(context, list, null);
	}

	/**
	 * With no listener set this falls back to toString, so a null element throws here.
	 */
	public String getTextFromItem(T t) {
		if (onGetItemTextListener != null)
			return onGetItemTextListener.onGetItemText(t);
		return t.toString();
	}

	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		T[] list;

		protected AddressTextAdapter(Context context, T[] list) {
			super(context);
			this.list = list;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// A null array throws here, since neither constructor nor setList checks it.
			return list.length;
		}

		public void setList(T[] lists) {
			list = lists;
			// Observers are told the data was invalidated, so the wheel rebuilds its items for the
			// new array.
			notifyDataInvalidatedEvent();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return getTextFromItem(list[index]);
		}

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

}
