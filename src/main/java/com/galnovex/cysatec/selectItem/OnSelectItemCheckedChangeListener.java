package com.galnovex.cysatec.selectItem;

/**
 * Callback when a selectable item is checked or unchecked.
 */
public interface OnSelectItemCheckedChangeListener<T> {

    /**
     * 实现了该接口的类若要响应点击事件必须重写该方法
     * @param t
     * @param isChecked 当前处于选中还是非选中状态 true选中 false未选中
     */
    void onCheckedChange(T t, boolean isChecked);

}
