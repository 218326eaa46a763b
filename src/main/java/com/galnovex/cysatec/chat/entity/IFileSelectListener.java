package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.chat.fragment.FileFragment;

/**
 * 该接口用于文件dialog界面和相关类的交互
 * 
 */
public interface IFileSelectListener {
	/**
	 * Called once for each toggle, with the new selected state.
	 */
	public void selectChange(FileItem fileItem, boolean selected); // 选择的文件改变

	public void changeFragment(FileFragment fragment, String title); // 改变界面（下一级）
}
