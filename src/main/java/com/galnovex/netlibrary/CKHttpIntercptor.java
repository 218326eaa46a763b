package com.galnovex.netlibrary;

import com.squareup.okhttp.Interceptor;

/**
 * Marker type so OkHttp interceptors for this library can be told apart; it adds no methods.
 */
public interface CKHttpIntercptor extends Interceptor {}
