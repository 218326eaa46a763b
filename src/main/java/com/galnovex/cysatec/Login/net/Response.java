package com.galnovex.cysatec.Login.net;

/**
 * The typed reply that a Callback receives in onResponse.
 */
public class Response<T> {
}
