package com.galnovex.cysatec.bean;

/**
 * A null object must return true from isNull(), so callers can test for it without checking for
 * null.
 */
public interface Nullable {
    public boolean isNull();
}
