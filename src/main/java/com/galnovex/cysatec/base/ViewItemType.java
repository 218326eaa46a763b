/*
 * The declared order gives GROUP ordinal 0 and CHILD ordinal 1.
 */
package com.galnovex.cysatec.base;

/**
 * 分组列表中一行的种类：分组头或子项。
 */
public enum ViewItemType {
    GROUP, CHILD
}
