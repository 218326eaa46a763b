package com.galnovex.cysatec.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHodler {
	private SparseArray<View> viewMap;
	private View convertView;
	private int position;

	public BaseViewHodler(ViewGroup parent, int layoutRes, int position) {

		this.position = position;
		// Inflates with a null root, so the layout params from the root element of the XML are not
		// applied.
		convertView = View.inflate(parent.getContext(),layoutRes,null);
		viewMap = new SparseArray<>();
		// The tag links the view back to this holder so get() can reuse it.
		convertView.setTag(this);
	}

	/**
	 * convertView为空时新建，否则复用其tag中的holder
	 */
	public static BaseViewHodler get(View convertView,ViewGroup parent, int layoutRes, int position){
		BaseViewHodler hodler;
		if(convertView == null){
			hodler = new BaseViewHodler(parent,layoutRes,position);
		}else {
			// Assumes every recycled view was created here; any other tag fails the cast.
			hodler = (BaseViewHodler) convertView.getTag();
			// The position is updated because a recycled view now shows a different row.
			hodler.position = position;
		}
		return hodler;
	}

	/**
	 * 查找控件，并缓存查找结果
	 */
	public <T extends View> T getView(int viewId){
		View v = viewMap.get(viewId);
		if(v == null){
			// A missing id caches null and findViewById runs again on the next call.
			v= convertView.findViewById(viewId);
			viewMap.put(viewId,v);
		}
		// Unchecked cast: the wrong type fails with ClassCastException at the caller.
		return (T) v;
	}

	public int getPosition() {
		return position;
	}

	public View getConvertView() {
		return convertView;
	}

	public BaseViewHodler setText(int viewId , String txetSrt){
		TextView tv = getView(viewId);
		tv.setText(txetSrt);
		return this;
	}

	/**
	 * 设置ImageView
	 * @param viewId
	 * @param resId
	 * @return
     */
	public BaseViewHodler setImageResource(int viewId ,int resId){
		ImageView iv = getView(viewId);
		iv.setImageResource(resId);
		return this;
	}

	/**
	 * 设置ImageView
	 * @param viewId
	 * @param bitmap
	 * @return
     */
	public BaseViewHodler setImageBitmap(int viewId , Bitmap bitmap){
		ImageView iv = getView(viewId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * 设置背景颜色
	 * @param viewId
	 * @param color
	 * @return
     */
	public BaseViewHodler setBackgroundColor(int viewId ,int color){
		// Any view type works, since it only sets a background.
		View iv = getView(viewId);
		iv.setBackgroundColor(color);
		return this;
	}

	/**
	 * 设置控件
	 * @param viewId
	 * @param visible
     * @return
     */
	public BaseViewHodler setVisible(int viewId ,boolean visible){
		View v = getView(viewId);
		// false uses GONE, so the view takes no space in the layout.
		v.setVisibility(visible? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * 添加点击监听
	 * @param viewId
	 * @param listener
	 * @return
     */
	public BaseViewHodler setOnclick(int viewId ,View.OnClickListener listener){
		View v = getView(viewId);
		v.setOnClickListener(listener);
		return this;
	}
}
