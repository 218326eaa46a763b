/*
 * Provides a single check that throws `IllegalStateException` when the given condition is true.
 */
package com.galnovex.cysatec.utils;

/**
 * 断言:条件成立说明程序有误
 */
public class AssertCustom {

    private AssertCustom() {
    }

    public static void assertFalse(boolean condition) {
        if (condition) {
            // The fixed message names no condition, so the stack trace is the only clue to which
            // check failed.
            throw new IllegalStateException("assertion failed");
        }
    }
}
