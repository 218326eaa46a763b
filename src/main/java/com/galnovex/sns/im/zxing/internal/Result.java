package com.galnovex.sns.im.zxing.internal;

/**
 * 
 */
public class Result {

}
