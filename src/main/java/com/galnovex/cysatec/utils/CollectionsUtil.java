/*
 * Static checks that treat a null collection as empty, plus a factory for a fresh empty list.
 */
package com.galnovex.cysatec.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合判空
 */
public class CollectionsUtil {

    private CollectionsUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty, so `isNotEmpty(null)` is false.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** 新的空列表 */
    public static <T> List<T> createEmptyCollection() {
        // A new `ArrayList` is returned each time, so callers can add to it without affecting
        // anyone else.
        return new ArrayList<T>();
    }
}
