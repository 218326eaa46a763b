package com.galnovex.cysatec.Login.net;

/**
 * Generic result contract with a failure path and a typed response path.
 */
public interface Callback<T> {
    void onFailure(Throwable t);

    void onResponse(Response<T> response);
}
