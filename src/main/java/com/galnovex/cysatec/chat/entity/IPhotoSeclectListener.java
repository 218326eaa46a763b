package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.chat.fragment.PhotoFragment;

import java.util.List;

/**
 * 该接口用于图片dialog界面和相关类的交互
 * 
 */
public interface IPhotoSeclectListener {
	public void selectedChanged(YYPhotoItem PhotoItem); // 选择的图片改变

	public void originalChanged(); // 选择的原图改变

	public void changeFragment(PhotoFragment fragment, String title); // 改变界面（下一级）

	/**
	 * Lets the adapter show the selection state kept by the listener.
	 */
	public boolean isSelected(YYPhotoItem PhotoItem); // 判断photoItem是否已经选中

	public boolean isOriginal(); // 返回是否是原图模式

	/**
	 * The listener owns the list of selected items.
	 */
	public List<YYPhotoItem> getselectItems();// 返回选择的图片列表
}
