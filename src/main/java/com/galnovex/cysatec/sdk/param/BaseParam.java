package com.galnovex.cysatec.sdk.param;

/**
 * Empty common supertype that marks classes serialized as request parameters.
 */
public class BaseParam {
}
