/*
 * Implementers expose one no-argument recycle method that callers invoke to release the object.
 */
package com.galnovex.cysatec.commonlib.util;

public interface IObtainable {
	/**
	 * 对象回收接口
	 */
    public void recycle();
}
