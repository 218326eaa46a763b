/*
 * Base for the rows of YYCommonAdapter. The constructor injects annotated fields from the row
 * view, and each setEntity stores the item and its position before calling onEntitySetted.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.View;

/**
 * YYCommonAdapter 的行持有者：构造时注入 @ViewInject 字段（不写 id 时按字段名查找），
 * 每次设置数据后调用 onEntitySetted 刷新显示。
 */
public abstract class YYCommonHolder<T> {

    protected final View listitem;
    protected final Context context;
    protected T entity;
    protected int position;

    public YYCommonHolder(View listitem) {
        this.listitem = listitem;
        this.context = listitem.getContext();
        // Subclass field initializers run after this call, so an injected field that is given an
        // initializer would be overwritten.
        ViewUtils.inject(this, listitem);
    }

    public void setEntity(T entity, int position) {
        this.entity = entity;
        this.position = position;
        onEntitySetted();
    }

    public T getEntity() {
        return entity;
    }

    /** 数据设置后刷新行的显示 */
    protected abstract void onEntitySetted();
}
