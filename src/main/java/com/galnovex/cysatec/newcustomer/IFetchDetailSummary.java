package com.galnovex.cysatec.newcustomer;

/**
 * Exposes a summary object of type T to callers.
 */
public interface IFetchDetailSummary<T> {
    T getSummaryInfo();
}
