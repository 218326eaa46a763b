package com.galnovex.cysatec.speak.post;

/**
 * 标记对象是否为空
 */
public interface Nullable {
    /**
     * Returns true when the object stands for no data.
     */
    boolean isNull();
}
