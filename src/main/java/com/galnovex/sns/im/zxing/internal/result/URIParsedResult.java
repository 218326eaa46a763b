package com.galnovex.sns.im.zxing.internal.result;

/**
 * 
 */
public class URIParsedResult {

}
