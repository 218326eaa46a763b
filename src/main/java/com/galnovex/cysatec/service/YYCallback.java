/*
 * Receives an async result, or else a Throwable and a message.
 */
package com.galnovex.cysatec.service;

@Deprecated
public interface YYCallback<R> {
    void invoke(R result, Throwable error, String errorMsg);
}
