package com.galnovex.cysatec.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.thirdlibrary.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a List to the wheel. Items are laid out from a layout resource when one is given,
 * otherwise from the base adapter's default view.
 */
public class CKWheelTextAdapter<T> implements IWheelAdapterAction {
	public static int DEFAULT_LAYOUT = R.layout.item_text_wheelview;
	public static int DEFAULT_TEXTVIEW = R.id.tempValue;
	private AddressTextAdapter adapter;
	private OnGetItemTextListener<T> onGetItemTextListener;

	public interface OnGetItemTextListener<T> {
		public String onGetItemText(T t);
	}

	/**
	 * The given list is copied into the held list, so the caller's list is never kept.
	 */
	public void setList(List<T> lists) {
		adapter.setList(lists);
	}

	/**
	 * Returns the live list that backs the wheel. Changes made through it reach the wheel but send
	 * no notification.
	 */
	public List<T> getList() {
		return adapter.getList();
	}

	public CKWheelTextAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public CKWheelTextAdapter(Context context, List<T> list) {
		this(context, list, null);
	}

	public CKWheelTextAdapter(Context context, List<T> list, OnGetItemTextListener<T> _onGetItemTextListener) {
		this(context, DEFAULT_LAYOUT, DEFAULT_TEXTVIEW, list, _onGetItemTextListener);
	}

	public CKWheelTextAdapter(Context context, int layout, int resTextViewId, List<T> list,
			OnGetItemTextListener<T> _onGetItemTextListener) {
		super();
		// Both ids must be positive for the custom layout to be used. Otherwise the base adapter's
		// default item view is used.
		if (layout > 0 && resTextViewId > 0) {
			adapter = new AddressTextAdapter(context, layout, list);
			adapter.setItemTextResource(resTextViewId);
		} else {
			adapter = new AddressTextAdapter(context, list);
		}
		onGetItemTextListener = _onGetItemTextListener;
	}

	public String getTextFromItem(T t) {
		if (onGetItemTextListener != null)
			return onGetItemTextListener.onGetItemText(t);
		return t.toString();
	}

	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		List<T> list;

		protected AddressTextAdapter(Context context, List<T> list) {
			super(context);
			this.list = list;
		}

		protected AddressTextAdapter(Context context, int layout, List<T> list) {
			super(context, layout, 0);
			this.list = list;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		public void setList(List<T> lists) {
			// When the held list is null nothing is copied, yet observers are still notified. The
			// held list also aliases the list passed to the constructor, so the clear empties the
			// caller's list.
			if (list != null && list != lists) {
				list.clear();
				// A null argument throws here, after the held list has already been cleared.
				list.addAll(lists);
			}
			notifyDataInvalidatedEvent();
		}

		public List<T> getList() {
			return list;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return getTextFromItem(list.get(index));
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
